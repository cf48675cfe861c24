package result.contracts

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.ActivityResult

/**
 * Contract that wraps an [IntentSenderRequest] into a launch intent and wraps the
 * returned intent and result code.
 */
class IntentSenderContract : ResultContract<IntentSenderRequest, ActivityResult>() {
    override fun createIntent(context: ComponentActivity, input: IntentSenderRequest): Intent {
        // The action and extra names must stay exactly as written, because whatever launches this
        // intent has to find the request under the same extra key.
        val intent = Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
            .putExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", input)
        return intent
    }

    /**
     * The result code and the possibly null intent are passed on unchanged.
     */
    override fun parseResult(intent: Intent?, resultCode: Int): ActivityResult {
        return ActivityResult(resultCode, intent)
    }
}
