package app.adapters

import android.view.View
import app.listeners.MeditationListener
import ru.garretia.talbenex.data.model.MeditationModel

class MeditationItemClickListener(
    private val listener: MeditationListener,
    private val meditation: MeditationModel,
    private val position: Int
) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (position) {
            0 ->
                listener.onMeditationClick(meditation)
            1 ->
                listener.onMeditationClick(meditation)
            else ->
                listener.onMeditationClick(meditation)
        }
    }
}
