/*
 * Supplies activity-level dependencies. Each screen's inject method writes one value, fetched from
 * the app-wide component's injectedDependencyProvider, into that activity's injectedDependency
 * field. getHiltInternalFactoryFactory gathers a fixed list of view model class names into a
 * read-only set and pairs it with a ViewModelProviderFactory built from the app-wide and
 * activity-retained components. fragmentComponentBuilder passes those two components plus this one
 * down to a new ViewModelComponent. The three fields are set at construction and only read
 * afterwards, so no method depends on another having run first.
 */
package app.injection;

import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import com.garnolio.icommunity.presentation.base.BaseActivity;
import com.garnolio.icommunity.presentation.common.activities.pdf_preview.PdfPreviewActivity;
import com.garnolio.icommunity.presentation.ui.authentication.AuthenticationActivity;
import com.garnolio.icommunity.presentation.ui.beach_pass.BeachPassActivity;
import com.garnolio.icommunity.presentation.ui.bills.BillsActivity;
import com.garnolio.icommunity.presentation.ui.community_info.CommunityInfoActivity;
import com.garnolio.icommunity.presentation.ui.complaints.ComplaintsActivity;
import com.garnolio.icommunity.presentation.ui.discover.DiscoverActivity;
import com.garnolio.icommunity.presentation.ui.gate_notification.GateNotificationActivity;
import com.garnolio.icommunity.presentation.ui.gate_pass.GatePassActivity;
import com.garnolio.icommunity.presentation.ui.help_center.HelpCenterActivity;
import com.garnolio.icommunity.presentation.ui.identity_badge.IdentityBadgeActivity;
import com.garnolio.icommunity.presentation.ui.main.MainActivity;
import com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details.PostDetailsActivity;
import com.garnolio.icommunity.presentation.ui.main.option_menu.notifications.NotificationsActivity;
import com.garnolio.icommunity.presentation.ui.manage_properties.ManagePropertiesActivity;
import com.garnolio.icommunity.presentation.ui.manage_users.ManageUsersActivity;
import com.garnolio.icommunity.presentation.ui.payment_plan.PaymentPlanActivity;
import com.garnolio.icommunity.presentation.ui.profile.ProfileActivity;
import com.garnolio.icommunity.presentation.ui.public_area.PublicAreaActivity;
import com.garnolio.icommunity.presentation.ui.public_area_emaar.PublicAreaEmaarActivity;
import com.garnolio.icommunity.presentation.ui.requests_and_permissions.RequestsActivity;
import com.garnolio.icommunity.presentation.ui.reservations.ReservationsActivity;
import com.garnolio.icommunity.presentation.ui.services.ServicesActivity;
import com.garnolio.icommunity.presentation.ui.splash.SplashActivity;
import com.garnolio.icommunity.presentation.ui.truck_permits.TruckPermitsActivity;
import com.garnolio.icommunity.presentation.ui.utilities.UtilitiesActivity;
import com.garnolio.icommunity.presentation.ui.violations.ViolationsActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps no providers of its own: the inject methods read appComponent, and every builder it
 * returns is made from appComponent, serviceModule and this instance.
 */
public final class ActivityComponent extends AppComponent {
   /**
    * Holds this same instance in a final field; fragmentComponentBuilder passes it on, so each
    * ViewModelComponent keeps a link back to the activity component that created it.
    */
   public final ActivityComponent self = this;
   /**
    * The app-wide component; every inject method reads its injectedDependencyProvider, and it is
    * also forwarded to each ViewModelComponent and ViewModelProviderFactory built here.
    */
   public final SingletonComponentImpl appComponent;
   /**
    * The activity-retained component this one was created under; no inject method reads it, and it
    * is only forwarded to ViewModelComponent and to ViewModelProviderFactory.
    */
   public final ActivityRetainedComponentImpl serviceModule;

   /**
    * Stores both references without checking them; a null appComponent would surface only as a
    * NullPointerException on the first inject call, and a null serviceModule would be forwarded
    * unchanged to the builders created later.
    */
   public ActivityComponent(SingletonComponentImpl appComponent, ActivityRetainedComponentImpl serviceModule) {
      this.appComponent = appComponent;
      this.serviceModule = serviceModule;
   }

