/*
 * Declares the fragment-scoped Hilt component as an abstract class that takes on the base
 * injectFragment method, each screen's fragment injector interface, and Hilt's default view model
 * factory entry point for fragments. The class is abstract and its body is empty, so it adds
 * nothing of its own, and a concrete subclass must supply the methods these interfaces require.
 * Extending Hilt's FragmentComponent and marking it GeneratedComponent place it in Hilt's fragment
 * scope. That scope sits below the activity component declared in AppComponent, which exposes the
 * fragment component builder entry point.
 */
package app.injection;

import app.about.AboutFragmentInjector;
import app.account.AccountFragmentInjector;
import app.activation.ActivationFragmentInjector;
import app.addcommunity.AddCommunityFragmentInjector;
import app.address.AddressFragmentInjector;
import app.addunit.AddUnitInjector;
import app.amenities.AmenitiesFragmentInjector;
import app.announcements.AnnouncementsFragmentInjector;
import app.approvals.ApprovalsFragmentInjector;
import app.imagepreview.AttachmentsInjector;
import app.auth.AuthFragmentInjector;
import app.banners.BannersFragmentInjector;
import beachpass.nav.BeachPassInjector;
import ui.beachpass.BeachPassesInjector;
import app.billhistory.BillHistoryFragmentInjector;
import app.billing.BillingFragmentInjector;
import app.bookings.BookingsFragmentInjector;
import app.calendar.CalendarFragmentInjector;
import app.cards.CardsFragmentInjector;
import app.cart.CartFragmentInjector;
import app.ui.changepassword.ChangePasswordFragmentInjector;
import app.chat.ChatFragmentInjector;
import app.checkout.CheckoutFragmentInjector;
import app.comments.CommentsFragmentInjector;
import app.communities.CommunitiesFragmentInjector;
import app.communityinfo.CommunityInfoFragmentInjector;
import app.complaints.ComplaintsInjector;
import app.consumption.ConsumptionFragmentInjector;
import app.contactus.ContactUsFragmentInjector;
import app.gatepass.CreateGatePassFragmentInjector;
import ui.manageusers.delegates.DelegateFragmentInjector;
import app.delegates.DelegatesFragmentInjector;
import app.deliveries.DeliveriesFragmentInjector;
import app.directory.DirectoryFragmentInjector;
import app.discover.DiscoverFragmentInjector;
import app.documents.DocumentsFragmentInjector;
import app.events.EventsFragmentInjector;
import app.explore.ExploreFragmentInjector;
import app.facilities.FacilitiesFragmentInjector;
import app.addfamilymember.AddFamilyMemberFragmentInjector;
import app.faq.FaqFragmentInjector;
import app.feed.FeedFragmentInjector;
import app.feedback.FeedbackFragmentInjector;
import app.forgotemail.ForgotEmailFragmentInjector;
import app.forgotpassword.ForgotPasswordFragmentInjector;
import gatenotification.CreateGateNotificationFragmentInjector;
import app.gatenotifications.GateNotificationsFragmentInjector;
import app.gatepass.GatePassesInjector;
import app.home.HomeFragmentInjector;
import imagepreview.ImagePreviewFragmentInjector;
import app.invoices.InvoicesFragmentInjector;
import app.ui.likes.ViewLikesComponentInjector;
import app.zalvotec.ZalvoTecDealsInjector;
import app.discover.details.ZalvoTecDetailsInjector;
import app.listings.ListingsFragmentInjector;
import app.maintenance.MaintenanceFragmentInjector;
import manageproperties.ManagePropertiesInjector;
import dagger.hilt.internal.GeneratedComponent;
import app.news.NewsFragmentInjector;
import app.newsdetails.NewsDetailsFragmentInjector;
import notifications.NotificationsFragmentInjector;
import app.notifications.NotificationSettingsFragmentInjector;
import app.offers.OffersFragmentInjector;
import app.orders.OrdersFragmentInjector;
import app.otp.OtpFragmentInjector;
import app.ownerdetails.RegisterOwnerDetailsFragmentInjector;
import app.registerowner.RegisterOwnerInfoFragmentInjector;
import app.maintenancepayment.MaintenancePaymentPlanFragmentInjector;
import ui.requests.services.RequestsAndPermissionsInjector;
import app.profile.information.PersonalInformationInjector;
import app.pets.PetsFragmentInjector;
import app.posts.PostsFragmentInjector;
import profilepicture.SetProfilePictureInjector;
import app.propertylist.PropertyListInjector;
import app.provideservice.ProvideServiceInjector;
import publicarea.PublicAreaHomeFragmentInjector;
import qrcode.QrFragmentInjector;
import app.reactions.ReactionsFragmentInjector;
import app.readings.ReadingsFragmentInjector;
import app.receipts.ReceiptsFragmentInjector;
import app.registertype.RegisterTypeInjector;
import app.requestdetails.RequestDetailsFragmentInjector;
import app.requesthistory.RequestHistoryFragmentInjector;
import app.residentinfo.ResidentInfoFragmentInjector;
import app.rules.RulesFragmentInjector;
import app.security.SecurityFragmentInjector;
import app.services.ServiceFragmentInjector;
import app.settings.SettingsFragmentInjector;
import app.shop.ShopFragmentInjector;
import app.signup.SignUpFragmentInjector;
import app.staff.StaffFragmentInjector;
import app.statements.StatementsFragmentInjector;
import app.support.SupportFragmentInjector;
import app.surveys.SurveysFragmentInjector;
import app.ui.techsupport.TechnicalSupportFragmentInjector;
import app.tenantinfo.TenantInfoFragmentInjector;
import app.terms.TermsFragmentInjector;
import app.tickets.TicketsFragmentInjector;
import app.transactions.TransactionsFragmentInjector;
import app.tutorials.TutorialsFragmentInjector;
import app.units.UnitsFragmentInjector;
import app.utilitybills.UtilityBillsFragmentInjector;
import app.vehicles.VehiclesFragmentInjector;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import app.visitors.VisitorDetailsFragmentInjector;
import app.visitors.VisitorsFragmentInjector;
import app.webview.WebViewFragmentInjector;
import app.workorders.WorkOrdersFragmentInjector;

