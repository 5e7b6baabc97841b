/*
 * Declares the activity-scoped Hilt component as one abstract class that takes on the base
 * injectActivity method, each screen's activity injector interface, and Hilt's entry points for
 * default view model factories and for building fragment components. The class is abstract and its
 * body is empty, so a concrete subclass must supply the methods these interfaces require. Marking
 * it GeneratedComponent and extending Hilt's ActivityComponent place it in Hilt's activity scope.
 */
package app.injection;

import app.bills.BillsActivityInjector;
import app.zalvotec.ZalvoTecActivityInjector;
import app.classifieds.ClassifiedsActivityInjector;
import app.community.CommunityActivityInjector;
import app.complaintdetails.ComplaintDetailsActivityInjector;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import app.ui.discover.DiscoverActivityInjector;
import app.editprofile.EditProfileActivityInjector;
import app.emergency.EmergencyActivityInjector;
import app.facilitybooking.FacilityBookingActivityInjector;
import app.gatepass.GatePassActivityInjector;
import app.guests.GuestsActivityInjector;
import app.home.HomeActivityInjector;
import app.services.ServicesActivityInjector;
import app.imagepreview.ImagePreviewInjector;
import app.authentication.AuthenticationInjector;
import app.main.MainActivityInjector;
import dagger.hilt.internal.GeneratedComponent;
import app.meters.MetersActivityInjector;
import notifications.NotificationsActivityInjector;
import app.onboarding.OnboardingActivityInjector;
import app.parking.ParkingActivityInjector;
import app.payments.PaymentsActivityInjector;
import app.profile.ProfileActivityInjector;
import app.properties.PropertiesActivityInjector;
import app.registration.RegistrationActivityInjector;
import app.requests.RequestsActivityInjector;
import app.search.SearchActivityInjector;
import app.splash.SplashActivityInjector;
import app.utilities.UtilitiesActivityInjector;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import app.wallet.WalletActivityInjector;

/**
 * Adding a screen's injector to this list exposes that screen's injection method from the activity
 * component, and removing one drops it from this type. Hilt's ActivityComponent is written with
 * its full package name to keep it apart from the ActivityComponent class used in this package.
 */
public abstract class AppComponent implements ActivityInjector, ImagePreviewInjector, AuthenticationInjector,
        SplashActivityInjector, OnboardingActivityInjector, RegistrationActivityInjector,
        FacilityBookingActivityInjector, ClassifiedsActivityInjector, CommunityActivityInjector,
        ComplaintDetailsActivityInjector, ZalvoTecActivityInjector, DiscoverActivityInjector,
        GatePassActivityInjector, GuestsActivityInjector, EmergencyActivityInjector, HomeActivityInjector,
        NotificationsActivityInjector, MainActivityInjector, PropertiesActivityInjector,
        PaymentsActivityInjector, WalletActivityInjector, ProfileActivityInjector, EditProfileActivityInjector,
        RequestsActivityInjector, SearchActivityInjector,
        ServicesActivityInjector, UtilitiesActivityInjector, MetersActivityInjector, BillsActivityInjector,
        ParkingActivityInjector, DefaultViewModelFactories.ActivityEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent,
        dagger.hilt.android.components.ActivityComponent {
}
