package app.model

/** What the download dialog's size check gives: [ContentLength] or [ErrorEvent]. */
sealed class Status2

/** The file's size in bytes, from the HEAD request's Content-Length header. */
data class ContentLength(val size: Long) : Status2()

typealias FileSizeResult = ContentLength

/** What the download gives: a [DownloadProgress] for each chunk, then [Completed] or [ErrorResult]. */
sealed class Outcome

/** The share of the file received so far, in percent. */
data class DownloadProgress(val progress: Int) : Outcome()

typealias ProgressEvent = DownloadProgress

/** The whole file is received and written. */
object Completed : Outcome()

typealias SuccessResult = Completed
