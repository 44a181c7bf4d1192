/*
 * Searches document locks. After the shared lookup preparation, which names creationDate, the
 * field values are copied into a criteria map and handed to the document lock service.
 * getSearchResultsHelper and getSearchResults run the same steps, so either one returns the same
 * lock list, typed as BusinessObject or as HreBusinessObject.
 */
package edu.iu.hrms.hredoc.job.lookups;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.util.ricehelpers.HreLookupableHelperService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Ignore;
import org.kuali.rice.kns.bo.BusinessObject;

@Ignore
public class DocumentLockLookupableHelperServiceImpl extends HreLookupableHelperService {

    private static final long serialVersionUID = -5630959827588861284L;

    @Override
    protected List<? extends BusinessObject> getSearchResultsHelper(Map<String, String> fieldValues, boolean unbounded) {
        setLookupConstants(fieldValues);
        wildCardFieldValues(fieldValues, "creationDate");


        // The values are copied into a new Object-valued map, so the service gets its own criteria
        // map and not the request's String map.
        Map<String, Object> searchCriteria = new HashMap<String, Object>();
        searchCriteria.putAll(fieldValues);

        List<? extends BusinessObject> boList = HredocServiceLocator.getDocumentLockService().searchLocks(searchCriteria);

        return boList;
    }

    @Override
    protected List<? extends HreBusinessObject> getSearchResults(Map<String, String> fieldValues, boolean unbounded) {
        setLookupConstants(fieldValues);
        wildCardFieldValues(fieldValues, "creationDate");


        Map<String, Object> searchCriteria = new HashMap<String, Object>();
        searchCriteria.putAll(fieldValues);

        List<? extends HreBusinessObject> boList = HredocServiceLocator.getDocumentLockService().searchLocks(searchCriteria);

        return boList;
    }
}
