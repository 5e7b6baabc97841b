package app.mivodor;

import com.garnolio.icommunity.presentation.ui.identity_badge.MivoDorActivity;

/**
 * Cast target of generatedComponent(), used to inject an MivoDorActivity.
 */
public interface MivoDorInjector {

    void injectMivoDorActivity(MivoDorActivity activity);
}
