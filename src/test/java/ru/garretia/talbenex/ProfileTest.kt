/*
 * Checks the profile tab and its settings in three ways: through StartRun.Run, which starts the
 * app as a device does and plays steps such as `listen` to fill the statistics table before the
 * tab opens; through a FragmentProfile or GraphView built in a bare FragmentActivity and fed
 * GraphViewItem lists by hand; and through AchievementViewModel loading rows saved with
 * PlaybackRepository. Koin is stopped after each test, so the next test's start begins without the
 * global context. The content server is shared by every test of the class.
 */
package ru.garretia.talbenex

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.auth.PlaybackRepository
import app.auth.ContentServerRule
import app.guide.ProfileObserver
import app.model.GraphViewItem
import com.google.android.material.tabs.TabLayout
import formatting.TimeFormatter
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.ClassRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboIntentSender
import ru.garretia.talbenex.interfaces.ChooserReceiver
import ru.garretia.talbenex.ui.main.FragmentProfile
import ru.garretia.talbenex.views.GraphView
import ru.garretia.talbenex.views.dialog.SettingsDialogFragment
import ru.garretia.talbenex.views.dialog.SimpleInfoDialogFragment
import ru.garretia.talbenex.views.menu.SettingsListMenuDialog
import viewmodel.AchievementViewModel

