package common;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A type variable; each one made is fresh and prints under a name of its own.
 */
public final class VarTypeRep extends TypeRep {
  private static final AtomicInteger made = new AtomicInteger();
  /**
   * Numbers come from one shared atomic counter, so names are distinct across threads: a0, a1, a2
   * in the order made.
   */
  private final String name = "a" + made.getAndIncrement();

  @Override
  public final String toString() {
    return name;
  }
}
