/*
 * App-wide dependency graph built around one application object. Three dependencies, the
 * preferences helper, the API service and the analytics logger, sit behind DoubleCheck providers,
 * so each is created on first request and then reused; every other method builds a new object on
 * each call and pulls the cached ones in where needed. The preferences helper is the root: the
 * HTTP client behind the API service, the analytics logger and many mappers and repositories read
 * it. Retained components reach this graph through the factory handed out by
 * retainedComponentBuilder.
 */
package app.injection;

import android.content.Context;

import app.analytics.AnalyticsLogger;
import app.mapper.ResponseMapper;

import com.garnolio.icommunity.manager.local.PreferenceHelper;
import com.garnolio.icommunity.manager.local.PreferenceUtils;
import com.garnolio.icommunity.manager.local.ResourceProvider;
import com.garnolio.icommunity.network.ApiService;
import com.garnolio.icommunity.network.HandleApiError;
import com.garnolio.icommunity.network.NetworkModule;
import com.garnolio.icommunity.presentation.base.BaseApplication;
import com.garnolio.icommunity.repository.authentication.AuthenticationRepositoryImpl;

import dagger.internal.DoubleCheck;

import datetime.DateAndTimeUtils;

import java.util.Collections;
import java.util.Set;

import javax.inject.Provider;

import networking.NetworkManager;

import repository.AuthRepository;

/**
 * App-wide component: one instance per application. It keeps the preferences, the HTTP stack and
 * the analytics logger as single instances and builds every other dependency on request.
 */
public final class SingletonComponentImpl extends AppSingletonComponent {
   /**
    * The one application object; context() and the application provider both return it.
    */
   public final BaseApplication application;
   public final SingletonComponentImpl self = this;
   /**
    * Needs no DoubleCheck: it returns the stored application, the same object on every call.
    */
   public final Provider<BaseApplication> injectedDependencyProvider;
   /**
    * DoubleCheck runs the lambda once, on the first get and under a lock, and returns that object
    * afterwards, so the whole app shares one PreferenceHelper.
    */
   public final Provider<PreferenceHelper> preferenceHelperProvider;
   public final Provider<ApiService> apiServiceProvider;
   public final Provider<AnalyticsLogger> analyticsLoggerProvider;

   /**
    * Nothing is built in the constructor: each lambda reads the provider fields only when get is
    * first called, so the order of these assignments does not matter as long as no get runs before
    * the constructor ends.
    */
   public SingletonComponentImpl(BaseApplication application) {
      this.application = application;
      this.injectedDependencyProvider = () -> this.application;
      this.preferenceHelperProvider = DoubleCheck.provider(
            () -> new PreferenceHelper(new PreferenceUtils(this.application)));
      // The OkHttp client, the Gson and the Retrofit instance are all created inside this one
      // cached lambda, so each exists once, made on the first apiService call; the client receives
      // the shared PreferenceHelper.
      this.apiServiceProvider = DoubleCheck.provider(() -> NetworkModule.INSTANCE.provideApiService(
            NetworkModule.INSTANCE.provideRetrofit(
                  NetworkModule.INSTANCE.provideOkHttpClient(this.preferenceHelper()),
                  NetworkModule.INSTANCE.provideGson(), NetworkModule.INSTANCE.baseUrl())));
      // Uses the same cached PreferenceHelper as the API client.
      this.analyticsLoggerProvider = DoubleCheck.provider(() -> new AnalyticsLogger(this.preferenceHelper()));
   }

   public final Context context() {
      return this.application;
   }

   public final PreferenceHelper preferenceHelper() {
      return this.preferenceHelperProvider.get();
   }

   /**
    * A new ResourceProvider on each call, each wrapping the same application context.
    */
   public final ResourceProvider resourceProvider() {
      return new ResourceProvider(this.context());
   }

   public final ApiService apiService() {
      return this.apiServiceProvider.get();
   }

   public final AnalyticsLogger analyticsLogger() {
      return this.analyticsLoggerProvider.get();
   }

   /**
    * A new NetworkManager on each call, over the same application context.
    */
   public final NetworkManager networkManager() {
      return new NetworkManager(this.context());
   }

   /**
    * Each call makes a new DateAndTimeUtils over the one shared PreferenceHelper.
    */
   public final DateAndTimeUtils dateAndTimeUtils() {
      return new DateAndTimeUtils(this.preferenceHelper());
   }

