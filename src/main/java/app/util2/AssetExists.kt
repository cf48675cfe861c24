package app.util2

import android.content.Context
import media.MediaFiles

/** Whether the file of this name has been downloaded into the app's files directory. */
fun Context.assetExists(fileName: String): Boolean = MediaFiles.isLocal(this, fileName)

// The same check and the file name of a url, under the names MeditationViewHolder3 imports.
fun Context.isAssetProduct(fileName: String): Boolean = assetExists(fileName)

fun String.toFileName(): String = urls.fileNameFromUrl(this)
