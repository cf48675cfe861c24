/*
 * Writes a TimerItem with one meditation and one background entry to a Parcel, reads it back
 * through CREATOR and compares each part.
 */
package app.parcel

import android.app.Application
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.garretia.talbenex.data.model.BackgroundItem
import ru.garretia.talbenex.data.model.MantraModel
import ru.garretia.talbenex.data.model.MeditationModel
import ru.garretia.talbenex.data.model.TimerItem

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TimerItemParcelTest {

    @Test
    fun a_timer_item_reads_back_what_it_wrote() {
        val meditation = MeditationModel("Calm", "https://files.audio-host.example/calm.mp3", "calm", 600, "Breathe")
        val rain = MantraModel("Rain", "", "rain", "https://files.audio-host.example/rain.mp3", 300)
        val item = TimerItem(meditation, arrayListOf(BackgroundItem(rain, null, 0)))
        val parcel = Parcel.obtain()
        item.writeToParcel(parcel, 0)
        // Writing leaves the position at the end; reading must start from zero.
        parcel.setDataPosition(0)
        val read = TimerItem.CREATOR.createFromParcel(parcel)
        // The read item is already built, so the parcel can go back to the pool here.
        parcel.recycle()
        assertEquals(meditation, read.meditation)
        assertEquals(1, read.metronome.size)
        assertEquals(rain, read.metronome[0].background)
        // A null in the background entry's second field survives the round trip.
        assertEquals(null, read.metronome[0].metronome)
    }
}
