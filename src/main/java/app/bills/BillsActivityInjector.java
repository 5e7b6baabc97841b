package app.bills;

import com.garnolio.icommunity.presentation.ui.bills.BillsActivity;

/**
 * The object returned by generatedComponent() is cast to this to inject a BillsActivity.
 */
public interface BillsActivityInjector {

    /**
     * Fills the injected members of the given activity; it must run before they are read.
     */
    void injectBillsActivity(BillsActivity activity);
}
