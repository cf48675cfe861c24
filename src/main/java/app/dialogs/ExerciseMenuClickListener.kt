/*
 * Handles clicks on one of three actions in an exercise menu dialog, choosing the action by the
 * actionId given at construction. Each action first sends an Adjust event carrying the exercise
 * title, but only when the dialog has an exercise. Action 0 opens a list of three exercise levels,
 * and action 1 opens a time picker preset from the dialog's duration. Any other id dismisses the
 * dialog and navigates to the exercise screen with the exercise, duration and level. The dialog is
 * the shared state: it supplies the title, duration and level, and it hosts the child dialogs.
 */
package app.dialogs

import android.os.Bundle
import android.view.View
import app.picker.OnTimePickedListener
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import app.model.AchievementScreen
import settings.SettingsAction as ExerciseLevel
import listeners.TimePickedListener
import app.picker.TimePickerBuilder
import app.picker.TimeValue
import ru.garretia.talbenex.R
import ru.garretia.talbenex.data.model.SettingsListItem
import ru.garretia.talbenex.views.menu.ExerciseMenuDialog
import ru.garretia.talbenex.views.menu.SettingsListMenuDialog
import util.toTimeParts
import app.breathing.HomeViewModel
import ui.screens.BaseActivity

/**
 * One instance is bound per action; all instances refer to the same dialog, so values are read
 * from it at click time.
 */
class ExerciseMenuClickListener(private val dialog: ExerciseMenuDialog, private val actionId: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Only 0 and 1 are matched exactly; every other value, including negative ones, takes the
        // navigation branch.
        when (actionId) {
            0 -> {
                // Analytics is skipped when the dialog has no exercise, but the level menu below
                // still opens.
                if (dialog.exercise != null) {
                    val eventParams = listOf(
                        "breathename" to dialog.binding.exerciseTitle.text.toString(),
                        "breathelength" to "-1",
                    )
                    // also returns the same event, so the second also tracks the event that
                    // already carries both callback parameters.
                    AdjustEvent("njxrzt").also { event ->
                        eventParams.forEach {
                            event.addCallbackParameter(it.first, it.second)
                        }
                    }.also {
                        Adjust.trackEvent(it)
                    }
                }

                // requireContext throws IllegalStateException if the dialog is not attached, so
                // the labels are resolved only while it is.
                val optionsList = dialog.requireContext().run {
                    arrayListOf(
                        SettingsListItem(
                            getString(R.string.exercise_level_low),
                            ExerciseLevel.EXERCISE_LEVEL_LOW
                        ),
                        SettingsListItem(
                            getString(R.string.exercise_level_middle),
                            ExerciseLevel.EXERCISE_LEVEL_MIDDLE
                        ),
                        SettingsListItem(
                            getString(R.string.exercise_level_high),
                            ExerciseLevel.EXERCISE_LEVEL_HIGH
                        ),
                    )
                }

                // Shown through the dialog's childFragmentManager, so the list belongs to this
                // dialog rather than to the activity.
                SettingsListMenuDialog.create(optionsList).show(
                    dialog.childFragmentManager,
                    SettingsListMenuDialog.getTag()
                )
            }

            1 -> {
                if (dialog.exercise != null) {
                    val eventParams = listOf(
                        "breathename" to dialog.binding.exerciseTitle.text.toString(),
                        "breathelength" to "-1",
                    )
                    AdjustEvent("y98hso").also { event ->
                        eventParams.forEach {
                            event.addCallbackParameter(it.first, it.second)
                        }
                    }.also {
                        Adjust.trackEvent(it)
                    }
                }

                val timePicker =
                    TimePickerBuilder()
                        .apply {
                            // toTimeParts splits the dialog's duration into a triple, and its
                            // three parts become the picker's initial value in the same order.
                            preselectedTime = toTimeParts(dialog.duration)
                                .run { TimeValue(first, second, third) }
                        }
                        .build()

                // Wraps the dialog's callback into the picker's listener
                timePicker.timePickedListener = OnTimePickedListener(0, TimePickedListener(3, dialog))

                timePicker.show(dialog.childFragmentManager, "SnapTimePickerDialog")
            }

            else -> {
                if (dialog.exercise != null) {
                    val eventParams = listOf(
                        "breathename" to dialog.binding.exerciseTitle.text.toString(),
                        "breathelength" to "-1",
                    )
                    AdjustEvent("n4n2zz").also { event ->
                        eventParams.forEach {
                            event.addCallbackParameter(it.first, it.second)
                        }
                    }.also {
                        Adjust.trackEvent(it)
                    }
                }

                // Dismissed first; the dialog's exercise, duration and level are still read from
                // the same object afterwards. requireActivity is cast to BaseActivity for its
                // navigation delegate, so any other host activity throws ClassCastException.
                dialog.dismiss()

                (dialog.requireActivity() as BaseActivity).navigationDelegate.value
                    .navigate(
                        AchievementScreen.SCREEN_MAIN_EXERCISE,
                        Bundle().apply {
                            // This branch navigates whether or not an exercise is set, and
                            // putParcelable stores a null exercise under the key as it is.
                            putParcelable("exercise", dialog.exercise)
                            putInt("duration", dialog.duration)
                            putInt("level", dialog.level)
                        }
                    )
            }
        }
    }
}
