/*
 * Carries out one action on the main screen, chosen by kind, and implements Function0 so it can be
 * passed wherever a no-argument callback is expected. Kind 0 tries to open the device vendor's
 * autostart or battery screen for this app. Only if a screen actually opened does it record in
 * preferences that the battery check was done. Kind 1 tracks an analytics event through Adjust,
 * scrolls the main pager to its second page and schedules a follow-up runnable. Kind 2 shows the
 * quote title, and every other kind shows the quote author.
 */
package app.guide

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent

import java.util.Locale

import app.callbacks.SwitchRunnable
import app.breathing.pref

import ru.garretia.talbenex.R
import ru.garretia.talbenex.ui.main.FragmentMain
import ru.garretia.talbenex.ui.main.MainFragment

/**
 * The fragment supplies the context, view binding, view model and fragment managers that each
 * action uses. Kind is read on every call, so the same instance always repeats the same action.
 */
class MainFragmentActions(val fragment: FragmentMain, val kind: Int) : Function0<Unit> {
    /**
     * Lets the instance be called like a () -> Unit; each call runs the action again.
     */
    override fun invoke() = runAction()

    fun runAction(): Unit {
        when (kind) {
            0 -> {
                with(fragment) {
                    val manufacturers = listOf(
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
                        "com.oneplus.security"
                    )

                    // getApplicationInfo throws NameNotFoundException for a package that is not
                    // installed, and that becomes false here. Flags of 0 ask for no extra data.
                    fun isPackageInstalled(context: Context, packageName: String): Boolean = try {
                        context.packageManager.getApplicationInfo(packageName, 0)
                        true
                    } catch (e: PackageManager.NameNotFoundException) {
                        false
                    }

                    // Builds an explicit intent that names one activity in a vendor package. Any
                    // failure, such as the activity not existing or refusing outside starts,
                    // reaches the caller, whose try blocks treat it as that screen being
                    // unavailable and move on to the next candidate.
                    fun startSettings(context: Context, packageName: String, className: String) {
                        val intent = Intent().apply {
                            component = ComponentName(packageName, className)
                            // NEW_TASK lets the start succeed even when the context is not an
                            // activity.
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        context.startActivity(intent)
                    }

                    // Opens the general system settings screen. It returns false instead of
                    // throwing when even that cannot be started.
                    fun openGenericSettings(context: Context): Boolean = try {
                        context.startActivity(Intent(Settings.ACTION_SETTINGS).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        })
                        true
                    } catch (e: Exception) {
                        e.printStackTrace()
                        false
                    }

                    // Opens the vendor-specific autostart / battery screen; returns true if one was shown
                    fun openAutostartSettings(context: Context): Boolean {
                        // result becomes true only after a startActivity call returns without
                        // throwing. It therefore means a screen was really launched, not merely
                        // that a package exists.
                        var result = false
                        // The brand is lowercased with an English locale, so locale-specific case
                        // rules such as dotted and dotless i cannot change the match. A brand with
                        // no branch leaves result false.
                        val brand = Build.BRAND.lowercase(Locale.ENGLISH)

                        when (brand) {
                            "asus" -> {
                                // Two activities in the same package are tried in order, and the
                                // second is tried only when the first threw.
                                if (isPackageInstalled(context, "com.asus.mobilemanager")) {
                                    try {
                                        startSettings(
                                            context,
                                            "com.asus.mobilemanager",
                                            "com.asus.mobilemanager.powersaver.PowerSaverSettings"
                                        )
                                        result = true
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }

                                    if (!result) {
                                        try {
                                            startSettings(
                                                context,
                                                "com.asus.mobilemanager",
                                                "com.asus.mobilemanager.autostart.AutoStartActivity"
                                            )
                                            result = true
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                }
                            }

                            "xiaomi", "redmi" -> {
                                // Two brand strings share this branch and its single target
                                // activity. If the package is missing, nothing is opened and
                                // result stays false.
                                if (isPackageInstalled(context, "com.miui.securitycenter")) {
                                    try {
                                        startSettings(
                                            context,
                                            "com.miui.securitycenter",
                                            "com.miui.permcenter.autostart.AutoStartManagementActivity"
                                        )
                                        result = true
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }

                            "letv" -> {
                                if (isPackageInstalled(context, "com.letv.android.letvsafe")) {
                                    try {
                                        startSettings(
                                            context,
                                            "com.letv.android.letvsafe",
                                            "com.letv.android.letvsafe.AutobootManageActivity"
                                        )
                                        result = true
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }

                            "honor" -> {
                                // This branch and the next check the same package and open the
                                // same first activity, but only the next has a second screen to
                                // fall back on.
                                if (isPackageInstalled(context, "com.huawei.systemmanager")) {
                                    try {
                                        startSettings(
                                            context,
                                            "com.huawei.systemmanager",
                                            "com.huawei.systemmanager.optimize.process.ProtectActivity"
                                        )
                                        result = true
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }

                            "huawei" -> {
                                if (isPackageInstalled(context, "com.huawei.systemmanager")) {
                                    try {
                                        startSettings(
                                            context,
                                            "com.huawei.systemmanager",
                                            "com.huawei.systemmanager.optimize.process.ProtectActivity"
                                        )
                                        result = true
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }

                                    if (!result) {
                                        try {
                                            startSettings(
                                                context,
                                                "com.huawei.systemmanager",
                                                "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"
                                            )
                                            result = true
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                }
                            }

                            "oppo" -> {
                                // Either of two packages is enough to enter this branch, so the
                                // first start may target a package that is not installed; its
                                // exception then leads to the next candidate. Three activities are
                                // tried in turn.
                                if (isPackageInstalled(context, "com.coloros.safecenter") ||
                                    isPackageInstalled(context, "com.oppo.safe")
                                ) {
                                    try {
                                        startSettings(
                                            context,
                                            "com.coloros.safecenter",
                                            "com.coloros.safecenter.permission.startup.StartupAppListActivity"
                                        )
                                        result = true
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }

                                    if (!result) {
                                        try {
                                            startSettings(
                                                context,
                                                "com.oppo.safe",
                                                "com.oppo.safe.permission.startup.StartupAppListActivity"
                                            )
                                            result = true
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }

                                    if (!result) {
                                        try {
                                            startSettings(
                                                context,
                                                "com.coloros.safecenter",
                                                "com.coloros.safecenter.startupapp.StartupAppListActivity"
                                            )
                                            result = true
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            // If the third candidate also fails, the general
                                            // settings screen opens instead. This branch can
                                            // therefore report success even when no vendor screen
                                            // exists.
                                            result = openGenericSettings(context)
                                        }

                                    }
                                } else {
                                    // Without either package this branch also falls back to
                                    // general settings. It is the only branch that uses
                                    // openGenericSettings.
                                    result = openGenericSettings(context)
                                }
                            }

                            "vivo" -> {
                                // Three candidates across two packages are tried in order, as in
                                // the previous branch, but there is no general fallback. If all
                                // three throw, result stays false.
                                if (isPackageInstalled(context, "com.iqoo.secure") ||
                                    isPackageInstalled(context, "com.vivo.permissionmanager")
                                ) {
                                    try {
                                        startSettings(
                                            context,
                                            "com.iqoo.secure",
                                            "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"
                                        )
                                        result = true
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }

                                    if (!result) {
                                        try {
                                            startSettings(
                                                context,
                                                "com.vivo.permissionmanager",
                                                "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"
                                            )
                                            result = true
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }

                                    if (!result) {
                                        try {
                                            startSettings(
                                                context,
                                                "com.iqoo.secure",
                                                "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager"
                                            )
                                            result = true
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }

                                    }
                                }
                            }

                            "nokia" -> {
                                if (isPackageInstalled(context, "com.evenwell.powersaving.g3")) {
                                    try {
                                        startSettings(
                                            context,
                                            "com.evenwell.powersaving.g3",
                                            "com.evenwell.powersaving.g3.exception.PowerSaverExceptionActivity"
                                        )
                                        result = true
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }

                            "samsung" -> {
                                if (isPackageInstalled(context, "com.samsung.android.lool")) {
                                    try {
                                        startSettings(
                                            context,
                                            "com.samsung.android.lool",
                                            "com.samsung.android.sm.ui.battery.BatteryActivity"
                                        )
                                        result = true
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }

                            "oneplus" -> {
                                if (isPackageInstalled(context, "com.oneplus.security")) {
                                    try {
                                        startSettings(
                                            context,
                                            "com.oneplus.security",
                                            "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity"
                                        )
                                        result = true
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }


                                    if (!result) {
                                        try {
                                            // If the vendor screen cannot be started, the per-app
                                            // battery settings action is tried with a package: URI
                                            // that names this app.
                                            context.startActivity(Intent("android.settings.APP_BATTERY_SETTINGS").apply {
                                                data = Uri.parse("package:ru.garretia.talbenex")
                                            })
                                            result =
                                                true
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }

                                    }
                                } else {
                                    // Without the vendor package this branch goes straight to the
                                    // per-app battery settings screen.
                                    try {
                                        context.startActivity(Intent("android.settings.APP_BATTERY_SETTINGS").apply {
                                            data = Uri.parse("package:ru.garretia.talbenex")
                                        })
                                        result =
                                            true
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }

                                }
                            }
                        }
                        return result
                    }

                    // Example: if the device brand has a branch and its first listed activity
                    // opens, done is true and KEY_BATTERY_OPTIMIZATION_CHECKED is stored. On an
                    // unlisted brand done is false, nothing is written and any earlier value stays
                    // as it was.
                    val done = openAutostartSettings(requireContext())
                    if (done)
                        // apply() writes asynchronously, so this returns without waiting for the
                        // disk write.
                        soundViewModel.pref.preferences.edit().putBoolean("KEY_BATTERY_OPTIMIZATION_CHECKED", true).apply()
                }
            }

            1 -> {
                with(fragment) {
                    // The event is built from a fixed token string and is tracked on every run of
                    // this action, even when the navigation below is skipped.
                    val event = AdjustEvent("ADJUST_EVENT_TOKEN")
                    Adjust.trackEvent(event)
                    // Looks up the fragment in the container of the fragment manager that hosts
                    // FragmentMain. If nothing is there, the pager step is skipped.
                    val parentFragment = parentFragmentManager.findFragmentById(R.id.container)
                    if (parentFragment != null) {
                        // This local fragment shadows the class's fragment property for the rest
                        // of the block. The first child must exist and be a MainFragment: an empty
                        // child list throws IndexOutOfBoundsException and any other type throws
                        // ClassCastException.
                        val fragment = (parentFragment.childFragmentManager.fragments[0])
                        with(fragment as MainFragment) {
                            // Page index 1 is the second page and is reached with a smooth scroll.
                            // The runnable, which receives the MainFragment, is posted on the main
                            // looper 250 ms later.
                            pagerBinding.viewPager.setCurrentItem(1, true)
                            Handler(Looper.getMainLooper()).postDelayed(SwitchRunnable(7, fragment), 250)
                        }
                    }
                }
            }
            // Kinds 2 and up only reveal parts of the quote: the title for exactly 2, and the
            // author for any other value, negative kinds included.
            2 -> {
                with(fragment) {
                    binding.quoteTitle.visibility = View.VISIBLE
                }
            }
            else -> {
                with(fragment) {
                    binding.quoteAuthor.visibility = View.VISIBLE
                }
            }
        }
    }

}
