/*
 * Drives a hire-for-summer-pay document through its steps as a Struts action. createDocument marks
 * the form as a new summer-pay job and sets the default summer effective date. stepOne loads the
 * entry position and looks for an existing job with matching keys, then either reuses a copy of it
 * or builds a new one. stepTwo prepares the additional pay's own job, position and effective date
 * and validates them. The earn code, reason and reset handlers keep the additional sequence and
 * the begin and end dates in line. Every handler except saveToPSComplete returns the "basic"
 * forward.
 */
package edu.iu.hrms.hredoc.additionalpay.web;

import edu.iu.hrms.hredoc.additionalpay.document.HireForSummerPayDocument;
import edu.iu.hrms.hredoc.additionalpay.document.rule.HireForSummerPayDocumentRule;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.Job;
import edu.iu.hrms.hredoc.position.Position;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.SerializationUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.kuali.rice.core.util.KeyLabelPair;
import org.kuali.rice.kew.exception.WorkflowException;
import org.kuali.rice.kns.web.struts.form.KualiDocumentFormBase;

public class HireForSummerPayDocumentAction extends HireForAdditionalPayDocumentAction {

    /**
     * One static rule instance is shared by every request and action instance, and its methods are
     * called here without the form, so nothing per-request is passed to it from this class.
     */
    protected static HireForSummerPayDocumentRule hireForSummerPayDocumentRule =
            new HireForSummerPayDocumentRule();

    @Override
    public void createDocument(KualiDocumentFormBase kualiDocumentFormBase) throws WorkflowException {
        // The superclass runs first so the form already holds a document whose job can be flagged
        // and dated below.
        super.createDocument(kualiDocumentFormBase);
        HireForSummerPayDocumentForm hireForSummerPayForm =
                (HireForSummerPayDocumentForm) kualiDocumentFormBase;
        // The form counts as a new job until stepOne finds an existing one; stepOneReturn sets
        // this back to true.
        hireForSummerPayForm.setNewJob(true);
        hireForSummerPayForm.setSummerPayDoc(true);
        // stepOneReturn reapplies this same default date to both the job and the additional pay.
        hireForSummerPayForm.getHireForAdditionalPayDocument().getJob().setEffectiveDate(
                hireForSummerPayDocumentRule.getDefaultSummerDate());
    }

