package urls

/** The local name a download of this URL is stored under. */
fun String.toFileName(): String = fileNameFromUrl(this)
