/*
 * Drives a three-step web flow that builds a new job record with action HIR for a person, plus an
 * additional-pay entry tied to that job, and finally sends both on through the superclass save.
 * Step one validates and builds the hire job, then stores a deep copy of it on the additional pay.
 * Step two fills in that copy's position and effective date and checks the position pair. Step
 * three adds the earning and validates the whole document. Each step sets a completion flag held
 * in the form's display state. Each "Return" action clears its flag and rolls back the later steps
 * first, so the flags never run ahead of the data.
 */
package edu.iu.hrms.hredoc.additionalpay.web;

import edu.iu.hrms.hredoc.additionalpay.document.AdditionalPayDocument;
import edu.iu.hrms.hredoc.additionalpay.document.HireForAdditionalPayDocument;
import edu.iu.hrms.hredoc.additionalpay.document.HireForSummerPayDocument;
import edu.iu.hrms.hredoc.additionalpay.document.rule.HireForAdditionalPayDocumentRule;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.Job;
import edu.iu.hrms.hredoc.job.funding.EarnCode;
import edu.iu.hrms.hredoc.job.funding.Earning;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.SerializationUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.kuali.rice.kew.exception.WorkflowException;
import org.kuali.rice.kns.web.struts.form.KualiDocumentFormBase;

public class HireForAdditionalPayDocumentAction extends AdditionalPayDocumentAction {
    /**
     * A single static rule instance shared by every request this action class handles; it holds no
     * per-request arguments here, since its validate methods are called with none.
     */
    protected static HireForAdditionalPayDocumentRule hireForAdditionalPayDocumentRule = new HireForAdditionalPayDocumentRule();

    /**
     * Runs once for a new document: the superclass creates it, then a fresh hire job is attached
     * and all three step flags are cleared. The primary job lock is taken only when the person has
     * no concurrent jobs, keyed by the looked-up employee ID, the document number and the
     * initiator.
     */
    @Override
    protected void createDocument(KualiDocumentFormBase kualiDocumentFormBase) throws WorkflowException {
        super.createDocument(kualiDocumentFormBase);
        HireForAdditionalPayDocumentForm hireForAdditionalPayForm = (HireForAdditionalPayDocumentForm) kualiDocumentFormBase;
        resetJob(hireForAdditionalPayForm);

        hireForAdditionalPayForm.setStepOneComplete(false);
        hireForAdditionalPayForm.setStepTwoComplete(false);
        hireForAdditionalPayForm.setStepThreeComplete(false);
        hireForAdditionalPayForm.setNewJob(true);

        HireForAdditionalPayDocument hireForAdditionalPayDocument = (HireForAdditionalPayDocument)hireForAdditionalPayForm.getDocument();
        if (hireForAdditionalPayDocument.getConcurrentJobs().size() == 0) {
            HredocServiceLocator.getDocumentLockService().setPrimaryJobLock(hireForAdditionalPayForm.getLookupEmplId(), hireForAdditionalPayForm.getDocument().getDocumentNumber(),
                hireForAdditionalPayForm.getInitiatorNetworkId());
        }
        hireForAdditionalPayDocumentRule.postDirections();
    }

    /**
     * Before the superclass save, a new job gets one earning, copied from the additional pay's
     * first earning, so it needs at least one earning there. Cloning keeps the additional pay's
     * earning intact when the copy's earn code is replaced by the hire earn code. The job's
     * funding type is then set to percent.
     */
    @Override
    public ActionForward saveToPeopleSoft(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        HireForAdditionalPayDocumentForm hireForAdditionalPayForm = (HireForAdditionalPayDocumentForm) form;
        if (hireForAdditionalPayForm.isNewJob() == true) {
            // give the new job a copy of the first earning with the hire earn code
            ArrayList<Earning> earnings = new ArrayList<Earning>();
            earnings.add((Earning) SerializationUtils.clone((Earning) hireForAdditionalPayForm.getAdditionalPay().getEarnings().get(0)));
            EarnCode earnCode = hireForAdditionalPayDocumentRule.getHireForAdditionalPayJobEarnCode();
            earnings.get(0).setEarnCode(earnCode);
            hireForAdditionalPayForm.getHireForAdditionalPayDocument().getJob().setEarnings(earnings);
            hireForAdditionalPayForm.getHireForAdditionalPayDocument().getJob().setFundingType(Earning.FundingType.Percent.toString());
        }
        return super.saveToPeopleSoft(mapping, form, request, response);
    }

