package ru.garretia.talbenex.workers

import actions.ServiceAction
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
import android.support.v4.media.f_2
import android.support.v4.media.session.MediaSessionCompat.Token
import android.support.v4.media.session.g_2
import android.support.v4.media.session.u_2
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import core.ApplicationHolder
import d0.a0_2
import d0.s_2
import e0.i_2
import java.io.IOException
import java.util.Collections
import l1.k0_2
import l1.y_2
import media.MediaFiles
import model.Track
import playback.CallStateCallback
import app.audio.CallStateListener
import playback.MetadataUpdateTask
import playback.PlayerListener
import playback.ServiceBinder
import playback.ServiceReceiver
import playback.ServiceRunnable
import playback.SessionEndTask
import playback.StreamPauseTask
import providers.LazyProvider
import ru.garretia.talbenex.R
import ru.garretia.talbenex.ui.main.MainActivity
import s1.f0_2
import s1.n_2
import s1.q_2
import state.MeditationState
import state.PlayerKind
import state.StreamState
import tasks.MainThreadTask
import util.RepeatingRunnable
import app.location.b_2
import y1.p0_2
import yg.c1_2
import yg.h0_2
import yg.r0_2

class AudioPlayerService : Service(),
    AudioManager.OnAudioFocusChangeListener {

    companion object {
        const val NO_FLAGS = 0
        const val ACTION_STREAM = "ru.garretia.talbenex.STREAM"
        const val ACTION_MEDITATION = "ru.garretia.talbenex.MEDITATION"
        const val ACTION_MEDITATION_PLAYBACK = "ru.garretia.talbenex.MEDITATION_PLAYBACK"
        private const val ACTION_PLAY = "ru.garretia.talbenex.ACTION_PLAY"
        private const val ACTION_PAUSE = "ru.garretia.talbenex.ACTION_PAUSE"
        private const val ACTION_STOP = "ru.garretia.talbenex.ACTION_STOP"
        private const val ACTION_INIT_CALL_STATE = "ru.garretia.talbenex.ACTION_INIT_CALL_STATE"
        const val CHANNEL_ID = "TalbenexAudioService"
        /**
         * Shared by startForeground and notify, so updates replace the foreground notification
         * rather than adding a second one.
         */
        private const val NOTIFICATION_ID = 2351

        fun applyFocusChange(service: AudioPlayerService, focusChange: Int) {
            // Only 1 and 2 pause, and only when a meditation player exists. Any other nonzero
            // value changes nothing, and 0 undoes a pause made here.
            if (focusChange != 0) {
                if ((focusChange == 1 || focusChange == 2) && service.meditationPlayer != null) {
                    // The state is saved before pausing, because pauseMeditation overwrites
                    // meditationState with PAUSED.
                    service.savedState = service.meditationState
                    service.pauseMeditation()
                    service.pauseStream()
                    service.pausedByFocus = true
                }
            } else {
                // pausedByFocus is cleared here before the stream branch below reads it. So when a
                // meditation player exists, this call resumes only the meditation, and only if it
                // was PLAYING when focus went. The stream is not resumed.
                if (service.meditationPlayer != null && service.pausedByFocus) {
                    service.pausedByFocus = false
                    if (service.savedState == MeditationState.PLAYING) service.resumeMeditation()
                }
                service.streamPlayer?.apply {
                    if (service.pausedByFocus) {
                        service.pausedByFocus = false
                        if (service.streamState == StreamState.STREAM_PLAYING) {
                            // Resume only players that are ready but not playing
                            if (!a() && w() == 3) c()
                            service.streamSecondaryPlayer?.apply {
                                if (!a() && w() == 3) c()
                            }
                        }
                    }
                }
            }
        }

        fun prepareShuffled(service: AudioPlayerService, shuffled: ArrayList<String>) {
            try {
                val stream = service.streamPlayer
                // Prepares only when a() is false on both stream players.
                if (stream != null && !stream.a()) {
                    val secondary = service.streamSecondaryPlayer
                    if (!(secondary != null && secondary.a())) {
                        try {
                            // This shuffles the caller's list in place. An empty list makes
                            // shuffled[0] throw, and the outer catch logs that instead of
                            // crashing.
                            Collections.shuffle(shuffled)
                            stream.e(k0_2.b(shuffled[0]))
                            stream.I(1f)
                            stream.B()
                            stream.F(true)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("BackgroundMediaPlayer", e.message ?: "Error prepareAsync()")
            }
        }

        fun postOnMain(service: AudioPlayerService, error: n_2) {
            // Runs on the main looper whatever thread reports the error.
            Handler(Looper.getMainLooper()).post(MainThreadTask(service, 10, error))
        }

    }

    var meditationPlayer: f0_2? = null
    var streamPlayer: f0_2? = null
    var streamSecondaryPlayer: f0_2? = null
    var audioManager: AudioManager? = null
    var mediaSessionManager: MediaSessionManager? = null
    var mediaSessionHelper: b_2? = null
    var transportControls: android.support.v4.media.session.k_2? = null
    var telephonyManager: TelephonyManager? = null
    var currentTrack: Track? = null
    var audioFocusRequest: AudioFocusRequest? = null

    var repeatCount: Int = 0
    var streamIndex: Int = 0
    var counter = 0
    var positionUpdateScheduled: Boolean = false
    var pausedByFocus: Boolean = false
    /**
     * SYNCHRONIZED means the provider runs at most once, even under concurrent first access.
     */
    val dependency = lazy(LazyThreadSafetyMode.SYNCHRONIZED, LazyProvider(this, 10))
    val binder = ServiceBinder()
    var streamState: StreamState = StreamState.STREAM_PLAYING
    var meditationState: MeditationState = MeditationState.PAUSED
    var savedState: MeditationState = MeditationState.PLAYING
    var focusState: MeditationState = MeditationState.PLAYING
    var volume = 1f
    val fullVolume = 1f
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    var queue: ArrayList<String> = arrayListOf()
    val noisyReceiver = ServiceReceiver(this, 0)
    val streamReceiver = ServiceReceiver(this, 3)
    val meditationReceiver = ServiceReceiver(this, 2)
    val meditationPlaybackReceiver = ServiceReceiver(this, 1)
    val positionPoller = ServiceRunnable(this, 0)
    val playerEventListener = PlayerListener(this, 3)

    val pauseTask = ServiceRunnable(this, 1)
    val resumeTask = ServiceRunnable(this, 2)
    val stopTask = ServiceRunnable(this, 3)

    fun buildNotification(metadata: MediaMetadataCompat, state: MeditationState, token: Token): Notification {
        var pendingIntent: PendingIntent? = null
        // Builds the description from the metadata keys when none is cached yet
        val description: MediaDescriptionCompat = metadata.E ?: run {
            val bundle = metadata.C
            val mediaId = bundle.getCharSequence("android.media.metadata.MEDIA_ID")?.toString()
            val texts = arrayOfNulls<CharSequence>(3)
            val displayTitle = bundle.getCharSequence("android.media.metadata.DISPLAY_TITLE")
            if (TextUtils.isEmpty(displayTitle)) {
                // Without a display title, the first three non-empty values from the G keys fill
                // the slots in key order. For example, if only the second and fourth keys hold
                // text, they become slots 0 and 1 and slot 2 stays null.
                var found = 0
                var keyIndex = 0
                while (found < 3) {
                    val keys = MediaMetadataCompat.G
                    if (keyIndex >= keys.size) {
                        break
                    }
                    val text = bundle.getCharSequence(keys[keyIndex])
                    if (!TextUtils.isEmpty(text)) {
                        texts[found] = text
                        found++
                    }
                    keyIndex++
                }
            } else {
                texts[0] = displayTitle
                texts[1] = bundle.getCharSequence("android.media.metadata.DISPLAY_SUBTITLE")
                texts[2] = bundle.getCharSequence("android.media.metadata.DISPLAY_DESCRIPTION")
            }
            var bitmap: Bitmap? = null
            for (key in MediaMetadataCompat.H) {
                bitmap = try {
                    // A key holding something other than a Bitmap is logged and skipped. The first
                    // key that yields a bitmap wins.
                    bundle.getParcelable<Bitmap>(key)
                } catch (e: Exception) {
                    Log.w("MediaMetadata", "Failed to retrieve a key as Bitmap.", e)
                    null
                }
                if (bitmap != null) {
                    break
                }
            }
            var iconUri: Uri? = null
            for (key in MediaMetadataCompat.I) {
                val value = bundle.getCharSequence(key)?.toString()
                if (!TextUtils.isEmpty(value)) {
                    iconUri = Uri.parse(value)
                    break
                }
            }
            val mediaUriText = bundle.getCharSequence("android.media.metadata.MEDIA_URI")?.toString()
            val mediaUri = if (!TextUtils.isEmpty(mediaUriText)) Uri.parse(mediaUriText) else null
            val descriptionBuilder = f_2()
            descriptionBuilder.a = mediaId
            descriptionBuilder.b = texts[0]
            descriptionBuilder.c = texts[1]
            descriptionBuilder.d = texts[2]
            descriptionBuilder.e = bitmap
            descriptionBuilder.f = iconUri
            descriptionBuilder.g = mediaUri
            val extras = Bundle()
            if (bundle.containsKey("android.media.metadata.BT_FOLDER_TYPE")) {
                extras.putLong(
                    "android.media.extra.BT_FOLDER_TYPE",
                    bundle.getLong("android.media.metadata.BT_FOLDER_TYPE", 0L)
                )
            }
            if (bundle.containsKey("android.media.metadata.DOWNLOAD_STATUS")) {
                extras.putLong(
                    "android.media.extra.DOWNLOAD_STATUS",
                    bundle.getLong("android.media.metadata.DOWNLOAD_STATUS", 0L)
                )
            }
            // Extras are attached only when at least one of the two keys was present.
            if (!extras.isEmpty) {
                descriptionBuilder.h = extras
            }
            val built = descriptionBuilder.b()
            metadata.E = built
            built
        }
        // PLAYING shows a pause button and PAUSED shows a play button. Any other state keeps the
        // pause icon with a null intent.
        var icon = R.drawable.ic_pause
        if (state == MeditationState.PLAYING) {
            pendingIntent = buildActionIntent(ACTION_PAUSE)
        } else if (state == MeditationState.PAUSED) {
            pendingIntent = buildActionIntent(ACTION_PLAY)
            icon = R.drawable.ic_play
        }
        // Channels exist only from API 26, and one is created only when none is found.
        if (Build.VERSION.SDK_INT >= 26 && j4.a_2.D(getNotificationManager()) == null) {
            val channel: NotificationChannel = j4.a_2.c()
            j4.a_2.u(channel)
            j4.a_2.w(getNotificationManager(), channel)
        }
        val application: Application = ApplicationHolder.application()
        val builder = a0_2(application, CHANNEL_ID)
        val style = j1.b_2()
        style.c = token
        style.b = intArrayOf(0)
        buildActionIntent(ACTION_STOP)
        builder.d(style)
        builder.j = 0
        builder.o = i_2.b(ApplicationHolder.application(), R.color.colorPrimary)
        val notification = builder.s
        notification.icon = R.drawable.ic_notify_icon
        builder.c(description.G)
        val launchIntent = Intent(this, MainActivity::class.java)
        launchIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        // SINGLE_TOP makes a tap reuse the activity if it is already on top, instead of stacking
        // another.
        builder.g = PendingIntent.getActivity(ApplicationHolder.application(), 5462, launchIntent, FLAG_IMMUTABLE)
        builder.e = a0_2.b(description.D)
        // Dismissing the notification sends ACTION_STOP to this service.
        notification.deleteIntent = buildActionIntent(ACTION_STOP)
        val actions = builder.b
        actions.add(s_2(icon, "", pendingIntent))
        actions.add(s_2(R.drawable.ic_close, "", buildActionIntent(ACTION_STOP)))
        // Every notification build also pushes the current state to the UI.
        broadcastState()
        return builder.a()
    }

    fun getNotificationManager() = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

    fun initPlayers() {
        // Both stream players are created together, once, guarded on streamPlayer alone.
        if (streamPlayer == null) {
            streamPlayer = q_2(applicationContext).a()
            streamSecondaryPlayer = q_2(applicationContext).a()
            streamPlayer!!.G(0)
            streamSecondaryPlayer!!.I(0f)
            streamSecondaryPlayer!!.l.a(PlayerListener(this, 0))
            streamPlayer!!.l.a(PlayerListener(this, 1))
        }
    }

    fun listenPhoneState() {
        val manager = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
        telephonyManager = manager
        // From API 31, registration happens only when this check returns 0; otherwise no call
        // listener is set. Earlier releases use PhoneStateListener. ACTION_INIT_CALL_STATE calls
        // this method again.
        if (Build.VERSION.SDK_INT >= 31) {
            if (android.support.v4.media.c_2.c(this) == 0) {
                val manager1 = telephonyManager
                if (manager1 != null) {
                    a9.e_2.u(manager1, a9.f_2.s(this), CallStateCallback(this))
                }
            }
        } else {
            manager.listen(CallStateListener(this), PhoneStateListener.LISTEN_CALL_STATE)
        }
    }

    fun startPlayback() {
        // The meditation player is created once and reused; later calls only reload it.
        if (meditationPlayer == null) {
            val player = q_2(applicationContext).a()
            meditationPlayer = player
            player.l.a(PlayerListener(this, 2))
            meditationPlayer!!.G(0)
        }
        val existing = meditationPlayer
        if (existing != null) {
            // stopPlayback runs first when a() is true on the player.
            if (existing.a()) {
                stopPlayback()
            }
            val player = meditationPlayer
            if (player != null) {
                // Starting a meditation pauses the stream if a() holds for either stream player.
                if (streamPlayer?.a() == true) {
                    pauseStream()
                } else if (streamSecondaryPlayer?.a() == true) {
                    pauseStream()
                }
                try {
                    // The state is set to PLAYING before loading. It stays PLAYING even when
                    // currentTrack is null and nothing is loaded or shown.
                    meditationState = MeditationState.PLAYING
                    val state = meditationState
                    val currentTrackVal = currentTrack
                    if (currentTrackVal != null) {
                        val source = currentTrackVal.uri
                        // Local files get a progressive source built on the local URI; anything
                        // else goes straight through k0_2.b.
                        if (MediaFiles.isLocal(this, h0_2.o(source))) {
                            val dataSourceFactory = q1.l_2(this)
                            val extractorsFactory = e2.n_2()
                            val extractorFactory = d0.i_2(10, extractorsFactory)
                            val drmSessionManagerProvider = v1.k_2()
                            val loadErrorHandlingPolicy = x5.b_2()
                            val localUri = MediaFiles.localUri(this, h0_2.o(source))
                            val itemBuilder = y_2()
                            itemBuilder.b = localUri
                            val mediaItem = itemBuilder.a()
                            val drmConfiguration: l1.d0_2? = mediaItem.D.E
                            // Reuses the cached DRM session manager while the configuration is unchanged
                            val drmSessionManager: v1.s_2 =
                                if (drmConfiguration != null && o1.y_2.a >= 18) {
                                    // The lock keeps the cached configuration and its manager in
                                    // step when several threads ask at once.
                                    synchronized(drmSessionManagerProvider.a) {
                                        if (!o1.y_2.a(drmConfiguration, drmSessionManagerProvider.b)) {
                                            drmSessionManagerProvider.b = drmConfiguration
                                            drmSessionManagerProvider.c = v1.k_2.a(drmConfiguration)
                                        }
                                        drmSessionManagerProvider.c
                                    }
                                } else {
                                    v1.s_2.u
                                }
                            val progressiveMediaSource = p0_2(
                                mediaItem,
                                dataSourceFactory,
                                extractorFactory,
                                drmSessionManager,
                                loadErrorHandlingPolicy,
                                1048576
                            )
                            player.P()
                            val sources = Collections.singletonList(progressiveMediaSource)
                            player.P()
                            player.P()
                            player.E(sources, -1, -9223372036854775807L, true)
                        } else {
                            player.e(k0_2.b(source))
                        }
                        try {
                            player.B()
                            val session = mediaSessionHelper
                            if (session != null) {
                                val metadata = ((session.E as b_2).D as g_2).e()
                                val token = (session.D as u_2).d()
                                // The foreground notification is posted only when a media session
                                // exists. Without one, the player is prepared but no notification
                                // appears.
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

    fun initMediaSession() {
        if (mediaSessionManager != null) return  // Already initialized

        mediaSessionManager = getSystemService(Context.MEDIA_SESSION_SERVICE) as MediaSessionManager
        val session = b_2(applicationContext, null)
        mediaSessionHelper = session
        transportControls = ((session.E as b_2).D as g_2).h()
        (session.D as u_2).f()
        val iterator = (session.F as ArrayList<*>).iterator()
        if (iterator.hasNext()) {
            android.support.v4.media.e_2.x(iterator.next())
            throw NullPointerException()
        }
        updateMetadata()
        session.x(android.support.v4.media.session.q_2(1, this), null)
    }

    fun pauseStream() {
        // The state changes even when no player is present, so the broadcast below always reports
        // paused.
        streamState = StreamState.STREAM_PAUSED
        val stream = streamPlayer
        if (stream != null && stream.a()) {
            stream.b()
        }
        val secondary = streamSecondaryPlayer
        if (secondary != null && secondary.a()) {
            secondary.b()
        }
        s5.d_2.y(c1_2.C, null, null, StreamPauseTask(this, null), 3)
        broadcastState()
    }

    fun pauseMeditation() {
        meditationState = MeditationState.PAUSED
        val state = meditationState
        // With false, polling can stop but the session end task never runs from a pause.
        updateStateOnStop(false)
        val player = meditationPlayer
        if (player != null && player.a()) {
            player.b()
            // The notification is updated only when the player was actually paused here.
            updateNotification(state)
        }
    }

    fun resumeMeditation() {
        meditationState = MeditationState.PLAYING
        val state = meditationState
        // Restarts position polling that a pause may have stopped.
        scheduleUpdate()
        val player = meditationPlayer
        if (player != null && !player.a()) {
            player.c()
            updateNotification(state)
        }
    }

    /**
     * Each action uses its own hashCode as the request code, so the three PendingIntents never
     * overwrite each other. Unknown actions return null.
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
     * The flag keeps repeated calls from stacking pollers. It is cleared only in
     * updateStateOnStop, together with every pending callback on mainHandler. The first run comes
     * 1000 ms after scheduling.
     */
    fun scheduleUpdate() {
        if (!positionUpdateScheduled) {
            positionUpdateScheduled = true
            val handler = mainHandler
            val action = ServiceAction(17, this)
            handler.postDelayed(RepeatingRunnable(action, handler, 1000L), 1000L)
        }
    }

    fun stopStreams() {
        val stream = PlayerKind.STREAM
        s5.d_2.y(c1_2.C, null, null, SessionEndTask(this, stream, null), 3)

        streamPlayer?.apply {
            if (a()) {
                b()
                d(o(), 0L)
            }
        }
        streamSecondaryPlayer?.apply {
            if (a()) {
                // streamIndex resets only when the secondary player passes a().
                streamIndex = 0
                b()
                d(o(), 0L)
            }
        }
    }

    override fun onAudioFocusChange(focusChange: Int) {
        // The meditation player is handled first, then the stream player. Each branch runs only if
        // that player exists.
        meditationPlayer?.apply {
            when (focusChange) {
                AudioManager.AUDIOFOCUS_GAIN -> {
                    // Resumes only if the meditation was playing when focus was lost. focusState
                    // starts as PLAYING, so a gain before any loss can also start it.
                    if (focusState == MeditationState.PLAYING && !a()) resumeMeditation()
                    // On gain, the meditation player gets the stored volume while the stream gets
                    // fullVolume.
                    I(this@AudioPlayerService.volume)
                }

                AudioManager.AUDIOFOCUS_LOSS -> {
                    focusState = meditationState
                    if (a()) pauseMeditation()
                }

                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                    focusState = meditationState
                    if (a()) pauseMeditation()
                }

                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                    // Ducking calls I(0.1f) on a player only when a() is true.
                    if (a()) I(0.1f)
                }
            }
        }
        streamPlayer?.apply {
            when (focusChange) {
                AudioManager.AUDIOFOCUS_GAIN -> {
                    I(fullVolume)
                }

                AudioManager.AUDIOFOCUS_LOSS -> {
                    if (a()) pauseStream()
                }

                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                    if (a()) pauseStream()
                }

                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                    if (a()) I(0.1f)
                }
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        listenPhoneState()
        // Register becoming noisy receiver
        registerReceiver(noisyReceiver, IntentFilter(Intent.ACTION_AUDIO_BECOMING_NOISY))

        i_2.f(
            applicationContext,
            streamReceiver,
            IntentFilter(ACTION_STREAM)
        )
        i_2.f(
            applicationContext,
            meditationReceiver,
            IntentFilter(ACTION_MEDITATION)
        )
        i_2.f(
            applicationContext,
            meditationPlaybackReceiver,
            IntentFilter(ACTION_MEDITATION_PLAYBACK)
        )

    }

    override fun onDestroy() {
        super.onDestroy()
        // stopPlayback runs before C(), so state and notification are settled first.
        if (meditationPlayer != null) {
            stopPlayback()
            meditationPlayer!!.C()
        }
        stopStreams()
        streamPlayer?.C()
        streamSecondaryPlayer?.C()
        val sdk = Build.VERSION.SDK_INT
        if (sdk >= 26) {
            val audioManagerVal = audioManager
            if (audioManagerVal != null) {
                j4.a_2.b(audioManagerVal, audioFocusRequest!!)
            }
        } else {
            @Suppress("DEPRECATION")
            audioManager?.abandonAudioFocus(this)
        }
        // On API 24 and above this goes through c2.e_2.x; older releases use stopForeground(true).
        if (sdk >= 24) {
            c2.e_2.x(this)
        } else {
            @Suppress("DEPRECATION")
            stopForeground(true)
        }
        updateStateOnStop(true)
        // Unregister receivers
        try {
            unregisterReceiver(noisyReceiver)
            unregisterReceiver(streamReceiver)
            unregisterReceiver(meditationReceiver)
            unregisterReceiver(meditationPlaybackReceiver)
        } catch (e: Exception) {
            // Already unregistered
        }
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        // Focus is requested on every start command, not only the first.
        val manager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager = manager

        val result: Int =
            if (Build.VERSION.SDK_INT >= 26) {
                val playbackAttributes =
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build()
                val request: AudioFocusRequest? =
                    j4.a_2.p(
                        j4.a_2.l(
                            j4.a_2.j(
                                j4.a_2.k(
                                    j4.a_2.h(),
                                    playbackAttributes
                                )
                            ),
                            this
                        )
                    )
                audioFocusRequest = request
                val audioManagerVal = audioManager
                if (audioManagerVal != null) {
                    j4.a_2.C(audioManagerVal, request!!)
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

        // stopSelf does not return early; the intent below is still handled in this call.
        if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            stopSelf()
        }

        // The session and players are built once. A RemoteException stops the service.
        if (mediaSessionManager == null) {
            try {
                initMediaSession()
                initPlayers()
            } catch (e: RemoteException) {
                e.printStackTrace()
                stopSelf()
            }
        }

        if (intent != null && intent.action != null) {
            val action: String? = intent.action
            // Notification buttons arrive here and are routed through the transport controls, so
            // they take the same path as session commands. Matching ignores case.
            if (action.equals(ACTION_PLAY, ignoreCase = true)) {
                transportControls!!.b()
            } else if (action.equals(ACTION_PAUSE, ignoreCase = true)) {
                transportControls!!.a()
            } else if (action.equals(ACTION_STOP, ignoreCase = true)) {
                transportControls!!.c()
            } else if (action.equals(ACTION_INIT_CALL_STATE, ignoreCase = true)) {
                listenPhoneState()
            }
        }
        // If the system kills the service, it is not recreated until a new start command arrives.
        return START_NOT_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        // Removing the task stops all playback and then the service.
        stopStreams()
        stopPlayback()
        stopSelf()
    }

    override fun onUnbind(intent: Intent?): Boolean {
        mediaSessionHelper?.v()
        // cancelAll removes every notification this app has posted, not just the player one.
        getNotificationManager().cancelAll()
        return super.onUnbind(intent)
    }

    fun updateStateOnStop(removeNotification: Boolean) {
        val stream = streamState
        // Since && binds tighter than ||, this reads as (stream stopped or paused and meditation
        // PAUSED) or meditation STOPPED. A STOPPED meditation therefore clears polling whatever
        // the stream state is.
        if ((stream == StreamState.STREAM_STOPPED || stream == StreamState.STREAM_PAUSED) &&
            meditationState == MeditationState.PAUSED || meditationState == MeditationState.STOPPED
        ) {
            mainHandler.removeCallbacksAndMessages(null)
            positionUpdateScheduled = false
            // SessionEndTask runs only for a final stop, and only when repeatCount is above zero.
            if (repeatCount > 0 && removeNotification) {
                val meditation = PlayerKind.MEDITATION
                s5.d_2.y(c1_2.C, null, null, SessionEndTask(this, meditation, null), 3)
            }
        }
    }

    fun stopPlayback() {
        updateStateOnStop(true)
        meditationPlayer?.J()
        broadcastState()
        @Suppress("DEPRECATION")
        stopForeground(true)
    }

    fun updateMetadata() {
        val session = mediaSessionHelper
        if (session != null) {
            // With no track, the session gets empty metadata.
            if (currentTrack != null) {
                s5.d_2.y(o9.a_2.e(r0_2.c), null, null, MetadataUpdateTask(this, session, null), 3)
            } else {
                val emptyMd = MediaMetadataCompat(Bundle())
                (session.D as u_2).h(emptyMd)
            }
        }
    }

    fun updateNotification(state: MeditationState) {
        val session = mediaSessionHelper
        if (session != null) {
            val notificationManager = getNotificationManager()
            val metadata = ((session.E as b_2).D as g_2).e()
            val token = (session.D as u_2).d()
            notificationManager.notify(NOTIFICATION_ID, buildNotification(metadata, state, token))
        }
    }

    fun broadcastState() {
        // Receivers must listen for this exact action string.
        val intent = Intent("ru.garretia.talbenex.PLAYER_UPDATE_UI")
        intent.putExtra("ru.garretia.talbenex.STREAM_STATE", streamState)
        intent.putExtra("ru.garretia.talbenex.MEDITATION_STATE", meditationState)
        // Duration is -1 when no meditation player exists. Position is 0 while the meditation is
        // in INIT.
        intent.putExtra("ru.garretia.talbenex.MEDITATION_DURATION", meditationPlayer?.u() ?: -1L)
        intent.putExtra(
            "ru.garretia.talbenex.MEDITATION_POSITION",
            if (meditationState != MeditationState.INIT) meditationPlayer?.q() else 0L
        )
        h1.b_2
            .a(this)
            .c(intent)
    }

}
