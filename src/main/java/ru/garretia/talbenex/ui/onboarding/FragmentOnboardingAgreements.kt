/*
 * Runs the first onboarding screen: an intro of remote-config phrases on first run, a sex
 * selector, and then a quiz whose screens come from the remote config's "onboarding_quiz_flow"
 * JSON, picked by locale. onViewCreated wires everything, and the screens, sex and tag data are
 * delivered through LiveData observers on the activity-scoped StartupViewModel and
 * RemoteConfigProvider. Each quiz screen is drawn by showScreen from data[screenIndex], and
 * saveSelection appends that screen's picked answers to customParams. With needToSave it writes
 * the sex and the whole answer list to preferences. On first launch the remote config tags are
 * also sent once as an Adjust event.
 */
package ru.garretia.talbenex.ui.onboarding

import kotlin.coroutines.EmptyCoroutineContext
import app.adapters.CustomListAdapter
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewConfiguration
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.adapters.SexSelectorAdapter
import ui.screens.BaseFragment
import coil.load
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import coroutines.DispatcherProvider
import delegates.viewBinding
import eightbitlab.com.blurview.RenderScriptBlur
import format.hasSpan
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import app.listeners.CustomListListener
import settings.SettingsItemClickListener
import app.listeners.SexSelectorListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import remoteconfig.RemoteConfigProvider
import ru.garretia.talbenex.MainApplication
import ru.garretia.talbenex.R
import ru.garretia.talbenex.data.model.CustomParamsItem
import ru.garretia.talbenex.data.model.LoginCustomList
import ru.garretia.talbenex.data.model.RemoteConfigTags
import ru.garretia.talbenex.data.model.SettingsListItem
import ru.garretia.talbenex.databinding.FragmentOnboardingAgreementsBinding
import app.model.Sex
import utils.animateTransitionY
import utils.dpToPxGlobal
import utils.setBottomMargin
import utils.startDelayedAnimationWithDefaults
import app.breathing.StartupViewModel
import app.onboarding.AgreementsButtonBinder
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.onboarding.AgreementsClickListener
import app.onboarding.StateObserver
import app.breathing.isFirstRun
import coil.ImageLoader
import org.koin.android.ext.android.inject
import ru.garretia.talbenex.views.base.blurview.setHasFixedTransformationMatrix
import ru.garretia.talbenex.views.base.blurview.setupWith

/**
 * Acts as the click, selection and radio listener for its own lists and buttons, so adapters and
 * helpers receive this fragment.
 */
