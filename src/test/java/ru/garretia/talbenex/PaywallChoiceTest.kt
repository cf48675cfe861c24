/*
 * For each SubscribeScreen value, checks which activity the host's openSubscribeScreen starts,
 * reading the intent Robolectric records instead of waiting for the screen to launch.
 */
package ru.garretia.talbenex

import model.SubscribeScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import ru.garretia.talbenex.ui.HeadphoneActivity
import ru.garretia.talbenex.ui.subscribes.SubscribeDoubleHActivity
import ru.garretia.talbenex.ui.subscribes.SubscribeDoubleVActivity
import ru.garretia.talbenex.ui.subscribes.SubscribeSingleActivity
import ru.garretia.talbenex.ui.subscribes.SubscribeTripleActivity
import ru.garretia.talbenex.ui.subscribes.SubscribesListActivity

/** The paywall that the start opens (BaseActivity.openSubscribeScreen) is picked by SubscribeScreen's order. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PaywallChoiceTest {

    @After
    fun stop() = stopKoin()

    @Test
    fun each_subscribe_screen_opens_its_paywall_activity() {
        // A paused choreographer runs no frame callbacks, such as animations, while the host is
        // built.
        ShadowChoreographer.setPaused(true)
        val app = RuntimeEnvironment.getApplication()
        // HeadphoneActivity serves as the host, and openSubscribeScreen is called on it directly.
        val host = Robolectric.buildActivity(HeadphoneActivity::class.java).setup().get()
        val expected = mapOf(
            SubscribeScreen.DOUBLE_V to SubscribeDoubleVActivity::class.java,
            SubscribeScreen.DOUBLE_H to SubscribeDoubleHActivity::class.java,
            SubscribeScreen.TRIPLE to SubscribeTripleActivity::class.java,
            SubscribeScreen.SINGLE to SubscribeSingleActivity::class.java,
            SubscribeScreen.LIST to SubscribesListActivity::class.java,
        )
        for ((screen, paywall) in expected) {
            // Drains intents already recorded, such as any from the host's own start, so the next
            // one read is the one this screen opened.
            while (shadowOf(app).nextStartedActivity != null) Unit
            host.openSubscribeScreen(screen)
            val intent = shadowOf(app).nextStartedActivity
            // The screen's name is the failure message, naming the value that picked the wrong
            // paywall.
            assertEquals(screen.name, paywall.name, intent.component!!.className)
        }
    }
}
