/*
 * Builds a single-offer subscription screen, filling its labels from remote-config paywall
 * phrases, the price of one billing product and the user's session duration. setupView inflates
 * the layout, checks that every child view exists, wraps them in a binding and only then sets the
 * content view. It then observes billing data, posts a runnable to the root and fills the texts.
 * The close and next buttons get listeners only when phrases are available, and a fade-in
 * animation then starts on the figure group. onItemAction opens the terms or privacy page in an
 * external viewer.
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

import app.binding.ActivitySubscribeSingleBinding
import app.callbacks.SwitchRunnable
import insets.setWindowInsetsListener
import app.talbenex.player.ObserverDispatcher
import app.subscribe.SubscribeSingleAnimation
import app.subscribe.SubscribeSingleClickListener
import app.util.MeditationHelper

import math.MathUtils

import androidx.viewbinding.ViewBindings

import formatting.TimeFormatter

import style.AppTheme

import ui.screens.BaseActivity2 as BaseActivity

import ru.garretia.talbenex.R
import ru.garretia.talbenex.data.model.SettingsListItem
import ru.garretia.talbenex.views.BottomCropImageView

import settings.SettingsItemClickListener

import remoteconfig.RemoteConfigProvider

/**
 * Serves both as the paywall screen and as a settings-item click handler, so link rows routed
 * through SettingsItemClickListener land in onItemAction.
 */
class SubscribeSingleActivity : BaseActivity(), SettingsItemClickListener {
    /**
     * Assigned inside setupView, so it must not be read before setupView has run.
     */
    lateinit var binding: ActivitySubscribeSingleBinding

