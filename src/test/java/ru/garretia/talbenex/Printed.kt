package ru.garretia.talbenex

import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.io.PrintStream

/** Runs [block] and returns the lines it printed (still shown on the console). */
fun printed(block: () -> Unit): List<String> {
    val console = System.out
    val bytes = ByteArrayOutputStream()
    System.setOut(PrintStream(object : OutputStream() {
        override fun write(b: Int) {
            bytes.write(b)
            console.write(b)
        }
    }, true))
    try {
        block()
    } finally {
        System.setOut(console)
    }
    return bytes.toString().lines()
}
