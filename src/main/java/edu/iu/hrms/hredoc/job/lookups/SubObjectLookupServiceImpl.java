/*
 * Searches sub-objects. The lookup fields are prepared with no field named, copied into an
 * Object-valued criteria map with nothing added, and passed to the sub-object service. No hidden
 * fields or row changes are added, so the form comes as the base helper builds it.
 */
package edu.iu.hrms.hredoc.job.lookups;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.util.ricehelpers.HreLookupableHelperService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubObjectLookupServiceImpl extends HreLookupableHelperService {


    private static final long serialVersionUID = -3178362111866623198L;

    @Override
    protected List<? extends HreBusinessObject> getSearchResults(Map<String, String> fieldValues, boolean unbounded) {
        setLookupConstants(fieldValues);
        wildCardFieldValues(fieldValues);


        Map<String, Object> searchCriteria = new HashMap<String, Object>();
        searchCriteria.putAll(fieldValues);

        List<? extends HreBusinessObject> boList = HredocServiceLocator.getSubObjectService().searchSubObjects(searchCriteria);

        return boList;
    }
}
