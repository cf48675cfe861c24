/*
 * Runs one deferred action chosen by mode, casting the three untyped constructor values to
 * whatever that action needs, so a mode paired with the wrong objects fails with
 * ClassCastException only when run() executes. The actions cover several areas. One starts
 * EmojiCompat font metadata loading on a supplied pool. Some do fragment view and transition
 * bookkeeping. Others forward playback queue, load, session-error and format events to an
 * EventCollector or listener, or finish a login from returned extras. Others deliver an HTTP
 * result, or log a personalization choice. Two update a progress dial's animation, background,
 * texts and style. Nothing is stored between runs except what each action writes into the objects
 * it receives.
 */
package app.lifecycle

import analytics.EventCollector
import analytics.FormatEventDispatch
import analytics.PeriodQueueTracker
import analyticsbridge.EventLogger
import analyticsbridge.EventLoggerImpl
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.Pair
import android.view.View
import androidx.fragment.app.h_2
import androidx.fragment.app.i_2
import androidx.fragment.app.n_2
import androidx.fragment.app.r1_2
import androidx.fragment.app.z1_2
import anim.ProgressAnimation
import app.talbenex.player.TargetTouchListener
import app.util.MeditationHelper
import choicelog.ChoiceLog
import collect.ListBuilder
import collect.ListCopies
import com.appsflyer.internal.AFa1cSDK
import com.appsflyer.internal.AFc1iSDK
import com.google.android.gms.internal.measurement.h3_2
import com.qonversion.android.sdk.internal.FacebookAttribution
import concurrent.LoadCallback
import configstore.FetchedConfig
import drm.EventDispatcher
import drm.SessionEventListener
import emoji.BackgroundFontLoader
import emojiconfig.DefaultConfigFactory
import http.CallbackForwarder
import http.ForwardingCall
import http.HttpResponse
import http.ResponseCallback
import inject.ComponentProvider
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.ThreadPoolExecutor
import listeners.ListenerInfo
import login.CustomTabLoginHandler
import login.LoginRequest
import login.NativeLoginHandler
import mathutil.MathUtils
import media.TrackFormat
import personalization.Personalization
import player.DecoderReuseInfo
import player.MediaQueueNotifier
import player.MediaSourceListenerHub
import player.PlayerComponentListener
import player.PlayerEngine
import ru.garretia.talbenex.R
import ru.garretia.talbenex.ui.TargetFragment
import ru.garretia.talbenex.ui.onboarding.FragmentOnboardingTarget
import sdk.SdkException
import sdk.ServiceException
import source.LoadData
import source.MediaSourceListener
import source.PeriodId
import state.ProgressHolder
import timeformat.TimeFormatter
import video.VideoEventDispatcher
import video.VideoEventListener

