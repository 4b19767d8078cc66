/*
 * Implements ap for nullary functions. The outer factory captures f and g in outerArgs without
 * calling either, and returns an inner lambda. Calling that lambda runs f() to get a one-argument
 * function, then applies it to g(). The getType methods give the matching type shapes.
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

public class Isilver_core_Apply_Fn_0_ implements CApply {
  final static DecoratedNode context = TopNode.singleton;
  @Override
  public final CFunctor getSuper_silver_core_Functor() {
    // Each call builds a new Functor instance rather than returning a shared one.
    return new Isilver_core_Functor_Fn_0_();
  }
  @Override
  public NodeFactory<? extends NodeFactory<? extends Object>> getMember_ap() {
    return (new NodeFactory<NodeFactory<? extends Object>>() {
      // outerArgs[0] must be a nullary factory whose result is a one-argument factory, and
      // outerArgs[1] must be a nullary factory.
      @Override public final NodeFactory<? extends Object> invoke(final OriginContext originCtx, final Object[] outerArgs, final Object[] namedArgs) {
        return (new NodeFactory<Object>() {
          // innerArgs is not read, because the resulting function takes no arguments of its own.
          @Override public final Object invoke(final OriginContext originCtx, final Object[] innerArgs, final Object[] namedArgs) {
            // Evaluate the wrapped function, then apply its result to the lazily evaluated argument.
            return Util.<NodeFactory<NodeFactory<? extends Object>>>demandIndex(outerArgs, 0).
            invoke(originCtx, new Object[]{}, null).
            invoke(originCtx, new Object[] {new Thunk<Object>(new Thunk.Evaluable<Object>() {
              // g is invoked only when this thunk is forced, so a function from f that ignores its
              // argument never runs g.
              @Override public final Object eval() {
                return Util.<NodeFactory<? extends Object>>demandIndex(outerArgs, 1).
                invoke(originCtx, new Object[]{}, null);
              }})
            }, null);
          }
          @Override public final TypeRep getType() {
            new VarTypeRep();
            return new AppTypeRep(new FunctionTypeRep(0, new String[0]), new BaseTypeRep("b3753"));
          }
          
          // Every inner lambda returns this same fixed label, whatever f and g it captured.
          @Override public final String toString() {
            return "lambda at silver:core:Function.sv:32:45";
          }
        });
      }
      // Builds (() -> (a -> b)) -> (() -> a) -> (() -> b): a FunctionTypeRep(n) is applied to n
      // argument types and then to its result type. freshVar0 is a and freshVar1 is b, and both
      // are new objects on each call.
      @Override public final TypeRep getType() {
        final TypeRep freshVar0 = new VarTypeRep();
        final TypeRep freshVar1 = new VarTypeRep();
        return new AppTypeRep(new AppTypeRep(new AppTypeRep(new FunctionTypeRep(2, new String[0]),
        new AppTypeRep(new FunctionTypeRep(0, new String[0]), new AppTypeRep(new AppTypeRep(new FunctionTypeRep(1, new String[0]), freshVar0), freshVar1))),
        new AppTypeRep(new FunctionTypeRep(0, new String[0]), freshVar0)),
        new AppTypeRep(new FunctionTypeRep(0, new String[0]), freshVar1));
      }
      
      @Override public final String toString() {
        return "lambda at silver:core:Function.sv:32:7";
      }
    });
  }
}
