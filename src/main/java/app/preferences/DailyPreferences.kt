package app.preferences

import android.content.Context
import android.content.SharedPreferences
import java.util.Locale

/**
 * The app's settings in the SharedPreferences file named "preferences": the language, the daily
 * target in seconds and today's listened seconds. Callers reach the same SharedPreferences under
 * several names and the same values through several getters, all kept here.
 */
class DailyPreferences(val sharedPreferences: SharedPreferences) {

    constructor(context: Context) : this(context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE))

    val prefs: SharedPreferences
        get() = sharedPreferences

    val preferences: SharedPreferences
        get() = sharedPreferences

    val customPreferences: SharedPreferences
        get() = sharedPreferences

    /**
     * The chosen language code ("ru", "en", ...); the device language until one is chosen.
     */
    val language: String
        get() = sharedPreferences.getString(KEY_LANGUAGE, null) ?: Locale.getDefault().language

    fun language(): String = language

    fun appLanguage(): String = language

    fun getLocale(): String = language

    fun getLanguageCode(): String = language

    /**
     * Its only caller passes it on as the timer adapter's app language.
     */
    fun selectedTimerId(): String = language

    /**
     * The stored setting that activities apply on creation: the language code.
     */
    fun getSettings(): String = language

    /**
     * The daily target in seconds, 600 (ten minutes) until one is chosen.
     */
    fun getTargetTime(): Int = sharedPreferences.getInt(KEY_TARGET_DAY_TIME, DEFAULT_TARGET_SECONDS)

    fun targetTime(): Int = getTargetTime()

    fun targetValue(): Int = getTargetTime()

    fun getGoal(): Int = getTargetTime()

    fun dailyGoalSeconds(): Int = getTargetTime()

    fun durationSeconds(): Int = getTargetTime()

    fun getBestDurationSeconds(): Int = getTargetTime()

    fun duration(): Int = getTargetTime()

    fun setTargetTime(seconds: Int) {
        sharedPreferences.edit().putInt(KEY_TARGET_DAY_TIME, seconds).apply()
    }

    /**
     * Stores today's listened seconds.
     */
    fun saveTargetTime(seconds: Int) {
        sharedPreferences.edit().putInt(KEY_TODAY_TARGET_TIME, seconds).apply()
    }

    fun setTodayTargetTime(seconds: Int) = saveTargetTime(seconds)

    fun setTodaySeconds(seconds: Int) = saveTargetTime(seconds)

    fun savePreferences(targetTime: Int) = saveTargetTime(targetTime)

    /**
     * Stores today's listened seconds from a lazily created live value; nothing is stored while
     * it holds no value.
     */
    fun savePreferences(targetTime: Lazy<androidx.lifecycle.LiveData<Int>>) {
        targetTime.value.value?.let { saveTargetTime(it) }
    }

    /**
     * Stores the chosen metronome (its text form) under KEY_METRONOME.
     */
    fun setMetronome(metronome: Any) {
        sharedPreferences.edit().putString(KEY_METRONOME, metronome.toString()).apply()
    }

    companion object {
        const val FILE_NAME = "preferences"
        const val KEY_LANGUAGE = "KEY_LANGUAGE"
        const val KEY_TARGET_DAY_TIME = "KEY_TARGET_DAY_TIME"
        const val KEY_TODAY_TARGET_TIME = "KEY_TODAY_TARGET_TIME"
        const val KEY_METRONOME = "KEY_METRONOME"
        const val DEFAULT_TARGET_SECONDS = 10 * 60
    }
}
