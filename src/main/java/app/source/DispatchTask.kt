/*
 * Bundles many unrelated zero-argument actions behind one Function0, choosing the action by the
 * integer kind fixed at construction and casting the single captured value to whatever that action
 * needs. invoke is the entry point: most kinds return a computed value such as a name set, a list,
 * a type object, a serial descriptor, a hash code, a string, a ViewModelStore or an inflated
 * timer-picker binding. Kinds 11 to 14, and any kind not matched in invoke (6, for instance), run
 * execute for side effects and return Unit. If the captured value has the wrong type for the kind,
 * the cast throws ClassCastException.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.source

import android.content.Intent
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.listeners.Analytics
import app.picker.FragmentAccessor
import app.binding.TimerPickerBinding
import app.audio.PlayCountRecorder
import app.util.MeditationHelper
import app.util.ViewFinder
import app.playback.StreamState
import app.types.ClassElement
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils
import kotlinx.serialization.PolymorphicSerializer
import app.config.GeneratedSerialDescriptor as PluginGeneratedSerialDescriptor
import app.config.ContextBoundDescriptor
import kotlinx.serialization.descriptors.PolymorphicKind
import app.types.TypeUtils
import kotlinx.serialization.descriptors.buildSerialDescriptor
import app.util.SerializerUtils
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.serialization.descriptors.SerialDescriptor
import ru.garretia.talbenex.R
import ru.garretia.talbenex.ui.main.FragmentProfile
import ru.garretia.talbenex.ui.main.FragmentTimer
import ru.garretia.talbenex.ui.main.MainFragment
import ru.garretia.talbenex.ui.main.timer.TimerSelectorActivity
import ru.garretia.talbenex.views.BlurDialog
import ru.garretia.talbenex.workers.AudioPlayerService

/**
 * Zero-argument lambda whose behaviour is selected by [kind] and which acts on the single
 * [captured] value.
 */
