/*
 * Turns broadcasts into calls and field writes on an AudioPlayerService. receiverIndex picks the
 * handler: 0 pauses meditation, 1 seeks or sets volume on the meditation player, 2 applies a
 * meditation state, track and repeat mode, and any other value drives the two-player stream.
 * Results land in shared service fields (meditationState, currentTrack, volume, queue, counter).
 * Branches 2 and up end with updateState. Order matters for meditation: an INIT broadcast stores
 * the track, and a later PLAYING without a file plays that stored track.
 */
package app.audio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.media3.common.Player
import media.AudioFile
import content.AchievementContentType as MEDIA_TYPE
import app.playback.PlaybackStatus
import app.playback.StreamState
import ru.garretia.talbenex.workers.AudioPlayerService

/**
 * receiverIndex is fixed per instance, so an instance always runs the same branch of onReceive,
 * and every value above 2 lands in the stream branch.
 */
class ControlReceiver(private val streamService: AudioPlayerService,private val receiverIndex: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (receiverIndex) {
            0 -> {
                // This branch reads neither the intent nor its extras.
                streamService.pauseMeditation()
            }

            1->{
                val bundle = intent.extras
                bundle?.let {
                    val action = it.getString("ru.garretia.talbenex.MEDITATION_PLAYBACK_ACTION")
                    // getFloat returns 0f when the key is absent, so a seek without a value goes
                    // to position 0 and a volume change without a value mutes.
                    val value = it.getFloat("ru.garretia.talbenex.MEDITATION_PLAYBACK_VALUE")

                    if (action == "ru.garretia.talbenex.MEDITATION_PLAYBACK_SEEK")
                        // The float is truncated to whole milliseconds, e.g. 1500.9 becomes 1500,
                        // and the seek stays inside the current media item.
                        streamService.meditationPlayer?.let {p->
                            p.seekTo(p.currentMediaItemIndex, value.toLong())
                        }
                    else if (action == "ru.garretia.talbenex.MEDITATION_PLAYBACK_SEEK_VOLUME") {
                        // Stored on the service even when meditationPlayer is null, in which case
                        // only this field changes.
                        streamService.volume=value
                        streamService.meditationPlayer?.let{p->
                            p.volume = value
                        }
                    }
                }
            }

            2 -> {
                val bundle = intent.extras
                bundle?.let {
                    //Extracting meditation playback state
                    streamService.meditationState = when {
                        // API 33 and up use the typed getSerializable overload, older releases the
                        // untyped one. The result is cast to a non-null PlaybackStatus, so the
                        // broadcast must carry this extra.
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> it.getSerializable(
                            "ru.garretia.talbenex.MEDITATION_STATE",
                            PlaybackStatus::class.java
                        )
                        else -> it.getSerializable(
                            "ru.garretia.talbenex.MEDITATION_STATE"
                        )
                    } as PlaybackStatus
                    // Extracting meditation type
                    val mediaType = when {
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> it.getSerializable(
                            "ru.garretia.talbenex.MEDIA_TYPE",
                            MEDIA_TYPE::class.java
                        )
                        else -> it.getSerializable(
                            "ru.garretia.talbenex.MEDIA_TYPE"
                        ) as MEDIA_TYPE?
                    } ?: MEDIA_TYPE.NONE

                    //Extracting repeat mode
                    val repeat = it.getBoolean("ru.garretia.talbenex.REPEAT_MODE")
                    when (streamService.meditationState) {
                        PlaybackStatus.PLAYING -> {
                            // A NullPointerException from reading the track, prepareMeditation or
                            // playMeditation is caught and dropped, so the repeat-mode step and
                            // updateState still run.
                            try {
                                // The elvis fallback keeps the previously stored track when this
                                // broadcast carries no file.
                                streamService.currentTrack = when {
                                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> it.getParcelable(
                                        "ru.garretia.talbenex.MEDITATION_FILE",
                                        AudioFile::class.java
                                    )
                                    else -> it.getParcelable("ru.garretia.talbenex.MEDITATION_FILE")
                                } ?: streamService.currentTrack

                                streamService.prepareMeditation()
                                streamService.playMeditation()

                            } catch (e: NullPointerException) {
                            }
                        }
                        // The player screen sends the item with INIT only: a later PLAYING without
                        // one plays it.
                        PlaybackStatus.INIT -> streamService.currentTrack = when {
                            // Unlike PLAYING there is no fallback here, so an INIT without a file
                            // clears currentTrack.
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                                it.getParcelable("ru.garretia.talbenex.MEDITATION_FILE", AudioFile::class.java)
                            else -> it.getParcelable<AudioFile>("ru.garretia.talbenex.MEDITATION_FILE")
                        }
                        PlaybackStatus.STOPPED -> streamService.stopMeditation()
                        PlaybackStatus.PAUSED -> streamService.pauseMeditation()
                        PlaybackStatus.RESUMED -> streamService.resumeMeditation()
                        else -> {}
                    }

                    // Repeat mode 1 repeats the current item, 0 turns repeating off
                    if (repeat) {
                        // Applied after the state handling on every broadcast, whatever the state,
                        // including STOPPED. A missing flag reads as false and turns repeating
                        // off.
                        streamService.meditationPlayer?.repeatMode = Player.REPEAT_MODE_ONE
                    } else {
                        streamService.meditationPlayer?.repeatMode = Player.REPEAT_MODE_OFF
                    }
                    streamService.updateState()
                }
            }

            else -> {
                val bundle = intent.extras
                bundle?.let {
                    // A missing or unrecognised state matches no case and falls to the empty else,
                    // but updateState still runs.
                    val streamState =
                        when {
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> it.getSerializable(
                                "ru.garretia.talbenex.STREAM_STATE",
                                StreamState::class.java
                            )
                            else -> it.getSerializable(
                                "ru.garretia.talbenex.STREAM_STATE"
                            )
                        }
                    when (streamState) {
                        StreamState.STREAM_STOPPED -> {
                            streamService.stopStreams()
                        }
                        StreamState.STREAM_PLAYING -> {
                            // A stopped stream is rebuilt from the stored queue. Otherwise each
                            // player is resumed only when it is not playing and its state is 3 (ready).
                            if (streamService.streamState == StreamState.STREAM_STOPPED) {
                                // Rebuilds from the queue stored by the last STREAM_INIT.
                                streamService.prepareShuffled(streamService.queue)
                            } else {
                                streamService.streamPlayer?.let {
                                    if (!it.isPlaying && it.playbackState == 3)
                                        it.play()
                                }
                                streamService.streamSecondaryPlayer?.let {
                                    if (!it.isPlaying && it.playbackState == 3)
                                        it.play()
                                }
                            }
                        }
                        StreamState.STREAM_PAUSED -> {
                            streamService.pauseStream()
                        }
                        StreamState.STREAM_INIT -> {
                            // A missing list becomes a one-element list, so queue.size is 1 and
                            // the counter wraparound in ServiceCallback always stays at index 0.
                            val shuffledQueue = it.getStringArrayList("ru.garretia.talbenex.STREAM_URL")
                                ?: arrayListOf("")
                            streamService.queue = shuffledQueue
                            // The crossfade's count starts over with the new list, which may be shorter.
                            streamService.counter = 0
                            streamService.prepareShuffled(shuffledQueue)
                        }
                        else -> {

                        }
                    }
                    streamService.updateState()
                }
            }
        }
    }
}
