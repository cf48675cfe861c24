package app.timerui

import app.picker.TimePickerBuilder
import app.picker.TimeValue

/** The time the snap time picker opens at, under the name the background tab sets it. */
var TimePickerBuilder.time: TimeValue?
    get() = preselectedTime
    set(value) {
        preselectedTime = value
    }
