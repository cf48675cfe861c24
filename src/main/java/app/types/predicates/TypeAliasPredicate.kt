package app.types.predicates

import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType

object TypeAliasPredicate : Lambda<Boolean>(1),
    (UnwrappedType) -> Boolean {

    override operator fun invoke(type: UnwrappedType): Boolean {
        val declarationDescriptor = type.constructor.declarationDescriptor
        // True only for a type parameter declared by a type alias; a null descriptor gives
        // false.
        return declarationDescriptor != null &&
                declarationDescriptor is TypeParameterDescriptor &&
                declarationDescriptor.containingDeclaration is TypeAliasDescriptor
    }
}
