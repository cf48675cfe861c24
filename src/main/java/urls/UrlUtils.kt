package urls

import android.net.Uri

/**
 * The name a downloaded file is stored under: the URL's last path segment, without query or
 * fragment ("https://host/a/b.mp3?x=1" gives "b.mp3"). A URL without a path gives the whole URL.
 */
fun fileNameFromUrl(url: String): String = Uri.parse(url).lastPathSegment ?: url
