package app.splash;

import com.garnolio.icommunity.presentation.ui.splash.SplashActivity;

/**
 * The object returned by generatedComponent() is cast to this to inject a SplashActivity.
 */
public interface SplashActivityInjector {

    /**
     * Fills the given activity's injected fields from the activity component.
     */
    void injectSplashActivity(SplashActivity activity);
}
