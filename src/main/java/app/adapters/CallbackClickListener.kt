/*
 * Forwards every click to the owning adapter's callback, whatever kind value the listener was
 * built with.
 */
package app.adapters

import android.view.View

class CallbackClickListener(private val owner: MultiTypeAdapter, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) = when (kind) {
        0 -> owner.callback.invoke()
        else -> owner.callback.invoke()
    }
}
