/*
 * Prepares Google Play Billing purchase flows for the paywalls. buySubscribe picks the product's
 * details and any owned subscription from the shared BillingLifecycle, then posts ready
 * BillingFlowParams on purchaseFlow for a screen to launch. It may instead post the owned product
 * on replaceError when the switch is refused. queryPurchaseHistory asks the billing client for
 * in-app and subscription history, with the lifecycle receiving both answers.
 */
package app.breathing

import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.subscribe.PaywallBilling
import com.qonversion.android.sdk.dto.products.QProduct
import app.download2.UserStateViewModel
import billing.BillingLifecycle
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchaseHistoryParams
import ru.garretia.talbenex.MainApplication
import ui.screens.BaseViewModel

class SubscriptionViewModel(application: Application) : BaseViewModel() {
    /**
     * All billing state is read from the app-wide lifecycle when the view model is constructed.
     */
    val billingLifecycle: BillingLifecycle = MainApplication.billingClientLifecycle
    val purchases: ArrayList<Purchase> = billingLifecycle.acknowledgedPurchases
    val productDetailsList: ArrayList<Pair<String, ProductDetails>> =
        billingLifecycle.productDetailsList
    val purchaseFlow: UserStateViewModel<BillingFlowParams> =
        UserStateViewModel<BillingFlowParams>()
    val replaceError: UserStateViewModel<String?> = UserStateViewModel<String?>()


    fun buySubscribe(sku: String) {
        val prefix = String.format("\"purchaseState\":%s", 1)
        // The old purchase is the first one whose JSON contains "purchaseState":1 or that
        // auto-renews; with none, oldSku is null and a plain new purchase is built.
        val purchase = purchases.firstOrNull { it -> it!!.originalJson.contains(prefix)||it.isAutoRenewing }
        val oldSku = purchase?.products?.get(0)
        Log.d("Billing", "buySubscribe sku : $sku, oldSku: $oldSku")
        val oldSkuRef: String? = oldSku
        // sku must appear in productDetailsList, and the list must be non-empty, or the non-null
        // assertions throw.
        val productDetails = if (productDetailsList.isNotEmpty()) {
            productDetailsList.firstOrNull { it -> it.first == sku }!!.second
        } else {
            null
        }

        // One product per flow; the offer token is the first subscription offer's, falling back to
        // an empty string when the product has none.
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails!!)
                .setOfferToken(productDetails.subscriptionOfferDetails?.get(0)?.offerToken?:"")
                .build()

        )
        val billingFlowBuilder = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList)
        if (oldSku != null) {
            // Switching between the full5 product and a month5, yeartrial or year5 product in
            // either direction is refused. For example, owning full5 and buying year5 posts the
            // full5 id on replaceError and returns without posting any flow.
            if (oldSku == "com.reliz.talbenex.full5" && (sku == "com.reliz.talbenex.month5" || sku == "com.reliz.talbenex.yeartrial" || sku == "com.reliz.talbenex.year5")
                || sku == "com.reliz.talbenex.full5" && (oldSku == "com.reliz.talbenex.month5" || oldSku == "com.reliz.talbenex.yeartrial" || oldSku == "com.reliz.talbenex.year5")
            ) {
                Log.d("Billing", "Replace cannot be successful: purchases type mismatch")
                replaceError.postValue(oldSkuRef)
                return
            } else {
                Log.d("Billing", "Replace already owned subscribe")
                // Otherwise the owned purchase's token is attached as the subscription update, so
                // Play replaces that subscription; with no purchase matching, the flow is built
                // without update params.
                purchases.firstOrNull { it -> it!!.products[0] == oldSkuRef }?.let {
                    billingFlowBuilder.setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder().setOldPurchaseToken(it.purchaseToken).build())
                }
            }
        } 
        val billingFlowParams = billingFlowBuilder.build()
        // postValue lets buySubscribe run off the main thread.
        purchaseFlow.postValue(billingFlowParams)
    }
    fun queryPurchaseHistory() {
        val lifecycle = billingLifecycle
        if (!lifecycle.billingClient.isReady) {
            Log.e("BillingLifecycle", "queryHistoryPurchases: BillingClient is not ready")
        }
        Log.d("BillingLifecycle", "queryHistoryPurchases")
        // Two separate asynchronous queries, in-app and subs, each reporting to lifecycle as the
        // history listener.
        lifecycle.billingClient.queryPurchaseHistoryAsync(
            QueryPurchaseHistoryParams.newBuilder().setProductType("inapp").build(),
            lifecycle
        )
        lifecycle.billingClient.queryPurchaseHistoryAsync(
            QueryPurchaseHistoryParams.newBuilder().setProductType("subs").build(),
            lifecycle
        )
    }
    /** Qonversion's offering products for the paywalls' setProducts; nothing posts them while Qonversion is absent. */
    val qonversionProducts: MutableLiveData<List<QProduct>> = MutableLiveData<List<QProduct>>()

    /** The paywalls' names for this view model's billing side. */
    val billing: PaywallBilling by lazy { PaywallBilling(this) }
    /**
     * Another name for billing, returning the same lazily created PaywallBilling.
     */
    val state: PaywallBilling get() = billing

    /** SubscribesListActivity's name for [replaceError]: the owned product that cannot be replaced. */
    val purchaseState: UserStateViewModel<String?> get() = replaceError
}
