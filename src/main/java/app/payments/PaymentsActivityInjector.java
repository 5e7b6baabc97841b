package app.payments;

import com.garnolio.icommunity.presentation.ui.payment_plan.PaymentPlanActivity;

/**
 * The object returned by generatedComponent() is cast to this to inject a PaymentPlanActivity.
 */
public interface PaymentsActivityInjector {

    /**
     * Fills the given activity's injected fields from the activity component.
     */
    void injectPaymentPlanActivity(PaymentPlanActivity activity);
}
