package app.onboarding;

/**
 * Implemented by the activity component; its method injects nothing.
 */
public interface OnboardingActivityInjector {

    /**
     * Takes no argument, so calling it changes no object's state.
     */
    void injectNothingFirst();
}
