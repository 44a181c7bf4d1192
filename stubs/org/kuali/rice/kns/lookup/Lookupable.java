/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): the model of a lookup screen (a prototype bean named by the
   data dictionary's "lookupable"); it delegates to its LookupableHelperService. */
package org.kuali.rice.kns.lookup;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.kuali.rice.kns.web.struts.form.LookupForm;
import org.kuali.rice.kns.web.ui.ResultRow;

public interface Lookupable extends Serializable {
    /** sets the class and builds the rows */
    void setBusinessObjectClass(Class businessObjectClass);

    /** rows of org.kuali.rice.kns.web.ui.Row */
    List getRows();

    String getTitle();

    void validateSearchParameters(Map fieldValues);

    /** searches with the form's field values, adds one ResultRow per result to resultTable, returns the results */
    Collection performLookup(LookupForm lookupForm, Collection<ResultRow> resultTable, boolean bounded);

    /** resets the field values (clearValues) */
    void performClear(LookupForm lookupForm);
}
