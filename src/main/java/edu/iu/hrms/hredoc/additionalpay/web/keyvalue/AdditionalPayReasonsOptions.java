/*
 * Builds the choices for the additional pay reason drop-down from the document in the current
 * HreContext. Reasons are looked up from the additional pay's earn code through the earn code
 * service. Summer pay hires also pass the job's position to the lookup.
 */
package edu.iu.hrms.hredoc.additionalpay.web.keyvalue;

import edu.iu.hrms.hredoc.additionalpay.AdditionalPay;
import edu.iu.hrms.hredoc.additionalpay.document.AdditionalPayDocument;
import edu.iu.hrms.hredoc.additionalpay.document.HireForSummerPayDocument;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.util.HreContext;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.core.util.KeyLabelPair;
import org.kuali.rice.kns.lookup.keyvalues.KeyValuesBase;

public class AdditionalPayReasonsOptions extends KeyValuesBase {

    /**
     * getKeyValues method will provide the additional pay reasons for the earn code selected.
     */
    @SuppressWarnings("unchecked")
    public List<KeyLabelPair> getKeyValues() {
    	// Returned as is when the context document is not an AdditionalPayDocument, so the
    	// drop-down is empty in that case.
    	ArrayList<KeyLabelPair> additionalPayReasonsOptions = new ArrayList<KeyLabelPair>();

    	if(HreContext.getDocument() instanceof AdditionalPayDocument) {
    		// the additional pay's earn code is used for finding the 
    		// correct reason codes
    		AdditionalPayDocument addDoc = (AdditionalPayDocument) HreContext.getDocument();

    		AdditionalPay additionalPay = addDoc.getAdditionalPay();
    		// A blank key/label pair goes first only while no reason is chosen (null or empty
    		// string), which lets the form show an empty selection instead of defaulting to the
    		// first real reason.
    		if(StringUtils.isEmpty(additionalPay.getAdditionalPayReason())) {
    			KeyLabelPair klp = new KeyLabelPair();
    			additionalPayReasonsOptions.add(klp);
    		}
    		// This test is reached only inside the AdditionalPayDocument branch, so a summer pay
    		// document gets summer reasons only if it is also an AdditionalPayDocument; otherwise
    		// it gets the general reasons on the next branch.
    		if(HreContext.getDocument() instanceof HireForSummerPayDocument) {
    			HireForSummerPayDocument hireForSummerPayDocument = (HireForSummerPayDocument) HreContext.getDocument();
	    		additionalPayReasonsOptions.addAll(HredocServiceLocator.getEarnCodeService().getSummerAdditionalPayReasons(hireForSummerPayDocument.getAdditionalPay().getEarnCode(), hireForSummerPayDocument.getJob().getPosition()));
    		}  else {
    			additionalPayReasonsOptions.addAll(HredocServiceLocator.getEarnCodeService().getAdditionalPayReasons(addDoc.getAdditionalPay().getEarnCode()));
    		}
    	}
    	return additionalPayReasonsOptions;
    }
}
