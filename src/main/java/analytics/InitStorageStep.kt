/*
 * Wires persistence into a tracker. The event storage and the identify-intercept storage are built
 * from the second holder's Android configuration and assigned to the first holder. A file-backed
 * identity storage is then built from the first holder's own configuration. The same
 * IdentityConfiguration is passed to initIdentity for the second holder, so both use one instance
 * name, key and directory. Every cast assumes Android types and throws ClassCastException
 * otherwise.
 */
package analytics

import android.content.Context

import com.amplitude.core.Amplitude
import com.amplitude.id.FileIdentityStorage
import com.amplitude.id.IdentityConfiguration

import com.amplitude.android.utilities.AndroidStorage

import com.amplitude.android.Configuration

/**
 * Creates the event, identify-intercept and identity storages of the tracker,
 * then sets up its identity.
 */
class InitStorageStep(
    private val firstStorageHolder: Amplitude,
    private val identifyHolder: Amplitude
) {
    suspend operator fun invoke(): Boolean {
        val storageConfig = identifyHolder.configuration as Configuration
        firstStorageHolder.storage = AndroidStorage(
            storageConfig.context,
            storageConfig.instanceName,
            storageConfig.loggerProvider.getLogger(identifyHolder),
            null
        )

        val interceptConfig = identifyHolder.configuration as Configuration
        firstStorageHolder.identifyInterceptStorage = AndroidStorage(
            interceptConfig.context,
            interceptConfig.instanceName,
            interceptConfig.loggerProvider.getLogger(identifyHolder),
            "amplitude-identify-intercept"
        )

        val tracker = firstStorageHolder as com.amplitude.android.Amplitude
        val trackerConfig = tracker.configuration as Configuration
        // getDir creates the private directory if it is absent; an instance name of main gives the
        // name amplitude-kotlin-main.
        val storageDirectory = trackerConfig.context.getDir(
            "amplitude-kotlin-" + trackerConfig.instanceName,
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

        com.amplitude.android.Amplitude.initIdentity(identifyHolder as com.amplitude.android.Amplitude, identityConfiguration)

        // Always returns true, so failures surface only as exceptions.
        return true
    }
}
