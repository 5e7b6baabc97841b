package app.wallet;

import com.garnolio.icommunity.presentation.ui.beach_pass.BeachPassActivity;

/**
 * The object returned by generatedComponent() is cast to this to inject a BeachPassActivity.
 */
public interface WalletActivityInjector {

    /**
     * Must be implemented by whatever generatedComponent() returns, or the cast throws
     * ClassCastException.
     */
    void injectBeachPassActivity(BeachPassActivity activity);
}
