package ui.screens

import android.os.Bundle
import app.breathing.SubscriptionViewModel
import app.subscribe.PaywallBilling
import app.talbenex.player.ObserverDispatcher
import coil.ImageLoader
import com.qonversion.android.sdk.dto.products.QProduct
import org.koin.android.ext.android.inject
import app.preferences.DailyPreferences as AppPreferences
import org.koin.androidx.viewmodel.ext.android.viewModel as koinViewModel

/**
 * The paywall screens' base: BaseActivity's preferences, navigation, openMainScreen,
 * openSubscribeScreen, sendStreamUrls and stopStream.
 */
abstract class BaseActivity2 : BaseActivity() {

    /** The subscription view model (Koin); the screens read it as `viewModel` and `viewModel()`. */
    val viewModel: SubscriptionViewModel by koinViewModel()

    fun viewModel(): SubscriptionViewModel = viewModel

    /** The app's one image loader (Koin single). */
    val imageLoader: ImageLoader by inject()

    /** The products of the Qonversion offering, as the last setProducts call gave them. */
    @JvmField
    var products: List<QProduct> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A purchase posts its flow parameters; ObserverDispatcher kind 7 launches the flow here.
        viewModel.purchaseFlow.observe(this, ObserverDispatcher(7, this))
        // The paywalls build their views in one of these hooks, each under its own name.
        setupLayout()
        setupView()
        setupContent()
    }

    /** Screen setup, under the names that the paywalls override; each does nothing here. */
    open fun setupLayout() {}

    open fun setupView() {}

    open fun setupContent() {}

    /** The settings as the paywalls name them. */
    fun preferences(): AppPreferences = getPreferences()

    fun settings(): AppPreferences = getPreferences()

    fun userSettings(): AppPreferences = getPreferences()

    val languageManager: AppPreferences get() = getPreferences()

    /** Purchases and restores over MainApplication.billingClientLifecycle. */
    fun billing(): PaywallBilling = viewModel.billing

    val billingManager: PaywallBilling get() = billing()

    /** Opens the main screen and closes this one. */
    fun startMainActivity() = openMainScreen()

    /** Keeps the offering's products; prices shown come from the billing client's product details. */
    open fun setProducts(products: List<QProduct>) {
        this.products = products
    }
}
