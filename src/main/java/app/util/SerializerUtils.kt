@file:OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)

package app.util

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.elementDescriptors

object SerializerUtils {
    /**
     * The hash of a generated descriptor (kotlinx.serialization's hashCodeImpl): its serial name, its
     * type parameters, and its elements' serial names and kinds.
     */
    @JvmStatic
    fun combinedHashCode(descriptor: SerialDescriptor, typeParameters: Array<SerialDescriptor>): Int {
        var result = descriptor.serialName.hashCode()
        result = 31 * result + typeParameters.contentHashCode()
        val elements = descriptor.elementDescriptors
        val namesHash = elements.fold(1) { hash, element -> 31 * hash + element.serialName.hashCode() }
        val kindHash = elements.fold(1) { hash, element -> 31 * hash + element.kind.hashCode() }
        result = 31 * result + namesHash
        result = 31 * result + kindHash
        return result
    }
}
