/*
 * Name subtype that adds only a serialization version id.
 */
package edu.iu.hrms.hredoc.person;

public class PassportName extends Name {
	private static final long serialVersionUID = 6613738719856104128L;

	
}
