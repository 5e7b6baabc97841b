package app.pool;

/**
 * Hooks of a pool of reusable objects: a Factory makes a new instance when the pool is empty and
 * a Resetter clears an instance before it goes back into the pool.
 */
public final class ObjectPools {
    /**
     * Private constructor, because the class only groups the two interfaces and is never
     * instantiated.
     */
    private ObjectPools() {
    }

    public interface Factory<T> {
        T create();
    }

    public interface Resetter<T> {
        void reset(T object);
    }
}
