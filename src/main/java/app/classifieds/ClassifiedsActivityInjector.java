package app.classifieds;

import com.garnolio.icommunity.presentation.ui.public_area.IxraNexActivity;

/**
 * The object returned by generatedComponent() is cast to this to inject a IxraNexActivity.
 */
public interface ClassifiedsActivityInjector {

    /**
     * Fills the injected members of the given activity; it must run before they are read.
     */
    void injectIxraNexActivity(IxraNexActivity activity);
}
