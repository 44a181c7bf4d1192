/*
 * Searches sub-accounts through the sub-account service. The docFormKey sent with the search is
 * stored on the helper before the field values are prepared and copied into the criteria map. The
 * account number search field is bound to a lookup on Account.
 */
package edu.iu.hrms.hredoc.job.lookups;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.funding.Account;
import edu.iu.hrms.hredoc.util.ricehelpers.HreLookupableHelperService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubAccountLookupableHelperServiceImpl extends HreLookupableHelperService {

	private static final long serialVersionUID = 252626410382302446L;

	@Override
	protected List<? extends HreBusinessObject> getSearchResults(
			Map<String, String> fieldValues, boolean unbounded) {
		setLookupConstants(fieldValues);
		// The key is read before wildCardFieldValues runs, so the stored key is the value as
		// submitted; a missing key gives null.
		setDocFormKey(fieldValues.get("docFormKey"));
		
		wildCardFieldValues(fieldValues);

        Map<String, Object> searchCriteria = new HashMap<String, Object>();
        searchCriteria.putAll(fieldValues);

        List<? extends HreBusinessObject> boList = HredocServiceLocator.getSubAccountService().searchSubAccounts(searchCriteria);
        
        return boList;
	}
    @Override
    protected void setRows() {
        super.setRows();
        bindLookup(getField("account.accountNumber"), "accountNumber", Account.class.getName());
    }

}
