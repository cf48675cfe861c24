package storage

import android.content.Context
import media.MediaFiles

/**
 * Downloaded files by name (MediaFiles).
 */
object AssetUtils {
    @JvmStatic
    fun fileExists(context: Context, fileName: String): Boolean = MediaFiles.isLocal(context, fileName)
}
