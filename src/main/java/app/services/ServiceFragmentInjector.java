package app.services;

import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.services.ServiceFragment;

/**
 * Supplies field injection for ServiceFragment.
 */
public interface ServiceFragmentInjector {
    void inject(ServiceFragment fragment);
}