   /**
    * Each call also makes a fresh ResourceProvider and DateAndTimeUtils for this mapper.
    */
   public final ResponseMapper responseMapper() {
      return new ResponseMapper(this.preferenceHelper(), this.resourceProvider(), this.dateAndTimeUtils());
   }

   /**
    * Builds its own NetworkManager, ResponseMapper and ResourceProvider rather than reusing a
    * caller's; only the context, preferences and API service are shared.
    */
   public final HandleApiError handleApiError() {
      return new HandleApiError(this.context(), this.preferenceHelper(), this.networkManager(), this.apiService(),
            this.responseMapper(), this.resourceProvider());
   }

   /**
    * Nothing is cached: one call builds two ResponseMappers (one direct, one inside
    * handleApiError), two NetworkManagers, two DateAndTimeUtils and four ResourceProviders, while
    * the API service and PreferenceHelper are the shared instances.
    */
   public final AuthRepository authRepository() {
      return new AuthenticationRepositoryImpl(this.apiService(), this.responseMapper(), this.resourceProvider(),
            this.networkManager(), this.handleApiError(), this.preferenceHelper());
   }

   /**
    * Takes only a DateAndTimeUtils, new on each call.
    */
   public final app.mapper.PostMapper postMapper() {
      return new app.mapper.PostMapper(this.dateAndTimeUtils());
   }

   public final com.garnolio.icommunity.manager.local.DeliveryScheduleManager deliveryScheduleManager() {
      return new com.garnolio.icommunity.manager.local.DeliveryScheduleManager(this.dateAndTimeUtils());
   }

   /**
    * Each call builds a new catalog, so requestRepository and serviceRepository never share one.
    */
   public final servicesdata.ServiceCatalog serviceCatalog() {
      return new servicesdata.ServiceCatalog(this.responseMapper(), this.preferenceHelper());
   }

   public final social.SocialRepository socialRepository() {
      return new com.garnolio.icommunity.repository.socail.SocialRepositoryImpl(this.apiService(), this.postMapper(),
            this.context(), this.networkManager(), this.handleApiError());
   }

   public final management.BadgeRepository badgeRepository() {
      return new com.garnolio.icommunity.repository.management.ManagementRepositoryImpl(this.apiService(),
            this.responseMapper(), this.resourceProvider(), this.networkManager(), this.handleApiError());
   }

   /**
    * The data source is created inline, so each repository gets its own, while the
    * PreferenceHelper inside it is the shared one.
    */
   public final repository.BusinessRepository businessRepository() {
      return new com.garnolio.icommunity.repository.discover.DiscoverRepositoryImpl(this.apiService(),
            new discoverremote.DiscoverRemoteDataSource(this.preferenceHelper(), this.responseMapper()),
            this.resourceProvider(), this.networkManager(), this.handleApiError(), this.preferenceHelper());
   }

   public final repository.PaymentPlanRepository paymentPlanRepository() {
      return new com.garnolio.icommunity.repository.payment_plan.PaymentPlanRepositoryImpl(this.apiService(),
            new mapper.PaymentPlanDataSource(this.responseMapper()), this.resourceProvider(), this.networkManager(),
            this.handleApiError());
   }

   public final repository.RequestRepository requestRepository() {
      return new com.garnolio.icommunity.repository.requests.RequestsRepositoryImpl(this.apiService(),
            new requestsdata.RequestsDataSource(this.serviceCatalog()), this.resourceProvider(), this.networkManager(),
            this.handleApiError(), this.preferenceHelper());
   }

   /**
    * This data source takes no arguments, so it draws nothing from the graph.
    */
   public final repository.CommunityInfoRepository communityInfoRepository() {
      return new com.garnolio.icommunity.repository.community_info.CommunityInfoRepositoryImpl(this.networkManager(),
            this.apiService(), new com.garnolio.icommunity.mapper.CommunityInfoRemoteDataSource(),
            this.resourceProvider(), this.handleApiError());
   }

   public final repository.BillRepository billRepository() {
      return new com.garnolio.icommunity.repository.bills.BillsRepositoryImpl(this.apiService(),
            new mapper.BillsRemoteDataSource(), this.resourceProvider(), this.networkManager(), this.handleApiError());
   }

   public final servicesdomain.ServiceRepository serviceRepository() {
      return new com.garnolio.icommunity.repository.services.ServicesRepositoryImpl(this.apiService(),
            this.serviceCatalog(), this.resourceProvider(), this.networkManager(), this.handleApiError(),
            this.preferenceHelper());
   }

