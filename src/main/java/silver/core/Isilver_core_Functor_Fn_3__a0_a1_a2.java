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
 * Functor instance for three-argument functions: map(f, g) yields (x, y, z) -> f(g(x, y, z)).
 */
public class Isilver_core_Functor_Fn_3__a0_a1_a2 implements CFunctor {
  final static DecoratedNode context = TopNode.singleton;
  @Override
  public final NodeFactory<? extends NodeFactory<? extends Object>> getMember_map() {
    return (new NodeFactory<NodeFactory<? extends Object>>() {
      // The outer factory only closes over f and g; no work happens until the returned function is
      // called.
      @Override public final NodeFactory<? extends Object> invoke(final OriginContext originCtx, final Object[] outerArgs, final Object[] namedArgs) {
        return (new NodeFactory<Object>() {
          @Override public final Object invoke(final OriginContext originCtx, final Object[] innerArgs, final Object[] namedArgs) {
            // Demands f anew on every call. An innerArgs shorter than three throws
            // ArrayIndexOutOfBoundsException only when g demands the missing index.
            return Util.<NodeFactory<? extends Object>>demandIndex(outerArgs, 0).
            invoke(originCtx, new Object[] {new Thunk<Object>(new Thunk.Evaluable<Object>() {
              // The call to g is wrapped in a Thunk, so g runs only if f demands its argument.
              @Override public final Object eval() {
                // A new Thunk is made for each call, so g runs at most once per call however often
                // f demands its argument.
                return Util.<NodeFactory<? extends Object>>demandIndex(outerArgs, 1).
                invoke(originCtx, new Object[] {new Thunk<Object>(new Thunk.Evaluable<Object>() {
                  // Each argument index gets its own Thunk, so an argument g never uses is never
                  // demanded.
                  @Override public final Object eval() {
                    // Goes through demandIndex, so a Thunk the caller passed is forced here. g
                    // receives three separate Thunks, one for each index.
                    return Util.demandIndex(innerArgs, 0);
                  }})
                , new Thunk<Object>(new Thunk.Evaluable<Object>() {
                  @Override public final Object eval() {
                    return Util.demandIndex(innerArgs, 1);
                  }})
                , new Thunk<Object>(new Thunk.Evaluable<Object>() {
                  @Override public final Object eval() {
                    return Util.demandIndex(innerArgs, 2);
                  }})
                }, null);
              }})
            }, null);
          }
          @Override public final TypeRep getType() {
            // Fresh variables on each call, unrelated to the types of f or g; this prints like
            // "(a4, a5, a6) -> a7".
            return new AppTypeRep(new AppTypeRep(new AppTypeRep(new AppTypeRep(new FunctionTypeRep(3, new String[0]), new VarTypeRep()), new VarTypeRep()), new VarTypeRep()), new VarTypeRep());
          }
        });
      }
      // freshVar0 to freshVar2 are the argument types, freshVar3 the type g yields and f takes,
      // freshVar4 the result.
      @Override public final TypeRep getType() {
        // Made in declaration order, so freshVar0 gets the lowest counter number of the five.
        final TypeRep freshVar0 = new VarTypeRep();
        final TypeRep freshVar1 = new VarTypeRep();
        final TypeRep freshVar2 = new VarTypeRep();
        final TypeRep freshVar3 = new VarTypeRep();
        final TypeRep freshVar4 = new VarTypeRep();
        // With freshVarN as vN, this prints "((v3) -> v4, (v0, v1, v2) -> v3) -> (v0, v1, v2) ->
        // v4". f takes one argument whatever g's arity.
        return new AppTypeRep(new AppTypeRep(new AppTypeRep(new FunctionTypeRep(2, new String[0]),
        new AppTypeRep(new AppTypeRep(new FunctionTypeRep(1, new String[0]), freshVar3), freshVar4)),
        new AppTypeRep(new AppTypeRep(new AppTypeRep(new AppTypeRep(new FunctionTypeRep(3, new String[0]), freshVar0), freshVar1), freshVar2), freshVar3)),
        new AppTypeRep(new AppTypeRep(new AppTypeRep(new AppTypeRep(new FunctionTypeRep(3, new String[0]), freshVar0), freshVar1), freshVar2), freshVar4));
      }
    });
  }
}
