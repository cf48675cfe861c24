package helpers

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import ru.garretia.talbenex.R

/**
 * Screen helpers of the timer selector.
 */
object AppSettingsLauncher {

    /** Shows the fragment in the selector's fragment area under the tag, replacing the one there. */
    fun replaceFragment(fragmentManager: FragmentManager, fragment: Fragment, tag: String) {
        fragmentManager.beginTransaction()
            .replace(R.id.timerSelectorFragments, fragment, tag)
            .commit()
    }
}
