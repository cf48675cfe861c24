package widget

import android.content.Context
import android.view.View

/** A view whose window insets android.support.v4.media.c_2.m reads. */
open class InsetsView(context: Context) : View(context)
