package silver.core;

import common.AppTypeRep;
import common.DecoratedNode;
import common.FunctionTypeRep;
import common.NodeFactory;
import common.OriginContext;
import common.Thunk;
import common.TopNode;
import common.TypeRep;
import common.Util;
import common.VarTypeRep;

/**
 * Functor instance for functions of zero arguments: map(f, g) yields () -> f(g()).
 */
public class Isilver_core_Functor_Fn_0_ implements CFunctor {
  final static DecoratedNode context = TopNode.singleton;
  @Override
  public final NodeFactory<? extends NodeFactory<? extends Object>> getMember_map() {
    return (new NodeFactory<NodeFactory<? extends Object>>() {
      // The outer factory only closes over f and g; no work happens until the returned function is
      // called.
      @Override public final NodeFactory<? extends Object> invoke(final OriginContext originCtx, final Object[] outerArgs, final Object[] namedArgs) {
        return (new NodeFactory<Object>() {
          @Override public final Object invoke(final OriginContext originCtx, final Object[] innerArgs, final Object[] namedArgs) {
            // Demands f anew on every call. innerArgs and namedArgs are ignored because the
            // resulting function takes no arguments.
            return Util.<NodeFactory<? extends Object>>demandIndex(outerArgs, 0).
            invoke(originCtx, new Object[] {new Thunk<Object>(new Thunk.Evaluable<Object>() {
              // The call to g is wrapped in a Thunk, so g runs only if f demands its argument.
              @Override public final Object eval() {
                // A new Thunk is made for each call, so g runs at most once per call even if f
                // demands its argument twice.
                return Util.<NodeFactory<? extends Object>>demandIndex(outerArgs, 1).
                invoke(originCtx, new Object[]{}, null);
              }})
            }, null);
          }
          @Override public final TypeRep getType() {
            // Fresh variables are made on each call and are unrelated to the types of f or g; this
            // prints like "() -> a7".
            return new AppTypeRep(new FunctionTypeRep(0, new String[0]), new VarTypeRep());
          }
        });
      }
      // freshVar0 is the type g yields and f takes, freshVar1 the result.
      @Override public final TypeRep getType() {
        // Made in declaration order, so freshVar0 gets the lower counter number.
        final TypeRep freshVar0 = new VarTypeRep();
        final TypeRep freshVar1 = new VarTypeRep();
        // With freshVar0 as v0 and freshVar1 as v1, this prints "((v0) -> v1, () -> v0) -> () ->
        // v1".
        return new AppTypeRep(new AppTypeRep(new AppTypeRep(new FunctionTypeRep(2, new String[0]),
        new AppTypeRep(new AppTypeRep(new FunctionTypeRep(1, new String[0]), freshVar0), freshVar1)),
        new AppTypeRep(new FunctionTypeRep(0, new String[0]), freshVar0)),
        new AppTypeRep(new FunctionTypeRep(0, new String[0]), freshVar1));
      }
    });
  }
}
