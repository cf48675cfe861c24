/*
 * Checked exception carrying only a message, for time formatting errors.
 */
package app.error

class TimeFormatException(msg: String) : Exception(msg)
