package app.location

import android.app.Activity
import android.content.Context
import android.location.LocationManager
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStates
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Proxy
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for Google Play services' location service, which the host has not: a Robolectric shadow of the real
 * library's [LocationServices] entry points that the app calls. Its clients answer from the device's own
 * [LocationManager] (Robolectric's, where the runner puts `-Dtalbenex.location`): the fused last location is the
 * newest last known fix of the enabled providers, and the settings check passes while location is on.
 */
@Implements(LocationServices::class)
class StandInLocationServices {

    companion object {
        @JvmStatic @Implementation
        fun getFusedLocationProviderClient(activity: Activity): FusedLocationProviderClient =
            client<FusedLocationProviderClient>("getLastLocation") {
                val manager = locations(activity)
                val fixes = manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }
                Tasks.forResult(fixes.maxByOrNull { it.time })
            }

        @JvmStatic @Implementation
        fun getSettingsClient(activity: Activity): SettingsClient =
            client<SettingsClient>("checkLocationSettings") {
                val manager = locations(activity)
                val gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                val network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                if (manager.isLocationEnabled) Tasks.forResult(LocationSettingsResponse(LocationSettingsResult(
                    Status.RESULT_SUCCESS, LocationSettingsStates(gps, network, false, true, true, false))))
                else Tasks.forException(ApiException(Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED)))
            }

        private fun locations(context: Context) = context.getSystemService(LocationManager::class.java)!!

        /** A client of type [T] that answers [method] (the only one the app calls) with [answer]. */
        private inline fun <reified T> client(method: String, crossinline answer: () -> Any): T =
            Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, called, _ ->
                if (called.name == method) answer() else throw UnsupportedOperationException("stand-in: ${called.name}")
            } as T
    }
}
