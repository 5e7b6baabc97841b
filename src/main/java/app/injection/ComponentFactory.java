package app.injection;

/**
 * Holds only the app-wide component, which is set once at construction.
 */
public final class ComponentFactory {
   public final SingletonComponentImpl appComponent;

   public ComponentFactory(SingletonComponentImpl appComponent) {
      this.appComponent = appComponent;
   }
}