   /**
    * Writes the result of one get on the app-wide provider into the activity's field, and every
    * inject method that takes an activity has this same single statement. What activities receive
    * is decided by that provider in SingletonComponentImpl, including whether they share one
    * instance or get fresh ones, not by anything in this class.
    */
   @Override
   public final void injectPdfPreviewActivity(PdfPreviewActivity activity) {
      activity.injectedDependency = this.appComponent.injectedDependencyProvider.get();
   }

   /**
    * The field is written on the object passed in, so the activity must already exist when this
    * runs; nothing is created here besides what the provider returns.
    */
   @Override
   public final void injectProfileActivity(ProfileActivity activity) {
      activity.injectedDependency = this.appComponent.injectedDependencyProvider.get();
   }

   /**
    * With a null activity, Java evaluates the provider's get first and only then throws a
    * NullPointerException at the field write, so the provider still runs once.
    */
   @Override
   public final void injectNotificationsActivity(NotificationsActivity activity) {
      activity.injectedDependency = this.appComponent.injectedDependencyProvider.get();
   }

   @Override
   public final void injectPostDetailsActivity(PostDetailsActivity activity) {
      activity.injectedDependency = this.appComponent.injectedDependencyProvider.get();
   }

   /**
    * Builds a new ViewModelComponent on each call, handing it appComponent, serviceModule and
    * self; that class keeps only appComponent and this activity component, so the
    * activity-retained reference is dropped there.
    */
   @Override
   public final ViewModelComponent fragmentComponentBuilder() { return new ViewModelComponent(this.appComponent, this.serviceModule, this.self);}

   @Override
   public final void injectReservationsActivity(ReservationsActivity activity) {
      activity.injectedDependency = this.appComponent.injectedDependencyProvider.get();
   }

   @Override
   public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Holds fully qualified class names as plain strings; entries are compared as whole strings,
      // so any difference in package or letter case makes a separate entry.
      ArrayList<String> builder = new ArrayList<>();
      // The first four names go in one by one before the grouped calls; their order matters only
      // within this list, since the HashSet built later keeps no order.
      builder.add("com.garnolio.icommunity.presentation.common.activities.accept_payment.AcceptPaymentViewModel");
      builder.add("com.garnolio.icommunity.presentation.ui.authentication.account_setup.AccountSetupViewModel");
      builder.add("com.garnolio.icommunity.presentation.ui.authentication.add_community_dorra.AddCommunityDorraViewModel");
      builder.add("com.garnolio.icommunity.presentation.ui.authentication.add_community_emaar.AddCommunityEmaarViewModel");
      // Each Collections.addAll call appends four names to builder, the same result as four builder.add calls.
      // The four single builder.add calls, two at the start and two at the end, bring the total to 4
      // + 24×4 = 100 names.
      Collections.addAll(
         builder,
         "com.garnolio.icommunity.presentation.ui.manage_properties.add_community_emaar.AddCommunityEmaarViewModel",
         "com.garnolio.icommunity.presentation.ui.authentication.add_community_district.AddCommunityViewModel",
         "com.garnolio.icommunity.presentation.ui.authentication.contact_us.add_community.AddCommunityViewModel",
         "com.garnolio.icommunity.presentation.ui.manage_properties.add_community.AddCommunityViewModel"
      );
      // The two AddUnitViewModel names differ only by package, manage_properties versus profile,
      // and both survive into the set because HashSet compares the full strings.
      Collections.addAll(
         builder,
         "com.garnolio.icommunity.presentation.ui.authentication.add_family_member.AddFamilyMemberViewModel",
         "com.garnolio.icommunity.presentation.ui.manage_properties.add_unit.AddUnitViewModel",
         "com.garnolio.icommunity.presentation.ui.profile.add_unit.AddUnitViewModel",
         "com.garnolio.icommunity.presentation.ui.authentication.authentication_code.AuthenticationCodeViewModel"
      );

      Collections.addAll(
         builder,
         "com.garnolio.icommunity.presentation.ui.authentication.AuthenticationViewModel",
         "com.garnolio.icommunity.presentation.ui.authentication.auto_authentication_code.AutoAuthenticationCodeViewModel",
         "com.garnolio.icommunity.presentation.ui.beach_pass.listing.BeachPassesViewModel",
         "com.garnolio.icommunity.presentation.ui.bills.details.BillDetailsViewModel"
      );