    /**
     * Replaces the document's job with a blank hire: record 0, sequence 0, action HIR. The
     * employee is loaded as of the current time. The action reason depends only on the form's
     * runtime type: a summer pay form gets SAC, and any other form gets ADP.
     */
    protected void resetJob(HireForAdditionalPayDocumentForm hireForAdditionalPayForm) {
        Job job = new Job();
        job.getEmployee().setEmplid(hireForAdditionalPayForm.getLookupEmplId());
        job.setEmployee(HredocServiceLocator.getPersonDataAccessService().getPerson(hireForAdditionalPayForm.getLookupEmplId(), new Date(System.currentTimeMillis())));
        job.setEmplRecord(0);
        job.setEffectiveSequence(0);
        job.setEaAction("HIR");
        job.setEaActionDescr("HIR");
        if (hireForAdditionalPayForm instanceof HireForSummerPayDocumentForm) {
            // Summer Pay
            job.setActionReason("SAC");
        } else {
            // Additional Pay
            job.setActionReason("ADP");
        }
        hireForAdditionalPayForm.setShowEditDisplayProperty(false);
        hireForAdditionalPayForm.getHireForAdditionalPayDocument().setJob(job);
    }

    /**
     * Validation failures leave the step flag false and return the same "basic" page. The clone is
     * taken after the record number and sequence are set, so the additional pay's job carries
     * them. Later edits to either job then do not reach the other. The step completes only if the
     * bio/demographic check also passes.
     */
    @Override
    public ActionForward stepOne(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        HireForAdditionalPayDocumentForm hireForAdditionalPayForm = (HireForAdditionalPayDocumentForm) form;
        // perform validations
        if (hireForAdditionalPayDocumentRule.validateStepOne()) {
            Job job = hireForAdditionalPayForm.getHireForAdditionalPayDocument().getJob();
            super.buildJob(job, hireForAdditionalPayForm.getDocument());
            //find the rcd for the person
            hireForAdditionalPayForm.getHireForAdditionalPayDocument().getJob().setEmplRecord(
                hireForAdditionalPayDocumentRule.getNextEmplRcd(job.getEmployee().getEmplid()));
            hireForAdditionalPayForm.getHireForAdditionalPayDocument().getJob().setEffectiveSequence(0);
            hireForAdditionalPayForm.getHireForAdditionalPayDocument().getAdditionalPay().setJob((Job) SerializationUtils.clone(job));
            // need to validate the BioDemo Tab first before continuing on
            if (hireForAdditionalPayDocumentRule.bioDemoValidationForHireForAdditionalPay() == true) {
               hireForAdditionalPayForm.setStepOneComplete(true);
            }
        }
        return mapping.findForward("basic");
    }

    /**
     * Rolls back step three before step two. stepTwoReturn would also roll back step three, but
     * that has already cleared the step three flag, so it is not done twice. The job is rebuilt
     * from scratch, which discards the employee record number chosen in step one.
     */
    @Override
    public ActionForward stepOneReturn(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        HireForAdditionalPayDocumentForm hireForAdditionalPayForm = (HireForAdditionalPayDocumentForm) form;
        resetJob(hireForAdditionalPayForm);
        hireForAdditionalPayForm.setStepOneComplete(false);
        if (hireForAdditionalPayForm.isStepThreeComplete()) {
            //if step three isn't true already, there's nothing to rollback
            stepThreeReturn(mapping, form, request, response);
        }
        if (hireForAdditionalPayForm.isStepTwoComplete()) {
            //if step two isn't true already, there's nothing to rollback
            stepTwoReturn(mapping, form, request, response);
        }
        hireForAdditionalPayForm.setStepOneComplete(false);
        return mapping.findForward("basic");
    }

