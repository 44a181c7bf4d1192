/* Stand-in for Kuali Rice 1.0 (no registry serves it): a start/stop lifecycle that records whether it runs. */
package org.kuali.rice.core.lifecycle;

public abstract class BaseLifecycle {
    private boolean started;

    public void start() throws Exception {
        started = true;
    }

    public void stop() throws Exception {
        started = false;
    }
}
