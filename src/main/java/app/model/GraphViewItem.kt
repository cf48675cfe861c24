package app.model

/**
 * Data-class equality includes id, so a null id differs from any set one.
 */
data class GraphViewItem(val id: Int?, val type: Int, val timestamp: Long, val listenTime: Int)
