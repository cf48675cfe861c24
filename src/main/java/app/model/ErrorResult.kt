/*
 * An Outcome variant holding an error message and a nullable cause, printed with the label Error.
 */
package app.model

data class ErrorResult(val message: String, val cause: Exception?) : Outcome() {
    override fun toString(): String = "Error(message=$message, cause=$cause)"
}
