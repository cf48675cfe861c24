package battery

import android.content.Intent

/**
 * What BatteryOptimizationCheck found: the system request to open (null when there is none to ask) and
 * whether the app is already exempt from battery optimisation.
 */
data class BatteryIntentResult(val intent: Intent?, val isIgnoringOptimizations: Boolean)
