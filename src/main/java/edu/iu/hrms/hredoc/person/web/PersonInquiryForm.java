/*
 * Inquiry form that holds a Person and reports whether any step returned by getDocumentStepByDocId
 * has document type "NP".
 */
package edu.iu.hrms.hredoc.person.web;

import edu.iu.hrms.hredoc.peoplesoft.DocumentStep;
import edu.iu.hrms.hredoc.person.Person;
import edu.iu.hrms.hredoc.web.HreDocumentForm;

import java.util.List;

public class PersonInquiryForm extends HreDocumentForm {
	private static final long serialVersionUID = -1558033023699417943L;
	public Person person;
	public boolean addNewPersonDocType;

	public Person getPerson() {
		return person;
	}

	public void setPerson(Person person) {
		this.person = person;
	}

	/**
	 * The answer is worked out on every call from the current step list; an empty list gives
	 * false.
	 */
	public boolean isAddNewPersonDocType() {
		List<DocumentStep> documentStep = getDocumentStepByDocId();
		int n = documentStep.size();
		for (int i = 0; i < n; i++) {
			DocumentStep docStep = documentStep.get(i);
			// true as soon as any step is of the "NP" document type
			if ("NP".equals(docStep.getDocumentType())) {
				return true;
			}
		}
		return false;
	}

}
