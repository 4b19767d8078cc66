package silver.core;

import common.NodeFactory;

/**
 * The Functor class: map applies a function to the value inside.
 */
public interface CFunctor {
  /**
   * map takes f, then g, and returns the composed function.
   */
  NodeFactory<? extends NodeFactory<? extends Object>> getMember_map();
}
