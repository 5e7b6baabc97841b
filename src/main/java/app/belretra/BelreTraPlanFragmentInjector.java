package app.belretra;

import com.garnolio.icommunity.presentation.ui.payment_plan.maintenance_payment_plan.BelreTraPlanFragment;

/**
 * Implemented by the dependency component to fill this fragment's injected fields.
 */
public interface BelreTraPlanFragmentInjector {
  void injectBelreTraPlanFragment(BelreTraPlanFragment belreTraPlanFragment);

}
