/*
 * Builds and shows a confirmation dialog from a data-bound layout. The static show overload
 * forwards to the instance method with no styled message, and that method creates a new Dialog in
 * the static dialog field, inflates the binding, fills in the title, message and two buttons, and
 * wires the click and key listeners. Every helper reaches the dialog through
 * DialogHolder.getDialog, so each one acts on whichever dialog was created last, and every call to
 * show replaces it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.garnolio.pre.R;

import app.databinding.AlertDialogBase;
import androidx.databinding.DataBindingUtil;

public final class ConfirmDialog {

    /**
     * Shared instance that callers can pass to the static show overload.
     */
    public static ConfirmDialog instance = new ConfirmDialog();
    /**
     * Static, so the listeners and DialogHolder read the last dialog created by any ConfirmDialog
     * instance.
     */
    public static Dialog dialog;
    /**
     * Set on each show call and set back to null by either button listener after it dismisses the
     * dialog.
     */
    public AlertDialogBase binding;

    public static void show(
            ConfirmDialog confirmDialog,
            String title,
            String message,
            String positiveButton,
            String negativeButton,
            Context context,
            int buttonId,
            boolean isCancelabel,
            DialogClickCallback dialogClickInterface,
            boolean isAllVisible,
            boolean extraViewShow
    ) {
        // Passes null for the styled message, so the plain message string is what gets displayed.
        confirmDialog.show(title, message, null, positiveButton, negativeButton, context, buttonId, isCancelabel, dialogClickInterface, isAllVisible, extraViewShow);
    }

    public final void show(
            String title,
            String message,
            Spanned spannableMsg,
            String positiveButton,
            String negativeButton,
            Context context,
            int buttonId,
            boolean isCancelabel,
            DialogClickCallback dialogClickInterface,
            boolean isAllVisible,
            boolean extraViewShow
    ) {
        dialog = new Dialog(
                context,
                R.style.ThemeOverlay_MaterialComponents_Dialog_Alert
        );
        binding = (AlertDialogBase) DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.dialog_confirm, null, false
        );
        // Reads the dialog assigned just above through DialogHolder; the transparent background
        // leaves only the inflated layout visible instead of the theme's window background.
        Window window = DialogHolder.getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The title feature is requested before setContentView because Android rejects window
        // feature requests once content has been added.
        DialogHolder.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogHolder.getDialog().setCancelable(isCancelabel);
        DialogHolder.getDialog().setContentView(binding.getRoot());

        // With extraViewShow false the description view is hidden, though its text is still set
        // below.
        if (!extraViewShow) {
            binding.txtDescription.setVisibility(View.GONE);
        }

        binding.txtTitle.setText(title);
        // A non-null Spanned takes priority over the plain message string.
        if (spannableMsg == null)
            binding.txtDescription.setText(message);
        else
            binding.txtDescription.setText(spannableMsg);

        binding.btnRight.setText(positiveButton);
        binding.btnLeft.setText(negativeButton);
        binding.btnRight.setVisibility(View.VISIBLE);
        // btnRight is always made visible just above, while isAllVisible shows or hides btnBase as
        // a whole.
        if (isAllVisible) {
            binding.btnBase.setVisibility(View.VISIBLE);
        } else {
            binding.btnBase.setVisibility(View.GONE);
        }
        // Both listeners receive the same buttonId, and the callback tells the two buttons apart
        // by whether onPositive or onNegative fires.
        binding.btnRight.setOnClickListener(new PositiveButtonListener(dialogClickInterface, buttonId, this));
        binding.btnLeft.setOnClickListener(new NegativeButtonListener(dialogClickInterface, buttonId, this));
        DialogHolder.getDialog().setOnKeyListener(new DialogKeyListener());

        DialogHolder.getDialog().show();
    }

    /**
     * Static accessor for the shared dialog field; it returns null until show has run at least
     * once.
     */
    public static final class DialogHolder {
        public static Dialog getDialog() {
            return dialog;
        }
    }

}
