package app.util

import urls.fileNameFromUrl

/**
 * The local name of a downloaded file, as the downloads store it (the URL's last path segment).
 */
object UrlUtils {
    fun toFileName(url: String): String = fileNameFromUrl(url)
}
