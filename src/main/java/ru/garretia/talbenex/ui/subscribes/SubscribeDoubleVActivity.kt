/*
 * Builds a two-plan subscription paywall screen. It inflates the layout, checks that each required
 * view exists, and wraps the views in a MainScreenBinding that every later step reads through the
 * binding field. It then observes billing state and starts the footer fade-in. When remote phrases
 * are present, it fills the headline, a minutes caption and three percentage figures scaled by the
 * user's best duration, labels two buttons with prices from billing product details, and attaches
 * purchase click handlers. It also opens the terms or privacy page when asked to through
 * SettingsItemClickListener.
 */
package ru.garretia.talbenex.ui.subscribes

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewConfiguration
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import ui.screens.BaseActivity2
import app.binding.MainScreenBinding
import app.callbacks.SwitchRunnable
import extensions.highlightText
import extensions.startAnimation
import format.toMinutesString
import insets.setWindowInsetsListener
import numbers.formatTruncate2Digits
import app.talbenex.player.ObserverDispatcher
import remoteconfig.RemoteConfigProvider
import ru.garretia.talbenex.R
import ru.garretia.talbenex.data.model.SettingsListItem
import ru.garretia.talbenex.views.BottomCropImageView
import settings.SettingsItemClickListener
import settings.SettingsAction
import app.subscribe.SubscribeDoubleVAnimation
import app.subscribe.SubscribeDoubleVClickListener
import style.AppTheme

/**
 * Activity that owns the paywall; it also acts as a SettingsItemClickListener so legal-document
 * links can be routed back to it.
 */
class SubscribeDoubleVActivity : BaseActivity2(), SettingsItemClickListener {

    companion object {
        /**
         * Index used to pick both the first subscription offer and the first pricing phase within
         * that offer.
         */
        const val DEFAULT_INDEX = 0
    }

