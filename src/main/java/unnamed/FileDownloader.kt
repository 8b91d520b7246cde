/*
 * Queues file downloads into the public Downloads folder through DownloadManager, sending a bearer
 * token and the current language tag, and reports their progress as a Flow. enqueue adds each
 * returned id to activeIds, remove drops it, and every poll of downloads passes that set to
 * DownloadStatusMapper.
 */
package unnamed

import android.app.DownloadManager
import android.net.Uri
import android.os.Environment
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive

/**
 * Facilitates file download via the DownloadManager service and converts it to a Flow
 */
class FileDownloader(
  private val downloadManager: DownloadManager,
  private val elliToken: MutableValueHolder<String?>,
  private val localeProvider: LocaleProvider,
) : DownloadManagerRepository {

  private val activeIds = mutableSetOf<DownloadId>()

  /**
   * A cold flow, so each collector runs its own polling loop, which ends when that collector's
   * coroutine is cancelled.
   */
  private val downloadsFlow: Flow<StatusMap> = flow {
    while (currentCoroutineContext().isActive) {
      val statusMap = DownloadStatusMapper.mapStatuses(
        downloadManager,
        activeIds,
      )
      emit(statusMap)
      delay(500) // Update twice per second
    }
  }

  /**
   * The token and locale are read on each call, not when the downloader is built.
   */
  override fun enqueue(request: FileDownloadRequest): Long =
    DownloadManager.Request(Uri.parse(request.url.toString()))
      .addRequestHeader(HeaderNames.HeaderKeyConstants.authorization, "Bearer ${elliToken.value}")
      .setTitle(request.filename)
      .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
      .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, request.filename)
      .addRequestHeader(HeaderNames.HeaderKeyConstants.acceptLanguage, localeProvider.locale.toLanguageTag())
      .let(downloadManager::enqueue)
      .also {
        activeIds.add(DownloadId(it))
      }

  override val downloads: Flow<StatusMap> get() = downloadsFlow

  /**
   * Only stops tracking the id; the download itself is not cancelled.
   */
  override fun remove(downloadId: Long) {
    activeIds.remove(DownloadId(downloadId))
  }
}