class FragmentOnboardingAgreements : BaseFragment(R.layout.fragment_onboarding_agreements),
    SettingsItemClickListener,
    SexSelectorListener,
    CustomListListener,
    RadioGroup.OnCheckedChangeListener {

    private lateinit var setSelectorAdapter: SexSelectorAdapter
    private lateinit var customListAdapter: CustomListAdapter
    /**
     * Holds the quiz's screens; it must be set before showScreen or saveSelection read
     * data[screenIndex].
     */
    lateinit var data: List<LoginCustomList.Screen>
    /**
     * Position in data of the screen being shown; screens are read and saved by this index.
     */
    var screenIndex = 0
    /**
     * Stays uninitialized until selectedItems is first set, which saveSelection checks before
     * using it.
     */
    private lateinit var selected: ArrayList<String>
    /**
     * Set to true when the menu's show animation starts in animateLayout.
     */
    private var isMenuShown = false
    /** Whether the sex is chosen and the list shows the quiz's screens (the next button's first click). */
    var isSelectionMade = false
    val binding by viewBinding(FragmentOnboardingAgreementsBinding::bind)

    /**
     * Scoped to the host activity, so other fragments of that activity share the same sex and
     * navigationScreen values.
     */
    val viewModel: StartupViewModel by activityViewModel()

    /**
     * Gains one entry per saveSelection call and is serialized whole, so the stored JSON lists
     * every saved screen in order.
     */
    private val customParams: ArrayList<CustomParamsItem> = arrayListOf()

    private val imageLoader: ImageLoader by inject()

    /**
     * The answers picked on the current quiz screen; the row click listener hands over the
     * adapter's list, which saveSelection stores and clears.
     */
    var selectedItems: ArrayList<String>
        get() = selected
        set(value) {
            selected = value
        }

    /**
     * Chooses by the action's enum position: ordinal 1 opens the terms URL and ordinal 2 the
     * privacy URL in a browser, while any other ordinal does nothing.
     */
    override fun onSettingsItemClick(item: SettingsListItem) {
        when (item.action.ordinal) {
            1 -> {
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(getString(R.string.terms_url))
                startActivity(i)
            }

            2 -> {
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(getString(R.string.privacy_url))
                startActivity(i)
            }

            else -> {}
        }
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // Checks that fire while the fragment is not resumed leave the sex and the button
        // untouched.
        if (isResumed) {
            viewModel.sex.value =
                when (checkedId) {
                    R.id.sexFemale -> Sex.FEMALE
                    R.id.sexMale -> Sex.MALE
                    else -> Sex.FEMALE
                }
            // Choosing a sex reveals the next button, which showScreen hides again on each quiz
            // screen.
            binding.loginNextButton.visibility = View.VISIBLE
        }
    }

    fun saveSelection(needToSave: Boolean) {
        // Returns without saving before any selection list has been handed over.
        if (!::selected.isInitialized) return
        customParams.add(
            CustomParamsItem(
                data[screenIndex].screenname,
                ArrayList(selected)
            )
        )
        selected.clear()

        if (needToSave) {
            val preferences = viewModel.preferences
            // Fall back to the stored value when nothing was picked on this screen
            val sex = viewModel.sex.value
                ?: Sex.values().firstOrNull { it.ordinal == preferences.prefs.getInt("KEY_USER_SEX", 0) }!!
            // The sex is rewritten on every save, even when it came from preferences, so a stored
            // ordinal of 1 is written back as 1.
            preferences.prefs.edit().putInt("KEY_USER_SEX", sex.ordinal).apply()
            // Overwrites the whole list each time, e.g. after two screens the JSON holds both
            // entries.
            preferences.prefs.edit()
                .putString(
                    "KEY_CUSTOM_PARAMS_LIST",
                    Json.encodeToString(
                        ListSerializer(CustomParamsItem.serializer()),
                        customParams
                    )
                )
                .apply()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (ViewConfiguration.get(requireContext()).hasPermanentMenuKey()) {
            binding.agreementsInfo.setBottomMargin(16)
        }
        // Posted so the shift runs once the root is laid out; it moves the whole layout up by 180
        // dp.
        binding.root.post { binding.root.animateTransitionY(-180.dpToPxGlobal().toFloat()) }
        binding.appIcon.load(R.drawable.talbenex, imageLoader)
        // The sex selector fills the recycler first, before any quiz screen.
        setSelectorAdapter = SexSelectorAdapter(
            this
        )
        binding.recycler.adapter = setSelectorAdapter
        // The observer is attached before the value is set below, so it receives the decoded
        // screens.
        viewModel.navigationScreen.observe(
            viewLifecycleOwner,
            StateObserver(this, 0)
        )

        val locale = viewModel.preferences.getLocale()
        val quizFlow = RemoteConfigProvider.getString("onboarding_quiz_flow")
        // Unknown keys are ignored so extra remote fields don't fail decoding, but JSON that
        // doesn't match the model still throws.
        val loginCustomList = Json { ignoreUnknownKeys = true }
            .decodeFromString(LoginCustomList.serializer(), quizFlow)
        // Only "ru" selects the Russian screens; any other locale gets the English ones.
        viewModel.navigationScreen.value =
            if (locale == "ru") loginCustomList.ru.screens else loginCustomList.en.screens

        // Redraws the selector rows whenever the sex changes, so the checked state follows the
        // value.
        viewModel.sex.observe(
            viewLifecycleOwner,
            sexObserver()
        )
        // The chosen figure comes forward, the other steps aside.
        viewModel.sex.observe(viewLifecycleOwner, StateObserver(this, 1))

        // Blurs contentView behind blurView with a radius of 25 under the overlay color.
        binding.blurView
            .setupWith(binding.contentView)
            .apply {
                setOverlayColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.overlay
                    )
                )
                setBlurAlgorithm(RenderScriptBlur(requireContext()))
                setBlurRadius(25f)
                setBlurEnabled(true)
                setHasFixedTransformationMatrix(false)
            }

        binding.nextButton.setOnClickListener {
            AgreementsClickListener(this@FragmentOnboardingAgreements, 0).onClick(it)
        }

        // The quiz's next button steps through the screens (AgreementsClickListener kind 2).
        AgreementsButtonBinder(this).invoke()

        // Opens the same terms URL as settings action ordinal 1.
        binding.agreementsButton.setOnClickListener {
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(getString(R.string.terms_url))
            startActivity(i)
        }

        /** Remote config tags are sent to Adjust only on the first launch */
        if (viewModel.preferences.prefs.getBoolean("KEY_IS_FIRST_LAUNCH", true)) {
            // The flag is cleared before the tags arrive, so a later view creation skips tracking
            // even if they never came.
            viewModel.preferences.prefs.edit().putBoolean("KEY_IS_FIRST_LAUNCH", false).apply()
            // When the tags are not loaded yet an observer sends them on arrival; otherwise they
            // are sent right away.
            RemoteConfigProvider.tags.let { mLiveData ->
                if (mLiveData.value == null) {
                    mLiveData.observe(
                        viewLifecycleOwner,
                        tagsObserver()
                    )
                } else {
                    mLiveData.value?.let {
                        // Each tag's key and value become one callback parameter on a single
                        // event.
                        it.values.map { tagValue ->
                            tagValue.key to tagValue.value
                        }.also { tagValues ->
                            AdjustEvent(ADJUSTMENT_TOKEN).let { event ->
                                tagValues.forEach { (k, v) ->
                                    event.addCallbackParameter(k, v)
                                }
                                Adjust.trackEvent(event)
                            }
                        }
                    }
                }
            }
        }

        // With phrases still loading, the animation and title run on each phrasesData emission
        // instead of at once.
        if (RemoteConfigProvider.phrases() == null) {
            RemoteConfigProvider.phrasesData.observe(viewLifecycleOwner) {
                startPhraseAnimation()
                updateTitle()
            }
        } else {
            startPhraseAnimation()
            updateTitle()
        }

        if (!viewModel.isFirstRun) {
            // On later runs the intro is skipped and the menu layout appears directly with nothing
            // hidden; it is posted so heights and positions are already measured.
            binding.root.post { animateLayout(false) }
        }
    }

    /**
     * Observers
     */
    private fun tagsObserver() =
        Observer<RemoteConfigTags> { tagsVariant ->
            tagsVariant.values.map { tagValue ->
                tagValue.key to tagValue.value
            }.also { tagValues ->
                AdjustEvent(ADJUSTMENT_TOKEN).let { event ->
                    tagValues.forEach { (k, v) ->
                        event.addCallbackParameter(k, v)
                    }
                    Adjust.trackEvent(event)
                }
            }
        }

    private fun listObserver() =
        Observer<List<LoginCustomList.Screen>> {
            data = it
            showScreen()
        }

    private fun sexObserver() =
        Observer<Sex> {
            setSelectorAdapter.notifyDataSetChanged()
        }

    private fun showScreen() {
        // Throws if screenIndex is outside data.
        val screen = data[screenIndex]
        binding.title.text = screen.title
        binding.description.text = screen.footer_text
        // The next button stays hidden until a new choice makes it visible.
        binding.loginNextButton.visibility = View.INVISIBLE
        binding.description.visibility = View.VISIBLE
        // A new CustomListAdapter is made only when the recycler has none; otherwise the existing
        // one is refilled with the screen's rows, its selection is cleared and its mode is
        // updated.
        if (binding.recycler.adapter == null) {
            customListAdapter =
                CustomListAdapter(
                    screen.content,
                    this,
                    screen.screen_type == "multiSelect"
                )
            binding.recycler.adapter = customListAdapter
        } else {
            val multiSelect = screen.screen_type == "multiSelect"
            customListAdapter.selectedItems.clear()
            customListAdapter.items.clear()
            customListAdapter.items.addAll(screen.content)
            customListAdapter.multiSelect = multiSelect
            customListAdapter.notifyDataSetChanged()
        }

        // Replays the recycler's layout animation on the new rows.
        binding.recycler.scheduleLayoutAnimation()
    }

    /** Shows the quiz's current screen (data[screenIndex]) in the list. */
    fun bindScreen() = showScreen()

    /**
     * Return false to previous fragment, return true if backPressed stop in Onboarding fragments chain
     */
    override fun isBackHandled(): Boolean {
        // onViewCreated clears this flag on its first run, so once that has happened every back
        // press saves the selection.
        val isFirstLaunch =
            getPreferences().prefs.getBoolean("KEY_IS_FIRST_LAUNCH", true)
        if (isFirstLaunch.not())
            saveSelection(true)

        // Always false, so the back press goes on to the previous fragment after any save.
        return false
    }

    fun updateTitle() {
        val phrasesVariant = RemoteConfigProvider.phrases()
        if (phrasesVariant != null) {
            val block = if (viewModel.preferences.getLocale() == "ru") phrasesVariant.ru else phrasesVariant.en
            // Replaces the title with the remote user_info title for the locale, only once phrases
            // are loaded.
            binding.title.text = block.onboarding_1.user_info.title
        }
    }

    fun startPhraseAnimation() {
        // The intro runs only on the first run and only with phrases loaded.
        if (viewModel.isFirstRun) {
            val phrasesVariant = RemoteConfigProvider.phrases()
            if (phrasesVariant != null) {
                val initialPhrases = (if (viewModel.preferences.getLocale() == "ru") phrasesVariant.ru else phrasesVariant.en)
                    .onboarding_1.initial.phrases_chain
                // Works out to 3000 ms per phrase, e.g. 4 phrases give 4 × 3000 / 4 = 3000.
                val phraseDuration = initialPhrases.size * 3000L / initialPhrases.size
                // Runs on the view's lifecycle scope, so the chain stops when the view is
                // destroyed; each phrase shows its bold part and stays for one duration.
                viewLifecycleOwner.lifecycleScope.launch(EmptyCoroutineContext) {
                    initialPhrases.forEach { chain ->
                        binding.agreementsInfo.text = chain.fullText.hasSpan(textToSearch = chain.boldText)
                        delay(phraseDuration)
                    }
                }

                viewLifecycleOwner.lifecycleScope.launch(DispatcherProvider(0).main()) {
                    // Icon and name fade in after the first phrase's duration and over one more,
                    // e.g. from 3 s to 6 s.
                    delay(phraseDuration)
                    binding.appIcon.animate().alpha(1f).setDuration(phraseDuration).start()
                }

                viewLifecycleOwner.lifecycleScope.launch(DispatcherProvider(0).main()) {
                    delay(phraseDuration)
                    binding.appName.animate().alpha(1f).setDuration(phraseDuration).start()
                }
            }
        }
    }

    fun animateLayout(hideFirst: Boolean) {
        // With hideFirst the intro views fade out first; both buttons stop taking clicks as soon
        // as their fade begins.
        if (hideFirst) {
            binding.appIcon.startDelayedAnimationWithDefaults(
                requireContext(),
                animId = R.anim.hide_view_to_alpha
            )
            binding.appName.startDelayedAnimationWithDefaults(
                requireContext(),
                animId = R.anim.hide_view_to_alpha
            )
            binding.agreementsButton.startDelayedAnimationWithDefaults(
                requireContext(),
                R.anim.hide_view_to_alpha,
                onAnimationStart = {
                    binding.agreementsButton.isClickable = false
                }
            )
            binding.nextButton.startDelayedAnimationWithDefaults(
                requireContext(),
                R.anim.hide_view_to_alpha,
                onAnimationStart = {
                    binding.nextButton.isClickable = false
                }
            )

            binding.agreementsInfo.startDelayedAnimationWithDefaults(
                requireContext(),
                animId = R.anim.hide_view_to_alpha
            )
        }
        val duration = 1000L

        // Shift is 10% of the root height, in pixels.
        val rootShift = binding.root.height * 0.1f
        // E.g. a 2000 px tall root moves up by 200 px over 1000 ms.
        binding.root.animate().translationY(-rootShift).setDuration(duration).start()

        // Brings the title's bottom to the menu's top plus a tenth of its height (integer
        // division), e.g. menu.y 900, title y 400 and height 105 give 900 − 505 + 10 = 405 px.
        val titleShift = binding.menu.y - (binding.menuTitle.y + binding.menuTitle.height) +
            binding.menuTitle.height / 10
        binding.menuTitle.animate()
            .translationY(titleShift)
            .scaleY(1.3f)
            .scaleX(1.3f)
            .setDuration(duration)
            .start()

        // invalidate forces the line to redraw in its active state.
        binding.breathLine.apply {
            isActive = true
            invalidate()
        }

        // The menu fades in over the same 1000 ms as the shifts, and isMenuShown flips when the
        // fade starts.
        binding.menu.startDelayedAnimationWithDefaults(
            requireContext(),
            R.anim.show_view_from_alpha,
            duration,
            onAnimationStart = {
                isMenuShown = true
            }
        )
    }

    companion object {
        const val ADJUSTMENT_TOKEN = "YOUR_ADJUST_EVENT_TOKEN"
    }
}
