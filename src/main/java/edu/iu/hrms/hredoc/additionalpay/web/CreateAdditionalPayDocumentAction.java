/*
 * Specializes the additional pay document action for creating a new record. When a document is
 * created, it sets the default position, turns off the edit display and shows the change earn code
 * control. Changing the earn code blanks it out. Selecting an earn code loads the full earn code
 * for the effective date, shows admin posts only when that code allows a title, marks the code as
 * selected and assigns the next additional sequence.
 */
package edu.iu.hrms.hredoc.additionalpay.web;

import edu.iu.hrms.hredoc.additionalpay.document.rule.CreateAdditionalPayDocumentRule;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.funding.EarnCode;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.kuali.rice.kew.exception.WorkflowException;
import org.kuali.rice.kns.web.struts.form.KualiDocumentFormBase;

public class CreateAdditionalPayDocumentAction extends AdditionalPayDocumentAction {

   /**
    * A single static instance shared by every request; used here only to number additional
    * sequences.
    */
   protected static CreateAdditionalPayDocumentRule createAdditionalPayDocumentRule = new CreateAdditionalPayDocumentRule();

   @Override
   protected void createDocument(KualiDocumentFormBase kualiDocumentFormBase) throws WorkflowException {
      // The base class creates the document first, so the form's additional pay exists before its
      // position is set; the default position comes from the inherited additionalPayDocumentRule.
      super.createDocument(kualiDocumentFormBase);
      CreateAdditionalPayDocumentForm addPayForm = (CreateAdditionalPayDocumentForm)kualiDocumentFormBase;
      addPayForm.getAdditionalPay().setPosition(additionalPayDocumentRule.getDefaultCreateAdditionalPayPosition());
      addPayForm.setShowEditDisplayProperty(false);
      addPayForm.setShowChangeEarnCode(true);
   }

   /**
    * @see edu.iu.hrms.hredoc.additionalpay.web.AdditionalPayDocumentAction#changeEarnCode(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
    */
   @Override
   public ActionForward changeEarnCode(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
      // Runs the base handling first, then replaces the earn code with a blank one so a new code
      // must be chosen.
      ActionForward actionforward = super.changeEarnCode(mapping, form, request, response);

      /* reset the earn code */
      CreateAdditionalPayDocumentForm addPayForm = (CreateAdditionalPayDocumentForm)form;
      EarnCode blankEarnCode = new EarnCode();
      addPayForm.getAdditionalPay().setEarnCode(blankEarnCode);
      return actionforward;
   }

   /**
    * @see edu.iu.hrms.hredoc.additionalpay.web.AdditionalPayDocumentAction#earnCodeSelected(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
    */
   @Override
   public ActionForward earnCodeSelected(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
      // Delegates to the base changeEarnCode handler and keeps its forward.
      ActionForward actionforward = super.changeEarnCode(mapping, form, request, response);

      /* retrieve the values for the earn code from the DB */
      CreateAdditionalPayDocumentForm addPayForm = (CreateAdditionalPayDocumentForm)form;
      // Only the code is on the form's earn code at this point; the full record is fetched by that
      // code and the pay's effective date.
      EarnCode earnCode = HredocServiceLocator.getEarnCodeService().getEarnCode(addPayForm.getAdditionalPay().getEarnCode().getEarnCode(), addPayForm.getAdditionalPay().getEffectiveDate());
      addPayForm.getAdditionalPay().setEarnCode(earnCode);
      // Admin posts are shown exactly when the loaded earn code allows a title.
      addPayForm.getDisplayState().setShowAdminPosts(addPayForm.getAdditionalPay().getEarnCode().isAllowTitle());
      addPayForm.setEarnCodeSelected(true);
      // Must run after the earn code is loaded, because the next sequence is computed from the
      // employee's emplid and the loaded code.
      addPayForm.getAdditionalPay().setAdditionalSequence(createAdditionalPayDocumentRule.getNextAdditionalSequence(addPayForm.getAdditionalPay().getJob().getEmployee().getEmplid(), earnCode.getEarnCode()));
      return actionforward;
   }

}
