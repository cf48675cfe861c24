/*
 * Returns view-model creation extras as a function object; every step value, including values
 * outside 0 to 4, gives the default creation extras of the activity hosting the fragment.
 */
package app.onboarding

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ExtrasProvider(
    private val fragment: Fragment,
    private val step: Int,
) : () -> CreationExtras {

    /**
     * The activity is looked up on each call, so this must run while the fragment is attached, or
     * requireActivity throws.
     */
    override fun invoke(): CreationExtras =
        when (step) {
            0 -> fragment.requireActivity().defaultViewModelCreationExtras
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelCreationExtras
            3 -> fragment.requireActivity().defaultViewModelCreationExtras
            4 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelCreationExtras
        }
}
