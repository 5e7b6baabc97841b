package app.injection;

import app.marker.ComponentMarker;
import app.viewmodel.ViewModelFactoryProvider;

/**
 * Exposes only the view-model entry point plus the marker interface.
 */
public abstract class BaseComponent implements ViewModelFactoryProvider.ViewModelEntryPoint, ComponentMarker {}
