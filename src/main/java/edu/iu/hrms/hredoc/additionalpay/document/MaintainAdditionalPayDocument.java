/*
 * Additional-pay document whose type code, copied into routing data, is AM.
 */
package edu.iu.hrms.hredoc.additionalpay.document;

public class MaintainAdditionalPayDocument extends AdditionalPayDocument {

	private static final long serialVersionUID = 1712055751039763281L;

	@Override
	public String getDocumentTypeCode() {
        return "AM";
    }

}
