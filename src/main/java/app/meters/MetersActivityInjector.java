package app.meters;

import com.garnolio.icommunity.presentation.ui.identity_badge.MivoDorActivity;

/**
 * The object returned by generatedComponent() is cast to this to inject a MivoDorActivity.
 */
public interface MetersActivityInjector {

    /**
     * Fills the given activity's injected fields from the activity component.
     */
    void injectMivoDorActivity(MivoDorActivity activity);
}
