package app.listeners

/**
 * A menu that can refresh the selection of its listener's mantra rows.
 */
interface OnMantraRefreshListener {

    fun refreshSelection()
}
