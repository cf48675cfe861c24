/*
 * Holds a nullable id, a type, a timestamp and a listenTime. JvmField exposes each one to Java as
 * a public field.
 */
package app.model

data class GraphViewItem(@JvmField val id: Int?, @JvmField val type: Int, @JvmField val timestamp: Long, @JvmField val listenTime: Int)
