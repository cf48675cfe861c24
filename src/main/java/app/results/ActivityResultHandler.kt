package app.results

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.guide.MainFragmentActions
import ru.garretia.talbenex.ui.main.FragmentMain

/**
 * Results of activities a screen started for a result. Kind 4: FragmentMain's request to ignore
 * battery optimizations; when the app is still optimized afterwards, the vendor's autostart or
 * battery screen is offered (MainFragmentActions kind 0, which records the check once a screen
 * opened).
 */
class ActivityResultHandler(private val kind: Int, private val target: Any) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            4 -> {
                val fragment = target as FragmentMain
                if (!fragment.isAdded) return
                if (fragment.isIgnoringBatteryOptimizations()) {
                    fragment.markBatteryOptimizationChecked()
                } else {
                    MainFragmentActions(fragment, 0).invoke()
                }
            }
        }
    }
}
