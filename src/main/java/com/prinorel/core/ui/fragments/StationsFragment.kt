/*
 * The list is a RecyclerView built in code with a vertical layout, so no layout file is inflated.
 */
package com.prinorel.core.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prinorel.core.services.StationManager
import com.prinorel.core.ui.adapters.MultiStationsAdapter

/**
 * The station list: a tapped station becomes the current one.
 */
class StationsFragment : BaseMenuFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = MultiStationsAdapter(context) {
                // Makes the tapped station current by its index, then rebinds every row of the
                // list.
                StationManager.changeStation(it.stationInd)
                adapter?.notifyDataSetChanged()
            }
        }
    }
}
