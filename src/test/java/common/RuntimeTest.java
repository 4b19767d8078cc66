/*
 * Checks demandIndex on a plain and a Thunk argument, and that a Thunk's closure runs once though
 * demanded twice.
 */
package common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RuntimeTest {
  @Test public void thunkIsWorkedOutOnceAndDemandIndexDemandsIt() {
    // An array so the closure can count its runs.
    final int[] runs = {0};
    final Thunk<Object> thunk = new Thunk<Object>(new Thunk.Evaluable<Object>() {
      @Override public final Object eval() {
        return ++runs[0];
      }});
    final Object[] args = {"plain", thunk};
    assertEquals("plain", Util.demandIndex(args, 0));
    assertEquals(1, (int)Util.<Integer>demandIndex(args, 1));
    assertEquals(1, (int)thunk.eval());
    // One run across demandIndex and the direct eval, since the value is kept.
    assertEquals(1, runs[0]);
  }
}
