package app.emergency;

import com.garnolio.icommunity.presentation.ui.help_center.HelpCenterActivity;

/**
 * The object returned by generatedComponent() is cast to this to inject a HelpCenterActivity.
 */
public interface EmergencyActivityInjector {

    /**
     * One method per injectable activity type. Another activity needs its own method.
     */
    void injectHelpCenterActivity(HelpCenterActivity activity);
}
