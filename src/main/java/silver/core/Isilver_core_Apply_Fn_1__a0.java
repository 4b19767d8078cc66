/*
 * Implements ap for one-argument functions as the S combinator: ap(f, g) returns a lambda that
 * maps x to f(x) applied to g(x). The outer factory only stores f and g in outerArgs. Each call of
 * the inner lambda wraps every use of x in its own thunk, calls f first and hands g's deferred
 * result to whatever f returns.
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

public class Isilver_core_Apply_Fn_1__a0 implements CApply {
  final static DecoratedNode context = TopNode.singleton;
  @Override
  public final CFunctor getSuper_silver_core_Functor() {
    // Each call returns a new Functor instance of the matching one-argument shape.
    return new Isilver_core_Functor_Fn_1__a0();
  }
  @Override
  public NodeFactory<? extends NodeFactory<? extends Object>> getMember_ap() {
    return (new NodeFactory<NodeFactory<? extends Object>>() {
      // outerArgs[0] must be a one-argument factory whose result is again a one-argument factory.
      // outerArgs[1] must be a one-argument factory.
      @Override public final NodeFactory<? extends Object> invoke(final OriginContext originCtx, final Object[] outerArgs, final Object[] namedArgs) {
        return (new NodeFactory<Object>() {
          // Example: with f = x -> y -> x + y and g = x -> x * 2, ap(f, g)(3) = f(3)(g(3)) =
          // f(3)(6) = 9.
          @Override public final Object invoke(final OriginContext originCtx, final Object[] innerArgs, final Object[] namedArgs) {
            // Both functions receive the same argument; the first result is applied to the second.
            return Util.<NodeFactory<NodeFactory<? extends Object>>>demandIndex(outerArgs, 0).
            invoke(originCtx, new Object[] {new Thunk<Object>(new Thunk.Evaluable<Object>() {
              // innerArgs[0] is read only when f forces this thunk, so f can ignore x without it
              // being read.
              @Override public final Object eval() {
                return Util.demandIndex(innerArgs, 0);
              }})
            }, null).
            invoke(originCtx, new Object[] {new Thunk<Object>(new Thunk.Evaluable<Object>() {
              // g is invoked inside this thunk, so it runs only if the function returned by f
              // demands its argument.
              @Override public final Object eval() {
                return Util.<NodeFactory<? extends Object>>demandIndex(outerArgs, 1).
                invoke(originCtx, new Object[] {new Thunk<Object>(new Thunk.Evaluable<Object>() {
                  @Override public final Object eval() {
                    return Util.demandIndex(innerArgs, 0);
                  }})
                }, null);
              }})
            }, null);
          }
          @Override public final TypeRep getType() {
            new VarTypeRep();
            new VarTypeRep();
            return new AppTypeRep(new AppTypeRep(new FunctionTypeRep(1, new String[0]), new BaseTypeRep("b57")), new BaseTypeRep("b3834"));
          }
          
          @Override public final String toString() {
            return "lambda at silver:core:Function.sv:48:47";
          }
        });
      }
      // Builds (a -> b -> c) -> (a -> b) -> (a -> c), with freshVar0, freshVar1 and freshVar2 as
      // a, b and c. Reusing freshVar0 ties the argument of f, the argument of g and the argument
      // of the result to one type.
      @Override public final TypeRep getType() {
        final TypeRep freshVar0 = new VarTypeRep();
        final TypeRep freshVar1 = new VarTypeRep();
        final TypeRep freshVar2 = new VarTypeRep();
        return new AppTypeRep(new AppTypeRep(new AppTypeRep(new FunctionTypeRep(2, new String[0]),
        new AppTypeRep(new AppTypeRep(new FunctionTypeRep(1, new String[0]), freshVar0), new AppTypeRep(new AppTypeRep(new FunctionTypeRep(1, new String[0]), freshVar1), freshVar2))),
        new AppTypeRep(new AppTypeRep(new FunctionTypeRep(1, new String[0]), freshVar0), freshVar1)),
        new AppTypeRep(new AppTypeRep(new FunctionTypeRep(1, new String[0]), freshVar0), freshVar2));
      }
      
      @Override public final String toString() {
        return "lambda at silver:core:Function.sv:48:7";
      }
    });
  }
}
