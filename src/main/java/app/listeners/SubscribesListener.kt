package app.listeners

import app.model.SubscribesListItem

/**
 * Told which subscription row was chosen.
 */
interface SubscribesListener {

    fun onSubscribeClicked(subscribe: SubscribesListItem) {}
}
