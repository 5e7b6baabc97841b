/*
 * Routes ViewModel creation by class name. Names found in keys go to a HiltViewModelHolderFactory
 * built from the component builder, and all others go to the delegate factory. Both create
 * overloads apply the same test, and the second also passes the CreationExtras through.
 */
package app.viewmodel.hilt;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

public final class HiltViewModelFactory2 implements ViewModelProvider.Factory {

    public final Set<String> keys;

    public final ViewModelProvider.Factory delegate;

    public final HiltViewModelHolderFactory hiltFactory;

    public HiltViewModelFactory2(Set<String> keys, ViewModelProvider.Factory delegate, ViewModelComponentBuilder registry) {
        this.keys = keys;
        this.delegate = delegate;
        this.hiltFactory = new HiltViewModelHolderFactory(registry);
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> modelClass) {
        // getName gives the binary name, such as a.b.Outer$Inner for a nested class, so keys must
        // use that form to match.
        String key = modelClass.getName();
        if (keys.contains(key)) {
            // ViewModels registered with Hilt are created by the Hilt factory.
            return hiltFactory.create(modelClass);
        }

        return delegate.create(modelClass);
    }

    @Override
    public final ViewModel create(
            Class modelClass, CreationExtras extras) {
        String key = modelClass.getName();
        if (keys.contains(key)) {
            // ViewModels registered with Hilt are created by the Hilt factory.
            return hiltFactory.create(modelClass, extras);
        }

        return delegate.create(modelClass, extras);
    }

    /**
     * Maps ViewModel class names to providers; HiltViewModelHolderFactory reads it to find the
     * provider for a requested class.
     */
    public interface ViewModelProvidersEntryPoint {
        Map<String, Provider<ViewModel>> getViewModelProviders();
    }
}
