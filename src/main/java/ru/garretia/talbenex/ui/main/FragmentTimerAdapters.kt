package ru.garretia.talbenex.ui.main

import app.adapters.ItemsAdapter
import app.adapters.MultiTypeAdapter
import ru.garretia.talbenex.data.model.BackgroundItem

/** The timer tab's top card item: the meditation it shows. */
val MultiTypeAdapter.item: Any? get() = data

/** Replaces the background sounds the timer tab lists and redraws them. */
@Suppress("UNCHECKED_CAST")
fun ItemsAdapter.setData(backgrounds: List<BackgroundItem>) {
    (items as MutableList<Any?>).apply {
        clear()
        addAll(backgrounds)
    }
    notifyDataSetChanged()
}

/** Adds the background sounds the selector returned below those already listed. */
@Suppress("UNCHECKED_CAST")
fun ItemsAdapter.addData(backgrounds: List<BackgroundItem>) {
    (items as MutableList<Any?>).addAll(backgrounds)
    notifyDataSetChanged()
}
