/*
 * Supplies a fresh empty ArrayList each time the pool needs a new object.
 */
package app.pool;

import java.util.ArrayList;

public final class ListFactory
  implements ObjectPools.Factory {
  @Override
  public final Object create() {
    Object o = new ArrayList();
    return o;
  }
}
