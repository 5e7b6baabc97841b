/*
 * Injection entry point for ShopFragment, called once from HiltShopFragment.injectIfNeeded.
 */
package app.shop;

import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.shop.ShopFragment;

public interface ShopFragmentInjector {
    void injectShopFragment(ShopFragment fragment);
}
