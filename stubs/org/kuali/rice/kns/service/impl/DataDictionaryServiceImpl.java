/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): data dictionary queries over DataDictionary (format there). */
package org.kuali.rice.kns.service.impl;

import org.kuali.rice.kns.datadictionary.DataDictionary;
import org.kuali.rice.kns.datadictionary.DocumentEntry;
import org.kuali.rice.kns.service.DataDictionaryService;
import org.springframework.util.ClassUtils;

public class DataDictionaryServiceImpl implements DataDictionaryService {
    private DataDictionary dataDictionary;

    public synchronized DataDictionary getDataDictionary() {
        if (dataDictionary == null) {
            dataDictionary = new DataDictionary();
        }
        return dataDictionary;
    }

    public String getAttributeLabel(Class businessObjectClass, String attributeName) {
        return getDataDictionary().getAttributeLabel(businessObjectClass, attributeName);
    }

    public String getAttributeErrorLabel(Class businessObjectClass, String attributeName) {
        // Only the attribute label is returned here, whereas Rice's implementation appends the
        // short label in parentheses after the long label.
        return getAttributeLabel(businessObjectClass, attributeName);
    }

    public String getAttributeErrorLabel(String businessObjectClassName, String attributeName) {
        try {
            return getAttributeLabel(ClassUtils.forName(businessObjectClassName, ClassUtils.getDefaultClassLoader()), attributeName);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public Boolean isAttributeDefined(Class businessObjectClass, String attributeName) {
        return getDataDictionary().isAttributeDefined(businessObjectClass, attributeName);
    }

    public String getDocumentLabelByTypeName(String documentTypeName) {
        DocumentEntry entry = getDataDictionary().getDocumentEntry(documentTypeName);
        return entry == null ? null : entry.getLabel();
    }

    public String getDocumentTypeNameByClass(Class documentClass) {
        DocumentEntry entry = getDataDictionary().getDocumentEntry(documentClass.getName());
        return entry == null ? null : entry.getDocumentTypeName();
    }
}
