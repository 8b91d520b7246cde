package unnamed

import android.content.res.Resources

class DownloadRepository(
    private val manager: DownloadManagerRepository,
    private val appConfig: AppConfig,
    private val resources: Resources,
) : TariffSelectionHandler {
    /**
     * Holds only ids enqueued here. Downloads from other sources are ignored.
     */
    private val downloads = LinkedHashSet<DownloadId>()

    /**
     * Emits at most one file per snapshot: the first tracked success. Its id is removed so the
     * same download is not emitted again.
     */
    private val statusFlow = manager.downloads.mapNotNull {
        val firstOrNull = it.entries
            .filter { (id, _) -> downloads.contains(id) }
            .firstOrNull { (_, status) -> status is DownloadStatus.Successful }

        firstOrNull?.let { (id, file) ->
            downloads.remove(id)
            return@mapNotNull file as DownloadStatus.Successful
        }
        return@mapNotNull null
    }.map { it.file }

    override val tariffFlow: DataStream<DownloadedFile>
        get() = statusFlow

    override fun onTariffSelected(tariffId: String, tariffTitle: String) {
        // Spaces in the prefix become underscores, and the title is inserted unchanged. For
        // example, "Tariff list" and "Basic" give "Tariff_list_Basic.pdf".
        val tariffPortfolioName = resources.getString(ResourceIds.tariffFilePrefix).replace(' ', '_')
        val filename = "${tariffPortfolioName}_$tariffTitle.pdf"
        val request = FileDownloadRequest(
            filename,
            HttpRequests.requestBuilder(
                HttpRequests.url("${appConfig.baseUrl}customer/v1/tariffs/${tariffId}/pdf")
            ).build()
        )
        val id = manager.enqueue(request)
        downloads.add(DownloadId(id))
    }
}
