/*
 * Drives the department search screen. getSearchResults copies navigation values from the
 * submitted fields and prepares the date and occupational unit fields. It then hands criteria and
 * two boolean flags to the position data access service. Both flags are read from fields that
 * getSpecialHiddenRow keeps as hidden inputs, and setRows adjusts the form after the inherited
 * rows are built.
 */
package edu.iu.hrms.hredoc.position.lookups;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.funding.Org;
import edu.iu.hrms.hredoc.util.ricehelpers.HreLookupableHelperService;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.kns.web.ui.Row;

/**
 * This class provide lookupablehelper service methods for departments specific to HREDOC.
 * 
 * 
 * @see edu.iu.hrms.hredoc.util.ricehelpers.HreLookupableHelperService
 */
public class DepartmentLookupableHelperServiceImpl extends HreLookupableHelperService {

	private static final long serialVersionUID = -2421829120529922711L;

	/**
	 * Searches departments through the position data access service
	 */
	@Override	
	protected List<? extends HreBusinessObject> getSearchResults(Map<String, String> fieldValues, boolean unbounded) {		
		setBackLocation(fieldValues.get("backLocation"));
		setDocFormKey(fieldValues.get("docFormKey"));
		setReferencesToRefresh(fieldValues.get("referencesToRefresh"));
		// This runs before getSearchParamters reads the same map, so its treatment of those two
		// entries is reflected in the criteria.
		wildCardFieldValues(fieldValues, "effectiveDate", "forOccupationalUnit");
		return HredocServiceLocator.getPositionDataAccessService().searchDepartments(getSearchParamters(fieldValues), getPersonLookup(fieldValues), false, getOccupationalUnit(fieldValues), false);
	}
	
	/**
	 * @see org.kuali.rice.kns.lookup.AbstractLookupableHelperServiceImpl#getSpecialHiddenRow()
	 */
	@Override
	protected Row getSpecialHiddenRow() {
		Row row = super.getSpecialHiddenRow();
		row.getFields().add(getHiddenField("personLookup"));
		row.getFields().add(getHiddenField("forOccupationalUnit"));
		return row;		
	}
	
	protected Boolean getPersonLookup(Map<String, String> fieldValues) {
		// Boolean(String) is true only for a case-insensitive "true": "TRUE" gives true, while
		// "yes" or an absent key gives false.
		return new Boolean(fieldValues.get("personLookup"));
	}
	
	/**
	 * Whether to query by occupational unit
	 */
	protected Boolean getOccupationalUnit(Map<String, String> fieldValues) {
		return new Boolean(fieldValues.get("forOccupationalUnit"));
	}
	
	@Override
	protected void setRows() {
		super.setRows();
		bindLookup(getField("location"), "chart", Org.class.getName());		
		// A whitespace-only document type counts as blank, leaving setid editable.
		if(StringUtils.isNotBlank(getDocumentType())) {
			makeFieldReadOnly("setid");
		}
	}

	
}
