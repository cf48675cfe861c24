/*
 * A single LiveData observer class for the profile screen, where id decides how each emitted value
 * is read. 0 ignores the value and refreshes the clouds and sun/moon. 1 loads graph items and
 * recomputes the score and level. 2 shows the meditation count, and any other id shows the total
 * time.
 */
package app.guide

import androidx.lifecycle.Observer
import formatting.TimeFormatter
import app.model.GraphViewItem
import app.util.MeditationHelper
import ru.garretia.talbenex.R
import ru.garretia.talbenex.ui.main.FragmentProfile
import kotlin.math.roundToInt

class ProfileObserver(
    private val profile: FragmentProfile,
    private val id: Int,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (id) {
            0 -> {
                profile.animateClouds()
                profile.updateSunMoon()
            }

            1 -> {
                val graphViewItems = value as List<GraphViewItem>
                profile.binding.graphView.setData(graphViewItems)
                // Each item's listenTime is turned from seconds into rounded minutes before
                // scoring; for example, 90 gives 1.5, which rounds to 2.
                val score = MeditationHelper.calculateScore(
                    graphViewItems.map { (it.listenTime / 60f).roundToInt() }.toIntArray(),
                )
                profile.binding.awarenessView.run {
                    animateToProgress(score, false)
                    // dotCount is read right after animateToProgress and maps to a level index as
                    // in ProfileButtonClickListener. Here, though, score > 0 stands in for the
                    // score text check.
                    val localDotCount = dotCount
                    profile.binding.awarenessIndex.text = score.toString()
                    val localIndex =
                        if (score > 0 && localDotCount == 0) 1 else if (localDotCount > 1) localDotCount - 1 else localDotCount
                    profile.binding.userLevel.text =
                        profile.resources.getStringArray(R.array.levels_title)[localIndex]
                }
            }

            2 -> {
                // A null count is displayed as the text "null".
                val totalCount = value as Int?
                profile.binding.userMeditationsCount.text = totalCount.toString()
            }

            else -> {
                // This branch needs a non-null Int of seconds; the cast throws on anything else.
                val totalTimeSec = value as Int
                profile.binding.userMeditationsTime.text =
                    TimeFormatter.convertSeconds(totalTimeSec)
            }
        }
    }
}
