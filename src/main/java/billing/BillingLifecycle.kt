/*
 * Keeps one shared object that owns a Play Billing client and serves as its listener for every
 * callback. connect builds the client and starts the connection. A successful setup queries in-app
 * product details and both subscription and in-app purchases. Purchase results, from queries and
 * from purchase flows alike, all go through processPurchases. That method acknowledges new
 * purchases, sets Analytics.isPremium from acknowledged ones and asks Qonversion to sync. The
 * product and purchase lists are reset on each reconnect, and connect must set billingClient
 * before any query method runs.
 */
package billing

import android.app.Application
import android.util.Log

import androidx.lifecycle.DefaultLifecycleObserver

import app.download2.UserStateViewModel
import app.listeners.Analytics

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.qonversion.android.sdk.Qonversion

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BillingLifecycle(
    val application: Application
) : DefaultLifecycleObserver,
    PurchasesUpdatedListener,
    BillingClientStateListener,
    ProductDetailsResponseListener,
    PurchasesResponseListener,
    PurchaseHistoryResponseListener {
    
    /**
     * Receives every non-null purchase list handed to processPurchases, before any acknowledgement
     * is attempted.
     */
    val purchaseCache = UserStateViewModel<List<Purchase>>()
    
    /**
     * Collects every processed purchase, whether acknowledged or not. Only connect clears it, so
     * lists from repeated queries pile up.
     */
    val acknowledgedPurchases = ArrayList<Purchase>()
    
    /**
     * Holds pairs of product id and details. onProductDetailsResponse appends to it and connect
     * clears it, and hasProductDetails treats an empty list as not loaded.
     */
    val productDetailsList = ArrayList<Pair<String, ProductDetails>>()
    /**
     * Only connect sets this, so any method that reads it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var billingClient: BillingClient
    
    companion object {
        /**
         * Only the size of this list is used, as part of the expected total checked in
         * onProductDetailsResponse.
         */
        val subscriptionIds = listOf(
            "com.reliz.talbenex.year5",
            "com.reliz.talbenex.month5",
            "com.reliz.talbenex.yeartrial"
        )
        /**
         * querySkuDetails builds one INAPP product entry per id in this list.
         */
        val inAppIds = listOf(
            "com.reliz.talbenex.full5"
        )

        /**
         * Double-checked locking: the unlocked read is fast, and the second read inside
         * synchronized stops two threads from creating two instances. The application from the
         * first call is kept, and later arguments are ignored.
         */
        fun getInstance(application: Application): BillingLifecycle {
            return instance ?: synchronized(this) {
                instance ?: BillingLifecycle(application)
                    .also { instance = it }
            }
        }

        @Volatile
        var instance: BillingLifecycle? = null
    }
    
    /**
     * Starts a connection to the billing client unless it is already connected.
     */
    fun connect() {
        // A live connection is reused. An uninitialized client, or any state other than CONNECTED,
        // falls through to build a fresh client.
        if (::billingClient.isInitialized
            && billingClient.connectionState == BillingClient.ConnectionState.CONNECTED
        ) {
            if (billingClient.connectionState == BillingClient.ConnectionState.CONNECTED) {
                Log.d("BillingLifecycle", "BillingClient: Is connected")
            }
            return
        }
        // Clearing before rebuilding means a reconnect reloads product details and restarts the
        // purchase record from empty.
        productDetailsList.clear()
        acknowledgedPurchases.clear()

        // Because this object is the client's listener, purchase-flow results arrive in
        // onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(application.applicationContext)
            .setListener(this)
            .enablePendingPurchases()
            .build()

        if (!billingClient.isReady) {
            Log.d("BillingLifecycle", "BillingClient: Start connection...")
            // The setup result arrives in onBillingSetupFinished, and a dropped connection arrives
            // in onBillingServiceDisconnected.
            billingClient.startConnection(this)
        }
    }

    /**
     * Requires connect to have run first. When connected with no details yet, it starts all three
     * queries. Those queries are asynchronous, so the value returned reflects only details already
     * received.
     */
    fun hasProductDetails(): Boolean {
        if (billingClient.connectionState == BillingClient.ConnectionState.CONNECTED
            && productDetailsList.isEmpty()) {
            querySkuDetails()
            querySubscriptions()
            queryInAppPurchases()
        }
        return billingClient.connectionState == BillingClient.ConnectionState.CONNECTED
                && productDetailsList.isNotEmpty()
    }
    
    /**
     * A null list does nothing, not even the sync. An empty list still updates the cache and calls
     * syncPurchases.
     */
    fun processPurchases(purchasesList: List<Purchase>?) {
        Log.d("BillingLifecycle", "processPurchases: ${purchasesList?.size} purchase(s)")
        if (purchasesList != null) {
            purchaseCache.updatePurchases(purchasesList)
            acknowledgedPurchases.addAll(purchasesList)
            for (purchase in purchasesList) {
                // Unacknowledged purchases are only acknowledged here and never change
                // Analytics.isPremium in this pass.
                if (!purchase.isAcknowledged) {
                    val token = purchase.purchaseToken
                    val params = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(token)
                        .build()

                    Log.d("BillingLifecycle", "acknowledgePurchase")
                    // The acknowledge result is reported asynchronously to the AcknowledgeListener
                    // passed here.
                    billingClient.acknowledgePurchase(params, AcknowledgeListener(this))
                } else {
                    // A purchase counts as active when its raw JSON text contains purchaseState
                    // equal to the PURCHASED constant, or when it auto-renews. The first test is a
                    // plain substring match.
                    val subscriptionActive = purchase.originalJson
                        .contains("\"purchaseState\":${Purchase.PurchaseState.PURCHASED}")
                            || purchase.isAutoRenewing
                    // Each acknowledged purchase overwrites the flag. For example, the list
                    // [acknowledged inactive, acknowledged active] sets it to false and then true.
                    // The break below then stops later purchases from resetting a true value.
                    Analytics.isPremium = subscriptionActive && purchase.isAcknowledged
                    Log.d("BillingLifecycle", "setPremiumState ${Analytics.isPremium}")
                    if (Analytics.isPremium) break
                }
            }

            // Runs once per non-null list, while acknowledgements may still be in progress.
            Qonversion.shared.syncPurchases()
        }
    }

    fun queryInAppPurchases() {
        if (!billingClient.isReady) {
            Log.e("BillingLifecycle", "queryPurchases: BillingClient is not ready")
        }
        Log.d("BillingLifecycle", "queryPurchases: INAPP")

        val params = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP)
            .build()
        // Results from both purchase queries arrive in onQueryPurchasesResponse with no product
        // type attached, so each list is processed on its own.
        billingClient.queryPurchasesAsync(params, this)
    }

    fun querySkuDetails() {
        Log.d("BillingLifecycle", "querySkuDetails INAPP")
        val skuList = ArrayList<QueryProductDetailsParams.Product>()
        inAppIds.forEach { product ->
            val qpdp: QueryProductDetailsParams.Product =
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(product)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            skuList.add(qpdp)
        }

        // With one id in inAppIds, the request holds a single INAPP product.
        val params = QueryProductDetailsParams.newBuilder().setProductList(skuList).build()
        Log.i("BillingLifecycle", "querySkuDetailsAsync INAPP")

        // The response goes to a ProductDetailsCallback wrapping this object rather than directly
        // to this listener.
        billingClient.queryProductDetailsAsync(
            params,
            ProductDetailsCallback(this)
        )
    }

    fun querySubscriptions() {
        if (!billingClient.isReady) {
            Log.e("BillingLifecycle", "queryPurchases: BillingClient is not ready")
        }
        Log.d("BillingLifecycle", "queryPurchases: SUBS")

        val params = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
        billingClient.queryPurchasesAsync(params, this)
    }

    /**
     * BillingClientStateListener
     */
    
    override fun onBillingServiceDisconnected() {
        Log.d("BillingLifecycle", "onBillingServiceDisconnected")
        // GlobalScope lets the callback return at once, and the coroutine is bound to no lifecycle
        // or cancellation scope.
        GlobalScope.launch {
            DisconnectedStep(this@BillingLifecycle).invoke()
        }
    }
    
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        Log.d("BillingLifecycle", "onBillingSetupFinished: $responseCode $debugMessage")
        // Only an OK setup triggers the three loads; any other code is just logged, with no retry
        // here.
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            querySkuDetails()
            querySubscriptions()
            queryInAppPurchases()
        }
    }
    
    /**
     * ProductDetailsResponseListener
     */
    
    override fun onProductDetailsResponse(billingResult: BillingResult,
                                          productDetails: List<ProductDetails>) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                Log.i("BillingLifecycle", "onSkuDetailsResponse: $responseCode $debugMessage")
                // Worked number: 3 subscription ids plus 1 in-app id gives 4. The count compared
                // is the whole accumulated list, not just this response.
                val expectedSkuDetailsCount = subscriptionIds.size + inAppIds.size
                productDetails.forEach { productDetails ->
                    productDetailsList.add(productDetails.productId to productDetails)
                }
                val skuDetailsCount = productDetailsList.size
                if (skuDetailsCount == expectedSkuDetailsCount) {
                    Log.i(
                        "BillingLifecycle", "onSkuDetailsResponse: " +
                                "Found $skuDetailsCount SkuDetails"
                    )
                } else {
                    Log.e(
                        "BillingLifecycle", "onSkuDetailsResponse: " +
                                "Expected $expectedSkuDetailsCount, " +
                                "Found $skuDetailsCount SkuDetails. " +
                                "Check to see if the SKUs you requested are correctly published " +
                                "in the Google Play Console."
                    )
                }
            }
            // Service and configuration failures are logged as errors, and any response code that
            // matches no branch is ignored.
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE,
            BillingClient.BillingResponseCode.DEVELOPER_ERROR,
            BillingClient.BillingResponseCode.ERROR,
            -> {
                Log.e("BillingLifecycle", "onSkuDetailsResponse: $responseCode $debugMessage")
            }
            // These codes are logged at the wtf level, which marks them as not expected for a
            // details query.
            BillingClient.BillingResponseCode.USER_CANCELED,
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED,
            BillingClient.BillingResponseCode.ITEM_NOT_OWNED,
            -> {
                Log.wtf("BillingLifecycle", "onSkuDetailsResponse: $responseCode $debugMessage")
            }
        }
    }
    
    /**
     * PurchaseHistoryResponseListener
     */
    
    override fun onPurchaseHistoryResponse(
        billingResult: BillingResult,
        purchasesList: List<PurchaseHistoryRecord>?
    ) {
        // The history entries and the response code are not read. Any non-null history just
        // re-queries current SUBS and INAPP purchases.
        if (purchasesList != null) {
            querySubscriptions()
            queryInAppPurchases()
        }
    }
    
    /**
     * PurchasesUpdatedListener
     */
    
    override fun onPurchasesUpdated(billingResult: BillingResult,
                                    purchasesList: MutableList<Purchase>?) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        Log.d("BillingLifecycle", "onPurchasesUpdated: $responseCode $debugMessage")
        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // Both branches call processPurchases, and a null list only logs there, so the
                // null case changes no state.
                if (purchasesList == null) {
                    Log.d("BillingLifecycle", "onPurchasesUpdated: null purchase list")
                    processPurchases(null)
                } else {
                    processPurchases(purchasesList)
                }
            }
            
            // when the user chooses to cancel the purchase flow.
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                Log.i("BillingLifecycle", "onPurchasesUpdated: User canceled the purchase")
            }
            
            // when the user already owns the item.
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                Log.i("BillingLifecycle", "onPurchasesUpdated: The user already owns this item")
            }
            
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                Log.e(
                    "BillingLifecycle", "onPurchasesUpdated: " +
                            "Developer error means that Google Play does not recognize the " +
                            "configuration. If you are just getting started, make sure you have " +
                            "configured the application correctly in the Google Play Console. " +
                            "The SKU product ID must match and the APK you are using must be " +
                            "signed with release keys."
                )
            }
        }
    }

    /**
     * PurchasesResponseListener
     */

    override fun onQueryPurchasesResponse(billingResult: BillingResult, list: MutableList<Purchase>) {
        // Both the SUBS and the INAPP query results land here and are processed separately.
        // Analytics.isPremium can therefore be overwritten by whichever list with acknowledged
        // purchases is processed later.
        processPurchases(list)
    }
}
