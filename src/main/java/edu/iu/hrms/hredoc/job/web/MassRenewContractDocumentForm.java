/*
 * Form for the mass contract renewal document. getMassDocument returns the held document cast to
 * MassRenewContractDocument.
 */
package edu.iu.hrms.hredoc.job.web;

import edu.iu.hrms.hredoc.job.document.MassEmployeeDocument;
import edu.iu.hrms.hredoc.job.document.MassRenewContractDocument;

public class MassRenewContractDocumentForm extends MassEmployeeDocumentForm {

    private static final long serialVersionUID = -985125593799583287L;

    @Override
    public MassEmployeeDocument getMassDocument() {
        return (MassRenewContractDocument) getDocument();
    }

}
