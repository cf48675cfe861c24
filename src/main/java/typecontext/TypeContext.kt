package typecontext

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.scopes.receivers.AbstractReceiverValue
import kotlin.reflect.jvm.internal.impl.resolve.scopes.receivers.ImplicitContextReceiver
import kotlin.reflect.jvm.internal.impl.types.KotlinType

/**
 * Holds a declaration descriptor, its receiver type (passed to the super constructor) and an
 * optional type mapper.
 */
class TypeContext : AbstractReceiverValue, ImplicitContextReceiver {

    // 0 when created for a class descriptor, 1 for any other declaration descriptor
    @JvmField
    val kind: Int

    @JvmField
    val declaration: Any

    @JvmField
    val typeMapper: Name?

    constructor(declarationDescriptor: DeclarationDescriptor, receiverType: KotlinType, typeMapper: Name?) : super(receiverType, null) {
        kind = 1
        declaration = declarationDescriptor
        this.typeMapper = typeMapper
    }

    constructor(classDescriptor: ClassDescriptor, receiverType: KotlinType, typeMapper: Name?) : super(receiverType, null) {
        kind = 0
        declaration = classDescriptor
        this.typeMapper = typeMapper
    }

    override fun getCustomLabelName(): Name? = typeMapper

    override fun toString(): String {
        // Only a class context puts the receiver from getType() in front; every other declaration prints
        // just the descriptor.
        return when (kind) {
            0 -> "${getType()}: Ctx { $declaration }"
            else -> "Cxt { $declaration }"
        }
    }
}
