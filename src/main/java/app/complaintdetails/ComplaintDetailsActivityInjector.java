package app.complaintdetails;

import com.garnolio.icommunity.presentation.ui.complaints.ComplaintsActivity;

/**
 * The object returned by generatedComponent() is cast to this to inject a ComplaintsActivity.
 */
public interface ComplaintDetailsActivityInjector {

    /**
     * Fills the injected members of the given activity; it must run before they are read.
     */
    void injectComplaintsActivity(ComplaintsActivity activity);
}
