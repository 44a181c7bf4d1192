/*
 * Handles the add-new-person document. createDocument seeds the new person with defaults and the
 * placeholder emplid NEW. stepOne runs the shared first step and then sets visa defaults for
 * lawful permanent residents. stepOneReturn reopens step one. loadDocument and saveToPSComplete
 * replace the placeholder with the emplid recorded for the document number, once one exists.
 */
package edu.iu.hrms.hredoc.person.web;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.person.Person;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.kuali.rice.kew.exception.WorkflowException;
import org.kuali.rice.kns.web.struts.form.KualiDocumentFormBase;

public class AddNewPersonDocumentAction extends PersonDocumentAction {

	@Override
	protected void createDocument(KualiDocumentFormBase kualiDocumentFormBase) throws WorkflowException {
		super.createDocument(kualiDocumentFormBase);

		PersonDocumentForm personDocumentForm = (PersonDocumentForm) kualiDocumentFormBase;
		// Adding a person hides the edit display, unlike the maintain action, which shows it.
		personDocumentForm.setShowEditDisplayProperty(false);

		// Set a few default values for a new Person
		Person person = personDocumentForm.getPerson();
		person.setMilitaryStatus("1");
		person.setUsStatus("C");
		// NEW is the placeholder that loadDocument looks for when it swaps in the real emplid.
		person.setEmplid("NEW");

	}

	@Override
	public ActionForward stepOne(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		PersonDocumentForm personDocumentForm = (PersonDocumentForm) form;
		Person person = personDocumentForm.getPerson();
		//Call the General PersonDocumentAction stepOne to start everything
		ActionForward forward = super.stepOne(mapping, form, request, response);

		// Runs after the shared step so it sees the person's final answers. A lawful permanent
		// resident's visa takes status A, a status date equal to the bio-demo effective date, and
		// no expiration date.
		if (person.isLawfulPermanentResident()){
			person.getVisa().setStatusDate(person.getEffdtBioDemo());
			person.getVisa().setVisaWorkPermitStatus("A");
			person.getVisa().setExpirationDate(null);
		}

		return forward;

	}

	public ActionForward stepOneReturn(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		PersonDocumentForm personForm=(PersonDocumentForm)form;
		// Clearing the flag sends the user back to step one on the basic page, with the entered
		// person data kept.
		personForm.setStepOneComplete(false);

		return mapping.findForward("basic");
	}

    /**
     * Once the document is processed or final, replaces the placeholder EMPLID of a new person
     * with the one assigned for the document.
     */
    @Override
    protected void loadDocument(KualiDocumentFormBase kualiDocumentFormBase) throws WorkflowException {
        super.loadDocument(kualiDocumentFormBase);

        // The emplid is looked up only for processed or final documents; earlier states keep the
        // placeholder.
        if (kualiDocumentFormBase.getDocument().getDocumentHeader().getWorkflowDocument().stateIsProcessed() ||
        		kualiDocumentFormBase.getDocument().getDocumentHeader().getWorkflowDocument().stateIsFinal()) {

        	PersonDocumentForm personDocumentForm = (PersonDocumentForm) kualiDocumentFormBase;
            // A person that already has a real emplid is left alone, so the lookup runs at most
            // until the placeholder is gone.
            if (!StringUtils.equals(personDocumentForm.getPerson().getEmplid(),"NEW")) {
            	return;
            }
        	String emplid = HredocServiceLocator.getPersonDataAccessService().
					getEmplidFromHRETable(personDocumentForm.getDocument().getDocumentNumber());
        	//Set the EMPLID assigned for this document
        	personDocumentForm.getPersonDocument().getPerson().setEmplid(emplid);
		}
    }

    /**
     * Overridden to have some post process tasks like reassigning EMPLID
     * and setting document title
     */
    @Override
    public ActionForward saveToPSComplete(ActionMapping mapping, ActionForm form,
    		HttpServletRequest request, HttpServletResponse response) throws Exception {

    	// The superclass save runs first, so the emplid lookup below can find the number recorded
    	// for this document.
    	ActionForward forward = super.saveToPSComplete(mapping, form, request, response);

    	PersonDocumentForm personDocumentForm = (PersonDocumentForm) form;

    	//Retrieve the EMPLID assigned for this document
    	String emplid = HredocServiceLocator.getPersonDataAccessService().
    			getEmplidFromHRETable(personDocumentForm.getDocument().getDocumentNumber());
    	//If found, set the assigned EMPLID and save the workflow document
    	if (!StringUtils.isEmpty(emplid)) {
    		personDocumentForm.getPersonDocument().getPerson().setEmplid(emplid);
        	// The document is saved with the new emplid before the workflow title is set and the
        	// routing data is saved, so the title reflects the updated person.
        	HredocServiceLocator.getWorkflowDocumentService().save(personDocumentForm.getPersonDocument());
        	personDocumentForm.getPersonDocument().getDocumentHeader().getWorkflowDocument()
        			.setTitle(personDocumentForm.getPersonDocument().getDocumentTitle());
        	personDocumentForm.getPersonDocument().getDocumentHeader().getWorkflowDocument().saveRoutingData();
    	}

        return forward;
    }
}
