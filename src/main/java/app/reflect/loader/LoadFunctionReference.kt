package app.reflect.loader

import app.kotlin.internal.FunctionReferenceBase
import app.kotlin.internal.ReflectionHelper
import app.reflect.metadata.MemberDeserializer
import app.reflect.proto.ProtoFunction
import app.types.KDeclarationContainer

/**
 * Callable reference to MemberDeserializer.loadFunction with arity 2: the receiver plus one
 * ProtoFunction argument.
 */
object LoadFunctionReference : FunctionReferenceBase(2),
    (MemberDeserializer, ProtoFunction) -> Any? {
    override fun getOwner(): KDeclarationContainer =
        ReflectionHelper.orCreate(MemberDeserializer::class.java)

    /**
     * JVM method descriptor of the referenced function; getName() must match its name.
     */
    override fun getSignature(): String =
        "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf\$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;"

    override fun getName(): String = "loadFunction"

    override operator fun invoke(
        receiver: MemberDeserializer,
        p1: ProtoFunction
    ): Any? = receiver.loadFunction(p1)
}
