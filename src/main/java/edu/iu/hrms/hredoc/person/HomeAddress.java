/*
 * Address subtype that adds only a serialization version id.
 */
package edu.iu.hrms.hredoc.person;

public class HomeAddress extends Address {
	private static final long serialVersionUID = 4245556056704205490L;

}
