package app.injection;

import android.app.Activity;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

/**
 * Holds one singleton component and one activity-retained component so both can be passed as a
 * single value. Either field may be null, since the constructor does not check its arguments.
 * As the activity component builder it hands both on to each activity component it builds.
 */
public final class ProviderPair implements ActivityComponentBuilder {
    public final SingletonComponentImpl first;

    public final ActivityRetainedComponentImpl second;

    public ProviderPair(SingletonComponentImpl singletonCImpl,
                        ActivityRetainedComponentImpl activityRetainedCImpl) {
        this.first = singletonCImpl;
        this.second = activityRetainedCImpl;
    }

    @Override
    public final ProviderPair activity(Activity activity) {
        return this;
    }

    @Override
    public final ActivityComponent build() {
        return new ActivityComponent(this.first, this.second);
    }
}