// Runnable that performs one of several deferred actions, selected by [mode],
// on the three objects it was created with.
class DelegatingRunnable(
    @JvmField val receiver: Any,
    @JvmField val argument: Any,
    @JvmField val extra: Any,
    @JvmField val mode: Int,
) : Runnable {

    // Logs a personalization assignment once per experiment choice.
    private fun reportPersonalization() {
        val self = receiver as Personalization
        val experimentId = argument as String
        val result = extra as FetchedConfig
        val choiceLog = self.store
        // Returns before touching loggedChoices when the provider yields no EventLogger, so a
        // later run for the same experiment can still log.
        val logger = (choiceLog.connectorProvider as ComponentProvider).get() as EventLogger? ?: return
        val choices = result.personalizationMetadata
        // Both the personalization metadata and the configs must hold at least one entry; either
        // being empty ends the call without logging.
        if (choices.length() < 1) return
        val values = result.configs
        if (values.length() < 1) return
        val choice = choices.optJSONObject(experimentId) ?: return
        val choiceString = choice.optString("choiceId")
        // A missing or empty choiceId for this experiment ends the call, so no entry is recorded
        // for it.
        if (choiceString.isEmpty()) {
            return
        }

        val store = choiceLog.loggedChoices as MutableMap<Any?, Any?>
        // The compare and the write share the map's lock, so concurrent runs with the same
        // experiment and choice log once. Example: the map holds exp→c1, so a run with c1 returns,
        // while a run with c2 stores c2 and logs again.
        synchronized(store) {
            if (choiceString == store[experimentId]) {
                return
            }
            store[experimentId] = choiceString
        }
        // The assignment payload pairs the experiment key with its value from the configs;
        // arm_index is -1 when the choice has no armIndex.
        val payloadString = Bundle()

        payloadString.putString("arm_key", experimentId)
        payloadString.putString("arm_value", values.optString(experimentId))
        payloadString.putString("personalization_id", choice.optString("personalizationId"))
        payloadString.putInt("arm_index", choice.optInt("armIndex", -1))
        payloadString.putString("group", choice.optString("group"))

        val eventLogger = logger as EventLoggerImpl
        // Two events are sent in this order: the assignment first, then _fpc carrying only the
        // choice id.
        eventLogger.logEvent(payloadString, "fp", "personalization_assignment")

        val payloadString2 = Bundle()

        payloadString2.putString("_fpid", choiceString)
        eventLogger.logEvent(payloadString2, "fp", "_fpc")
    }

    override fun run() {
        // Modes 0–9 and 11–20 have their own branches; 10 and every other value take the else
        // branch.
        when (mode) {
            0 -> {
                val warmer = receiver as BackgroundFontLoader
                val handle = argument as LoadCallback
                val pool = extra as ThreadPoolExecutor
                try {
                    // A null factory result is turned into a throw, so a missing font provider
                    // reaches the same catch as a failed load.
                    val ws = DefaultConfigFactory.create(warmer.context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val sm = ws.metadataLoader as FontMetadataLoader
                    // The pool is assigned under the loader's own lock before load() is called.
                    synchronized(sm.lock) { sm.executor = pool }
                    ws.metadataLoader.load(ExecutorLoadCallback(handle, pool))
                } catch (t: Throwable) {
                    // On failure the callback is told first, then the pool is shut down; on
                    // success the pool goes on to ExecutorLoadCallback together with the handle.
                    handle.onFailed(t)
                    pool.shutdown()
                }
            }
            1 -> {
                val pending = receiver as MutableList<z1_2>
                val op = argument as z1_2
                // Only an op still in the list is removed and handed on. A second run for the same
                // op finds it gone and does nothing.
                if (pending.contains(op)) {
                    pending.remove(op)
                    n_2.a(op)
                }
            }
            2 -> {
                val child = argument as View
                val bounds = extra as Rect
                r1_2.g(child, bounds)
            }
            3 -> {
                val mgr = receiver as n_2
                val exiting = argument as View
                val animInfo: i_2 = extra as h_2
                // mgr.a is used as a ViewGroup here, since endViewTransition belongs to ViewGroup;
                // it runs before animInfo.a().
                mgr.a.endViewTransition(exiting)
                animInfo.a()
            }
            4 -> {
                val flow = receiver as MediaQueueNotifier
                val listener = argument as ListBuilder

                val impressionsList = extra as PeriodId
                val s1viem = listener.build()
                val itemOut = flow.collector as EventCollector
                val p2 = itemOut.player
                val sStageData = itemOut.queueTracker
                // The tracker's queue is always replaced with a copy of the built list, even when
                // that list is empty.
                sStageData.queue = ListCopies.copyOf(s1viem)
                // Playing and reading periods change only for a non-empty list. The first element
                // becomes playing and the given PeriodId becomes reading; an empty list leaves
                // both as they were.
                if (s1viem.isNotEmpty()) {
                    sStageData.playingPeriod = s1viem[0] as PeriodId
                    sStageData.readingPeriod = impressionsList
                }
                // currentPeriod is computed from the new queue only when none is set yet, so an
                // existing value is kept.
                if (sStageData.currentPeriod == null) {
                    sStageData.currentPeriod = PeriodQueueTracker.findCurrentPeriod(
                        p2,
                        sStageData.queue,
                        sStageData.playingPeriod,
                        sStageData.period
                    )
                }
                val driver = p2 as PlayerEngine
                // update() runs last, after every tracker field for this run has been written.
                sStageData.update(driver.timeline())
            }
            5 -> {
                val dict = receiver as h3_2
                val info = argument as Pair<*, *>
                val status = extra as LoadData
                val pConvJsonFetchProductsSuccess = (dict.E as MediaSourceListenerHub).analytics
                // The pair is unpacked as an Int and a nullable PeriodId and passed unchanged,
                // together with the third value; mode 6 does the same for session errors.
                val code = info.first as Int
                val conv = info.second as PeriodId?
                (pConvJsonFetchProductsSuccess as EventCollector).onMediaData(code, conv, status)
            }
            6 -> {
                val dict = receiver as h3_2
                val info = argument as Pair<*, *>
                val err = extra as Exception
                val h1 = (dict.E as MediaSourceListenerHub).analytics
                val code = info.first as Int
                val conv = info.second as PeriodId?
                (h1 as EventCollector).onSessionError(code, conv, err)
            }
            7 -> {
                val dict = receiver as h3_2
                val req = argument as TrackFormat
                val resp = extra as DecoderReuseInfo

                // Modes 7 and 11 differ only in where the listener comes from, the event id (1009
                // vs 1017) and the final flag (1 vs 0).
                val driver = (dict.E as PlayerComponentListener).engine
                val p2 = driver.collector as EventCollector
                val cflow = p2.createEventTime()
                // One event time is created and used both as the sendEvent key and inside the
                // dispatch object.
                p2.sendEvent(cflow, 1009, FormatEventDispatch(cflow, req, resp, 1))
            }
            8 -> {
                val flow = receiver as EventDispatcher
                val err = argument as SessionEventListener
                val listener = extra as Exception
                // The window index and period id come from the dispatcher, not from the listener.
                err.onSessionError(flow.windowIndex, flow.periodId, listener)
            }
            9 -> {
                val dict = receiver as ListenerInfo
                val queue = argument as MediaSourceListener
                val status = extra as LoadData
                queue.onMediaData(dict.windowIndex, dict.periodId as PeriodId?, status)
            }
            11 -> {
                val dict = receiver as VideoEventDispatcher
                val req = argument as TrackFormat
                val resp = extra as DecoderReuseInfo
                val converter = dict.listener as VideoEventListener

                val driver = (converter as PlayerComponentListener).engine
                val p2 = driver.collector as EventCollector
                val cflow = p2.createEventTime()
                p2.sendEvent(cflow, 1017, FormatEventDispatch(cflow, req, resp, 0))
            }
            12 -> {
                // Modes 12, 13 and 17 forward their three values unchanged to a static helper on
                // the receiver's class.
                AFa1cSDK.e(receiver as AFa1cSDK, argument as Context, extra as Intent)
            }
            13 -> {
                AFc1iSDK.d(receiver as AFc1iSDK, argument as Throwable, extra as String)
            }
            14 -> {
                val resolver = receiver as CustomTabLoginHandler
                val req = argument as LoginRequest
                val extras = extra as Bundle
                try {
                    // If handleExtras throws SdkException, onComplete still runs once, with a null
                    // bundle and the exception; any other exception propagates out of run().
                    resolver.handleExtras(extras, req)
                    resolver.onComplete(req, extras, null)
                } catch (e: SdkException) {
                    resolver.onComplete(req, null, e)
                }
            }
            15 -> {
                val flow = receiver as NativeLoginHandler
                val req = argument as LoginRequest
                val resp = extra as Bundle
                try {
                    flow.handleExtras(resp, req)
                    flow.handleSuccess(resp, req)
                } catch (e: ServiceException) {
                    val r = e.error
                    flow.handleError(req, r.errorType, r.errorMessage(), r.errorCode.toString())
                } catch (e: SdkException) {
                    flow.handleError(req, null, e.message, null)
                }
            }
            16 -> {
                reportPersonalization()
            }
            17 -> {
                FacebookAttribution.a(
                    receiver as FacebookAttribution,
                    argument as ContentResolver,
                    extra as WeakReference<*>
                )
            }
            18 -> {
                val legacy = receiver as CallbackForwarder
                val err = argument as ResponseCallback
                val downloader = extra as HttpResponse
                val call = legacy.call as ForwardingCall
                // Cancellation is checked when this runs, so a call canceled after the response
                // arrived still gets IOException("Canceled") instead of the response.
                if (call.delegate.isCanceled()) {
                    err.onFailure(call, IOException("Canceled"))
                } else {
                    err.onResponse(call, downloader)
                }
            }
            19 -> {
                val legacy = receiver as CallbackForwarder
                val err = argument as ResponseCallback
                val downloader = extra as Throwable
                // Failures are forwarded as-is, with no cancellation check.
                err.onFailure(legacy.call as ForwardingCall, downloader)
            }
            20 -> {
                val touch = receiver as TargetTouchListener
                val progress = argument as ProgressHolder
                val target = extra as TargetFragment

                val lastProgress = touch.initialProgress.toDouble()
                var changeProgress: Float

                // The animation overshoots by 0.01 in the direction of motion. Previous 0.3 and
                // new 0.5 animates 0.5→0.51. An equal value falls to the else branch, so 0.5 and
                // 0.5 gives 0.5→0.49.
                if (lastProgress < progress.value.toDouble()) {
                    changeProgress = progress.value + 0.01f
                } else {
                    changeProgress = progress.value - 0.01f
                }
                ProgressAnimation(target.getBinding().motionLayout, progress.value, changeProgress).apply {
                    // Each update plays a 300 ms animation on the same motion layout, started at
                    // once.
                    setDuration(300)
                    target.getBinding().motionLayout.startAnimation(this)
                }

                target.updateBackground(progress.value)

                // The new value is stored before minutes are derived, so the next run compares
                // against it.
                touch.initialProgress = progress.value

                // Minutes are progress × 60 rounded; for example, 0.25 gives 15.
                target.updateTargetInfo(MathUtils.round(touch.initialProgress * 60), progress.value)
                val style = MeditationHelper.styleForProgress(progress.value)
                val styleRes = MeditationHelper.getStyleBackground(style)
                // The style is applied only when its background resource differs from the saved
                // one.
                if (touch.savedStyleRes != styleRes) {
                    touch.applyStyle(styleRes, style)
                }
            }
            else -> {
                val touch = receiver as TargetTouchListener
                val progress = argument as ProgressHolder
                // The extra value is only used for the animation; all other updates go through
                // touch.callbacks.
                val target = extra as FragmentOnboardingTarget

                val lastProgress = touch.initialProgress.toDouble()

                var changeProgress: Float

                if (lastProgress < progress.value.toDouble()) {
                    changeProgress = progress.value + 0.01f
                } else {
                    changeProgress = progress.value - 0.01f
                }
                ProgressAnimation(target.getBinding().motionLayout, progress.value, changeProgress).apply {
                    setDuration(300)
                    target.getBinding().motionLayout.startAnimation(this)
                }

                // The background and texts are updated on the listener's own screen.
                val onboarding = touch.callbacks as FragmentOnboardingTarget

                // At or below 0.5 the image fades out as progress rises: alpha is 1 at 0 and 0.5
                // at 0.25. A day-tagged image is retagged and switched to the night drawable.
                if (progress.value.toDouble() <= 0.5) {
                    onboarding.getBinding().background.setAlpha(1 - (progress.value / 0.5f))
                    if (onboarding.getBinding().background.getTag() == "day_background") {
                        onboarding.getBinding().background.tag = "night_background"
                        onboarding.getBinding().background.setImageResource(R.drawable.main_background_night)
                    }
                } else if (progress.value.toDouble() > 0.5) {
                    // Above 0.5, a night-tagged image is switched to day with alpha reset to 0
                    // first. The alpha then rises, reaching 0.5 at 0.75 and 1 at 1.0.
                    if (onboarding.getBinding().background.getTag() == "night_background") {
                        onboarding.getBinding().background.alpha = 0f
                        onboarding.getBinding().background.setTag("day_background")
                        onboarding.getBinding().background.setImageResource(R.drawable.day_background)
                    }

                    onboarding.getBinding().background.setAlpha((progress.value - 0.5f) / 0.5f)
                }

                touch.initialProgress = progress.value

                // Same minute rule as mode 20: 0.5 gives 30 minutes, formatted with the minutes
                // plural array.
                val numbersMinute = MathUtils.round(touch.initialProgress * 60)

                onboarding.getBinding().fingerView.setTime(
                    TimeFormatter.format(
                        numbersMinute,
                        R.array.minutes,
                        onboarding.requireContext(),
                        true
                    ),
                    false
                )
                // The three texts scale progress by 80, 54 and 72 and round the result; at 0.5
                // they show 40, 27 and 36.
                onboarding.getBinding().targetInfo1.setText(
                    onboarding.getString(
                        R.string.target_info_1,
                        MathUtils.round(80 * progress.value)
                    )
                )

                onboarding.getBinding().targetInfo2.setText(
                    onboarding.getString(
                        R.string.target_info_2,
                        MathUtils.round(54 * progress.value)
                    )
                )

                onboarding.getBinding().targetInfo3.setText(
                    onboarding.getString(
                        R.string.target_info_3,
                        MathUtils.round(progress.value * 72)
                    )
                )

                val style = MeditationHelper.styleForProgress(progress.value)
                val styleRes = MeditationHelper.getStyleBackground(style)
                // As in mode 20, the style is reapplied only when its resource changes.
                if (touch.savedStyleRes != styleRes) {
                    touch.applyStyle(styleRes, style)
                }
            }
        }
    }
}
