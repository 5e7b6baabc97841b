package utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

/** Reads picked or captured images and writes them back as JPEG files ready to upload. */
object ImageFileUtils {

    /** The image in [file], decoded at full size. */
    @JvmStatic
    fun getBitmap(file: File): Bitmap = BitmapFactory.decodeFile(file.path)

    /**
     * Writes [image] as a JPEG of the given [quality] (0-100) to a new file in the app's cache
     * directory and returns that file.
     */
    @JvmStatic
    fun saveBitmap(image: Bitmap, context: Context?, quality: Int): File {
        // The file is named by a millisecond timestamp, so two saves in the same millisecond write
        // the same file.
        val file = File(context!!.cacheDir, "image_${System.currentTimeMillis()}.jpg")
        // use closes the stream even when compress throws.
        FileOutputStream(file).use { image.compress(Bitmap.CompressFormat.JPEG, quality, it) }
        return file
    }

    /** Loads the image at [url] and opens the share sheet for it; an image that fails to load is not shared. */
    @JvmStatic
    fun share(activity: android.app.Activity, context: Context, url: String) {
        // Hardware bitmaps are turned off because their pixels cannot be read back to write them
        // into the gallery.
        val request = coil.request.ImageRequest.Builder(context)
            .data(url)
            .allowHardware(false)
            .target { drawable ->
                (drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap?.let { util.BitmapSharer.share(activity, it) }
            }
            .build()
        // enqueue returns at once. Sharing happens later, when the image arrives, and only if it
        // decodes to a BitmapDrawable.
        coil.Coil.imageLoader(context).enqueue(request)
    }
}
