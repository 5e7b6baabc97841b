package payment

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.os.bundleOf
import com.garnolio.icommunity.presentation.common.activities.valu_payment.ValuPaymentActivity
import com.garnolio.icommunity.utils.CallBackType

/**
 * Opens the instalment (valU) payment page of an iframe url in ValuPaymentActivity and reduces its
 * result to success or failure.
 */
class IframePaymentContract : ActivityResultContract<String, CallBackType>() {

    /**
     * The url is put under the "args" extra key, so the activity has to read that same key to find
     * it.
     */
    override fun createIntent(context: Context, input: String): Intent =
        Intent(context, ValuPaymentActivity::class.java).putExtras(bundleOf("args" to input))

    /**
     * Every result other than RESULT_OK, a cancel included, counts as FAIL, and the returned
     * intent is ignored.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): CallBackType =
        if (resultCode == Activity.RESULT_OK) CallBackType.SUCCESS else CallBackType.FAIL
}
