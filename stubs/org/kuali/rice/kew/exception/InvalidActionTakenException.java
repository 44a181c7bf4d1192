/* Stand-in for Kuali Rice 1.0 KEW (no registry serves it): an action the user may not take on the document in its state. */
package org.kuali.rice.kew.exception;

public class InvalidActionTakenException extends WorkflowException {
    private static final long serialVersionUID = 1L;

    public InvalidActionTakenException(String message) {
        super(message);
    }
}
