/*
 * Empties a pooled list so it can be reused; a non-List object throws ClassCastException.
 */
package app.pool;

import java.util.List;

public final class ListResetter
  implements ObjectPools.Resetter {
  @Override
  public final void reset(Object o) {
    ((List) o).clear();
  }
}
