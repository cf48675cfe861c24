package app.guide

import app.adapters.MultiTypeAdapter

/** The meditation the timer tab's top card shows (null before one is chosen). */
val MultiTypeAdapter.currentMeditation: Any? get() = data
