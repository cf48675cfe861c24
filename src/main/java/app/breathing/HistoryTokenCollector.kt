/*
 * Sends the meditation history tokens to a MeditationsFlowCollector built with 2, as the
 * favourites collectors do.
 */
package app.breathing

import android.content.Context
import content.AchievementContentType as ContentType

suspend fun MeditationsViewModel.collectHistory(context: Context) {
    historyRepository.getTokens(ContentType.MEDITATION)
        .collect(MeditationsFlowCollector(context, this, 2))
}
