/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): business rules failed (errors are in the MessageMap). */
package org.kuali.rice.kns.exception;

public class ValidationException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public ValidationException(String message) {
        super(message);
    }
}
