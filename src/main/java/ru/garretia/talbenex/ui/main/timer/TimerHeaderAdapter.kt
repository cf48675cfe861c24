/*
 * Binds one fixed TimerHeader's title into a single inflated TextView row; the adapter never
 * replaces its header.
 */
package ru.garretia.talbenex.ui.main.timer

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.garretia.talbenex.R
import ru.garretia.talbenex.data.model.TimerHeader

/**
 * One-row section title of the timer selector's lists (item_timer_header).
 */
class TimerHeaderAdapter(val header: TimerHeader) : RecyclerView.Adapter<TimerHeaderAdapter.Holder>() {

    class Holder(val title: TextView) : RecyclerView.ViewHolder(title)

    /**
     * Always exactly one row, whatever the header holds.
     */
    override fun getItemCount(): Int = 1

    /**
     * The cast holds only while item_timer_header's root is a TextView; it is inflated unattached
     * because RecyclerView attaches rows itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_timer_header, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.title.text = header.title
    }
}
