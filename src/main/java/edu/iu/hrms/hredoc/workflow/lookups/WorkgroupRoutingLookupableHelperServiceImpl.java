/*
 * Runs the workgroup routing lookup and renders per-row action links. Searches copy the adjusted
 * field values into criteria for the workgroup service. When a target document type is set, each
 * row links to a new document of that type seeded with the row's routing keys. It also acts as a
 * ValueFinder whose default value is the empty string.
 */
package edu.iu.hrms.hredoc.workflow.lookups;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.util.ricehelpers.HreLookupableHelperService;
import edu.iu.hrms.hredoc.workflow.WorkgroupRouting;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.kns.bo.BusinessObject;
import org.kuali.rice.kns.lookup.valueFinder.ValueFinder;
import org.kuali.rice.kns.service.KNSServiceLocator;

/**
 * Lookupable for a workgroup.
 * 
 */
public class WorkgroupRoutingLookupableHelperServiceImpl extends HreLookupableHelperService implements ValueFinder {

    private static final long serialVersionUID = -4572825077374798418L;

    /**
     * @see org.kuali.rice.kns.lookup.valueFinder.ValueFinder#getValue()
     */
    public String getValue() {
        return StringUtils.EMPTY;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<? extends BusinessObject> getSearchResults(Map<String, String> fieldValues) {
        return super.getSearchResults(fieldValues);
    }

    @Override
    protected List<? extends HreBusinessObject> getSearchResults(Map<String, String> fieldValues, boolean unbounded) {
        // Both field-value adjustments run on fieldValues before the copy into searchCriteria, so
        // the service sees their effect.
        setLookupConstants(fieldValues);
        wildCardFieldValues(fieldValues);

        Map<String, Object> searchCriteria = new HashMap<String, Object>();
        searchCriteria.putAll(fieldValues);
        return HredocServiceLocator.getWorkgroupService().searchWorkgroups(searchCriteria);
    }

    @Override
    public String getActionUrls(BusinessObject businessObject) {
        // With no document type there is nothing to initiate, so the row gets an empty action
        // string and no link.
        if (StringUtils.isNotEmpty(getDocumentType())) {
            this.getLookupForm().setShowMaintenanceLinks(true);
            this.getLookupForm().setFormKey(getDocFormKey());
            WorkgroupRouting workgroupRouting = (WorkgroupRouting) businessObject;
            String url = getUrlPathHelper().getOriginatingContextPath(getRequest());
            // Each lookup parameter carries one key of this row: lookupDocumentType,
            // lookupSalAdminPlan, lookupLocation, lookupPositionType, lookupWorkgroupType and
            // lookupWorkgroupId. The link text is the data dictionary label for the document type,
            // and the same type name supplies both the .do path and docTypeName.
            String action = "<a href='" + url + "/" + getDocumentType() + ".do" + "?methodToCall=docHandler" + "&lookupDocumentType="
                    + workgroupRouting.getRoutingData().getDocumentType() + "&businessObjectClassName=" + businessObject.getClass().getName()
                    + "&lookupSalAdminPlan=" + workgroupRouting.getRoutingData().getSalAdminPlan() + "&lookupLocation="
                    + workgroupRouting.getRoutingData().getLocation() + "&lookupPositionType=" + workgroupRouting.getRoutingData().getPositionType()
                    + "&lookupWorkgroupType=" + workgroupRouting.getWorkgroupType() + "&lookupWorkgroupId=" + workgroupRouting.getWorkgroupId()
                    + "&command=initiate&docTypeName=" + getDocumentType() + "'>"
                    + KNSServiceLocator.getDataDictionaryService().getDocumentLabelByTypeName(getDocumentType()) + "</a><br>";
            return action;
        } else {
            return "";
        }
    }

}
