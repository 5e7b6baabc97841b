package metadata

/** Receives the link preview that [MetaDataLoader] read, on the main thread. */
interface MetaDataCallback {
    fun onSuccess(metaData: MetaData2)

    /**
     * Does nothing by default, so implementers may leave failures unhandled.
     */
    fun onError(e: Exception) {}
}