    override fun setupView() {
        setWindowInsetsListener(this, AppTheme.SUBSCRIBE)

        // The view is inflated with no parent, so the layout's root parameters are not resolved
        // against a container before setContentView attaches it.
        val root = layoutInflater.inflate(R.layout.activity_subscribe_single, null, false)

        // Every child view of the layout is required; a missing one is reported by its resource name
        fun findRequiredView(id: Int): View =
            ViewBindings.findChildViewById<View>(root, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + root.resources.getResourceName(id)
                )

        val background = findRequiredView(R.id.background) as BottomCropImageView
        val boy = findRequiredView(R.id.boy) as AppCompatImageView
        val breathLine = findRequiredView(R.id.breathLine)
        val circle = findRequiredView(R.id.circle) as ImageView
        val container = findRequiredView(R.id.container) as ConstraintLayout
        val dayTimeInfo = findRequiredView(R.id.dayTimeInfo) as LinearLayout
        // The label views are only checked for presence; their results are not kept because the
        // binding takes no label fields.
        findRequiredView(R.id.effectiveLabel) as TextView
        val effectiveValue = findRequiredView(R.id.effectiveValue) as TextView
        val girl = findRequiredView(R.id.girl) as AppCompatImageView
        val girlnboyGroup = findRequiredView(R.id.girlnboyGroup) as ConstraintLayout
        val nextButton = findRequiredView(R.id.nextButton) as Button
        val overlayView = findRequiredView(R.id.overlayView)
        findRequiredView(R.id.sleepLabel) as TextView
        val sleepValue = findRequiredView(R.id.sleepValue) as TextView
        findRequiredView(R.id.stressLabel) as TextView
        val stressValue = findRequiredView(R.id.stressValue) as TextView
        val subscribeAgreementButton = findRequiredView(R.id.subscribeAgreementButton) as TextView
        val subscribeCloseButton = findRequiredView(R.id.subscribeCloseButton) as ImageView
        val subscribeRestoreButton = findRequiredView(R.id.subscribeRestoreButton) as TextView
        val subscribeTrialCaption = findRequiredView(R.id.subscribeTrialCaption) as TextView
        val subscribeTrialFreeWeek = findRequiredView(R.id.subscribeTrialFreeWeek) as TextView
        val subscribeTrialLabel = findRequiredView(R.id.subscribeTrialLabel) as TextView

        // The constructor takes views positionally, so the order here must match
        // ActivitySubscribeSingleBinding's parameter order, and the layout's root must be a
        // NestedScrollView or the cast throws.
        binding = ActivitySubscribeSingleBinding(
            root as NestedScrollView,
            background,
            boy,
            breathLine,
            circle,
            container,
            dayTimeInfo,
            effectiveValue,
            girl,
            girlnboyGroup,
            nextButton,
            overlayView,
            sleepValue,
            stressValue,
            subscribeAgreementButton,
            subscribeCloseButton,
            subscribeRestoreButton,
            subscribeTrialCaption,
            subscribeTrialFreeWeek,
            subscribeTrialLabel
        )
        setContentView(root)

        // Because the observer is tied to this activity's lifecycle, it receives billing updates
        // only while the screen is active and is removed when the activity is destroyed.
        viewModel().billing.liveData.observe(this, ObserverDispatcher(5, this))

        if (ViewConfiguration.get(this).hasPermanentMenuKey()) {
            // The padding value is in raw pixels, not dp.
            binding.circle.setPadding(0, 0, 0, 16)
        }

        // Posting defers the runnable until the message queue processes it, which is after the
        // current setupView pass has finished.
        binding.root.post(SwitchRunnable(12, this))

        val phrases = RemoteConfigProvider.getPhrases()
        // When phrases are missing, the trial texts and percentages keep their layout defaults and
        // neither button gets a click listener.
        if (phrases != null) {
            val locale = userSettings().language
            // Only the exact code "ru" selects Russian; every other language falls back to the
            // English phrases.
            val paywalls = if (locale == "ru") phrases.ru.paywalls else phrases.en.paywalls

            val paywall1 = paywalls.paywall_1

            val paywall2 = paywalls.paywall_2

            binding.subscribeTrialLabel.text = paywall2.title
            binding.nextButton.text = paywall1.continue_button_text
            // The price is taken from the first pricing phase of the first offer on the product
            // with this id.
            val priceFull =
                viewModel().billing.products.find { p -> p.second.productId == "com.reliz.talbenex.yeartrial" }!!.second.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].formattedPrice
            binding.subscribeTrialFreeWeek.text =
                getString(R.string.subscribe_trial_free_week, priceFull)

            // Duration is in seconds with a floor of 1200, i.e. 20 minutes, so the percentages
            // below never drop under their 20-minute values.
            val durJourney = userSettings().duration().coerceAtLeast(1200)
            val durHours = durJourney / 60 / 60f
            val minutes = MathUtils.roundToInt(durJourney / 60f)
            val text1 = getString(
                R.string.subscribe_trial_caption,
                paywall1.subtitle.firstTextPart,
                TimeFormatter.formatDuration(minutes, R.array.minutes, this, true),
                paywall1.subtitle.secondTextPart
            )
            // The formatted duration is passed again so that this substring is highlighted inside
            // the caption.
            val subscribe_trial_caption = MeditationHelper.highlightText(
                text1,
                TimeFormatter.formatDuration(minutes, R.array.minutes, this, true)
            )
            binding.subscribeTrialCaption.text = subscribe_trial_caption

            // The factors 72, 80 and 54 scale linearly with hours. For 1200 s, durHours is about
            // 0.333, giving roughly 24, 26.7 and 18 before rounding. For 3600 s they are exactly
            // 72%, 80% and 54%.
            val sleepText = MathUtils.roundToInt(durHours * 72).toString() + "%"
            binding.sleepValue.text = sleepText

            val stressText = MathUtils.roundToInt(80 * durHours).toString() + "%"
            binding.stressValue.text = stressText

            val effectiveText = MathUtils.roundToInt(54 * durHours).toString() + "%"
            binding.effectiveValue.text = effectiveText

            // The second argument tells the shared listener class which button it serves: 0 here
            // and 1 for the next button.
            binding.subscribeCloseButton.setOnClickListener(
                SubscribeSingleClickListener(this, 0)
            )
            binding.nextButton.setOnClickListener(
                SubscribeSingleClickListener(this, 1)
            )
        }

        // This runs whether or not phrases were found, fading in girlnboyGroup over 1000 ms.
        MeditationHelper.startAnimation(
            this,
            binding.girlnboyGroup,
            R.anim.show_view_from_alpha,
            1000L,
            SubscribeSingleAnimation(this, 5)
        )
    }

    override fun onItemAction(item: SettingsListItem) {
        // The branch is chosen by enum ordinal, so reordering the action enum changes which link
        // opens. Ordinals other than 1 and 2 do nothing.
        when (item.action.ordinal) {
            1 -> {
                val uri = Uri.parse(getString(R.string.terms_url))
                // The view intent carries the terms URI as its data, so a browser opens the page.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = uri
                startActivity(intent)
            }
            2 -> {
                // This works like the terms branch, but with the privacy URL resource.
                val uri = Uri.parse(getString(R.string.privacy_url))
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = uri
                startActivity(intent)
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
