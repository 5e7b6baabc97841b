/*
 * Collects what one view model's component needs and then builds it. The constructor fixes the
 * app-wide and activity-retained components. savedStateHandle and viewModelLifecycle store their
 * arguments and return this builder, so the calls can be chained. build passes the two components
 * and the stored handle to a new ViewModelFactoryImpl.
 */
package app.injection;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

/**
 * Builds the component that creates one view model, from the app-wide and activity-retained
 * components plus the view model's SavedStateHandle.
 */
public final class ViewModelProviderFactory implements ViewModelComponentBuilder {
   public final SingletonComponentImpl singletonComponent;
   public final ActivityRetainedComponentImpl retainedComponent;
   /**
    * Null until savedStateHandle is called, so that call must come before build for the factory to
    * get a handle.
    */
   public SavedStateHandle savedStateHandle;
   public ViewModelLifecycle viewModelLifecycle;

   public ViewModelProviderFactory(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl retainedComponent) {
      this.singletonComponent = singletonComponent;
      this.retainedComponent = retainedComponent;
   }

   @Override
   public final ViewModelProviderFactory savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = handle;
      return this;
   }

   @Override
   public final ViewModelProviderFactory viewModelLifecycle(ViewModelLifecycle lifecycle) {
      this.viewModelLifecycle = lifecycle;
      return this;
   }

   @Override
   public final ViewModelFactoryImpl build() {
      // Each call makes a new ViewModelFactoryImpl; the fields are not cleared, so a second build
      // reuses the same handle.
      return new ViewModelFactoryImpl(this.singletonComponent, this.retainedComponent, this.savedStateHandle);
   }
}
