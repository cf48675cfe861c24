package app.util

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings

/**
 * View lookups used by the hand-written bindings.
 */
object ViewFinder {

    /**
     * The first descendant of rootView (rootView itself excluded) with this id, or null.
     */
    @JvmStatic
    fun findChildViewById(rootView: View, id: Int): View? = ViewBindings.findChildViewById<View>(rootView, id)

    /**
     * Same as [findChildViewById].
     */
    @JvmStatic
    fun findChildView(rootView: View, id: Int): View? = findChildViewById(rootView, id)

    /**
     * The NavController of the navigation host that holds this fragment.
     */
    @JvmStatic
    fun findNavController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)
}
