/*
 * A zero-argument function object whose behaviour depends on kind. Kinds 0, 1 and 2 resolve,
 * through Koin for a fragment, a MeditationMenuViewModel, MainViewModel or BreathingViewModel
 * respectively, using the store owner, creation extras, qualifier and parameters held in the
 * untyped constructor fields. Any other kind reads the same fields as type-resolution objects and
 * resolves a type with them instead, so what each field must hold depends on kind.
 */
package app.dialogs

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeAttributes as ReflectOptions
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeResolver
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor as ParameterInfo
import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClassifierType as ClassTypeProvider
import org.koin.core.qualifier.Qualifier
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import kotlin.reflect.jvm.internal.impl.types.TypeParameterUpperBoundEraser as TypeResolver
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor as TypeSource
import org.koin.core.annotation.KoinInternalApi
import app.breathing.BreathingViewModel
import app.breathing.MainViewModel
import viewmodels.MeditationMenuViewModel

class ViewModelLazyFactory(
    val owner: Any?,
    val qualifier: ParameterInfo?,
    val storeOwnerProvider: Any?,
    val extrasProducer: TypeSource?,
    val factoryProvider: Any?,
    val kind: Int
) : Lambda<Any?>(0), () -> Any? {

    @OptIn(KoinInternalApi::class)
    fun createViewModel(): ViewModel {
        val fragment = owner as Fragment
        val viewModelQualifier = qualifier as Qualifier?
        val storeProducer = storeOwnerProvider as () -> ViewModelStoreOwner
        val creationExtrasProducer = extrasProducer as (() -> CreationExtras)?
        val parametersProducer = factoryProvider as ParametersDefinition?
        val viewModelStore = storeProducer.invoke().viewModelStore
        val extras = creationExtrasProducer?.invoke()
            ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        return resolveViewModel(
            when (kind) {
                0 -> MeditationMenuViewModel::class
                1 -> MainViewModel::class
                else -> BreathingViewModel::class
            },
            viewModelStore,
            extras = extras,
            qualifier = viewModelQualifier,
            scope = scope,
            parameters = parametersProducer
        )
    }

    override fun invoke(): Any? {
        return when (kind) {
            0, 1, 2 -> createViewModel()
            else -> {
                // For kinds other than 0 to 2, owner supplies the resolver, storeOwnerProvider the
                // base options, extrasProducer the type source and factoryProvider a value for the
                // second options copy. The options are derived by applying copyOf twice, and the
                // result is passed to resolve.
                val resolver = (owner as JavaTypeResolver).F as TypeResolver
                val options = storeOwnerProvider as ReflectOptions
                // type is null when findClassifier finds nothing, and it is then passed on as
                // null.
                val type = (extrasProducer as TypeSource).findClassifier()?.toType()
                resolver.resolve(
                    qualifier,
                    copyOf(
                        copyOf(options, null, false, null, type, 31),
                        null,
                        (factoryProvider as ClassTypeProvider).provide(),
                        null,
                        null,
                        59
                    )
                )
            }
        }
    }
}
