package app.util2

import android.view.View
import android.widget.SeekBar
import app.breathing.MainViewModel
import app.preferences.DailyPreferences
import databinding.FragmentPlayerBinding
import ru.garretia.talbenex.ui.setLabel
import ru.garretia.talbenex.views.FingerView

// The names that MultiActionReceiver's player branch reads on the player screen.

/** The player's progress bar. */
val FragmentPlayerBinding.progressBar: SeekBar get() = progressSeekBar

/** The view that the slow background slide moves, as SlideAnimationListener goes on with it: the whole screen. */
val FragmentPlayerBinding.backgroundView: View get() = root

val MainViewModel.prefs: DailyPreferences get() = preferences

fun FingerView.showLabel(label: String, animated: Boolean) = setLabel(label, animated)
