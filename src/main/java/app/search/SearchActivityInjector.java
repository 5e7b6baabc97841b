package app.search;

import com.garnolio.icommunity.presentation.ui.violations.ViolationsActivity;

/**
 * The object returned by generatedComponent() is cast to this to inject a ViolationsActivity.
 */
public interface SearchActivityInjector {

    /**
     * Fills the given activity's injected fields from the activity component.
     */
    void injectViolationsActivity(ViolationsActivity activity);
}
