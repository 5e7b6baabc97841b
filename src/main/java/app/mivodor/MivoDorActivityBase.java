package app.mivodor;

import app.meters.MetersActivityInjector;

import com.garnolio.icommunity.presentation.base.BaseActivity;
import com.garnolio.icommunity.presentation.ui.identity_badge.MivoDorActivity;

public abstract class MivoDorActivityBase extends BaseActivity {
    public boolean injected = false;

    public MivoDorActivityBase() {
        // Added in the constructor so injection runs on the first context callback.
        addOnContextAvailableListener(new BadgeContextListener(this));
    }

    @Override
    public final void injectIfNeeded() {
        if (!injected) {
            // The flag is set first, so later calls skip injection.
            injected = true;
            MetersActivityInjector injector =
                    (
                            (MetersActivityInjector) generatedComponent()
                    );
            MetersActivityInjector mivoDorInjector = injector;
            // This cast fails unless the instance is an MivoDorActivity.
            mivoDorInjector.injectMivoDorActivity((MivoDorActivity) this);
        }
    }
}
