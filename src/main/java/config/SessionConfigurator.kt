package config

import session.Session

/** Configures a new session.Session (app.util2.GeneralHelpers' createAndConfigure). */
fun interface SessionConfigurator {
    fun configure(session: Session)
}
