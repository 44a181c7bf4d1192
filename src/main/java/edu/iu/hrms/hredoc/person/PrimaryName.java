/*
 * Name subtype that adds only a serialization version id.
 */
package edu.iu.hrms.hredoc.person;

public class PrimaryName extends Name {
	private static final long serialVersionUID = -2158491024095396272L;




}
