package manageproperties;

import app.properties.PropertiesActivityInjector;

import com.garnolio.icommunity.presentation.base.BaseActivity;
import com.garnolio.icommunity.presentation.ui.manage_properties.ManagePropertiesActivity;

/**
 * Injection base for the manage-properties activity: injects it once, through its own injector.
 */
public abstract class BaseManagePropertiesActivity extends BaseActivity {
    public boolean injected = false;

    /**
     * The flag is set before the call, so a repeat call during injection returns at once. The cast
     * needs the component to implement PropertiesActivityInjector.
     */
    @Override
    public final void injectIfNeeded() {
        if (!this.injected) {
            this.injected = true;
            ((PropertiesActivityInjector) generatedComponent()).injectManagePropertiesActivity((ManagePropertiesActivity) this);
        }
    }
}
