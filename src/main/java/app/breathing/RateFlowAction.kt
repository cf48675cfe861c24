/*
 * Mirrors the history counts for one content type into the home view model's rateList, replacing
 * it with each list the flow emits.
 */
package app.breathing

import content.AchievementContentType

class RateFlowAction(
    private val owner: HomeViewModel,
    private val type: AchievementContentType
) {
    suspend fun run() {
        // The collect never completes by itself, so run suspends until the calling coroutine is
        // cancelled.
        owner
            .history
            .getHistoryCounts(type)
            .collect { items ->
                owner.rateList.value = items
            }
    }
}
