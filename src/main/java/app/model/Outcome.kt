package app.model

/** What a download (GET to a file) reports: its progress, its end or an [ErrorResult]. */
sealed class Outcome