    /**
     * Runs the whole screen setup in order: build and set the views, observe billing, animate,
     * then fill texts and listeners. binding is assigned here before any other statement reads it.
     */
    override fun setupLayout() {

        setWindowInsetsListener(this, AppTheme.SUBSCRIBE)

        // Views are looked up by hand; a missing one aborts with its resource name.
        val view = layoutInflater.inflate(R.layout.activity_subscribe_double_v, null, false)
        // Returning Nothing lets each lookup below be written as an elvis expression that yields a
        // non-null view or throws.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val background = ViewBindings.findChildViewById<BottomCropImageView>(view, R.id.background)
            ?: missingView(R.id.background)
        val boy = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.boy)
            ?: missingView(R.id.boy)
        val breathLine = ViewBindings.findChildViewById<View>(view, R.id.breathLine)
            ?: missingView(R.id.breathLine)
        val circle = ViewBindings.findChildViewById<ImageView>(view, R.id.circle)
            ?: missingView(R.id.circle)
        val container = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.container)
            ?: missingView(R.id.container)
        val dayTimeInfo = ViewBindings.findChildViewById<LinearLayout>(view, R.id.dayTimeInfo)
            ?: missingView(R.id.dayTimeInfo)
        // The three label views are only checked for presence and are not passed into the binding.
        ViewBindings.findChildViewById<TextView>(view, R.id.effectiveLabel)
            ?: missingView(R.id.effectiveLabel)
        val effectiveValue = ViewBindings.findChildViewById<TextView>(view, R.id.effectiveValue)
            ?: missingView(R.id.effectiveValue)
        val girl = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.girl)
            ?: missingView(R.id.girl)
        val girlnboyGroup = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.girlnboyGroup)
            ?: missingView(R.id.girlnboyGroup)
        val overlayView = ViewBindings.findChildViewById<View>(view, R.id.overlayView)
            ?: missingView(R.id.overlayView)
        ViewBindings.findChildViewById<TextView>(view, R.id.sleepLabel)
            ?: missingView(R.id.sleepLabel)
        val sleepValue = ViewBindings.findChildViewById<TextView>(view, R.id.sleepValue)
            ?: missingView(R.id.sleepValue)
        ViewBindings.findChildViewById<TextView>(view, R.id.stressLabel)
            ?: missingView(R.id.stressLabel)
        val stressValue = ViewBindings.findChildViewById<TextView>(view, R.id.stressValue)
            ?: missingView(R.id.stressValue)
        val subscribe1Button = ViewBindings.findChildViewById<Button>(view, R.id.subscribe1Button)
            ?: missingView(R.id.subscribe1Button)
        val subscribe2Button = ViewBindings.findChildViewById<Button>(view, R.id.subscribe2Button)
            ?: missingView(R.id.subscribe2Button)
        val subscribeAgreementButton =
            ViewBindings.findChildViewById<TextView>(view, R.id.subscribeAgreementButton)
                ?: missingView(R.id.subscribeAgreementButton)
        val subscribeCloseButton = ViewBindings.findChildViewById<ImageView>(view, R.id.subscribeCloseButton)
            ?: missingView(R.id.subscribeCloseButton)
        val subscribeRestoreButton =
            ViewBindings.findChildViewById<TextView>(view, R.id.subscribeRestoreButton)
                ?: missingView(R.id.subscribeRestoreButton)
        val subscribeTrialCaption =
            ViewBindings.findChildViewById<TextView>(view, R.id.subscribeTrialCaption)
                ?: missingView(R.id.subscribeTrialCaption)
        val subscribeTrialFreeWeek =
            ViewBindings.findChildViewById<TextView>(view, R.id.subscribeTrialFreeWeek)
                ?: missingView(R.id.subscribeTrialFreeWeek)
        val subscribeTrialLabel = ViewBindings.findChildViewById<TextView>(view, R.id.subscribeTrialLabel)
            ?: missingView(R.id.subscribeTrialLabel)

        // The cast assumes the layout's root element is a NestedScrollView; any other root throws
        // ClassCastException.
        val root = view as NestedScrollView
        // Arguments are positional, so their order must match the MainScreenBinding constructor.
        // The trailing 1 is passed as is.
        binding = MainScreenBinding(
            root, background, boy, breathLine, circle, container, dayTimeInfo,
            effectiveValue, girl, girlnboyGroup, overlayView, sleepValue, stressValue,
            subscribe1Button, subscribe2Button, subscribeAgreementButton,
            subscribeCloseButton, subscribeRestoreButton, subscribeTrialCaption,
            subscribeTrialFreeWeek, subscribeTrialLabel, 1
        )
        // The inflated root becomes the content view only after the binding exists, so later
        // binding accesses refer to views that are on screen.
        setContentView(root)

        // Billing state updates are observed for the activity's lifecycle and handled by
        // ObserverDispatcher with selector 4.
        viewModel().billing.billingState.observe(this, ObserverDispatcher(4, this))

        startAnimation(
            context = this@SubscribeDoubleVActivity,
            view = binding.footerLayout,
            animationId = R.anim.show_view_from_alpha
        )

        // The flag is true when the device reports a permanent menu key. In that case the content
        // gets 16 px of bottom padding and no other padding.
        val navigationHasVisibleGestureArea =
            ViewConfiguration.get(this).hasPermanentMenuKey()
        if (navigationHasVisibleGestureArea) {
            binding.contentLayout.setPadding(0, 0, 0, 16)
        }


        // Posting to the view queues the runnable until after the view has been attached and laid
        // out.
        binding.backgroundView.post(SwitchRunnable(11, this))
        // Every text, price and purchase-button setup inside this block is skipped when no remote
        // phrases are available. In that case the buttons keep their layout text and get no
        // listeners.
        val remotePhrases = RemoteConfigProvider.getRemotePhrases()
        if (remotePhrases != null) {
            // Only the exact code "ru" selects the Russian phrases; every other language falls
            // back to English.
            val phrases = if (preferences().getLanguageCode() == "ru") {
                remotePhrases.ru
            } else {
                remotePhrases.en
            }

            val paywalls = phrases.paywalls

            val paywall1 = paywalls.paywall_1

            val paywall2 = paywalls.paywall_2
            val subtitle = paywall1.subtitle

            binding.counterView.text = paywall2.title

            // The shown percentages scale with this duration in hours, taken as at least 20 minutes.
            var seconds = preferences().getBestDurationSeconds()
            if (seconds < 1200) seconds = 20 * 60

            // The value is in hours. For example, 3600 seconds gives 60 / 60f = 1.0 hour, and the
            // 1200-second floor gives 20 / 60f, about 0.333.
            val value = (seconds / 60) / 60f
            // At the 1200-second floor this gives 20 minutes. The same number is formatted again
            // below so the highlighted span matches the text inside the caption.
            val totalMinutes = (seconds / 60f).formatTruncate2Digits()

            // The caption is made of the first phrase part, the minutes wording and the second
            // phrase part, in that order, as defined by the string resource.
            val valueText = getString(
                R.string.subscribe_trial_caption,
                subtitle.firstTextPart,
                totalMinutes.toMinutesString(
                    R.array.minutes,
                    this,
                    true
                ),
                subtitle.secondTextPart
            )

            // Only the minutes part of the caption is highlighted, found by matching the same
            // formatted string.
            val spannableString = valueText.highlightText(
                totalMinutes.toMinutesString(
                    R.array.minutes,
                    this,
                    true
                )
            )

            binding.valueView.text = spannableString

            // The factors 80, 54 and 72 scale linearly with hours. At 1.0 hour the screen shows
            // 80%, 54% and 72%; at 0.333 hours the products are about 26.67, 18 and 24.
            val stress = value * 80
            binding.captionView.text =
                "${stress.formatTruncate2Digits()}%"

            val efficiency = value * 54
            binding.titleView.text =
                "${efficiency.formatTruncate2Digits()}%"

            val sleep = value * 72
            binding.subtitleView.text =
                "${sleep.formatTruncate2Digits()}%"

            val skuDetails = viewModel()
                .billing
                .productDetails

            // Each entry is a pair, and its second element holds the product details; the monthly
            // product is found by its exact product ID.
            val productDetailsPair = skuDetails
                .find { it.second.productId == "com.reliz.talbenex.month5" }

            // The price shown is the formatted price of the first pricing phase of the first
            // offer, not a per-period total.
            val monthDuration = productDetailsPair!!.second.getSubscriptionOfferDetails()!![DEFAULT_INDEX]
                .pricingPhases.pricingPhaseList[DEFAULT_INDEX]
                .formattedPrice

            val productDetailsYearPair = skuDetails
                .find { it.second.productId == "com.reliz.talbenex.year5" }

            val yearDuration = productDetailsYearPair!!.second.getSubscriptionOfferDetails()!![DEFAULT_INDEX]
                .pricingPhases.pricingPhaseList[DEFAULT_INDEX]
                .formattedPrice

            // The primary button is labelled with the monthly price and the secondary button with
            // the yearly price. Both labels use string templates.
            binding.primaryButton.text = getString(R.string.subscribes_list_buttons_month, monthDuration)
            binding.secondaryButton.text = getString(R.string.subscribes_list_buttons_year, yearDuration)

            // The listener is given 0 for the primary button and 1 for the secondary one, so this
            // activity and the index travel together to the click handler.
            binding.primaryButton.setOnClickListener(
                SubscribeDoubleVClickListener(this, 0))
            binding.secondaryButton.setOnClickListener(
                SubscribeDoubleVClickListener(this, 1))

        }


        // The icon's listener is attached outside the remote-phrases block, so it is set even when
        // the phrases are missing.
        binding.iconView.setOnClickListener(
            SubscribeDoubleVClickListener(this, 2))

        // The footer is animated a second time, now with a 1000 ms duration and a
        // SubscribeDoubleVAnimation built with selector 5.
        startAnimation(
            context = this@SubscribeDoubleVActivity,
            view = binding.footerLayout,
            animationId = R.anim.show_view_from_alpha,
            duration = 1000,
            animation = SubscribeDoubleVAnimation(this, 5),
        )
    }

    /**
     * Only the agreement and privacy actions open anything; every other action is ignored.
     */
    override fun openLegalDocument(item: SettingsListItem) {
        when (item.action) {
            SettingsAction.OPEN_AGREEMENT -> {
                // The view intent opens the URL; if no app handles it, startActivity throws
                // ActivityNotFoundException.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(getString(R.string.terms_url))
                startActivity(intent)
            }

            SettingsAction.OPEN_PRIVACY -> {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(getString(R.string.privacy_url))
                startActivity(intent)
            }

            else -> {}
        }
    }

    /**
     * Assigned once in setupLayout; any read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: MainScreenBinding

}
