/*
 * Declares the injection method the provide-service fragment's component is cast to.
 */
package app.provideservice;

import com.garnolio.icommunity.presentation.ui.authentication.contact_us.provide_service.ProvideServiceFragment;

public interface ProvideServiceInjector {
    void inject(ProvideServiceFragment provideServiceFragment);
}
