package ru.garretia.talbenex

import app.auth.ContentServerRule
import app.listeners.Analytics
import billing.BillingLifecycle
import billing.StandInPlayStore
import com.android.vending.billing.StandInPurchaseActivity
import org.junit.After
import org.junit.ClassRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import ru.garretia.talbenex.ui.main.MainActivity
import ru.garretia.talbenex.ui.subscribes.SubscribeDoubleVActivity

/** Job 17: the paywall that remote config names, opened on the main screen, over the stand-in Play Store. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PaywallPurchaseTest {

    private val app = RuntimeEnvironment.getApplication()
    private val store = StandInPlayStore.install(app)
    private val billing get() = MainApplication.billingClientLifecycle

    @After
    fun stop() {
        Analytics.isPremium = false
        BillingLifecycle.instance = null
        stopKoin()
    }

    @Test
    fun the_paywall_shows_the_stores_prices_and_closes_to_the_main_screen() {
        // A 26-minute daily target: 0.4333 h gives 34.66%, 23.4% and 31.2%, cut to two decimals.
        app.getSharedPreferences("preferences", 0).edit().putInt("KEY_TARGET_DAY_TIME", 26 * 60).commit()
        val run = paywall()
        val paywall = run.top as SubscribeDoubleVActivity
        assertEquals(listOf("34.66%", "23.4%", "31.2%"),
            with(paywall.binding) { listOf(captionView, titleView, subtitleView) }.map { it.text.toString() })
        assertEquals("€3.49 a month", paywall.binding.primaryButton.text.toString())
        assertEquals("€22.99 a year", paywall.binding.secondaryButton.text.toString())
        run.play(listOf("tap subscribeCloseButton"))
        assertEquals(MainActivity::class.java, run.top!!.javaClass)
    }

    @Test
    fun a_buy_ends_cancelled_in_the_stores_sheet_and_leaves_the_user_unpaid_on_the_paywall() {
        val run = paywall()
        run.play(listOf("tap subscribe2Button"))
        assertEquals(StandInPurchaseActivity::class.java, run.top!!.javaClass)
        run.play(listOf("back", "tap subscribeRestoreButton"))
        assertEquals(SubscribeDoubleVActivity::class.java, run.top!!.javaClass)
        val logs = ShadowLog.getLogsForTag("BillingLifecycle").map { it.msg }
        assertTrue(logs.contains("onPurchasesUpdated: User canceled the purchase"))
        assertEquals(emptyList<Any>(), billing.acknowledgedPurchases)
        assertFalse(Analytics.isPremium)
    }

    @Test
    fun a_purchase_reported_by_the_store_is_acknowledged_and_makes_the_user_premium_once_acknowledged() {
        val run = paywall()
        val purchase = store.reportPurchase("com.reliz.talbenex.year5")
        run.idle()
        assertEquals(listOf("com.reliz.talbenex.year5"), billing.purchaseCache.value!!.flatMap { it.products })
        assertTrue(purchase.getBoolean("acknowledged"))
        // The update carried the purchase before its acknowledgement: the code counts acknowledged ones only.
        assertFalse(Analytics.isPremium)
        run.play(listOf("tap subscribeRestoreButton"))
        assertTrue(Analytics.isPremium)
    }

    /** A later run's main screen, then the paywall that remote config names (SubscribeDoubleVActivity by default). */
    private fun paywall(): StartRun.Run {
        app.getSharedPreferences("preferences", 0).edit().putBoolean("KEY_IS_FIRST_RUN", false).commit()
        // The screen's entry animations are a chain (restore and the legal links are wired at its end); an idle ends
        // one link.
        return StartRun.Run(app, 10).apply { start(); play(listOf("paywall")); repeat(6) { idle() } }
    }

    companion object {
        @get:ClassRule @JvmStatic
        val server = ContentServerRule()
    }
}
