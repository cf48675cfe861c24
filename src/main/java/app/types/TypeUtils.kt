package app.types

/** A class element (DispatchTask kind 3) and the type it stands for. */
interface ClassElement {
    val type: Any?
}

object TypeUtils {
    /** The type of [element] (DispatchTask kind 3). */
    @JvmStatic
    fun fromElement(element: ClassElement): Any? = element.type
}
