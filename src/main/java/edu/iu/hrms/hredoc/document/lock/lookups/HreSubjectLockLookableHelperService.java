/*
 * Runs the subject-lock lookup: it stores the back location, form key and references to refresh
 * from the submitted fields, applies wildCardFieldValues to the lockTable field, then passes every
 * field as search criteria to the document lock service's searchSubjectLocks.
 */
package edu.iu.hrms.hredoc.document.lock.lookups;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.util.ricehelpers.HreLookupableHelperService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HreSubjectLockLookableHelperService extends HreLookupableHelperService {
    private static final long serialVersionUID = 5780072785306910780L;

    @Override
    protected List<? extends HreBusinessObject> getSearchResults(Map<String, String> fieldValues, boolean unbounded) {
        setBackLocation(fieldValues.get("backLocation"));
        setDocFormKey(fieldValues.get("docFormKey"));
        setReferencesToRefresh(fieldValues.get("referencesToRefresh"));
        wildCardFieldValues(fieldValues,"lockTable");
        Map<String, Object> searchCriteria = new HashMap<String, Object>();
        // The navigation keys are not removed first, so they travel in the search criteria too.
        searchCriteria.putAll(fieldValues);

        return HredocServiceLocator.getDocumentLockService().searchSubjectLocks(searchCriteria);

    }
}
