package widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import app.onboarding2.Question
import app.onboarding2.QuestionOption

/**
 * Rows for the single-choice onboarding questions (meditation experience, mood): one row per
 * [Question], with a spacer between rows. A tapped row becomes the only selected row of its parent;
 * the caller's callback then updates the answers. The goal and practice screens get their
 * [QuestionOption]s as chips laid out by a Flow ([addFlowOptions]).
 */
object OptionViewFactory {

    /** A row showing the question's text, selected when the question is; a tap selects it. */
    fun createOptionView(context: Context, option: Question, onSelected: (Question) -> Unit): View {
        val density = context.resources.displayMetrics.density
        return TextView(context).apply {
            setText(option.textRes)
            tag = option.id
            gravity = Gravity.CENTER_VERTICAL
            val padding = (16 * density).toInt()
            setPadding(padding, padding, padding, padding)
            setTextColor(Color.WHITE)
            background = rowBackground(density)
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            isSelected = option.isSelected
            setOnClickListener { row ->
                // Only one row of the list stays selected.
                (row.parent as? ViewGroup)?.children?.forEach {
                    if (it.tag != option.id) it.isSelected = false
                }
                row.isSelected = true
                onSelected(option)
            }
        }
    }

    /** An empty view [heightPx] high that separates two rows. */
    fun createSeparator(context: Context, heightPx: Float): View =
        View(context).apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx.toInt())
        }

    /** The same as [createOptionView]. */
    fun createOptionButton(context: Context, option: Question, onSelected: (Question) -> Unit): View =
        createOptionView(context, option, onSelected)

    /** The same as [createSeparator]. */
    fun createSpace(context: Context, heightPx: Float): View = createSeparator(context, heightPx)

    /** Rounded outline; filled while the row is selected. */
    private fun rowBackground(density: Float): StateListDrawable {
        fun shape(fill: Int) = GradientDrawable().apply {
            cornerRadius = 12 * density
            color = ColorStateList.valueOf(fill)
            setStroke((1 * density).toInt(), Color.WHITE)
        }
        return StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_selected), shape(Color.argb(0x66, 0xFF, 0xFF, 0xFF)))
            addState(intArrayOf(), shape(Color.TRANSPARENT))
        }
    }
    /**
     * Adds one chip (icon over title) per option to [container] and lets [flow] lay them out. With
     * [singleChoice] a tap picks that option alone; otherwise a tap switches it on or off; then
     * [onSelected] gets the tapped option. The options keep the choice, so chips made again later
     * show it.
     */
    fun addFlowOptions(
        container: ConstraintLayout,
        flow: Flow,
        options: List<QuestionOption>,
        singleChoice: Boolean,
        onSelected: (QuestionOption) -> Any? = {},
    ) {
        val context = container.context
        val density = context.resources.displayMetrics.density
        val ids = options.map { option ->
            val chip = TextView(context).apply {
                id = View.generateViewId()
                tag = option.id
                setText(option.titleRes)
                setCompoundDrawablesWithIntrinsicBounds(0, option.iconRes, 0, 0)
                compoundDrawablePadding = (8 * density).toInt()
                gravity = Gravity.CENTER
                val padding = (12 * density).toInt()
                setPadding(padding, padding, padding, padding)
                setTextColor(Color.WHITE)
                background = rowBackground(density)
                isSelected = option.isSelected
                setOnClickListener { tapped ->
                    if (singleChoice) {
                        options.forEach { it.isSelected = it === option }
                        container.children.forEach { if (it.tag is Int) it.isSelected = it.tag == option.id }
                    } else {
                        option.isSelected = !option.isSelected
                        tapped.isSelected = option.isSelected
                    }
                    onSelected(option)
                }
            }
            container.addView(
                chip,
                ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            chip.id
        }
        flow.referencedIds = ids.toIntArray()
    }
}
