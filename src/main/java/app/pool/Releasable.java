package app.pool;

public abstract class Releasable {

  /**
   * Marks whether an object has been released; volatile so a release on one thread is seen by
   * checks on others.
   */
  public static final class Token extends Releasable {

    public volatile boolean released;

    /**
     * Checks if the token has been released, throwing an exception if it was.
     *
     * @throws IllegalStateException if the token has been released.
     */
    public final void checkNotReleased() {
      if (this.released) {
        throw new IllegalStateException("Already released");
      }
    }
  }
}
