/*
 * Additional-pay document whose type code, copied into routing data, is AP.
 */
package edu.iu.hrms.hredoc.additionalpay.document;

public class CreateAdditionalPayDocument extends AdditionalPayDocument {

	private static final long serialVersionUID = -3190519828070125267L;

	@Override
	public String getDocumentTypeCode() {
        return "AP";
    }
    

}
