package common;

public final class Util {
  private Util() {}

  /**
   * Returns args[index], demanding it first when it is a Thunk.
   */
  @SuppressWarnings("unchecked")
  public static <T> T demandIndex(final Object[] args, final int index) {
    // index must lie within args. The cast below is unchecked, so a wrong T fails only where the
    // caller uses the value.
    final Object arg = args[index];
    return (T)(arg instanceof Thunk ? ((Thunk<?>)arg).eval() : arg);
  }
}
