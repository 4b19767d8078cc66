package common;

/**
 * The type of a value, as getType reports it; toString prints it in readable form.
 */
public abstract class TypeRep {
  /**
   * Abstract, so every subclass has to supply its own printed form.
   */
  @Override
  public abstract String toString();
}
