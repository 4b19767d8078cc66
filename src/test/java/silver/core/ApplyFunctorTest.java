/*
 * Tests ap and map of each Apply instance on the arguments 1 up to the instance's arity. Functions
 * built by fn count their calls or fail when called, so the tests check laziness as well as
 * results. Type strings are matched by pattern, with back-references tying shared type variables
 * together, since the variable names change with each getType.
 */
package silver.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import common.NodeFactory;
import common.OriginContext;
import common.TypeRep;
import common.Util;
import java.util.Arrays;
import java.util.function.Function;
import org.junit.Test;

public class ApplyFunctorTest {
  static final OriginContext ctx = new OriginContext();
  /**
   * The index is the arity: instances[k] combines k-argument functions, which checkAp and
   * mapThroughEachFunctor rely on.
   */
  static final CApply[] instances = {new Isilver_core_Apply_Fn_0_(), new Isilver_core_Apply_Fn_1__a0(),
    new Isilver_core_Apply_Fn_2__a0_a1(), new Isilver_core_Apply_Fn_3__a0_a1_a2(), new Isilver_core_Apply_Fn_4__a0_a1_a2_a3()};

  /**
   * getType gives null, so these functions suit only tests that never read their type.
   */
  static NodeFactory<Object> fn(final Function<Object[], Object> body) {
    return new NodeFactory<Object>() {
      @Override public final Object invoke(final OriginContext originCtx, final Object[] args, final Object[] namedArgs) {
        return body.apply(args);
      }
      @Override public final TypeRep getType() {
        return null;
      }
    };
  }

  // The arguments 1, 2, 3, 4 as the digits of one number, so that a swapped or lost argument shows.
  static int digits(final Object[] xs) {
    // Reads from the last index down, so {1, 2, 3} gives ((0 * 10 + 3) * 10 + 2) * 10 + 1 = 321;
    // no arguments give 0.
    int d = 0;
    for (int i = xs.length - 1; i >= 0; i--) {
      d = d * 10 + Util.<Integer>demandIndex(xs, i);
    }
    return d;
  }

  /**
   * Passes null for the named arguments.
   */
  static Object call(final NodeFactory<?> factory, final Object... args) {
    return factory.invoke(ctx, args, null);
  }

  /**
   * Stands in for g where the test must prove that g is never invoked.
   */
  static final NodeFactory<Object> fails = fn(xs -> { throw new AssertionError("g ran"); });

  // ap(f, g)(xs) = f(xs)(g(xs)); g runs once a call though f's result demands it twice, and not at
  // all when f's result ignores it.
  static void checkAp(final int arity) {
    // Keeps the first arity values of 1 to 4; arity 0 gives an empty array.
    final Object[] xs = Arrays.copyOf(new Object[] {1, 2, 3, 4}, arity);
    final int d = digits(xs);
    final int[] gRuns = {0};
    final NodeFactory<Object> g = fn(ys -> { gRuns[0]++; return digits(ys); });
    // Adds g's value twice: for arity 2, d = 21 and the call yields 21 * 100000 + 21 + 21 = 21 *
    // 100002 = 2100042.
    final NodeFactory<Object> f = fn(ys -> fn(y -> digits(ys) * 100000 + Util.<Integer>demandIndex(y, 0) + Util.<Integer>demandIndex(y, 0)));
    final NodeFactory<?> ap = (NodeFactory<?>)call(instances[arity].getMember_ap(), f, g);
    assertEquals(d * 100002, call(ap, xs));
    assertEquals(1, gRuns[0]);
    // A second call runs g again, so no value is kept between calls.
    assertEquals(d * 100002, call(ap, xs));
    assertEquals(2, gRuns[0]);
    final NodeFactory<Object> ignoring = fn(ys -> fn(y -> digits(ys)));
    assertEquals(d, call((NodeFactory<?>)call(instances[arity].getMember_ap(), ignoring, fails), xs));
  }

  @Test public void apOfZeroArgumentFunctions() { checkAp(0); }
  @Test public void apOfOneArgumentFunctions() { checkAp(1); }
  @Test public void apOfTwoArgumentFunctions() { checkAp(2); }
  @Test public void apOfThreeArgumentFunctions() { checkAp(3); }
  @Test public void apOfFourArgumentFunctions() { checkAp(4); }

  // map(f, g)(xs) = f(g(xs)) through each instance's Functor, g only when f demands it.
  @Test public void mapThroughEachFunctor() {
    // Each arity from 0 to 4 maps through the Functor its Apply instance hands back.
    for (int arity = 0; arity <= 4; arity++) {
      final Object[] xs = Arrays.copyOf(new Object[] {1, 2, 3, 4}, arity);
      final NodeFactory<?> map = instances[arity].getSuper_silver_core_Functor().getMember_map();
      final NodeFactory<Object> twice = fn(y -> Util.<Integer>demandIndex(y, 0) * 2);
      // For arity 3, digits gives 321 and twice makes 642.
      assertEquals(digits(xs) * 2, call((NodeFactory<?>)call(map, twice, fn(ApplyFunctorTest::digits)), xs));
      // f ignores its argument, so fails never runs and the result is 7.
      assertEquals(7, call((NodeFactory<?>)call(map, fn(y -> 7), fails), xs));
    }
    final String type = instances[2].getSuper_silver_core_Functor().getMember_map().getType().toString();
    // Requires g's result variable to be f's parameter (\1), and g's argument variables (\3, \4)
    // to reappear as the result's parameters.
    assertTrue(type, type.matches("\\(\\((\\w+)\\) -> (\\w+), \\((\\w+), (\\w+)\\) -> \\1\\) -> \\(\\3, \\4\\) -> \\2"));
  }

  // ap's type shares the argument types between f, g and the result; each getType is fresh.
  @Test public void typesAndNamesOfAp() {
    final NodeFactory<?> ap = instances[2].getMember_ap();
    final String type = ap.getType().toString();
    // Requires f's result to take what g yields (\3), and f's final result (\4) to be the result
    // of the whole.
    assertTrue(type, type.matches("\\(\\((\\w+), (\\w+)\\) -> \\((\\w+)\\) -> (\\w+), \\(\\1, \\2\\) -> \\3\\) -> \\(\\1, \\2\\) -> \\4"));
    // The two strings differ because each getType makes new type variables.
    assertNotEquals(type, ap.getType().toString());
    // The returned function is never called, only its type and name are read, so fails never runs.
    final NodeFactory<?> result = (NodeFactory<?>)call(ap, fails, fails);
    assertEquals("(b55, b56) -> b3956", result.getType().toString());
    assertEquals("lambda at silver:core:Function.sv:64:51", result.toString());
    assertEquals("() -> b3753", ((NodeFactory<?>)call(instances[0].getMember_ap(), fails, fails)).getType().toString());
  }
}
