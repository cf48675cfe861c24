package app.types.predicates

import app.kotlin.internal.ArityLambda
import app.kotlin.types.UnwrappedType
import app.reflect.descriptors.ClassDescriptor
import app.reflect.descriptors.TypeParameterDescriptor

object ClassifierPredicate : ArityLambda(1),
    (UnwrappedType) -> Boolean {

    override operator fun invoke(type: UnwrappedType): Boolean {
        val declarationDescriptor = type.constructor.declarationDescriptor
        // True when the type's constructor points at a type parameter or a class; null or any
        // other descriptor gives false.
        return declarationDescriptor != null &&
                (declarationDescriptor is TypeParameterDescriptor || declarationDescriptor is ClassDescriptor)
    }
}
