/*
 * Click handler for the dialog's right button. It reports onPositive with the stored button id,
 * then dismisses the shared dialog, so the callback sees the dialog while it is still showing.
 */
package app.dialog;

import android.view.View;

public final class PositiveButtonListener implements View.OnClickListener {
    public final DialogClickCallback callback;
    public final int buttonId;
    public final ConfirmDialog host;

    public PositiveButtonListener(DialogClickCallback callback, int buttonId, ConfirmDialog host) {
        this.callback = callback;
        this.buttonId = buttonId;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        callback.onPositive(ConfirmDialog.DialogHolder.getDialog(), buttonId);
        ConfirmDialog.DialogHolder.getDialog().dismiss();
        // Drops the host's reference to the inflated views; the next show call inflates a fresh
        // binding.
        host.binding = null;
    }
}
