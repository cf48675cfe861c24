package functions

/**
 * Base of the hand-written binding function-reference objects (`object XBindingFactory : FunctionReferenceBase(...),
 * (View) -> XBinding`): it keeps what the reference names (arity, owner class, name, JVM signature, flags), as the
 * compiler's kotlin.jvm.internal.FunctionReferenceImpl does. That class cannot be the base in Kotlin source: its raw
 * Function type clashes with the object's own function type.
 */
abstract class FunctionReferenceBase(
    val arity: Int,
    val owner: Class<*>,
    val name: String,
    val signature: String,
    val flags: Int,
)
