package retained;

/**
 * A lifecycle that tells its listeners when its owner is cleared.
 */
public interface ClearableLifecycle {
    /**
     * Tells the listeners that the owner has been cleared.
     */
    void dispatchOnCleared();
}
