/*
 * Form for the additional pay inquiry. It holds the document id, the additional pay that
 * AdditionalPayInquiryAction loads, and the earn code and sequence keys that the action's lookup
 * path reads.
 */
package edu.iu.hrms.hredoc.additionalpay.web;

import edu.iu.hrms.hredoc.additionalpay.AdditionalPay;
import edu.iu.hrms.hredoc.web.HreDocumentForm;

public class AdditionalPayInquiryForm extends HreDocumentForm {

	private static final long serialVersionUID = 2706343366183923008L;

	private String documentId;
    private AdditionalPay additionalPay;

    private String lookupEarnCode;
    private Integer lookupAdditionalSequence;


    public AdditionalPayInquiryForm() {
        super();

        // Starts with an empty document id and no additional pay; the action sets the pay after it
        // loads it.
        setDocumentId("");
        setAdditionalPay(null);
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public AdditionalPay getAdditionalPay() {
        return additionalPay;
    }

    public void setAdditionalPay(AdditionalPay additionalPay) {
        this.additionalPay = additionalPay;
    }

    public String getLookupEarnCode() {
        return lookupEarnCode;
    }

    public void setLookupEarnCode(String lookupEarnCode) {
        this.lookupEarnCode = lookupEarnCode;
    }

    public Integer getLookupAdditionalSequence() {
        return lookupAdditionalSequence;
    }

    public void setLookupAdditionalSequence(Integer lookupAdditionalSequence) {
        this.lookupAdditionalSequence = lookupAdditionalSequence;
     }
}
