/*
 * Shows a full-screen dialog that asks for camera permission and then displays a live camera
 * preview with a capture button. The preview and ImageCapture use cases are held in remembered
 * state. A LaunchedEffect gets the camera provider and binds both use cases to the lifecycle
 * owner, and it binds them again whenever the preview use case changes. Pressing the button takes
 * a picture with that same ImageCapture instance, decodes it to a bitmap, rotates it by the
 * reported rotation, saves it through ImageFileUtils and passes the file to onPhotoSaved.
 */
package com.garnolio.icommunity.presentation.permissions.camera

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.provider.Settings
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.UseCase
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.ContextCompat
import com.garnolio.icommunity.presentation.permissions.Permission
import com.garnolio.pre.R
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import logging.AppLogger
import utils.ImageFileUtils

@Composable
fun ComposeFullCamera(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
    cameraSelector: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA,
    onPhotoSaved: (File) -> Unit = {}
){
    // usePlatformDefaultWidth = false lets the dialog content ignore the platform's default dialog
    // width, so the camera can fill the screen.
    Dialog(
        onDismissRequest = { onDismiss() },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        val context = LocalContext.current
        Permission(
            permission = Manifest.permission.CAMERA,
            rationale = stringResource(R.string.permission_take_photo_camera),
            {
                // Opens the app's system settings page
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // The "package" scheme with this app's package name picks which app's details page
                // the settings screen opens.
                intent.data = Uri.fromParts("package", context.packageName, null)
                context.startActivity(intent)
            }
        ) {
            Box(modifier = modifier) {
                val lifecycleOwner = LocalLifecycleOwner.current
                val coroutineScope = rememberCoroutineScope()

                // Starts with a plain Preview so the binding effect has a use case before
                // CameraPreview reports its own through onUseCase. Replacing the value changes the
                // effect key.
                val previewUseCase = remember { mutableStateOf<UseCase>(Preview.Builder().build()) }
                // Remembered so the same ImageCapture object survives recomposition. The button
                // must call takePicture on the instance that is actually bound to the camera.
                val imageCaptureUseCase = remember {
                    mutableStateOf(
                        ImageCapture.Builder()
                            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                            .build()
                    )
                }

                Box() {
                    CameraPreview(
                        modifier = Modifier.fillMaxSize(),
                        onUseCase = {
                            previewUseCase.value = it
                        }
                    )

                    CapturePictureButton(
                        modifier = Modifier
                            .size(100.dp)
                            .padding(16.dp)
                            .align(Alignment.BottomCenter),
                        onClick = {
                            coroutineScope.launch {
                                // The capture callback runs on the main thread, so the decoding,
                                // rotating and saving below all happen there.
                                val executor = ContextCompat.getMainExecutor(context)
                                imageCaptureUseCase.value.takePicture(
                                    executor,
                                    object : ImageCapture.OnImageCapturedCallback() {
                                        override fun onCaptureSuccess(image: ImageProxy) {
                                            // With an in-memory capture the first plane holds the
                                            // encoded image. Rewinding reads from position zero so
                                            // the whole buffer is copied for BitmapFactory to
                                            // decode.
                                            val buffer0 = image.planes[0].buffer
                                            buffer0.rewind()
                                            val bytes = ByteArray(buffer0.capacity())
                                            buffer0.get(bytes)
                                            val bitmapImage =
                                                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)

                                            // Convierte el bitmap a la rotación correcta
                                            val matrix = when (image.imageInfo.rotationDegrees) {
                                                // Each value is rotationDegrees minus 360, which
                                                // gives the same net turn. For 90, postRotate(-270)
                                                // turns the bitmap a quarter turn clockwise, just as
                                                // 90 would. Any other value yields no matrix and no
                                                // rotated copy.
                                                0 -> -360f
                                                90 -> -270f
                                                180 -> -180f
                                                270 -> -90f
                                                360 -> 0f
                                                else -> null
                                            }?.let { rotationDegrees ->
                                                Matrix().apply {
                                                    postRotate(rotationDegrees)
                                                }
                                            }
                                            // The rotation and the bytes have already been read,
                                            // so closing here releases the ImageProxy back to the
                                            // capture pipeline.
                                            image.close()
                                            val bitmapImageTransformed = matrix?.let {
                                                // The source region is the whole bitmap. filter =
                                                // true smooths the pixels resampled by the rotation.
                                                Bitmap.createBitmap(
                                                    bitmapImage,
                                                    0,
                                                    0,
                                                    bitmapImage.width,
                                                    bitmapImage.height,
                                                    it,
                                                    true
                                                )
                                            }

                                            // Guarda en el dispositivo
                                            val file = ImageFileUtils.saveBitmap(
                                                image = bitmapImageTransformed!!,
                                                context = context,
                                                quality = 100
                                            )
                                            // Receives the file that saveBitmap wrote at quality
                                            // 100.
                                            onPhotoSaved(file)
                                        }
                                    }
                                )
                            }
                        }
                    )
                }

                // Keyed on the preview use case, so the camera is bound again each time
                // CameraPreview supplies a new one.
                LaunchedEffect(previewUseCase.value) {
                    // Waits for the camera provider, resumed on the main executor
                    val cameraProvider = suspendCoroutine<ProcessCameraProvider> { continuation ->
                        val future = ProcessCameraProvider.getInstance(context)
                        // The listener resumes the coroutine only after the future has completed,
                        // so future.get() returns without blocking.
                        future.addListener(
                            { continuation.resume(future.get()) },
                            ContextCompat.getMainExecutor(context)
                        )
                    }
                    try {
                        // Clearing earlier bindings first lets the same use cases be bound again
                        // when the effect reruns.
                        cameraProvider.unbindAll()
                        // Binding to lifecycleOwner lets CameraX open and close the camera with
                        // that lifecycle. Failures are only logged, which leaves the dialog
                        // without a running camera.
                        cameraProvider.bindToLifecycle(
                            lifecycleOwner,
                            cameraSelector,
                            previewUseCase.value,
                            imageCaptureUseCase.value
                        )
                    } catch (exception: Exception) {
                        // Maneja la excepción
                        AppLogger.log("CameraCapture", "Failed to bind camera use cases", exception)
                    }
                }
            }//Box
        }
    }
}
