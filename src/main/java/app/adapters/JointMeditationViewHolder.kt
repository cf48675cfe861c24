/*
 * Binds one joint meditation row to a shared ExoPlayer: a preview image, the title, a start button
 * and click listeners. bind either applies a partial payload update and returns, or does a full
 * bind that restarts a handler-driven repeating callback and replaces this holder's
 * PlayerErrorListener on the player. togglePlayback keeps playState, the button text and the
 * button icon in step with the pause and play calls it makes. On a fresh start it seeks to an item
 * chosen by computeDailyIndex. PlayerErrorListener calls togglePlayback with force on errors and
 * on idle, so the row falls back to paused.
 */
package app.adapters

import android.os.Handler
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import binding.ItemJointMeditationBinding
import app.download2.dpToPxGlobal
import app.download2.getDrawableResId
import app.location.RepeatingTask
import app.model.DrawablePreview
import app.model.RemotePreview
import app.talbenex.player.ViewModelLambda
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import formatting.TimeFormatter
import app.listeners.MediationListener
import app.playback.PlaybackStatus
import ru.garretia.talbenex.R
import ru.garretia.talbenex.data.model.JointMeditationItem
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * bind is the entry point from the adapter; togglePlayback is also called from
 * PlayerErrorListener, which keeps a reference to this holder.
 */