/** Jobs 14 and 15: the profile tab and the settings, from the app's start with listening in the statistics table. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so the titles are read from the resources each time it is used; index n is the (n
     * + 1)th title.
     */
    private val levels get() = app.resources.getStringArray(R.array.levels_title)

    @After
    fun stop() = stopKoin()

    @Test
    fun the_profile_shows_the_weeks_listening_its_level_and_totals_its_guide_once_and_shares_the_app_link() {
        // Each step is seconds and days back, today when left out. The entry nine days back counts
        // in the totals, 1800 + 2700 + 3600 + 1200 + 600 = 9900 s over five entries, but not in
        // the week's graph, which keeps four days, oldest first.
        val (run, profile) = profileTab("listen 1800 3", "listen 2700 2", "listen 3600 1", "listen 1200", "listen 600 9")
        val binding = profile.binding
        // The guide covers the tab on its first showing and is skipped before the rest is checked.
        assertEquals(View.VISIBLE, binding.guideNoviceView.visibility)
        binding.buttonSkip.performClick()
        run.idle()
        assertEquals(listOf(1800, 2700, 3600, 1200), binding.graphView.getData().map { it.listenTime })
        // [30, 45, 60, 20] minutes: (155 + 10 + 20 + 30) / 6.3 = 34, three dots of eight, the third title.
        assertEquals("34", binding.awarenessIndex.text.toString())
        assertEquals(levels[2], binding.userLevel.text.toString())
        assertEquals(TimeFormatter.convertSeconds(9900), binding.userMeditationsTime.text.toString())
        assertEquals("5", binding.userMeditationsCount.text.toString())

        // The level's info dialog is titled with the level shown, the third title here.
        binding.awarenessView.performClick()
        run.idle()
        val info = profile.childFragmentManager.findFragmentByTag(SimpleInfoDialogFragment.TAG) as SimpleInfoDialogFragment
        assertEquals(levels[2], info.title)

        binding.buttonShare.performClick()
        // Robolectric records started activities instead of running them, so the chooser intent is
        // read back here.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(app.getString(R.string.app_link), chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        // The chooser's result sender (its extra's name differs between API levels) is a broadcast to ChooserReceiver.
        val pick = chooser.extras!!.keySet().map { chooser.extras!!.get(it) }.filterIsInstance<RoboIntentSender>().single().pendingIntent
        assertEquals(ChooserReceiver::class.java.name, shadowOf(pick).savedIntent.component!!.className)

        // Leaving the tab and coming back must not show the skipped guide again.
        val tabs = run.top!!.findViewById<TabLayout>(R.id.tabs)!!
        tabs.getTabAt(0)!!.select()
        run.idle()
        tabs.getTabAt(2)!!.select()
        run.idle()
        assertEquals(View.GONE, binding.guideNoviceView.visibility)
    }

    @Test
    fun settings_write_to_support_open_the_channel_and_the_legal_pages_and_switch_the_language() {
        // No listening is recorded here, so the tab opens on empty statistics.
        val (run, profile) = profileTab()
        profile.binding.buttonSkip.performClick()
        profile.binding.buttonSettings.performClick()
        run.idle()
        val settings = profile.childFragmentManager.fragments.filterIsInstance<SettingsDialogFragment>().single()
        // The rows: profile, plans, support, information, language.
        fun row(index: Int) = settings.dialog!!.findViewById<RecyclerView>(R.id.list)!!.getChildAt(index)

        row(2).performClick()
        // The support row starts a chooser wrapping a SENDTO intent addressed to the support
        // address alone.
        val mail = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals(listOf(app.getString(R.string.support_email_address)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        row(1).performClick()
        assertEquals("https://t.me/example_channel", shadowOf(app).nextStartedActivity.dataString)

        // The information row opens a SettingsListMenuDialog, whose first entry opens the terms
        // page.
        row(3).performClick()
        run.idle()
        menu(settings).binding.settingsRv.getChildAt(0).performClick()
        assertEquals(app.getString(R.string.terms_url), shadowOf(app).nextStartedActivity.dataString)

        // The language row opens another SettingsListMenuDialog; its first entry switches the
        // language and the activity is recreated.
        row(4).performClick()
        run.idle()
        menu(settings).binding.settingsRv.getChildAt(0).performClick()
        run.idle()
        // The old activity, profile and settings references are stale after the recreation, so
        // each is looked up again in the new activity.
        val recreated = run.top as FragmentActivity
        val profileRu = recreated.supportFragmentManager.fragments.filterIsInstance<FragmentProfile>().single()
        val settingsRu = profileRu.childFragmentManager.fragments.filterIsInstance<SettingsDialogFragment>().single()
        val firstRow = settingsRu.dialog!!.findViewById<RecyclerView>(R.id.list)!!.getChildAt(0) as android.widget.TextView
        assertEquals("Профиль", firstRow.text.toString())
    }

    @Test
    fun the_awareness_level_follows_the_score_of_the_days_minutes() {
        // commitNow adds the fragment at once, so its binding exists before level() feeds the
        // observer.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val profile = FragmentProfile()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, profile).commitNow()
        fun level(vararg minutes: Int): Pair<String, String> {
            ProfileObserver(profile, 1).onChanged(minutes.map { GraphViewItem(null, 4, 0L, it * 60) })
            return profile.binding.awarenessIndex.text.toString() to profile.binding.userLevel.text.toString()
        }
        // An empty list gives a score of 0 and the first title.
        assertEquals("0" to levels[0], level())
        // A score above 0 with no dot yet is the second level.
        assertEquals("1" to levels[1], level(5))
        // A day counts up to an hour: 60 / 6.3 = 10, one dot.
        assertEquals("10" to levels[1], level(120))
        // Days in a row add 10, 20, ... : (210 + 210) / 6.3 = 67, five dots.
        assertEquals("67" to levels[4], level(30, 30, 30, 30, 30, 30, 30))
        // Seven hours in a row: (420 + 210) / 6.3 = 100, the eighth and last title.
        assertEquals("100" to levels[7], level(60, 60, 60, 60, 60, 60, 60))
    }

    @Test
    fun the_graph_holds_one_item_a_day_of_this_week_in_day_order() {
        // Seven days back is outside the week and drops out.
        listen(600, daysAgo = 7)
        listen(60, daysAgo = 0)
        // Two entries on one day, of types 3 and 4, sum to one item of 720 s with type 4.
        listen(120, daysAgo = 2, type = 3)
        listen(600, daysAgo = 2)
        // A zero entry beside 300 s on the same day leaves 300.
        listen(0, daysAgo = 6, type = 1)
        listen(300, daysAgo = 6)
        val model = GlobalContext.get().get<AchievementViewModel>()
        model.loadStatistics()
        // The database answers on its own thread, so the looper is run until the list arrives.
        settle(20) { model.achievementList.value != null }
        // Only days with listening appear, oldest first, each dated at its local midnight.
        assertEquals(
            listOf(GraphViewItem(null, 4, midnight(6), 300), GraphViewItem(null, 4, midnight(2), 720), GraphViewItem(null, 4, midnight(0), 60)),
            model.achievementList.value
        )
    }

    @Test
    fun the_graph_draws_a_single_day_a_week_without_listening_a_fading_area_and_only_the_last_size() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The GraphView comes from the profile's own layout; values and dates are turned off so
        // only the curve and its area are drawn.
        val graph = LayoutInflater.from(activity).inflate(R.layout.fragment_profile, null).requireViewById<GraphView>(R.id.graphView)
        graph.showValues = false
        graph.showDates = false
        fun draw(vararg minutes: Int): Bitmap {
            // Each call replaces the data, lays the view out at 600 × 300 and draws it into a
            // fresh bitmap.
            graph.setData(minutes.map { GraphViewItem(null, 4, 0L, it * 60) })
            graph.layout(0, 0, 600, 300)
            return Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888).also { graph.draw(Canvas(it)) }
        }
        // The point of a single day: half of stepWidth (600 / 1.2) across, a sixth of the height down.
        assertEquals(255, Color.alpha(draw(10).getPixel(250, 50)))
        // Days without listening: the points sit on the bottom edge.
        assertEquals(255, Color.alpha(draw(0, 0).getPixel(250, 293)))
        // The area fades from its start colour at the top to its end colour at the bottom.
        val area = draw(10, 10, 10)
        // At x = 375 the pixel near the top is more opaque, by more than 40 of 255, than the one
        // near the bottom.
        assertTrue(Color.alpha(area.getPixel(375, 80)) > Color.alpha(area.getPixel(375, 280)) + 40)
        // Drawn again at half the size, the curve is only the new one.
        graph.layout(0, 0, 300, 150)
        graph.draw(Canvas(Bitmap.createBitmap(300, 150, Bitmap.Config.ARGB_8888)))
        // A bottom at the new height of 150 shows the path was built for the 300 × 150 size.
        assertEquals(150f, RectF().also { graph.linePath.computeBounds(it, true) }.bottom)
    }

    /** The main screen on the profile tab, after the steps (StartRun's, such as `listen`) are played. */
    private fun profileTab(vararg steps: String): Pair<StartRun.Run, FragmentProfile> {
        // With the first-run flag cleared the start goes to the main screen, not the onboarding.
        app.getSharedPreferences("preferences", 0).edit().putBoolean("KEY_IS_FIRST_RUN", false).commit()
        // A limit of three covers StartActivity, HeadphoneActivity and MainActivity.
        val run = StartRun.Run(app, 3).apply { start() }
        // The listening steps run before the tab is opened, so the profile reads them on its first
        // load; `tap tabs 2` clicks the third clickable under the tab bar.
        run.play(steps.toList() + "tap tabs 2")
        val profile = (run.top as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<FragmentProfile>().single()
        return run to profile
    }

    /**
     * The last SettingsListMenuDialog is the one opened most recently.
     */
    private fun menu(settings: SettingsDialogFragment) =
        settings.childFragmentManager.fragments.filterIsInstance<SettingsListMenuDialog>().last()

    /**
     * Type 4 unless given; runBlocking returns only once the save has finished.
     */
    private fun listen(seconds: Int, daysAgo: Int, type: Int = 4) = runBlocking {
        GlobalContext.get().get<PlaybackRepository>().savePlaybackEntry(GraphViewItem(null, type, midnight(daysAgo), seconds))
    }

    /**
     * Local midnight of today, then moved back by whole days; Calendar.add carries over month
     * ends, so two days back from the 1st lands in the month before.
     */
    private fun midnight(daysAgo: Int) = Calendar.getInstance().run {
        val date = Triple(get(Calendar.YEAR), get(Calendar.MONTH), get(Calendar.DAY_OF_MONTH))
        clear()
        set(date.first, date.second, date.third)
        add(Calendar.DAY_OF_MONTH, -daysAgo)
        timeInMillis
    }

    companion object {
        @get:ClassRule @JvmStatic
        val server = ContentServerRule()
    }
}
