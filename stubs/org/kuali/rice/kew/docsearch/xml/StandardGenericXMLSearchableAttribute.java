/* Stand-in for Kuali Rice 1.0 KEW (no registry serves it): a searchable attribute; the engine calls getSearchStorageValues when a document is saved or routed. */
package org.kuali.rice.kew.docsearch.xml;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.kuali.rice.kew.docsearch.DocumentSearchContext;

public class StandardGenericXMLSearchableAttribute implements Serializable {
    private static final long serialVersionUID = 1L;

    /** List of SearchableAttributeValue; this base indexes nothing */
    public List getSearchStorageValues(DocumentSearchContext documentSearchContext) {
        return new ArrayList();
    }
}
