/*
 * Plays meditation tracks on one ExoPlayer and a background stream on two more, the second of
 * which starts muted, all inside an Android service. onStartCommand requests audio focus, creates
 * the media session and stream players once, and routes notification actions to the session's
 * transport controls. onCreate starts listening to call state and registers a noisy-audio receiver
 * and three action receivers. Playback state lives in mutable fields such as streamState,
 * meditationState and the focus flags; each transition updates them, and broadcastState then sends
 * them to the UI over a local broadcast. A media-style notification under a single ID keeps the
 * service in the foreground during a meditation, and a repeating main-thread task started by
 * scheduleUpdate runs until updateStateOnStop clears it.
 */
package ru.garretia.talbenex.workers

import app.source.DispatchTask as ServiceAction
import android.content.ComponentName
import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.PendingIntent.FLAG_IMMUTABLE
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.session.MediaSessionManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.RemoteException
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.MediaSessionCompat.Token
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.extensions.registerReceiver
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.drm.DefaultDrmSessionManagerProvider
import androidx.media3.exoplayer.source.BundledExtractorsAdapter
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaExtractor
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import androidx.media3.extractor.DefaultExtractorsFactory
import core.ApplicationHolder
import java.io.IOException
import java.util.Collections
import media.MediaFiles
import urls.fileNameFromUrl
import media.AudioFile as Track
import playback.CallStateCallback
import app.audio.CallStateListener
import playback.MetadataUpdateTask
import app.audio.PlayerEventListener as PlayerListener
import playback.ServiceBinder
import app.audio.ControlReceiver as ServiceReceiver
import app.audio.ServiceCallback as ServiceRunnable
import playback.SessionEndTask
import playback.SessionCallback
import playback.StreamPauseTask
import providers.LazyProvider
import ru.garretia.talbenex.R
import app.playback.PlaybackStatus as MeditationState
import state.PlayerKind
import app.playback.StreamState
import tasks.MainThreadTask
import app.location.RepeatingTask as RepeatingRunnable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AudioPlayerService : Service(),
    AudioManager.OnAudioFocusChangeListener {

    /**
     * Shared constants and helpers; the helpers take the service as a parameter instead of working
     * on this, so they read and write its public fields directly.
     */
    companion object {
        const val NO_FLAGS = 0
        const val ACTION_STREAM = "ru.garretia.talbenex.STREAM"
        const val ACTION_MEDITATION = "ru.garretia.talbenex.MEDITATION"
        const val ACTION_MEDITATION_PLAYBACK = "ru.garretia.talbenex.MEDITATION_PLAYBACK"
        /**
         * The three notification actions stay private: buildActionIntent wraps them in service
         * PendingIntents, and onStartCommand matches them case-insensitively back to transport
         * controls.
         */
        private const val ACTION_PLAY = "ru.garretia.talbenex.ACTION_PLAY"
        private const val ACTION_PAUSE = "ru.garretia.talbenex.ACTION_PAUSE"
        private const val ACTION_STOP = "ru.garretia.talbenex.ACTION_STOP"
        private const val ACTION_INIT_CALL_STATE = "ru.garretia.talbenex.ACTION_INIT_CALL_STATE"
        const val CHANNEL_ID = "TalbenexAudioService"
        /**
         * startForeground and notify both use this ID, so each updateNotification replaces the
         * foreground notification instead of adding a second one.
         */
        private const val NOTIFICATION_ID = 2351

        /**
         * Pauses on a focusChange of 1 or 2 and resumes on 0; any other value does nothing. The
         * pause branch runs only when a meditation player exists; it stores meditationState in
         * savedState and sets pausedByFocus, and the 0 branch resumes only when that flag is set.
         * Example: a meditation is PLAYING and 1 arrives, so savedState becomes PLAYING and both
         * kinds of playback pause; a later 0 calls resumeMeditation because savedState is PLAYING.
         */
        fun applyFocusChange(service: AudioPlayerService, focusChange: Int) {
            if (focusChange != 0) {
                if ((focusChange == 1 || focusChange == 2) && service.meditationPlayer != null) {
                    service.savedState = service.meditationState
                    service.pauseMeditation()
                    service.pauseStream()
                    service.pausedByFocus = true
                }
            } else {
                if (service.meditationPlayer != null && service.pausedByFocus) {
                    service.pausedByFocus = false
                    if (service.savedState == MeditationState.PLAYING) service.resumeMeditation()
                }
                service.streamPlayer?.apply {
                    if (service.pausedByFocus) {
                        service.pausedByFocus = false
                        if (service.streamState == StreamState.STREAM_PLAYING) {
                            // Resume only players that are ready but not playing
                            if (!isPlaying && playbackState == 3) play()
                            service.streamSecondaryPlayer?.apply {
                                if (!isPlaying && playbackState == 3) play()
                            }
                        }
                    }
                }
            }
        }

        /**
         * Shuffles the caller's own list in place, then loads only its first entry into
         * streamPlayer at full volume; playWhenReady starts playback as soon as preparation
         * finishes. An empty list throws IndexOutOfBoundsException at shuffled[0], which only the
         * outer catch handles, so it is logged and the player is left untouched.
         */
        fun prepareShuffled(service: AudioPlayerService, shuffled: ArrayList<String>) {
            try {
                val stream = service.streamPlayer
                // Prepares only when neither stream player is playing.
                if (stream != null && !stream.isPlaying) {
                    val secondary = service.streamSecondaryPlayer
                    if (!(secondary != null && secondary.isPlaying)) {
                        try {
                            Collections.shuffle(shuffled)
                            stream.setMediaItem(MediaItem.fromUri(shuffled[0]))
                            stream.volume = 1f
                            stream.prepare()
                            stream.playWhenReady = true
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("BackgroundMediaPlayer", e.message ?: "Error prepareAsync()")
            }
        }

        /**
         * Hands the playback error to MainThreadTask on the main looper, so the task runs on the
         * UI thread whatever thread reported the error.
         */
        fun postOnMain(service: AudioPlayerService, error: PlaybackException) {
            Handler(Looper.getMainLooper()).post(MainThreadTask(service, 10, error))
        }

    }

    /**
     * Meditation tracks and the stream use separate players; initPlayers creates both stream
     * players, and startPlayback creates the meditation player on first use.
     */
    var meditationPlayer: ExoPlayer? = null
    var streamPlayer: ExoPlayer? = null
    var streamSecondaryPlayer: ExoPlayer? = null
    var audioManager: AudioManager? = null
    var mediaSessionManager: MediaSessionManager? = null
    var mediaSessionHelper: MediaSessionCompat? = null
    /**
     * Set by initMediaSession; onStartCommand builds the session before it reaches its !! calls on
     * this field.
     */
    var transportControls: MediaControllerCompat.TransportControls? = null
    var telephonyManager: TelephonyManager? = null
    /**
     * Only one of these two registrations is held at a time, chosen by API level;
     * unlistenPhoneState clears both.
     */
    private var callStateCallback: CallStateCallback? = null
    private var callStateListener: CallStateListener? = null
    var currentTrack: Track? = null
    var audioFocusRequest: AudioFocusRequest? = null

    /**
     * A value above zero lets updateStateOnStop(true) launch the meditation SessionEndTask.
     */
    var repeatCount: Int = 0
    /**
     * stopStreams resets this to 0, but only when the secondary stream player was playing.
     */
    var streamIndex: Int = 0
    var counter = 0
    /**
     * Keeps scheduleUpdate from posting a second repeating task; updateStateOnStop clears it
     * together with the handler's callbacks.
     */
    var positionUpdateScheduled: Boolean = false
    /**
     * Set when applyFocusChange pauses playback, so a later 0 value resumes only playback that it
     * paused itself.
     */
    var pausedByFocus: Boolean = false
    val dependency = lazy(LazyThreadSafetyMode.SYNCHRONIZED, LazyProvider(this, 10))
    val binder = ServiceBinder()
    var streamState: StreamState = StreamState.STREAM_PLAYING
    var meditationState: MeditationState = MeditationState.PAUSED
    /**
     * applyFocusChange uses savedState and onAudioFocusChange uses focusState; each records
     * meditationState when pausing and later decides whether to resume.
     */
    var savedState: MeditationState = MeditationState.PLAYING
    var focusState: MeditationState = MeditationState.PLAYING
    /**
     * volume is given back to the meditation player and fullVolume to the stream player on focus
     * gain; both are 1f here.
     */
    var volume = 1f
    val fullVolume = 1f
    /**
     * Main-looper handler for the repeating task; updateStateOnStop removes everything posted to
     * it.
     */
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    var queue: ArrayList<String> = arrayListOf()
    /**
     * Registered in onCreate and unregistered in onDestroy, each on the same context it was
     * registered with.
     */
    val noisyReceiver = ServiceReceiver(this, 0)
    val streamReceiver = ServiceReceiver(this, 3)
    val meditationReceiver = ServiceReceiver(this, 2)
    val meditationPlaybackReceiver = ServiceReceiver(this, 1)
    val positionPoller = ServiceRunnable(this, 0)
    val playerEventListener = PlayerListener(this, 3)

    val pauseTask = ServiceRunnable(this, 1)
    val resumeTask = ServiceRunnable(this, 2)
    val stopTask = ServiceRunnable(this, 3)

    /**
     * Builds the media-style notification, with the action chosen by state: PLAYING gets a pause
     * action, PAUSED gets a play action and the play icon, and any other state keeps the pause
     * icon with a null intent. Every call also runs broadcastState, so building a notification
     * pushes the current state to the UI as well.
     */
    fun buildNotification(metadata: MediaMetadataCompat, state: MeditationState, token: Token): Notification {
        var pendingIntent: PendingIntent? = null
        // Builds the description from the metadata keys when none is cached yet
        val description: MediaDescriptionCompat = metadata.description
        var icon = R.drawable.ic_pause
        if (state == MeditationState.PLAYING) {
            pendingIntent = buildActionIntent(ACTION_PAUSE)
        } else if (state == MeditationState.PAUSED) {
            pendingIntent = buildActionIntent(ACTION_PLAY)
            icon = R.drawable.ic_play
        }
        // Creates the channel only once, on API 26 and above, when it does not exist yet; the
        // channel id doubles as its visible name, and with its sound cleared, notification updates
        // make no sound.
        if (Build.VERSION.SDK_INT >= 26 && getNotificationManager().getNotificationChannel(CHANNEL_ID) == null) {
            val channel: NotificationChannel =
                NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW)
            channel.setSound(null, null)
            getNotificationManager().createNotificationChannel(channel)
        }
        val application: Application = ApplicationHolder.application()
        val builder = NotificationCompat.Builder(application, CHANNEL_ID)
        val style = androidx.media.app.NotificationCompat.MediaStyle()
        style.setMediaSession(token)
        // The compact view shows action 0, which is the play or pause action added first below.
        style.setShowActionsInCompactView(0)
        buildActionIntent(ACTION_STOP)
        builder.setStyle(style)
        builder.priority = 0
        builder.color = ContextCompat.getColor(ApplicationHolder.application(), R.color.colorPrimary)
        builder.setSmallIcon(R.drawable.ic_notify_icon)
        builder.setContentTitle(description.title)
        // Opens MainActivity by class name; FLAG_ACTIVITY_SINGLE_TOP keeps a second copy from
        // opening when it is already on top.
        val launchIntent = Intent().setComponent(ComponentName(this, "ru.garretia.talbenex.ui.main.MainActivity"))
        launchIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        builder.setContentIntent(PendingIntent.getActivity(ApplicationHolder.application(), 5462, launchIntent, FLAG_IMMUTABLE))
        builder.setLargeIcon(description.iconBitmap)
        // Swiping the notification away sends the same ACTION_STOP intent as the close button.
        builder.setDeleteIntent(buildActionIntent(ACTION_STOP))
        builder.addAction(icon, "", pendingIntent)
        builder.addAction(R.drawable.ic_close, "", buildActionIntent(ACTION_STOP))
        broadcastState()
        return builder.build()
    }

    fun getNotificationManager() = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Creates both stream players once, guarded on streamPlayer; the secondary one starts silent,
     * and each player gets its own PlayerListener.
     */
    fun initPlayers() {
        if (streamPlayer == null) {
            streamPlayer = ExoPlayer.Builder(applicationContext).build()
            streamSecondaryPlayer = ExoPlayer.Builder(applicationContext).build()
            streamPlayer!!.repeatMode = Player.REPEAT_MODE_OFF
            streamSecondaryPlayer!!.volume = 0f
            streamSecondaryPlayer!!.addListener(PlayerListener(this, 0))
            streamPlayer!!.addListener(PlayerListener(this, 1))
        }
    }

    /**
     * Unregisters any earlier registration first, so calling this again, as onStartCommand does
     * for ACTION_INIT_CALL_STATE, never leaves two registrations. From API 31 a TelephonyCallback
     * runs on the main executor and is registered only when the check returns 0; older releases
     * use the deprecated PhoneStateListener.
     */
    fun listenPhoneState() {
        unlistenPhoneState()
        val manager = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
        telephonyManager = manager
        if (Build.VERSION.SDK_INT >= 31) {
            if (android.support.v4.media.c_2.c(this) == 0) {
                val manager1 = telephonyManager
                if (manager1 != null) {
                    val callback = CallStateCallback(this)
                    callStateCallback = callback
                    manager1.registerTelephonyCallback(mainExecutor, callback)
                }
            }
        } else {
            val listener = CallStateListener(this)
            callStateListener = listener
            manager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE)
        }
    }

    @Suppress("DEPRECATION")
    private fun unlistenPhoneState() {
        if (Build.VERSION.SDK_INT >= 31) {
            callStateCallback?.let { telephonyManager?.unregisterTelephonyCallback(it) }
        } else {
            callStateListener?.let { telephonyManager?.listen(it, PhoneStateListener.LISTEN_NONE) }
        }
        callStateCallback = null
        callStateListener = null
    }

    /**
     * Creates the meditation player on first use, stops it if it is still playing, pauses the
     * stream, then loads and prepares currentTrack. meditationState becomes PLAYING before
     * loading, so the foreground notification built after prepare shows the pause action. When
     * currentTrack is null, nothing is loaded.
     */
    fun startPlayback() {
        if (meditationPlayer == null) {
            val player = ExoPlayer.Builder(applicationContext).build()
            meditationPlayer = player
            player.addListener(PlayerListener(this, 2))
            meditationPlayer!!.repeatMode = Player.REPEAT_MODE_OFF
        }
        val existing = meditationPlayer
        if (existing != null) {
            // stopPlayback runs first when the player is playing.
            if (existing.isPlaying) {
                stopPlayback()
            }
            val player = meditationPlayer
            if (player != null) {
                // Starting a meditation pauses the stream if either stream player is playing.
                if (streamPlayer?.isPlaying == true) {
                    pauseStream()
                } else if (streamSecondaryPlayer?.isPlaying == true) {
                    pauseStream()
                }
                try {
                    meditationState = MeditationState.PLAYING
                    val state = meditationState
                    val currentTrackVal = currentTrack
                    if (currentTrackVal != null) {
                        val source = currentTrackVal.uri
                        // Local files get a progressive source built on the local URI; anything
                        // else goes straight through MediaItem.fromUri.
                        if (MediaFiles.isLocal(this, fileNameFromUrl(source))) {
                            val dataSourceFactory = DefaultDataSource.Factory(this)
                            val extractorsFactory = DefaultExtractorsFactory()
                            val extractorFactory =
                                ProgressiveMediaExtractor.Factory { BundledExtractorsAdapter(extractorsFactory) }
                            val drmSessionManagerProvider = DefaultDrmSessionManagerProvider()
                            val loadErrorHandlingPolicy = DefaultLoadErrorHandlingPolicy()
                            // The URI is resolved again from the file name, so the player reads
                            // the local copy and not the source URL.
                            val localUri = MediaFiles.localUri(this, fileNameFromUrl(source))
                            val itemBuilder = MediaItem.Builder()
                            itemBuilder.setUri(localUri)
                            val mediaItem = itemBuilder.build()
                            // The provider picks the DRM session manager for the item's configuration
                            val progressiveMediaSource = ProgressiveMediaSource.Factory(
                                dataSourceFactory,
                                extractorFactory,
                                drmSessionManagerProvider,
                                loadErrorHandlingPolicy,
                                1048576
                            ).createMediaSource(mediaItem)
                            // The 1048576 bytes (1 MiB) passed above is the continue-loading check
                            // interval; setMediaSources with true resets playback to the start of
                            // the item.
                            val sources = Collections.singletonList<MediaSource>(progressiveMediaSource)
                            player.setMediaSources(sources, true)
                        } else {
                            player.setMediaItem(MediaItem.fromUri(source))
                        }
                        try {
                            // startForeground runs only after prepare and only when a media
                            // session exists, because the notification needs the session's
                            // metadata and token.
                            player.prepare()
                            val session = mediaSessionHelper
                            if (session != null) {
                                val metadata = session.controller.metadata
                                val token = session.sessionToken
                                startForeground(NOTIFICATION_ID, buildNotification(metadata, state, token))
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: Exception) {
                    Log.e("MediaPlayer", e.message ?: "Error prepareAsync()")
                }
            }
        }
    }

    /**
     * Guarded on mediaSessionManager, which onUnbind nulls, so the next onStartCommand builds a
     * fresh session. updateMetadata runs before the callback is set, so metadata is requested as
     * soon as the session is active.
     */
    fun initMediaSession() {
        if (mediaSessionManager != null) return  // Already initialized

        mediaSessionManager = getSystemService(Context.MEDIA_SESSION_SERVICE) as MediaSessionManager
        val session = MediaSessionCompat(applicationContext, "AudioPlayerService")
        mediaSessionHelper = session
        transportControls = session.controller.transportControls
        session.isActive = true
        updateMetadata()
        session.setCallback(SessionCallback(1, this), null)
    }

    /**
     * Marks the stream PAUSED before pausing either player, so the broadcastState at the end sends
     * the new state.
     */
    fun pauseStream() {
        streamState = StreamState.STREAM_PAUSED
        val stream = streamPlayer
        if (stream != null && stream.isPlaying) {
            stream.pause()
        }
        val secondary = streamSecondaryPlayer
        if (secondary != null && secondary.isPlaying) {
            secondary.pause()
        }
        GlobalScope.launch(block = StreamPauseTask(this, null))
        broadcastState()
    }

    /**
     * updateStateOnStop(false) stops the repeating task when the stream is also stopped or paused,
     * without launching a session end; the notification is refreshed only if the player was
     * actually playing.
     */
    fun pauseMeditation() {
        meditationState = MeditationState.PAUSED
        val state = meditationState
        updateStateOnStop(false)
        val player = meditationPlayer
        if (player != null && player.isPlaying) {
            player.pause()
            updateNotification(state)
        }
    }

    /**
     * Restarts the repeating task through scheduleUpdate and refreshes the notification only when
     * the player was not already playing.
     */
    fun resumeMeditation() {
        meditationState = MeditationState.PLAYING
        val state = meditationState
        scheduleUpdate()
        val player = meditationPlayer
        if (player != null && !player.isPlaying) {
            player.play()
            updateNotification(state)
        }
    }

    /**
     * Each action string's hashCode is the request code, so the three PendingIntents stay distinct
     * instead of replacing one another; all three target this service and arrive in
     * onStartCommand. Any other action returns null.
     */
    fun buildActionIntent(action: String): PendingIntent? {
        val intent = Intent(this, AudioPlayerService::class.java)
        when (action) {
            ACTION_STOP -> {
                intent.action = ACTION_STOP
                return PendingIntent.getService(
                    this,
                    action.hashCode(),
                    intent,
                    FLAG_IMMUTABLE
                )
            }

            ACTION_PLAY -> {
                intent.action = ACTION_PLAY
                return PendingIntent.getService(
                    this,
                    action.hashCode(),
                    intent,
                    FLAG_IMMUTABLE
                )
            }

            ACTION_PAUSE -> {
                intent.action = ACTION_PAUSE
                return PendingIntent.getService(
                    this,
                    action.hashCode(),
                    intent,
                    FLAG_IMMUTABLE
                )
            }
        }
        return null
    }

    /**
     * Posts the first run after 1000 ms and hands the handler and the 1000 ms interval to
     * RepeatingRunnable; the flag keeps a second call from stacking another chain.
     */
    fun scheduleUpdate() {
        if (!positionUpdateScheduled) {
            positionUpdateScheduled = true
            val handler = mainHandler
            val action = ServiceAction(17, this)
            handler.postDelayed(RepeatingRunnable({ action() }, handler, 1000L), 1000L)
        }
    }

    /**
     * Launches SessionEndTask for the stream kind, then pauses each stream player that is playing
     * and seeks it back to position 0 of its current item, so a later play restarts that item.
     */
    fun stopStreams() {
        val stream = PlayerKind.STREAM
        GlobalScope.launch(block = SessionEndTask(this, stream, null))

        streamPlayer?.apply {
            if (isPlaying) {
                pause()
                seekTo(currentMediaItemIndex, 0L)
            }
        }
        streamSecondaryPlayer?.apply {
            if (isPlaying) {
                // streamIndex resets only when the secondary player is playing.
                streamIndex = 0
                pause()
                seekTo(currentMediaItemIndex, 0L)
            }
        }
    }

    /**
     * Inside apply, volume names the player's volume, and the service's own value is reached with
     * this@AudioPlayerService. On gain the meditation resumes only if focusState recorded PLAYING
     * at the loss; both loss kinds record it and pause. Example: a CAN_DUCK loss while playing
     * sets 0.1f, and the next GAIN sets it back to 1f. For the stream, pauseStream on a loss
     * pauses both stream players.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        meditationPlayer?.apply {
            when (focusChange) {
                AudioManager.AUDIOFOCUS_GAIN -> {
                    if (focusState == MeditationState.PLAYING && !isPlaying) resumeMeditation()
                    volume = this@AudioPlayerService.volume
                }

                AudioManager.AUDIOFOCUS_LOSS -> {
                    focusState = meditationState
                    if (isPlaying) pauseMeditation()
                }

                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                    focusState = meditationState
                    if (isPlaying) pauseMeditation()
                }

                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                    // Ducking sets volume 0.1f on a player only when it is playing.
                    if (isPlaying) volume = 0.1f
                }
            }
        }
        streamPlayer?.apply {
            when (focusChange) {
                AudioManager.AUDIOFOCUS_GAIN -> {
                    volume = fullVolume
                }

                AudioManager.AUDIOFOCUS_LOSS -> {
                    if (isPlaying) pauseStream()
                }

                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                    if (isPlaying) pauseStream()
                }

                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                    if (isPlaying) volume = 0.1f
                }
            }
        }
    }

    /**
     * Returns the same ServiceBinder for every bind.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return binder
    }

    /**
     * The noisy receiver is registered on the service context, and the three action receivers on
     * the application context as not exported.
     */
    override fun onCreate() {
        super.onCreate()
        listenPhoneState()
        // Register becoming noisy receiver
        registerReceiver(noisyReceiver, IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY))

        registerReceiver(
            applicationContext,
            streamReceiver,
            IntentFilter(ACTION_STREAM),
            Context.RECEIVER_NOT_EXPORTED
        )
        registerReceiver(
            applicationContext,
            meditationReceiver,
            IntentFilter(ACTION_MEDITATION),
            Context.RECEIVER_NOT_EXPORTED
        )
        registerReceiver(
            applicationContext,
            meditationPlaybackReceiver,
            IntentFilter(ACTION_MEDITATION_PLAYBACK),
            Context.RECEIVER_NOT_EXPORTED
        )

    }

    /**
     * The order matters: players are stopped before release, audio focus is abandoned with the
     * same request object that obtained it on API 26 and above, and the foreground notification is
     * removed before the final updateStateOnStop(true).
     */
    override fun onDestroy() {
        super.onDestroy()
        unlistenPhoneState()
        // stopPlayback runs before release(), so state and notification are settled first.
        if (meditationPlayer != null) {
            stopPlayback()
            meditationPlayer!!.release()
        }
        stopStreams()
        streamPlayer?.release()
        streamSecondaryPlayer?.release()
        val sdk = Build.VERSION.SDK_INT
        if (sdk >= 26) {
            val audioManagerVal = audioManager
            if (audioManagerVal != null) {
                audioManagerVal.abandonAudioFocusRequest(audioFocusRequest!!)
            }
        } else {
            @Suppress("DEPRECATION")
            audioManager?.abandonAudioFocus(this)
        }
        // On API 24 and above this removes the notification with STOP_FOREGROUND_REMOVE; older releases use stopForeground(true).
        if (sdk >= 24) {
            stopForeground(STOP_FOREGROUND_REMOVE)
        } else {
            @Suppress("DEPRECATION")
            stopForeground(true)
        }
        updateStateOnStop(true)
        // Unregister receivers
        try {
            unregisterReceiver(noisyReceiver)
            applicationContext.unregisterReceiver(streamReceiver)
            applicationContext.unregisterReceiver(meditationReceiver)
            applicationContext.unregisterReceiver(meditationPlaybackReceiver)
        } catch (e: Exception) {
            // Already unregistered
        }
    }

    /**
     * Runs on every start. It requests audio focus, through an AudioFocusRequest with speech
     * content that accepts delayed gain on API 26 and above or through the legacy call before
     * that. It then builds the session and players once and turns the intent action into a
     * transport control. START_NOT_STICKY means the system does not recreate the service after
     * killing it.
     */
    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        val manager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager = manager

        val result: Int =
            if (Build.VERSION.SDK_INT >= 26) {
                val playbackAttributes =
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build()
                val request: AudioFocusRequest? =
                    AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(playbackAttributes)
                        .setAcceptsDelayedFocusGain(true)
                        .setOnAudioFocusChangeListener(this)
                        .build()
                // Kept so that onDestroy can abandon focus with the same request.
                audioFocusRequest = request
                val audioManagerVal = audioManager
                if (audioManagerVal != null) {
                    audioManagerVal.requestAudioFocus(request!!)
                } else {
                    0
                }
            } else {
                @Suppress("DEPRECATION") manager.requestAudioFocus(
                    this,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN
                )
            }

        // stopSelf only asks the system to stop the service; the rest of this call still runs.
        if (result == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
            stopSelf()
        }

        if (mediaSessionManager == null) {
            try {
                initMediaSession()
                initPlayers()
            } catch (e: RemoteException) {
                e.printStackTrace()
                stopSelf()
            }
        }

        // Notification actions go through the session's transport controls, so they reach the
        // SessionCallback set in initMediaSession.
        if (intent != null && intent.action != null) {
            val action: String? = intent.action
            if (action.equals(ACTION_PLAY, ignoreCase = true)) {
                transportControls!!.play()
            } else if (action.equals(ACTION_PAUSE, ignoreCase = true)) {
                transportControls!!.pause()
            } else if (action.equals(ACTION_STOP, ignoreCase = true)) {
                transportControls!!.stop()
            } else if (action.equals(ACTION_INIT_CALL_STATE, ignoreCase = true)) {
                listenPhoneState()
            }
        }
        return START_NOT_STICKY
    }

    /**
     * Removing the app's task stops both kinds of playback and then the service.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        stopStreams()
        stopPlayback()
        stopSelf()
    }

    /**
     * Releasing the session and nulling mediaSessionManager makes the next onStartCommand rebuild
     * both; cancelAll clears every notification this app has posted.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        mediaSessionHelper?.release()
        mediaSessionHelper = null
        mediaSessionManager = null
        getNotificationManager().cancelAll()
        return super.onUnbind(intent)
    }

    /**
     * Kotlin binds && tighter than ||, so the block runs when meditation is STOPPED whatever the
     * stream state, or when the stream is stopped or paused and meditation is PAUSED. Example:
     * stream PLAYING and meditation STOPPED, so the callbacks are removed. Clearing both the
     * handler and the flag lets a later scheduleUpdate post a new chain.
     */
    fun updateStateOnStop(removeNotification: Boolean) {
        val stream = streamState
        if ((stream == StreamState.STREAM_STOPPED || stream == StreamState.STREAM_PAUSED) &&
            meditationState == MeditationState.PAUSED || meditationState == MeditationState.STOPPED
        ) {
            mainHandler.removeCallbacksAndMessages(null)
            positionUpdateScheduled = false
            if (repeatCount > 0 && removeNotification) {
                val meditation = PlayerKind.MEDITATION
                GlobalScope.launch(block = SessionEndTask(this, meditation, null))
            }
        }
    }

    fun stopPlayback() {
        // An ended meditation keeps ENDED, which the player screen finishes the session on.
        if (meditationState != MeditationState.ENDED) meditationState = MeditationState.STOPPED
        updateStateOnStop(true)
        meditationPlayer?.stop()
        // broadcastState sends the final state before stopForeground(true) removes the
        // notification along with the foreground status.
        broadcastState()
        @Suppress("DEPRECATION")
        stopForeground(true)
    }

    /**
     * With a current track, MetadataUpdateTask runs on the IO dispatcher with the session; without
     * one, the session gets empty metadata so controllers show nothing stale.
     */
    fun updateMetadata() {
        val session = mediaSessionHelper
        if (session != null) {
            if (currentTrack != null) {
                CoroutineScope(Dispatchers.IO).launch(block = MetadataUpdateTask(this, session, null))
            } else {
                val emptyMd = MediaMetadataCompat.Builder().build()
                session.setMetadata(emptyMd)
            }
        }
    }

    /**
     * Reuses NOTIFICATION_ID so the foreground notification is replaced in place; without a
     * session nothing happens.
     */
    fun updateNotification(state: MeditationState) {
        val session = mediaSessionHelper
        if (session != null) {
            val notificationManager = getNotificationManager()
            val metadata = session.controller.metadata
            val token = session.sessionToken
            notificationManager.notify(NOTIFICATION_ID, buildNotification(metadata, state, token))
        }
    }

    /**
     * Sends state to receivers in this process through LocalBroadcastManager. Duration is -1 when
     * there is no meditation player, and position is forced to 0 while meditationState is INIT.
     */
    fun broadcastState() {
        val intent = Intent("ru.garretia.talbenex.PLAYER_UPDATE_UI")
        intent.putExtra("ru.garretia.talbenex.STREAM_STATE", streamState)
        intent.putExtra("ru.garretia.talbenex.MEDITATION_STATE", meditationState)
        intent.putExtra("ru.garretia.talbenex.MEDITATION_DURATION", meditationPlayer?.duration ?: -1L)
        intent.putExtra(
            "ru.garretia.talbenex.MEDITATION_POSITION",
            if (meditationState != MeditationState.INIT) meditationPlayer?.currentPosition else 0L
        )
        LocalBroadcastManager
            .getInstance(this)
            .sendBroadcast(intent)
    }

    // The names that app.audio (ControlReceiver, PlayerEventListener and the recorders) call.
    val lazyValue get() = dependency

    /**
     * Thin delegates that expose the service's operations under other names; each forwards
     * unchanged to the method it names.
     */
    fun prepareMeditation() = updateMetadata()

    fun playMeditation() = startPlayback()

    fun stopMeditation() = stopPlayback()

    fun updateState() = broadcastState()

    fun onPlaybackStopped(removeNotification: Boolean) = updateStateOnStop(removeNotification)

    /**
     * The two-argument call resolves to the companion's prepareShuffled.
     */
    fun prepareShuffled(shuffled: ArrayList<String>) = prepareShuffled(this, shuffled)

}
