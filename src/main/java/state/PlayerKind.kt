package state

/**
 * Which of AudioPlayerService's players a finished listening session belongs to.
 */
enum class PlayerKind {
    MEDITATION,
    STREAM,
}
