package functions

/**
 * Base of the first commit's function-reference objects (a binding's `bind` as a (View) -> binding
 * function): the arity, the owner class, the name and JVM signature of the referenced method, and
 * the compiler's flags. Kotlin's own kotlin.jvm.internal.FunctionReferenceImpl cannot be the base of
 * such an object in source, since its raw Function<Any?> clashes with the function type's result.
 */
abstract class FunctionReferenceBase(
    val arity: Int,
    val owner: Class<*>,
    val name: String,
    val signature: String,
    val flags: Int,
)