      Collections.addAll(
         builder,
         "com.garnolio.icommunity.presentation.ui.bills.listing.BillsListingViewModel",
         "com.garnolio.icommunity.presentation.ui.discover.details.ZalvoTecDetailsViewModel",
         "com.garnolio.icommunity.presentation.ui.discover.favourite.ZalvoTecFavouriteViewModel",
         "com.garnolio.icommunity.presentation.ui.discover.listing.ZalvoTecViewModel"
      );

      Collections.addAll(
         builder,
         "com.garnolio.icommunity.presentation.ui.profile.change_language.ChangeLanguageViewModel",
         "com.garnolio.icommunity.presentation.ui.profile.change_password.ChangePasswordViewModel",
         "com.garnolio.icommunity.presentation.ui.community_info.community_info.CommunityInfoViewModel",
         "com.garnolio.icommunity.presentation.ui.main.community.communitySwitch.CommunitySwitchViewModel"
      );

      Collections.addAll(
         builder,
         "com.garnolio.icommunity.presentation.ui.complaints.ComplaintsViewModel",
         "com.garnolio.icommunity.presentation.ui.authentication.contact_us.ContactUsViewModel",
         "com.garnolio.icommunity.presentation.ui.reservations.courts_details.CourtDetailsViewModel",
         "com.garnolio.icommunity.presentation.ui.beach_pass.create_pass.CreateBeachPassViewModel"
      );

      Collections.addAll(
         builder,
         "com.garnolio.icommunity.presentation.ui.gate_notification.create_notification.CreateGateNotificationViewModel",
         "com.garnolio.icommunity.presentation.ui.gate_pass.create_pass.CreateGatePassViewModel",
         "com.garnolio.icommunity.presentation.ui.truck_permits.create_permit.CreatePermitViewModel",
         "com.garnolio.icommunity.presentation.ui.manage_users.delegates.DelegateViewModel"
      );

      // Both DiscoverViewModel names stay separate entries; only identical full strings would
      // collapse to one in the HashSet.
      Collections.addAll(
         builder,
         "com.garnolio.icommunity.presentation.ui.discover.DiscoverViewModel",
         "com.garnolio.icommunity.presentation.ui.main.bottom_navigation.discover.DiscoverViewModel",
         "com.garnolio.icommunity.presentation.ui.payment_plan.dorra_payment_plan.DorraPaymentPlanViewModel",
         "com.garnolio.icommunity.presentation.ui.authentication.forgot_email_emaar.ForgotEmailEmaarViewModel"
      );

      Collections.addAll(
         builder,
         "com.garnolio.icommunity.presentation.ui.authentication.forgot_email.ForgotEmailViewModel",
         "com.garnolio.icommunity.presentation.ui.authentication.forgot_password.ForgotPasswordViewModel",
         "com.garnolio.icommunity.presentation.ui.gate_notification.listing.GateNotificationsViewModel",
         "com.garnolio.icommunity.presentation.ui.gate_pass.listing.GatePassesViewModel"
      );

      Collections.addAll(
         builder,
         "com.garnolio.icommunity.presentation.ui.help_center.HelpCenterViewModel",
         "com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.emaar_home.HomeViewModel",
         "com.garnolio.icommunity.presentation.ui.identity_badge.IdentityBadgeViewModel",
         "com.garnolio.icommunity.presentation.common.activities.image_preview.ImagePreviewViewModel"
      );

      // This ImagePreviewViewModel under common.fragments is a different string from the one under
      // common.activities that closes the previous group, so both are kept.
      Collections.addAll(
         builder,
         "com.garnolio.icommunity.presentation.common.fragments.image_preview.ImagePreviewViewModel",
         "com.garnolio.icommunity.presentation.ui.reservations.info_details.InfoDetailsViewModel",
         "com.garnolio.icommunity.presentation.ui.manage_users.invite_household_member.InviteHouseholdMemberViewModel",
         "com.garnolio.icommunity.presentation.ui.manage_users.invite_tenant.InviteTenantViewModel"
      );

      Collections.addAll(
         builder,
         "com.garnolio.icommunity.presentation.ui.public_area_emaar.latest_launches.LatestLaunchesViewModel",
         "com.garnolio.icommunity.presentation.ui.authentication.login.LoginViewModel",
         "com.garnolio.icommunity.presentation.ui.main.MainViewModel",
         "com.garnolio.icommunity.presentation.ui.payment_plan.maintenance_payment_plan.MaintenancePaymentPlanViewModel"
      );

