/*
 * Injection entry point that the beach-pass base fragment casts its component to.
 */
package ui.beachpass;

import com.garnolio.icommunity.presentation.ui.beach_pass.listing.BeachPassesFragment;

public interface BeachPassesInjector {
    void inject(BeachPassesFragment beachPassesFragment);
}
