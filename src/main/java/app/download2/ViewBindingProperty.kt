package app.download2

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import kotlin.reflect.KProperty

/**
 * A property delegate for a [Fragment] that creates its [ViewBinding] from the fragment's view
 * on first access and keeps it until the fragment's view lifecycle owner goes away.
 *
 * The binding may only be read while the fragment's view exists, e.g. from `onViewCreated()`.
 */
class ViewBindingProperty<T : ViewBinding>(
    val fragment: Fragment,
    val viewBindingFactory: (View) -> T
) {
    var binding: T? = null

    init {
        fragment.lifecycle.addObserver(LifecycleCallbacks(1, this))
    }

    operator fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // A cached binding is returned without checking the view state, unless the fragment has made a
        // view of its own since (back from a screen above it), which gets a binding of its own.
        binding?.takeIf { fragment.view == null || it.root === fragment.view }?.let { return it }
        val lifecycle = fragment.viewLifecycleOwner.lifecycle
        // Every state except DESTROYED is at least INITIALIZED, so only a destroyed view lifecycle
        // is rejected. viewLifecycleOwner throws when there is no view.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            throw IllegalStateException("Should not attempt to get bindings when Fragment views are destroyed.")
        }
        // Cached until the observer added in init clears it.
        return viewBindingFactory(thisRef.requireView()).also { this@ViewBindingProperty.binding = it }
    }
}
