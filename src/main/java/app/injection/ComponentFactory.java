package app.injection;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;

/**
 * Holds only the app-wide component, which is set once at construction. As the builder of
 * activity-retained components it gives each of them that component.
 */
public final class ComponentFactory implements ActivityRetainedComponentBuilder {
   public final SingletonComponentImpl appComponent;

   public ComponentFactory(SingletonComponentImpl appComponent) {
      this.appComponent = appComponent;
   }

   @Override
   public final ActivityRetainedComponentImpl build() {
      return new ActivityRetainedComponentImpl(this.appComponent);
   }
}
