/*
 * Shows the daily target screen and lets the user change it, starting from the stored target time.
 * The stored value becomes a fraction of an hour, which drives the finger bar, the motion layout,
 * the day or night background, the button color and the info lines. Touches on the layout go to
 * TargetTouchListener, and the button click goes to ViewClickDispatcher. Each event on the
 * deeplink view model's channel sets the button's look and may route onward through
 * ObserverDispatcher.
 */
package ru.garretia.talbenex.ui

import android.os.Bundle
import android.view.View
import app.theme.Style
import app.util.MeditationHelper
import app.listeners.ViewClickDispatcher
import app.talbenex.player.ObserverDispatcher
import ui.screens.BaseFragment
import app.binding.FragmentTargetBinding
import helpers.getStyleColor
import helpers.startAnimation
import helpers.styleForProgress
import kotlin.math.roundToInt
import app.talbenex.player.TargetTouchListener
import motion.MotionAnimation
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.garretia.talbenex.R
import utils.pluralForm
import delegates.viewBinding
import app.breathing.DeeplinkViewModel
import app.breathing.PreferencesViewModel as ProgressViewModel

class TargetFragment : BaseFragment(R.layout.fragment_target) {
    val binding by viewBinding(FragmentTargetBinding::bind)
    private val progressViewModel: ProgressViewModel by viewModel()
    private val targetViewModel: DeeplinkViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Posted to the view's queue, so the jump to the start state runs after the current setup,
        // once the layout is attached.
        binding.targetLayout.post {
            binding.targetLayout.jumpToState(R.id.start)
        }

        // A target of 1800 gives 0.5 on the bar; 3600 fills it.
        binding.fingerView.currentProgress = progressViewModel.preferences.getTargetTime() / 3600f

        val progress = progressViewModel.preferences.getTargetTime() / 60f

        // roundToInt binds to 60f alone, giving 60, so the quotient keeps its fraction: 1800 s
        // gives 30 min and then 0.5, the same fraction as the finger bar.
        val motionLayoutProgress = progress / 60f.roundToInt()

        val anim = MotionAnimation(binding.motionLayout, motionLayoutProgress, motionLayoutProgress)
        anim.duration = 300
        binding.motionLayout.startAnimation(anim)

        updateBackground(motionLayoutProgress)

        // The button text takes the color of the style picked for this progress.
        binding.targetButton.setTextColor(getStyleColor(styleForProgress(motionLayoutProgress)))

        updateTargetInfo(
            progress.roundToInt(),
            motionLayoutProgress
        )
        // The finger bar consumes its touches, so it cannot be dragged directly; changes come
        // through the layout's listener below.
        binding.fingerView.setOnTouchListener { _, _ -> true }

        binding.targetLayout.setOnTouchListener(TargetTouchListener(this))


        requireContext()
            .startAnimation(binding.targetInfoView, anim = R.anim.show_view_from_alpha)

        requireContext()
            .startAnimation(binding.targetInfoSourceText, anim = R.anim.show_view_from_alpha)


        binding.targetButton.setOnClickListener {
                // The button turns blue on tap; the channel observer below replaces this once an
                // event arrives.
                binding.targetButton.background = requireContext().getDrawable(R.color.blue_color)
                // The full step (store the target, clear the first run, open the main screen) is
                // ViewClickDispatcher's kind 9.
                ViewClickDispatcher(9, this).onClick(it)
        }

        targetViewModel.channel.observe(viewLifecycleOwner) {
            // A non-null event shows the progress background and is routed onward; null restores
            // blue.
            if (it != null)
                binding.targetButton.background = requireContext().getDrawable(R.drawable.alert_progress_bar)
            else
                binding.targetButton.background = requireContext().getDrawable(R.color.blue_color)
            // The event's routing (main screen or paywall) is ObserverDispatcher's kind 1.
            if (it != null) ObserverDispatcher(1, this).onChanged(it)
        }


    }


    private fun updateBackground(motionLayoutProgress: Float) {
        // Up to 0.5 the night image fades out, with alpha 1 at 0 falling to 0 at 0.5 (0.25 gives
        // 0.5). Above 0.5 the day image fades in, with 0.75 giving 0.5. The image is swapped only
        // when the tag names the other one, so repeated calls do not reload it.
        if (motionLayoutProgress.toDouble() <= 0.5) {
            binding.background.alpha = 1 - (motionLayoutProgress / 0.5f)

            if (binding.background.tag == "day_background") {
                binding.background.tag = "night_background"
                binding.background.setImageResource(ru.garretia.talbenex.R.drawable.main_background_night)
            }
        } else if (motionLayoutProgress.toDouble() > 0.5) {
            if (binding.background.tag == "night_background") {
                // Alpha is reset before the swap, so the day image starts hidden and the line
                // below sets its level.
                binding.background.alpha = 0f
                binding.background.tag = "day_background"
                binding.background.setImageResource(ru.garretia.talbenex.R.drawable.day_background)
            }

            val alpha = (motionLayoutProgress - 0.5f) / 0.5f
            binding.background.alpha = alpha
        }
    }

    private fun updateTargetInfo(progress: Int, motionLayoutProgress: Float) {
        // The label uses the plural form that matches the minute count.
        binding.fingerView.setLabel(progress.pluralForm(R.array.minutes, requireContext(), true), false)
        // Each line scales the fraction by its own factor, so at 0.5 they read 40, 27 and 36.
        binding.targetInfo1.text = getString(R.string.target_info_1, (motionLayoutProgress * 80).roundToInt())
        binding.targetInfo2.text = getString(R.string.target_info_2, (motionLayoutProgress * 54).roundToInt())
        binding.targetInfo3.text = getString(R.string.target_info_3, (motionLayoutProgress * 72).roundToInt())
    }


    /** The binding, as SwitchRunnable kind 6 reads the screen (its list). */
    fun getElement() = binding

    /** Style helpers of the screen (TargetTouchListener applies the night style through them). */
    val meditationHelper: MeditationHelper get() = MeditationHelper.factory

    /** The style of the finger bar's current progress (night, morning or day). */
    val savedStyle: Style? get() = styleForProgress(binding.progressView.currentProgress)

    /**
     * Settles the next button once its fade has ended: shown while a target above 0.01 is set,
     * hidden at zero.
     */
    fun readyButton() {
        binding.targetNextButton.visibility =
            if (binding.progressView.currentProgress > 0.01f) View.VISIBLE else View.INVISIBLE
    }
}
