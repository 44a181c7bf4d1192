/*
 * Form for maintaining an existing additional pay. reset keeps any document already on the form
 * and creates a new MaintainAdditionalPayDocument only when none is set.
 */
package edu.iu.hrms.hredoc.additionalpay.web;

import edu.iu.hrms.hredoc.additionalpay.document.MaintainAdditionalPayDocument;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public class MaintainAdditionalPayDocumentForm extends AdditionalPayDocumentForm {

    private static final long serialVersionUID = -6710774966276381621L;

    @Override
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        super.reset(mapping, request);
        if (getDocument() == null) {
            setDocument(new MaintainAdditionalPayDocument());
        }
    }
}
