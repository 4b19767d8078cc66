/*
 * A type known only by its name; it prints as that name, also inside function and applied types.
 */
package common;

/**
 * A named type.
 */
public final class BaseTypeRep extends TypeRep {
  private final String name;

  public BaseTypeRep(final String name) {
    this.name = name;
  }

  @Override
  public final String toString() {
    return name;
  }
}