    /**
     * Works on the additional pay's copy of the job, not the hire job itself. Its position is
     * copied onto the additional pay. The effective date comes from the hire job. Standard hours
     * are tested with intValue, which truncates: 0.75 gives 0. So any value below 1 is replaced by
     * 0.01 hours and the job is marked part-time "P". The check then compares the additional pay
     * position with the hire job's position as of that date.
     */
    public ActionForward stepTwo(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        HireForAdditionalPayDocumentForm hireForAdditionalPayForm = (HireForAdditionalPayDocumentForm) form;
        if (hireForAdditionalPayDocumentRule.validateStepTwo()) {
            Job job = hireForAdditionalPayForm.getHireForAdditionalPayDocument().getAdditionalPay().getJob();
            buildJob(job, hireForAdditionalPayForm.getDocument());
            hireForAdditionalPayForm.getAdditionalPay().setPosition(job.getPosition());
            hireForAdditionalPayForm.getAdditionalPayDocument().getAdditionalPay().setEffectiveDate(hireForAdditionalPayForm.getHireForAdditionalPayDocument().getJob().getEffectiveDate());
            if (hireForAdditionalPayForm.getHireForAdditionalPayDocument().getJob().getPosition().getJobcode().getStandardHours() == null || hireForAdditionalPayForm.getHireForAdditionalPayDocument().getJob().getPosition().getJobcode().getStandardHours().intValue() == 0) {
                hireForAdditionalPayForm.getHireForAdditionalPayDocument().getJob().getPosition().getJobcode().setStandardHours(new BigDecimal("0.01"));
                hireForAdditionalPayForm.getHireForAdditionalPayDocument().getJob().setFullOrPartTime("P");
            }
            if (additionalPayDocumentRule.isValidPositionForAdditionalPay(hireForAdditionalPayForm.getHireForAdditionalPayDocument().getAdditionalPay().getPosition(),
                hireForAdditionalPayForm.getHireForAdditionalPayDocument().getJob().getPosition(),
                hireForAdditionalPayForm.getAdditionalPayDocument().getAdditionalPay().getEffectiveDate())) {
                hireForAdditionalPayForm.setStepTwoComplete(true);
            }
        }
        return mapping.findForward("basic");
    }

    /**
     * resetEarnCode clears the earnings, earn code and pay reason, and changeEarnCode within it
     * already sets the step three flag to false. The forward returned is the one from
     * resetEarnCode, or from stepThreeReturn if that runs.
     */
    public ActionForward stepTwoReturn(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        HireForAdditionalPayDocumentForm hireForAdditionalPayForm = (HireForAdditionalPayDocumentForm) form;
        ActionForward actionforward = resetEarnCode(mapping, form, request, response);
        if (hireForAdditionalPayForm.isStepThreeComplete()) {
            //if step three isn't true already, there's nothing to rollback
            actionforward = stepThreeReturn(mapping, form, request, response);
        }
        hireForAdditionalPayForm.setStepTwoComplete(false);
        return actionforward;
    }

    /**
     * Pay per period is calculated before the earning is added, so the added earning can use it.
     * The reason description lookup uses the earn code, the position, whether this is a summer pay
     * document, and the chosen reason code. So it reflects whatever the earlier steps stored on
     * the additional pay.
     */
    public ActionForward stepThree(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        HireForAdditionalPayDocumentForm hireForAdditionalPayForm = (HireForAdditionalPayDocumentForm) form;
        if (hireForAdditionalPayDocumentRule.validateStepThree()) {
            super.calculatePayPerPeriod(mapping, form, request, response);
            super.addEarning(mapping, form, request, response);
            AdditionalPayDocument addDoc = (AdditionalPayDocument) hireForAdditionalPayForm.getDocument();
            hireForAdditionalPayForm.getAdditionalPay().setAdditionalPayReasonDescr(
                    HredocServiceLocator.getEarnCodeService().getAdditionalPayReason(
                            addDoc.getAdditionalPay().getEarnCode(),
                            addDoc.getAdditionalPay().getPosition(),
                            addDoc instanceof HireForSummerPayDocument,
                            addDoc.getAdditionalPay().getAdditionalPayReason()));

            if (additionalPayDocumentRule.performValidation()) {
               hireForAdditionalPayForm.setStepThreeComplete(true);
            }
        }
        return mapping.findForward("basic");
    }

    /**
     * Undoing step three means discarding the entered earnings, which changeEarnCode does along
     * with clearing the step flag.
     */
    public ActionForward stepThreeReturn(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        ActionForward actionforward = changeEarnCode(mapping, form, request, response);
        return actionforward;
    }

    /**
     * Swaps in a new empty list rather than clearing the old one in place. Any other holder of the
     * old list keeps its contents. The anchor brings the page back to the pay reason section.
     */
    @Override
    public ActionForward changeEarnCode(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        HireForAdditionalPayDocumentForm hireForAdditionalPayForm = (HireForAdditionalPayDocumentForm) form;
        if (!hireForAdditionalPayForm.getAdditionalPay().getEarnings().isEmpty()) {
            ArrayList<Earning> blankEarnings = new ArrayList<Earning>();
            hireForAdditionalPayForm.getAdditionalPay().setEarnings(blankEarnings);
        }
        hireForAdditionalPayForm.setStepThreeComplete(false);
        hireForAdditionalPayForm.setAnchor("addlpayReason");
        return mapping.findForward("basic");
    }

