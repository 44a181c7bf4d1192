/*
 * Unchecked exception built from either a message or a wrapped cause, so callers need not declare
 * it.
 */
package edu.iu.hrms.hredoc.exceptions;

public class HreConcurrentException extends RuntimeException {
    private static final long serialVersionUID = 5708781301776746475L;

    public HreConcurrentException(String msg) {
        super(msg);
    }

    public HreConcurrentException(Throwable cause) {
        super(cause);
    }
}
