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
        // Takes the first key assignable to modelClass, so a supertype request can match any
        // registered subclass; map iteration order then decides which one.
        val creator = creators.entries.firstOrNull { modelClass.isAssignableFrom(it.key) }
            ?: throw IllegalArgumentException(
                "Can not find ViewModel for class = $modelClass"
            )
        @Suppress("UNCHECKED_CAST")
        return creator.value.get() as T
    }
}
