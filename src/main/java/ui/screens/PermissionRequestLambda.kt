package ui.screens

import adapters.CallbackAdapter
import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import di.ServiceLocator
import kotlin.jvm.internal.Lambda
import model.DayTime as TimeDayType

class PermissionRequestLambda (
    val owner: BaseFragment,
    val callback: (TimeDayType) -> Unit,
    val type: Int,
) : Lambda<Unit>(0), () -> Unit {

    /**
     * Type 0 resolves the time of day directly. Any other type first checks fine location. If it
     * is not granted, it asks for fine and coarse location through the fragment's launcher.
     */
    override fun invoke() {
        when (type) {
            0 -> {
                val provider = ServiceLocator.dayTimeProvider()
                val activity = owner.requireActivity()
                provider.resolve(activity, CallbackAdapter(callback, 4))
            }

            else -> {
                // Built with type 0, so invoking it after the permission check goes straight to
                // resolution.
                val requestPermission = PermissionRequestLambda(owner, callback, 0)
                val context = owner.requireContext()
                val permission = Manifest.permission.ACCESS_FINE_LOCATION
                if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                    requestPermission.invoke()
                } else {
                    // The launcher is lateinit and is only registered in BaseFragment.onCreate, so
                    // this must run after that.
                    val activityLauncher = owner.activityResult
                    activityLauncher.launch(
                        arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        )
                    )
                }
            }
        }
    }

}
