/*
 * Pay-rate form whose getMassDocument casts to MassMaintainPayRateDocument, so a document of
 * another type fails there with ClassCastException.
 */
package edu.iu.hrms.hredoc.job.web;

import edu.iu.hrms.hredoc.job.document.MassEmployeeDocument;
import edu.iu.hrms.hredoc.job.document.MassMaintainPayRateDocument;

public class MassMaintainPayRateDocumentForm extends MassEmployeeDocumentForm {

	private static final long serialVersionUID = -985125593799583287L;
	
	@Override
	public MassEmployeeDocument getMassDocument() {
		return (MassMaintainPayRateDocument) getDocument();
	}
}
