/*
 * Serves as one lifecycle observer whose action depends on kind, with data cast to what that kind
 * expects. Kind 1 takes a ViewBindingProperty and, on create, observes the fragment's view
 * lifecycle owner, clearing the cached binding whenever that owner turns null. Kind 0 takes a
 * ViewBindingProperty and clears its binding on destroy. Any other kind takes a
 * CancellableContinuation<Unit> and resumes it on start.
 */
package app.download2

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class LifecycleCallbacks(
    val kind: Int,
    val data: Any
) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        when (kind) {
            0 -> {
                Unit
            }
            1 -> {
                val property = this.data as ViewBindingProperty<*>
                // The fragment itself is the observing owner, so the observer stays registered
                // across view recreations until the fragment is destroyed.
                property.fragment.viewLifecycleOwnerLiveData.observe(property.fragment) {
                    if (it == null) {
                        property.binding = null
                    }
                }
            }
            else -> {
                Unit
            }
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        when (kind) {
            0 -> {
                Unit
            }
            1 -> {
                Unit
            }
            else -> {
                // Resumes the caller suspended on this continuation once the owner reaches
                // STARTED.
                @Suppress("UNCHECKED_CAST")
                val willAttach = this.data as CancellableContinuation<Unit>
                willAttach.resume(Unit)
            }
        }
    }

    /**
     * onStop, onResume and onPause do nothing for any kind.
     */
    override fun onStop(owner: LifecycleOwner) {
        when (kind) {
            0 -> {
                Unit
            }
            1 -> {
                Unit
            }
            else -> {
                Unit
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        when (kind) {
            0 -> {
                Unit
            }
            1 -> {
                Unit
            }
            else -> {
                Unit
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        when (kind) {
            0 -> {
                Unit
            }
            1 -> {
                Unit
            }
            else -> {
                Unit
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        when (kind) {
            0 -> {
                val viewBindingProperty = this.data as ViewBindingProperty<*>
                viewBindingProperty.binding = null
            }
            1 -> {
                Unit
            }
            else -> {
                Unit
            }
        }
    }
}
