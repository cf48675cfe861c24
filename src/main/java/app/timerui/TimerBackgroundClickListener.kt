/*
 * Handles clicks on the timer background screen, with the action code choosing the behavior. Code
 * 0 opens the metronome menu, 1 opens a time picker, 2 confirms the choice and closes the
 * activity, and any other code advances the guide. Every branch reads or changes state on the
 * fragment and its viewModel, so the fragment's binding and viewModel must already be set up when
 * a click arrives.
 */
package app.timerui

import android.os.Bundle
import android.view.View
import app.picker.OnTimePickedListener
import app.callbacks.TimePickedCallback
import app.picker.TimePickerBuilder
import app.picker.TimeValue
import formatting.TimeFormatter
import ru.garretia.talbenex.R
import ru.garretia.talbenex.data.model.BackgroundItem
import ru.garretia.talbenex.data.model.MetronomeModel
import ru.garretia.talbenex.ui.main.timer.FragmentTimerBackground
import ru.garretia.talbenex.ui.main.timer.TimerSelectorActivity
import ru.garretia.talbenex.views.dialog.SimpleInfoDialogFragment
import ru.garretia.talbenex.views.menu.MetronomeMenuDialog

class TimerBackgroundClickListener(val fragment: FragmentTimerBackground, val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        with(fragment) {
            when (action) {
                0 -> {
                    // The safe cast gives null when no value is set, but throws ClassCastException
                    // if the value is another type.
                    val metronome = viewModel.meditationPair.value as MetronomeModel?
                    val duration = viewModel.initialDuration
                    MetronomeMenuDialog().apply {
                        arguments = Bundle().apply {
                            putParcelable("metronome", metronome)
                            putInt("duration", duration)
                        }

                        // The arguments bundle is set before show, so the dialog has it when it is
                        // created.
                        show(fragment.childFragmentManager, MetronomeMenuDialog.getDialogTag())
                    }
                }

                1 -> {
                    // Prefills the picker with the current pendingLoads split into hours, minutes
                    // and seconds.
                    val (hours, minutes, seconds) = TimeFormatter.splitTime(viewModel.pendingLoads)
                    // The picked time goes back to the fragment through TimePickedCallback with
                    // code 2.
                    TimePickerBuilder()
                        .apply { time = TimeValue(hours, minutes, seconds) }
                        .build()
                        .apply { onTimePickedListener = OnTimePickedListener(0, TimePickedCallback(2, fragment)) }
                        .show(childFragmentManager, "SnapTimePickerDialog")
                }

                2 -> {
                    // Completes only with a positive duration and a selected mantra. The mantra's
                    // duration is overwritten, a BackgroundItem is appended, the activity
                    // finishes, and the return skips the hint dialogs below.
                    if (viewModel.pendingLoads > 0) {
                        selectedMantra?.let {
                            it.duration = viewModel.pendingLoads

                            viewModel.backgroundItems.add(
                                BackgroundItem(
                                    mantra = it,
                                    metronome = viewModel.meditationPair.value as MetronomeModel?,
                                    initialDuration = viewModel.initialDuration,
                                )
                            )

                            (requireActivity() as TimerSelectorActivity).finishWithResult()
                            requireActivity().finish()

                            return
                        }
                    }

                    // A missing mantra is reported before a zero duration. With a mantra selected
                    // and a negative pendingLoads, no dialog is shown.
                    if (selectedMantra == null) {
                        SimpleInfoDialogFragment.createInfoDialog(
                            title = getString(R.string.app_name),
                            description = getString(R.string.timer_select_sound)
                        )
                            .show(childFragmentManager, SimpleInfoDialogFragment.getDialogTag())
                    } else if (viewModel.pendingLoads == 0) {
                        SimpleInfoDialogFragment.createInfoDialog(
                            title = getString(R.string.app_name),
                            description = getString(R.string.timer_set_duration)
                        )
                            .show(childFragmentManager, SimpleInfoDialogFragment.getDialogTag())
                    }
                }

                else -> {
                    // Cancels any running guide step and moves guideState on before update runs,
                    // which lets a tap skip ahead in the guide.
                    guideJob?.cancel()
                    guideState++
                    update()
                }
            }
        }
    }

}
