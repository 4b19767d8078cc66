package common;

/**
 * A node of the tree in which values are worked out.
 */
public abstract class DecoratedNode {
}
