package ru.garretia.talbenex

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import app.auth.StandInContentServer
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command, not a test: runs the app with Robolectric as its host, the way a device starts it.
 * The manifest's Application, then the launcher activity, then each activity that the app starts in turn, with the
 * main looper run forward so that the app's delays pass. Prints each activity shown and saves a PNG of its screen
 * under target/start-run. `-Dtalbenex.firstRun=false` clears the first-run flag before the start.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRun {

    @Test
    fun start() {
        val server = StandInContentServer()
        try {
            shown(RuntimeEnvironment.getApplication())
        } finally {
            server.stop()
        }
    }

    companion object {
        /** Starts the launcher activity and follows the started activities; returns their classes in order. */
        fun shown(app: android.app.Application, limit: Int = 6): List<Class<*>> {
            if (System.getProperty("talbenex.firstRun") == "false") {
                app.getSharedPreferences("preferences", 0).edit().putBoolean("KEY_IS_FIRST_RUN", false).commit()
            }
            // Frames run only as the clock moves (ten a second), so that endless animations let the looper go idle.
            ShadowChoreographer.setPaused(true)
            ShadowChoreographer.setFrameDelay(Duration.ofMillis(100))
            val out = File("target/start-run").apply { mkdirs() }
            val shown = mutableListOf<Class<*>>()
            var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            while (intent != null && shown.size < limit) {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(intent.component!!.className) as Class<out Activity>
                val activity = Robolectric.buildActivity(type, intent).setup().get()
                shown += type
                println("SHOWS ${type.simpleName}")
                // Two seconds of app time; no frame is drawn here, so the screen's entry view animations are ended
                // before its picture is taken.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
                endViewAnimations(activity.window.decorView)
                save(activity.window.decorView, File(out, "${shown.size}-${type.simpleName}.png"))
                // Up to 20 s of app time, in real time too, so that work on background threads lands.
                intent = nextShown(app)
                for (step in 1..200) {
                    if (intent != null) break
                    Thread.sleep(20)
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                    intent = nextShown(app)
                }
            }
            return shown
        }

        /**
         * The next activity of the app that it starts, passing over the relaunch that BaseActivity's class-path check asks
         * for (the launcher intent with NEW_TASK, CLEAR_TOP and CLEAR_TASK): under Robolectric it is only recorded.
         */
        private fun nextShown(app: android.app.Application): Intent? {
            val relaunch = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            while (true) {
                val next = shadowOf(app).nextStartedActivity ?: return null
                // An intent without a component leaves the app (a system screen or another app): it is only printed.
                if (next.component == null) println("ASKS ${next.action} ${next.data ?: ""}")
                else if (next.flags and relaunch != relaunch) return next
            }
        }

        private fun endViewAnimations(view: View) {
            if (view.animation != null) view.clearAnimation()
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) endViewAnimations(view.getChildAt(i))
        }

        private fun save(view: View, file: File) {
            val width = view.width.takeIf { it > 0 } ?: 1080
            val height = view.height.takeIf { it > 0 } ?: 2340
            if (view.width == 0) {
                view.measure(
                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
                view.layout(0, 0, width, height)
            }
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
