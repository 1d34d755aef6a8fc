/*
 * Shows each SocialItem as one icon button in a RecyclerView, with the drawable chosen by
 * getIconResFromType, and passes the tapped item to onBtnSelected.
 */
package com.prinorel.core.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.norlazo.models.SocialItem
import com.prinorel.core.R
import com.prinorel.core.utils.getIconResFromType

class DrawerSocialBtnsAdapter(private val socialItems: List<SocialItem>, val onBtnSelected: (SocialItem) -> Unit) :
        RecyclerView.Adapter<DrawerSocialBtnsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_social, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val iconImv: AppCompatImageView = holder.view.findViewById(R.id.socialBtnImv)
        iconImv.setImageResource(socialItems[position].getIconResFromType())
        iconImv.setOnClickListener {
            // The position is read from the holder at click time, not captured at bind time, so
            // the tap resolves to the item the holder shows now even if rows have shifted since
            // binding.
            onBtnSelected(socialItems[holder.adapterPosition])
        }
    }

    override fun getItemCount(): Int {
        return socialItems.size
    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)

}
