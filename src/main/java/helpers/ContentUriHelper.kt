package helpers

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.File

/**
 * Helpers for picked content uris: the file extension of a uri (for example "jpg", "png",
 * "jpeg") and copying its content into a cache file.
 */
class ContentUriHelper {

    /** The extension of the uri's content (from its MIME type, or its path for file uris). */
    fun getMimeType(context: Context, uri: Uri): String? =
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            // getType may return null for unknown content, and then the extension is null too.
            MimeTypeMap.getSingleton().getExtensionFromMimeType(context.contentResolver.getType(uri))
        } else {
            // Non-content uris: the extension is read from the path. A null path is treated as
            // empty.
            MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(File(uri.path.orEmpty())).toString())
        }

    /** Copies the uri's content into cacheDir/[fileName] (with the uri's extension) and returns it. */
    fun copyToFile(context: Context, uri: Uri, fileName: String): File {
        // For example, fileName "photo" with type jpg gives photo.jpg. No extension leaves the
        // name unchanged.
        val extension = getMimeType(context, uri)?.let { ".$it" } ?: ""
        val file = File(context.cacheDir, fileName + extension)
        // An existing file of that name is overwritten. use closes both streams even when copying
        // throws.
        context.contentResolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { output -> input.copyTo(output) }
        }
        return file
    }
}
