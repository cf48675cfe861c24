package core

/** What a session.Session is made from (app.util2.GeneralHelpers' createAndConfigure). */
interface SessionSource
