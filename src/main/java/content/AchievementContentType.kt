// TEMPORARY T2 placeholder
package content

enum class AchievementContentType {
    MANTRA,
    MEDITATION,
    EXERCISE,
}
