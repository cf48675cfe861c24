package analytics

import identityprovider.IdentityStorageProvider

import platform.LoggerProvider

import storageprovider.StorageProvider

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
