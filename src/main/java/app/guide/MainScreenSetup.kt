/*
 * Runs one of two setup steps for the main fragment's view, picked by mode: mode 0 pushes the
 * quote below the toolbar title, and any other mode loads the app icon, starts fade-in animations
 * on the quote title and author, and schedules a battery optimization check.
 */
package app.guide

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import coil.load
import app.util.startAnimation
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.download2.dpToPxGlobal
import ru.garretia.talbenex.R
import ru.garretia.talbenex.ui.main.FragmentMain
import kotlin.math.roundToInt
import kotlin.coroutines.EmptyCoroutineContext
import app.guide.MainFragmentActions as FragmentMainCallback

class MainScreenSetup(
    private val fragment: FragmentMain,
    private val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                // Places the quote below the app name header
                val params = fragment.binding.quote.layoutParams as ConstraintLayout.LayoutParams
                // Before layout the toolbar height reads 0, leaving only the 16 dp part; once
                // measured, if dpToPxGlobal(16f) gives 42.0 and the toolbar is 56 px, the margin
                // is 98 px.
                params.topMargin =
                    dpToPxGlobal(16f).roundToInt() + fragment.binding.toolbarAppName.height
                fragment.binding.quote.layoutParams = params
            }
            else -> {
                fragment.binding.appIcon.load(R.drawable.talbenex, fragment.imageLoader)
                val context = fragment.requireContext()
                context.startAnimation(
                    fragment.binding.quoteTitle,
                    R.anim.show_view_from_alpha,
                    1_000,
                    FragmentMainCallback(fragment, 2)
                )
                fragment.requireContext().startAnimation(
                    fragment.binding.quoteAuthor,
                    R.anim.show_view_from_alpha,
                    2_500,
                    FragmentMainCallback(fragment, 3)
                )
                val launchContext = EmptyCoroutineContext
                // Scoped to the view lifecycle, so the delayed check is cancelled if the view is
                // destroyed within that second.
                fragment.viewLifecycleOwner.lifecycleScope.launch(launchContext) {
                    delay(1_000)
                    fragment.checkBatteryOptimization()
                }
            }
        }
    }
}
