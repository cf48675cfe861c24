/*
 * Runs the player screen for a meditation or a timer session, though it plays no audio itself. It
 * sends state intents (INIT, PLAYING, PAUSED, STOPPED) on the MEDITATION action to a playback
 * service. The service's updates come back through a local-broadcast receiver, which is registered
 * when arguments arrive. onViewCreated reads the arguments and calls loadMeditation, which fills
 * the images, title and bars, sends INIT and wires the play button, seek bar and volume bar. A
 * timer session also holds a list of background sounds, played one after another by index, with a
 * main-looper metronome that re-posts itself until a stop clears it.
 */
package ru.garretia.talbenex.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.SeekBar
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media3.exoplayer.ExoPlayer
import coil.ImageLoader
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import eightbitlab.com.blurview.RenderScriptBlur
import animations.SlideAnimation
import ui.screens.BaseFragment
import databinding.FragmentPlayerBinding
import images.getDrawableIdByName
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import media.AudioFile as MeditationFile
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.model.DrawablePreview as LocalPreview
import app.model.RemotePreview
import ru.garretia.talbenex.R
import ru.garretia.talbenex.data.model.BackgroundItem
import ru.garretia.talbenex.data.model.TimerItem
import content.AchievementContentType as MediaType
import app.playback.PlaybackStatus as MeditationState
import app.model.AchievementScreen as Screen
import formatting.TimeFormatter.formatMillis as millisToTime
import app.util.toPreview
import delegates.viewBinding
import app.breathing.NavigationViewModel
import app.breathing.MainViewModel as PlayerViewModel
import app.breathing.meditationOpen
import app.adapters.MainClickListener
import app.talbenex.player.PlayerTickAction
import app.talbenex.player.ProgressSeekListener
import app.talbenex.player.SlideAnimationListener
import app.talbenex.player.StartPlaybackAction
import app.util2.MultiActionReceiver
import ru.garretia.talbenex.views.base.blurview.setHasFixedTransformationMatrix

/**
 * The handlers, the local-broadcast callbacks and the coroutine that starts a sound all read and
 * write these fields on the main thread.
 */
class PlayerFragment : BaseFragment(R.layout.fragment_player) {
    var mediaPlayer: ExoPlayer? = null
    private var currentMeditation : MeditationFile? = null
    var isTimer: Boolean = false
    private var isPrepared: Boolean = false
    /**
     * Index into backgroundSounds of the sound to play next; playBackgroundSound ends the session
     * once this is at or past the list's size.
     */
    var currentBackgroundSoundIndex: Int = 0
    /**
     * Elapsed background time, exposed as backgroundElapsed; it goes back to 0 when the session
     * runs out of sounds.
     */
    var playbackPosition: Long = 0
    private var timerSeconds : Int = 0
    var repeatMode : Boolean = false
    /**
     * Set once a stop has been sent or reported, so that onDestroy does not send a second one.
     */
    private var stopRequested : Boolean = false
    val binding by viewBinding(FragmentPlayerBinding::bind)
    /**
     * Starts as PAUSED, not INIT, so the play button's first-start branch runs only once something
     * sets INIT, such as the service's updates through playbackStatus.
     */
    var playbackState = MeditationState.PAUSED
    var mediaType = MediaType.NONE
    /**
     * Both handlers post to the main looper, so their runnables may touch views;
     * removeCallbacksAndMessages(null) on them is how ticks stop.
     */
    val metronomeHandler = Handler(Looper.getMainLooper())
    val timerHandler = Handler(Looper.getMainLooper())
    /**
     * Filled from a timer item's metronome list and empty for a plain meditation, so for a plain
     * meditation playBackgroundSound stops at once.
     */
    private val backgroundSounds : ArrayList<BackgroundItem> = ArrayList()
    lateinit var currentBackgroundSound : BackgroundItem
    /**
     * Placeholders until loadMeditation reads the music stream's real range from AudioManager.
     */
    private var maxVolume : Int = 15
    private var currentVolume : Int = 15
    val viewModel: PlayerViewModel by viewModel()

