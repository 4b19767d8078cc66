package common;

/**
 * A function value: invoke applies it to positional and named arguments, each of which may be a
 * Thunk; getType reports its type.
 */
public abstract class NodeFactory<T> {
  /**
   * The functions shown ignore namedArgs, and their callers pass null.
   */
  public abstract T invoke(final OriginContext originCtx, final Object[] args, final Object[] namedArgs);

  public abstract TypeRep getType();
}
