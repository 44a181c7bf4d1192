/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): data dictionary queries, bean "dataDictionaryService". */
package org.kuali.rice.kns.service;

import org.kuali.rice.kns.datadictionary.DataDictionary;

public interface DataDictionaryService {
    String getAttributeLabel(Class businessObjectClass, String attributeName);

    String getAttributeErrorLabel(Class businessObjectClass, String attributeName);

    String getAttributeErrorLabel(String businessObjectClassName, String attributeName);

    Boolean isAttributeDefined(Class businessObjectClass, String attributeName);

    /** the document type's label, null for an unknown type */
    String getDocumentLabelByTypeName(String documentTypeName);

    /** the document type name of a document class, null when unknown */
    String getDocumentTypeNameByClass(Class documentClass);

    DataDictionary getDataDictionary();
}
