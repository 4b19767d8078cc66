/*
 * Implements ap for two-argument functions. ap(f, g) returns a two-argument lambda that passes its
 * pair of arguments to f, then applies the function f returns to g of the same pair. The outer
 * factory only stores f and g in outerArgs. All work happens when the inner lambda is called. Each
 * argument use there is wrapped in its own thunk, so nothing is read until f, g or their results
 * demand it.
 */
package silver.core;

import common.AppTypeRep;
import common.BaseTypeRep;
import common.DecoratedNode;
import common.FunctionTypeRep;
import common.NodeFactory;
import common.OriginContext;
import common.Thunk;
import common.TopNode;
import common.TypeRep;
import common.Util;
import common.VarTypeRep;

public class Isilver_core_Apply_Fn_2__a0_a1 implements CApply {
  final static DecoratedNode context = TopNode.singleton;
  @Override
  public final CFunctor getSuper_silver_core_Functor() {
    // Each call returns a new Functor instance of the matching two-argument shape.
    return new Isilver_core_Functor_Fn_2__a0_a1();
  }
  @Override
  public NodeFactory<? extends NodeFactory<? extends Object>> getMember_ap() {
    return (new NodeFactory<NodeFactory<? extends Object>>() {
      // outerArgs[0] must take two arguments and return a one-argument factory. outerArgs[1] must
      // take the same two arguments.
      @Override public final NodeFactory<? extends Object> invoke(final OriginContext originCtx, final Object[] outerArgs, final Object[] namedArgs) {
        return (new NodeFactory<Object>() {
          // Example: with f = (x, y) -> z -> x + y + z and g = (x, y) -> x * y, ap(f, g)(2, 3) =
          // f(2, 3)(6) = 11. innerArgs needs at least two entries.
          @Override public final Object invoke(final OriginContext originCtx, final Object[] innerArgs, final Object[] namedArgs) {
            // Both functions receive the same arguments; the first result is applied to the second.
            return Util.<NodeFactory<NodeFactory<? extends Object>>>demandIndex(outerArgs, 0).
            invoke(originCtx, new Object[] {new Thunk<Object>(new Thunk.Evaluable<Object>() {
              // The thunk at position i reads innerArgs[i], which keeps the argument order the
              // same for f and g.
              @Override public final Object eval() {
                return Util.demandIndex(innerArgs, 0);
              }})
            , new Thunk<Object>(new Thunk.Evaluable<Object>() {
              @Override public final Object eval() {
                return Util.demandIndex(innerArgs, 1);
              }})
            }, null).
            invoke(originCtx, new Object[] {new Thunk<Object>(new Thunk.Evaluable<Object>() {
              @Override public final Object eval() {
                // g is invoked only when the function returned by f forces this thunk. It gets
                // fresh thunks over the same two innerArgs entries.
                return Util.<NodeFactory<? extends Object>>demandIndex(outerArgs, 1).
                invoke(originCtx, new Object[] {new Thunk<Object>(new Thunk.Evaluable<Object>() {
                  @Override public final Object eval() {
                    return Util.demandIndex(innerArgs, 0);
                  }})
                , new Thunk<Object>(new Thunk.Evaluable<Object>() {
                  @Override public final Object eval() {
                    return Util.demandIndex(innerArgs, 1);
                  }})
                }, null);
              }})
            }, null);
          }
          @Override public final TypeRep getType() {
            new VarTypeRep();
            new VarTypeRep();
            new VarTypeRep();
            return new AppTypeRep(new AppTypeRep(new AppTypeRep(new FunctionTypeRep(2, new String[0]), new BaseTypeRep("b55")), new BaseTypeRep("b56")), new BaseTypeRep("b3956"));
          }
          
          @Override public final String toString() {
            return "lambda at silver:core:Function.sv:64:51";
          }
        });
      }
      // Builds ((a, b) -> c -> d) -> ((a, b) -> c) -> ((a, b) -> d), with freshVar0 to freshVar3
      // as a to d. freshVar0 and freshVar1 are shared so that f, g and the result agree on both
      // argument types.
      @Override public final TypeRep getType() {
        final TypeRep freshVar0 = new VarTypeRep();
        final TypeRep freshVar1 = new VarTypeRep();
        final TypeRep freshVar2 = new VarTypeRep();
        final TypeRep freshVar3 = new VarTypeRep();
        return new AppTypeRep(new AppTypeRep(new AppTypeRep(new FunctionTypeRep(2, new String[0]),
        new AppTypeRep(new AppTypeRep(new AppTypeRep(new FunctionTypeRep(2, new String[0]), freshVar0), freshVar1),
        new AppTypeRep(new AppTypeRep(new FunctionTypeRep(1, new String[0]), freshVar2), freshVar3))),
        new AppTypeRep(new AppTypeRep(new AppTypeRep(new FunctionTypeRep(2, new String[0]), freshVar0), freshVar1), freshVar2)),
        new AppTypeRep(new AppTypeRep(new AppTypeRep(new FunctionTypeRep(2, new String[0]), freshVar0), freshVar1), freshVar3));
      }
      
      // Every outer ap factory returns this same fixed label.
      @Override public final String toString() {
        return "lambda at silver:core:Function.sv:64:7";
      }
    });
  }
}