class JointMeditationViewHolder(
    val binding: ItemJointMeditationBinding,
    val compact: Boolean
) : RecyclerView.ViewHolder(binding.rootView) {
    /**
     * Starts as STOPPED. In this file only togglePlayback writes it, setting PAUSED or PLAYING,
     * and its value decides whether the next toggle pauses or plays.
     */
    var playState: PlaybackStatus = PlaybackStatus.STOPPED
    /**
     * The listener this holder last added to the player, kept so the next full bind can remove it
     * before adding a new one.
     */
    private var errorListener: PlayerErrorListener? = null
    fun bind(
        mediationListener: MediationListener,
        meditation: JointMeditationItem,
        handler: Handler,
        mediaPlayer: androidx.media3.exoplayer.ExoPlayer,
        mediaItems: List<*>,
        payloads: List<*>?
    ) {
        // Only the first payload is examined. An Int replaces just the count text, a
        // JointMeditationItem rebinds the image, title and listeners, and any other type changes
        // nothing. Every payload case returns early, so the handler task and the player listener
        // stay as they were.
        if (!payloads.isNullOrEmpty()) {
            when (payloads[0]) {
                is Int -> {
                    binding.countView.text = payloads[0].toString()

                }

                is JointMeditationItem -> {
                    bindItem(mediationListener, mediaPlayer, payloads[0] as JointMeditationItem)
                }
            }

            return
        }
        // Full bind path: the item is drawn first, then the repeating callback and the error
        // listener are set up again.
        bindItem(mediationListener, mediaPlayer, meditation)

        val x = ViewModelLambda(this, mediaPlayer, mediationListener, mediaItems, 10)
        // Passing null clears every pending callback and message on this handler, so a task from
        // an earlier bind stops before the new one is posted. Anything else posted to the same
        // handler is cleared too.
        handler.removeCallbacksAndMessages(null)
        // Runs once right away, so the row is updated before the first delayed run 900 ms later.
        x.invoke()
        handler.postDelayed(RepeatingTask(handler, 900) { x() }, 900)
        // Without this removal, each full bind would leave one more PlayerErrorListener on the
        // shared player, and a single error would toggle the row and show a Snackbar several
        // times.
        errorListener?.let { mediaPlayer.removeListener(it) }
        val s = PlayerErrorListener(this, mediaPlayer)
        errorListener = s
        mediaPlayer.addListener(s)
    }

    fun bindItem(
        mediationListener: MediationListener, player: androidx.media3.exoplayer.ExoPlayer, item: JointMeditationItem
    ) {
        // Both preview branches build the same Coil request into jointMeditationPreview. They
        // differ only in the data: a drawable resource id looked up by name, or a remote URL.
        binding.let {
            val imageLoader = coil.Coil.imageLoader(it.jointMeditationPreview.context)
            val request = when (val preview = TimeFormatter.toPreview(item.preview)) {
                is DrawablePreview -> {
                    val drawableId = preview.name.getDrawableResId(it.jointMeditationPreview.context)
                    val builder = coil.request.ImageRequest.Builder(it.jointMeditationPreview.context)
                    builder.data(drawableId)
                    builder.target(it.jointMeditationPreview)
                    // Coil takes the radii in the order top-left, top-right, bottom-left,
                    // bottom-right, so only the right-hand corners get the 70 dp radius.
                    builder.transformations(coil.transform.RoundedCornersTransformation(0.0f, dpToPxGlobal(70f), 0.0f, dpToPxGlobal(70f)))
                    builder
                }

                is RemotePreview -> {
                    val builder = coil.request.ImageRequest.Builder(it.jointMeditationPreview.context)
                    builder.data(preview.url)
                    builder.target(it.jointMeditationPreview)
                    builder.transformations(coil.transform.RoundedCornersTransformation(0.0f, dpToPxGlobal(70f), 0.0f, dpToPxGlobal(70f)))
                    builder
                }
            }
            imageLoader.enqueue(request.build())

            binding.titleView.let {
                it.text = item.title
            }
            binding.startButton2.setOnClickListener(
                ClickHandler(this, mediationListener, item, player, 0)
            )
        }
        // The whole row and the start button get separate listeners; the button's ClickHandler
        // also receives this holder and the player.
        itemView.setOnClickListener(MainClickListener(mediationListener, 1, item))

    }


    /**
     * Pauses when playState is neither PAUSED nor STOPPED, or whenever force is true, because ||
     * binds after &&; otherwise it starts or resumes. Each path tracks its own Adjust event, sets
     * playState, and swaps the button text and icon to match. A forced call on a row that is
     * already paused still calls pause and tracks the event again.
     */
    fun togglePlayback(player: androidx.media3.exoplayer.ExoPlayer, force: Boolean) {
        if (playState != PlaybackStatus.PAUSED && playState != PlaybackStatus.STOPPED || force) {
            val event = AdjustEvent("vmuero")
            Adjust.trackEvent(event)
            player.pause()
            playState = PlaybackStatus.PAUSED
            binding.startButton2.text = itemView.context.getString(
                R.string.joint_meditation_button_start
            )
            binding.startButton2.icon =
                ContextCompat.getDrawable(itemView.context, R.drawable.ic_joint_meditation_play)
        } else {
            val event = AdjustEvent("12y1nv")
            Adjust.trackEvent(event)
            // Resumes with play() only after a pause while isPlaying is false. Otherwise seekTo is
            // called with the daily index and 0L before starting.
            if (playState == PlaybackStatus.PAUSED && !player.isPlaying) {
                player.play()
            } else {
                // A fresh start picks the item from the number of windows in the current timeline
                // and seeks to its beginning. prepare runs before play so that a stopped or idle
                // player loads the media.
                player.seekTo(computeDailyIndex(player.currentTimeline.windowCount), 0L)
                player.prepare()
                player.play()
            }
            playState = PlaybackStatus.PLAYING
            binding.startButton2.text = itemView.context.getString(
                R.string.joint_meditation_button_stop
            )
            binding.startButton2.icon =
                ContextCompat.getDrawable(itemView.context, R.drawable.ic_joint_meditation_pause)


        }
    }


    companion object {

        // Picks the item index from the GMT hour plus the day of the month.
        @JvmStatic
        fun computeDailyIndex(maxIndex: Int): Int {
            // The hour uses the "h" pattern, so it runs 1 to 12 in GMT, while the day of month (1
            // to 31) comes from the device's default zone; their sum runs 2 to 43. Example: day 15
            // and hour 3 give 18; with maxIndex 10, 18 % 10 = 8 and the result is 7. A sum of 20
            // gives 0, which becomes maxIndex and then 9. Results stay in 0..maxIndex-1. maxIndex
            // must be positive, because 0 makes % throw ArithmeticException.
            val date = Date()
            val args: DateFormat = SimpleDateFormat("h", Locale.ROOT)
            args.timeZone = TimeZone.getTimeZone("GMT+0")
            val currentHour = args.format(date).toString().toInt()

            val shedule =
                android.text.format.DateFormat.format("d", Date()).toString().toInt() + currentHour
            val result = if (shedule > maxIndex) shedule % maxIndex else shedule
            return (if (result == 0) maxIndex else result) - 1
        }

        const val viewType = 0

    }

}
