/*
 * Click handler for the dialog's left button. It reports onNegative with the stored button id,
 * then dismisses the shared dialog and clears the host's binding. Because the callback runs before
 * dismissal, it still receives the open dialog.
 */
package app.dialog;

import android.view.View;

public final class NegativeButtonListener implements View.OnClickListener {
    public final DialogClickCallback callback;
    public final int btnId;
    public final ConfirmDialog host;

    public NegativeButtonListener(DialogClickCallback callback, int btnId, ConfirmDialog host) {
        this.callback = callback;
        this.btnId = btnId;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        callback.onNegative(ConfirmDialog.DialogHolder.getDialog(), btnId);
        ConfirmDialog.DialogHolder.getDialog().dismiss();
        host.binding = null;
    }
}
