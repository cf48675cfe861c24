/*
 * Runs one step of the profile screen's novice guide, chosen by the fragment's `progress` counter.
 * Each step sets a message string and animates it in, and may raise some views above the overlay
 * by setting their translationZ to `elevation`. It then waits for a fixed time and calls
 * `typeMessage`. Views raised in one step are lowered back to zero in a later step. Every call
 * increments `progress` after its branch finishes, so the next call runs the following step, and
 * the call at step 7 hands over to `showGuide`.
 */
package app.guide

import app.di3.ShowMessageAction
import kotlinx.coroutines.delay
import app.model.GraphViewItem
import ru.garretia.talbenex.R
import ru.garretia.talbenex.ui.main.FragmentProfile
import app.download2.startDelayedAnimationWithDefaults
import java.util.Calendar

internal suspend fun FragmentProfile.ProfileGuideCoroutine(
    position: Int,
    key: String,
    items: ArrayList<GraphViewItem>,
    elevation: Float
) {
    // A `progress` value with no matching branch, such as 8 or above, does nothing here but is
    // still incremented.
    when(progress) {
        0 -> {
            guideModel.value.setAlpha(255f)
            binding.guideNoviceView.startDelayedAnimationWithDefaults(requireContext(), R.anim.show_view_from_alpha)
            // Each delay is a cancellable suspension point, so cancelling the coroutine stops the
            // sequence before `typeMessage` runs.
            delay(1000)
            typeMessage(position, key, items)
        }
        1 -> {
            binding.message.text = getString(R.string.guide_novice_profile_1)
            binding.message.startDelayedAnimationWithDefaults(requireContext(), R.anim.guide_novice_message_show)
            delay(3000)
            typeMessage(position, key, items)
        }
        2 -> {
            binding.message.text = getString(R.string.guide_novice_profile_2)
            binding.message.startDelayedAnimationWithDefaults(requireContext(), R.anim.guide_novice_message_show)
            // These views and the stats card stay raised through steps 2 to 4 and are reset only
            // at the end of step 4, after its five second wait.
            binding.breathLabel.translationZ = elevation
            binding.breathCircle.translationZ = elevation
            binding.breathLine.translationZ = elevation
            binding.breathLine.highlighted = true
            binding.breathLine.invalidate()
            binding.statsCard.translationZ = elevation
            delay(4000)
            typeMessage(position, key, items)
        }
        3 -> {
            binding.message.text = getString(R.string.guide_novice_profile_3)
            binding.message.startDelayedAnimationWithDefaults(requireContext(), R.anim.guide_novice_message_show)
            delay(4000)
            typeMessage(position, key, items)
        }
        4 -> {
            binding.message.text = getString(R.string.guide_novice_profile_4)
            // This is the only step that passes a `doAfter` action, built from this fragment, the
            // number 24 and `key`.
            binding.message.startDelayedAnimationWithDefaults(requireContext(), R.anim.guide_novice_message_show, doAfter = ShowMessageAction(this, 24, key))
            delay(5000)
            // The raised views are lowered only after the delay, so they stay highlighted while
            // the step 4 message is on screen.
            binding.breathLabel.translationZ = 0f
            binding.breathCircle.translationZ = 0f
            binding.breathLine.translationZ = 0f
            binding.statsCard.translationZ = 0f
            typeMessage(position, key, items)
        }
        5 -> {
            // This repeats the reset from step 4, so the views are lowered even when step 5 runs
            // without step 4 before it.
            binding.breathLabel.translationZ = 0f
            binding.breathCircle.translationZ = 0f
            binding.breathLine.translationZ = 0f
            binding.statsCard.translationZ = 0f
            binding.message.text = getString(R.string.guide_novice_profile_5)
            binding.message.startDelayedAnimationWithDefaults(requireContext(), R.anim.guide_novice_message_show)
            binding.progressView.setProgressValue(130)
            // The bottom card stays raised until step 6 puts the real graph data back.
            binding.bottomCard.translationZ = elevation
            delay(5000)
            typeMessage(position, key, items)
        }
        6 -> {
            binding.message.text = getString(R.string.guide_novice_profile_6)
            binding.message.startDelayedAnimationWithDefaults(requireContext(), R.anim.guide_novice_message_show)
            // Sample week of random values shown while the graph is explained
            binding.graphView.setData(ArrayList<GraphViewItem>().also {
                val calendar = Calendar.getInstance()
                val currentYear = calendar.get(Calendar.YEAR)
                val currentDay = calendar.get(Calendar.DAY_OF_MONTH)
                val currentMonth = calendar.get(Calendar.MONTH)
                // After clear() and setting only year, month and day, the time of day defaults to
                // midnight, so each sample item falls at the start of a day.
                calendar.clear()
                calendar[currentYear, currentMonth] = currentDay
                // This gives seven consecutive days starting today. For example, starting on the
                // 30th of a 31-day month, Calendar rolls the third entry over to the 1st of the
                // next month.
                repeat(7) { i ->
                    it.add(GraphViewItem(null, 1, calendar.time.time, (300..3600).random()))
                    calendar.add(Calendar.DAY_OF_MONTH, 1)
                }
            })
            delay(5000)
            // The real `items` replace the sample week only after the wait, so the caller's data
            // is shown again from here on.
            binding.graphView.setData(items)
            binding.bottomCard.translationZ = 0f
            typeMessage(position, key, items)
        }
        7 -> {
            showGuide(position,key, items)
        }
    }
    progress++
}
