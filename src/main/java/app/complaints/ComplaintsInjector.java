/*
 * Declares the one method the complaints fragment's component is cast to for injection.
 */
package app.complaints;

import com.garnolio.icommunity.presentation.ui.complaints.tabs_view.ComplaintsFragment;

public interface ComplaintsInjector {

    void inject(ComplaintsFragment complaintsFragment);
}
