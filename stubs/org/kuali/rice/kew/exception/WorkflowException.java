/* Stand-in for Kuali Rice 1.0 KEW (no registry serves it): checked workflow failure. */
package org.kuali.rice.kew.exception;

public class WorkflowException extends Exception {
    private static final long serialVersionUID = 1L;

    public WorkflowException(String message) {
        super(message);
    }

    public WorkflowException(String message, Throwable cause) {
        super(message, cause);
    }
}
