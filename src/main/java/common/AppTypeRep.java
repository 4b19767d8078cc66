package common;

import java.util.LinkedList;

/**
 * A type constructor applied to one more argument; a function type takes its parameter types, then
 * its result type, one application each.
 */
public final class AppTypeRep extends TypeRep {
  private final TypeRep constructor;
  private final TypeRep argument;

  public AppTypeRep(final TypeRep constructor, final TypeRep argument) {
    this.constructor = constructor;
    this.argument = argument;
  }

  @Override
  public final String toString() {
    // Walks down the constructor chain and collects the arguments in application order. For
    // example, App(App(Fn(1), a), b) gives head Fn(1) and args [a, b].
    final LinkedList<TypeRep> args = new LinkedList<TypeRep>();
    TypeRep head = this;
    while (head instanceof AppTypeRep) {
      args.addFirst(((AppTypeRep)head).argument);
      head = ((AppTypeRep)head).constructor;
    }
    // A function constructor with at most arity + 1 arguments prints in arrow form. Any other head
    // prints as "head<args>".
    if (head instanceof FunctionTypeRep && args.size() <= ((FunctionTypeRep)head).arity() + 1) {
      return ((FunctionTypeRep)head).show(args);
    }
    final StringBuilder s = new StringBuilder().append(head).append('<');
    String separator = "";
    for (final TypeRep arg : args) {
      s.append(separator).append(arg);
      separator = ", ";
    }
    return s.append('>').toString();
  }
}
