package app.viewmodel.hilt;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.EntryPoints;

import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

import app.injection.ViewModelProviderFactory;

import java.util.Set;

import javax.inject.Inject;

public final class HiltViewModelFactory {

    /**
     * Creates a {@link HiltViewModelFactory2} for activities.
     *
     * @param factory the factory for ViewModels that are not created through Hilt.
     * @return the factory to use to create @HiltViewModel ViewModels
     */
    public static HiltViewModelFactory2 createForActivity(ComponentActivity activity, ViewModelProvider.Factory factory) {
        // Reads the key set and builder from the activity's entry point.
        ViewModelComponent activityViewModelComponent =
                ((ActivityEntryPoint)
                        EntryPoints.get(activity, ActivityEntryPoint.class))
                        .getViewModelComponent();
        // ViewModels whose class names are not in keys go to the given factory.
        return new HiltViewModelFactory2(activityViewModelComponent.keys, factory, activityViewModelComponent.registry);
    }

    /**
     * Creates a {@link HiltViewModelFactory2} for fragments.
     *
     * @param factory the factory for ViewModels that are not created through Hilt.
     * @return the factory to use to create @HiltViewModel ViewModels
     */
    public static HiltViewModelFactory2 createForFragment(
            Fragment fragment, ViewModelProvider.Factory factory) {
        // Same as the activity path, but scoped to the fragment.
        ViewModelComponent fragmentViewModelComponent =
                ((FragmentEntryPoint)
                        EntryPoints.get(fragment, FragmentEntryPoint.class))
                        .getViewModelComponent();
        return new HiltViewModelFactory2(fragmentViewModelComponent.keys, factory, fragmentViewModelComponent.registry);
    }

    public interface ActivityEntryPoint {

        HiltViewModelFactory.ViewModelComponent getViewModelComponent();
    }

    public interface FragmentEntryPoint {

        HiltViewModelFactory.ViewModelComponent getViewModelComponent();
    }

    /**
     * Holds the Hilt ViewModel keys and the component builder used to create them.
     */
    public static final class ViewModelComponent {

        public final Set<String> keys;

        public final ViewModelComponentBuilder registry;

        /**
         * Keys are stored unchecked and must be class names as returned by getName(). The holder
         * factory casts registry back to ViewModelProviderFactory.
         */
        @Inject
        public ViewModelComponent(Set keys, ViewModelProviderFactory registry) {
            this.keys = keys;
            this.registry = registry;
        }
    }
}
