/*
 * Supplies the action-reason options for one row of a mass document. The document type code is
 * mapped to an action code, and the controller is asked for reasons filtered by document type,
 * action, the current row's position type and whether the user is a final approver.
 */
package edu.iu.hrms.hredoc.job.web.keyvalue;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.MassEmployeeActionResultBean;
import edu.iu.hrms.hredoc.util.HREKeyValuesBase;
import edu.iu.hrms.hredoc.util.HreContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.kuali.rice.core.util.KeyLabelPair;

public class MassDocumentActionReasonOptions extends HREKeyValuesBase{

    @Override
    public List<KeyLabelPair> getKeyLabelPairs() {
        MassEmployeeActionResultBean massResultBean = HreContext.getCurrentMassDocumentRow();
        // A document type code that is not in the map gives a null action, which is passed to the
        // controller as is.
        String action = MASS_DOCUMENT_TYPE_TO_ACTION_MAP.get(HreContext.getDocument().getDocumentTypeCode());
        return HredocServiceLocator.getController().getActionReasonKeyVals(HreContext.getDocument().getDocumentTypeCode(), action, massResultBean.getPositionType(), isFinalApprover(), new Boolean(false));
    }
    
    /**
     * Only three document type codes have an action; both the keys and the values are passed
     * through unchanged.
     */
    protected static final Map<String, String> MASS_DOCUMENT_TYPE_TO_ACTION_MAP;
    private static final String MASS_IS_FINAL_APPROVER_KEY = "_MASS_IS_FINAL_APPROVER";
    
    static{
        MASS_DOCUMENT_TYPE_TO_ACTION_MAP = new HashMap<String,String>();
        MASS_DOCUMENT_TYPE_TO_ACTION_MAP.put("XT", "TER");
        MASS_DOCUMENT_TYPE_TO_ACTION_MAP.put("XR", "PAY");
        MASS_DOCUMENT_TYPE_TO_ACTION_MAP.put("XC", "DTA");
    }
    
    private boolean isFinalApprover(){
        HttpServletRequest request = HreContext.getHttpServletRequest();
        // The first call in a request asks the user object and stores the result as a request
        // attribute, so later calls in the same request read the stored Boolean.
        if(request.getAttribute(MASS_IS_FINAL_APPROVER_KEY)==null){
            request.setAttribute(MASS_IS_FINAL_APPROVER_KEY, new Boolean(HreContext.getHreUser().isAnHreFinalApprover()));
        }
        return (Boolean)request.getAttribute(MASS_IS_FINAL_APPROVER_KEY);
    }
}
