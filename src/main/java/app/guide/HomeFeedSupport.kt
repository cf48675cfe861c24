package app.guide

import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import app.breathing.HomeViewModel
import ru.garretia.talbenex.databinding.MenuFragmentBinding

// Names that the home feed's helpers in this package call on the screens and view models.

/** A short toast of this text (the battery-optimisation notice). */
fun Fragment.toast(@StringRes text: Int) = Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()

/** The daily preferences, where the battery check records that it is done. */
val HomeViewModel.preferenceStorage get() = preferences

/** Today's listened seconds so far (HomeViewModel.targetTime, 0 until set). */
fun HomeViewModel.currentTargetTime() = getTargetTime()

// MainFragment's views under the names MainPlayerObserver sets: the background behind the pages, and
// the blurred tab bar that takes the overlay.
val MenuFragmentBinding.mainContainer get() = content
val MenuFragmentBinding.mainViews get() = blurSetup