      Collections.addAll(
         builder,
         "com.garnolio.icommunity.presentation.ui.main.drawer.maintenance.MaintenanceViewModel",
         "com.garnolio.icommunity.presentation.ui.manage_properties.listing.ManagePropertiesViewModel",
         "com.garnolio.icommunity.presentation.ui.profile.manage_properties.ManagePropertiesViewModel",
         "com.garnolio.icommunity.presentation.ui.manage_users.bottom_sheet.ManageUserBottomSheetViewModel"
      );

      Collections.addAll(
         builder,
         "com.garnolio.icommunity.presentation.ui.manage_users.listing.ManageUsersViewModel",
         "com.garnolio.icommunity.presentation.ui.payment_plan.my_payment_plan.MyPaymentPlanViewModel",
         "com.garnolio.icommunity.presentation.common.fragments.noon_payment.NoonPaymentViewModel",
         "com.garnolio.icommunity.presentation.ui.main.option_menu.notifications.NotificationsViewModel"
      );

      Collections.addAll(
         builder,"com.garnolio.icommunity.presentation.common.activities.pdf_preview.PdfPreviewViewModel",
         "com.garnolio.icommunity.presentation.ui.truck_permits.permit_details.PermitDetailsViewModel",
         "com.garnolio.icommunity.presentation.ui.profile.personal_information.PersonalInformationViewModel",
         "com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_create.PostCreateViewModel"
      );

      Collections.addAll(
         builder, "com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_details.PostDetailsViewModel",
         "com.garnolio.icommunity.presentation.ui.profile.profile_view.ProfileViewModel",
         "com.garnolio.icommunity.presentation.ui.public_area_emaar.projects.ProjectsViewModel",
         "com.garnolio.icommunity.presentation.ui.payment_plan.property_payment_plan.PropertyPaymentPlanViewModel"
      );

      Collections.addAll(
         builder,
         "com.garnolio.icommunity.presentation.ui.authentication.contact_us.provide_service.ProvideServiceViewModel",
         "com.garnolio.icommunity.presentation.ui.public_area_emaar.home.PublicAreaHomeViewModel",
         "com.garnolio.icommunity.presentation.ui.public_area.PublicAreaViewModel",
         "com.garnolio.icommunity.presentation.ui.beach_pass.qr.QrViewModel"
      );

      // The gate_pass QrViewModel follows the beach_pass one that ends the previous group; their
      // packages differ, so the set keeps both.
      Collections.addAll(
         builder,
         "com.garnolio.icommunity.presentation.ui.gate_pass.qr.QrViewModel",
         "com.garnolio.icommunity.presentation.ui.authentication.register_for_invited_users.RegisterForInvitedUserViewModel",
         "com.garnolio.icommunity.presentation.ui.authentication.register_dorra_owner_id.RegisterOwnerIdViewModel",
         "com.garnolio.icommunity.presentation.ui.authentication.register_dorra_owner_info.RegisterOwnerInfoViewModel"
      );

      // Three RegisterOwnerInfoViewModel names, one at the end of the previous group and two here,
      // differ only in their package and count as three entries.
      Collections.addAll(
         builder,
         "com.garnolio.icommunity.presentation.ui.authentication.register_emaar_owner_info.RegisterOwnerInfoViewModel",
         "com.garnolio.icommunity.presentation.ui.authentication.register_owner_info.RegisterOwnerInfoViewModel",
         "com.garnolio.icommunity.presentation.ui.authentication.register_type.RegisterTypeViewModel",
         "com.garnolio.icommunity.presentation.ui.requests_and_permissions.tabs_view.RequestsAndPermissionsViewModel"
      );

      Collections.addAll(
         builder,
         "com.garnolio.icommunity.presentation.ui.requests_and_permissions.request_details.RequestsViewDetailsModel",
         "com.garnolio.icommunity.presentation.ui.requests_and_permissions.RequestsViewModel",
         "com.garnolio.icommunity.presentation.ui.reservations.reservation_home.ReservationHomeViewModel",
         "com.garnolio.icommunity.presentation.ui.reservations.schedule_details.ReservationViewModel"
      );

