/*
 * Handles key presses on the shared confirm dialog: the back key dismisses it and then sets it
 * cancelable again. Every key, back or not, is reported as handled because onKey returns true.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ConfirmDialog.DialogHolder.getDialog().dismiss();
            ConfirmDialog.DialogHolder.getDialog().setCancelable(true);
        }
        return true;
    }
}
