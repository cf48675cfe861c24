package app.lifecycle

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.emoji2.text.EmojiCompatInitializer
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.gotrue.Auth
import io.github.jan.supabase.gotrue.Auth as AuthImpl
import auth.MeditationTopClickListener
import auth.StopAutoRefreshAction
import io.github.jan.supabase.logging.LogLevel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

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
  constructor(holder: AuthImpl, scope: CoroutineScope) : this(1, holder, scope)

  override fun onCreate(owner: LifecycleOwner) { /* noop */ }
  override fun onDestroy(owner: LifecycleOwner) { /* noop */ }
  override fun onPause(owner: LifecycleOwner) { /* noop */ }

  override fun onResume(owner: LifecycleOwner) {
    when (mode) {
      0 -> {
        val handler: Handler =
          if (Build.VERSION.SDK_INT >= 28) androidx.core.os.HandlerCompat.createAsync(Looper.getMainLooper())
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
    val holder = context as AuthImpl
    val st = holder
    val validator = st.sessionJob
    // A missing sessionJob counts the same as an invalid one.
    val valid = if (validator != null) validator.isActive else false
    // Reloads only when no valid job exists and the config allows loading from storage.
    if (!valid && st.config.autoLoadFromStorage) {
      val ch = Auth.logger
      val level = LogLevel.DEBUG
      // Logs only when DEBUG is at or above the logger's own minimum, or SupabaseClient.DEFAULT_LOG_LEVEL when it
      // has none.
      if (level.compareTo(ch.level ?: SupabaseClient.DEFAULT_LOG_LEVEL) >= 0)
        ch.log(level, null, "Trying to re-load session from storage...")
      (payload as CoroutineScope).launch(block = MeditationTopClickListener(holder, null))
    }
  }

  override fun onStop(owner: LifecycleOwner) {
    if (mode == 0) return
    val holder = context as AuthImpl
    val st = holder
    val validator = st.sessionJob
    val valid = if (validator != null) validator.isActive else false
    // Cancels only when a valid job exists, so stopping without a session launches nothing.
    if (valid) {
      val ch = Auth.logger
      val level = LogLevel.DEBUG
      if (level.compareTo(ch.level ?: SupabaseClient.DEFAULT_LOG_LEVEL) >= 0)
        ch.log(level, null, "Cancelling auto refresh because app is switching to the background")
      (payload as CoroutineScope).launch(block = StopAutoRefreshAction(holder, null))
    }
  }
}
