/*
 * Implements ap for four-argument functions. ap(f, g) returns a four-argument lambda that passes
 * its arguments to f, then applies the function f returns to g of the same four arguments. The
 * outer factory keeps f and g in outerArgs and calls neither. When the inner lambda is called, it
 * builds four per-index thunks for f, calls f, and passes one thunk wrapping g's call, with four
 * more per-index thunks, to f's result. No argument is read and g is not run until something
 * forces the corresponding thunk.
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

public class Isilver_core_Apply_Fn_4__a0_a1_a2_a3 implements CApply {
  final static DecoratedNode context = TopNode.singleton;
  @Override
  public final CFunctor getSuper_silver_core_Functor() {
    // Each call returns a new Functor instance of the matching four-argument shape.
    return new Isilver_core_Functor_Fn_4__a0_a1_a2_a3();
  }
  @Override
  public NodeFactory<? extends NodeFactory<? extends Object>> getMember_ap() {
    return (new NodeFactory<NodeFactory<? extends Object>>() {
      // outerArgs[0] must take four arguments and return a one-argument factory. outerArgs[1] must
      // take the same four arguments.
      @Override public final NodeFactory<? extends Object> invoke(final OriginContext originCtx, final Object[] outerArgs, final Object[] namedArgs) {
        return (new NodeFactory<Object>() {
          // Example: with f = (a, b, c, d) -> e -> a + b + c + d + e and g = (a, b, c, d) -> a * b
          // * c * d, ap(f, g)(1, 2, 3, 4) = f(1, 2, 3, 4)(24) = 34. innerArgs needs at least four
          // entries.
          @Override public final Object invoke(final OriginContext originCtx, final Object[] innerArgs, final Object[] namedArgs) {
            // Both functions receive the same arguments; the first result is applied to the second.
            return Util.<NodeFactory<NodeFactory<? extends Object>>>demandIndex(outerArgs, 0).
            invoke(originCtx, new Object[] {new Thunk<Object>(new Thunk.Evaluable<Object>() {
              // The thunk at position i reads innerArgs[i], so the argument order matches the
              // caller's. An index past the supplied arguments only matters once that thunk is
              // forced.
              @Override public final Object eval() {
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
            , new Thunk<Object>(new Thunk.Evaluable<Object>() {
              @Override public final Object eval() {
                return Util.demandIndex(innerArgs, 3);
              }})
            }, null).
            invoke(originCtx, new Object[] {new Thunk<Object>(new Thunk.Evaluable<Object>() {
              @Override public final Object eval() {
                // g is called inside this thunk, after f has already returned, and only if f's
                // result demands its argument.
                return Util.<NodeFactory<? extends Object>>demandIndex(outerArgs, 1).
                invoke(originCtx, new Object[] {new Thunk<Object>(new Thunk.Evaluable<Object>() {
                  // These thunks are separate from the ones given to f, but they read the same
                  // four innerArgs entries in the same order.
                  @Override public final Object eval() {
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
                , new Thunk<Object>(new Thunk.Evaluable<Object>() {
                  @Override public final Object eval() {
                    return Util.demandIndex(innerArgs, 3);
                  }})
                }, null);
              }})
            }, null);
          }
          @Override public final TypeRep getType() {
            new VarTypeRep();
            new VarTypeRep();
            new VarTypeRep();
            new VarTypeRep();
            new VarTypeRep();
            return new AppTypeRep(new AppTypeRep(new AppTypeRep(new AppTypeRep(new AppTypeRep(new FunctionTypeRep(4, new String[0]), new BaseTypeRep("b48")), new BaseTypeRep("b49")), new BaseTypeRep("b50")), new BaseTypeRep("b51")), new BaseTypeRep("b4334"));
          }
          
          @Override public final String toString() {
            return "lambda at silver:core:Function.sv:96:59";
          }
        });
      }
      // Builds ((a, b, c, d) -> e -> f) -> ((a, b, c, d) -> e) -> ((a, b, c, d) -> f), with
      // freshVar0 to freshVar5 as a to f. The first four variables are shared so that the inputs
      // of f, g and the result line up.
      @Override public final TypeRep getType() {
        final TypeRep freshVar0 = new VarTypeRep();
        final TypeRep freshVar1 = new VarTypeRep();
        final TypeRep freshVar2 = new VarTypeRep();
        final TypeRep freshVar3 = new VarTypeRep();
        final TypeRep freshVar4 = new VarTypeRep();
        final TypeRep freshVar5 = new VarTypeRep();
        return new AppTypeRep(new AppTypeRep(new AppTypeRep(new FunctionTypeRep(2, new String[0]),
        new AppTypeRep(new AppTypeRep(new AppTypeRep(new AppTypeRep(new AppTypeRep(new FunctionTypeRep(4, new String[0]), freshVar0), freshVar1), freshVar2), freshVar3),
        new AppTypeRep(new AppTypeRep(new FunctionTypeRep(1, new String[0]), freshVar4), freshVar5))),
        new AppTypeRep(new AppTypeRep(new AppTypeRep(new AppTypeRep(new AppTypeRep(new FunctionTypeRep(4, new String[0]), freshVar0), freshVar1), freshVar2), freshVar3), freshVar4)),
        new AppTypeRep(new AppTypeRep(new AppTypeRep(new AppTypeRep(new AppTypeRep(new FunctionTypeRep(4, new String[0]), freshVar0), freshVar1), freshVar2), freshVar3), freshVar5));
      }
      
      // Every outer ap factory returns this same fixed label.
      @Override public final String toString() {
        return "lambda at silver:core:Function.sv:96:7";
      }
    });
  }
}
