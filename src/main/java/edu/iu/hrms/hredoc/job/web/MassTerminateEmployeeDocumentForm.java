/*
 * Form for the mass termination document. getMassDocument casts the held document to
 * MassTerminateEmployeeDocument, so any other type fails with ClassCastException.
 */
package edu.iu.hrms.hredoc.job.web;

import edu.iu.hrms.hredoc.job.document.MassEmployeeDocument;
import edu.iu.hrms.hredoc.job.document.MassTerminateEmployeeDocument;

public class MassTerminateEmployeeDocumentForm extends
        MassEmployeeDocumentForm {

    private static final long serialVersionUID = -985125593799583287L;

    @Override
    public MassEmployeeDocument getMassDocument() {
        return (MassTerminateEmployeeDocument) getDocument();
    }

}