    public ActionForward addlPayReasonSelected(ActionMapping mapping, ActionForm form,  HttpServletRequest request, HttpServletResponse response) throws Exception {
        HireForAdditionalPayDocumentForm hireForAdditionalPayForm = (HireForAdditionalPayDocumentForm) form;
        hireForAdditionalPayForm.setAdditionalPayReasonSelected(true);
        hireForAdditionalPayForm.setAnchor("addlpayReason");
        return mapping.findForward("basic");
    }

    /**
     * Clears the earnings and step three, then blanks the earn code and the pay reason. The page
     * then acts as though no earn code was ever chosen. The forward from changeEarnCode is ignored
     * in favour of "basic".
     */
    public ActionForward resetEarnCode(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        HireForAdditionalPayDocumentForm hireForAdditionalPayForm = (HireForAdditionalPayDocumentForm) form;
        changeEarnCode(mapping, form, request, response);
        EarnCode blankEarnCode = new EarnCode();
        hireForAdditionalPayForm.setEarnCodeSelected(false);
        hireForAdditionalPayForm.getAdditionalPay().setEarnCode(blankEarnCode);
        resetAdditionalPayReason(mapping, form, request, response);
        return mapping.findForward("basic");
    }

    /**
     * Nulls the reason code and its flag so the reason list has to be chosen again.
     */
    public ActionForward resetAdditionalPayReason(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        HireForAdditionalPayDocumentForm hireForAdditionalPayForm = (HireForAdditionalPayDocumentForm) form;
        hireForAdditionalPayForm.getAdditionalPay().setAdditionalPayReason(null);
        hireForAdditionalPayForm.setAdditionalPayReasonSelected(false);
        return mapping.findForward("basic");
    }

    /**
     * Only the earn code's key is bound from the page, so the full record is loaded as of the hire
     * job's effective date. Earnings and the reason are then cleared, since the reason lookup in
     * stepThree depends on the earn code. The earn code's allow-title setting decides whether
     * admin posts are shown.
     */
    @Override
    public ActionForward earnCodeSelected(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        HireForAdditionalPayDocumentForm hireForAdditionalPayForm = (HireForAdditionalPayDocumentForm) form;
        // look up the full earn code as of the job's effective date
        hireForAdditionalPayForm.getAdditionalPay().setEarnCode(HredocServiceLocator.getEarnCodeService().getEarnCode(
            hireForAdditionalPayForm.getAdditionalPay().getEarnCode().getEarnCode(), hireForAdditionalPayForm.getHireForAdditionalPayDocument().getJob().getEffectiveDate()));
        ActionForward actionforward = changeEarnCode(mapping, form, request, response);
        hireForAdditionalPayForm.setEarnCodeSelected(true);
        resetAdditionalPayReason(mapping, form, request, response);
        hireForAdditionalPayForm.getDisplayState().setShowAdminPosts(hireForAdditionalPayForm.getAdditionalPay().getEarnCode().isAllowTitle());
        hireForAdditionalPayForm.setAnchor("addlpayReason");
        return actionforward;
    }

    /**
     * Clears the earnings list in place, unlike changeEarnCode, and leaves the step three flag as
     * it is.
     */
    @Override
    public ActionForward removeEarning(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        HireForAdditionalPayDocumentForm hireForAdditionalPayForm = (HireForAdditionalPayDocumentForm) form;
        hireForAdditionalPayForm.getAdditionalPay().getEarnings().clear();
        hireForAdditionalPayForm.setAnchor("stepThree");
        return mapping.findForward("basic");
    }

    /**
     * The superclass completion runs first. The hire document is then saved through the workflow
     * document service, and the superclass forward is returned unchanged.
     */
    @Override
    public ActionForward saveToPSComplete(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        ActionForward forward = super.saveToPSComplete(mapping, form, request, response);
        HireForAdditionalPayDocumentForm hireForm = (HireForAdditionalPayDocumentForm)form;
        HireForAdditionalPayDocument hireDoc = hireForm.getHireForAdditionalPayDocument();
        HredocServiceLocator.getWorkflowDocumentService().save(hireDoc);
        return forward;
    }

}
