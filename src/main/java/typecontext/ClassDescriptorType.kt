/*
 * Wraps a class descriptor as an implicit receiver whose type is the class's default type.
 * Equality and hashing follow the descriptor, so two wrappers of one class are interchangeable.
 */
package typecontext

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.scopes.receivers.ImplicitReceiver
import kotlin.reflect.jvm.internal.impl.types.KotlinType

class ClassDescriptorType(classDescriptor: ClassDescriptor) : ImplicitReceiver {
    @JvmField
    val classDescriptor: ClassDescriptor = classDescriptor

    override fun getType(): KotlinType {
        return classDescriptor.defaultType
    }

    override fun toString(): String {
        return "Class{${classDescriptor.defaultType}}"
    }

    override fun equals(other: Any?): Boolean {
        // Anything that is not a ClassDescriptorType yields null here and compares unequal.
        return classDescriptor == (other as? ClassDescriptorType)?.classDescriptor
    }

    override fun hashCode(): Int {
        return classDescriptor.hashCode()
    }
}
