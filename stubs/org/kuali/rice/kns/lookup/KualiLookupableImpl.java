/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): the default Lookupable (Spring property
   lookupableHelperService). */
package org.kuali.rice.kns.lookup;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.kuali.rice.kns.web.struts.form.LookupForm;
import org.kuali.rice.kns.web.ui.Field;
import org.kuali.rice.kns.web.ui.ResultRow;
import org.kuali.rice.kns.web.ui.Row;

public class KualiLookupableImpl implements Lookupable {
    private static final long serialVersionUID = 1L;
    private LookupableHelperService lookupableHelperService;

    public LookupableHelperService getLookupableHelperService() {
        return lookupableHelperService;
    }

    public void setLookupableHelperService(LookupableHelperService lookupableHelperService) {
        this.lookupableHelperService = lookupableHelperService;
    }

    public void setBusinessObjectClass(Class businessObjectClass) {
        lookupableHelperService.setBusinessObjectClass(businessObjectClass);
    }

    public List getRows() {
        return lookupableHelperService.getRows();
    }

    public String getTitle() {
        return lookupableHelperService.getTitle();
    }

    public void validateSearchParameters(Map fieldValues) {
        lookupableHelperService.validateSearchParameters(fieldValues);
    }

    public Collection performLookup(LookupForm lookupForm, Collection<ResultRow> resultTable, boolean bounded) {
        return lookupableHelperService.performLookup(lookupForm, resultTable, bounded);
    }

    /** every visible field goes back to its default value */
    public void performClear(LookupForm lookupForm) {
        // Rice's KualiLookupableImpl hands clearing to the helper service, while this stub resets
        // the fields itself and leaves fields in hidden rows unchanged.
        for (Object row : getRows()) {
            if (!((Row) row).isHidden()) {
                for (Object field : ((Row) row).getFields()) {
                    ((Field) field).setPropertyValue(((Field) field).getDefaultValue());
                }
            }
        }
    }
}
