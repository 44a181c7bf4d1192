/*
 * Person document subtype that adds nothing but the type code PM.
 */
package edu.iu.hrms.hredoc.person.document;

public class MaintainPersonDocument extends PersonDocument {

	private static final long serialVersionUID = -1035764977054091554L;

	@Override
	public String getDocumentTypeCode() {
		return "PM";
	}
}
