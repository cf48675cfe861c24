package app.logging

import io.github.jan.supabase.logging.LogLevel

class Logger {
    private val level: LogLevel = LogLevel.NONE

    fun debug(msg: String) {
        log(LogLevel.DEBUG, msg)
    }

    /**
     * A level passes when it is at or above the configured level in LogLevel's ordering.
     */
    fun isLoggable(lvl: LogLevel): Boolean{
        return this.level <= lvl
    }

    fun log (lvl: LogLevel, msg: String) {
        if (this.isLoggable(lvl)){
            write(lvl, msg)
        }
    }

    companion object {
        @JvmStatic
        fun write(level: LogLevel, msg: String) {
            // Messages are not written anywhere
        }
    }
}
