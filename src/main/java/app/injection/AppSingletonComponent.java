/*
 * Declares the application-wide Hilt component, which injects the BaseApplication and offers entry
 * points for the Firebase service, the fragment context fix flag and building activity-retained
 * components.
 */
package app.injection;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

import com.garnolio.icommunity.service.FirebaseInstanceIDService;

import javax.inject.Singleton;

@Singleton
public abstract class AppSingletonComponent implements
        ApplicationInjector,
        FirebaseInstanceIDService.FirebaseEntryPoint,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        GeneratedComponent {}
