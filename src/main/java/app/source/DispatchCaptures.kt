@file:OptIn(kotlinx.serialization.InternalSerializationApi::class, kotlinx.serialization.ExperimentalSerializationApi::class)

package app.source

import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

// What DispatchTask's library kinds capture. The libraries keep these captures in private or internal
// members (Kotlin reflect's lazy member scopes, kotlinx.serialization's descriptors), so each is named
// here by what the kind reads from it.

/** Kind 0: a member scope's names: its own, its owner's member table keys and the non-declared ones. */
interface SetProvider {
    /** Names not declared in the scope itself; null while they cannot be known. */
    fun extraNames(): Set<Any?>?
    fun baseNames(): Set<Any?>
    val owner: MemberTable

    /** KeySetSupplier kind 0: the names joined with the keys of TimerTickAction.firstMap. */
    fun firstKeys(): Set<Any?>

    /** KeySetSupplier's other kinds: the names joined with the keys of TimerTickAction.secondMap. */
    fun secondKeys(): Set<Any?>
}

/** The owner table of a [SetProvider]: members by name. */
interface MemberTable {
    val members: Map<Any?, Any?>
}

/** Kinds 1 and 5 (computeList, kind 1): a lookup key with its (container, selection) pair. */
interface ListSource {
    val pair: Pair<Any?, Any?>
    val key: Any?
}

/** The first half of a [ListSource] pair. */
interface ContainerHolder {
    val container: SelectionContainer
}

/** What a [ContainerHolder] holds: entries picked by key and selection. */
interface SelectionContainer {
    fun select(key: Any?, selection: SelectionHolder): Iterable<Any?>
}

/** The second half of a [ListSource] pair: how the container picks its entries. */
interface SelectionHolder

/** computeList for the other kinds: a list factory, or null for none. */
interface LazyProvider {
    val factory: (() -> Any?)?
}

/** Kind 2: what gets resolved into a [TypeContext]. */
interface TypeResolver {
    fun resolve(): Any?
}

/** Kind 2's result: the resolved value. */
class TypeContext(val value: Any?)

/** Kind 3: holds the class element that TypeUtils turns into a type. */
interface ArgumentHolder {
    val element: Any?
}

/** Kind 4: the type whose erased upper bound cannot be computed (Kotlin reflect's TypeProjection). */
typealias TypeProjection = kotlin.reflect.jvm.internal.impl.types.TypeProjection

/** Kind 9: returned as it is. */
interface TypeHolder

/** Kind 10: the parameters named in the "| >> parameters" text. */
interface Parameters

/**
 * Kind 7's descriptor builder (PolymorphicSerializer's descriptor): a "type" string element and a
 * contextual "value" element named after the serializer's base class.
 */
class PolymorphicLambda(val kind: Int, val captured: Any?) : (ClassSerialDescriptorBuilder) -> Unit {
    override fun invoke(builder: ClassSerialDescriptorBuilder) {
        val serializer = captured as PolymorphicSerializer<*>
        builder.element("type", String.serializer().descriptor)
        builder.element(
            "value",
            buildSerialDescriptor(
                "kotlinx.serialization.Polymorphic<${serializer.baseClass.simpleName}>",
                SerialKind.CONTEXTUAL
            )
        )
    }
}
