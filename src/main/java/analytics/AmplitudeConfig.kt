/*
 * Declares an abstract tracker settings base whose constructor takes naming, storage, logging,
 * zone and identity providers, while only apiKey is kept.
 */
package analytics

import com.amplitude.id.IdentityStorageProvider

import com.amplitude.core.LoggerProvider

import com.amplitude.core.ServerZone
import com.amplitude.core.StorageProvider

abstract class AmplitudeConfig(
    instanceName: String,
    storageProvider: StorageProvider,
    loggerProvider: LoggerProvider,
    serverZone: ServerZone,
    identifyInterceptStorageProvider: StorageProvider,
    identityStorageProvider: IdentityStorageProvider
) {
    @JvmField
    val apiKey: String = "YOUR_AMPLITUDE_API_KEY"
}
