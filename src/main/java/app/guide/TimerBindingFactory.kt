/*
 * Builds a `FragmentTimerBinding` from an inflated root view by looking up seven required child
 * views by id in a fixed order. Each lookup runs only if every earlier one found its view. Before
 * each lookup, `i` is set to the id being searched for. When a view is missing, control falls
 * through to the final throw, and `i` still holds the id that failed, so the error names the first
 * missing view.
 */
package app.guide

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import ru.garretia.talbenex.R
import ru.garretia.talbenex.databinding.FragmentTimerBinding

/**
 * As a `Function1`, this object can be passed anywhere a function from View to
 * FragmentTimerBinding is expected.
 */
internal object TimerBindingFactory : Function1<View, FragmentTimerBinding> {
    override fun invoke(rootView: View): FragmentTimerBinding {
        val view = rootView
        // `i` starts at the first id, so a missing addButton is reported by its own name.
        var i = R.id.addButton
        val addButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.addButton)
        if (addButton != null) {
            i = R.id.buttonSkip
            val buttonSkip = ViewBindings.findChildViewById<TextView>(view, R.id.buttonSkip)
            if (buttonSkip != null) {
                i = R.id.content
                val content = ViewBindings.findChildViewById<NestedScrollView>(view, R.id.content)
                if (content != null) {
                    i = R.id.guideNoviceView
                    val guideNoviceView = ViewBindings.findChildViewById<View>(view, R.id.guideNoviceView)
                    if (guideNoviceView != null) {
                        i = R.id.list
                        val list = ViewBindings.findChildViewById<RecyclerView>(view, R.id.list)
                        if (list != null) {
                            i = R.id.message
                            val message = ViewBindings.findChildViewById<TextView>(view, R.id.message)
                            if (message != null) {
                                i = R.id.startButton
                                val startButton = ViewBindings.findChildViewById<Button>(view, R.id.startButton)
                                if (startButton != null) {
                                    // This cast requires the root to be a ConstraintLayout. Any
                                    // other root type fails here with a ClassCastException, not
                                    // the missing-view error below.
                                    view as ConstraintLayout
                                    return FragmentTimerBinding(
                                        addButton,
                                        buttonSkip,
                                        content,
                                        guideNoviceView,
                                        list,
                                        message,
                                        startButton
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // This line is reached only when a lookup returned null. `getResourceName` turns the id
        // left in `i` into its full resource name for the message.
        throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(i)))
    }
}
