package typecontext

/**
 * Holds a declaration descriptor, its receiver type (passed to the super constructor) and an
 * optional type mapper.
 */
class TypeContext : hg.a_2, hg.e_2 {

    // 0 when created for a class descriptor, 1 for any other declaration descriptor
    @JvmField
    val kind: Int

    @JvmField
    val declaration: Any

    @JvmField
    val typeMapper: wf.f_2?

    constructor(declarationDescriptor: ye.b_2, receiverType: ng.a0_2, typeMapper: wf.f_2?) : super(receiverType) {
        kind = 1
        declaration = declarationDescriptor
        this.typeMapper = typeMapper
    }

    constructor(classDescriptor: ye.g_2, receiverType: ng.a0_2, typeMapper: wf.f_2?) : super(receiverType) {
        kind = 0
        declaration = classDescriptor
        this.typeMapper = typeMapper
    }

    override fun toString(): String {
        // Only a class context puts the receiver from b() in front; every other declaration prints
        // just the descriptor.
        return when (kind) {
            0 -> "${b()}: Ctx { $declaration }"
            else -> "Cxt { $declaration }"
        }
    }
}
