package edu.iu.hrms.hredoc.position.lookups;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.util.ricehelpers.HreLookupableHelperService;

import java.util.List;
import java.util.Map;

import org.kuali.rice.kns.web.ui.Row;

/**
 * This class provide lookupablehelper service methods for consensus code specific to HREDOC.
 *
 * @see edu.iu.hrms.hredoc.util.ricehelpers.HreLookupableHelperService
 */
public class ConsensusCodeLookupableHelperServiceImpl extends HreLookupableHelperService {
	private static final long serialVersionUID = -2125545415171211634L;

	/**
	 * Overriden to call the position data access service's searchConsensusCode
	 */
	@Override
	protected List<? extends HreBusinessObject> getSearchResults(Map<String, String> fieldValues, boolean unbounded) {
		setLookupConstants(fieldValues);
		// effectiveDate goes through wildCardFieldValues before getSearchParamters builds the
		// criteria, so the search sees the adjusted value.
		wildCardFieldValues(fieldValues, "effectiveDate");
		return HredocServiceLocator.getPositionDataAccessService().searchConsensusCode(getSearchParamters(fieldValues));
	}

	/**
	 * Adds the effective date as a hidden field
	 */
	@Override
	protected Row getSpecialHiddenRow() {
		Row hiddenRow = super.getSpecialHiddenRow();
		// Appends effectiveDate as a hidden field after the ones supplied by the superclass.
		hiddenRow.getFields().add(getHiddenField("effectiveDate"));
		return hiddenRow;
	}

}
