package app.injection;

import android.content.Context;

import app.analytics.AnalyticsLogger;
import app.mapper2.ResponseMapper;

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
   public final BaseApplication application;
   public final SingletonComponentImpl self = this;
   public final Provider<BaseApplication> injectedDependencyProvider;
   public final Provider<PreferenceHelper> preferenceHelperProvider;
   public final Provider<ApiService> apiServiceProvider;
   public final Provider<AnalyticsLogger> analyticsLoggerProvider;

   public SingletonComponentImpl(BaseApplication application) {
      this.application = application;
      this.injectedDependencyProvider = () -> this.application;
      this.preferenceHelperProvider = DoubleCheck.provider(
            () -> new PreferenceHelper(new PreferenceUtils(this.application)));
      this.apiServiceProvider = DoubleCheck.provider(() -> NetworkModule.INSTANCE.provideApiService(
            NetworkModule.INSTANCE.provideRetrofit(
                  NetworkModule.INSTANCE.provideOkHttpClient(this.preferenceHelper()),
                  NetworkModule.INSTANCE.provideGson(), NetworkModule.INSTANCE.baseUrl())));
      this.analyticsLoggerProvider = DoubleCheck.provider(() -> new AnalyticsLogger(this.preferenceHelper()));
   }

   public final Context context() {
      return this.application;
   }

   public final PreferenceHelper preferenceHelper() {
      return this.preferenceHelperProvider.get();
   }

   public final ResourceProvider resourceProvider() {
      return new ResourceProvider(this.context());
   }

   public final ApiService apiService() {
      return this.apiServiceProvider.get();
   }

   public final AnalyticsLogger analyticsLogger() {
      return this.analyticsLoggerProvider.get();
   }

   public final NetworkManager networkManager() {
      return new NetworkManager(this.context());
   }

   public final DateAndTimeUtils dateAndTimeUtils() {
      return new DateAndTimeUtils(this.preferenceHelper());
   }

   public final ResponseMapper responseMapper() {
      return new ResponseMapper(this.preferenceHelper(), this.resourceProvider(), this.dateAndTimeUtils());
   }

   public final HandleApiError handleApiError() {
      return new HandleApiError(this.context(), this.preferenceHelper(), this.networkManager(), this.apiService(),
            this.responseMapper(), this.resourceProvider());
   }

   public final AuthRepository authRepository() {
      return new AuthenticationRepositoryImpl(this.apiService(), this.responseMapper(), this.resourceProvider(),
            this.networkManager(), this.handleApiError(), this.preferenceHelper());
   }

   @Override
   public final void injectApplication(BaseApplication application) {
      application.preferenceHelper = this.preferenceHelper();
   }

   @Override
   public final AuthRepository getCommunityCache() {
      return this.authRepository();
   }

   @Override
   public final PreferenceHelper getPreferences() {
      return this.preferenceHelper();
   }

   @Override
   public final AnalyticsLogger getAnalytics() {
      return this.analyticsLogger();
   }

   @Override
   public final Set<Boolean> getDisableFragmentGetContextFix() {
      return Collections.emptySet();
   }

   @Override
   public final ComponentFactory retainedComponentBuilder() {
      return new ComponentFactory(this);
   }
}
