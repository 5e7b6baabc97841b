/*
 * Stand-in for the camera device, which the host (Robolectric) does not have: its camera2 shadows
 * open a device and a session but no frame or still image ever comes out of them. A Robolectric
 * shadow of the real CameraX ImageCapture.takePicture(Executor, OnImageCapturedCallback),
 * registered in src/test/resources/robolectric.properties: the "camera" hands the callback a plain
 * JPEG picture (one colour, 64x48, turned 90 degrees as a back camera's sensor is), as an in-memory
 * capture does. The rest of CameraX (provider, use cases, binding, preview view) is the real library.
 */
package com.garnolio.stubs;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.Image;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.ImmutableImageInfo;
import androidx.camera.core.impl.TagBundle;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ImageCapture.class)
public class ShadowImageCapture {
    static final int WIDTH = 64, HEIGHT = 48, ROTATION = 90;

    @Implementation
    protected void takePicture(Executor executor, ImageCapture.OnImageCapturedCallback callback) {
        Bitmap picture = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        JpegImage image = new JpegImage(ByteBuffer.wrap(jpeg.toByteArray()), System.nanoTime());
        // Always succeeds, whether or not a camera is bound, unlike the real capture, which
        // reports an error when unbound.
        executor.execute(() -> callback.onCaptureSuccess(image));
    }

    /** An in-memory capture: one plane holding the JPEG. */
    static final class JpegImage implements ImageProxy {
        private final ByteBuffer jpeg;
        private final ImageInfo info;
        private Rect crop = new Rect(0, 0, WIDTH, HEIGHT);

        JpegImage(ByteBuffer jpeg, long timestamp) {
            this.jpeg = jpeg;
            this.info = ImmutableImageInfo.create(TagBundle.emptyBundle(), timestamp, ROTATION, new Matrix(), 0);
        }

        @Override public void close() {}
        @Override public Rect getCropRect() { return crop; }
        @Override public void setCropRect(Rect rect) { crop = rect; }
        @Override public int getFormat() { return ImageFormat.JPEG; }
        @Override public int getWidth() { return WIDTH; }
        @Override public int getHeight() { return HEIGHT; }
        @Override public ImageInfo getImageInfo() { return info; }
        @Override public Image getImage() { return null; }

        @Override public PlaneProxy[] getPlanes() {
            return new PlaneProxy[] {new PlaneProxy() {
                @Override public int getRowStride() { return 0; }
                @Override public int getPixelStride() { return 0; }
                @Override public ByteBuffer getBuffer() { return jpeg; }
            }};
        }
    }
}
