/*
 * Shared state of the listener wrappers: subclasses read position and reportEnabled when they pass
 * events on.
 */
package unnamed;

import com.mob4399.adunion.core.model.AdPosition;

/**
 * Base of the listener wrappers: the position their events belong to, and whether they report
 * those events to the ad server.
 */
public abstract class AbstractAdWrapper {
    protected boolean reportEnabled;
    protected AdPosition position;

    /**
     * Reporting stays off unless a subclass asks for it.
     */
    public AbstractAdWrapper() {
        this(false);
    }

    public AbstractAdWrapper(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
    }

    public void setPosition(AdPosition position) {
        this.position = position;
    }
}
