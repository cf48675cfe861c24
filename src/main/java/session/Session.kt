package session

import core.SessionSource

/** A session made from its source and then configured (app.util2.GeneralHelpers' createAndConfigure). */
class Session(val source: SessionSource)
