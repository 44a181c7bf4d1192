/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): performs a lookup's search and builds its result rows. */
package org.kuali.rice.kns.lookup;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.kuali.rice.kns.bo.BusinessObject;
import org.kuali.rice.kns.web.struts.form.LookupForm;
import org.kuali.rice.kns.web.ui.ResultRow;

public interface LookupableHelperService extends Serializable {
    void setBusinessObjectClass(Class businessObjectClass);

    List getRows();

    String getTitle();

    void validateSearchParameters(Map fieldValues);

    List<? extends BusinessObject> getSearchResults(Map<String, String> fieldValues);

    Collection performLookup(LookupForm lookupForm, Collection<ResultRow> resultTable, boolean bounded);
}
