/*
 * Builds the subscription paywall screen. It inflates the layout by hand, collects the required
 * children into a SubscribesListBinding, then fills the title, the button text and a three-row
 * offer list from remote-config phrases and billing product prices. The list adapter gets this
 * activity as its listener and has a product preselected when a matching purchase exists.
 * Settings-item clicks open the terms or privacy URL in a view intent. Observers for product
 * loading and purchase state are registered after the content is set.
 */
package ru.garretia.talbenex.ui.subscribes

import app.adapters.SubscribesAdapter
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.util.MeditationHelper
import ui.screens.BaseActivity2
import com.android.billingclient.api.Purchase
import app.binding.SubscribesListBinding
import coil.request.ImageRequest
import insets.applyInsetsToPaddings
import settings.SettingsItemClickListener
import app.listeners.SubscribesListener
import app.model.SubscribesListItem
import app.subscribe.SubscriptionsObserver
import app.subscribe.SubscribesViewSetup
import remoteconfig.RemoteConfigProvider
import ru.garretia.talbenex.R
import settings.SettingsAction as CustomAction
import ru.garretia.talbenex.data.model.SettingsListItem
import ru.garretia.talbenex.views.BreathLineView
import style.AppTheme
import androidx.viewbinding.ViewBindings

class SubscribesListActivity : BaseActivity2(), SubscribesListener,
	SettingsItemClickListener {

	/**
	 * Assigned in setupContent before anything reads it. Reading it earlier throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var binding: SubscribesListBinding

	override fun setupContent() {
		applyInsetsToPaddings(this, AppTheme.SUBSCRIBES)
		val view = layoutInflater.inflate(R.layout.activity_subscribes_list, null, false)

		// Looks up a child of the inflated layout, failing when the layout lacks it
		@Suppress("UNCHECKED_CAST")
		fun <T : View> requireChild(id: Int): T {
			return ViewBindings.findChildViewById<View>(view, id) as T?
				?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
		}

		val appIcon = requireChild<ImageView>(R.id.appIcon)
		val breathLine = requireChild<BreathLineView>(R.id.breathLine)
		val buttonsView = requireChild<ConstraintLayout>(R.id.buttonsView)
		val list = requireChild<RecyclerView>(R.id.list)
		val nextButton = requireChild<Button>(R.id.nextButton)
		val subscribesAgreements = requireChild<TextView>(R.id.subscribesAgreements)
		val subscribesCloseButton = requireChild<ImageView>(R.id.subscribesCloseButton)
		val subscribesListLabel = requireChild<TextView>(R.id.subscribesListLabel)
		val subscribesRestore = requireChild<TextView>(R.id.subscribesRestore)
		// The layout's root must be a NestedScrollView, or this cast throws ClassCastException.
		val root = view as NestedScrollView
		// The binding must be assigned here, before the phrases block below reads its fields.
		binding = SubscribesListBinding(
			root, appIcon, breathLine, buttonsView, list, nextButton,
			subscribesAgreements, subscribesCloseButton, subscribesListLabel, subscribesRestore
		)
		setContentView(root)

		// When no phrases are available, the whole block is skipped. The title, button text, icon,
		// offer list and close handler then stay as the layout left them.
		RemoteConfigProvider.getPhrases()?.let { phrases ->
			val content = when (languageManager.language) {
				"ru" -> phrases.ru
				else -> phrases.en
			}.paywalls.paywall_2

			val selectedTitle = content.title
			binding.subscribesListLabel.text = selectedTitle
			binding.nextButton.text = content.continue_button_text

			val icon = binding.appIcon
			val requestBuilder = ImageRequest.Builder(icon.context)
			requestBuilder.data(R.drawable.talbenex)
			requestBuilder.target(icon)
			// The drawable is loaded asynchronously into the icon through the shared image loader.
			imageLoader.enqueue(requestBuilder.build())

			val skuDetails = viewModel.billing.products
			// An empty product list leaves the offer list and close handler unset in this pass.
			if (skuDetails.isNotEmpty()) {
				// Each price is found by product id. Subscriptions use the first pricing phase of
				// their first offer, and the one-time product uses its one-time offer price.
				val priceMonth = skuDetails.find { it.second.productId == "com.reliz.talbenex.month5" }!!
					.second.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].formattedPrice
				val priceYear = skuDetails.find { it.second.productId == "com.reliz.talbenex.year5" }!!
					.second.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].formattedPrice
				val priceForever = skuDetails.find { it.second.productId == "com.reliz.talbenex.full5" }!!
					.second.oneTimePurchaseOfferDetails!!.formattedPrice

				binding.list.apply {
					// Each row holds a label with the price filled into a string resource, an
					// integer, and the product id the row stands for.
					val items = listOf(
						SubscribesListItem(getString(R.string.subscribes_list_buttons_month, priceMonth), 0, "com.reliz.talbenex.month5"),
						SubscribesListItem(getString(R.string.subscribes_list_buttons_year, priceYear), 45, "com.reliz.talbenex.year5"),
						SubscribesListItem(getString(R.string.subscribes_list_buttons_forever, priceForever), 0, "com.reliz.talbenex.full5")
					)
					adapter = SubscribesAdapter(items, this@SubscribesListActivity).apply {
						// Picks the first purchase whose raw JSON has the purchased state, for
						// example "purchaseState":1, or that is auto-renewing. Its first product
						// id is preselected, or an empty string if that id is null.
						viewModel.purchases.find { purchase -> purchase.originalJson.contains(String.format("\"purchaseState\":%s", Purchase.PurchaseState.PURCHASED)) || purchase.isAutoRenewing }?.let { selectSku(it.products[0] ?: "") }
					}
				}

				binding.subscribesCloseButton.setOnClickListener {
					finish()
				}
			}
		}

		MeditationHelper.startAnimation(this, binding.subscribesListLabel, R.anim.show_view_from_alpha, 800, onEnd = SubscribesViewSetup(this, 1))

		// Both observers are registered with this activity as owner, each given its own integer
		// argument.
		viewModel.billing.productsLoaded.observe(this, SubscriptionsObserver(this, 0))
		viewModel.purchaseState.observe(this, SubscriptionsObserver(this, 1))
	}

	/**
	 * Only the agreement and privacy actions do anything; None, ShowSubscribesList and every other
	 * action are ignored.
	 */
	override fun onSettingsItemClick(item: SettingsListItem) {
		when (item.action) {
			CustomAction.UserAgreement -> {
				val selectedUrl = getString(R.string.terms_url)
				// The view intent carries the URL as its data, so the link opens in a
				// browser app.
				val pIntent = Intent(Intent.ACTION_VIEW)
				pIntent.data = Uri.parse(selectedUrl)
				startActivity(pIntent)
			}

			CustomAction.None -> {}
			CustomAction.PrivacyPolicy -> {
				val selectedUrl = getString(R.string.privacy_url)
				val pIntent = Intent(Intent.ACTION_VIEW)
				pIntent.data = Uri.parse(selectedUrl)
				startActivity(pIntent)
			}

			CustomAction.ShowSubscribesList -> {
			}
			else -> {}
		}
	}

	companion object {
		const val NO_ACTION = 0
	}
}
