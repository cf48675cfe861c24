package typecontext

class ClassDescriptorType(classDescriptor: bf.b_2) : hg.f_2 {
    @JvmField
    val classDescriptor: ye.g_2 = classDescriptor

    override fun b(): ng.a0_2 {
        return classDescriptor.l()
    }

    override fun toString(): String {
        return "Class{${classDescriptor.l()}}"
    }

    /**
     * Equality and hashCode use only the wrapped descriptor, so two wrappers of the same
     * descriptor are equal and hash alike.
     */
    override fun equals(other: Any?): Boolean {
        return classDescriptor == (other as? ClassDescriptorType)?.classDescriptor
    }

    override fun hashCode(): Int {
        return classDescriptor.hashCode()
    }
}
