/*
 * Backs the workflow document data lookup. A search yields at most one record from the workflow
 * document service, and each result row gets a link that initiates a
 * MaintainWorkflowDocumentDataDocument for that record's document id.
 */
package edu.iu.hrms.hredoc.workflow.lookups;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.util.ricehelpers.HreLookupableHelperService;
import edu.iu.hrms.hredoc.workflow.WorkflowDocumentData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kuali.rice.kns.bo.BusinessObject;

/**
 * Lookupable for a workflow document data.
 * 
 */
public class WorkflowDocumentDataLookupableHelperServiceImpl extends HreLookupableHelperService {

    private static final long serialVersionUID = -8164402165951690143L;

    @Override
    @SuppressWarnings("unchecked")
    protected List<? extends HreBusinessObject> getSearchResults(Map<String, String> fieldValues, boolean unbounded) {
        setLookupConstants(fieldValues);

        // The criteria are copied into an Object-valued map because the service takes Map<String,
        // Object>; the copy is taken after setLookupConstants, so any changes it makes to
        // fieldValues are included.
        Map<String, Object> searchCriteria = new HashMap<String, Object>();
        searchCriteria.putAll(fieldValues);
        List<WorkflowDocumentData> results = new ArrayList<WorkflowDocumentData>();
        WorkflowDocumentData data = HredocServiceLocator.getWorkflowDocumentService().getWorkflowDocumentData(searchCriteria);
        // A null answer leaves the list empty, so a search with no match shows as an empty lookup
        // rather than a null list.
        if (data != null) {
            results.add(data);
        }
        return results;
    }

    @Override
    public String getActionUrls(BusinessObject businessObject) {
        this.getLookupForm().setShowMaintenanceLinks(true);
        this.getLookupForm().setFormKey(getDocFormKey());
        WorkflowDocumentData data = (WorkflowDocumentData) businessObject;
        String url = getUrlPathHelper().getOriginatingContextPath(getRequest());
        // For document id 42 under context path /hredoc, the link targets
        // /hredoc/MaintainWorkflowDocumentDataDocument.do with methodToCall=docHandler,
        // command=initiate and lookupDocumentId=42, labelled MaintainWorkflowData.
        String action = "<a href='" + url + "/MaintainWorkflowDocumentDataDocument.do?methodToCall=docHandler&command=initiate" + "&docTypeName="
                + "MaintainWorkflowDocumentDataDocument" + "&businessObjectClassName=" + businessObject.getClass().getName() + "&lookupDocumentId="
                + data.getDocumentId() + "'>" + "MaintainWorkflowData" + "</a><br>";
        return action;
    }

}
