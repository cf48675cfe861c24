/*
 * Row holder whose binding root must be a FrameLayout, or construction throws.
 */
package app.picker

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.ViewTextBinding

class PickerViewHolder(val binding: ViewTextBinding) : RecyclerView.ViewHolder(binding.view as FrameLayout)
