/*
 * Supplies the salary plan lookup, which is always searched with a wildcarded effective date. When
 * the calling document type contains "Mass", the search goes through the mass-document query and
 * is restricted by returnEligibleSalaryPlans. setRows locks the setid field whenever the lookup
 * serves a document. The effective date is carried in a hidden row, so it survives between
 * requests without being shown for editing.
 */
package edu.iu.hrms.hredoc.position.lookups;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.util.HredocConstants;
import edu.iu.hrms.hredoc.util.ricehelpers.HreLookupableHelperService;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.kns.web.ui.Row;

/**
 * 
 * This is the lookupable for searching by Salary Plan w/Effective Date.
 */

public class SalaryPlanLookupableHelperServiceImpl extends HreLookupableHelperService {

	@Override
	protected List<? extends HreBusinessObject> getSearchResults(Map<String, String> fieldValues, boolean unbounded) {
		setLookupConstants(fieldValues);
		// The effective date is wildcarded after setLookupConstants has run and before the search
		// parameters are built from fieldValues.
		wildCardFieldValues(fieldValues, "effectiveDate");
		//supports the mass document lookups, which only return certain salary plans
		if (getDocumentType().contains("Mass")) {
			// The eligible plans are chosen from the exact document type. A "Mass" type that none
			// of the branches below names passes null.
			List<? extends HreBusinessObject> results = HredocServiceLocator.getPositionDataAccessService()
					.searchSalaryPlansForMassDocuments(getSearchParamters(fieldValues),returnEligibleSalaryPlans(getDocumentType()));
			return results;
		} else {
			List<? extends HreBusinessObject> results = HredocServiceLocator.getPositionDataAccessService()
					.searchSalaryPlan(getSearchParamters(fieldValues));
			return results;
		}
	}

	@Override
	protected Row getSpecialHiddenRow() {
		Row hiddenRow = super.getSpecialHiddenRow();
		// Adds the effective date to the parent's hidden row instead of showing it as a field.
		hiddenRow.getFields().add(getHiddenField("effectiveDate"));
		return hiddenRow;
	}

	@Override
	protected void setRows() {
		super.setRows();
		if (StringUtils.isNotBlank(getDocumentType())) {
			// When a document drives the lookup, setid can't be edited.
			makeFieldReadOnly("setid");
		}
	}
	/**
	 * Matches the three mass document types without regard to case and returns the salary plan
	 * list that belongs to each. Any other type gives null.
	 */
	private String[] returnEligibleSalaryPlans(String documentType) {
		if (documentType.equalsIgnoreCase("MassTerminateEmployeeDocument")) {
			return HredocConstants.MassDocumentSalaryTypes.MASS_TERMINATE_SALARY_PLANS;
		} else if (documentType.equalsIgnoreCase("MassMaintainPayRateDocument")) {
			return HredocConstants.MassDocumentSalaryTypes.MASS_MAINTAIN_PAY_RATE_PLANS;
		} else if (documentType.equalsIgnoreCase("MassRenewContractDocument")) {
			return HredocConstants.MassDocumentSalaryTypes.MASS_RENEW_CONTRACT_PLANS;
		} else {
			return null;
		}
	}

}
