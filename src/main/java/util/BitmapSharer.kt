package util

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore

/** Shares a picture, such as a pass card, through the apps the user picks. */
object BitmapSharer {

    /** Puts [bitmap] in the device's pictures and opens the share sheet for it. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun share(activity: Activity, bitmap: Bitmap) {
        // insertImage returns null when the image cannot be stored, and then nothing is shared.
        val path = MediaStore.Images.Media.insertImage(
            activity.contentResolver, bitmap, "pass_${System.currentTimeMillis()}", null
        ) ?: return
        val intent = Intent(Intent.ACTION_SEND)
            .setType("image/png")
            .putExtra(Intent.EXTRA_STREAM, Uri.parse(path))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // A null title leaves the chooser with the system's default heading.
        activity.startActivity(Intent.createChooser(intent, null))
    }
}
