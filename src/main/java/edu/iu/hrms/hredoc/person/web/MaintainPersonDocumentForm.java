/*
 * Form for the maintain-person screen; every instance starts with a fresh MaintainPersonDocument,
 * and reset only delegates to the superclass.
 */
package edu.iu.hrms.hredoc.person.web;

import edu.iu.hrms.hredoc.person.document.MaintainPersonDocument;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public class MaintainPersonDocumentForm extends PersonDocumentForm {
    private static final long serialVersionUID = 1L;

    public MaintainPersonDocumentForm() {
        super();
        setDocument(new MaintainPersonDocument());
    }

    @Override
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		super.reset(mapping, request);
	}
}
