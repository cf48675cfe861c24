/*
 * Tests whether a type's constructor is declared by a type parameter or a class.
 */
package app.types.predicates

import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType

object ClassifierPredicate : Lambda<Boolean>(1),
    (UnwrappedType) -> Boolean {

    override operator fun invoke(type: UnwrappedType): Boolean {
        val declarationDescriptor = type.constructor.declarationDescriptor
        // A null descriptor, or one of any other kind, gives false.
        return declarationDescriptor != null &&
                (declarationDescriptor is TypeParameterDescriptor || declarationDescriptor is ClassDescriptor)
    }
}
