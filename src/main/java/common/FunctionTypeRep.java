package common;

import java.util.Collections;
import java.util.List;

/**
 * The function type constructor: applied to the types of its positional parameters, then of its
 * named ones, then of its result. It prints as "(a, b; name::c) -> r".
 */
public final class FunctionTypeRep extends TypeRep {
  private final int params;
  private final String[] namedParams;

  public FunctionTypeRep(final int params, final String[] namedParams) {
    this.params = params;
    this.namedParams = namedParams;
  }

  /**
   * Counts positional and named parameters together; the result type is the argument just past
   * this count.
   */
  final int arity() {
    return params + namedParams.length;
  }

  // Prints this constructor applied to args; a type not yet given prints as "_".
  final String show(final List<TypeRep> args) {
    final StringBuilder s = new StringBuilder("(");
    for (int i = 0; i < arity(); i++) {
      // No separator before the first entry, "; " where the named parameters begin, and ", "
      // everywhere else.
      s.append(i == 0 ? "" : i == params ? "; " : ", ");
      s.append(i < params ? "" : namedParams[i - params] + "::");
      s.append(i < args.size() ? args.get(i).toString() : "_");
    }
    s.append(") -> ");
    // The argument at index arity is the result. For example, arity 2 with args [a, b, r] prints
    // "(a, b) -> r".
    return s.append(arity() < args.size() ? args.get(arity()).toString() : "_").toString();
  }

  @Override
  public final String toString() {
    return show(Collections.<TypeRep>emptyList());
  }
}
