/*
 * Adapts the accept-payment screen to the Activity Result API. The input string goes to
 * AcceptPaymentActivity as an intent extra, and the screen's result code is mapped to SUCCESS or
 * FAIL.
 */
package app.contract.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.os.BundleKt;

import com.garnolio.icommunity.presentation.common.activities.accept_payment.AcceptPaymentActivity;
import com.garnolio.icommunity.utils.CallBackType;

import kotlin.Pair;

public final class AcceptPaymentContract extends ActivityResultContract<String, CallBackType> {

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, String input) {
        return new Intent(context, AcceptPaymentActivity.class).putExtras(
                BundleKt.bundleOf(
                        new Pair<>("args", input)
                )
        );
    }

    @Override
    public CallBackType parseResult(int resultCode, @Nullable Intent intent) {
        // Only RESULT_OK counts as success. RESULT_CANCELED, for example after Back, or any custom
        // code gives FAIL, and the returned intent is never read.
        if (resultCode == Activity.RESULT_OK) {
            return CallBackType.SUCCESS;
        } else {
            return CallBackType.FAIL;
        }
    }

}
