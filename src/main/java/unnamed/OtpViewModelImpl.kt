package unnamed

import androidx.lifecycle.viewModelScope
import com.lansanor.android.emsp.network.service.common.ElliServiceException
import com.lansanor.android.emsp.network.service.elli.errors.ElliError
import com.lansanor.android.emsp.network.service.elli.errors.contains
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Redeem-voucher screen. The event names are the ones [OtpViewModel] declares; what the screen
 * does with each: [observeNavigateNext] shows the invalid-code error, [observeNavigateBack] hides
 * it, [observeShowError] reports the redeemed voucher, [observeClose] opens the error dialog.
 */
internal class OtpViewModelImpl(
    private val codeValidator: CodeValidator,
    private val chargeAndPayApi: ChargeAndPayApi
) : OtpViewModel() {

    private var code: String = ""
    private val canSubmit = MutableStateFlow(false)
    private val loading = MutableStateFlow(false)
    private val invalidCodeEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    private val codeChangedEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    private val redeemedEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    private val failureEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    override fun observeNavigateBack(): Flow<Unit> = codeChangedEvents
    override fun observeNavigateNext(): Flow<Unit> = invalidCodeEvents
    override fun observeShowError(): Flow<Unit> = redeemedEvents
    override fun observeCanSubmit(): Flow<Boolean> = canSubmit
    override fun observeLoading(): Flow<Boolean> = loading
    override fun observeClose(): Flow<Unit> = failureEvents

    override fun onCodeEntered(code: String) {
        this.code = code
        canSubmit.value = codeValidator.isValid(code)
        codeChangedEvents.tryEmit(Unit)
    }

    /**
     * An invalid code is not sent. While a request runs, further submits are ignored.
     */
    override fun onSubmit() {
        if (!codeValidator.isValid(code)) {
            invalidCodeEvents.tryEmit(Unit)
            return
        }
        if (loading.value) return
        viewModelScope.launch {
            loading.value = true
            try {
                when (val result = chargeAndPayApi.redeemCode(code)) {
                    is ApiResult.Success -> redeemedEvents.emit(Unit)
                    // A code the backend doesn't know is the field's error; other refusals
                    // (expired, already redeemed) and failures open the error dialog.
                    is ApiResult.Failure -> if (result.exception.isUnknownCode()) invalidCodeEvents.emit(Unit) else failureEvents.emit(Unit)
                }
            } finally {
                loading.value = false
            }
        }
    }

    private fun Throwable.isUnknownCode() = this is ElliServiceException && contains(ElliError.RESOURCE_NOT_FOUND)
}
