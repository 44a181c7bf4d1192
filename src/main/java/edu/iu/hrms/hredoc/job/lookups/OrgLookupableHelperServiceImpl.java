/*
 * Searches orgs as of today. The submitted fields pass through the shared lookup preparation with
 * no field named, are copied into a criteria map with the current date as effectiveDate, and go to
 * the org service. The hidden row gains an effectiveDate field.
 */
package edu.iu.hrms.hredoc.job.lookups;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.util.ricehelpers.HreLookupableHelperService;

import java.sql.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kuali.rice.kns.web.ui.Row;

public class OrgLookupableHelperServiceImpl extends HreLookupableHelperService {


    private static final long serialVersionUID = -5630959827588861284L;

    @Override
    protected List<? extends HreBusinessObject> getSearchResults(Map<String, String> fieldValues, boolean unbounded) {
        setLookupConstants(fieldValues);
        wildCardFieldValues(fieldValues);

        // The map holds Object values because the effectiveDate entry is a java.sql.Date, not a
        // String.
        Map<String, Object> searchCriteria = new HashMap<String, Object>();
        searchCriteria.putAll(fieldValues);
        // Search as of today
        searchCriteria.put("effectiveDate", new Date(System.currentTimeMillis()));
        
        // The date was put after the copy, so it overrides any effectiveDate the user entered.
        List<? extends HreBusinessObject> boList = HredocServiceLocator.getOrgService().searchOrgs(searchCriteria);

        return boList;
    }
    @Override
    protected Row getSpecialHiddenRow() {
        Row hiddenRow = super.getSpecialHiddenRow();
        hiddenRow.getFields().add(this.getHiddenField("effectiveDate"));
        return hiddenRow;
    }
    
    
}
