package ru.garretia.talbenex.ui.main.timer

import ru.garretia.talbenex.views.menu.MantraMenuDialog
import ru.garretia.talbenex.views.menu.MeditationMenuDialog

/** The tag the mantra menu is shown under. */
fun MantraMenuDialog.Companion.getDialogTag(): String = dialogTag

/** The tag the meditation menu is shown under. */
fun MeditationMenuDialog.Companion.getTag(): String = TAG
