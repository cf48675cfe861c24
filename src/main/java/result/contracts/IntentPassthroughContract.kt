package result.contracts

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult

/**
 * Contract that launches the given [Intent] unchanged and wraps the returned
 * intent and result code.
 */
public class IntentPassthroughContract : ResultContract<Intent, ActivityResult>() {
    /**
     * The caller's intent is launched as the same instance, with nothing added or changed.
     */
    override fun createIntent(context: ComponentActivity, input: Intent): Intent {
        return input
    }

    /**
     * The intent may be null when nothing is returned; it is kept as is with the result code.
     */
    override fun parseResult(intent: Intent?, resultCode: Int): ActivityResult {
        return ActivityResult(resultCode, intent)
    }
}
