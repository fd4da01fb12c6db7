package app.di

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import javax.inject.Provider

/**
 * ViewModel creator for di
 */
class ViewModelFactory(
    private val creators: MutableMap<Class<out ViewModel>, Provider<ViewModel>>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Prefers the exact key; otherwise takes the first key assignable to modelClass, and
        // map iteration order then decides which registered subclass matches.
        val creator = creators[modelClass]
            ?: creators.entries.firstOrNull { modelClass.isAssignableFrom(it.key) }?.value
            ?: throw IllegalArgumentException(
                "Can not find ViewModel for class = $modelClass"
            )
        @Suppress("UNCHECKED_CAST")
        return creator.get() as T
    }
}
