package urls

/**
 * The same file-name rule as [fileNameFromUrl], for callers that use it as UrlUtils.fileName.
 */
object UrlUtils {
    @JvmStatic
    fun fileName(url: String): String = fileNameFromUrl(url)
}