    /** The activity's navigation view model. */
    private val navigatorValue: Any? get() = navigation.value

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The day's progress so far and the goal; the bar shows their ratio, e.g. 900 of 1800
        // gives 0.5.
        val progress = viewModel.preferences.sharedPreferences.getInt("KEY_TODAY_TARGET_TIME", 0)
        val max = viewModel.preferences.getTargetTime()

        binding.fingerView.currentProgress = progress /max.toFloat()

        // The label is progress / 60 rounded, so 150 reads as 3 (2.5 rounds up) and 140 reads as
        // 2.
        binding.fingerView.setLabel(getString(R.string.minute_short, (progress / (60f)).roundToInt()), false)

        val decor = this.requireActivity().window.decorView

            // The blur samples the activity's content root, redraws whenever that root changes,
            // and uses a fixed transformation matrix through the local extension.
            val render = binding.blurView.createBlurController(decor.findViewById<View>(android.R.id.content) as ViewGroup)
            render.setBlurAlgorithm(RenderScriptBlur(requireContext()))
            render.setBlurRadius(20f)
            render.setBlurAutoUpdate(true)
            render.setHasFixedTransformationMatrix(true)

        // Without arguments the screen stays empty and the update receiver is never registered.
        arguments?.let{

            val broadcast = LocalBroadcastManager.getInstance(requireContext())
            val intentFilter = IntentFilter(
                "ru.garretia.talbenex.PLAYER_UPDATE_UI"
            )
            broadcast.registerReceiver(updateReceiver, intentFilter)

            // The same MEDITATION_FILE key holds a TimerItem for a timer session and a
            // MeditationFile otherwise, so the flag has to be read before the parcelable.
            isTimer = it.getBoolean("ru.garretia.talbenex.TIMER")
            if(isTimer) {
                val timerItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelable("ru.garretia.talbenex.MEDITATION_FILE", TimerItem::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelable<TimerItem>("ru.garretia.talbenex.MEDITATION_FILE")
                }

                // A timer session plays its meditation with the timer's sounds queued behind it.
                // The original meditation is kept as the content that the summary screen later
                // receives.
                timerItem?.let {
                    backgroundSounds.addAll(it.metronome)
                    loadMeditation(MeditationFile(
                                it.meditation.title,
                                byteArrayOf(0),
                                it.meditation.duration,
                                it.meditation.url,
                                it.meditation.preview.toPreview(),
                                MediaType.MEDITATION,
                                it.meditation
                            )
                    )
                }

            }else{
                try {
                    loadMeditation(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getParcelable("ru.garretia.talbenex.MEDITATION_FILE", MeditationFile::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        it.getParcelable<MeditationFile>("ru.garretia.talbenex.MEDITATION_FILE")
                    }
                    )
                }
                catch (e: NullPointerException){

                }
            }
        }

    }


    override fun isBackHandled(): Boolean {
        // Marked before the stop goes out, so that onDestroy, which follows when the screen is
        // left, does not repeat it.
        stopRequested = true
        metronomeHandler.removeCallbacksAndMessages(null)
        timerHandler.removeCallbacksAndMessages(null)
        // The stop is sent whether or not the summary screen opens below.
        sendStopBroadcast()
        val args = Bundle()
        args.putSerializable("EXTRA_TYPE", mediaType)
        // The summary screen receives the media type, where the session came from (timer or main)
        // and the meditation's content.
        args.putString("EXTRA_FROM", if(isTimer) "timer" else "main")
        // Without a loaded meditation's content there is no summary to show, so back takes the
        // default path. currentMeditation is assigned only when content is non-null.
        args.putParcelable("EXTRA_CONTENT", currentMeditation?.content ?: return false)
        // Opens the achievement screen through the activity's navigation view model; returning
        // true tells the base fragment that back was handled here.
        val navigationDeeplink = navigatorValue as NavigationViewModel
        navigationDeeplink.navigate(Screen.SCREEN_PLAYER_ACHIEVEMENT, args)
        return true
    }

    override fun onKeyShortcut(keyCode: Int, event: KeyEvent?): Boolean {
        // Each volume key moves the system volume and the bar by one step. SeekBar clamps its own
        // progress to 0..max, so at max 15 a further press leaves the bar at 15.
        return when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> {
                setSystemVolume(binding.volumeSeekBar.progress + 1)
                binding.volumeSeekBar.progress = binding.volumeSeekBar.progress + 1
                true
            }
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                setSystemVolume(binding.volumeSeekBar.progress - 1)
                binding.volumeSeekBar.progress = binding.volumeSeekBar.progress - 1
                true
            }
            else -> false
        }
    }

    fun loadMeditation(meditation : MeditationFile?){
        // Volume is read on every load, so the bar matches the stream even if it changed between
        // items.
        val audioManager = requireActivity().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        binding.volumeSeekBar.progress = currentVolume
        binding.volumeSeekBar.max = maxVolume

        // In repeat mode the bar and the labels keep whatever visibility they already had.
        if(!repeatMode) {
            binding.progressSeekBar.isEnabled = true
            binding.progressSeekBar.visibility = View.VISIBLE
            binding.positionText.visibility = View.VISIBLE
            binding.durationText.visibility = View.VISIBLE
        }

        meditation?.let { it->

            if(it.content != null && currentMeditation == null){
                mediaType = it.type
                currentMeditation = it
            }
            val preview = it.preview

            // Each image gets its own loader with a 250 ms crossfade
            val backgroundLoaderBuilder = ImageLoader.Builder(requireContext())
            backgroundLoaderBuilder.crossfade(true)
            backgroundLoaderBuilder.crossfade(250)
            val backgroundLoader = backgroundLoaderBuilder.build()
            // A local preview resolves to a drawable id found by its name, a remote one to its
            // URL, and any other kind throws; the small preview below resolves the same way.
            val backgroundData: Any? = if (preview is LocalPreview) {
                getDrawableIdByName(binding.background.context, preview.name)
            } else if (preview is RemotePreview) {
                preview.url
            } else {
                throw NoWhenBranchMatchedException()
            }
            val backgroundRequest = ImageRequest.Builder(binding.background.context)
            backgroundRequest.data(backgroundData)
            backgroundRequest.target(binding.background)
            backgroundLoader.enqueue(backgroundRequest.build())

            val previewLoaderBuilder = ImageLoader.Builder(requireContext())
            previewLoaderBuilder.crossfade(true)
            previewLoaderBuilder.crossfade(250)
            val previewLoader = previewLoaderBuilder.build()
            val previewData: Any? = if (preview is LocalPreview) {
                getDrawableIdByName(binding.preview.context, preview.name)
            } else if (preview is RemotePreview) {
                preview.url
            } else {
                throw NoWhenBranchMatchedException()
            }
            val previewRequest = ImageRequest.Builder(binding.preview.context)
            previewRequest.data(previewData)
            previewRequest.target(binding.preview)
            // Only the small preview is cropped to a circle; the background image is shown as is.
            previewRequest.transformations(CircleCropTransformation())
            previewLoader.enqueue(previewRequest.build())


            binding.titleText.text = it.title
            // Duration arrives in seconds and the bar works in ms, so 600 s gives a max of 600000,
            // against which position updates are measured.
            binding.durationText.text = millisToTime(it.duration * 1000)
            binding.progressSeekBar.setMax(it.duration * 1000)

            // INIT goes to the service before any listener is attached, so no tap can reach the
            // service ahead of the item.
            sendMeditationInit(it)

            binding.playButton.setOnClickListener {

                when (it.id) {
                    R.id.play_button -> {
                        // From INIT the first tap starts playback directly, and a timer or repeat
                        // session also starts its current background sound.
                        if (playbackState == MeditationState.INIT) {
                            playbackState = MeditationState.PLAYING
                            sendPlayBroadcast()
                            if (isTimer || repeatMode)
                                playBackgroundSound()

                        }
                        // Later taps go through MainClickListener's player action, which takes the
                        // state to go to: a pause, a resume, or a new start once stopped or ended.
                        else {
                            playbackState = when (playbackState) {
                                MeditationState.PLAYING -> MeditationState.PAUSED
                                MeditationState.PAUSED -> MeditationState.PLAYING
                                else -> MeditationState.STOPPED
                            }
                            // Inside this listener it is the tapped View; meditation is the
                            // function's parameter, which is already non-null within the let.
                            MainClickListener(this, MainClickListener.PLAYER_ACTION, meditation!!).onClick(it)
                        }
                    }

                }

            }
            binding.progressSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    if (fromUser) {
                        val position = progress.toLong()
                        sendRewindBroadcast(position)
                    }

                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {

                }
            })
            // The service seeks on MEDITATION_PLAYBACK and reads no REWIND: the bar's drags go to
            // ProgressSeekListener, which sends them there.
            binding.progressSeekBar.setOnSeekBarChangeListener(ProgressSeekListener(this, it))
            // Only the user's drags change the system volume. Progress set from code, as in
            // onResume or the volume keys, reports fromUser false and is not echoed back.
            binding.volumeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    if (fromUser) {
                        setSystemVolume(progress)
                    }

                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {

                }
            })
            // mediaType here is the one set by the first file with content, or NONE if no such
            // file has arrived.
            viewModel.meditationOpen(it.url, mediaType)
        }
    }









    private fun sendRewindBroadcast(position: Long){
        val intent = Intent("ru.garretia.talbenex.MEDITATION").apply {
            putExtra("ru.garretia.talbenex.REWIND", position)
        }
        // From API 34 the intent is limited to this app's package, so only the app's own receivers
        // get it; each send method below does the same.
        if (Build.VERSION.SDK_INT >= 34) {
            intent.setPackage(requireContext().packageName)
        }
        requireActivity().sendBroadcast(intent)
    }



    private fun setSystemVolume(volume: Int) {
        val audioManager = requireActivity().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Flag 0 sets the level without showing the system volume panel.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
    }


    private val stateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            // A missing state reads as PAUSED, and a missing position (-1) or 0 reads as 0, so the
            // bar never goes negative.
            var stateEvent = intent.getSerializableExtra("ru.garretia.talbenex.MEDITATION_STATE") as MeditationState?

            if(stateEvent == null)
                stateEvent = MeditationState.PAUSED

            var position =
                intent.getLongExtra("ru.garretia.talbenex.MEDITATION_POSITION", -1)

            if(position <= 0)
                position = 0

            // A reported stop marks stopRequested, so onDestroy sends nothing more; outside a
            // timer session it also closes the activity.
            if(stateEvent == MeditationState.STOPPED){
                stopRequested = true
                if(!isTimer)
                    requireActivity().finish()
            }

            // Position is in ms, the same unit as the bar's max, which is set from duration *
            // 1000.
            binding.progressSeekBar.progress = position.toInt()
            binding.positionText.text =
                millisToTime(position.toInt())
        }
    }


    /**
     * The service's updates (PLAYER_UPDATE_UI) reach the screen through MultiActionReceiver: state, play
     * icon, progress and time labels, daily goal, and the end of a timer session's sounds. It takes the
     * place of stateReceiver above, a thinner copy that also closed the activity when the service
     * stopped, behind the summary screen that back opens.
     */
    private val updateReceiver = MultiActionReceiver(7, this)

    fun sendPauseBroadcast(){
        // Pausing halts the metronome but leaves timerHandler's callbacks in place, and
        // REPEAT_MODE is always false here.
        metronomeHandler.removeCallbacksAndMessages(null)
        val intent = Intent("ru.garretia.talbenex.MEDITATION").apply {
            putExtra(
                "ru.garretia.talbenex.MEDITATION_STATE",
                MeditationState.PAUSED
            )
            putExtra(
                "ru.garretia.talbenex.MEDIA_TYPE",
                mediaType
            )
            putExtra("ru.garretia.talbenex.REPEAT_MODE", false)
        }
        if (Build.VERSION.SDK_INT >= 34) {
            intent.setPackage(requireContext().packageName)
        }
        requireActivity().sendBroadcast(intent)
    }

    /**
     * Clears no handlers itself; isBackHandled, onDestroy and playBackgroundSound clear them
     * before calling it.
     */
    fun sendStopBroadcast(){
        val intent = Intent("ru.garretia.talbenex.MEDITATION").apply {
            putExtra(
                "ru.garretia.talbenex.MEDITATION_STATE",
                MeditationState.STOPPED
            )
            putExtra(
                "ru.garretia.talbenex.MEDIA_TYPE",
                mediaType
            )
            putExtra("ru.garretia.talbenex.REPEAT_MODE", false)
        }
        if (Build.VERSION.SDK_INT >= 34) {
            intent.setPackage(requireContext().packageName)
        }
        requireActivity().sendBroadcast(intent)

    }

    override fun onResume() {
        super.onResume()

        // The volume may have changed while the screen was away, so the bar is re-read on each
        // resume.
        val audioManager = requireActivity().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        binding.volumeSeekBar.progress = currentVolume
    }

    override fun onDestroy() {
        super.onDestroy()
        // The update receiver is unregistered first; a stop goes out only if none was sent or
        // reported before.
        val broadcast = LocalBroadcastManager.getInstance(requireContext())
        broadcast.unregisterReceiver(updateReceiver)

        if(!stopRequested){
            stopRequested = true
            metronomeHandler.removeCallbacksAndMessages(null)
            timerHandler.removeCallbacksAndMessages(null)
            sendStopBroadcast()
        }
    }

    fun sendMeditationInit(meditation: MeditationFile){
        // repeatMode is checked first, so the lateinit currentBackgroundSound is not read before
        // playBackgroundSound assigns it, which would throw.
        if(repeatMode && currentBackgroundSound.metronome != null)
            scheduleMetronome()
        val intent = Intent("ru.garretia.talbenex.MEDITATION").apply {
            putExtra(
                "ru.garretia.talbenex.MEDITATION_STATE",
                MeditationState.INIT
            )
            putExtra(
                "ru.garretia.talbenex.MEDITATION_FILE",
                meditation
            )
            putExtra(
                "ru.garretia.talbenex.MEDIA_TYPE",
                mediaType
            )

            // The service learns here whether this item is a repeated background sound.
            putExtra("ru.garretia.talbenex.REPEAT_MODE", repeatMode)

        }
        if (Build.VERSION.SDK_INT >= 34) {
            intent.setPackage(requireContext().packageName)
        }
        requireActivity().sendBroadcast(intent)
    }



    // Repeats the background sound at a fixed metronome interval
    fun scheduleMetronome() {
        // metronomeDuration is in seconds, so 4 gives a tick at 4 s, 8 s and so on. Inside the
        // object, this is the Runnable, so each run posts itself again. Every call starts another
        // chain, and only clearing the handler ends them.
        val delay = currentBackgroundSound.metronomeDuration * 1000L
        metronomeHandler.postDelayed(object : Runnable {
            override fun run() {
                PlayerTickAction(this@PlayerFragment, 0)()
                metronomeHandler.postDelayed(this, delay)
            }
        }, delay)
    }

    private fun sendPlayBroadcast() {
        val intent = Intent("ru.garretia.talbenex.MEDITATION").apply {
            putExtra(
                "ru.garretia.talbenex.MEDITATION_STATE",
                MeditationState.PLAYING
            )
            putExtra(
                "ru.garretia.talbenex.MEDIA_TYPE",
                mediaType
            )
            putExtra("ru.garretia.talbenex.REPEAT_MODE", repeatMode)
        }
        if (Build.VERSION.SDK_INT >= 34) {
            intent.setPackage(requireContext().packageName)
        }
        requireActivity().sendBroadcast(intent)

    }




    private fun playBackgroundSound() {
        // An empty list, or an index at or past the end, ends the session: with 3 sounds, index 3
        // gives 3 < 4 and stops, while index 2 plays the last sound.
        if(backgroundSounds.isEmpty() || backgroundSounds.size < currentBackgroundSoundIndex + 1){
            playbackPosition = 0
            timerHandler.removeCallbacksAndMessages(null)
            metronomeHandler.removeCallbacksAndMessages(null)
            sendStopBroadcast()
        }
        else {
            // The sound is picked here, before the coroutine, so StartPlaybackAction sees the
            // sound that is about to play.
            currentBackgroundSound = backgroundSounds[currentBackgroundSoundIndex]

            // The outer launch is tied to the view's lifecycle; the inner one uses the fragment's
            // lifecycleScope and runs on the main thread, where the views and the broadcast are
            // handled.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {


                lifecycleScope.launch(Dispatchers.Main) {
                    // The sound goes to the service with INIT (StartPlaybackAction), then plays.
                    StartPlaybackAction(this, this@PlayerFragment)()
                    sendPlayBroadcast()
                }

            }
        }
    }



    fun createSlideAnimation(
        direction: Int,
        startSpeed: Float
    ): SlideAnimation {
        // START slides toward +width and any other gravity toward -width, scaled by 0.2, so a 500
        // px line gives 100 or -100.
        val toValue = when (direction) {
            Gravity.START -> binding.animatedLine.width.toFloat()
            else -> -binding.animatedLine.width.toFloat()
        }

        // A standing start (speed 0) runs 20 s; a moving one runs 40 s.
        val duration =
            if (startSpeed == 0f) 20000L else 40000L

        return SlideAnimation(startSpeed, toValue * 0.2f).apply {
            this.duration = duration
            // fillAfter keeps the end position once the animation stops.
            fillAfter = true
            isFillEnabled = true
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    // The end is handed to SlideAnimationListener together with the finished
                    // animation.
                    animation?.let { SlideAnimationListener(this@PlayerFragment).onAnimationEnd(it) }
                }

                override fun onAnimationRepeat(animation: Animation?) {
                    // do nothing
                }
            })
        }
    }


    // The names that MultiActionReceiver calls.

    /** The state that the service last reported; the play button reads it. */
    var playbackStatus: MeditationState
        get() = playbackState
        set(value) {
            playbackState = value
        }

    /** A timer session's sounds end when their time is up, and the session after its last sound. */
    val finishOnEnd: Boolean get() = isTimer

    var isFinished = false

    /** A timer's background sound plays: its time (the 1 s tick), not the player's position, ends it. */
    val isBackgroundOnly: Boolean get() = repeatMode

    /**
     * The same value as playbackPosition, which playBackgroundSound resets to 0 when the sounds
     * run out.
     */
    val backgroundElapsed: Long get() = playbackPosition

    /** The position of the last update in ms: the steps between updates count towards the daily goal. */
    var lastPosition = 0

    /** The item played to its end: the metronome and the timer's tick stop. */
    fun onPlaybackEnded() {
        metronomeHandler.removeCallbacksAndMessages(null)
        timerHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Another name for createSlideAnimation with the same arguments.
     */
    fun createTranslateAnimation(direction: Int, startSpeed: Float) = createSlideAnimation(direction, startSpeed)

    companion object {
        /** A timer session goes on with its next background sound, or stops after its last. */
        fun finishSession(fragment: PlayerFragment) = fragment.playBackgroundSound()
    }
}
