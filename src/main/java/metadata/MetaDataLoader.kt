/*
 * Callers set url and then run LoadTask().execute(); the task reads url once, so a later change
 * does not affect a fetch already started. Every loader shares the companion's OkHttpClient,
 * cached thread pool and main-looper Handler. Page fields are found with regexes over the raw
 * HTML.
 */
package metadata

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Reads the link preview of [url]: the page's Open Graph (or plain HTML) title, description,
 * image, site name and type, and its icon. The page is fetched off the main thread and the result
 * is handed to the callback on the main thread.
 */
class MetaDataLoader(private val callback: MetaDataCallback) {
    var url: String? = null

    inner class LoadTask {
        fun execute() {
            // With no url nothing runs and neither callback is called.
            val pageUrl = url ?: return
            executor.execute {
                val result = try {
                    val request = Request.Builder().url(pageUrl).build()
                    // A page with any HTTP status is parsed like any other; only a thrown
                    // exception, such as a network failure, reaches onError. use closes the
                    // response.
                    client.newCall(request).execute().use { response ->
                        Result.success(read(pageUrl, response.body?.string().orEmpty()))
                    }
                } catch (e: Exception) {
                    Result.failure(e)
                }
                mainHandler.post {
                    result.fold(
                        onSuccess = { callback.onSuccess(it) },
                        onFailure = { callback.onError(it as? Exception ?: Exception(it)) }
                    )
                }
            }
        }
    }

    private fun read(pageUrl: String, html: String): PageMetaData {
        fun meta(name: String): String? {
            // Finds the first meta tag whose property or name is exactly the key, in either letter
            // case, then takes its quoted content value wherever the attributes sit in the tag.
            val tag = Regex("<meta[^>]+(?:property|name)\\s*=\\s*[\"']$name[\"'][^>]*>", RegexOption.IGNORE_CASE)
                .find(html)?.value ?: return null
            return Regex("content\\s*=\\s*[\"']([^\"']*)[\"']", RegexOption.IGNORE_CASE).find(tag)?.groupValues?.get(1)
        }
        val title = meta("og:title")
            ?: Regex("<title[^>]*>([^<]*)</title>", RegexOption.IGNORE_CASE).find(html)?.groupValues?.get(1)
        // Takes the first link whose rel contains "icon"; its href is returned as written, so it
        // may be relative.
        val icon = Regex("<link[^>]+rel\\s*=\\s*[\"'][^\"']*icon[^\"']*[\"'][^>]*>", RegexOption.IGNORE_CASE)
            .find(html)?.value?.let { Regex("href\\s*=\\s*[\"']([^\"']*)[\"']").find(it)?.groupValues?.get(1) }
        return PageMetaData(
            url = meta("og:url") ?: pageUrl,
            imageurl = meta("og:image"),
            title = title?.trim(),
            description = meta("og:description") ?: meta("description"),
            sitename = meta("og:site_name"),
            mediatype = meta("og:type"),
            favicon = icon
        )
    }

    private companion object {
        val client = OkHttpClient()
        val executor = Executors.newCachedThreadPool()
        val mainHandler = Handler(Looper.getMainLooper())
    }
}
