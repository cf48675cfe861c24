package app.subscribe

import androidx.lifecycle.MutableLiveData
import app.breathing.SubscriptionViewModel
import billing.BillingLifecycle
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.qonversion.android.sdk.dto.products.QProduct
import app.download2.UserStateViewModel

/**
 * The billing side of a paywall as its screens and click listeners call it (`viewModel().billing`,
 * `viewModel().state`, `billing()`, `billingManager`): the subscription view model's products and
 * purchase flow over the app's one [BillingLifecycle].
 */
class PaywallBilling(private val viewModel: SubscriptionViewModel) {

    val billingLifecycle: BillingLifecycle get() = viewModel.billingLifecycle

    /** (product id, details) pairs that the billing client returned; empty until it answers. */
    val products: ArrayList<Pair<String, ProductDetails>> get() = viewModel.productDetailsList
    val productDetails: ArrayList<Pair<String, ProductDetails>> get() = products
    val productPairs: ArrayList<Pair<String, ProductDetails>> get() = products

    /** The purchases that the billing client reported. */
    val productsLoaded: UserStateViewModel<List<Purchase>> get() = billingLifecycle.purchaseCache

    /** Qonversion's offering products, handed to the screen's setProducts. */
    val billingState: MutableLiveData<List<QProduct>> get() = viewModel.qonversionProducts
    val purchaseState: MutableLiveData<List<QProduct>> get() = viewModel.qonversionProducts
    val liveData: MutableLiveData<List<QProduct>> get() = viewModel.qonversionProducts

    /** Starts the purchase of [sku]: the view model posts the flow that the screen launches. */
    fun purchase(sku: String) = viewModel.buySubscribe(sku)

    /** Asks the billing client again for the purchase history of both product types. */
    fun restorePurchases() = viewModel.queryPurchaseHistory()
}
