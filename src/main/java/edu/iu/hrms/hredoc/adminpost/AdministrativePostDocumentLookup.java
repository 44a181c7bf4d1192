/*
 * Adds nothing to AdministrativePost beyond its own serialization id.
 */
package edu.iu.hrms.hredoc.adminpost;

public class AdministrativePostDocumentLookup extends AdministrativePost {

	private static final long serialVersionUID = 6114337471039145747L;

}
