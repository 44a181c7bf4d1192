package edu.iu.hrms.hredoc.util.ricehelpers;

/**
 * Simple bean holding the document type name as context for a lookup.
 */
public class LookupContext {

	private String documentType;
    
	/**
	 * Holds only the document type name, which cannot change after construction.
	 */
	public LookupContext(String doctypeName) {
		super();
		this.documentType = doctypeName;
	}
	
    public String getDocumentType() {
        return documentType;
    }

}
