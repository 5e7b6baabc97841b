package app.injection;

/**
 * The constructor accepts the activity-retained component but never stores it. Only the app-wide
 * and activity components are kept.
 */
public final class ViewModelComponent {
   public final ActivityComponent activityComponent;
   public final SingletonComponentImpl appComponent;

   public ViewModelComponent(SingletonComponentImpl appComponent, ActivityRetainedComponentImpl activityRetainedComponent, ActivityComponent activityComponent) {
      this.appComponent = appComponent;
      this.activityComponent = activityComponent;
   }
}
