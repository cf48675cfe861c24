/*
 * Builds a subscription screen and fills it from remote-config phrases and billing products.
 * setupLayout inflates the layout, checks every required child view, packs them into a
 * MainScreenBinding held in binding, and then sets it as the content view. After that it observes
 * the purchase state and, only when phrases are present, sets the trial text, the three percentage
 * figures and the two price buttons. onItemClick opens the privacy or terms URL as a view intent,
 * chosen by the item's action ordinal.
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

import ui.screens.BaseActivity2

import androidx.viewbinding.ViewBindings

import app.callbacks.SwitchRunnable

import remoteconfig.RemoteConfigProvider

import app.binding.MainScreenBinding

import formatting.TimeFormatter

import app.util.MeditationHelper

import math.MathUtils

import app.talbenex.player.ObserverDispatcher

import app.subscribe.SubscribeDoubleHAnimationStep
import app.subscribe.SubscribeDoubleHClickListener

import ru.garretia.talbenex.R
import ru.garretia.talbenex.data.model.RemoteConfigPhrases
import ru.garretia.talbenex.data.model.SettingsListItem
import ru.garretia.talbenex.views.BottomCropImageView

import settings.SettingsItemClickListener

import style.StyleUtils

import style.AppTheme

/**
 * Works as both the screen's activity and a settings item click listener, which is why onItemClick
 * is defined here.
 */
