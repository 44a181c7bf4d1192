/*
 * Searches voucher codes as of a date. The user's effectiveDate is kept when one is given,
 * otherwise today's date is used, and the criteria go to the voucher service. The hidden row
 * carries an effectiveDate field, and the departmentId search field is bound to a lookup on
 * Department.
 */
package edu.iu.hrms.hredoc.job.lookups;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.position.Department;
import edu.iu.hrms.hredoc.util.ricehelpers.HreLookupableHelperService;

import java.sql.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.kns.web.ui.Row;

public class VoucherCodeLookupableHelperServiceImpl extends HreLookupableHelperService {


    private static final long serialVersionUID = -502065590464294204L;

    @Override
    protected List<? extends HreBusinessObject> getSearchResults(Map<String, String> fieldValues, boolean unbounded) {
        setLookupConstants(fieldValues);
        // The blank check below reads fieldValues only after this preparation step has run.
        wildCardFieldValues(fieldValues, "effectiveDate");


        Map<String, Object> searchCriteria = new HashMap<String, Object>();
        searchCriteria.putAll(fieldValues);
        // If no effective date given, default to today
        if(StringUtils.isBlank(fieldValues.get("effectiveDate"))) {
            // Only here does the criteria value become a java.sql.Date; a date the user typed
            // stays as the String copied from fieldValues.
            searchCriteria.put("effectiveDate", new Date(System.currentTimeMillis()));
        }

        List<? extends HreBusinessObject> boList = HredocServiceLocator.getVoucherService().searchVoucherCodes(searchCriteria);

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
		
		bindLookup(getField("departmentId"), "departmentId", Department.class.getName());		
	}
}
