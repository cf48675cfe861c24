/*
 * Adapter for the mantra list. It keeps the list and a single selectedIndex, and it leaves all
 * drawing to MantraViewHolder. Both bind overloads pass whether the row equals the selected index.
 * The payload overload forwards RecyclerView's payloads, so partial updates touch only the
 * downloaded icon.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.listeners.MantraListener
import ru.garretia.talbenex.data.model.MantraModel
import ru.garretia.talbenex.databinding.ItemTimerBackgroundBinding

class MantrasAdapter(
    val items: ArrayList<MantraModel>,
    private val mantrasListener: MantraListener
) : RecyclerView.Adapter<MantraViewHolder>() {

    /**
     * -1 means no row is selected. Setting this does not notify the adapter, so the caller must
     * also request a rebind before the marker moves.
     */
    var selectedIndex = -1

    /** The rows, changed in place by the timer's background tab. */
    val mantras: ArrayList<MantraModel> get() = items

    override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: MantraViewHolder, position: Int) {
            val mantraname = items.get(position).title
            val mantraModel = items[position]
            // An empty payload list makes the holder redo every view of the row.
            holder.bind(mantrasListener, mantraModel, holder.itemView, (selectedIndex == position), emptyList())
        }

        override fun onBindViewHolder(holder: MantraViewHolder, position: Int, payload: MutableList<Any>) {
            val mantraname = items.get(position).title
            val mantraModel = items[position]
            // RecyclerView passes an empty list for a full rebind, which the holder then treats
            // exactly like the overload above.
            holder.bind(mantrasListener, mantraModel, holder.itemView, (selectedIndex == position), payload)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MantraViewHolder =
            MantraViewHolder(
                ItemTimerBackgroundBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
    }
