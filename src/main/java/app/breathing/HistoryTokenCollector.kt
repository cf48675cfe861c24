package app.breathing

import android.content.Context
import app.content.ContentType

suspend fun MeditationsViewModel.collectHistory(context: Context) {
    historyRepository.getTokens(ContentType.MEDITATION)
        .collect(MeditationsFlowCollector(context, this, 2))
}
