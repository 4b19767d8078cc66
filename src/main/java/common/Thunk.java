package common;

/**
 * A lazy value: it is worked out the first time it is demanded, then kept.
 */
public class Thunk<T> {
  public interface Evaluable<T> {
    T eval();
  }

  // Null once the value is worked out, so the closure is dropped and never run again.
  private Evaluable<T> evaluable;
  private T value;

  public Thunk(final Evaluable<T> evaluable) {
    this.evaluable = evaluable;
  }

  /**
   * If evaluable.eval throws, evaluable stays set, so the next eval runs it again.
   */
  public final T eval() {
    if (evaluable != null) {
      value = evaluable.eval();
      evaluable = null;
    }
    return value;
  }
}
