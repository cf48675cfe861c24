package storage

import android.content.Context
import media.MediaFiles

/** Whether the file of this name has been downloaded into the app's files directory. */
fun Context.isFileExist(fileName: String): Boolean = MediaFiles.isLocal(this, fileName)
