package app.location

import android.app.Activity
import android.location.Location
import androidx.fragment.app.FragmentActivity
import model.DayTime
import app.listeners.Analytics
import app.solar.SolarTimeCalculator
import app.sun.SunCalculation
import app.util.MeditationHelper
import app.zenith.ZenithAngle
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import java.util.Calendar
import java.util.TimeZone

class TimeDayProvider {

    private lateinit var fusedLocationClient: FusedLocationProviderClient

    companion object {
        @Volatile
        private var instance: TimeDayProvider? = null

        /**
         * Works out today's sunset and sunrise for this location in the device's default time
         * zone, stores both in Analytics, then reports the current time of day.
         */
        fun computeTimeDay(timeDayProvider: TimeDayProvider, location: Location, onTimeDayRetrieved: (DayTime) -> Unit) {
            val latitude = location.latitude.toString()
            val longitude = location.longitude.toString()
            val where = SunCalculation(latitude, longitude)
            val calculation = SunCalculation(where, TimeZone.getDefault())
            // Each event gets its own Calendar, used both as the date to compute for and as the
            // base for the local-time conversion.
            val sunDown = Calendar.getInstance()
            val dateSunset = SolarTimeCalculator.toLocalCalendar(
                calculation.solarCalculator.computeEventTime(ZenithAngle.STANDARD, sunDown, false), sunDown).time
            val sunUp = Calendar.getInstance()

            val dateSunrise = SolarTimeCalculator.toLocalCalendar(
                calculation.solarCalculator.computeEventTime(ZenithAngle.STANDARD, sunUp, true), sunUp).time

            // Stored as epoch milliseconds.
            Analytics.sunsetTime = dateSunset.time; Analytics.sunriseTime = dateSunrise.time
            val dayTime = MeditationHelper.currentTimeOfDay()
            // Caching the result here lets later requestTimeDay calls answer without a location
            // lookup.
            Analytics.timeOfDay = dayTime
            onTimeDayRetrieved(dayTime)
        }
    }

    /**
     * Only the last known location is used; if it is null, the callback is never called.
     */
    fun fetchLocation(activity: Activity, onTimeDayRetrieved: (DayTime) -> Unit) {

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity)

        fusedLocationClient.lastLocation
            .addOnSuccessListener { location: Location? ->
                if (location != null) {
                    computeTimeDay(this, location, onTimeDayRetrieved)
                }
            }

    }

    fun requestTimeDay(activity: FragmentActivity,
                       onTimeDayRetrieved: (DayTime) -> Unit) {

        // Any known value is returned straight away, and a lookup starts only while it is
        // TIME_DAY_UNKNOWN.
        if (Analytics.timeOfDay != DayTime.TIME_DAY_UNKNOWN) {
            onTimeDayRetrieved(Analytics.timeOfDay)
        } else {
            val locationRequest = LocationRequest
                .create()
                .run {
                    // Balanced accuracy is enough, since sun times change little over short
                    // distances.
                    this.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)

                    return@run this
                }

            val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)

            // The location is fetched only if the settings check succeeds; otherwise the callback
            // is not called.
            LocationServices.getSettingsClient(activity).checkLocationSettings(
                builder.run {
                    this.build()
                })
                .addOnSuccessListener {
                    // All location settings are satisfied. The client can initialize location requests here.
                    fetchLocation(activity, onTimeDayRetrieved)
                }
        }
    }


}
