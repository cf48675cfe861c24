/*
 * Each call returns one of four things, chosen by kind: the owning fragment's activity view-model
 * factory, that activity's view-model store, the fragment itself, or its activity.
 */
package app.onboarding2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

class FragmentProviderLambda(
    private val owner: Fragment,
    private val kind: Int
) : () -> Any {

    public fun getRequiredActivity(): FragmentActivity = owner.requireActivity()

    public fun getViewModelFactory(): ViewModelProvider.Factory =
        owner.requireActivity().defaultViewModelProviderFactory

    public fun getViewModelStore2(): ViewModelStore = owner.requireActivity().viewModelStore

    // kind selects which value this provider hands out
    override fun invoke(): Any = when (kind) {
        0, 2, 4, 6 -> getViewModelFactory()
        1, 3, 5 -> getViewModelStore2()
        // Any kind not listed here, such as 8, 10 or 15, falls through to the activity.
        7, 9, 12, 14 -> owner
        else -> getRequiredActivity()
    }
}
