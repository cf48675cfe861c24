/*
 * Shows a single footer row. onCreateViewHolder inflates item_footer, looks up its three required
 * child views and wraps them in a CornerDialogBinding held by a FooterHolder. onBindViewHolder
 * then writes the footer's counter into that binding. The Footer is fixed when the adapter is
 * built, and every bind reads it again.
 */
package app.adapters

import android.view.View
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.CornerDialogBinding
import ru.garretia.talbenex.R
import ru.garretia.talbenex.data.model.Footer
import androidx.viewbinding.ViewBindings

class FooterAdapter(val footer: Footer) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.item_footer, parent, false)
        // Tracks which id is being looked up, so the exception below names the first view not
        // found; e.g. if only listenersLabel is absent, the message ends with its resource name.
        var missingId = R.id.footer
        val footerView = ViewBindings.findChildViewById<View>(root, R.id.footer) as AppCompatImageView?
        if (footerView != null) {
            missingId = R.id.listenersCounter
            val listenersCounter = ViewBindings.findChildViewById<View>(root, R.id.listenersCounter) as TextView?
            if (listenersCounter != null) {
                missingId = R.id.listenersLabel
                val listenersLabel = ViewBindings.findChildViewById<View>(root, R.id.listenersLabel) as TextView?
                if (listenersLabel != null) {
                    val binding = CornerDialogBinding(root as ConstraintLayout, footerView, listenersCounter, listenersLabel)
                    return FooterHolder(binding)
                }
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as FooterHolder).binding.titleView.text = footer.counter.toString()
    }

    /**
     * Always one row, whatever the footer holds.
     */
    override fun getItemCount(): Int = 1
}
