package edu.iu.hrms.hredoc.additionalpay.web.keyvalue;

import edu.iu.hrms.hredoc.additionalpay.AdditionalPay;
import edu.iu.hrms.hredoc.additionalpay.document.AdditionalPayDocument;
import edu.iu.hrms.hredoc.additionalpay.document.HireForAdditionalPayDocument;
import edu.iu.hrms.hredoc.additionalpay.document.HireForSummerPayDocument;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.util.HreContext;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import org.kuali.rice.core.util.KeyLabelPair;
import org.kuali.rice.kns.lookup.keyvalues.KeyValuesBase;

public class AdditionalPayEarnCodeOptions extends KeyValuesBase {
	
    /**
     * getKeyValues method will provide the earn codes that the user
     * might select from.
     */
    @SuppressWarnings("unchecked")
    public List<KeyLabelPair> getKeyValues() {
    	ArrayList<KeyLabelPair> earnCodeOptions = new ArrayList<KeyLabelPair>();
    	
    	// we've got access to an HreContext here, so we can difference between the types of documents 
    	// being passed here (ie hire for additional pay, hire for summer pay, or additional pay doc)
    	if(HreContext.getDocument() instanceof HireForAdditionalPayDocument) {
    		
    		HireForAdditionalPayDocument hireForAdditionalPayDocument = (HireForAdditionalPayDocument) HreContext.getDocument();
    		String paygroup = hireForAdditionalPayDocument.getJob().getPosition().getPaygroup();
        	Date effectiveDate = hireForAdditionalPayDocument.getAdditionalPay().getJob().getEffectiveDate();
        	
        	AdditionalPay additionalPay = hireForAdditionalPayDocument.getAdditionalPay();
    		 
    		// getEarnCode() must not return null here; only the code inside it may be null. A
    		// blank choice leads the list only while no code is set.
    		if (additionalPay.getEarnCode().getEarnCode() == null){
    			KeyLabelPair klp = new KeyLabelPair();
    			earnCodeOptions.add(klp);
    		}
    		 
    		// we are using the earn code service in order to determine which additional pay earn codes are acceptable
            earnCodeOptions.addAll(HredocServiceLocator.getEarnCodeService()
    											.getAdditionalPayEarnCodes(paygroup, effectiveDate, hireForAdditionalPayDocument instanceof HireForSummerPayDocument, true));
    		
    	} else if(HreContext.getDocument() instanceof AdditionalPayDocument) {
    		
    		AdditionalPayDocument addDoc = (AdditionalPayDocument) HreContext.getDocument();
    		
    		String paygroup = addDoc.getAdditionalPay().getJob().getPosition().getPaygroup();
        	Date effectiveDate = addDoc.getAdditionalPay().getJob().getEffectiveDate();
        	
        	AdditionalPay additionalPay = addDoc.getAdditionalPay();
        	if(additionalPay.getEarnCode().getEarnCode() == null) {
        		KeyLabelPair klp = new KeyLabelPair();
        		earnCodeOptions.add(klp);
        	}
        	
        	// Plain additional pay documents always pass false for the summer flag, unlike the
        	// hire branch above.
        	earnCodeOptions.addAll(HredocServiceLocator.getEarnCodeService()
					.getAdditionalPayEarnCodes(paygroup, effectiveDate, false, true));
        	
    	} else {

        	// if we don't have an additional pay record or an additional pay document, just get all earn
        	// codes
        	earnCodeOptions.addAll(HredocServiceLocator.getEarnCodeService()
					.getAllEarnCodes());
        }
    	// Any other document, or no document, gets every earn code and never a blank entry.
    	return earnCodeOptions;
    }
}
