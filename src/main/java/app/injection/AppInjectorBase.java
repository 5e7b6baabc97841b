package app.injection;

import app.components.ActivityComponents;
import app.components.RetainedComponents;
import app.marker.ComponentMarker;
import app.retained.RetainedScopeComponent;

/**
 * Joins the retained-scope component with the entry points for building activity components and
 * reaching lifecycle objects, so one type offers all of them.
 */
public abstract class AppInjectorBase implements RetainedScopeComponent,
        ActivityComponents.ActivityBuilderEntryPoint, RetainedComponents.LifecycleEntryPoint, ComponentMarker {
}
