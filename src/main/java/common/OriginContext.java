package common;

/**
 * Where a value comes from; handed through every invoke.
 */
public class OriginContext {
}
