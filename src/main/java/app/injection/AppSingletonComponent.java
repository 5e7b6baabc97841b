package app.injection;

import app.components.RetainedComponents;
import app.hooks.SingletonHooks;
import app.marker.ComponentMarker;

import com.garnolio.icommunity.service.FirebaseInstanceIDService;

import javax.inject.Singleton;

/**
 * Holds a single instance per component. Through it the application is injected and the Firebase
 * service gets its entry point. The same component also serves the singleton hooks and the builder
 * for retained components.
 */
@Singleton
public abstract class AppSingletonComponent implements
        ApplicationInjector,
        FirebaseInstanceIDService.FirebaseEntryPoint,
        SingletonHooks.SingletonEntryPoint,
        RetainedComponents.RetainedBuilderEntryPoint,
        ComponentMarker {}
