/*
 * One BroadcastReceiver class serves several unrelated listeners: kind, fixed at construction,
 * picks the onReceive branch, and target holds the object that branch casts and drives. Kinds 1, 3
 * and 6 have typed constructors; the other kinds use the primary constructor and need a target
 * that matches their cast. The SyncTask kind is registered through register, and after the first
 * broadcast that finds the device connected it unregisters itself and clears target. The fallback
 * branch turns playback broadcasts into PlayerFragment UI updates, session finishing and
 * daily-goal progress kept in preferences.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.util2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.format.DateFormat
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.media3.common.util.NetworkTypeObserver
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.audio.AudioCapabilitiesReceiver
import anim.TranslateAnim
import androidx.media3.exoplayer.audio.AudioCapabilities
import com.facebook.CustomTabActivity
import com.facebook.CustomTabMainActivity
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.SyncTask
import app.playback.PlaybackStatus
import ru.garretia.talbenex.R
import ru.garretia.talbenex.data.model.BackgroundItem
import ru.garretia.talbenex.ui.PlayerFragment
import ru.garretia.talbenex.views.FingerView
import app.preferences.DailyPreferences
import formatting.TimeFormatter
import viewmodel.PlayerViewModel
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

/**
 * target is mutable so the SyncTask branch can drop it once its work is done.
 */
class MultiActionReceiver(@JvmField val kind: Int, @JvmField var target: Any?) : BroadcastReceiver()
{
  /**
   * Typed constructors pin the kind: 6 for sync tasks, 1 for network-type observers and 3 for
   * audio capability receivers.
   */
  constructor(task: SyncTask): this(6, task)

  constructor(observer: NetworkTypeObserver): this(1, observer)

  constructor(tracker: AudioCapabilitiesReceiver): this(3, tracker)

  /**
   * Only valid when target is a SyncTask, as with kind 6.
   */
  fun register() {
    val shouldLog = Log.isLoggable("FirebaseMessaging", 3) || Build.VERSION.SDK_INT == 23 && Log.isLoggable("FirebaseMessaging", 3)
    if (shouldLog) Log.d("FirebaseMessaging", "Connectivity change received registered")
    // Registers on the task's own context, the same context the kind 6 branch later unregisters
    // through.
    val filter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
    (target as SyncTask).getContext().registerReceiver(this, filter)
  }

