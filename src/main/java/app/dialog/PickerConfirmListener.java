/*
 * Adapts a Kotlin one-argument function to a Material picker's confirm listener. The picker's
 * selection object is handed to the function as it is, and the function's return value is ignored.
 */
package app.dialog;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import kotlin.jvm.functions.Function1;

public final class PickerConfirmListener implements MaterialPickerOnPositiveButtonClickListener {
    public final Function1 function;

    public PickerConfirmListener(Function1 function) {
        this.function = function;
    }

    @Override
    public final void onPositiveButtonClick(Object selection) {
        function.invoke(selection);
    }
}
