/* Stand-in for Kuali Rice 1.0 KEW (no registry serves it): a validation error returned by workflow attributes. */
package org.kuali.rice.kew.exception;

import java.io.Serializable;

public class WorkflowServiceErrorImpl implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String message;
    private final String key;

    public WorkflowServiceErrorImpl(String message, String key) {
        this.message = message;
        this.key = key;
    }

    public String toString() {
        return key + ": " + message;
    }
}
