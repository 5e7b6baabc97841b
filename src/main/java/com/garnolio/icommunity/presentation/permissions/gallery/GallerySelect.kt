/*
 * Two composables open the system image picker, copy the picked images into files and report the
 * results to the caller. On Android Q and later, launching is gated behind a media-location
 * permission request, and a denial opens this app's settings page; older versions launch the
 * picker directly. Each picked URI is classified by the string that ContentUriHelper.getMimeType
 * returns, and only jpg, png or jpeg items are copied. An empty or null pick goes to onCancel
 * instead of onImageUri.
 */
package com.garnolio.icommunity.presentation.permissions.gallery

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.garnolio.icommunity.presentation.permissions.PermissionRequest
import com.garnolio.pre.R
import java.io.File
import helpers.ContentUriHelper

@Composable
fun GalleryMultiSelect(
    maxCount: Int? = 1,
    onImageUri: (MutableList<Uri>, MutableList<File>, Boolean, Boolean) -> Unit,
    onCancel: () -> Unit
) {
    val context = LocalContext.current
    val contentUriHelper = ContentUriHelper()
    // The lists and flags are plain locals rather than remembered state, and they are handed
    // straight to onImageUri.
    val uris = mutableListOf<Uri>()
    val files = mutableListOf<File>()
    var reachedMaxCount = false
    var hasError = false
    lateinit var fileFromContentUri: File
    var contentUriMIME = ""
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.GetMultipleContents()
    ) { pickedUris ->
        if (pickedUris.isNotEmpty()) {
            pickedUris.forEachIndexed { index, uri ->
                contentUriMIME = contentUriHelper.getMimeType(context, uri).toString()
                when (contentUriMIME.lowercase()) {
                    "jpg", "png", "jpeg" -> {
                        // Each copy is named by the current millisecond timestamp.
                        val fileNameOld = System.currentTimeMillis().toString()
                        fileFromContentUri = contentUriHelper.copyToFile(context, uri, fileNameOld)
                        uris.add(uri)
                        files.add(fileFromContentUri)
                        // The flag reflects only the last accepted image, and items beyond the
                        // limit are still added. For example, with maxCount 1 and three images:
                        // index 0 gives false (0 < 1), then index 1 and index 2 give true. A null
                        // maxCount leaves the flag false.
                        maxCount?.let { count ->
                            if (index >= count && files.size >= count) {
                                reachedMaxCount = true
                            } else {
                                reachedMaxCount = false
                            }
                        }
                    }

                    else -> {
                        // Once set, hasError stays true for the remaining items, and the rejected
                        // URI is not added to either list.
                        hasError = true
                        fileFromContentUri = File("")
                    }
                }
            }
            // The callback runs once after the loop, even if every item was rejected, in which
            // case it gets empty lists and hasError set to true.
            onImageUri(uris, files, reachedMaxCount, hasError)

        }else{
            onCancel()
        }
    }

    @Composable
    fun LaunchGallery() {
        // Keying on Unit launches the picker once when LaunchGallery enters composition, not on
        // every recomposition.
        LaunchedEffect(Unit) { launcher.launch("image/*") }
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        PermissionRequest(
            Manifest.permission.ACCESS_MEDIA_LOCATION,
            rationale = stringResource(R.string.permission_take_photo_gallery),
            onDenied = {
                context.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).also {
                        // The package URI points the settings screen at this app's details page.
                        it.data = Uri.fromParts("package", context.packageName, null)
                    }
                )
            },
            onGranted = { LaunchGallery() },
        )
    } else {
        LaunchGallery()
    }
}


/**
 * Single-image variant: it reports one URI, an error flag and the copied file, and follows the
 * same permission gating.
 */
@Composable
fun GallerySelect(
    onImageUri: (Uri, Boolean, File) -> Unit,
    onCancel: () -> Unit
) {
    val context = LocalContext.current
    val contentUriHelper = ContentUriHelper()
    var isFileError = false
    lateinit var fileFromContentUri: File
    var contentUriMIME = ""
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri ->
        if (uri != null) {
            contentUriMIME = contentUriHelper.getMimeType(context, uri).toString()
            fileFromContentUri = when (contentUriMIME.lowercase()) {
                "jpg", "png", "jpeg" -> {
                    isFileError = false
                    contentUriHelper.copyToFile(context, uri, "")
                }

                else -> {
                    // For an unsupported type, a File with an empty path is passed along with the
                    // flag, so callers must check the flag before using the file.
                    isFileError = true
                    File("")
                }
            }
            onImageUri(uri, isFileError, fileFromContentUri)
        } else {
            // A null URI means the picker returned without a selection.
            onCancel()
        }
    }

    @Composable
    fun LaunchGallery() {
        LaunchedEffect(Unit) { launcher.launch("image/*") }
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        PermissionRequest(
            Manifest.permission.ACCESS_MEDIA_LOCATION,
            rationale = stringResource(R.string.permission_take_photo_gallery),
            onDenied = {
                context.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).also {
                        it.data = Uri.fromParts("package", context.packageName, null)
                    }
                )
            },
            onGranted = { LaunchGallery() },
        )
    } else {
        LaunchGallery()
    }
}
