/*
 * Describes MemberDeserializer.loadFunction as a callable reference for Kotlin reflection: owner,
 * name and JVM signature identify the member, and invoking it with a deserializer and a
 * ProtoBuf.Function calls that deserializer's loadFunction.
 */
package app.reflect.loader

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.MemberDeserializer

/**
 * The arity 2 counts the receiver and the function proto.
 */
object LoadFunctionReference : FunctionReference(2),
    (MemberDeserializer, ProtoBuf.Function) -> Any? {
    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(MemberDeserializer::class.java)

    override fun getSignature(): String =
        "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf\$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;"

    override val name: String get() = "loadFunction"

    override operator fun invoke(
        receiver: MemberDeserializer,
        p1: ProtoBuf.Function
    ): Any? = receiver.loadFunction(p1)
}