  override fun onReceive(context: Context, intent: Intent) {
    when (kind) {
      0 -> {
        // Kind 0 calls applyDayNight(true, true) on the receiver's delegate, whatever its type.
        val modeReceiver = target as ModeReceiver
        val mode = modeReceiver.type
        val delegate: NightModeDelegate = modeReceiver.delegate
        when (mode) {
          0 -> delegate.applyDayNight(true, true)
          else -> delegate.applyDayNight(true, true)
        }
        return
      }
      1 -> {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        // Maps the active network to the observer's network type codes
        val i = run detect@{
          // A missing service or a SecurityException gives 0, and a missing or disconnected
          // network gives 1; types 0, 4 and 5 fall through to the subtype lookup, while other
          // types return a code directly.
          if (connectivityManager == null) return@detect 0
          val activeNetworkInfo: NetworkInfo? = try {
            connectivityManager.activeNetworkInfo
          } catch (e: SecurityException) {
            return@detect 0
          }
          if (activeNetworkInfo == null || !activeNetworkInfo.isConnected) return@detect 1
          when (activeNetworkInfo.type) {
            0, 4, 5 -> {}
            1 -> return@detect 2
            6 -> return@detect 5
            9 -> return@detect 7
            else -> return@detect 8
          }
          // This when is the block's last expression, so its value becomes i: subtype 13 gives 5,
          // 18 gives 2, 20 gives 9 only from API 29, and unlisted subtypes give 6.
          when (activeNetworkInfo.subtype) {
            1, 2 -> 3
            3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 17 -> 4
            13 -> 5
            18 -> 2
            20 -> if (Util.SDK_INT >= 29) 9 else 0
            else -> 6
          }
        }
        // On API 31 and later, code 5 is not passed straight to the observer; a display-info
        // callback built from it is registered and at once unregistered, and the observer gets 5
        // only if that throws.
        if (Util.SDK_INT >= 31 && i == 5)
        {
          val observer = target as NetworkTypeObserver
          try {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val callback = NetworkTypeObserver.Api31.DisplayInfoCallback(observer)
            tm.registerTelephonyCallback(ContextCompat.getMainExecutor(context), callback)
            tm.unregisterTelephonyCallback(callback)
          } catch (ignored: RuntimeException) {
            observer.updateNetworkType(5)
          }
        } else
          (target as NetworkTypeObserver).updateNetworkType(i)
        return
      }
      2 -> {
        java.util.Objects.requireNonNull(target)
        throw NullPointerException()
      }
      3 -> {
        // Skips the cached sticky intent delivered at registration, so only fresh broadcasts
        // recompute capabilities from the receiver's current audio attributes and routed device.
        if (!isInitialStickyBroadcast) {
          val receiver = target as AudioCapabilitiesReceiver
          receiver.onNewAudioCapabilities(AudioCapabilities.getCapabilitiesInternal(context, intent, receiver.audioAttributes, receiver.routedDevice))
        }
        return
      }
      4 -> {
        (target as CustomTabActivity).finish()
        return
      }
      5 -> {
        // The refresh intent carries the incoming EXTRA_URL value, which is null if the broadcast
        // had none.
        val refreshIntent = Intent(target as CustomTabMainActivity, CustomTabMainActivity::class.java)
        refreshIntent.setAction(CustomTabMainActivity.REFRESH_ACTION)
        val key = CustomTabMainActivity.EXTRA_URL
        refreshIntent.putExtra(key, intent.getStringExtra(key))
        refreshIntent.addFlags(603979776)
        (target as CustomTabMainActivity).startActivity(refreshIntent)
        return
      }
      6 -> {
        // With a null target the branch does nothing; broadcasts that arrive while disconnected
        // also do nothing, and the receiver stays registered.
        val task = target as SyncTask?
        if (task != null && task.isDeviceConnected())
        {
          val shouldLog = Log.isLoggable("FirebaseMessaging", 3) || Build.VERSION.SDK_INT == 23 && Log.isLoggable("FirebaseMessaging", 3)
          if (shouldLog) Log.d("FirebaseMessaging", "Connectivity changed. Starting background sync.")
          val current = target as SyncTask
          current.firebaseMessaging.enqueueTaskWithDelaySeconds(current, 0L)
          (target as SyncTask).getContext().unregisterReceiver(this)
          // Cleared only after unregistering, because unregistering reads the context through
          // target.
          target = null
        }
        return
      }
      else -> {
        // Absent position or duration extras read as 0; a broadcast without extras is ignored.
        val extras: Bundle? = intent.extras
        if (extras != null) {
          val fragment = target as PlayerFragment
          val status: PlaybackStatus
          if (Build.VERSION.SDK_INT >= 33) {
            // From API 33, a missing state falls back to STOPPED.
            status = extras.getSerializable("ru.garretia.talbenex.MEDITATION_STATE", PlaybackStatus::class.java) ?: PlaybackStatus.STOPPED
          } else {
            status = extras.getSerializable("ru.garretia.talbenex.MEDITATION_STATE") as PlaybackStatus
          }
          val position = extras.getLong("ru.garretia.talbenex.MEDITATION_POSITION")
          val duration = extras.getLong("ru.garretia.talbenex.MEDITATION_DURATION")
          val playing = PlaybackStatus.PLAYING
          // Playback counts as ended only when both values are positive, the position has passed
          // the duration and the fragment still holds PLAYING; for example, position 61000 against
          // duration 60000.
          if (position > 0L && duration > 0L && position > duration && fragment.playbackStatus == playing) {
            fragment.playbackStatus = PlaybackStatus.ENDED
            fragment.onPlaybackEnded()
            fragment.binding.positionText.text = fragment.binding.durationText.text
            if (fragment.finishOnEnd) {
              fragment.isFinished = true
              PlayerFragment.finishSession(fragment)
            }
          } else {
            if (duration > 0L) {
              // Set only once, while the bar maximum is still 0; the label is cut to whole
              // seconds, so 90500 shows as 90000.
              if (fragment.binding.progressBar.max == 0) {
                fragment.binding.durationText.text = TimeFormatter.formatMillis((duration / 1000).toInt() * 1000)
                fragment.binding.progressBar.max = duration.toInt()
              }
            }
            // The return skips every remaining update once the elapsed background time reaches the
            // sound's duration.
            if (fragment.finishOnEnd && !fragment.isFinished && fragment.isBackgroundOnly) {
              val elapsed = fragment.backgroundElapsed
              val item: BackgroundItem = fragment.currentBackgroundSound
              if (elapsed >= item.background.duration) {
                fragment.isFinished = true
                PlayerFragment.finishSession(fragment)
                return
              }
            }
            if (position > 0L) {
              // Computed against the previous broadcast's position before lastPosition is
              // overwritten below.
              val delta = (position - fragment.lastPosition).toInt()
              if (!fragment.isBackgroundOnly) {
                val progressBar: ProgressBar = fragment.binding.progressBar
                val currentPosition = position.toInt()
                progressBar.progress = currentPosition
                if (position <= duration) {
                  fragment.binding.positionText.text = TimeFormatter.formatMillis(currentPosition)
                }
              } else {
                fragment.binding.progressBar.isEnabled = false
                fragment.binding.progressBar.visibility = View.INVISIBLE
                fragment.binding.positionText.visibility = View.INVISIBLE
                fragment.binding.durationText.visibility = View.INVISIBLE
              }
              // Only forward steps of 1 to 1200 count, so seeks, rewinds and long gaps add
              // nothing. Each counted step adds 1/dailyGoalSeconds: with a goal of 600 and
              // progress 0.5, progress becomes about 0.50167, and the label rounds 5.017 to 5
              // minutes.
              if (delta in 1..1200) {
                val currentProgress = fragment.binding.fingerView.currentProgress
                val newProgress = 1.0f / fragment.viewModel.prefs.dailyGoalSeconds() + currentProgress
                fragment.binding.fingerView.currentProgress = newProgress
                val minutes = (newProgress * fragment.viewModel.prefs.dailyGoalSeconds() / 60.0f).roundToInt()
                val fingerView: FingerView = fragment.binding.fingerView
                val minutesText = fragment.getString(R.string.minute_short, minutes)
                fingerView.showLabel(minutesText, false)
                val viewModel: PlayerViewModel = fragment.viewModel
                val today = DateFormat.format("d", Date()).toString().toInt()
                val prefs: DailyPreferences = viewModel.prefs
                // Because the stored day defaults to today, a missing key never triggers a reset.
                val todayDefault = DateFormat.format("d", Date()).toString().toInt()
                // A new day started since the last stored one: reset the daily progress
                if (today != prefs.preferences.getInt("KEY_TODAY_LAST_DAY", todayDefault)) {
                  fragment.binding.fingerView.currentProgress = 0.0f
                  val dayView: FingerView = fragment.binding.fingerView
                  val date = Date()
                  // Gives text such as "5 MARCH", which replaces the minutes label shown just
                  // above.
                  val dateText = (DateFormat.format("d", date).toString() + " " + DateFormat.format("MMMM", date).toString()).uppercase(Locale.ROOT)
                  dayView.showLabel(dateText, false)
                  val currentViewModel: PlayerViewModel = fragment.viewModel
                  val day = DateFormat.format("d", Date()).toString().toInt()
                  currentViewModel.prefs.preferences.edit().putInt("KEY_TODAY_LAST_DAY", day).apply()
                  fragment.viewModel.prefs.setTodaySeconds(0)
                }
              }
              fragment.lastPosition = position.toInt()
            } else {
              // A zero position resets the bar and the label, and leaves lastPosition unchanged.
              fragment.binding.progressBar.progress = 0
              fragment.binding.positionText.text = TimeFormatter.formatMillis(0)
            }
            // The icon, finish state and animation change only when the reported status differs
            // from the fragment's.
            if (fragment.playbackStatus != status) {
              // Ordinals 0 and 1 show the pause icon, and 1 also clears isFinished; 2 and 3 show
              // play; 4 shows play and finishes the session when finishOnEnd is set.
              val icon = when (status.ordinal) {
                0 -> R.drawable.ic_player_pause
                1 -> {
                  fragment.isFinished = false
                  R.drawable.ic_player_pause
                }
                2, 3 -> R.drawable.ic_player_play
                4 -> {
                  if (fragment.finishOnEnd) {
                    fragment.isFinished = true
                    PlayerFragment.finishSession(fragment)
                  }
                  R.drawable.ic_player_play
                }
                else -> throw NoWhenBranchMatchedException()
              }
              fragment.binding.playButton.setImageResource(icon)
              fragment.playbackStatus = status
              // PLAYING starts a background translation if none exists and otherwise resumes the
              // existing one; any other status except INIT pauses it and resets its pause offset
              // to 0.
              if (status == playing) {
                if (fragment.binding.backgroundView.animation == null) {
                  fragment.binding.backgroundView.startAnimation(fragment.createTranslateAnimation(8388611, 0.0f))
                } else {
                  val animation: Animation = fragment.binding.backgroundView.animation
                  (animation as TranslateAnim).paused = false
                }
              } else if (status != PlaybackStatus.INIT && fragment.binding.backgroundView.animation != null) {
                val animation: Animation = fragment.binding.backgroundView.animation
                val translateAnim = animation as TranslateAnim
                translateAnim.pauseOffset = 0L
                translateAnim.paused = true
              }
            }
          }
        }
        return
      }
    }
  }

  companion object
  {
    // Matches the day-night branch of onReceive.
    const val DEFAULT_KIND = 0
  }
}
