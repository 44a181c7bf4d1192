/*
 * Title and document type settings that HreLookupable.getTitle reads from a helper to build the
 * lookup title.
 */
package edu.iu.hrms.hredoc.util.ricehelpers;

public interface HreLookupableHelper {

	public String getTitle();
	public String getDocumentType();
	public Boolean getShowDocumentTypeLabel();
	
}
