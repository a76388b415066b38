// Stands in for fragment-ktx's view model delegate (fragment-ktx is not served at the pinned fragment version):
// the fragment's view model, made on first use by the given factory and kept in the owner's store.
package androidx.fragment.app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

inline fun <reified VM : ViewModel> Fragment.viewModels(
    noinline ownerProducer: () -> ViewModelStoreOwner = { this },
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> = lazy {
    val owner = ownerProducer()
    ViewModelProvider(owner.viewModelStore, factoryProducer?.invoke() ?: ViewModelProvider.NewInstanceFactory()).get(VM::class.java)
}
