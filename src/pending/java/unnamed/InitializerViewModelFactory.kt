/*
 * Builds view models from class-keyed initializers, passing in the creation extras. The create
 * overload without extras always throws.
 */
package unnamed

import androidx.lifecycle.ViewModel

class InitializerViewModelFactory(
    vararg val initializers: ViewModelFactory<*>
) : ModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: MutableExtras): T {
        var viewModel: ViewModel? = null
        // The whole list is scanned, so when one class has duplicate entries, the last match
        // decides. A non-ViewModel result counts as no match and leads to
        // IllegalArgumentException.
        for(initializer in initializers) {
            if (initializer.clazz == modelClass) {
                val created = initializer.initializer.invoke(extras)
                viewModel = if (created is ViewModel) created else null
            }
        }
        if (viewModel == null) {
            throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
        } else {
            return viewModel as T
        }
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        throw UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.")
    }
}
