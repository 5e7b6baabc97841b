package listeners;

/**
 * Told once when the view model it was registered with is cleared.
 */
public interface ClearedListener {
    /**
     * Put releasing of anything tied to the view model's lifetime here.
     */
    void onCleared();
}
