/*
 * Searches accounts as of today. The submitted lookup fields go through the shared lookup
 * preparation and are copied into a criteria map that also holds the current date as
 * effectiveDate, and that map is passed to the account service. The hidden row also carries an
 * effectiveDate field, and the org search field is bound to a lookup on Org.
 */
package edu.iu.hrms.hredoc.job.lookups;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.funding.Org;
import edu.iu.hrms.hredoc.util.ricehelpers.HreLookupableHelperService;

import java.sql.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kuali.rice.kns.web.ui.Row;

public class AccountLookupableHelperServiceImpl extends HreLookupableHelperService {

    private static final long serialVersionUID = -6914497440461027470L;

    @Override
    protected List<? extends HreBusinessObject> getSearchResults(Map<String, String> fieldValues, boolean unbounded) {
        setLookupConstants(fieldValues);
        wildCardFieldValues(fieldValues, "expirationOption");

        // The map holds Object values so that the java.sql.Date can sit beside the String
        // criteria.
        Map<String, Object> searchCriteria = new HashMap<String, Object>();
        searchCriteria.putAll(fieldValues);
        // Search as of today
        searchCriteria.put("effectiveDate", new Date(System.currentTimeMillis()));

        // The effectiveDate entry is put after the copy, so it replaces any effectiveDate value
        // taken from fieldValues.
        List<? extends HreBusinessObject> boList = HredocServiceLocator.getAccountService().searchAccounts(searchCriteria);

        return boList;
    }
    @Override
    protected Row getSpecialHiddenRow() {
        Row hiddenRow = super.getSpecialHiddenRow();
        hiddenRow.getFields().add(this.getHiddenField("effectiveDate"));
        return hiddenRow;
    }
    @Override
    protected void setRows() {
        super.setRows();

        bindLookup(getField("org"), "org", Org.class.getName());
    }

}
