package ru.garretia.talbenex

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.view.animation.AnimationUtils
import android.view.animation.Transformation
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.auth.PlaybackRepository
import app.auth.StandInContentServer
import app.model.GraphViewItem
import billing.StandInPlayStore
import java.io.File
import java.time.Duration
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import model.SubscribeScreen
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import remoteconfig.RemoteConfigProvider
import ui.screens.BaseActivity

/**
 * The README's start command, not a test: runs the app with Robolectric as its host, the way a device starts it.
 * The manifest's Application, then the launcher activity, then each activity that the app starts in turn, with the
 * main looper run forward so that the app's delays pass. Prints each activity shown and saves a PNG of its screen
 * under target/start-run. `-Dtalbenex.firstRun=false` clears the first-run flag before the start;
 * `-Dtalbenex.steps=<file>` then plays a user's steps from that file (see [play]).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRun {

    @Test
    fun start() {
        val server = StandInContentServer()
        try {
            val run = Run(RuntimeEnvironment.getApplication(), limit = 100)
            StandInPlayStore.install(RuntimeEnvironment.getApplication())
            run.start()
            System.getProperty("talbenex.steps")?.let { run.play(File(it).readLines()) }
            println("DONE")
        } finally {
            server.stop()
        }
    }

    /** The app's activities as the runner drives them, top last, and what it has already printed. */
    class Run(private val app: android.app.Application, private val limit: Int = 6) {
        val shown = mutableListOf<Class<*>>()
        private val stack = mutableListOf<ActivityController<out Activity>>()
        private val resumed = mutableSetOf<ActivityController<out Activity>>()
        private val out = File("target/start-run").apply { mkdirs() }
        private var seen = setOf<Any>()
        private var toasts = 0
        private val answered = mutableSetOf<Any>()
        private val density get() = app.resources.displayMetrics.density

        val top: Activity? get() = stack.lastOrNull()?.get()

        /** Starts the launcher activity and follows the started activities. */
        fun start() {
            if (System.getProperty("talbenex.firstRun") == "false") {
                app.getSharedPreferences("preferences", 0).edit().putBoolean("KEY_IS_FIRST_RUN", false).commit()
            }
            // Frames run only as the clock moves (ten a second), so that endless animations let the looper go idle.
            ShadowChoreographer.setPaused(true)
            ShadowChoreographer.setFrameDelay(Duration.ofMillis(100))
            follow(app.packageManager.getLaunchIntentForPackage(app.packageName))
        }

        /** Shows [first] and each activity that it starts in turn, up to 20 s of app and real time for each. */
        private fun follow(first: Intent?) {
            var intent = first
            while (intent != null && shown.size < limit) {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(intent.component!!.className) as Class<out Activity>
                val below = stack.lastOrNull()?.takeIf { resumed.remove(it) }?.pause()
                stack += Robolectric.buildActivity(type, intent).setup().also { resumed += it }
                below?.stop()
                shown += type
                println("SHOWS ${type.simpleName}")
                // Two seconds of app time; no frame is drawn here, so the screen's entry view animations are ended
                // before its picture is taken.
                idle()
                save(File(out, "${shown.size}-${type.simpleName}.png"))
                intent = nextShown()
                for (step in 1..200) {
                    if (intent != null) break
                    slice(20)
                    intent = nextShown()
                }
            }
            settle()
        }

        /**
         * Plays the steps, one a line (`#` starts a comment): `tap <id>`, `tap <id> <n>`, `tap "<text>"`, `hold <id>`,
         * `type <id> <text>`, `drag <id> <dx> <dy>` (dp), `back`, `wait <seconds>`, `shot <name>`,
         * `listen <seconds> [<days ago>]`, `paywall [<n>]`. After each step it idles and prints what changed.
         */
        fun play(lines: List<String>) {
            changes()
            for (raw in lines) {
                val line = raw.substringBefore('#').trim()
                if (line.isEmpty()) continue
                println("STEP $line")
                val words = line.split(Regex("\\s+"), limit = 3)
                val arg = words.getOrNull(1) ?: ""
                when (words[0]) {
                    "tap" -> if (arg.startsWith("\"")) byText(line.substringAfter('"').removeSuffix("\""))?.performClick()
                        else if (words.size > 2) view(arg)?.let { clickables(it).getOrNull(words[2].toInt()) }?.performClick()
                        else view(arg)?.performClick()
                    "hold" -> view(arg)?.performLongClick()
                    "type" -> (view(arg) as? EditText)?.let { type(it, words.getOrElse(2) { "" }) }
                    "drag" -> view(arg)?.let { drag(it, words[2].split(' ')) }
                    "back" -> back()
                    "wait" -> repeat((arg.toDouble() * 10).toInt()) { slice(100) }
                    "shot" -> save(File(out, "$arg.png"))
                    "listen" -> listen(arg.toInt(), words.getOrNull(2)?.toInt() ?: 0)
                    // The call that the gated ways in to a paywall make (ObserverDispatcher kinds 0 and 1,
                    // OnboardingObserver, the joint meditation card), with the paywall that remote config names, or the
                    // one given (its SubscribeScreen index).
                    "paywall" -> (top as BaseActivity).openSubscribeScreen(
                        if (arg.isEmpty()) RemoteConfigProvider.subscribeScreen()
                        else SubscribeScreen.values()[arg.toInt()])
                    else -> println("UNKNOWN $line")
                }
                idle()
                follow(nextShown())
                changes()
            }
        }

        /** Records [seconds] of listening [daysAgo] days back in the statistics table, through the app's own repository. */
        private fun listen(seconds: Int, daysAgo: Int) {
            val day = Calendar.getInstance().run {
                val date = Triple(get(Calendar.YEAR), get(Calendar.MONTH), get(Calendar.DAY_OF_MONTH))
                clear()
                set(date.first, date.second, date.third)
                add(Calendar.DAY_OF_MONTH, -daysAgo)
                timeInMillis
            }
            runBlocking { GlobalContext.get().get<PlaybackRepository>().savePlaybackEntry(GraphViewItem(null, 4, day, seconds)) }
        }

        /** 100 ms of app time, and [realMillis] of real time for the work on background threads. */
        private fun slice(realMillis: Long) {
            Thread.sleep(realMillis)
            try {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            } catch (e: NullPointerException) {
                // Activity.recreate(): Robolectric's controller builds the new activity, then asks for its window's
                // focus before any frame has attached it (frames wait for the clock here); the new one is shown.
                if (e.stackTrace.none { it.className == ActivityController::class.java.name && it.methodName == "recreate" }) throw e
                println("RECREATES ${top?.javaClass?.simpleName}")
            }
        }

        fun idle() {
            repeat(20) { slice(10) }
            windows().forEach { endViewAnimations(it) }
        }

        /** Activities that finished end; the top one gives way to the one below it, as the system's back stack does. */
        private fun settle() {
            for (ended in stack.filter { it.get().isFinishing }) {
                println("ENDS ${ended.get().javaClass.simpleName}")
                if (resumed.remove(ended)) ended.pause().stop()
                stack.remove(ended)
                handResult(ended.get())
                ended.destroy()
            }
            if (stack.any { it.get().isFinishing }) return settle()
            stack.lastOrNull()?.let { if (it !in resumed) resumed += it.restart().resume() }
        }

        /** An ended activity's result goes to the one below it when that one asked for it through an intent sender. */
        private fun handResult(ended: Activity) {
            val caller = stack.lastOrNull()?.get() ?: return
            val request = shadowOf(caller).lastIntentSenderRequest ?: return
            if (!answered.add(request)) return
            val result = shadowOf(ended)
            shadowOf(caller).callOnActivityResult(request.requestCode, result.resultCode, result.resultIntent)
        }

        /** Prints the fragments, dialogs and toasts that came on top since the last step. */
        private fun changes() {
            settle()
            val now = mutableSetOf<Any>()
            (top as? FragmentActivity)?.let { fragments(it.supportFragmentManager, now) }
            val owned = now.mapNotNull { (it as? DialogFragment)?.dialog }.toSet()
            ShadowDialog.getShownDialogs().filter { it.isShowing && it !in owned }.forEach { now += it }
            now.filter { it !in seen }.forEach { println("SHOWS ${it.javaClass.simpleName}") }
            seen = now
            if (ShadowToast.shownToastCount() > toasts) println("TOAST ${ShadowToast.getTextOfLatestToast()}")
            toasts = ShadowToast.shownToastCount()
        }

        private fun fragments(manager: FragmentManager, into: MutableSet<Any>) {
            for (fragment: Fragment in manager.fragments) {
                if (!fragment.isAdded || fragment.isHidden) continue
                if (fragment.isVisible || fragment is DialogFragment && fragment.dialog?.isShowing == true) into += fragment
                fragments(fragment.childFragmentManager, into)
            }
        }

        /**
         * The next activity of the app that it starts, passing over the relaunch that BaseActivity's class-path check
         * asks for (the launcher intent with NEW_TASK, CLEAR_TOP and CLEAR_TASK): under Robolectric it is only recorded.
         */
        private fun nextShown(): Intent? {
            val relaunch = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            while (true) {
                val next = shadowOf(app).nextStartedActivity ?: return null
                // An intent outside the app (a system screen or another app) is only printed.
                if (next.component == null || next.component!!.packageName != app.packageName) println(asks(next))
                else if (next.flags and relaunch != relaunch) return next
            }
        }

        private fun asks(intent: Intent): String {
            val inner = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
            val data = intent.data ?: intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")
                ?.joinToString(",") ?: intent.getStringExtra(Intent.EXTRA_TEXT) ?: ""
            val to = intent.getStringArrayExtra(Intent.EXTRA_EMAIL)?.joinToString(",", " to ") ?: ""
            return "ASKS ${intent.action} $data$to" + (inner?.let { " " + asks(it).removePrefix("ASKS ") } ?: "")
        }

        /** The top activity's window, then the shown windows over it (dialogs, bottom sheets, popups) in order. */
        private fun windows(): List<View> {
            val decor = top?.window?.decorView ?: return emptyList()
            val views: List<View> = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews")
            return listOf(decor) + views.filter {
                val type = (it.layoutParams as? WindowManager.LayoutParams)?.type
                it.isAttachedToWindow && it.windowVisibility == View.VISIBLE &&
                    type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION && owner(it.context).let { a -> a == null || a === top }
            }
        }

        private fun owner(context: android.content.Context?): Activity? =
            context as? Activity ?: (context as? android.content.ContextWrapper)?.let { owner(it.baseContext) }

        /** The shown view with that id name, in the top window first. */
        private fun view(name: String): View? {
            val id = app.resources.getIdentifier(name, "id", app.packageName)
            return windows().reversed().firstNotNullOfOrNull { find(it) { v -> v.id == id && id != 0 } }
                .also { if (it == null) println("NO VIEW $name") }
        }

        private fun byText(text: String): View? {
            var view = windows().reversed().firstNotNullOfOrNull { find(it) { v -> v is TextView && v.text.toString() == text } }
            while (view != null && !view.isClickable) view = view.parent as? View
            return view.also { if (it == null) println("NO VIEW \"$text\"") }
        }

        /** The shown clickable views inside [view], in the order they are drawn (a tab bar's tabs, a list's rows). */
        private fun clickables(view: View): List<View> =
            if (view !is ViewGroup) emptyList()
            else (0 until view.childCount).map { view.getChildAt(it) }.filter { it.isShown }
                .flatMap { if (it.isClickable) listOf(it) else clickables(it) }

        private fun find(view: View, test: (View) -> Boolean): View? {
            if (!view.isShown) return null
            if (test(view)) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), test)?.let { return it }
            return null
        }

        private fun type(edit: EditText, text: String) {
            edit.requestFocus()
            edit.setText(text)
            edit.setSelection(edit.length())
            val action = edit.imeOptions and EditorInfo.IME_MASK_ACTION
            if (action != EditorInfo.IME_ACTION_UNSPECIFIED && action != EditorInfo.IME_ACTION_NONE) edit.onEditorAction(action)
        }

        /** A touch down on the view's centre, moves in ten steps to the offset (dp), and up, through its window. */
        private fun drag(view: View, offset: List<String>) {
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            val x = at[0] + view.width / 2f
            val y = at[1] + view.height / 2f
            val dx = offset[0].toFloat() * density
            val dy = offset[1].toFloat() * density
            val down = SystemClock.uptimeMillis()
            fun send(action: Int, f: Float) {
                val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x + dx * f, y + dy * f, 0)
                view.rootView.dispatchTouchEvent(event)
                event.recycle()
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            }
            send(MotionEvent.ACTION_DOWN, 0f)
            for (i in 1..10) send(MotionEvent.ACTION_MOVE, i / 10f)
            send(MotionEvent.ACTION_UP, 1f)
        }

        private fun back() {
            val window = windows().lastOrNull()
            val activity = top
            if (activity == null || window == null || window === activity.window.decorView) {
                activity?.onBackPressed()
                return
            }
            window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        }

        /**
         * Ends the animations set now as if they had run, with their start and end callbacks (frames here draw no view,
         * so an animation starts only when a picture is drawn); those that their ends start (a chain's next step) wait.
         */
        private fun endViewAnimations(view: View) = animated(view).forEach {
            it.animation.run { if (!hasStarted()) getTransformation(AnimationUtils.currentAnimationTimeMillis(), Transformation()) }
            it.clearAnimation()
        }

        private fun animated(view: View): List<View> = listOfNotNull(view.takeIf { it.animation != null }) +
            if (view is ViewGroup) (0 until view.childCount).flatMap { animated(view.getChildAt(it)) } else emptyList()

        /** A picture of the top activity with its shown windows (dialogs, bottom sheets) drawn over it. */
        private fun save(file: File) {
            val decor = top?.window?.decorView ?: return
            val width = decor.width.takeIf { it > 0 } ?: 1080
            val height = decor.height.takeIf { it > 0 } ?: 2340
            if (decor.width == 0) {
                decor.measure(
                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
                decor.layout(0, 0, width, height)
            }
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            decor.draw(canvas)
            for (window in windows().drop(1)) {
                val params = window.layoutParams as? WindowManager.LayoutParams
                if (params != null && params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                    canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
                }
                val gravity = params?.gravity ?: Gravity.CENTER
                val left = when (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
                    Gravity.LEFT -> 0f
                    Gravity.RIGHT -> (width - window.width).toFloat()
                    else -> (width - window.width) / 2f
                }
                val top = when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
                    Gravity.TOP -> 0f
                    Gravity.BOTTOM -> (height - window.height).toFloat()
                    else -> (height - window.height) / 2f
                }
                canvas.save()
                canvas.translate(left, top)
                window.draw(canvas)
                canvas.restore()
            }
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    companion object {
        /** Starts the launcher activity and follows the started activities; returns their classes in order. */
        fun shown(app: android.app.Application, limit: Int = 6): List<Class<*>> = Run(app, limit).apply { start() }.shown
    }
}
