/*
 * Fragment-level injector: every inject method that takes a fragment hands it to one helper, which
 * sets its baseApplication field to the application held by the app-wide component. The view model
 * factory is not built here but taken from the activity component. Both components come in through
 * the constructor and are only read afterwards, so the class keeps no state of its own. The inject
 * overloads differ only in parameter type, the compiler picks one from the argument's declared
 * type, and all of them do the same work.
 */
package app.injection;

import androidx.fragment.app.Fragment;

import com.garnolio.icommunity.presentation.base.BaseFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Fragment-level component: fills the injected field of each fragment built on BaseFragment and
 * hands out the activity's view model factory. It holds the app-wide and activity components
 * passed in at construction.
 */
public final class FragmentComponentImpl extends FragmentComponent implements
        app.addcommunity.AddCommunityEmaarFragmentInjector, app.properties.ManagePropertiesInjector, app.beachpass.qr.QrFragmentInjector, app.invitehousehold.InviteHouseholdMemberInjector, registerownerinfo.RegisterOwnerInfoFragmentInjector {
   /**
    * Source of the application instance that each injected fragment receives.
    */
   public final SingletonComponentImpl appComponent;
   /**
    * Only used to forward the view model factory request.
    */
   public final ActivityComponent activityComponent;

   /**
    * Neither argument is checked for null; a null appComponent fails at the first inject of a
    * BaseFragment, and a null activityComponent fails at the first factory request.
    */
   public FragmentComponentImpl(SingletonComponentImpl appComponent, ActivityComponent activityComponent) {
      this.appComponent = appComponent;
      this.activityComponent = activityComponent;
   }

   /**
    * Sets baseApplication only when the fragment is a BaseFragment; any other fragment, and null,
    * is left unchanged because instanceof is false for both. The provider returns the same
    * application object on each call, so every fragment gets that one instance.
    */
   private void injectBaseFragment(Fragment fragment) {
      if (fragment instanceof BaseFragment) {
         ((BaseFragment) fragment).baseApplication = this.appComponent.injectedDependencyProvider.get();
      }
   }

   /**
    * The parameter is already a BaseFragment, so the helper's type check passes for every non-null
    * argument.
    */
   @Override
   public final void injectFragment(BaseFragment fragment) {
      this.injectBaseFragment(fragment);
   }

   /**
    * Delegates, so a fragment's view model factory comes from the activity component this instance
    * was built with.
    */
   @Override
   public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return this.activityComponent.getHiltInternalFactoryFactory();
   }

   /**
    * This and every later inject overload only call the helper, so none differs in effect; whether
    * a field gets set depends only on whether the class extends BaseFragment.
    */
   @Override
   public final void inject(com.garnolio.icommunity.presentation.ui.manage_properties.add_unit.AddUnitFragment fragment) {
      this.injectBaseFragment(fragment);
   }

   @Override
   public final void inject(com.garnolio.icommunity.presentation.ui.requests_and_permissions.attachments.AttachmentsFragment fragment) {
      this.injectBaseFragment(fragment);
   }

   @Override
   public final void inject(com.garnolio.icommunity.presentation.ui.beach_pass.create_pass.CreateBeachPassFragment fragment) {
      this.injectBaseFragment(fragment);
   }

   @Override
   public final void inject(com.garnolio.icommunity.presentation.ui.beach_pass.listing.BeachPassesFragment fragment) {
      this.injectBaseFragment(fragment);
   }

   @Override
   public final void injectChangePasswordFragment(com.garnolio.icommunity.presentation.ui.profile.change_password.ChangePasswordFragment fragment) {
      this.injectBaseFragment(fragment);
   }

   @Override
   public final void injectCommunityInfoFragment(com.garnolio.icommunity.presentation.ui.community_info.community_info.CommunityInfoFragment fragment) {
      this.injectBaseFragment(fragment);
   }

   @Override
   public final void inject(com.garnolio.icommunity.presentation.ui.complaints.tabs_view.ComplaintsFragment fragment) {
      this.injectBaseFragment(fragment);
   }

   @Override
   public final void injectCreateGatePassFragment(com.garnolio.icommunity.presentation.ui.gate_pass.create_pass.CreateGatePassFragment fragment) {
      this.injectBaseFragment(fragment);
   }

   @Override
   public final void inject(com.garnolio.icommunity.presentation.ui.manage_users.delegates.DelegateFragment fragment) {
      this.injectBaseFragment(fragment);
   }

   @Override
   public final void injectDiscoverFragment(com.garnolio.icommunity.presentation.ui.main.bottom_navigation.discover.DiscoverFragment fragment) {
      this.injectBaseFragment(fragment);
   }

   @Override
   public final void injectAddFamilyMemberFragment(com.garnolio.icommunity.presentation.ui.authentication.add_family_member.AddFamilyMemberFragment fragment) {
      this.injectBaseFragment(fragment);
   }

   @Override
   public final void inject(com.garnolio.icommunity.presentation.ui.authentication.forgot_email.ForgotEmailFragment fragment) {
      this.injectBaseFragment(fragment);
   }

   @Override
   public final void injectCreateGateNotificationFragment(com.garnolio.icommunity.presentation.ui.gate_notification.create_notification.CreateGateNotificationFragment fragment) {
      this.injectBaseFragment(fragment);
   }

   @Override
   public final void inject(com.garnolio.icommunity.presentation.ui.gate_pass.listing.GatePassesFragment fragment) {
      this.injectBaseFragment(fragment);
   }

   @Override
   public final void injectImagePreviewFragment(com.garnolio.icommunity.presentation.common.fragments.image_preview.ImagePreviewFragment fragment) {
      this.injectBaseFragment(fragment);
   }

   /**
    * Takes no fragment, so unlike its neighbours it has nothing to set and does nothing.
    */
   @Override
   public final void injectViewLikesFragment() {
   }

   @Override
   public final void inject(com.garnolio.icommunity.presentation.ui.discover.deals.ZalvoTecDealsFragment fragment) {
      this.injectBaseFragment(fragment);
   }

   @Override
   public final void injectZalvoTecDetailsFragment(com.garnolio.icommunity.presentation.ui.discover.details.ZalvoTecDetailsFragment fragment) {
      this.injectBaseFragment(fragment);
   }

   /**
    * A second class named ManagePropertiesFragment, from another package, goes through the plain
    * inject overload further down; both paths do the same work.
    */
   @Override
   public final void injectManageProperties(com.garnolio.icommunity.presentation.ui.manage_properties.listing.ManagePropertiesFragment fragment) {
      this.injectBaseFragment(fragment);
   }

   @Override
   public final void injectNotificationsFragment(com.garnolio.icommunity.presentation.ui.main.option_menu.notifications.NotificationsFragment fragment) {
      this.injectBaseFragment(fragment);
   }

   /**
    * Shares its name with the method at the end of this class; the two are told apart only by the
    * package of their parameter's class.
    */
   @Override
   public final void injectRegisterOwnerInfoFragment(com.garnolio.icommunity.presentation.ui.authentication.register_owner_info.RegisterOwnerInfoFragment fragment) {
      this.injectBaseFragment(fragment);
   }

   @Override
   public final void injectMaintenancePaymentPlanFragment(com.garnolio.icommunity.presentation.ui.payment_plan.maintenance_payment_plan.MaintenancePaymentPlanFragment fragment) {
      this.injectBaseFragment(fragment);
   }

   @Override
   public final void inject(com.garnolio.icommunity.presentation.ui.requests_and_permissions.tabs_view.RequestsAndPermissionsFragment fragment) {
      this.injectBaseFragment(fragment);
   }

   @Override
   public final void injectPersonalInformationFragment(com.garnolio.icommunity.presentation.ui.profile.personal_information.PersonalInformationFragment fragment) {
      this.injectBaseFragment(fragment);
   }

   @Override
   public final void injectSetProfilePicture(com.garnolio.icommunity.presentation.ui.authentication.set_profile_picture.SetProfilePictureFragment fragment) {
      this.injectBaseFragment(fragment);
   }

   @Override
   public final void inject(com.garnolio.icommunity.presentation.ui.authentication.contact_us.provide_service.ProvideServiceFragment fragment) {
      this.injectBaseFragment(fragment);
   }

   @Override
   public final void injectPublicAreaHomeFragment(com.garnolio.icommunity.presentation.ui.public_area_emaar.home.PublicAreaHomeFragment fragment) {
      this.injectBaseFragment(fragment);
   }

   /**
    * Takes the gate pass QrFragment; the beach pass QrFragment goes through the plain inject
    * overload below, and both paths set the same field.
    */
   @Override
   public final void injectQrFragment(com.garnolio.icommunity.presentation.ui.gate_pass.qr.QrFragment fragment) {
      this.injectBaseFragment(fragment);
   }

   @Override
   public final void inject(com.garnolio.icommunity.presentation.ui.authentication.register_type.RegisterTypeFragment fragment) {
      this.injectBaseFragment(fragment);
   }

   @Override
   public final void inject(com.garnolio.icommunity.presentation.ui.main.bottom_navigation.services.ServiceFragment fragment) {
      this.injectBaseFragment(fragment);
   }

   @Override
   public final void injectShopFragment(com.garnolio.icommunity.presentation.ui.main.bottom_navigation.shop.ShopFragment fragment) {
      this.injectBaseFragment(fragment);
   }

   @Override
   public final void injectTechnicalSupportFragment(com.garnolio.icommunity.presentation.ui.authentication.contact_us.technical_support.TechnicalSupportFragment fragment) {
      this.injectBaseFragment(fragment);
   }

   @Override
   public final void injectUtilityBillsFragment(com.garnolio.icommunity.presentation.ui.utilities.bills.UtilityBillsFragment fragment) {
      this.injectBaseFragment(fragment);
   }

   /**
    * Like every other method here, it fills only the BaseFragment field; this component sets no
    * other field on the fragment.
    */
   @Override
   public final void injectAddCommunityEmaarFragment(com.garnolio.icommunity.presentation.ui.manage_properties.add_community_emaar.AddCommunityEmaarFragment fragment) {
      this.injectBaseFragment(fragment);
   }

   @Override
   public final void inject(com.garnolio.icommunity.presentation.ui.profile.manage_properties.ManagePropertiesFragment fragment) {
      this.injectBaseFragment(fragment);
   }

   /**
    * Overload for the beach pass QrFragment, a different class from the one taken by
    * injectQrFragment.
    */
   @Override
   public final void inject(com.garnolio.icommunity.presentation.ui.beach_pass.qr.QrFragment fragment) {
      this.injectBaseFragment(fragment);
   }

   @Override
   public final void inject(com.garnolio.icommunity.presentation.ui.manage_users.invite_household_member.InviteHouseholdMemberFragment fragment) {
      this.injectBaseFragment(fragment);
   }

   /**
    * Overload of the earlier injectRegisterOwnerInfoFragment for a same-named class in another
    * package; the argument's declared type selects which runs, though both do the same.
    */
   @Override
   public final void injectRegisterOwnerInfoFragment(com.garnolio.icommunity.presentation.ui.authentication.register_dorra_owner_info.RegisterOwnerInfoFragment fragment) {
      this.injectBaseFragment(fragment);
   }
}
