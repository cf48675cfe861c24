@file:OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)

package app.config

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlin.reflect.KClass

/**
 * [original] bound to the class [kClass] it describes (kotlinx.serialization's withContext): the
 * serial name gains the class name, everything else is the original's.
 */
class ContextBoundDescriptor(
    private val original: SerialDescriptor,
    val kClass: KClass<*>
) : SerialDescriptor by original {

    override val serialName: String = "${original.serialName}<${kClass.simpleName}>"

    override fun equals(other: Any?): Boolean {
        val another = other as? ContextBoundDescriptor ?: return false
        return original == another.original && another.kClass == kClass
    }

    override fun hashCode(): Int {
        var result = kClass.hashCode()
        result = 31 * result + serialName.hashCode()
        return result
    }

    override fun toString(): String = "ContextDescriptor(kClass: $kClass, original: $original)"
}
