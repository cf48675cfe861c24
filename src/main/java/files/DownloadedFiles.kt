package files

import android.content.Context
import media.MediaFiles

/**
 * Whether the file with this name has been downloaded (MediaFiles.isLocal).
 */
fun isFileDownloaded(context: Context, fileName: String): Boolean = MediaFiles.isLocal(context, fileName)
