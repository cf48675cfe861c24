package app.types.predicates

import app.kotlin.internal.ArityLambda
import app.kotlin.types.UnwrappedType
import app.reflect.descriptors.ClassDescriptor
import app.reflect.descriptors.TypeParameterDescriptor

object TypeAliasPredicate : ArityLambda(1),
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
