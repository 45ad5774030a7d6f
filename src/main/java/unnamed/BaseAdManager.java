package unnamed;

/**
 * Superclass of the per-type ad managers.
 */
public abstract class BaseAdManager {
}
