/*
 * Handles the maintain-person document for an existing emplid found through the lookup.
 * createDocument copies the looked-up emplid onto the document and locks that person for the
 * document. stepOne reloads the person and keeps an unchanged copy as the original. It then
 * carries over the user's step-one choices and runs the effective-date rule and the shared step.
 * stepOneReturn rebuilds the person from that original, and saveToPeopleSoft stops while the
 * PeopleSoft keys conflict.
 */
package edu.iu.hrms.hredoc.person.web;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.person.Person;
import edu.iu.hrms.hredoc.person.document.PersonDocument;
import edu.iu.hrms.hredoc.person.document.rule.MaintainPersonDocumentRule;
import edu.iu.hrms.hredoc.person.web.typevalidations.PhoneTypeValidation;
import edu.iu.hrms.hredoc.util.HreContext;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.SerializationUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.kuali.rice.kew.exception.WorkflowException;
import org.kuali.rice.kns.web.struts.form.KualiDocumentFormBase;

public class MaintainPersonDocumentAction extends PersonDocumentAction {
    /**
     * Overridden creates the document and locks the looked-up person for it.
     */
	@Override
    protected void createDocument(KualiDocumentFormBase kualiDocumentFormBase) throws WorkflowException {
        super.createDocument(kualiDocumentFormBase);

        PersonDocumentForm personDocumentForm = (PersonDocumentForm) kualiDocumentFormBase;
        personDocumentForm.setShowEditDisplayProperty(true);

        PersonDocument personDocument = personDocumentForm.getPersonDocument();
        // The emplid comes from the lookupEmplId request value that the lookup's action link sets.
        personDocument.getPerson().setEmplid(personDocumentForm.getLookupEmplId());

        // The lock ties the emplid to this document and its initiator, and the lookup screen later
        // reads it to redirect other users.
        HredocServiceLocator.getDocumentLockService().setPersonLock(personDocument.getPerson().getEmplid(),
                personDocument.getDocumentNumber(), personDocument.getDocumentHeader().getWorkflowDocument().getInitiatorNetworkId());
    }

    @Override
    public ActionForward stepOne(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		PersonDocumentForm personDocumentForm = (PersonDocumentForm) form;

        Date parsedDate = personDocumentForm.getLookupEffectiveDate();
        // The lookup effective date must be present; it is turned into a java.sql.Date for the
        // original snapshot below.
        java.sql.Date lookupEffDt = new  java.sql.Date(  parsedDate.getTime() );

		// The person is loaded as of the effective date the user entered on the form, which can
		// differ from the lookup date.
		Person person = HredocServiceLocator.getPersonDataAccessService().
			getPerson(personDocumentForm.getLookupEmplId(),personDocumentForm.getPerson().getEffdtBioDemo());

		String homePhone = person.getHomeAddress().getPhone();
	    // The stored original is a serialized deep copy, so later edits to the working person do
	    // not change it; its effective date is set to the lookup date.
	    personDocumentForm.getPersonDocument().setOriginalPerson((Person) SerializationUtils.clone(person));
	    personDocumentForm.getPersonDocument().getOriginalPerson().setEffdtBioDemo(lookupEffDt);

	    if(homePhone != null) {
	    	// A stored home phone in an invalid format is blanked and flagged as unmodified; a
	    	// valid one is flagged as modified.
	    	if(!PhoneTypeValidation.isPhoneFormatValid(homePhone)) {
				person.getHomeAddress().setPhone("");
				personDocumentForm.getPersonDocument().setIsHomePhoneModified(false);
	   	    }
	   	    else {
	   	    	personDocumentForm.getPersonDocument().setIsHomePhoneModified(true);
	   	    }
	   	}

		// Maintain the selections by copying the new person's info submitted by the user
		Person tempPerson = personDocumentForm.getPersonDocument().getPerson();
		// Only effective date, business unit, department and position type are kept from what the
		// user submitted; every other field comes from the fresh load.
		person.setEffdtBioDemo(tempPerson.getEffdtBioDemo());
		person.setBusinessUnit(tempPerson.getBusinessUnit());
		person.setDepartment(tempPerson.getDepartment());
		person.setIu_position_type(tempPerson.getIu_position_type());

		personDocumentForm.getPersonDocument().setPerson(person);

		//fire rules that will run when Continue button is clicked.
		MaintainPersonDocumentRule rule = new MaintainPersonDocumentRule();
	    // The effective-date rule runs before the shared step, so its outcome is in place when
	    // that step decides whether step one is complete.
	    rule.effectiveDateValidation(person);

		super.stepOne(mapping, form, request, response);

		// The key-conflict check runs only after a completed step one; its return value is not
		// used here.
		if (personDocumentForm.isStepOneComplete()) isPSKeysConflicted(HreContext.getDocument());

		return mapping.findForward("basic");
    }

    public ActionForward stepOneReturn(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		PersonDocumentForm personForm=(PersonDocumentForm)form;

		/*
		 * Rebuild the person from a clone of the original person
		 * and copy the below selections onto it
		 */
		Person originalPerson = personForm.getPersonDocument().getOriginalPerson();
		// Cloning keeps the stored original intact, so step one can be reopened any number of
		// times. Citizenship country is copied in this method but not in stepOne.
		Person newPerson = (Person) SerializationUtils.clone(originalPerson);
		newPerson.setCtznshp_country(personForm.getPerson().getCtznshp_country());
		// Maintain the selections by copying the new person's info submitted by the user
		newPerson.setEffdtBioDemo(personForm.getPerson().getEffdtBioDemo());
		newPerson.setBusinessUnit(personForm.getPerson().getBusinessUnit());
		newPerson.setDepartment(personForm.getPerson().getDepartment());
		newPerson.setIu_position_type(personForm.getPerson().getIu_position_type());
		personForm.getPersonDocument().setPerson(newPerson);

		personForm.setStepOneComplete(false);

		return mapping.findForward("basic");
    }

    @Override
    public ActionForward saveToPeopleSoft(ActionMapping mapping, ActionForm form,
    		HttpServletRequest request, HttpServletResponse response) throws Exception {

    	// A key conflict keeps the user on the basic page and skips the save.
    	if(isPSKeysConflicted(HreContext.getDocument())) {
    		return mapping.findForward("basic");
    	}
    	return super.saveToPeopleSoft(mapping, form, request, response);
    }
}
