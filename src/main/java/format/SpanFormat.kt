package format

import app.util.MeditationHelper

/**
 * This text with the part [textToSearch] styled as a highlight (see MeditationHelper.highlightText).
 */
fun String.hasSpan(textToSearch: String): CharSequence = MeditationHelper.highlightText(this, textToSearch)
