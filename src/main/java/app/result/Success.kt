/*
 * A Result variant wrapping any value, null included; equality and hash use only that value, so
 * Success(null) instances are equal and hash to 0.
 */
package app.result

class Success(val result: Any?) : Result() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Success) return false

        if (result != other.result) return false

        return true
    }

    override fun hashCode(): Int {
        return result?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "Success(result=$result)"
    }
}
