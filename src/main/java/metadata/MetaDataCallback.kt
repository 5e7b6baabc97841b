package metadata

/** Receives the link preview that [MetaDataLoader] read, on the main thread. */
interface MetaDataCallback {
    fun onSuccess(metaData: PageMetaData)

    /**
     * Optional to override. Without an override, errors are dropped silently.
     */
    fun onError(e: Exception) {}
}
