package billing

import android.util.Log
import app.download2.UserStateViewModel
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.delay

/** Hands the purchases of the last query or update to whoever observes the cache. */
fun UserStateViewModel<List<Purchase>>.updatePurchases(purchases: List<Purchase>) = postValue(purchases)

/** Result of acknowledgePurchase: logged. */
class AcknowledgeListener(val lifecycle: BillingLifecycle) : AcknowledgePurchaseResponseListener {
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        Log.d("BillingLifecycle", "acknowledgePurchase: ${billingResult.responseCode} ${billingResult.debugMessage}")
    }
}

/**
 * Passes the product details of querySkuDetails to the lifecycle. querySkuDetails asks only for the in-app product,
 * while the lifecycle expects the subscriptions' details too (expectedSkuDetailsCount) and the paywalls read them: so
 * after the in-app answer the subscriptions ([BillingLifecycle.subscriptionIds]) are asked for, in a query of their
 * own since one query holds one product type.
 */
class ProductDetailsCallback(val lifecycle: BillingLifecycle, private val inApp: Boolean = true) :
    ProductDetailsResponseListener {
    override fun onProductDetailsResponse(billingResult: BillingResult, productDetails: List<ProductDetails>) {
        lifecycle.onProductDetailsResponse(billingResult, productDetails)
        if (!inApp) return
        val subscriptions = BillingLifecycle.subscriptionIds.map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it)
                .setProductType(BillingClient.ProductType.SUBS).build()
        }
        lifecycle.billingClient.queryProductDetailsAsync(
            QueryProductDetailsParams.newBuilder().setProductList(subscriptions).build(),
            ProductDetailsCallback(lifecycle, false)
        )
    }
}

/** After the billing service disconnects, waits a little and connects again. */
class DisconnectedStep(val lifecycle: BillingLifecycle) {
    suspend operator fun invoke() {
        delay(1000L)
        lifecycle.connect()
    }
}
