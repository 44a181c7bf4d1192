/*
 * Struts form for the person document, reading the document held by the HreDocumentForm base. The
 * step-one and edit-display flags are not stored here: they are read from and written to the
 * document's PersonDisplayState, so they exist only while a document is set. The field-permission
 * flags come from a new PersonDocumentRule on each call. reset drops the document for an
 * "initiate" command, and validate upper-cases the department id. The lookup employee id,
 * effective date and locked doc id are plain fields of the form.
 */
package edu.iu.hrms.hredoc.person.web;

import edu.iu.hrms.hredoc.person.Person;
import edu.iu.hrms.hredoc.person.document.PersonDocument;
import edu.iu.hrms.hredoc.person.document.rule.PersonDocumentRule;
import edu.iu.hrms.hredoc.web.HreDocumentForm;

import java.sql.Date;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

public class PersonDocumentForm extends HreDocumentForm {
	private static final long serialVersionUID = -9179181843943538796L;

	private String lookupEmplId;
	private Date lookupEffectiveDate;

	private String lockedDockId;

	public PersonDocument getPersonDocument() {
		return (PersonDocument) getDocument();
	}

	/**
	 * Each display-state accessor below goes through getPersonDocument, so a document must be on
	 * the form before any of them is called.
	 */
	public PersonDisplayState getDisplayState() {
		return getPersonDocument().getDisplayState();
	}

	public boolean isStepOneComplete() {
		return getDisplayState().isStepOneComplete();
	}

	public void setStepOneComplete(boolean stepOneComplete) {
		getDisplayState().setStepOneComplete(stepOneComplete);
	}

	/**
	 * Clears out the document when the "initiate" command is requested.
	 */
	@Override
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		String command = request.getParameter("command");
		if ("initiate".equals(command)) {
			// The document is cleared before the base reset runs, so the base reset already sees a
			// form with no document.
			setDocument(null);
		}
		super.reset(mapping, request);
	}

	public boolean isShowEditDisplayProperty() {
		return getDisplayState().isShowEditDisplayProperty();
	}

	public void setShowEditDisplayProperty(boolean showEditDisplayProperty) {
		getDisplayState().setShowEditDisplayProperty(showEditDisplayProperty);
	}

	@Override
	public String getLookupEmplId() {
		return lookupEmplId;
	}

	@Override
	public void setLookupEmplId(String lookupEmplId) {
		this.lookupEmplId = lookupEmplId;
	}

	public boolean isAllowNationalId() {
		return getPersonDocumentRule().allowNationalId();
	}

	public boolean isAllowBirthDate() {
		return getPersonDocumentRule().allowBirthDate();
	}

	public boolean isAllowMaritalStatus() {
		return getPersonDocumentRule().allowMaritalStatus();
	}

	public boolean isAllowGender() {
		return getPersonDocumentRule().allowGender();
	}

	/**
	 * A new rule is built on every call, so no state is kept between the allow-flag checks.
	 */
	private PersonDocumentRule getPersonDocumentRule() {
		return new PersonDocumentRule();
	}

	@Override
	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
		// Base validation runs first, so any errors it reports reflect the department id as
		// entered, before upper-casing.
		ActionErrors aes = super.validate(mapping, request);
		// Each link in the chain is checked for null, and blank ids are left alone; "ab-12"
		// becomes "AB-12", which is the form stepOne later splits into chart and org.
		if (getPersonDocument() != null && getPersonDocument().getPerson() != null
				&& getPersonDocument().getPerson().getDepartment() != null
				&& StringUtils.isNotBlank(getPersonDocument().getPerson().getDepartment().getDepartmentId())) {
			getPersonDocument().getPerson().getDepartment()
					.setDepartmentId(getPersonDocument().getPerson().getDepartment().getDepartmentId().toUpperCase());
		}
		return aes;
	}

	public Person getPerson() {
		return getPersonDocument().getPerson();
	}
 
	@Override
	public Date getLookupEffectiveDate() {
		return lookupEffectiveDate;
	}

	@Override
	public void setLookupEffectiveDate(Date lookupEffectiveDate) {
		this.lookupEffectiveDate = lookupEffectiveDate;
	}

	public String getLockedDockId() {
		return lockedDockId;
	}

	public void setLockedDockId(String lockedDockId) {
		this.lockedDockId = lockedDockId;
	}

}
