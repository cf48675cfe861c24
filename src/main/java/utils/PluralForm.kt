package utils

import android.content.Context
import androidx.annotation.ArrayRes
import formatting.TimeFormatter

/** This count with the word for it from the string array [forms] (TimeFormatter.formatQuantity). */
fun Int.pluralForm(@ArrayRes forms: Int, context: Context, withNumber: Boolean): String =
    TimeFormatter.formatQuantity(this, forms, context, withNumber)
