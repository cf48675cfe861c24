package c6

import android.content.Context
import kotlin.jvm.internal.Ref
import ru.garretia.talbenex.R
import ru.garretia.talbenex.views.CustomTextLayout

/**
 * CustomTextLayout.showTextDelayed's delayed step: writes the app's name into the layout one letter
 * a view, each letter fading in 100 ms after the one before. [text] holds the name once written.
 */
class DelayedTextRunnable(
    private val layout: CustomTextLayout,
    private val text: Ref.ObjectRef<String>,
    private val context: Context,
) : Runnable {
    override fun run() {
        val name = text.element ?: context.getString(R.string.app_name).also { text.element = it }
        name.forEachIndexed { index, letter ->
            val view = layout.createTextView(letter.toString())
            view.alpha = 0f
            layout.addView(view)
            view.animate().alpha(1f).setStartDelay(index * 100L).setDuration(500).start()
        }
    }
}
