/*
 * Connects the shared billing instance while nothing in the environment answers its bind, and
 * checks that the client stays not ready, with no acknowledged purchases, no cached purchase and
 * no premium state.
 */
package billing

import android.app.Application
import android.os.Looper
import app.listeners.Analytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BillingLifecycleTest {

    @Test
    fun connecting_without_a_play_store_reports_no_purchase() {
        // As MainApplication builds it; with no Play Store the connection never opens.
        val billing = BillingLifecycle.getInstance(RuntimeEnvironment.getApplication())
        billing.connect()
        // Runs the tasks that connect queued on the main looper, so any callback it posts has run
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(billing.billingClient.isReady)
        assertEquals(emptyList<Any>(), billing.acknowledgedPurchases)
        assertNull(billing.purchaseCache.value)
        assertFalse(Analytics.isPremium)
    }
}
