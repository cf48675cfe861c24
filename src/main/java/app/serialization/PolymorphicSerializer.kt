/*
 * Serializes an open polymorphic hierarchy rooted at baseClass, using kotlinx.serialization
 * internals that the file-level suppression makes accessible. Its descriptor has two elements, a
 * string "type" and a contextual "value" named after the base class, and is built lazily once per
 * instance.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.serialization

import kotlin.reflect.KClass
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.AbstractPolymorphicSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
public class PolymorphicSerializer<T : Any>(
    override val baseClass: KClass<T>
) : AbstractPolymorphicSerializer<T>() {

    override val descriptor: SerialDescriptor
        get() = lazyDescriptor.value

    private val annotations = emptyList<Annotation>()

    // The descriptor is built on first access
    private val lazyDescriptor: Lazy<SerialDescriptor> = lazy(LazyThreadSafetyMode.PUBLICATION) {
        buildSerialDescriptor("app.serialization.Polymorphic", PolymorphicKind.OPEN) {
            element("type", String.serializer().descriptor)
            element(
                "value",
                buildSerialDescriptor("app.serialization.Polymorphic<" + baseClass.simpleName + '>', SerialKind.CONTEXTUAL)
            )
            annotations = this@PolymorphicSerializer.annotations
        }
    }

    override fun toString(): String = "kotlinx.serialization.PolymorphicSerializer(baseClass: $baseClass)"
}
