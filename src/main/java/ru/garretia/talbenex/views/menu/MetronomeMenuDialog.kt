/*
 * Lets the user pick a metronome sound in a blurred dialog. setupViews copies the duration
 * argument into the MainViewModel, shows it as text, and publishes a fixed list of six sounds
 * through the BreathingViewModel's lastPlayedLiveData. The observer is registered before the list
 * is set, so the list reaches it once the dialog's lifecycle is active. soundViewModel,
 * getSoundViewModel and metronomeViewModel all resolve to the same lazily created MainViewModel.
 */
package ru.garretia.talbenex.views.menu

import androidx.annotation.Keep
import androidx.annotation.LayoutRes
import app.adapters.MetronomeAdapter
import databinding.DialogMetronomeBinding
import delegates.viewBinding
import ui.screens.BaseBlurDialogFragment
import formatting.TimeFormatter
import app.listeners.MetronomeSelectionListener
import app.listeners.ViewClickDispatcher
import app.dialogs.ViewModelLazyFactory
import app.talbenex.player.ObserverDispatcher
import app.onboarding2.FragmentProviderLambda
import ru.garretia.talbenex.R
import ru.garretia.talbenex.data.model.MetronomeModel
import app.breathing.BreathingViewModel
import app.breathing.MainViewModel

/**
 * The dialog for the metronome.
 */
class MetronomeMenuDialog : BaseBlurDialogFragment(), MetronomeSelectionListener {

    companion object {
        @Keep
        val TAG = MetronomeMenuDialog::class.java.simpleName

        @JvmStatic
        fun getDialogTag(): String = TAG
    }

    val binding: DialogMetronomeBinding by viewBinding(
        DialogMetronomeBinding::bind
    )

    override val isCancellableOnTouch: Boolean = true

    /**
     * Created on first access of value; this one lazy backs metronomeViewModel and soundViewModel.
     */
    val metronomeViewModelLazy = lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelLazyFactory(this, null, FragmentProviderLambda(this, 15), null, null, 1)
    )

    val metronomeViewModel: MainViewModel
        get() = metronomeViewModelLazy.value as MainViewModel

    val breathingViewModel = lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelLazyFactory(this, null, FragmentProviderLambda(this, 16), null, null, 2)
    )

    var metronomeCallback: MetronomeAdapter? = null
    var metronome: MetronomeModel? = null

    @LayoutRes
    override fun getLayoutId(): Int {
        return R.layout.dialog_metronome
    }

    override fun setupViews() {
        initBackground(binding.blurView)
        val bundle = arguments
        if (bundle != null) {
            val data: MetronomeModel? = bundle.getParcelable("metronome")
            // getInt returns 0 for a missing key, which leaves the length text as the layout set
            // it, though the 0 is still written to the view model.
            val duration: Int = bundle.getInt("duration")
            // The duration is stored whatever its value, before the list is shown.
            soundViewModel.metronomeDuration.value = duration
            // Stored even when the parcel is missing, so metronome can be null.
            metronome = data
            if (duration > 0) {
                binding.lengthTv.text = TimeFormatter.format(duration)
            }
            binding.lengthTv.setOnClickListener(ViewClickDispatcher(23, this))
            (breathingViewModel.value as BreathingViewModel).lastPlayedLiveData
                .observe(this, ObserverDispatcher(11, this))
            // Built-in metronome sounds
            (breathingViewModel.value as BreathingViewModel).lastPlayedLiveData.setValue(
                listOf(
                    MetronomeModel("Bowl", "Чаша", "pediodic_sound_2", "bowl"),
                    MetronomeModel("Stick", "Стук", "pediodic_sound_3", "stick"),
                    MetronomeModel("Gong", "Гонг", "pediodic_sound_4", "gong"),
                    MetronomeModel("Small bowl", "Малая чаша", "pediodic_sound_5", "ring"),
                    MetronomeModel("Snap", "Щелчок", "pediodic_sound_6", "fingers"),
                    MetronomeModel("Bell", "Колокол", "pediodic_sound_7", "bell")
                )
            )
        }
    }

    /**
     * The activity's MainViewModel, which keeps the picked metronome and its length.
     */
    val soundViewModel: MainViewModel
        get() = metronomeViewModel

    /**
     * The soundViewModel property already compiles to a getSoundViewModel getter, so without this
     * JvmName the two JVM signatures would clash.
     */
    @JvmName("soundViewModelOf")
    fun getSoundViewModel(): MainViewModel = soundViewModel

    /**
     * Built anew for every list the dialog shows (ObserverDispatcher kind 11).
     */
    lateinit var adapter: MetronomeAdapter
}
