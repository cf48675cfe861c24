/*
 * A Result variant carrying an optional ResultError stored as Any?; equality and hash use only
 * that error, so two failures holding null are equal.
 */
package app.result

class Failure(error: ResultError?) : Result() {
    val error: Any? = error

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Failure) return false

        if (error != other.error) return false

        return true
    }

    override fun hashCode(): Int {
        return error?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "Fail(error=$error)"
    }
}
