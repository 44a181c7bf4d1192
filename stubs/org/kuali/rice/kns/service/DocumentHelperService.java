/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): hands out the data dictionary's authorizer of a document,
   bean "documentHelperService". */
package org.kuali.rice.kns.service;

import org.kuali.rice.kns.datadictionary.DocumentEntry;
import org.kuali.rice.kns.document.Document;
import org.kuali.rice.kns.document.authorization.DocumentAuthorizer;
import org.kuali.rice.kns.document.authorization.DocumentAuthorizerBase;

public class DocumentHelperService {

    public DocumentAuthorizer getDocumentAuthorizer(Document document) {
        DocumentEntry entry = KNSServiceLocator.getDataDictionaryService().getDataDictionary().getDocumentEntry(document.getClass().getName());
        Class authorizer = entry == null ? null : entry.getDocumentAuthorizerClass();
        try {
            return authorizer == null ? new DocumentAuthorizerBase() : (DocumentAuthorizer) authorizer.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create authorizer " + authorizer, e);
        }
    }
}
