/*
 * Guides the user, after a delay, toward exempting the app from battery optimization. It waits,
 * shows a notice toast and waits again, then reads the platform status into a BatteryIntentResult.
 * That result either holds a settings intent to launch or says whether the app is already exempt.
 * If there is no intent and the app is not exempt, a stored preference flag decides whether to
 * look for vendor power-manager packages and show a dialog. The FragmentMain must still be
 * attached, because requireContext throws otherwise.
 */
package app.guide

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import androidx.core.content.ContextCompat
import battery.BatteryIntentResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import ru.garretia.talbenex.R
import ru.garretia.talbenex.ui.main.FragmentMain
import ru.garretia.talbenex.views.dialog.SimpleInfoDialogFragment

suspend fun checkBatteryOptimization(scope: CoroutineScope, main: FragmentMain) {
    // Both waits suspend, so cancelling the caller's coroutine stops the check before anything is
    // shown.
    delay(3500)
    // The toast runs in the given scope's context, so that scope's dispatcher decides the thread.
    withContext(scope.coroutineContext) {
        main.toast(R.string.battery_optimization_settings_notice)
    }
    delay(1000)
    val context = main.requireContext()
    val packageName = context.packageName
    val onSuccess: () -> Unit = { }
    val sdkInt = Build.VERSION.SDK_INT
    // Below API 23 there is no per-app exemption, so the result has no intent and is not exempt.
    val result = if (sdkInt < 23) {
        BatteryIntentResult(null, false)
    } else if (ContextCompat.checkSelfPermission(
            context,
            "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS"
        ) == -1
    ) {
        // -1 is PackageManager.PERMISSION_DENIED; without this permission the exemption request is
        // not attempted.
        BatteryIntentResult(null, false)
    } else {
        // 1: already ignoring optimizations, 2: optimized, 3: unknown, 4: unsupported
        var status = 3
        if (sdkInt < 23) {
            status = 4
        } else {
            // A null PowerManager leaves status at 3, which falls to the else branch below.
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager?
            if (powerManager != null) {
                status = if (powerManager.isIgnoringBatteryOptimizations(packageName)) 1 else 2
            }
        }
        when (status) {
            1 -> {
                onSuccess()
                BatteryIntentResult(null, true)
            }

            2 -> BatteryIntentResult(
                Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).setData(
                    Uri.parse(
                        "package:$packageName"
                    )
                ),
                false
            )

            else -> BatteryIntentResult(null, false)
        }
    }
    // Launching the exemption request ends the check, so the flag and the vendor scan are skipped.
    val intent = result.intent
    if (intent != null) {
        main.startActivity(intent)
        return
    }
    if (!result.isIgnoringOptimizations && !main.soundViewModel.preferenceStorage.preferences.getBoolean(
            "KEY_BATTERY_OPTIMIZATION_CHECKED",
            false
        )
    ) {
        val oemBatteryOptimizationPackages = listOf(
            "com.asus.mobilemanager",
            "com.miui.securitycenter",
            "com.letv.android.letvsafe",
            "com.huawei.systemmanager",
            "com.coloros.safecenter",
            "com.oppo.safe",
            "com.iqoo.secure",
            "com.vivo.permissionmanager",
            "com.evenwell.powersaving.g3",
            "com.huawei.systemmanager",
            "com.samsung.android.lool",
            "com.oneplus.security",
        )
        val hasOemBatteryOptimization = main.requireContext().packageManager.getInstalledApplications(
            0
        ).any { it.packageName in oemBatteryOptimizationPackages }

        // When a vendor manager is found, the flag is not written, so the dialog returns on every
        // later check. When none is found, the flag is set and the scan never runs again.
        if (hasOemBatteryOptimization) {
            SimpleInfoDialogFragment.createInfoDialog(
                main.getString(R.string.app_name).uppercase(),
                main.getString(R.string.battery_optimization_permission_message),
                showTimer = true
            ).apply {
                onConfirm = {
                    main.startActivity(Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS))
                }
                show(main.childFragmentManager, SimpleInfoDialogFragment.TAG)
            }
        } else {
            main.soundViewModel.preferenceStorage.preferences.edit()
                .putBoolean("KEY_BATTERY_OPTIMIZATION_CHECKED", true)
                .apply()
        }
    }
}
