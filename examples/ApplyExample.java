import common.FunctionTypeRep;
import common.NodeFactory;
import common.OriginContext;
import common.TypeRep;
import common.Util;
import java.util.function.Function;
import silver.core.Isilver_core_Apply_Fn_1__a0;
import silver.core.Isilver_core_Apply_Fn_2__a0_a1;

/**
 * Builds a few functions, combines them with ap and map, and prints what they give.
 */
public class ApplyExample {
  /**
   * One context is passed to every invoke here; OriginContext holds no state.
   */
  static final OriginContext ctx = new OriginContext();

  // A function of the given arity, whose body reads its (possibly lazy) arguments with demandIndex.
  static NodeFactory<Object> fn(final int arity, final Function<Object[], Object> body) {
    return new NodeFactory<Object>() {
      @Override public final Object invoke(final OriginContext originCtx, final Object[] args, final Object[] namedArgs) {
        return body.apply(args);
      }
      @Override public final TypeRep getType() {
        // Only the bare constructor is reported, with no argument types applied, so arity 1 prints
        // as "(_) -> _".
        return new FunctionTypeRep(arity, new String[0]);
      }
    };
  }

  /**
   * map hands its arguments over as Thunks, so they must be read through demandIndex; a plain cast
   * to Integer would throw ClassCastException.
   */
  static int arg(final Object[] args, final int index) {
    return Util.<Integer>demandIndex(args, index);
  }

  public static void main(final String[] args) {
    // ap(f, g)(x) = f(x)(g(x)) with f(x)(y) = x + y and g(x) = x * 10.
    final NodeFactory<?> plus = fn(1, x -> fn(1, y -> arg(x, 0) + arg(y, 0)));
    final NodeFactory<?> times10 = fn(1, x -> arg(x, 0) * 10);
    final NodeFactory<?> ap1 = new Isilver_core_Apply_Fn_1__a0().getMember_ap().invoke(ctx, new Object[] {plus, times10}, null);
    // 3 + 3 * 10 = 33.
    System.out.println("ap(x -> y -> x + y, x -> x * 10)(3) = " + ap1.invoke(ctx, new Object[] {3}, null));

    // ap(f, g)(x, y) = f(x, y)(g(x, y)) with f(x, y)(z) = x * y + z and g(x, y) = x - y.
    final NodeFactory<?> mulAdd = fn(2, xy -> fn(1, z -> arg(xy, 0) * arg(xy, 1) + arg(z, 0)));
    final NodeFactory<?> minus = fn(2, xy -> arg(xy, 0) - arg(xy, 1));
    final Isilver_core_Apply_Fn_2__a0_a1 apply2 = new Isilver_core_Apply_Fn_2__a0_a1();
    final NodeFactory<?> ap2 = apply2.getMember_ap().invoke(ctx, new Object[] {mulAdd, minus}, null);
    // 5 * 2 + (5 - 2) = 13.
    System.out.println("ap((x, y) -> z -> x * y + z, (x, y) -> x - y)(5, 2) = " + ap2.invoke(ctx, new Object[] {5, 2}, null));

    // map(f, g)(x, y) = f(g(x, y)), through the Functor that the Apply instance hands back.
    final NodeFactory<?> square = fn(1, n -> arg(n, 0) * arg(n, 0));
    final NodeFactory<?> map2 = apply2.getSuper_silver_core_Functor().getMember_map().invoke(ctx, new Object[] {square, minus}, null);
    // (5 - 2) * (5 - 2) = 9.
    System.out.println("map(n -> n * n, (x, y) -> x - y)(5, 2) = " + map2.invoke(ctx, new Object[] {5, 2}, null));

    System.out.println("type of ap for two-argument functions: " + apply2.getMember_ap().getType());
    System.out.println("the function ap gave: " + ap2 + ", of type " + ap2.getType());
  }
}
