/*
 * Drives a breathing exercise one tick at a time: kind 0 starts the fragment's timer, and any
 * other kind runs a single tick. Each tick counts the session down, then steps a four-phase cycle
 * of inhale, hold, exhale and hold. The cycle lives in the fragment's isFinished, isCounting,
 * isStarted and isPaused flags, and startTime holds the milliseconds spent in the current phase. A
 * phase change plays a sound, updates the title, hint and timer, resets startTime and returns
 * early, so the next phase counts from zero.
 */
package app.talbenex.player

import formatting.TimeFormatter
import kotlin.math.roundToInt
import ru.garretia.talbenex.R
import ru.garretia.talbenex.ui.ExerciseFragment

class BreathingTickAction(
    val fragment: ExerciseFragment,
    val kind: Int
) : Function0<Unit> {
    override operator fun invoke() = when (kind) {
        0 -> fragment.startTimer()
        else -> onTick()
    }

    // Runs once a second: counts the session down, then advances the breathing phase.
    private fun onTick() {
        with(fragment) {
            // The session counter falls by one each tick. At zero or below, pending handler work
            // is dropped, zero is shown and the stop button's click handler runs, and the phase
            // logic below still runs for this tick.
            duration--
            if (duration <= 0) {
                // Passing null removes every pending callback and message posted to this handler.
                handler.removeCallbacksAndMessages(null)
                binding.remainingTime.text = TimeFormatter.format(0)
                binding.stopButton.callOnClick()
            } else {
                binding.remainingTime.text = TimeFormatter.format(duration)
            }
            elapsedSeconds++
            if (isStarted) {
                exercise?.let { model ->
                    if (startTime >= (model.levels[levelIndex].exhale * 1000.toFloat()) - 1000) {
                        playStick()
                        // After the exhale comes the hold marked by isPaused, and the timer shows
                        // the pause length rounded.
                        isPaused = true
                        isStarted = false
                        binding.phaseTitle.text = getString(R.string.delay)
                        binding.timer.text = model.levels[levelIndex].pause.roundToInt().toString()
                        // An app language of "ru" picks the Russian hint, and anything else picks
                        // the English one.
                        binding.phaseHint.text = if (preferences.appLanguage() == "ru") {
                            model.pause[tickCount].text_ru
                        } else {
                            model.pause[tickCount].text_en
                        }
                        // Resetting and returning skips the increment at the end of the branch, so
                        // the next phase starts from 0.
                        startTime = 0
                        return
                    }
                }
                startTime += 1000
            } else if (isFinished) {
                // Inhale uses the same one-second-early comparison against the inhale length, then
                // moves to the hold after inhale (isCounting).
                exercise?.let { model ->
                    if (startTime >= (model.levels[levelIndex].inhale * 1000.toFloat()) - 1000) {
                        playStick()
                        isFinished = false
                        isCounting = true
                        binding.phaseTitle.text = getString(R.string.delay)
                        binding.timer.text = (model.levels[levelIndex].pause).roundToInt().toString()
                        binding.phaseHint.text = if (preferences.appLanguage() == "ru") {
                            model.pause[tickCount].text_ru
                        } else {
                            model.pause[tickCount].text_en
                        }
                        startTime = 0
                        return
                    }
                }
                startTime += 1000
            } else if (isCounting) {
                exercise?.let { model ->
                    val delay = (model.levels[levelIndex].pause * 1000).toFloat()
                    // This local duration shadows the fragment's session counter; it is the exhale
                    // length in milliseconds for the shrink animation.
                    val duration = model.levels[levelIndex].exhale * 1000
                    // The hold after inhale counts down on the timer. With pause 3, delay is 3000,
                    // and the timer reads 3 when the hold begins. It shows 2 at startTime 0 and 1
                    // at 1000, and the tick that sees 2000 starts the exhale.
                    if (startTime.toFloat() >= delay - 1000) {
                        playStick()
                        isStarted = true
                        isCounting = false
                        binding.phaseTitle.text = getString(R.string.exhale)
                        binding.phaseHint.text = if (preferences.appLanguage() == "ru") {
                            model.exhale[tickCount].text_ru
                        } else {
                            model.exhale[tickCount].text_en
                        }
                        startTime = 0
                        // The circle shrinks to nothing over the exhale length.
                        binding.breathCircle.apply {
                            animate().scaleX(0.0f).scaleY(0.0f).setDuration(duration.toLong())
                        }
                        binding.timer.text = ""
                        return
                    } else {
                        binding.timer.text = ((delay.toFloat() - startTime.toFloat() - 1000) / 1000f).roundToInt().toString()
                    }
                }
                startTime += 1000
            } else if (isPaused) {
                // The hold after exhale uses the same countdown as the hold after inhale, then
                // starts the next inhale.
                exercise?.let { model ->
                    val delay = model.levels[levelIndex].pause * 1000
                    val duration = model.levels[levelIndex].inhale * 1000
                    if (startTime >= delay - 1000) {
                        // tickCount moves to the next hint and wraps to 0 when the next index
                        // would fall outside inhale. With three inhale hints it goes 0, 1, 2, 0.
                        tickCount = if ((model.inhale.size > tickCount + 1)) tickCount + 1 else 0
                        playStick()
                        isFinished = true
                        isCounting = false
                        isPaused = false
                        binding.phaseTitle.text = getString(R.string.inhale)
                        binding.phaseHint.text = if (preferences.appLanguage() == "ru") {
                            model.inhale[tickCount].text_ru
                        } else {
                            model.inhale[tickCount].text_en
                        }
                        startTime = 0
                        // The circle grows back to full size over the inhale length.
                        binding.breathCircle.animate().scaleX(1f).scaleY(1f).setDuration(duration.toLong())
                        binding.timer.text = ""
                        return
                    } else {
                        binding.timer.text = ((delay.toFloat() - startTime.toFloat() - 1000) / 1000f).roundToInt().toString()
                    }
                }
                startTime += 1000
            } else {
                // With no phase flag set, this tick begins the first inhale. startTime is not
                // reset here, so the inhale is timed from its current value.
                exercise?.let { model ->
                    playStick()
                    binding.phaseTitle.text = getString(R.string.inhale)
                    binding.phaseHint.text = if (preferences.appLanguage() == "ru") {
                        model.inhale[tickCount].text_ru
                    } else {
                        model.inhale[tickCount].text_en
                    }
                    isFinished = true
                    val duration = (model.levels[levelIndex].inhale * 1000).toLong()
                    binding.breathCircle.animate().scaleX(1f).scaleY(1f).setDuration(duration)
                }
            }
        }
    }
}