class SubscribeDoubleHActivity : BaseActivity2(), SettingsItemClickListener {
    /**
     * Assigned in setupLayout, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: MainScreenBinding

    override fun onItemClick(item: SettingsListItem) {
        // Ordinal 2 opens the privacy URL and 1 opens the terms URL. Any other ordinal does
        // nothing.
        when (item.action.ordinal) {
            2 -> {
                val url = getString(R.string.privacy_url)
                // The view intent opens the URL in an app that handles it.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setData(Uri.parse(url))
                this.startActivity(intent)
            }
            1 -> {
                val url = getString(R.string.terms_url)
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setData(Uri.parse(url))
                this.startActivity(intent)
            }
            else -> {}
        }
    }


    override fun setupLayout() {
        StyleUtils.applyTheme(this, AppTheme.PAYWALL)


        // Inflated with no parent and not attached, so the root stays detached until
        // setContentView.
        val view = layoutInflater.inflate(R.layout.activity_subscribe_double_h, null, false)

        // Looks up a required child view and fails with its resource name when it is absent
        fun requireView(id: Int): View = ViewBindings.findChildViewById<View>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val background = requireView(R.id.background) as BottomCropImageView
        val boy = requireView(R.id.boy) as AppCompatImageView
        val breathLine = requireView(R.id.breathLine)
        val circle = requireView(R.id.circle) as ImageView
        val container = requireView(R.id.container) as ConstraintLayout
        val dayTimeInfo = requireView(R.id.dayTimeInfo) as LinearLayout
        // The label views are looked up only so that a missing one fails here. They are not
        // stored.
        requireView(R.id.effectiveLabel) as TextView
        val effectiveValue = requireView(R.id.effectiveValue) as TextView
        val girl = requireView(R.id.girl) as AppCompatImageView
        val girlnboyGroup = requireView(R.id.girlnboyGroup) as ConstraintLayout
        val overlayView = requireView(R.id.overlayView)
        requireView(R.id.sleepLabel) as TextView
        val sleepValue = requireView(R.id.sleepValue) as TextView
        requireView(R.id.stressLabel) as TextView
        val stressValue = requireView(R.id.stressValue) as TextView
        val subscribe1Button = requireView(R.id.subscribe1Button) as Button
        val subscribe2Button = requireView(R.id.subscribe2Button) as Button
        val subscribeAgreementButton = requireView(R.id.subscribeAgreementButton) as TextView
        val subscribeCloseButton = requireView(R.id.subscribeCloseButton) as ImageView
        val subscribeRestoreButton = requireView(R.id.subscribeRestoreButton) as TextView
        val subscribeTrialCaption = requireView(R.id.subscribeTrialCaption) as TextView
        val subscribeTrialFreeWeek = requireView(R.id.subscribeTrialFreeWeek) as TextView
        val subscribeTrialLabel = requireView(R.id.subscribeTrialLabel) as TextView

        // The cast throws ClassCastException if the layout root is not a NestedScrollView.
        val rootView = view as NestedScrollView
        binding = MainScreenBinding(
            rootView, background, boy, breathLine,
            circle, container, dayTimeInfo, effectiveValue, girl,
            girlnboyGroup, overlayView, sleepValue, stressValue, subscribe1Button,
            subscribe2Button, subscribeAgreementButton, subscribeCloseButton, subscribeRestoreButton, subscribeTrialCaption,
            subscribeTrialFreeWeek, subscribeTrialLabel, 0
        )

        // The binding is complete before this call, and everything below reads views through it.
        setContentView(rootView)


        // Tied to this activity's lifecycle, so the observer stops when the activity is destroyed.
        viewModel().billing.purchaseState.observe(
            this,
            ObserverDispatcher(3, this),
        )
        // setPadding takes pixels, so this bottom padding is 16 px, not 16 dp.
        if (ViewConfiguration.get(this).hasPermanentMenuKey()) {
            binding.contentLayout.setPadding(0, 0, 0, 16)
        }

        // post queues the runnable on the UI thread's message queue, so it runs after the current
        // setup finishes.
        binding.background.post(
            SwitchRunnable(10, this)
        )
        // When phrases are null, the texts, prices and button listeners below are skipped. The
        // close-icon listener and the animation still run.
        val remoteConfigPhrases: RemoteConfigPhrases? = RemoteConfigProvider.phrases()
        if (remoteConfigPhrases != null) {

            // Only a language of exactly "ru" picks the Russian set. Every other value falls back
            // to English.
            val paywalls: RemoteConfigPhrases.Paywalls = (if (preferences().language()
                        .equals("ru")
                ) remoteConfigPhrases.ru else remoteConfigPhrases.en).paywalls

            val paywall1 = paywalls.paywall_1
            val paywall2 = paywalls.paywall_2

            val subtitle: RemoteConfigPhrases.Paywalls.Paywall1.Subtitle =
                paywall1.subtitle
            val title: String = paywall2.title




            binding.counterView.text = title


            var remainingDurationSeconds = preferences().durationSeconds()
            val defaulttrialDurationSeconds =
                20 * 60
            // This clamps the duration to at least 1200 s. For example, a stored 600 becomes 1200.
            if (remainingDurationSeconds < defaulttrialDurationSeconds) {
                remainingDurationSeconds = defaulttrialDurationSeconds
            }




            // The integer division by 60 runs first. So 1250 s gives 20 min, which becomes 0.333
            // h, and the leftover seconds are dropped.
            val hours =
                remainingDurationSeconds / 60 / 60f

            val mins = MathUtils.round(
                (remainingDurationSeconds / 60f)
            )
            // The minutes are formatted twice with the same arguments. The second copy below must
            // match the text here for the highlight to find it.
            val trialFreeText = getString(
                R.string.subscribe_trial_caption,

                subtitle.firstTextPart,
                TimeFormatter.formatQuantity(
                    (mins), R.array.minutes,
                    this, true
                ), subtitle.secondTextPart
            )


            val highlightedText = MeditationHelper.highlightText(
                trialFreeText,
                TimeFormatter.formatQuantity(
                    (mins), R.array.minutes,
                    this, true
                )
            )

            binding.valueView.setText(highlightedText)

            // Each figure scales with hours. At the minimum of 0.333 h, these give 80 × 0.333 ≈
            // 26.7, 54 × 0.333 = 18 and 72 × 0.333 = 24 before MathUtils.round.
            val caption = "${MathUtils.round(80f * hours)}%"
            binding.captionView.setText(caption)

            val title2 = "${MathUtils.round(54f * hours)}%"
            binding.titleView.setText(title2)

            val subtitle2 = "${MathUtils.round(72f * hours)}%"
            binding.subtitleView.setText(subtitle2)




            val skuDetails = viewModel().billing.products
            // The `!!` throws NullPointerException if the product ID is missing or has no offer
            // details. The first offer and its first pricing phase supply the price.
            val price = skuDetails.find { it.second.productId == "com.reliz.talbenex.month5" }!!
                .second.subscriptionOfferDetails!![0]
                .pricingPhases.getPricingPhaseList()[0].formattedPrice

            val priceYear = skuDetails.find { it.second.productId == "com.reliz.talbenex.year5" }!!
                .second.subscriptionOfferDetails!![0]
                .pricingPhases.getPricingPhaseList()[0].formattedPrice


            // The formatted price is inserted into the month button string, and priceYear goes
            // into the year string below.
            var text = this.getString(R.string.subscribes_list_buttons_month, price)

            binding.primaryButton.setText(text)
            text = this.getString(R.string.subscribes_list_buttons_year, priceYear)
            binding.secondaryButton.setText(text)

            // Codes 0 and 1 tell the shared listener class which of the two buttons was tapped.
            binding.primaryButton.setOnClickListener(
                SubscribeDoubleHClickListener(this, 0)
            )

            binding.secondaryButton.setOnClickListener(
                SubscribeDoubleHClickListener(this, 1)
            )
        }


        // Code 2 is set outside the phrases check, so this listener is attached even when no
        // phrases are available.
        binding.iconView.setOnClickListener(
            SubscribeDoubleHClickListener(this, 2)
        )
        val girlnboyGroupLayout: ConstraintLayout = binding.girlnboyGroup
        // Fades the figure group in over 1000 ms, then runs animation step 5 when it ends.
        MeditationHelper.startAnimation(
            this, girlnboyGroupLayout, R.anim.show_view_from_alpha, 1000L, onEnd = SubscribeDoubleHAnimationStep(
                this, 5
            )
        )
    }

    companion object {
        const val ZERO = 0
    }
}
