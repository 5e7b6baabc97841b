/*
 * Declares the one call that injects a MaintenancePaymentPlanFragment, which is passed in as its
 * only argument.
 */
package app.maintenancepayment;

import com.garnolio.icommunity.presentation.ui.payment_plan.maintenance_payment_plan.MaintenancePaymentPlanFragment;

public interface MaintenancePaymentPlanFragmentInjector {
  void injectMaintenancePaymentPlanFragment(MaintenancePaymentPlanFragment maintenancePaymentPlanFragment);

}
