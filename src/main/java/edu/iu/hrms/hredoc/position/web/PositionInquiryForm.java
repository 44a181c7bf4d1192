package edu.iu.hrms.hredoc.position.web;

import edu.iu.hrms.hredoc.web.HreDocumentForm;

public class PositionInquiryForm extends HreDocumentForm {

    private static final long serialVersionUID = 4269279615820525159L;
    private String positionNumber;

    /**
     * Gets the positionNumber attribute.
     * @return Returns the positionNumber.
     */
    public String getPositionNumber() {
        return positionNumber;
    }

    /**
     * Sets the positionNumber attribute value.
     * @param positionNumber The positionNumber to set.
     */
    public void setPositionNumber(String positionNumber) {
        this.positionNumber = positionNumber;
    }

}
