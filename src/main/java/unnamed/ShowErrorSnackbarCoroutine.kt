package unnamed

import android.content.Context
import androidx.compose.material.ScaffoldState

/**
 * 事件消息非空时展示带操作文案的 Snackbar。
 *
 * @param snackbarStateHolder 提供 SnackbarHostState 的状态容器
 * @param onDismiss 传递给 showActionSnackbar 的回调
 * @param context 用于解析资源的 Android 上下文
 * @param event 封装好的事件载荷
 */
suspend fun showErrorSnackbar(
    snackbarStateHolder: ScaffoldState,
    onDismiss: () -> Unit,
    context: Context,
    event: SnackbarMessage
) {
    // An empty message means there is nothing to show, so neither text is resolved.
    if (event.message == UiText.empty()) return
    // Message and action label are resolved against context just before showing.
    showActionSnackbar(
        snackbarHostState = snackbarStateHolder.snackbarHostState,
        onAction = onDismiss,
        message = event.message.resolve(context),
        actionLabel = event.action.resolve(context)
    )
}
