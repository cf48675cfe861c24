/*
 * On every click, calls the listener's onMantraClick with the mantra captured at construction;
 * both kind branches do the same.
 */
package app.adapters

import android.view.View
import app.listeners.MantraListener
import ru.garretia.talbenex.data.model.MantraModel

class MantraClickListener(private val listener: MantraListener, private val mantra: MantraModel, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) = when(kind) {
        0 -> listener.onMantraClick(mantra)
        else -> listener.onMantraClick(mantra)
    }
}