    @Override
    public ActionForward stepOne(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {

        HireForSummerPayDocumentForm hireForSummerPayForm = (HireForSummerPayDocumentForm) form;

        // If validation fails, only postDirections runs and the page is redisplayed with step one
        // still incomplete.
        if (hireForSummerPayDocumentRule.validateStepOne()) {
            // The position is fetched by the number entered on the document job, as of that job's
            // effective date. The date comes from the default set in createDocument unless the
            // user changed it.
            Position position =
                    HredocServiceLocator
                            .getPositionDataAccessService()
                            .getPosition(
                                    hireForSummerPayForm.getHireForAdditionalPayDocument().getJob()
                                            .getPosition().getPositionNumber(),
                                    hireForSummerPayForm.getHireForAdditionalPayDocument()
                                            .getJob().getEffectiveDate());
            // The lookups below read the salary plan id, business unit and grade through this
            // stored entry position rather than through the local variable.
            hireForSummerPayForm.getHireForAdditionalPayDocument().setEntryPosition(position);

            // look up an existing summer job by salary plan, business unit and grade
            Job job;
            // A location of exactly "MT" uses montanaJobExists and any other location uses
            // summerJobExists. Both take the same three keys and return a Job or null.
            if (position.getLocation().equals("MT"))
                job =
                        hireForSummerPayDocumentRule.montanaJobExists(hireForSummerPayForm
                                .getHireForAdditionalPayDocument().getEntryPosition().getJobcode()
                                .getSalaryPlan().getSalaryPlanId(), hireForSummerPayForm
                                .getHireForAdditionalPayDocument().getEntryPosition()
                                .getBusinessUnit(), hireForSummerPayForm
                                .getHireForAdditionalPayDocument().getEntryPosition().getJobcode()
                                .getSalaryGrade().getGrade());
            else
                job =
                        hireForSummerPayDocumentRule.summerJobExists(hireForSummerPayForm
                                .getHireForAdditionalPayDocument().getEntryPosition().getJobcode()
                                .getSalaryPlan().getSalaryPlanId(), hireForSummerPayForm
                                .getHireForAdditionalPayDocument().getEntryPosition()
                                .getBusinessUnit(), hireForSummerPayForm
                                .getHireForAdditionalPayDocument().getEntryPosition().getJobcode()
                                .getSalaryGrade().getGrade());

            // Step one completes only when this check passes, in either branch. Otherwise the
            // flags keep their earlier values.
            if (hireForSummerPayDocumentRule.bioDemoValidationForHireForAdditionalPay()) {
                // For an existing job, the document and the additional pay each get a separate
                // serialization deep copy. Edits to one therefore never reach the other or the
                // looked-up job.
                if (job != null) {
                    // job already exist for this cample id and this is not a new job
                    hireForSummerPayForm.setNewJob(false);

                    // copy back the Summer job to the document.
                    hireForSummerPayForm.getHireForAdditionalPayDocument().setJob(
                            (Job) SerializationUtils.clone(job));

                    // give the additional pay its own copy of the job with an empty position
                    hireForSummerPayForm.getHireForAdditionalPayDocument().getAdditionalPay()
                            .setJob((Job) SerializationUtils.clone(job));
                    // The additional pay job starts with an empty Position. stepTwo later reads a
                    // position number from the additional pay job, so that number must be filled
                    // in before stepTwo runs.
                    hireForSummerPayForm.getHireForAdditionalPayDocument().getAdditionalPay()
                            .getJob().setPosition(new Position());


                    // the existing job gets the next effective sequence
                    hireForSummerPayForm.getHireForAdditionalPayDocument().getJob()
                            .setEffectiveSequence(
                                    hireForSummerPayDocumentRule.getNextEffSeq());

                } else {
                    // This case we need to insert a new job
                    hireForSummerPayForm.setNewJob(true);

                    // prepare to insert a new Job and set up defaults
                    job = hireForSummerPayForm.getHireForAdditionalPayDocument().getJob();
                    // For a new job, the document job is filled with defaults from the document
                    // and gets sequence 0. An existing job instead takes the rule's next effective
                    // sequence.
                    super.buildJob(job, hireForSummerPayForm.getDocument());
                    hireForSummerPayForm.getHireForAdditionalPayDocument().getJob()
                            .setEffectiveSequence(0);
                    // The additional pay gets its own Job with the same effective date as the
                    // document job. Its employee is loaded by the person data service using the
                    // document job's emplid.
                    Job apJob = new Job();
                    apJob.getEmployee().setEmplid(job.getEmployee().getEmplid());
                    // load the person's demographic information for the additional pay job
                    apJob.setEmployee(HredocServiceLocator.getPersonDataAccessService()
                            .getPerson(job.getEmployee().getEmplid()));
                    apJob.setEffectiveDate(job.getEffectiveDate());
                    hireForSummerPayForm.getHireForAdditionalPayDocument()
                            .getAdditionalPay().setJob(apJob);

                }
                // Reached in both the existing-job branch and the new-job branch once the bio/demo
                // check passes.
                hireForSummerPayForm.setStepOneComplete(true);
            }// end bio/demo check
        }// end step one validation

        // Runs whether or not validation passed, so directions are posted on every call.
        hireForSummerPayDocumentRule.postDirections();
        return mapping.findForward("basic");
    }

    @Override
    public ActionForward stepOneReturn(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {

        // The entry position is cleared and newJob is reset before the superclass call. stepOne
        // then repeats the position lookup and job search from scratch.
        HireForSummerPayDocumentForm hireForSummerPayForm = (HireForSummerPayDocumentForm) form;
        hireForSummerPayForm.getHireForAdditionalPayDocument().setEntryPosition(null);
        hireForSummerPayForm.setNewJob(true);
        super.stepOneReturn(mapping, form, request, response);

        // These dates are set after the superclass call, so the summer default is what both the
        // job and the additional pay hold on return.
        hireForSummerPayForm.getHireForAdditionalPayDocument().getJob().setEffectiveDate(
                hireForSummerPayDocumentRule.getDefaultSummerDate());
        hireForSummerPayForm.getHireForAdditionalPayDocument().getAdditionalPay().setEffectiveDate(
                hireForSummerPayDocumentRule.getDefaultSummerDate());

        return mapping.findForward("basic");
    }

    @Override
    public ActionForward stepTwo(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {

        HireForSummerPayDocumentForm hireForSummerPayForm = (HireForSummerPayDocumentForm) form;

        // If validation fails, stepTwoComplete is left as it was and only postDirections runs.
        if (hireForSummerPayDocumentRule.validateStepTwo()) {

            // the Job is always in the AdditionalPaySummer portion. Not in the Document.job
            // this in contrast to the HireAddPay doc which has the job in the doc.
            Job job =
                    hireForSummerPayForm.getHireForAdditionalPayDocument().getAdditionalPay()
                            .getJob();

            // Here the additional pay's job is built, not the document job, because this document
            // keeps the job to be paid on the additional pay.
            buildJob(job, hireForSummerPayForm.getDocument());

            // The additional pay takes its effective date from the document job.
            hireForSummerPayForm.getAdditionalPayDocument().getAdditionalPay()
                    .setEffectiveDate(
                            hireForSummerPayForm.getHireForAdditionalPayDocument()
                                    .getJob().getEffectiveDate());


            /*
             * Reload the additional pay job's position as of the additional pay's effective date,
             * then copy it to the additional pay's position.
             */
            Position position =
                    HredocServiceLocator
                            .getPositionDataAccessService()
                            .getPosition(
                                    hireForSummerPayForm.getAdditionalPay()
                                            .getJob().getPosition().getPositionNumber(),
                                    hireForSummerPayForm.getAdditionalPay().getEffectiveDate());
            // The additional pay job's position is replaced by the fresh lookup for that position
            // number and the additional pay's effective date.
            hireForSummerPayForm.getAdditionalPay().getJob().setPosition(position);

            // A deep copy of the local job's position becomes the additional pay's own position,
            // so later edits to one do not change the other.
            hireForSummerPayForm.getAdditionalPay().setPosition(
                    (Position) SerializationUtils.clone(job.getPosition()));

            /*
             * If the standard hours are null or zero, set them to something greater than zero
             * and mark the job part-time.
             */
            if (hireForSummerPayForm.getHireForAdditionalPayDocument().getJob().getPosition()
                    .getJobcode().getStandardHours() == null
                    || hireForSummerPayForm.getHireForAdditionalPayDocument().getJob().getPosition()
                            .getJobcode().getStandardHours().intValue() == 0) {

                // intValue truncates, so any value below 1 counts as zero. For example, 0.5 hours
                // becomes 0.01 and the job is marked "P", while 40 hours is left unchanged.
                hireForSummerPayForm.getHireForAdditionalPayDocument().getJob().getPosition()
                        .getJobcode().setStandardHours(new BigDecimal("0.01"));

                hireForSummerPayForm.getHireForAdditionalPayDocument().getJob()
                        .setFullOrPartTime("P");
            }

            // Step two completes only when the position check passes for the additional pay's
            // effective date. A failed check leaves the flag as it was.
            if (additionalPayDocumentRule.isValidPositionForAdditionalPay(
                    hireForSummerPayForm.getHireForAdditionalPayDocument().getAdditionalPay()
                            .getPosition(),
                    hireForSummerPayForm.getHireForAdditionalPayDocument().getJob()
                            .getPosition(), hireForSummerPayForm.getAdditionalPayDocument()
                            .getAdditionalPay().getEffectiveDate()))
                hireForSummerPayForm.setStepTwoComplete(true);

            hireForSummerPayForm.isNewJob();

        }// end step two validation

        // Like in stepOne, directions are posted whether or not validation passed.
        hireForSummerPayDocumentRule.postDirections();

        // the additional pay always comes in the additional pay object
        hireForSummerPayForm.getHireForAdditionalPayDocument().getAdditionalPay().getJob();

        return mapping.findForward("basic");
    }

    @Override
    public ActionForward earnCodeSelected(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        // The superclass handles the earn code first. The schedule is then set through the rule,
        // and the next free additional sequence for this employee and earn code is stored on the
        // additional pay.
        super.earnCodeSelected(mapping, form, request, response);
        hireForSummerPayDocumentRule.setIrregularSchedule();

        HireForSummerPayDocumentForm addPayForm = (HireForSummerPayDocumentForm) form;
        addPayForm
                .getAdditionalPay()
                .setAdditionalSequence(
                        (additionalPayDocumentRule.getNextAdditionalSequence(addPayForm
                                .getAdditionalPay().getJob().getEmployee().getEmplid(),
                                addPayForm.getAdditionalPay().getEarnCode().getEarnCode())));

        return mapping.findForward("basic");
    }

    /**
     * When the additional pay reason is selected this event is run. This method will get the
     * default begin/end dates for the reason. If no begin/end dates exist, or the schedule is
     * irregular, the fields are set to null and the end user must enter a begin/end date.
     */
    @Override
    public ActionForward addlPayReasonSelected(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        super.addlPayReasonSelected(mapping, form, request, response);
        HireForSummerPayDocumentForm hireForSummerPayForm = (HireForSummerPayDocumentForm) form;
        // Only a reason equal to "IRR" makes the schedule irregular. Irregular schedules always
        // get both dates cleared.
        hireForSummerPayForm.setIrregularSchedule(hireForSummerPayForm.getAdditionalPay()
                .getAdditionalPayReason().equals("IRR"));
        if (!hireForSummerPayForm.isIrregularSchedule()) {
            ArrayList<KeyLabelPair> beginAndEndDates =
                    hireForSummerPayDocumentRule.getDefaultBeginAndEndDates();
            // A null list clears both dates. An empty list leaves both dates unchanged.
            if (beginAndEndDates != null) {
                for (int i = 0; i < beginAndEndDates.size(); i++) {
                    // Each pair's label selects the field and its key holds the date. For example,
                    // ("beginDate", d1) and ("endDate", d2) set the effective date to d1 and the
                    // end date to d2. Other labels are ignored, and when a label appears twice the
                    // later pair wins.
                    if (beginAndEndDates.get(i).label.equals("beginDate")) {
                        hireForSummerPayForm.getAdditionalPay().setEffectiveDate(
                                (Date) beginAndEndDates.get(i).getKey());
                    } else if (beginAndEndDates.get(i).label.equals("endDate")) {
                        hireForSummerPayForm.getAdditionalPay().setEarningsEndDt(
                                (Date) beginAndEndDates.get(i).getKey());
                    }
                }
            } else {
                hireForSummerPayForm.getAdditionalPay().setEffectiveDate(null);
                hireForSummerPayForm.getAdditionalPay().setEarningsEndDt(null);
            }
        } else {
            hireForSummerPayForm.getAdditionalPay().setEffectiveDate(null);
            hireForSummerPayForm.getAdditionalPay().setEarningsEndDt(null);
        }
        return mapping.findForward("basic");
    }

    @Override
    public ActionForward resetEarnCode(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        // After the superclass reset, both dates are cleared, so the user must choose the earn
        // code and reason again before dates are set.
        super.resetEarnCode(mapping, form, request, response);
        HireForSummerPayDocumentForm hireForSummerPayForm = (HireForSummerPayDocumentForm) form;
        hireForSummerPayForm.getAdditionalPay().setEffectiveDate(null);
        hireForSummerPayForm.getAdditionalPay().setEarningsEndDt(null);
        return mapping.findForward("basic");
    }

    @Override
    public ActionForward saveToPSComplete(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        // The superclass completes its save first. Its forward is returned unchanged after this
        // document is also saved through the workflow document service.
        final ActionForward forward = super.saveToPSComplete(mapping, form, request, response);

        final HireForSummerPayDocumentForm hireForm = (HireForSummerPayDocumentForm) form;

        // The cast requires the form's document to be a HireForSummerPayDocument; any other type
        // fails here with a ClassCastException.
        final HireForSummerPayDocument hireDoc =
                (HireForSummerPayDocument) hireForm.getHireForAdditionalPayDocument();
        HredocServiceLocator.getWorkflowDocumentService().save(hireDoc);

        return forward;
    }
}
