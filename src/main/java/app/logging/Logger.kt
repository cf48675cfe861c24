package app.logging

import org.koin.core.logger.Level

class Logger {
    private val level: Level = Level.NONE

    fun debug(msg: String) {
        log(Level.DEBUG, msg)
    }

    /**
     * A level passes when it is at or above the configured level in Level's ordering.
     */
    fun isLoggable(lvl: Level): Boolean{
        return this.level <= lvl
    }

    fun log (lvl: Level, msg: String) {
        if (this.isLoggable(lvl)){
            write(lvl, msg)
        }
    }

    companion object {
        @JvmStatic
        fun write(level: Level, msg: String) {
            // Messages are not written anywhere
        }
    }
}
