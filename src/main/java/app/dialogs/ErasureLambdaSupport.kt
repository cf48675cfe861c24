package app.dialogs

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeAttributes
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeResolver
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClassifierType
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeParameterUpperBoundEraser
import kotlin.reflect.jvm.internal.impl.types.TypeUsage

// ViewModelLazyFactory's kinds above 2 are kotlin-reflect's raw-type-argument lambda of
// JavaTypeResolver.computeRawTypeArguments (erased upper bound of a type parameter). These are the
// real kotlin-reflect members it reaches under the shrunk names.

/**
 * The resolver's upper-bound eraser (a private field of JavaTypeResolver, read by reflection).
 */
val JavaTypeResolver.F: TypeParameterUpperBoundEraser
    get() = JavaTypeResolver::class.java.getDeclaredField("typeParameterUpperBoundEraser")
        .apply { isAccessible = true }
        .get(this) as TypeParameterUpperBoundEraser

/** TypeParameterUpperBoundEraser.getErasedUpperBound. */
fun TypeParameterUpperBoundEraser.resolve(parameter: TypeParameterDescriptor?, attributes: JavaTypeAttributes): KotlinType =
    getErasedUpperBound(parameter!!, attributes)

/** TypeConstructor.declarationDescriptor. */
fun TypeConstructor.findClassifier(): ClassifierDescriptor? = declarationDescriptor

/** ClassifierDescriptor.defaultType. */
fun ClassifierDescriptor.toType(): SimpleType = defaultType

/** JavaClassifierType.isRaw. */
fun JavaClassifierType.provide(): Boolean = isRaw

/**
 * JavaTypeAttributes.copy as compiled with default arguments: each bit of defaultsMask keeps the
 * attribute's own value (bit 0 usage, 2 isRaw, 4 visited type parameters, 5 default type), a clear
 * bit takes the given one. The call sites use it as withDefaultType (mask 31) and markIsRaw (mask 59).
 */
fun copyOf(
    attributes: JavaTypeAttributes,
    howThisTypeIsUsed: TypeUsage?,
    isRaw: Boolean?,
    visitedTypeParameters: Set<TypeParameterDescriptor>?,
    defaultType: SimpleType?,
    defaultsMask: Int
): JavaTypeAttributes = attributes.copy(
    if (defaultsMask and 1 != 0) attributes.howThisTypeIsUsed else howThisTypeIsUsed!!,
    attributes.flexibility,
    if (defaultsMask and 4 != 0) attributes.isRaw else isRaw!!,
    attributes.isForAnnotationParameter,
    if (defaultsMask and 16 != 0) attributes.visitedTypeParameters else visitedTypeParameters,
    if (defaultsMask and 32 != 0) attributes.defaultType else defaultType
)
