package delegates

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.download2.ViewBindingProperty

/**
 * `private val binding by viewBinding(SomeBinding::bind)`: the binding is made from the
 * fragment's view on first use and dropped when the view is destroyed.
 */
fun <T : ViewBinding> Fragment.viewBinding(viewBindingFactory: (View) -> T): ViewBindingProperty<T> =
    ViewBindingProperty(this, viewBindingFactory)
