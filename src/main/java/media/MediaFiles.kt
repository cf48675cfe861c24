package media

import android.content.Context
import android.net.Uri
import java.io.File

/**
 * Downloaded audio files: they are kept under the app's files directory by file name.
 */
object MediaFiles {

    fun file(context: Context, fileName: String) = File(context.filesDir, fileName)

    /**
     * Whether the file has been downloaded (exists and is not empty).
     */
    fun isLocal(context: Context, fileName: String): Boolean = file(context, fileName).length() > 0

    fun localUri(context: Context, fileName: String): Uri = Uri.fromFile(file(context, fileName))
}
