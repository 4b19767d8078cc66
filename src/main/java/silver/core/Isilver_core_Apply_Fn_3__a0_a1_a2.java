/*
 * Implements ap for three-argument functions. ap(f, g) returns a three-argument lambda that passes
 * its arguments to f, then applies the function f returns to g of the same three arguments. The
 * outer factory stores f and g in outerArgs and defers all work to the inner lambda. For each of f
 * and g, the inner lambda builds one thunk per argument index, so each argument is read only when
 * that thunk is forced. g itself runs inside a thunk passed to f's result.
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

public class Isilver_core_Apply_Fn_3__a0_a1_a2 implements CApply {
  final static DecoratedNode context = TopNode.singleton;
  @Override
  public final CFunctor getSuper_silver_core_Functor() {
    // Each call returns a new Functor instance of the matching three-argument shape.
    return new Isilver_core_Functor_Fn_3__a0_a1_a2();
  }
  @Override
  public NodeFactory<? extends NodeFactory<? extends Object>> getMember_ap() {
    return (new NodeFactory<NodeFactory<? extends Object>>() {
      // outerArgs[0] must take three arguments and return a one-argument factory. outerArgs[1]
      // must take the same three arguments.
      @Override public final NodeFactory<? extends Object> invoke(final OriginContext originCtx, final Object[] outerArgs, final Object[] namedArgs) {
        return (new NodeFactory<Object>() {
          // Example: with f = (x, y, z) -> w -> x + y + z + w and g = (x, y, z) -> x * y * z,
          // ap(f, g)(1, 2, 3) = f(1, 2, 3)(6) = 12. innerArgs needs at least three entries.
          @Override public final Object invoke(final OriginContext originCtx, final Object[] innerArgs, final Object[] namedArgs) {
            // Both functions receive the same arguments; the first result is applied to the second.
            return Util.<NodeFactory<NodeFactory<? extends Object>>>demandIndex(outerArgs, 0).
            invoke(originCtx, new Object[] {new Thunk<Object>(new Thunk.Evaluable<Object>() {
              // The thunk at position i reads innerArgs[i], so f receives the arguments in the
              // caller's order.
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
            }, null).
            invoke(originCtx, new Object[] {new Thunk<Object>(new Thunk.Evaluable<Object>() {
              @Override public final Object eval() {
                // Evaluation of g is deferred to this thunk, so g runs only if the function
                // returned by f demands its argument.
                return Util.<NodeFactory<? extends Object>>demandIndex(outerArgs, 1).
                invoke(originCtx, new Object[] {new Thunk<Object>(new Thunk.Evaluable<Object>() {
                  // g gets its own thunks over the same innerArgs entries, built separately from
                  // f's.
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
                }, null);
              }})
            }, null);
          }
          @Override public final TypeRep getType() {
            new VarTypeRep();
            new VarTypeRep();
            new VarTypeRep();
            new VarTypeRep();
            return new AppTypeRep(new AppTypeRep(new AppTypeRep(new AppTypeRep(new FunctionTypeRep(3, new String[0]), new BaseTypeRep("b52")), new BaseTypeRep("b53")), new BaseTypeRep("b54")), new BaseTypeRep("b4130"));
          }
          
          @Override public final String toString() {
            return "lambda at silver:core:Function.sv:80:55";
          }
        });
      }
      // Builds ((a, b, c) -> d -> e) -> ((a, b, c) -> d) -> ((a, b, c) -> e), with freshVar0 to
      // freshVar4 as a to e. The first three variables are shared across f, g and the result.
      @Override public final TypeRep getType() {
        final TypeRep freshVar0 = new VarTypeRep();
        final TypeRep freshVar1 = new VarTypeRep();
        final TypeRep freshVar2 = new VarTypeRep();
        final TypeRep freshVar3 = new VarTypeRep();
        final TypeRep freshVar4 = new VarTypeRep();
        return new AppTypeRep(new AppTypeRep(new AppTypeRep(new FunctionTypeRep(2, new String[0]),
        new AppTypeRep(new AppTypeRep(new AppTypeRep(new AppTypeRep(new FunctionTypeRep(3, new String[0]), freshVar0), freshVar1), freshVar2),
        new AppTypeRep(new AppTypeRep(new FunctionTypeRep(1, new String[0]), freshVar3), freshVar4))),
        new AppTypeRep(new AppTypeRep(new AppTypeRep(new AppTypeRep(new FunctionTypeRep(3, new String[0]), freshVar0), freshVar1), freshVar2), freshVar3)),
        new AppTypeRep(new AppTypeRep(new AppTypeRep(new AppTypeRep(new FunctionTypeRep(3, new String[0]), freshVar0), freshVar1), freshVar2), freshVar4));
      }
      
      // Every outer ap factory returns this same fixed label.
      @Override public final String toString() {
        return "lambda at silver:core:Function.sv:80:7";
      }
    });
  }
}
