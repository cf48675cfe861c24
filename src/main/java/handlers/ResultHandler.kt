package handlers

import androidx.activity.result.ActivityResultCallback
import model.DayTime
import ui.screens.BaseFragment
import ui.screens.PermissionRequestLambda

/**
 * Activity-result callbacks, picked by kind. Kind 9 is BaseFragment's location permission request:
 * a grant resolves the time of day, a refusal reports TIME_DAY_UNKNOWN to the fragment's callback.
 */
class ResultHandler(val kind: Int, val owner: Any) : ActivityResultCallback<Map<String, Boolean>> {

    override fun onActivityResult(result: Map<String, Boolean>) {
        when (kind) {
            9 -> {
                val fragment = owner as BaseFragment
                if (result.values.any { it }) PermissionRequestLambda(fragment, fragment.resultCallback, 0).invoke()
                else fragment.resultCallback(DayTime.TIME_DAY_UNKNOWN)
            }
        }
    }
}
