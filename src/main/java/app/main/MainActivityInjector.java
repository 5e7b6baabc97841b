package app.main;

import com.garnolio.icommunity.presentation.ui.main.MainActivity;

/**
 * The object returned by generatedComponent() is cast to this to inject a MainActivity.
 */
public interface MainActivityInjector {

    /**
     * BaseMenuActivity calls this once per instance, guarded by its injected flag.
     */
    void injectMainActivity(MainActivity activity);
}
