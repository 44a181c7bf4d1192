/*
 * Adds nothing to AdministrativePost beyond its own serialization id.
 */
package edu.iu.hrms.hredoc.adminpost;

public class BlankAdministrativePost extends AdministrativePost {

	private static final long serialVersionUID = 2037105040206490259L;

}
