package app.classifieds;

import com.garnolio.icommunity.presentation.ui.public_area.PublicAreaActivity;

/**
 * The object returned by generatedComponent() is cast to this to inject a PublicAreaActivity.
 */
public interface ClassifiedsActivityInjector {

    /**
     * Fills the injected members of the given activity, which the caller passes already cast to
     * PublicAreaActivity.
     */
    void injectPublicAreaActivity(PublicAreaActivity activity);
}
