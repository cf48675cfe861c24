package analytics

import android.content.Context

import com.amplitude.core.Amplitude
import com.amplitude.id.FileIdentityStorage
import com.amplitude.id.IdentityConfiguration

import platform.LocalStorage

import com.amplitude.android.Configuration as AmplitudeTrackerConfig
import com.amplitude.android.Amplitude as AndroidTracker

/**
 * Creates the event, identify-intercept and identity storages of the tracker,
 * then sets up its identity.
 */
class InitStorageStep(
    private val firstStorageHolder: Amplitude,
    private val identifyHolder: Amplitude
) {
    suspend operator fun invoke(): Boolean {
        val storageConfig = identifyHolder.configuration as AmplitudeTrackerConfig
        firstStorageHolder.storage = LocalStorage(
            storageConfig.context,
            storageConfig.instanceName,
            storageConfig.loggerProvider.getLogger(identifyHolder),
            null
        )

        val interceptConfig = identifyHolder.configuration as AmplitudeTrackerConfig
        firstStorageHolder.identifyInterceptStorage = LocalStorage(
            interceptConfig.context,
            interceptConfig.instanceName,
            interceptConfig.loggerProvider.getLogger(identifyHolder),
            "amplitude-identify-intercept"
        )

        val tracker = firstStorageHolder as AndroidTracker
        val trackerConfig = tracker.configuration as AmplitudeTrackerConfig
        val storageDirectory = trackerConfig.context.getDir(
            trackerConfig.instanceName + "amplitude-kotlin-",
            Context.MODE_PRIVATE
        )
        val identityConfiguration = IdentityConfiguration(
            trackerConfig.instanceName,
            trackerConfig.apiKey,
            trackerConfig.identityStorageProvider,
            storageDirectory,
            trackerConfig.loggerProvider.getLogger(tracker)
        )
        firstStorageHolder.identityStorage = FileIdentityStorage(identityConfiguration)

        AndroidTracker.initIdentity(identifyHolder as AndroidTracker, identityConfiguration)

        return true
    }
}
