/*
 * The four untyped constructor slots are read differently per case. For view models they hold the
 * activity, qualifier, extras producer and parameters; for the progress case they hold the view
 * holder, the ExoPlayer, the meditation listener and the meditation list. A slot of the wrong type
 * fails with ClassCastException only when invoke runs.
 */
package app.talbenex.player

import android.text.format.DateFormat
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.media3.exoplayer.ExoPlayer
import com.google.android.material.progressindicator.LinearProgressIndicator
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import app.adapters.JointMeditationViewHolder
import app.listeners.MediationListener as JointMeditationListener
import app.playback.PlaybackStatus
import app.breathing.ApiViewModel
import app.breathing.ApiViewModel2
import app.breathing.BreathingViewModel
import app.breathing.DeeplinkViewModel
import app.breathing.HomeViewModel
import app.breathing.MainViewModel
import app.breathing.NavigationViewModel
import app.breathing.StartupViewModel
import app.breathing.SubscriptionViewModel
import ru.garretia.talbenex.data.model.JointMeditationItem
import java.util.Date
import kotlin.math.roundToInt
import kotlin.reflect.KClass

/**
 * Cases 0..9 resolve a Koin view model for the activity. Any other case updates the progress
 * through the current hour and, at the top of the hour, binds a newly picked joint meditation.
 */
class ViewModelLambda(
    private val owner: Any,
    private val property: Any?,
    private val extrasProducer: Any?,
    private val factoryProducer: Any?,
    private val caseIndex: Int,
) : () -> Any {

    override fun invoke(): Any {
        if (caseIndex in 0..9) return createViewModel()
        // Seconds elapsed in the current hour, taken from the minute and second fields; at
        // 12:30:00 this is 30 * 60 + 0 = 1800.
        val currentHours = DateFormat.format("mm", Date()).toString().toFloat() * 60 +
            DateFormat.format("ss", Date()).toString().toFloat()
        // As a percentage of the hour, 1800 / 3600 * 100 = 50f, which rounds to 50 for the
        // indicator; it is exactly 0f only at mm:ss 00:00.
        val progressP = currentHours / 3600 * 100
        val holder = owner as JointMeditationViewHolder
        (holder.binding.progressIndicator as LinearProgressIndicator).setProgress(progressP.roundToInt())
        // Both rebinding branches below run only while the clock reads minute 0 and second 0 of an
        // hour.
        val isNewYear = progressP == 0f
        val meditations = factoryProducer as List<JointMeditationItem>
        // The playing branch returns early and leaves the holder's play state unchanged, while the
        // branch below sets STOPPED before rebinding.
        if (isNewYear && (property as ExoPlayer).isPlaying) {
            (property as ExoPlayer).seekTo(
                JointMeditationViewHolder.computeDailyIndex((property as ExoPlayer).currentTimeline.windowCount),
                0L,
            )
            (property as ExoPlayer).playWhenReady = true
            holder.bindItem(
                extrasProducer as JointMeditationListener,
                property as ExoPlayer,
                meditations[JointMeditationViewHolder.computeDailyIndex(meditations.size)],
            )
            return Unit
        }
        if (progressP == 0f) {
            holder.playState = PlaybackStatus.STOPPED
            holder.bindItem(
                extrasProducer as JointMeditationListener,
                property as ExoPlayer,
                meditations[JointMeditationViewHolder.computeDailyIndex(meditations.size)],
            )
        }
        return Unit
    }

    @OptIn(KoinInternalApi::class)
    private fun createViewModel(): Any {
        val activity = owner as ComponentActivity
        // Cases 1 and 4 both resolve DeeplinkViewModel, and case 9 falls through to
        // SubscriptionViewModel.
        val initializer: KClass<out ViewModel> = when (caseIndex) {
            0 -> ApiViewModel::class
            1 -> DeeplinkViewModel::class
            2 -> ApiViewModel2::class
            3 -> HomeViewModel::class
            4 -> DeeplinkViewModel::class
            5 -> MainViewModel::class
            6 -> StartupViewModel::class
            7 -> BreathingViewModel::class
            8 -> NavigationViewModel::class
            else -> SubscriptionViewModel::class
        }
        // Extras come from the supplied producer when there is one, otherwise from the activity's
        // defaults; the view model is kept in the activity's ViewModelStore.
        return resolveViewModel(
            initializer,
            activity.viewModelStore,
            extras = (extrasProducer as (() -> CreationExtras)?)?.invoke() ?: activity.defaultViewModelCreationExtras,
            qualifier = property as Qualifier?,
            scope = activity.getKoinScope(),
            parameters = factoryProducer as ParametersDefinition?,
        )
    }
}
