package edu.iu.hrms.hredoc.exceptions;

/**
 * Thrown when the user is not authorized to access data.
 * 
 */
public class NotAuthorizedException extends HreRuntimeException {
	private static final long serialVersionUID = -7755716605615140631L;

	/**
	 * Message only. A catch of HreRuntimeException also catches this.
	 */
	public NotAuthorizedException(String msg) {
		super(msg);
	}
}
