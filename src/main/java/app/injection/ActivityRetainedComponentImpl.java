package app.injection;

import javax.inject.Provider;

/**
 * Component for the activity-retained scope. It holds the app-wide component and a provider
 * wrapped once at construction.
 */
public final class ActivityRetainedComponentImpl extends ActivityRetainedComponent {
   public Provider<uh.a_2> provider;
   public final ActivityRetainedComponentImpl self = this;
   public final SingletonComponentImpl appComponent;

   public ActivityRetainedComponentImpl(SingletonComponentImpl appComponent) {
      this.appComponent = appComponent;
      // Wrapped by di.a_2.a so that getScopedInstance goes through this single wrapper for the
      // whole life of this component. The wrapper is created once, here.
      this.provider = di.a_2.a(new InstanceProvider<>());
   }

   @Override
   public final uh.a_2 getScopedInstance() {
      return this.provider.get();
   }

   @Override
   public final ProviderPair createModuleScope() {
      ActivityRetainedComponentImpl self = this.self;
      SingletonComponentImpl appComponent = this.appComponent;
      return new ProviderPair(appComponent, self);
   }

   /**
    * Builds a new yh.d_2 on each get. The unchecked cast assumes T is compatible with yh.d_2.
    */
   public static final class InstanceProvider<T> implements Provider<T> {
      @Override
      public final T get() {
         return (T) new yh.d_2();
      }
   }
}
