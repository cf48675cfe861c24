package result.contracts

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContract.SynchronousResult

/**
 * Base contract that builds the launch [Intent] for an input and turns the returned
 * intent and result code into an output.
 */
public abstract class ResultContract<I, O> {

    abstract fun createIntent(context: ComponentActivity, input: I): Intent

    abstract fun parseResult(intent: Intent?, resultCode: Int): O

    /**
     * The default of null means no result is available without launching the intent.
     */
    open fun getSynchronousResult(
        context: ComponentActivity,
        input: I
    ): SynchronousResult<O>? {
        return null
    }
}
