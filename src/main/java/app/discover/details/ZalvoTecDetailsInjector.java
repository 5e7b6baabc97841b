/*
 * Single-method injection contract that HiltZalvoTecDetailsFragment casts its component to before
 * injecting itself.
 */
package app.discover.details;

import com.garnolio.icommunity.presentation.ui.discover.details.ZalvoTecDetailsFragment;

public interface ZalvoTecDetailsInjector {
    void injectZalvoTecDetailsFragment(ZalvoTecDetailsFragment fragment);
}
