package ru.garretia.talbenex

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.test.platform.app.InstrumentationRegistry
import app.auth.PlaybackRepository
import androidx.navigation.fragment.NavHostFragment
import app.auth.StandInAuthServer
import app.auth.StandInContentServer
import app.listeners.Analytics
import app.model.GraphViewItem
import billing.StandInPlayStore
import java.io.File
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import model.DayTime
import model.SubscribeScreen
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowMediaPlayer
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
        val auth = StandInAuthServer()
        try {
            val run = Run(RuntimeEnvironment.getApplication(), limit = 100, auth = auth).also { it.server = server }
            StandInPlayStore.install(RuntimeEnvironment.getApplication())
            run.start()
            System.getProperty("talbenex.steps")?.let { run.play(File(it).readLines()) }
            println("DONE")
        } finally {
            server.stop()
            auth.stop()
        }
    }

    /** The app's activities as the runner drives them, top last, and what it has already printed. */
    class Run(private val app: android.app.Application, private val limit: Int = 6, private val auth: StandInAuthServer? = null) {
        val shown = mutableListOf<Class<*>>()
        private val stack = mutableListOf<ActivityController<out Activity>>()
        private val resumed = mutableSetOf<ActivityController<out Activity>>()
        private val out = File("target/start-run").apply { mkdirs() }
        private var seen = setOf<Any>()
        private var toasts = 0
        private var asked: Intent? = null
        private val answered = mutableSetOf<Any>()
        private val density get() = app.resources.displayMetrics.density

        val top: Activity? get() = stack.lastOrNull()?.get()
        var server: StandInContentServer? = null

        /** Starts the launcher activity and follows the started activities. */
        fun start() {
            if (System.getProperty("talbenex.firstRun") == "false") {
                app.getSharedPreferences("preferences", 0).edit().putBoolean("KEY_IS_FIRST_RUN", false).commit()
            }
            // The device's clock shows the host's time (Robolectric's starts near 1970), in the host's zone.
            SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli())
            TimeZone.setDefault(null)
            // A new process: the time of day that an earlier run in this JVM found is not known yet.
            Analytics.current = DayTime.TIME_DAY_UNKNOWN; Analytics.appliedTimeOfDay = DayTime.TIME_DAY_UNKNOWN
            Analytics.sunrise = 0L; Analytics.sunset = 0L
            System.getProperty("talbenex.location")?.split(',')?.let { (lat, lon) -> locate(lat.toDouble(), lon.toDouble()) }
            // A device grants the manifest's install-time permissions; the runtime ones are asked (ASKS). Its networks
            // reach the internet (the image loader asks so once it may watch the network state).
            shadowOf(app).grantPermissions(*INSTALL_TIME.filter { it in requested() }.toTypedArray())
            val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
            for (network in connectivity.allNetworks) {
                val internet = ShadowNetworkCapabilities.newInstance()
                shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                shadowOf(connectivity).setNetworkCapabilities(network, internet)
            }
            // The device's storage has the host's free space.
            fun blocks(bytes: Long) = (bytes / ShadowStatFs.BLOCK_SIZE).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
            val storage = app.getExternalFilesDir(null)!!
            ShadowStatFs.registerStats(storage, blocks(storage.totalSpace), blocks(storage.freeSpace), blocks(storage.usableSpace))
            // Frames run only as the clock moves (ten a second), so that endless animations let the looper go idle.
            // Robolectric's MediaPlayer knows no media until told (the metronome menu's preview, the exercise's
            // stick): each plays half a second.
            ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
            ShadowChoreographer.setPaused(true)
            ShadowChoreographer.setFrameDelay(Duration.ofMillis(100))
            follow(app.packageManager.getLaunchIntentForPackage(app.packageName))
        }

        /** The device's position, as its GPS gives it; its time zone follows (an hour for each 15 degrees of longitude). */
        private fun locate(latitude: Double, longitude: Double) {
            val fix = Location(LocationManager.GPS_PROVIDER)
            fix.latitude = latitude; fix.longitude = longitude; fix.time = System.currentTimeMillis()
            shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
            TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(Math.round(longitude / 15).toInt())))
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
                // Two seconds of app time, so that the screen's entry animations have played before its picture.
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
         * `listen <seconds> [<days ago>]`, `grant [<permission>...]`, `deny`, `zone <time zone>`, `open <destination id>`,
         * `locate <latitude> <longitude>`, `paywall [<n>]`, `code <id>`, `server stop`, `server start`.
         * After each step it idles and prints what changed.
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
                    "tap" -> enabled(if (arg.startsWith("\"")) byText(line.substringAfter('"').removeSuffix("\""))
                        else view(arg)?.let { v -> words.getOrNull(2)?.let { clickables(v).getOrNull(it.toInt()) } ?: clickable(v) })
                        ?.performClick()
                    "hold" -> enabled(view(arg))?.performLongClick()
                    "type" -> (view(arg) as? EditText)?.let { type(it, words.getOrElse(2) { "" }) }
                    "drag" -> view(arg)?.let { drag(it, words[2].split(' ')) }
                    "back" -> back()
                    "wait" -> repeat((arg.toDouble() * 10).toInt()) { slice(100) }
                    "shot" -> save(File(out, "$arg.png"))
                    "listen" -> listen(arg.toInt(), words.getOrNull(2)?.toInt() ?: 0)
                    "grant" -> answer(line.split(Regex("\\s+")).drop(1).takeIf { it.isNotEmpty() })
                    "deny" -> answer(emptyList())
                    "zone" -> TimeZone.setDefault(TimeZone.getTimeZone(ZoneId.of(arg)))
                    "open" -> open(arg)
                    "locate" -> locate(arg.toDouble(), words[2].toDouble())
                    "code" -> (view(arg) as? EditText)?.let { type(it, auth?.code() ?: "") }
                    // The call that the gated ways in to a paywall make (ObserverDispatcher kinds 0 and 1,
                    // OnboardingObserver, the joint meditation card), with the paywall that remote config names, or the
                    // one given (its SubscribeScreen index).
                    "paywall" -> (top as BaseActivity).openSubscribeScreen(
                        if (arg.isEmpty()) RemoteConfigProvider.subscribeScreen()
                        else SubscribeScreen.values()[arg.toInt()])
                    // The stand-in content server goes away, or comes back on the same port.
                    "server" -> if (arg == "stop") server?.stop() else server?.restart()
                    else -> println("UNKNOWN $line")
                }
                idle()
                follow(nextShown())
                changes()
            }
        }

        /** A disabled view takes no touch, as on a device: `DISABLED` is printed instead. */
        private fun enabled(view: View?): View? = view?.takeIf { it.isEnabled }.also { if (view != null && it == null) println("DISABLED") }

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

        private val services = mutableMapOf<String, ServiceController<out Service>>()

        /** The running instance of a service that the app started, if any. */
        fun <T : Service> service(type: Class<T>): T? = services[type.name]?.get()?.let(type::cast)
        private var startId = 0

        /** The services that the app starts run as on a device: created once, then given each start intent. */
        private fun runServices() {
            while (true) {
                val intent = shadowOf(app).nextStartedService ?: return
                // The Play Store's billing service (another app's) is bound, not run here.
                val name = intent.component?.takeIf { it.packageName == app.packageName }?.className ?: continue
                @Suppress("UNCHECKED_CAST")
                val service = services.getOrPut(name) {
                    Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create()
                        .also { println("RUNS ${it.get().javaClass.simpleName}") }
                }
                service.withIntent(intent).startCommand(0, ++startId)
            }
        }

        /** Navigates the top activity's navigation host to the destination with that id name. */
        private fun open(name: String) {
            val host = (top as? FragmentActivity)?.supportFragmentManager?.fragments?.firstOrNull { it is NavHostFragment }
            (host as? NavHostFragment)?.navController?.navigate(app.resources.getIdentifier(name, "id", app.packageName))
                ?: println("NO VIEW $name")
        }

        /** 100 ms of app time, and [realMillis] of real time for the work on background threads, then a frame. */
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
            runServices()
            frame()
        }

        fun idle() = repeat(20) { slice(10) }

        /** Plays `wait 0.5` until [done] holds, for at most [seconds]: the database and the server answer on threads of their own. */
        fun until(seconds: Int = 20, done: () -> Boolean) {
            for (half in 1..seconds * 2) if (done()) return else play(listOf("wait 0.5"))
        }

        /**
         * Draws the shown windows aside, as the device's screen would at ten frames a second: this is what moves the
         * views' own animations (Robolectric draws no frames itself).
         */
        private fun frame() {
            for (window in windows().filter { it.width > 0 && it.height > 0 }) {
                if (scratch.width != window.width || scratch.height != window.height) {
                    scratch = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
                }
                // A view's animations read the frame time that the window's draw pass keeps.
                val attachInfo: Any = ReflectionHelpers.getField(window, "mAttachInfo")
                ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis())
                window.draw(Canvas(scratch))
            }
        }

        private var scratch = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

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

        /**
         * An activity started for a result hands its result to the one below it, as the system does when it ends; so does
         * one that the one below started through an intent sender.
         */
        private fun handResult(ended: Activity) {
            val below = top ?: return
            val started: Map<Intent.FilterComparison, Any> =
                ReflectionHelpers.getField(shadowOf(InstrumentationRegistry.getInstrumentation()), "intentRequestCodeMap")
            if (Intent.FilterComparison(ended.intent) in started) {
                return shadowOf(below).receiveResult(ended.intent, shadowOf(ended).resultCode, shadowOf(ended).resultIntent)
            }
            val request = shadowOf(below).lastIntentSenderRequest ?: return
            if (!answered.add(request)) return
            val result = shadowOf(ended)
            shadowOf(below).callOnActivityResult(request.requestCode, result.resultCode, result.resultIntent)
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
                if (next.action == PackageManager.ACTION_REQUEST_PERMISSIONS) asked = next
                if (next.component == null || next.component!!.packageName != app.packageName) println(asks(next))
                else if (next.flags and relaunch != relaunch) return next
            }
        }

        /**
         * The user's answer to the permission request asked last: the named ones are granted, the others refused (all
         * granted when [granted] is null).
         */
        private fun answer(granted: List<String>?) {
            val request = asked ?: return println("NO REQUEST")
            val names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
            val allowed = names.filter { granted == null || it.substringAfterLast('.') in granted }
            val results = names.map { if (it in allowed) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }
            shadowOf(app).grantPermissions(*allowed.toTypedArray())
            asked = null
            shadowOf(top!!).receiveResult(request, Activity.RESULT_OK, Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results.toIntArray()))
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

        private fun requested(): List<String> = app.packageManager
            .getPackageInfo(app.packageName, android.content.pm.PackageManager.GET_PERMISSIONS)
            .requestedPermissions.orEmpty().toList()

        private fun owner(context: android.content.Context?): Activity? =
            context as? Activity ?: (context as? android.content.ContextWrapper)?.let { owner(it.baseContext) }

        /** The shown view with that id name, in the top window first. */
        private fun view(name: String): View? {
            val id = app.resources.getIdentifier(name, "id", app.packageName)
            return windows().reversed().firstNotNullOfOrNull { find(it) { v -> v.id == id && id != 0 } }
                .also { if (it == null) println("NO VIEW $name") }
        }

        private fun byText(text: String): View? =
            windows().reversed().firstNotNullOfOrNull { find(it) { v -> v is TextView && v.text.toString() == text } }
                ?.let(::clickable).also { if (it == null) println("NO VIEW \"$text\"") }

        /** The view, or its nearest clickable parent (a list row around its title). */
        private fun clickable(view: View): View? {
            var at: View? = view
            while (at != null && !at.isClickable) at = at.parent as? View
            return at
        }

        /** The shown clickable views under [view], in drawing order (a tab bar's tabs, say). */
        private fun clickables(view: View): List<View> =
            if (view !is ViewGroup || !view.isShown) emptyList()
            else (0 until view.childCount).map { view.getChildAt(it) }
                .flatMap { if (it.isShown && it.isClickable) listOf(it) + clickables(it) else clickables(it) }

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
        /** The permissions of the manifest that a device grants at install (protection level normal). */
        private val INSTALL_TIME = listOf(
            "android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE", "android.permission.WAKE_LOCK",
            "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", "android.permission.FOREGROUND_SERVICE",
            "android.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK"
        )

        /** Starts the launcher activity and follows the started activities; returns their classes in order. */
        fun shown(app: android.app.Application, limit: Int = 6): List<Class<*>> = Run(app, limit).apply { start() }.shown
    }
}
