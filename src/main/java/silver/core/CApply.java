package silver.core;

import common.NodeFactory;

/**
 * The Apply class: a Functor whose ap applies a wrapped function to a wrapped value.
 */
public interface CApply {
  CFunctor getSuper_silver_core_Functor();

  /**
   * ap takes f and g and returns the combined function.
   */
  NodeFactory<? extends NodeFactory<? extends Object>> getMember_ap();
}