class DispatchTask(val kind: Int, val captured: Any?) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * For kind 1, reads the container and selection from the captured pair, runs select with the
     * source key and copies the result into a list. Every other kind, which from invoke means kind
     * 5, treats the captured value as a LazyProvider and calls its factory. The result is null
     * when the factory is null or returns null.
     */
    fun computeList(): List<*>? = when (kind) {
        1 -> {
            val source = captured as ListSource
            val entry = source.pair
            val container = (entry.first as ContainerHolder).container
            val selection = entry.second as SelectionHolder
            container.select(source.key, selection).toList()
        }
        else -> {
            val factory = (captured as LazyProvider).factory
            factory?.invoke() as List<*>?
        }
    }

    /**
     * Dispatches on kind and returns the action's result. Side-effect kinds yield Unit, so callers
     * must not expect a value from them.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val provider = captured as SetProvider
            val extraNames = provider.extraNames()
            // A null extra-name set makes the whole result null, not an empty set. Otherwise the
            // base names, the owner's member keys and the extra names are merged, and union keeps
            // each name only once.
            if (extraNames != null) {
                provider.baseNames().union(provider.owner.members.keys).union(extraNames)
            } else {
                null
            }
        }
        1 -> computeList()
        // The resolved type is wrapped in a TypeContext at every call rather than returned bare.
        2 -> TypeContext((captured as TypeResolver).resolve())
        3 -> {
            val h0 = captured as ArgumentHolder
            TypeUtils.fromElement((h0.element as ClassElement))
        }
        4 -> {
            val e0 = captured as TypeProjection
            // The projection's string form becomes the argument of an error type of kind
            // CANNOT_COMPUTE_ERASED_BOUND.
            ErrorUtils.createErrorType(ErrorTypeKind.CANNOT_COMPUTE_ERASED_BOUND, e0.toString())
        }
        5 -> computeList()
        7 -> {
            val d = captured as PolymorphicSerializer<*>
            // Builds an open polymorphic descriptor with no type parameters; the element setup is
            // delegated to PolymorphicLambda with kind 3 and the same serializer.
            val descriptor = buildSerialDescriptor(
                "kotlinx.serialization.Polymorphic",
                PolymorphicKind.OPEN,
                *arrayOf<SerialDescriptor>(),
                builder = PolymorphicLambda(3, d)
            )
            val baseClass = d.baseClass
            // The descriptor is tied to the serializer's base class, so lookups through it are
            // bound to that class.
            ContextBoundDescriptor(descriptor, baseClass)
        }
        8 -> {
            val descriptor = captured as PluginGeneratedSerialDescriptor
            // The hash mixes the descriptor with its own type parameters, so the same descriptor
            // with different parameters hashes differently.
            SerializerUtils.combinedHashCode(descriptor, descriptor.typeParameters)
        }
        9 -> captured as TypeHolder
        // For example, parameters rendering as "x" produce "| >> parameters x ".
        10 -> "| >> parameters ${captured as Parameters} "
        11 -> { execute(); Unit }
        12 -> { execute(); Unit }
        13 -> { execute(); Unit }
        14 -> { execute(); Unit }
        15 -> {
            // Reading value forces the lazy on the first call; the object it yields must be a
            // ViewModelStoreOwner.
            val len0 = captured as Lazy<*>
            (len0.value as ViewModelStoreOwner).viewModelStore
        }
        16 -> {
            val fragment = captured as FragmentAccessor
            // Inflates with a null parent and attachToRoot false, so the view comes back detached
            // and whoever uses the binding must attach it.
            val rootView =
                LayoutInflater.from(fragment.requireContext()).inflate(R.layout.layout_snap_time_picker_dialog, null, false)
            // Every required child is looked up in turn, and the first one that is missing throws
            // NullPointerException naming its resource. Some children, such as the time container,
            // the minutes and seconds dividers, the barrier and the selected-value area, are only
            // checked for presence and are not passed to the binding.
            val blurView = ViewBindings.findChildViewById<View>(rootView, R.id.blurView) as BlurDialog?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        rootView.getResources().getResourceName(R.id.blurView)
                    }"
                )
            val buttonConfirm = ViewBindings.findChildViewById<View>(rootView, R.id.button_confirm) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        rootView.getResources().getResourceName(R.id.button_confirm)
                    }"
                )
            val hourDivider = ViewBindings.findChildViewById<View>(rootView, R.id.hourDivider) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        rootView.getResources().getResourceName(R.id.hourDivider)
                    }"
                )
            ViewBindings.findChildViewById<View>(rootView, R.id.layout_time_container) as LinearLayout?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        rootView.getResources().getResourceName(R.id.layout_time_container)
                    }"
                )
            ViewBindings.findChildViewById<View>(rootView, R.id.minutesDivider) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        rootView.getResources().getResourceName(R.id.minutesDivider)
                    }"
                )
            val recyclerViewHour = ViewBindings.findChildViewById<View>(rootView, R.id.recycler_view_hour) as RecyclerView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        rootView.getResources().getResourceName(R.id.recycler_view_hour)
                    }"
                )
            val recyclerViewMinute = ViewBindings.findChildViewById<View>(rootView, R.id.recycler_view_minute) as RecyclerView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        rootView.getResources().getResourceName(R.id.recycler_view_minute)
                    }"
                )
            val recyclerViewSeconds = ViewBindings.findChildViewById<View>(rootView, R.id.recycler_view_seconds) as RecyclerView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        rootView.getResources().getResourceName(R.id.recycler_view_seconds)
                    }"
                )
            ViewBindings.findChildViewById<View>(rootView, R.id.secondsDivider) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        rootView.getResources().getResourceName(R.id.secondsDivider)
                    }"
                )
            ViewBindings.findChildViewById<View>(rootView, R.id.snap_time_picker_barrier_bottom) as Barrier?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        rootView.getResources().getResourceName(R.id.snap_time_picker_barrier_bottom)
                    }"
                )
            val textViewTimePrefix = ViewBindings.findChildViewById<View>(rootView, R.id.text_view_time_prefix) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        rootView.getResources().getResourceName(R.id.text_view_time_prefix)
                    }"
                )
            val textViewTimeSuffix = ViewBindings.findChildViewById<View>(rootView, R.id.text_view_time_suffix) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        rootView.getResources().getResourceName(R.id.text_view_time_suffix)
                    }"
                )
            ViewBindings.findChildViewById<View>(rootView, R.id.view_selected_value_area)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        rootView.getResources().getResourceName(R.id.view_selected_value_area)
                    }"
                )
            // The layout root must be a FrameLayout, or this cast throws. The binding keeps the
            // root and the nine views captured above.
            TimerPickerBinding(
                (rootView as FrameLayout), blurView, buttonConfirm, hourDivider,
                recyclerViewHour, recyclerViewMinute, recyclerViewSeconds,
                textViewTimePrefix, textViewTimeSuffix
            )
        }

        else -> { execute(); Unit }
    }

    /**
     * Runs the side-effect actions. Kinds 11 to 14 act on UI objects, and every other kind is
     * treated as a playback tick on an AudioPlayerService.
     */
    fun execute() {
        when (kind) {
            11 -> {
                val profile: FragmentProfile = captured as FragmentProfile
                // GONE also removes the novice guide from layout, so neighbouring views take its
                // space.
                profile.binding.guideNoviceView.setVisibility(View.GONE)
            }
            // Resets the timer fragment's state to 0.
            12 -> (captured as FragmentTimer).updateState(0)
            13 -> {
                // Swaps the main background only when the time of day has changed since the last applied value.
                val mainFragment = captured as MainFragment
                val newCurrentTime = MeditationHelper.currentTimeOfDay()
                Analytics.currentTimeOfDay = newCurrentTime
                if (Analytics.appliedTimeOfDay != newCurrentTime) {
                    // Maps the time-of-day ordinal to a background: 2 gives morning, 3 or 4 give
                    // night, and anything else gives day. For example, ordinal 3 selects
                    // night_background_main.
                    val newBackgroundRes = when (newCurrentTime.ordinal) {
                        2 -> R.drawable.morning_background_main
                        3, 4 -> R.drawable.night_background_main
                        else -> R.drawable.day_background_main
                    }
                    // A missing current resource counts as 0. The update and the animation restart
                    // run only when the chosen resource differs from the one shown.
                    val currentRes = (mainFragment.viewModel.backgroundRes.current() as Int?) ?: 0
                    if (newBackgroundRes != currentRes) {
                        mainFragment.viewModel.backgroundRes.update(newBackgroundRes)
                        if (mainFragment.viewModel.isAnimating()) {
                            // The animation is restarted only when one is already running, so an
                            // idle screen does not start animating.
                            mainFragment.viewModel.restartAnimation()
                        }
                    }
                    // The applied time of day is recorded even when the resource did not change.
                    // Later calls therefore skip all of this work until the time of day moves on.
                    Analytics.appliedTimeOfDay = Analytics.currentTimeOfDay
                }
            }
            14 -> {
                val self = captured as TimerSelectorActivity
                val presetDescriptionView = self.binding.message
                presetDescriptionView.setVisibility(View.GONE)
            }
            else -> {
                val service = captured as AudioPlayerService
                // The counter is pre-incremented, so the first tick sees 1. For example, ticks 15
                // and 30 record while a stream plays, but tick 15 during a pause records nothing
                // and the next chance is 30.
                val ticks = ++service.repeatCount

                // While a stream plays, the play counter is recorded every 15th tick.
                if (service.streamState == StreamState.STREAM_PLAYING && ticks % 15 == 0) {
                    // The recording is launched in GlobalScope and is not awaited, so the tick
                    // goes on to broadcast without waiting for it.
                    GlobalScope.launch { PlayCountRecorder(service).record() }
                }

                // The service's state is broadcast on every tick, whether or not a play count was
                // recorded.
                service.broadcastState()

                val intent = Intent("ru.garretia.talbenex.TARGET_PROGRESS_UPDATE")
                // The progress extra sent here is always 1.
                intent.putExtra("ru.garretia.talbenex.TARGET_PROGRESS", 1)

                // From API 34 (UPSIDE_DOWN_CAKE) upward, the broadcast is restricted to this app's
                // own package; on older versions it goes out without a package set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    intent.setPackage(service.packageName)
                }
                service.sendBroadcast(intent)
            }
        }
    }
}
