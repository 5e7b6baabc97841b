/*
 * Injects ImagePreviewActivityBase the first time a context becomes available, using its generated
 * component cast to ImagePreviewInjector.
 */
package app.imagepreview;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.garnolio.icommunity.presentation.common.activities.image_preview.ImagePreviewActivity;

public final class ImagePreviewContextListener implements OnContextAvailableListener {
    public final ImagePreviewActivityBase activity;

    public ImagePreviewContextListener(ImagePreviewActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        ImagePreviewActivityBase activity = this.activity;
        if (!activity.injected) {
            // The flag is set before inject, so later context callbacks on the same activity do
            // nothing.
            activity.injected = true;
            // generatedComponent creates the component manager on first use if none exists yet.
            ImagePreviewInjector injector = (ImagePreviewInjector) activity.generatedComponent();
            ImagePreviewActivity previewActivity = (ImagePreviewActivity) activity;
            injector.inject();
        }
    }
}