   public final repository.ReservationRepository reservationRepository() {
      return new com.garnolio.icommunity.repository.reservation.ReservationRepositoryImpl(this.apiService(),
            new reservationdata.ReservationDataSource(this.responseMapper(), this.preferenceHelper()),
            this.resourceProvider(), this.networkManager(), this.handleApiError());
   }

   public final repository.PermitRepository permitRepository() {
      return new com.garnolio.icommunity.repository.truck_permits.TruckPermitsRepositoryImp(this.apiService(),
            new com.garnolio.icommunity.mapper.TruckPermitsMapper(this.responseMapper(), this.resourceProvider()),
            this.context(), this.networkManager(), this.handleApiError());
   }

   public final repository.ViolationRepository violationRepository() {
      return new com.garnolio.icommunity.repository.violations.ViolationsRepositoryImpl(this.apiService(),
            new violations.ViolationMapper(this.preferenceHelper(), this.dateAndTimeUtils()), this.context(),
            this.networkManager(), this.handleApiError());
   }

   /**
    * The UtilitiesMapper takes no arguments and is new for each repository.
    */
   public final repository.UtilityBillsRepository utilityBillsRepository() {
      return new com.garnolio.icommunity.repository.utilities.UtilitiesRepositoryImpl(this.apiService(),
            new com.garnolio.icommunity.mapper.UtilitiesMapper(), this.context(), this.networkManager(),
            this.handleApiError());
   }

   public final repository.MaintenanceRepository maintenanceRepository() {
      return new com.garnolio.icommunity.repository.maintenance.MaintenanceRepositoryImpl(this.apiService(),
            new maintenanceremote.MaintenanceRemoteDataSource(this.responseMapper()), this.resourceProvider(),
            this.networkManager(), this.handleApiError(), this.preferenceHelper());
   }

   /**
    * The PreferenceHelper passed twice, once to the mapper and once to the repository, is the same
    * cached object.
    */
   public final notifications.NotificationRepository notificationRepository() {
      return new com.garnolio.icommunity.repository.notifications.NotificationsRepositoryImpl(this.apiService(),
            new notifications.mapper.NotificationsMapper(this.preferenceHelper(), this.dateAndTimeUtils()),
            this.resourceProvider(), this.networkManager(), this.handleApiError(), this.preferenceHelper());
   }

   public final publicareadomain.PublicAreaRepository publicAreaRepository() {
      return new com.garnolio.icommunity.repository.public_area.PublicAreaRepositoryImpl(this.apiService(),
            new publicareadata.PublicAreaDataSource(this.preferenceHelper()), this.resourceProvider(),
            this.networkManager(), this.handleApiError(), this.preferenceHelper());
   }

   public final com.garnolio.icommunity.repository.profile.ProfileRepository profileRepository() {
      return new com.garnolio.icommunity.repository.profile.ProfileRepositoryImpl(this.apiService(),
            this.responseMapper(), this.resourceProvider(), this.networkManager(), this.handleApiError(),
            this.preferenceHelper());
   }

   public final complaintsrepository.ComplaintsRepository complaintsRepository() {
      return new com.garnolio.icommunity.repository.complaints.ComplaintsRepositoryImpl(this.apiService(),
            new complaintsremote.ComplaintsRemoteDataSource(this.responseMapper()), this.resourceProvider(),
            this.networkManager(), this.handleApiError(), this.preferenceHelper());
   }

   /**
    * Puts the cached PreferenceHelper on the application, so the application and every object
    * built here read the same instance.
    */
   @Override
   public final void injectApplication(BaseApplication application) {
      application.preferenceHelper = this.preferenceHelper();
   }

   /**
    * Returns a new repository each time; repeated calls do not share one.
    */
   @Override
   public final AuthRepository getCommunityCache() {
      return this.authRepository();
   }

   /**
    * Returns the cached instance, the same object injectApplication sets on the application.
    */
   @Override
   public final PreferenceHelper getPreferences() {
      return this.preferenceHelper();
   }

   @Override
   public final AnalyticsLogger getAnalytics() {
      return this.analyticsLogger();
   }

   /**
    * An empty set supplies no value for this flag.
    */
   @Override
   public final Set<Boolean> getDisableFragmentGetContextFix() {
      return Collections.emptySet();
   }

   /**
    * A new factory on each call; every factory receives this same component.
    */
   @Override
   public final ComponentFactory retainedComponentBuilder() {
      return new ComponentFactory(this);
   }
}
