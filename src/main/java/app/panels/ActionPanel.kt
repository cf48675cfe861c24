package app.panels

/** A panel whose action view was clicked. */
fun interface ActionPanel {
    fun onActionClick()
}
