/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): the data dictionary entry of one document type. */
package org.kuali.rice.kns.datadictionary;

/**
 * Unlike Rice's entry, this stub has no setters and validates nothing; the constructor sets every
 * value.
 */
public class DocumentEntry {
    private final String documentTypeName;
    private final Class documentClass;
    private final Class businessRulesClass;
    private final Class documentAuthorizerClass;
    private final String label;

    public DocumentEntry(String documentTypeName, Class documentClass, Class businessRulesClass, Class documentAuthorizerClass,
            String label) {
        this.documentTypeName = documentTypeName;
        this.documentClass = documentClass;
        this.businessRulesClass = businessRulesClass;
        this.documentAuthorizerClass = documentAuthorizerClass;
        this.label = label;
    }

    public String getDocumentTypeName() { return documentTypeName; }
    public Class getDocumentClass() { return documentClass; }
    public Class getBusinessRulesClass() { return businessRulesClass; }
    public Class getDocumentAuthorizerClass() { return documentAuthorizerClass; }
    public String getLabel() { return label; }
}
