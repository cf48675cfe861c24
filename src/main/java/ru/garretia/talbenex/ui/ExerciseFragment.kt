/*
 * Runs a timed breathing exercise screen. onViewCreated reads the exercise, duration and level
 * from the arguments and keeps the screen on. It prepares a click sound from assets, fills the
 * texts in the app language, launches the countdown coroutine and updates the statistics item.
 * startTimer runs BreathingTickAction once at once and then every second through the main-thread
 * handler. onPause removes those callbacks and onResume restarts the timer if it was running;
 * onDestroy stops everything and releases the player.
 */
package ru.garretia.talbenex.ui

import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import d6.timeFormat

import content.AchievementContentType.EXERCISE

import app.breathing.StatisticsViewModel2
import app.breathing.updateItem
import app.preferences.DailyPreferences

import ui.screens.BaseFragment

import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

import app.binding.ExerciseFragmentBinding

import ru.garretia.talbenex.R
import ru.garretia.talbenex.data.model.ExerciseModel

import app.location.RepeatingTask
import app.listeners.ViewClickDispatcher
import app.talbenex.player.BreathingTickAction
import app.talbenex.player.countdownCoroutine

import delegates.viewBinding

class ExerciseFragment: BaseFragment(R.layout.exercise_fragment) {

    val binding by viewBinding(ExerciseFragmentBinding::bind)
    var exercise: ExerciseModel? = null
    var duration: Int = 0
    var isStarted = false
    var isFinished = false
    var isCounting = false
    var isPaused = false
    var level = 0
    var startTime: Long = 0
    var tickCount = 0
    var elapsedSeconds = 0
    /**
     * The timer's ticks are posted here; removing its callbacks in onPause and onDestroy halts
     * them.
     */
    val handler = Handler(Looper.getMainLooper())
    var isRunning = false
    /**
     * Set by onPause so that onResume restarts only a timer that was running when paused;
     * startTimer clears it.
     */
    private var isResumeNeeded = false
    private var mediaPlayer: MediaPlayer? = MediaPlayer()

    private val viewModel by viewModel<StatisticsViewModel2>()

    /**
     * Clearing the flag undoes the keep-screen-on set in onViewCreated; after release the player
     * is set to null, so later playStick calls do nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        isRunning = false
        handler.removeCallbacksAndMessages(null)
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onPause() {
        super.onPause()
        isResumeNeeded = true
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        if (isRunning && isResumeNeeded) {
            startTimer()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.run {
            exercise = getParcelable("exercise")
            // This local duration shadows the field; the field is set from it inside
            // exercise?.run, so it stays 0 when there is no exercise.
            val duration = getInt("duration")
            level = getInt("level")

            requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

            // The asset is passed as descriptor, offset and length because it lies inside the app
            // package; prepareAsync returns at once, so the sound may not be ready for the first
            // playStick.
            val afd = requireContext().assets.openFd("stick.mp3")

            mediaPlayer?.setDataSource(
                afd.fileDescriptor,
                afd.startOffset,
                afd.length
            )

            afd.close()

            mediaPlayer?.prepareAsync()


            exercise?.run {
                this@ExerciseFragment.duration = duration
                binding.tvDuration.text = duration.timeFormat
                // Texts use the Russian fields only when the app language is "ru", and the English
                // ones otherwise.
                binding.tvDescription.text = if (preferences.language() == "ru") start_text_ru else start_text_en
                binding.tvDuration.text = duration.timeFormat
                binding.tvBreath.text = getString(R.string.inhale)
                // Launched in lifecycleScope, so the countdown is cancelled when the fragment is
                // destroyed.
                lifecycleScope.launch {
                    countdownCoroutine(this@ExerciseFragment)
                }
                viewModel.updateItem((if (preferences.language() == "ru") title_ru else title_en), EXERCISE)
            }

        }
        binding.stopButton.setOnClickListener(ViewClickDispatcher(8, this))
        // Confirming with the neutral "yes" button leaves the screen; "no" and dismissing the
        // dialog both restore the options menu.
        binding.btnBack.setOnClickListener {
            val builder = AlertDialog.Builder(requireContext())
            builder.setMessage(R.string.stop_exercise)
                .setNeutralButton(R.string.yes) { _, _ ->
                    findNavController().popBackStack()
                }
                .setPositiveButton(R.string.no) { _, _ ->
                    setHasOptionsMenu(true)
                }
                .setOnDismissListener {
                    setHasOptionsMenu(true)
                }
                .setTitle(R.string.stop_session)
                .create()
                .show()
        }
    }

    /**
     * A back press opens the same confirmation dialog and returns true.
     */
    override fun isBackHandled(): Boolean {
        binding.btnBack.callOnClick()
        return true
    }

    fun playStick() {
        // Any exception from start is printed rather than passed on.
        try {
            mediaPlayer?.start()
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Also called from onResume, so every resume runs one tick at once before the one-second
     * repeat starts again.
     */
    fun startTimer() {
        isRunning = true
        isResumeNeeded = false
        binding.timer.text = ""
        binding.timer.isVisible = true

        val action = BreathingTickAction(this, 1)

        // run the first tick now, then repeat every second
        action()

        val repeatingRunnable = RepeatingTask(handler, 1000L, action)

        // The repeat starts one second after the immediate tick, which keeps the ticks one second
        // apart.
        handler.postDelayed(repeatingRunnable, 1000L)
    }
}

/** The app language ("ru" or "en") from the fragment's preferences, which BaseFragment holds lazily. */
private fun Lazy<Any?>.language(): String = (value as DailyPreferences).language()
