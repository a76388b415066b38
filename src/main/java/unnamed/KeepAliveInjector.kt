package unnamed

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tuya.smart.push.keeplive.data.source.CheckItemsRepository
import com.tuya.smart.push.keeplive.domain.ActivateItemUseCase
import com.tuya.smart.push.keeplive.domain.GetCheckListUseCase
import com.tuya.smart.push.keeplive.domain.ObtainGuideUrlUseCase

/**
 * Makes the keep-alive guide's view model on the check items repository of the host screen.
 */
object KeepAliveInjector {

    fun provideViewModelFactory(activity: Activity): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val repository = CheckItemsRepository.Impl.getInstance(activity)
            return KeepAliveViewModel(
                GetCheckListUseCase(repository),
                ActivateItemUseCase(repository),
                ObtainGuideUrlUseCase(repository),
                activity.packageName
            ) as T
        }
    }
}
