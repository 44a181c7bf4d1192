/*
 * Drives the job code search screen. getSearchResults records navigation values from the submitted
 * fields, prepares the effective date field and searches job codes through the position data
 * access service. setRows attaches lookups for salary plan, job family and consensus code. It also
 * locks setid, and sometimes the salary plan field, depending on the document type and on the
 * positionType request parameter that getSpecialHiddenRow keeps in the form.
 */
package edu.iu.hrms.hredoc.position.lookups;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.position.ConsensusCode;
import edu.iu.hrms.hredoc.position.JobFamily;
import edu.iu.hrms.hredoc.position.SalaryPlan;
import edu.iu.hrms.hredoc.util.ricehelpers.HreLookupableHelperService;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.kns.service.KNSServiceLocator;
import org.kuali.rice.kns.web.ui.Row;

/**
 * This class provide lookupablehelper service methods for job codes specific to HREDOC.
 * 
 * 
 * @see edu.iu.hrms.hredoc.util.ricehelpers.HreLookupableHelperService
 */
public class JobcodeLookupableHelperServiceImpl extends HreLookupableHelperService {


	private static final long serialVersionUID = -3779193159726882803L;

	/**
	 * Overriden to call the position data access service's searchJobcodes
	 */
	@Override	
	protected List<? extends HreBusinessObject> getSearchResults(Map<String, String> fieldValues, boolean unbounded) {		
		setBackLocation(fieldValues.get("backLocation"));
		setDocFormKey(fieldValues.get("docFormKey"));
		setReferencesToRefresh(fieldValues.get("referencesToRefresh"));
		// This runs before getSearchParamters reads fieldValues, so its handling of the effective
		// date reaches the criteria.
		wildCardFieldValues(fieldValues, "effectiveDate");
		return HredocServiceLocator.getPositionDataAccessService().searchJobcodes(getSearchParamters(fieldValues));
	}

	/**
	 * Adds the position type as a hidden field
	 */
	@Override
	protected Row getSpecialHiddenRow() {
		Row row = super.getSpecialHiddenRow();
		row.getFields().add(getHiddenField("positionType"));
		return row;
	}
	
	@Override
	protected void setRows() {
		super.setRows();
		bindLookup(getField("salaryPlan.salaryPlanId"), "salaryPlanId", SalaryPlan.class.getName());
		bindLookup(getField("jobFamily.jobFamily"), "jobFamily", JobFamily.class.getName());
		bindLookup(getField("consensusCode.consensusCode"), "consensusCode", ConsensusCode.class.getName());
		if(StringUtils.isNotBlank(getDocumentType())) {
			makeFieldReadOnly("setid");
		}
			
		String docType = getDocumentType();
            if (StringUtils.isNotEmpty(docType)) {
            // getDocumentLabelByTypeName must return non-null here, since equals is called on its
            // result.
            String docCode =  KNSServiceLocator.getDataDictionaryService().getDocumentLabelByTypeName(docType);
            if (docCode.equals("CP")) {
		        // StringUtils.contains is false for a null parameter, so salary plan is locked
		        // when positionType is absent; for example "SB" or "XSM" keeps it editable, while
		        // "FT" locks it.
		        if (!(StringUtils.contains(getRequest().getParameter("positionType"), "SB")) && !(StringUtils.contains(getRequest().getParameter("positionType"), "SM"))) {
                	makeFieldReadOnly("salaryPlan.salaryPlanId");
            	}	
            }
		}
		

	}
}
