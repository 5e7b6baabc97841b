package base;

import app.home.HomeActivityInjector;

import com.garnolio.icommunity.presentation.base.BaseActivity;
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details.PostDetailsActivity;

/**
 * Base for the post details screen with its own toolbar; injects PostDetailsActivity once, on the
 * first available context.
 */
public abstract class ToolbarBaseActivity extends BaseActivity {
    /**
     * The flag is per instance, so a recreated activity is injected once again.
     */
    public boolean injected = false;

    /**
     * The component must implement HomeActivityInjector, or this cast fails on the first call.
     */
    @Override
    public void injectIfNeeded() {
        if (!injected) {
            // Flag set first so repeated context callbacks inject only once.
            injected = true;
            ((HomeActivityInjector) generatedComponent()).injectPostDetailsActivity((PostDetailsActivity) this);
        }
    }
}
