/*
 * A Status2 variant holding an error message and an optional exception cause. Its toString uses
 * the label Error.
 */
package app.model

data class ErrorEvent(val message: String, val cause: Exception?) : Status2() {
    override fun toString(): String = "Error(message=$message, cause=$cause)"
}
