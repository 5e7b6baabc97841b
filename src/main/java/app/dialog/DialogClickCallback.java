/*
 * Receives the shown dialog and the caller's button id when the confirm or the cancel button is
 * tapped.
 */
package app.dialog;

import android.app.Dialog;

public interface DialogClickCallback {
    void onPositive(Dialog dialog, int buttonId);

    void onNegative(Dialog dialog, int buttonId);
}
