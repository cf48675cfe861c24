package app.talbenex.player

import android.widget.TextView
import app.binding.ExerciseFragmentBinding
import app.preferences.DailyPreferences
import ru.garretia.talbenex.ui.ExerciseFragment

/*
 * What BreathingTickAction reads from ExerciseFragment, under the names it uses. The engine's texts stand in the views
 * that the fragment fills before the session starts: the phase title where "inhale" is shown, the remaining time where
 * the session's duration is shown, and the phase's hint where the exercise's start text is shown.
 */

val ExerciseFragmentBinding.phaseTitle: TextView get() = tvBreath

val ExerciseFragmentBinding.remainingTime: TextView get() = tvDuration

val ExerciseFragmentBinding.phaseHint: TextView get() = tvDescription

/** The chosen level ("level" argument: 0 low, 1 middle, 2 high), an index into the exercise's levels. */
val ExerciseFragment.levelIndex: Int get() = level

/** The app language ("ru" or "en") from a screen's preferences, which BaseFragment holds lazily. */
fun Lazy<Any?>.appLanguage(): String = (value as DailyPreferences).appLanguage()
