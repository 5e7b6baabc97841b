package app.injection;

/**
 * Holds one singleton component and one activity-retained component so both can be passed as a
 * single value. Either field may be null, since the constructor does not check its arguments.
 */
public final class ProviderPair {
    public final SingletonComponentImpl first;

    public final ActivityRetainedComponentImpl second;

    public ProviderPair(SingletonComponentImpl singletonCImpl,
                        ActivityRetainedComponentImpl activityRetainedCImpl) {
        this.first = singletonCImpl;
        this.second = activityRetainedCImpl;
    }
}
