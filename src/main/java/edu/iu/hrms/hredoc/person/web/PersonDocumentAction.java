/*
 * Runs the first step of a person document. stepOne sets the person's references and checks
 * step-one validity with a new PersonDocumentRule. If the check passes, it sets the I-9 visa
 * permit type, marks step one complete, fills default home address values and splits the
 * department id into campus address lines. Every path forwards to "basic"; a failed check returns
 * before any of these changes are made.
 */
package edu.iu.hrms.hredoc.person.web;

import edu.iu.hrms.hredoc.person.document.MaintainPersonDocument;
import edu.iu.hrms.hredoc.person.document.PersonDocument;
import edu.iu.hrms.hredoc.person.document.rule.PersonDocumentRule;
import edu.iu.hrms.hredoc.web.HreDocumentActionBase;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class PersonDocumentAction extends HreDocumentActionBase {

	public ActionForward stepOne(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		PersonDocumentForm personForm = (PersonDocumentForm) form;
		PersonDocument personDocument = personForm
				.getPersonDocument();

		personDocument.getPerson().setReferences();
		PersonDocumentRule personDocumentRule = new PersonDocumentRule();
		// When the check fails, the page is shown again without marking step one complete or
		// applying defaults.
		if (!personDocumentRule.isStepOneValid()) {
			return mapping.findForward("basic");
		}
		initializeI9Properties(personForm);
		personForm.setStepOneComplete(true);
		// default the home address to Indiana, USA when no country was entered
		if (StringUtils.isEmpty(personDocument.getPerson().getHomeAddress()
				.getCountry())) {
			personDocument.getPerson().getHomeAddress().setCountry("USA");
			personDocument.getPerson().getHomeAddress().setState("IN");
		}
      // The department id is split at its first hyphen: for "AB-1234", address2 gets "1234" from
      // getOrg and address3 gets "AB" from getChart.
      if(StringUtils.isNotEmpty(personDocument.getPerson().getDepartment().getDepartmentId())){
        personDocument
        .getPerson()
        .getCampusAddress()
        .setAddress2(
                     getOrg(personDocument.getPerson().getDepartment()
                         .getDepartmentId()));
        personDocument
        .getPerson()
        .getCampusAddress()
        .setAddress3(
                     getChart(personDocument.getPerson().getDepartment()
                         .getDepartmentId()));
        if (personDocument instanceof MaintainPersonDocument) {
        
        }      
      }

		return mapping.findForward("basic");
	}

	/**
	 * Changes the visa permit type only when the document is an I-9 and a US status is set: status
	 * "L" gives "LPR" and any other status gives "I-9". Otherwise the visa is left as it was.
	 */
	protected void initializeI9Properties(PersonDocumentForm personDocumentForm) {
		PersonDocument personDocument = personDocumentForm
				.getPersonDocument();
		if (personDocument.getI9Document()
				&& personDocument.getPerson().getUsStatus() != null) {
			if (personDocument.getPerson().getUsStatus().equals("L")) {
				personDocument.getPerson().getVisa().setVisaPermitType("LPR");
			} else {
				personDocument.getPerson().getVisa().setVisaPermitType("I-9");
			}
		}
	}

	/**
	 * Returns the text before the first hyphen; an id with no hyphen makes indexOf return -1, so
	 * substring throws StringIndexOutOfBoundsException.
	 */
	protected static String getChart(String departmentId) {
		return departmentId.substring(0, departmentId.indexOf("-"));
	}

	/**
	 * Returns the text after the first hyphen; with no hyphen, indexOf gives -1, so the whole id
	 * is returned.
	 */
	protected static String getOrg(String departmentId) {
		return departmentId.substring(departmentId.indexOf("-") + 1);
	}

	@Override
	protected Integer getBlanketApprovalRouteLevel() {
		return 1;
	}
}
