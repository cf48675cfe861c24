/*
 * Turns one integer variant into one of several callbacks, so one class can hold different
 * receivers. Variants 0 to 2 delete a record by numeric id from a DatabaseStorage while holding
 * its lock. Variant 3 passes a string to a UrlResolver. The remaining variants keep the onboarding
 * question screens to a single choice. They clear every other option in both the views and the
 * view-model list, then show or hide the continue button depending on whether anything is still
 * selected.
 */
package ui.onboarding.callbacks

import androidx.core.view.forEach
import app.onboarding2.Question
import com.amplitude.android.migration.DatabaseStorage
import app.onboarding2.QuestionOption
import ru.garretia.talbenex.ui.onboarding.form.MainGoalsFragment
import ru.garretia.talbenex.ui.onboarding.form.MeditationExperienceFragment
import ru.garretia.talbenex.ui.onboarding.form.MoodFragment
import ru.garretia.talbenex.ui.onboarding.form.PracticeFragment
import urls.UrlResolver
import views.fadeInView
import views.fadeOutQuickly
import views.getFlowReferencedViews
import views.slideInView
import views.slideOutView

/**
 * The variant fixes which receiver and value types invoke expects. If either has the wrong type,
 * the cast throws ClassCastException when invoke runs.
 */
class SelectionCallback(
    val variant: Int,
    private val receiver: Any,
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? = when (variant) {
        0 -> {
            val self = receiver as DatabaseStorage
            // Locking the storage object stops the removal from interleaving with any other code
            // that synchronizes on the same instance.
            synchronized(self) {
                // Any Number works as the id. toLong drops the fraction, so 3.9 becomes 3.
                self.removeEvent((value as Number).toLong())
            }
            Unit
        }

        1 -> {
            val self = receiver as DatabaseStorage
            synchronized(self) {
                self.removeIdentify((value as Number).toLong())
            }
            Unit
        }

        2 -> {
            val self = receiver as DatabaseStorage
            synchronized(self) {
                // Interceptor identifies are tracked only once currentDbVersion reaches 4. Values
                // that arrive earlier are dropped.
                if (self.currentDbVersion >= 4) {
                    self.removeInterceptedIdentify((value as Number).toLong())
                }
            }
            Unit
        }

        3 -> {
            (receiver as UrlResolver).resolveUrl(value as String)
        }

        4 -> {
            val quote = value as QuestionOption
            val self = receiver as MainGoalsFragment
            val ids = getFlowReferencedViews(self.binding.flow)
            // Views whose tag equals the chosen option's id keep their current state, and all
            // others are deselected.
            ids.forEach {
                if (it.tag != quote.id) {
                    it.isSelected = false
                }
            }

            // Only model items sharing the chosen id keep their selected flag, so the list matches
            // the views.
            self.viewModel.value.benefitItems.forEach {
                if (it.id != quote.id) it.selected = false
            }
            val selectedFactory = self.viewModel.value.benefitItems.find { item ->
                item.selected
            }
            // Nothing left selected means the button hides with no delay and the description fades
            // back in. If something is selected, the button only animates in while its alpha is 0,
            // so repeated taps do not restart the slide.
            if (selectedFactory == null) {
                slideOutView(self.binding.mbContinue, 0)
                fadeInView(self.binding.tvDesc, 300)
            } else if (self.binding.mbContinue.alpha == 0f) {
                fadeOutQuickly(self.binding.tvDesc)
                slideInView(self.binding.mbContinue, 300)
            }
            Unit
        }

        5 -> {
            val question = value as Question
            val self = receiver as MeditationExperienceFragment
            // Here the children of llItems are scanned directly rather than flow references, and
            // the button uses duration 0 in both directions.
            self.binding.llItems.forEach {
                if (it.tag != question.id) {
                    it.isSelected = false
                }
            }
            self.viewModel.value.experienceOptions.forEach {
                if (it.id != question.id) it.selected = false
            }
            val selectedFactory = self.viewModel.value.experienceOptions.find { item ->
                item.selected
            }
            if (selectedFactory == null) {
                slideOutView(self.binding.mbContinue, 0)
            } else if (self.binding.mbContinue.alpha == 0f) {
                slideInView(self.binding.mbContinue, 0)
            }
            Unit
        }

        6 -> {
            val question = value as Question
            val self = receiver as MoodFragment
            self.binding.llItems.forEach {
                if (it.tag != question.id) {
                    it.isSelected = false
                }
            }
            self.viewModel.value.moodOptions.forEach {
                if (it.id != question.id) it.selected = false
            }
            val selectedFactory = self.viewModel.value.moodOptions.find { item ->
                item.selected
            }
            if (selectedFactory == null) {
                slideOutView(self.binding.mbContinue, 0)
            } else if (self.binding.mbContinue.alpha == 0f) {
                slideInView(self.binding.mbContinue, 0)
            }
            Unit
        }

        else -> {
            // The value is only type-checked here. Other options are not cleared; practiceItems is
            // only read to decide the button state.
            value as QuestionOption
            val self = receiver as PracticeFragment
            val selectedFactory = self.viewModel.value.practiceItems.find { item ->
                item.selected
            }
            if (selectedFactory == null) {
                slideOutView(self.binding.mbContinue, 0)
                fadeInView(self.binding.tvDesc, 300)
            } else if (self.binding.mbContinue.alpha == 0f) {
                fadeOutQuickly(self.binding.tvDesc)
                slideInView(self.binding.mbContinue, 300)
            }
            Unit
        }
    }
}
