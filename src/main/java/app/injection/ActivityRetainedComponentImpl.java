package app.injection;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Component for the activity-retained scope. It holds the app-wide component and a provider
 * wrapped once at construction.
 */
public final class ActivityRetainedComponentImpl extends AppInjectorBase {
   public Provider<ActivityRetainedLifecycle> provider;
   public final ActivityRetainedComponentImpl self = this;
   public final SingletonComponentImpl appComponent;

   public ActivityRetainedComponentImpl(SingletonComponentImpl appComponent) {
      this.appComponent = appComponent;
      // Wrapped by DoubleCheck.provider so that getActivityRetainedLifecycle goes through this single wrapper for the
      // whole life of this component. The wrapper is created once, here.
      this.provider = DoubleCheck.provider(new InstanceProvider<>());
   }

   @Override
   public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return this.provider.get();
   }

   @Override
   public final ProviderPair activityComponentBuilder() {
      ActivityRetainedComponentImpl self = this.self;
      SingletonComponentImpl appComponent = this.appComponent;
      return new ProviderPair(appComponent, self);
   }

   /**
    * Builds a new RetainedLifecycleImpl on each get. The unchecked cast assumes T is compatible with it.
    */
   public static final class InstanceProvider<T> implements Provider<T> {
      @Override
      public final T get() {
         return (T) new RetainedLifecycleImpl();
      }
   }
}
