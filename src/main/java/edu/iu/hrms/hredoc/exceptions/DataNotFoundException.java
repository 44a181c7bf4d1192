package edu.iu.hrms.hredoc.exceptions;

import java.sql.SQLException;

/**
 * This class to be used when data is not found in a table which is needed 
 * 
 */
public class DataNotFoundException extends SQLException {

	private static final long serialVersionUID = -3180430312650720346L;

	public DataNotFoundException(String cause) {
		super(cause);
	}
	
	/**
	 * Keeps only the cause's message; getCause() on this exception is null.
	 */
	public DataNotFoundException(Throwable cause) {
		super(cause.getMessage());
	}
}