      // The two ServicesViewModel names come from main.bottom_navigation.services and ui.services
      // and remain two separate entries.
      Collections.addAll(
         builder,
         "com.garnolio.icommunity.presentation.ui.main.bottom_navigation.services.ServicesViewModel",
         "com.garnolio.icommunity.presentation.ui.services.ServicesViewModel",
         "com.garnolio.icommunity.presentation.ui.authentication.set_profile_picture.SetProfilePictureViewModel",
         "com.garnolio.icommunity.presentation.ui.main.bottom_navigation.shop.ShopViewModel"
      );

      Collections.addAll(
         builder,
         "com.garnolio.icommunity.presentation.ui.splash.SplashViewModel",
         "com.garnolio.icommunity.presentation.ui.authentication.contact_us.technical_support.TechnicalSupportViewModel",
         "com.garnolio.icommunity.presentation.common.fragments.text_preview.TextPreviewViewModel",
         "com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.home_timeline.timeline.TimelineViewModel"
      );

      Collections.addAll(
         builder,
         "com.garnolio.icommunity.presentation.ui.truck_permits.truck_permits_home.TruckPermitsHomeViewModel",
         "com.garnolio.icommunity.presentation.ui.utilities.categories.UtilitiesCategoriesViewModel",
         "com.garnolio.icommunity.presentation.ui.utilities.balance.UtilityBalanceViewModel",
         "com.garnolio.icommunity.presentation.ui.utilities.bills.UtilityBillsViewModel"
      );

      Collections.addAll(
         builder,
         "com.garnolio.icommunity.presentation.common.activities.valu_payment.ValuPaymentViewModel",
         "com.garnolio.icommunity.presentation.ui.main.community.verifyCommunity.VerifyCommunityViewModel",
         "com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.view_likes.ViewLikesViewModel",
         "com.garnolio.icommunity.presentation.ui.violations.details.ViolationDetailsViewModel"
      );

      // The last two names are appended singly after the 24 grouped calls: four single adds at the
      // start, 24 groups of four and these two give 4 + 96 + 2 = 102 strings in builder.
      builder.add("com.garnolio.icommunity.presentation.ui.violations.listing.ViolationsListingViewModel");
      builder.add("com.garnolio.icommunity.presentation.ui.violations.ViolationsViewModel");
      // builder is the list every builder.add call and each Collections.addAll group appended to, in call
      // order. It is read here only after the last name has gone in, so adding a name below this
      // line would leave it out of the set.
      List viewModelClasses = builder;
      // Raw types mean the compiler does not check element types here; every element added above
      // is a String, so the set holds only strings.
      Set set;
      // Each branch yields a set that cannot be changed: Collections.emptySet for no names,
      // Collections.singleton for exactly one, and an unmodifiable view otherwise. With the 102
      // names above, the size is neither 0 nor 1, so the third branch runs.
      if (viewModelClasses.isEmpty()) {
         set = Collections.emptySet();
      } else if (viewModelClasses.size() == 1) {
         set = Collections.singleton(viewModelClasses.get(0));
      } else {
         // new HashSet copies the list, so later changes to builder would not reach the set, and
         // the unmodifiable wrapper makes add or remove on it throw UnsupportedOperationException.
         // Any repeated string would be kept once, so the set can be smaller than the list.
         set = Collections.unmodifiableSet(new HashSet(viewModelClasses));
      }

