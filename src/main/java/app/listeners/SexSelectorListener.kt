package app.listeners

import android.widget.RadioGroup

/**
 * Receives the choice of the sex radio group.
 */
interface SexSelectorListener : RadioGroup.OnCheckedChangeListener
