package callback;

import android.view.View;

/**
 * The click listener a binding sets on a view whose click calls back into its layout expressions:
 * it hands the click to the binding together with the id of the view it came from.
 */
public final class ViewClickListener implements View.OnClickListener {

    final Listener mListener;

    /**
     * Identifies the clicked view to the shared listener, so one binding can serve many views.
     */
    final int mSourceId;

    public ViewClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        // The View argument is dropped, and only the source id reaches the binding.
        mListener._internalCallbackOnClick(mSourceId);
    }

    /** The binding that runs the click expression of the view with the given source id. */
    public interface Listener {
        void _internalCallbackOnClick(int sourceId);
    }
}
