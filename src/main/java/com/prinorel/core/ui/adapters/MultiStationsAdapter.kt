/*
 * Lists the stations from StationManager as cards, each with a logo loaded through
 * bindImagePicasso and a Play or Playing label, and passes the tapped station to
 * onStationSelected. The station list is read once, on first access, and that same list reference
 * is kept afterwards.
 */
package com.prinorel.core.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norlazo.models.Station
import com.prinorel.core.R
import com.prinorel.core.services.StationManager
import com.prinorel.core.utils.bindImagePicasso

class MultiStationsAdapter(private val context: Context, val onStationSelected: (Station) -> Unit) : RecyclerView.Adapter<MultiStationsAdapter.ViewHolder>() {
    private val stations by lazy { StationManager.stations }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_station, parent, false)
        // Each card is half the parent's height, so two cards fill the list; if the parent has not
        // been laid out yet, its height is 0.
        itemView.layoutParams.height = parent.height / 2
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val station = stations[position]
        context.bindImagePicasso(station.stationSelectorImageURL, holder.view.findViewById(R.id.station_logo_imv))
        holder.view.findViewById<TextView>(R.id.station_selector_btn).apply {
            // The label reads Playing only when a station has been chosen and it equals this one.
            // It is set at bind time and changes only when the row is bound again.
            text = if (StationManager.stationNotChosen || StationManager.currentStation != station)
                context.getString(R.string.Play) else context.getString(R.string.Playing)
            setOnClickListener { onStationSelected(station) }
        }
    }

    override fun getItemCount(): Int {
        return stations.size
    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)

}
