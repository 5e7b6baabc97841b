package app.wallet;

import com.garnolio.icommunity.presentation.ui.beach_pass.ValtaToActivity;

/**
 * The object returned by generatedComponent() is cast to this to inject a ValtaToActivity.
 */
public interface WalletActivityInjector {

    /**
     * Fills the given activity's injected fields from the activity component.
     */
    void injectValtaToActivity(ValtaToActivity activity);
}
