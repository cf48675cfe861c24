package app.dialogs

import app.breathing.MainViewModel
import app.picker.FragmentAccessor
import app.picker.OnTimePickedListener

// Names that the menu dialogs' click listeners in this package use.

/** Where a mantra started from its menu goes to be played: the value a meditation's start also takes. */
val MainViewModel.playMantra get() = countsState

/** The snap time picker's receiver of the picked time (FragmentAccessor.onTimePickedListener). */
var FragmentAccessor.timePickedListener: OnTimePickedListener?
    get() = onTimePickedListener
    set(value) {
        onTimePickedListener = value
    }
