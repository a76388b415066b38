package unnamed

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tuya.smart.push.keeplive.data.CheckItem
import com.tuya.smart.push.keeplive.domain.ActivateItemUseCase
import com.tuya.smart.push.keeplive.domain.GetCheckListUseCase
import com.tuya.smart.push.keeplive.domain.ObtainGuideUrlUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * The keep-alive guide's state: its check items, the tutorial's address from the cloud, whether it
 * is loading, and the failures of its steps.
 */
class KeepAliveViewModel(
    private val getCheckList: GetCheckListUseCase,
    private val activateItem: ActivateItemUseCase,
    private val obtainGuideUrl: ObtainGuideUrlUseCase,
    private val packageName: String
) : ViewModel() {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private val _checkItems = MutableLiveData<List<CheckItem>>()
    val checkItems: LiveData<List<CheckItem>> = _checkItems

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _guideUrl = MutableLiveData<String>()
    val guideUrl: LiveData<String> = _guideUrl

    private val _failure = MutableLiveData<Event<Failure>>()
    val failure: LiveData<Event<Failure>> = _failure

    init {
        loadCheckItems()
        _loading.value = true
        obtainGuideUrl(scope, packageName) { result ->
            _loading.value = false
            result.fold(::postFailure) { _guideUrl.value = it }
        }
    }

    private fun loadCheckItems() {
        getCheckList(scope, UseCase.Params) { result ->
            result.fold(::postFailure) { _checkItems.value = it }
        }
    }

    /** The user tapped an item's toggle: the system setting it stands for is asked for. */
    fun onCheckItemClick(id: String, type: Int) {
        activateItem(scope, ActivateItemUseCase.Params(id, type)) { result ->
            result.fold(::postFailure) {}
        }
    }

    /** Back from a system setting: the items are read again. */
    fun recheck(context: Context) {
        loadCheckItems()
    }

    /** Opens the tutorial that the cloud gave. */
    fun openGuide(context: Context) {
        val url = _guideUrl.value
        if (!url.isNullOrEmpty()) {
            ActivityRouter.openUrl(context, url)
        }
    }

    private fun postFailure(error: AppError) {
        _failure.value = Event(
            when (error) {
                is NotImplementedAppError -> NotImplFailure(error.message)
                is SelfStartingNotSupported -> BgRunningNotSupportFailure(error.message)
                is BatteryOptimizeNotSupported -> BatteryOptimizeNotSupportFailure(error.message)
                is CancelledError -> UseCaseCancelledFailure(error.message)
                else -> ExceptionFailure(error.message)
            }
        )
    }

    override fun onCleared() {
        scope.cancel()
    }
}
