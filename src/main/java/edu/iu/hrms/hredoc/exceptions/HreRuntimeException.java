package edu.iu.hrms.hredoc.exceptions;

/**
 * This class is a runtime exception for all errors encountered in Human Resources application.
 * 
 */
public class HreRuntimeException extends RuntimeException {
	private static final long serialVersionUID = -6576064258909608367L;

	/**
	 * Unchecked base. NotAuthorizedException extends it; UnauthorizedException does not.
	 */
	public HreRuntimeException(String msg) {
		super(msg);
	}
	
	public HreRuntimeException(Throwable cause) {
		super(cause);
	}
}
