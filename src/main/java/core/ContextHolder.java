package core;

/**
 * Marks an object that serves callers through the context it holds.
 */
public interface ContextHolder {
}
