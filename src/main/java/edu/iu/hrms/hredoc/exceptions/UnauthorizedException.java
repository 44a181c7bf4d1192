/*
 * Unchecked exception built from a message or a cause; it does not extend HreRuntimeException, so
 * handlers for that type miss it.
 */
package edu.iu.hrms.hredoc.exceptions;

public class UnauthorizedException extends RuntimeException {
	private static final long serialVersionUID = 313992693138087699L;

	public UnauthorizedException(String msg) {
		super(msg);
	}
	
	public UnauthorizedException(Throwable cause) {
		super(cause);
	}
}
