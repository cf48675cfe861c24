package app.model

/** What a download's size check (HEAD) reports: an [ErrorEvent] or the size. */
sealed class Status2
