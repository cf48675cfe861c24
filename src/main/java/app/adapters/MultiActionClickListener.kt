/*
 * One click listener class whose behaviour is chosen by the action code. Each branch casts target,
 * argument and extraArgument to the types that action expects, so a mismatched combination throws
 * ClassCastException on click. Both question branches flip the view's and the question's selected
 * state, then pass the question to the callback.
 */
package app.adapters

import android.media.AudioAttributes
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.onboarding2.Question
import ru.garretia.talbenex.data.model.MetronomeModel
import ru.garretia.talbenex.views.menu.MetronomeMenuDialog

// action 0: metronome item click, 1: question card click, otherwise: question text click
class MultiActionClickListener(val target: Any, val argument: Any, val extraArgument: Any?, val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> (target as MetronomeAdapter).apply {
                val metronome = argument as MetronomeModel
                val holder = extraArgument as MetronomeViewHolder

                // indexOf compares by equality. It returns -1 when no row matches, which leaves no
                // row highlighted, and it picks the first of any duplicates.
                selectedPosition = metronomes.indexOf(metronome)
                notifyDataSetChanged()
                val assets = holder.itemView.context.assets
                try {
                    // The asset name is the model's filename plus ".mp3". `use` closes the
                    // descriptor when the block ends.
                    assets.openFd("${metronome.filename}.mp3").use { descriptor ->
                        player.stop()
                        // reset returns the player to the idle state, where setDataSource is
                        // allowed again.
                        player.reset()
                        player.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
                        player.prepare()
                        player.setAudioAttributes(AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build())
                        player.setOnPreparedListener(MetronomePreparedListener(this))
                    }
                } catch (ex: Exception) {
                    // Failures are only logged, and the view model is still given the new
                    // selection afterwards.
                    ex.printStackTrace()
                }
                (metronomeListener as MetronomeMenuDialog).soundViewModel.selectedMetronome.value = metronome
            }

            1 -> (target as ConstraintLayout).apply {
                val item = argument as Question
                // At runtime the cast checks only that the value is a function; the parameter type
                // is not verified.
                val action = extraArgument as (Question) -> Unit

                // View and question are toggled separately, so they stay in step only if they
                // started in step.
                isSelected = !isSelected
                item.isSelected = !item.isSelected
                action(item)
            }

            else -> (target as TextView).apply {
                // Any action other than 0 or 1 lands here.
                val item = argument as Question
                val action = extraArgument as (Question) -> Unit

                isSelected = !isSelected
                item.isSelected = !item.isSelected
                action(item)
            }
        }
    }
}
