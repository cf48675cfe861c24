/*
 * Shows metronome choices, with at most one selected, tracked by selectedPosition. Each bind
 * scales the selected row to full size and the others to 0.9. A row click is handled by a
 * MultiActionClickListener, which updates the selection, rebinds all rows and plays the sound
 * through the shared player.
 */
package app.adapters

import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.RadioChoiceBinding
import app.download2.getDrawableResId
import app.listeners.MetronomeSelectionListener
import coil.load
import ru.garretia.talbenex.data.model.MetronomeModel

class MetronomeAdapter(val metronomes: List<MetronomeModel>, val metronomeListener: MetronomeSelectionListener, val appLanguage: String) : RecyclerView.Adapter<MetronomeViewHolder>() {
    /**
     * This one player is used for every row, and the click handler stops and resets it before
     * loading each new sound.
     */
    val player = MediaPlayer()
    /**
     * -1 means no row is selected, so every row starts shrunk to 0.9.
     */
    var selectedPosition = -1

    override fun getItemCount(): Int = metronomes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MetronomeViewHolder {
        return MetronomeViewHolder(RadioChoiceBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: MetronomeViewHolder, position: Int) {
        val metronome = metronomes[position]
        val view = holder.itemView

        holder.itemBinding.apply {
            val isSelected = selectedPosition == position

            // The scale is animated on every bind, so after a full rebind the old selection
            // shrinks and the new one grows.
            if (isSelected) firstView.animate().scaleX(1f).scaleY(1f).start()
            else firstView.animate().scaleX(0.9f).scaleY(0.9f).start()
            metronomePreview.load(view.context.getDrawableResId(metronome.preview))
            // Any language other than "ru" falls back to the English title.
            titleView.text = if (appLanguage == "ru") metronome.title_ru else metronome.title_en
        }

        // Action 0 takes this adapter, the model and the holder, which it casts back on click.
        view.setOnClickListener(MultiActionClickListener(this, metronome, holder, 0))
    }

    /**
     * Rebinds every row, so the selection scale is redrawn.
     */
    fun refresh() {
        notifyDataSetChanged()
    }
}
