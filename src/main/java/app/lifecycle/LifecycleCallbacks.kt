package app.lifecycle

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.emoji2.text.EmojiCompatInitializer
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import auth.AuthCompanion
import auth.AuthSessionHolder
import auth.AuthSessionState
import auth.MeditationTopClickListener
import auth.StopAutoRefreshAction
import coroutinesupport.CoroutineLauncher
import logdefaults.LogDefaults
import logging.LogLevel
import yg.f0_2

// Lifecycle observer shared by two callers:
// mode 0 schedules the EmojiCompat load on the first resume and then unregisters itself;
// any other mode reloads the auth session on start and cancels auto refresh on stop.
class LifecycleCallbacks private constructor(
  @JvmField val mode: Int,
  @JvmField val context: Any,
  @JvmField val payload: Any,
) : DefaultLifecycleObserver {

  /**
   * Mode 0 stores the Lifecycle in context and the initializer in payload, the reverse of the
   * order the parameters are declared in.
   */
  constructor(emojiInit: EmojiCompatInitializer, ready: Lifecycle) : this(0, ready, emojiInit)
  constructor(holder: AuthSessionHolder, scope: f0_2) : this(1, holder, scope)

  override fun onCreate(owner: LifecycleOwner) { /* noop */ }
  override fun onDestroy(owner: LifecycleOwner) { /* noop */ }
  override fun onPause(owner: LifecycleOwner) { /* noop */ }

  override fun onResume(owner: LifecycleOwner) {
    when (mode) {
      0 -> {
        val handler: Handler =
          if (Build.VERSION.SDK_INT >= 28) FragmentMainCompanion.createAsync(Looper.getMainLooper())
          else Handler(Looper.getMainLooper())
        // The load is posted 500 ms after the first resume. The observer is then removed, so later
        // resumes never schedule it again.
        handler.postDelayed(EmojiInitTask(), 500L)
        (context as Lifecycle).removeObserver(this)
      }
    }
  }

  override fun onStart(owner: LifecycleOwner) {
    if (mode == 0) return
    val holder = context as AuthSessionHolder
    val st = holder as AuthSessionState
    val validator = st.refreshJob
    // A missing refreshJob counts the same as an invalid one.
    val valid = if (validator != null) validator.a() else false
    // Reloads only when no valid job exists and the config allows loading from storage.
    if (!valid && st.config.autoLoadFromStorage) {
      val ch = AuthCompanion.logger
      val level = LogLevel.DEBUG
      // Logs only when DEBUG is at or above the logger's own minimum, or LogDefaults.level when it
      // has none.
      if (level.compareTo(ch.minLevel ?: LogDefaults.level) >= 0)
        ch.log(level, null, "Trying to re-load session from storage...")
      CoroutineLauncher.launch(payload as f0_2, null, null, MeditationTopClickListener(holder, null), 3)
    }
  }

  override fun onStop(owner: LifecycleOwner) {
    if (mode == 0) return
    val holder = context as AuthSessionHolder
    val st = holder as AuthSessionState
    val validator = st.refreshJob
    val valid = if (validator != null) validator.a() else false
    // Cancels only when a valid job exists, so stopping without a session launches nothing.
    if (valid) {
      val ch = AuthCompanion.logger
      val level = LogLevel.DEBUG
      if (level.compareTo(ch.minLevel ?: LogDefaults.level) >= 0)
        ch.log(level, null, "Cancelling auto refresh because app is switching to the background")
      CoroutineLauncher.launch(payload as f0_2, null, null, StopAutoRefreshAction(holder, null), 3)
    }
  }
}
