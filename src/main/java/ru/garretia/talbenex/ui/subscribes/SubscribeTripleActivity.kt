/*
 * Builds a paywall screen offering three purchase options and fills it with remote-config text and
 * store prices. Setup runs in a fixed order: the layout is inflated, views start hidden, click
 * listeners and prices are set, and the views then fade in one after another. Every button gets a
 * SubscribeTripleClickListener with its own integer code. Settings-item clicks open the terms or
 * privacy page in a browser.
 */
package ru.garretia.talbenex.ui.subscribes

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewConfiguration
import ui.screens.BaseActivity2
import app.binding.SubscribeTripleBinding
import extensions.fadeInView
import extensions.overrideActivityTransitions
import insets.setWindowInsetsListener
import app.talbenex.player.ObserverDispatcher
import remoteconfig.RemoteConfigProvider
import ru.garretia.talbenex.R
import ru.garretia.talbenex.data.model.SettingsListItem
import settings.SettingsItemClickListener
import app.subscribe.SubscribeTripleClickListener
import style.AppTheme
import math.MathUtils

class SubscribeTripleActivity : BaseActivity2(), SettingsItemClickListener {

  companion object {
    const val INITIAL_VALUE = 0
  }

  lateinit var binding: SubscribeTripleBinding

  override fun setupContent() {
    // Must run first: it assigns the lateinit binding, which every later line reads.
    prepare()

    // Starts each animated view fully transparent so the staggered fade at the end can reveal it.
    animatedViews().forEach { it.alpha = 0f }

    binding.subscribeAgreementButton.setOnClickListener(SubscribeTripleClickListener(this, 5))
    binding.subscribeRestoreButton.setOnClickListener(SubscribeTripleClickListener(this, 6))

    // Extra bottom padding on devices with a permanent menu key
    if (ViewConfiguration.get(this).hasPermanentMenuKey()) {
      binding.container.setPadding(0, 0, 0, 16)
    }

    val phrases = RemoteConfigProvider.phrases()
    // With no phrases, the price labels stay unset and the three options and continue get no
    // listeners; only sign-in, agreement and restore respond.
    if (phrases != null) {
      // Any language other than "ru" falls back to the English phrases.
      val paywalls = (if (settings().language() == "ru") phrases.ru else phrases.en).paywalls
      val paywall = paywalls.paywall_1
      paywalls.paywall_2
      paywall.subtitle

      // Floors the duration at 1200 seconds: a stored 900 becomes 1200, while 1500 is kept.
      val durationSeconds = (settings().durationSeconds()).takeIf { it >= 60 * 20 } ?: (60 * 20)
      val durationMinutes = durationSeconds / 60
      val priceMonthly = MathUtils.formatMinutes(durationSeconds / 60.0f)

      val skuDetails = viewModel().state.productPairs

      // Each find and each !! throws if that product or its offer is missing. The two
      // subscriptions use the first pricing phase of their first offer, and the third uses a
      // one-time purchase price.
      val price = arrayOf(
        skuDetails.find {
          it.second.productId == "com.reliz.talbenex.month5"
        }!!.second.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].formattedPrice,
        skuDetails.find {
          it.second.productId == "com.reliz.talbenex.year5"
        }!!.second.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].formattedPrice,
        skuDetails.find {
          it.second.productId == "com.reliz.talbenex.full5"
        }!!.second.oneTimePurchaseOfferDetails!!.formattedPrice
      )

      binding.subscribe1Price.text = price[0]
      binding.subscribe2Price.text = price[1]
      binding.subscribe3Price.text = price[2]

      // Use binding to set up click listeners
      binding.subscribe1Button.setOnClickListener(SubscribeTripleClickListener(this, 0))
      binding.subscribe2Button.setOnClickListener(SubscribeTripleClickListener(this, 1))
      binding.subscribe3Button.setOnClickListener(SubscribeTripleClickListener(this, 2))

      binding.mbContinue.setOnClickListener(SubscribeTripleClickListener(this, 3))
    }

    binding.mbSignIn.setOnClickListener(SubscribeTripleClickListener(this, 4))

    applyFadeAnimations()
  }


  /**
   * Dispatches on the enum ordinal, so reordering the enum changes which URL opens; any other
   * ordinal does nothing.
   */
  override fun onSettingsItemClick(item: SettingsListItem) {
    when (item.action.ordinal) {
      1 -> {
        val intent = Intent(
          Intent.ACTION_VIEW,
          Uri.parse(getString(R.string.terms_url)),
        )
        startActivity(intent)
      }

      2 -> {
        val intent = Intent(
          Intent.ACTION_VIEW,
          Uri.parse(getString(R.string.privacy_url)),
        )
        startActivity(intent)
      }

      else -> {}
    }
  }

  private fun animatedViews(): List<View> {
    return listOf<View>(
      binding.ivBg2,
      binding.ivBg1,
      binding.tvTitle,
      binding.tvDesc,
      binding.subscribe1Button,
      binding.subscribe2Button,
      binding.subscribe3Button,
      binding.subscribeTrialFreeWeek,
      binding.subscribeRestoreButton,
      binding.subscribeAgreementButton
    )
  }

  private fun applyFadeAnimations() {
    // The delay grows with list position: index 0 starts at 0 and index 9 at 900.
    animatedViews().forEachIndexed { index, view -> view.fadeInView(index * 100) }
  }

  private fun prepare() {
    overrideActivityTransitions(this)
    setWindowInsetsListener(this, AppTheme.SUBSCRIBE)

    binding = SubscribeTripleBinding.inflate(this.layoutInflater).also {
      setContentView(it.root)
    }

    // Observes with this activity as lifecycle owner, so updates stop once it is destroyed.
    viewModel().state.liveData.observe(this, ObserverDispatcher(6, this))
  }
}
