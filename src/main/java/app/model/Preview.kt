package app.model

import android.os.Parcelable

/**
 * Cover picture of a meditation, mantra or audio file: either a drawable bundled with the app
 * ([DrawablePreview], by resource name) or an image on the server ([RemotePreview], by URL).
 * Each subclass writes and reads its own parcel.
 */
sealed class Preview : Parcelable
