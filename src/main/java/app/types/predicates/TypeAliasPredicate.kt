package app.types.predicates

import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType

object TypeAliasPredicate : Lambda<Boolean>(1),
    (UnwrappedType) -> Boolean {

    override operator fun invoke(type: UnwrappedType): Boolean {
        val declarationDescriptor = type.constructor.declarationDescriptor
        // True only for a class descriptor nested in a type parameter; a null descriptor gives
        // false.
        return declarationDescriptor != null &&
                declarationDescriptor is ClassDescriptor &&
                declarationDescriptor.containingDeclaration is TypeParameterDescriptor
    }
}
