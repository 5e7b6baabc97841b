package base;

import app.main.MainActivityInjector;

import com.garnolio.icommunity.presentation.base.BaseActivity;
import com.garnolio.icommunity.presentation.ui.main.MainActivity;

/**
 * Base for the main screen with the drawer and bottom menus; injects MainActivity once, on the
 * first available context.
 */
public abstract class BaseMenuActivity extends BaseActivity {
    /**
     * The flag is per instance, so a recreated activity is injected once again.
     */
    public boolean injected = false;

    /**
     * Runs on every context callback, but only the first call injects.
     */
    @Override
    public void injectIfNeeded() {
        if (!injected) {
            // Flag set first so repeated context callbacks inject only once.
            injected = true;
            ((MainActivityInjector) generatedComponent()).injectMainActivity((MainActivity) this);
        }
    }
}
