package app.injection;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

/**
 * The constructor accepts the activity-retained component but never stores it. Only the app-wide
 * and activity components are kept. As the fragment component builder it gives each fragment
 * component those two.
 */
public final class ViewModelComponent implements FragmentComponentBuilder {
   public final ActivityComponent activityComponent;
   public final SingletonComponentImpl appComponent;

   public ViewModelComponent(SingletonComponentImpl appComponent, ActivityRetainedComponentImpl activityRetainedComponent, ActivityComponent activityComponent) {
      this.appComponent = appComponent;
      this.activityComponent = activityComponent;
   }

   @Override
   public final ViewModelComponent fragment(Fragment fragment) {
      return this;
   }

   @Override
   public final FragmentComponentImpl build() {
      return new FragmentComponentImpl(this.appComponent, this.activityComponent);
   }
}
