/*
 * Creates Hilt ViewModels with a SavedStateHandle supplied by the saved-state base class. For each
 * request it builds a ViewModelFactoryImpl from the registry's singleton and retained components
 * plus the handle. It then looks up the provider map through the entry point and takes the
 * provider keyed by the class name.
 */
package app.viewmodel.hilt;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import dagger.hilt.EntryPoints;

import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

import app.injection.ViewModelFactoryImpl;
import app.injection.ViewModelProviderFactory;

import javax.inject.Provider;

public final class HiltViewModelHolderFactory extends AbstractSavedStateViewModelFactory {

    public final ViewModelComponentBuilder registry;

    public HiltViewModelHolderFactory(ViewModelComponentBuilder registry) {
        this.registry = registry;
    }

    @Override
    public final <T extends ViewModel> T create(
            String key, Class<T> modelClass, SavedStateHandle handle) {
        // The registry passed to the constructor must also be a ViewModelProviderFactory, or this
        // cast throws.
        ViewModelProviderFactory wrapped = (ViewModelProviderFactory) registry;

        // A new registry is made for each ViewModel, so clearing one ViewModel notifies only its
        // own listeners.
        DisposableRegistry disposableRegistry = new DisposableRegistry();

        Provider<ViewModel> viewModelProvider =
                ((
                        HiltViewModelFactory2.ViewModelProvidersEntryPoint)
                        EntryPoints.get(
                                new ViewModelFactoryImpl(wrapped.singletonComponent, wrapped.retainedComponent, handle),
                                HiltViewModelFactory2.ViewModelProvidersEntryPoint.class)).getViewModelProviders().get(modelClass.getName());

        // Happens when the class name is missing from the provider map, for example when the name
        // is in HiltViewModelFactory2's keys but no provider was bound for it.
        if (viewModelProvider == null) {
            throw new IllegalStateException(
                    "Expected the @HiltViewModel-annotated class '"
                            + modelClass.getName()
                            + "' to be available in the multi-binding of "
                            + "@HiltViewModelMap but none was found.");
        }
        T viewModel = (T) viewModelProvider.get();
        // Notifies the registry's listeners once the ViewModel is cleared.
        viewModel.addCloseable(disposableRegistry::dispatchOnCleared);

        return viewModel;
    }


}
