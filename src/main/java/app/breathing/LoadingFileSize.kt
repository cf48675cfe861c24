package app.breathing

import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Asks the server for the file's size with a HEAD request and ends the loading state. Gives the
 * size in bytes, or -1 when the server gives none or the request fails.
 */
suspend fun LoadingViewModel.checkFileSize(url: String): Long {
    val size = withContext(Dispatchers.IO) {
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                connection.requestMethod = "HEAD"
                connection.contentLengthLong
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            -1L
        }
    }
    setLoading(false)
    return size
}