/**
 * The order of the implemented interfaces has no effect; each one adds whatever methods it
 * declares. Supporting a new fragment screen therefore means adding its injector both here and to
 * the imports, some of which come from packages outside app. Two injectors that declare a method
 * with the same signature merge into a single method on this class. This class shares its simple
 * name with Hilt's FragmentComponent, which is why that type is written with its full package
 * name.
 */
public abstract class FragmentComponent implements FragmentInjector, ImagePreviewFragmentInjector,
        AccountFragmentInjector, AboutFragmentInjector, ActivationFragmentInjector, AddressFragmentInjector,
        AmenitiesFragmentInjector, AddFamilyMemberFragmentInjector, AnnouncementsFragmentInjector,
        ApprovalsFragmentInjector, AuthFragmentInjector, BannersFragmentInjector, ProvideServiceInjector,
        TechnicalSupportFragmentInjector, ForgotEmailFragmentInjector, ForgotPasswordFragmentInjector,
        OtpFragmentInjector, SignUpFragmentInjector, TermsFragmentInjector, RegisterOwnerInfoFragmentInjector,
        TenantInfoFragmentInjector, ResidentInfoFragmentInjector, RegisterOwnerDetailsFragmentInjector,
        RegisterTypeInjector, SetProfilePictureInjector, BeachPassInjector, BeachPassesInjector,
        BookingsFragmentInjector, CalendarFragmentInjector, ChatFragmentInjector, CommunityInfoFragmentInjector,
        EventsFragmentInjector, NewsFragmentInjector, NewsDetailsFragmentInjector, ComplaintsInjector,
        ZalvoTecDealsInjector, ZalvoTecDetailsInjector, ListingsFragmentInjector,
        OffersFragmentInjector, CreateGateNotificationFragmentInjector, GateNotificationsFragmentInjector,
        CreateGatePassFragmentInjector, GatePassesInjector, QrFragmentInjector, VisitorsFragmentInjector,
        VisitorDetailsFragmentInjector, DeliveriesFragmentInjector, DirectoryFragmentInjector,
        DocumentsFragmentInjector, ExploreFragmentInjector, DiscoverFragmentInjector, FeedFragmentInjector,
        PostsFragmentInjector, CommentsFragmentInjector, HomeFragmentInjector, ReactionsFragmentInjector,
        ViewLikesComponentInjector, ServiceFragmentInjector, ShopFragmentInjector, OrdersFragmentInjector,
        CheckoutFragmentInjector, NotificationSettingsFragmentInjector, NotificationsFragmentInjector,
        CommunitiesFragmentInjector, AddCommunityFragmentInjector, AddUnitInjector, ManagePropertiesInjector,
        UnitsFragmentInjector, DelegateFragmentInjector, DelegatesFragmentInjector, MaintenanceFragmentInjector,
        InvoicesFragmentInjector, ReceiptsFragmentInjector, MaintenancePaymentPlanFragmentInjector,
        StatementsFragmentInjector, CardsFragmentInjector, TransactionsFragmentInjector, CartFragmentInjector,
        ChangePasswordFragmentInjector, PropertyListInjector, PersonalInformationInjector,
        SettingsFragmentInjector, PublicAreaHomeFragmentInjector, FeedbackFragmentInjector,
        FacilitiesFragmentInjector, AttachmentsInjector, RequestHistoryFragmentInjector,
        WorkOrdersFragmentInjector, RequestDetailsFragmentInjector, RequestsAndPermissionsInjector,
        SurveysFragmentInjector, RulesFragmentInjector, SecurityFragmentInjector, StaffFragmentInjector,
        SupportFragmentInjector, FaqFragmentInjector, ContactUsFragmentInjector, TicketsFragmentInjector,
        TutorialsFragmentInjector, ReadingsFragmentInjector, ConsumptionFragmentInjector,
        BillingFragmentInjector, BillHistoryFragmentInjector, UtilityBillsFragmentInjector,
        VehiclesFragmentInjector, PetsFragmentInjector, WebViewFragmentInjector,
        DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent,
        dagger.hilt.android.components.FragmentComponent {}
