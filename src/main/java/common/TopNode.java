package common;

/**
 * The node above every tree: the context of code that belongs to no node.
 */
public final class TopNode extends DecoratedNode {
  /**
   * This is the only instance, because the constructor is private.
   */
  public static final TopNode singleton = new TopNode();

  private TopNode() {}
}
