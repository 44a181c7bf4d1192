/*
 * Address subtype that adds only a serialization version id.
 */
package edu.iu.hrms.hredoc.person;

public class ForeignAddress extends Address {
	private static final long serialVersionUID = -2424872524262704077L;

}