      // Copies the fields into locals; they are the same final references, so the factory receives
      // exactly the two components this activity component was built with.
      ActivityRetainedComponentImpl serviceModule = this.serviceModule;
      SingletonComponentImpl appComponent = this.appComponent;
      // Created fresh on each call from the app-wide and activity-retained components only; unlike
      // fragmentComponentBuilder, this factory is not given this activity component.
      ViewModelComponentBuilder factoryFunction = new ViewModelProviderFactory(appComponent, serviceModule);
      // Passes the read-only name set and the new factory to the InternalFactoryFactory creator
      // and returns its result unchanged.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(set, factoryFunction);
   }

   /**
    * If the provider's get throws, the exception leaves this method before the assignment, so the
    * field keeps whatever value it had before.
    */
   @Override
   public final void injectSplashActivity(SplashActivity activity) {
      activity.injectedDependency = this.appComponent.injectedDependencyProvider.get();
   }

   @Override
   public final void injectViolationsActivity(ViolationsActivity activity) {
      activity.injectedDependency = this.appComponent.injectedDependencyProvider.get();
   }

   @Override
   public final void injectPublicAreaActivity(PublicAreaActivity activity) {
      activity.injectedDependency = this.appComponent.injectedDependencyProvider.get();
   }

   @Override
   public final void injectGatePassActivity(GatePassActivity activity) {
      activity.injectedDependency = this.appComponent.injectedDependencyProvider.get();
   }

   @Override
   public final void injectGateNotificationActivity(GateNotificationActivity activity) {
      activity.injectedDependency = this.appComponent.injectedDependencyProvider.get();
   }

   @Override
   public final void injectComplaintsActivity(ComplaintsActivity activity) {
      activity.injectedDependency = this.appComponent.injectedDependencyProvider.get();
   }

   @Override
   public final void injectCommunityInfoActivity(CommunityInfoActivity activity) {
      activity.injectedDependency = this.appComponent.injectedDependencyProvider.get();
   }

   @Override
   public final void injectNothingFirst() {

   }

   @Override
   public final void injectManageUsersActivity(ManageUsersActivity activity) {
      activity.injectedDependency = this.appComponent.injectedDependencyProvider.get();
   }

   @Override
   public final void injectPaymentPlanActivity(PaymentPlanActivity activity) {
      activity.injectedDependency = this.appComponent.injectedDependencyProvider.get();
   }

   @Override
   public final void injectPublicAreaEmaarActivity(PublicAreaEmaarActivity activity) {
      activity.injectedDependency = this.appComponent.injectedDependencyProvider.get();
   }

   @Override
   public final void injectUtilitiesActivity(UtilitiesActivity activity) {
      activity.injectedDependency = this.appComponent.injectedDependencyProvider.get();
   }

   /**
    * Named inject rather than following the screen-named pattern, yet it performs the same single
    * assignment as the other activity methods.
    */
   @Override
   public final void inject(AuthenticationActivity activity) {
      activity.injectedDependency = this.appComponent.injectedDependencyProvider.get();
   }

   /**
    * Takes BaseActivity, so any activity of that type can be passed here and receives a value from
    * the same provider as the screen-specific methods use.
    */
   @Override
   public final void injectActivity(BaseActivity activity) {
      activity.injectedDependency = this.appComponent.injectedDependencyProvider.get();
   }

   @Override
   public final void injectManagePropertiesActivity(ManagePropertiesActivity activity) {
      activity.injectedDependency = this.appComponent.injectedDependencyProvider.get();
   }

   @Override
   public final void injectDiscoverActivity(DiscoverActivity activity) {
      activity.injectedDependency = this.appComponent.injectedDependencyProvider.get();
   }

   @Override
   public final void injectServicesActivity(ServicesActivity activity) {
      activity.injectedDependency = this.appComponent.injectedDependencyProvider.get();
   }

   @Override
   public final void inject() {

   }

   @Override
   public final void injectHelpCenterActivity(HelpCenterActivity activity) {
      activity.injectedDependency = this.appComponent.injectedDependencyProvider.get();
   }

   @Override
   public final void injectBillsActivity(BillsActivity activity) {
      activity.injectedDependency = this.appComponent.injectedDependencyProvider.get();
   }

   @Override
   public final void injectRequestsActivity(RequestsActivity activity) {
      activity.injectedDependency = this.appComponent.injectedDependencyProvider.get();
   }

   @Override
   public final void injectBeachPassActivity(BeachPassActivity activity) {
      activity.injectedDependency = this.appComponent.injectedDependencyProvider.get();
   }

   /**
    * This component changes no state of its own while injecting, so the same instance can handle
    * this call and the calls for other activities in any order.
    */
   @Override
   public final void injectMainActivity(MainActivity activity) {
      activity.injectedDependency = this.appComponent.injectedDependencyProvider.get();
   }

   @Override
   public final void injectTruckPermitsActivity(TruckPermitsActivity activity) {
      activity.injectedDependency = this.appComponent.injectedDependencyProvider.get();
   }

   /**
    * Like the others, this method returns nothing; failure shows only as an exception from the
    * provider's get or from a null activity argument.
    */
   @Override
   public final void injectIdentityBadgeActivity(IdentityBadgeActivity activity) {
      activity.injectedDependency = this.appComponent.injectedDependencyProvider.get();
   }
}
