/*
 * Name subtype whose constructor only calls the Name constructor and adds no fields.
 */
package edu.iu.hrms.hredoc.person;

public class PreferredName extends Name {
	private static final long serialVersionUID = -1856758368750996067L;

	public PreferredName() {
		super();
		
	}

}
