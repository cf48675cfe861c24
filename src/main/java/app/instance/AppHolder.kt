/*
 * Gives package code access to the Application instance and the location provider kept as static
 * state on MainApplication; dayTimeProvider returns that same provider.
 */
package app.instance

import android.app.Application
import app.location.TimeDayProvider
import ru.garretia.talbenex.MainApplication

internal object AppHolder {

    fun getApplication() : Application {
        return MainApplication.instance
    }

    fun getLocationProvider(): TimeDayProvider {
        return MainApplication.locationProvider
    }

    fun dayTimeProvider(): TimeDayProvider = getLocationProvider()
}
