package app.gatepass;

import com.garnolio.icommunity.presentation.ui.gate_pass.GatePassActivity;

/**
 * The object returned by generatedComponent() is cast to this to inject a GatePassActivity.
 */
public interface GatePassActivityInjector {

    /**
     * One method per injectable activity type. Another activity needs its own method.
     */
    void injectGatePassActivity(GatePassActivity activity);
}
