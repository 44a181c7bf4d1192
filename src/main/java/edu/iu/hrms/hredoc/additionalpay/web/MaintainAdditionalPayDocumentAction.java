/*
 * Opens an existing additional pay for editing. createDocument loads the record by the lookup keys
 * on the form and keeps a deep copy as the original. It then moves the editable effective date
 * forward one day, prepares the earnings job, marks step one complete and finally takes document
 * locks. stepOne runs the superclass step only after this document's own validation passes.
 */
package edu.iu.hrms.hredoc.additionalpay.web;

import edu.iu.hrms.hredoc.additionalpay.AdditionalPay;
import edu.iu.hrms.hredoc.additionalpay.document.rule.MaintainAdditionalPayDocumentRule;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.Job;
import edu.iu.hrms.hredoc.job.funding.Earning;
import edu.iu.hrms.hredoc.position.Position;
import edu.iu.hrms.hredoc.util.HreContext;

import java.sql.Date;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.SerializationUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.kuali.rice.kew.exception.WorkflowException;
import org.kuali.rice.kns.web.struts.form.KualiDocumentFormBase;

public class MaintainAdditionalPayDocumentAction extends AdditionalPayDocumentAction {

    /**
     * One static rule instance is shared across all requests.
     */
    protected static MaintainAdditionalPayDocumentRule maintainAdditionalPayDocumentRule =
            new MaintainAdditionalPayDocumentRule();

    /**
     * Creates a new document
     * 
     * @param kualiDocumentFormBase - this document's form
     */
    @Override
    protected void createDocument(KualiDocumentFormBase kualiDocumentFormBase)
            throws WorkflowException {
        // The superclass runs first so the form holds a document to receive the loaded additional
        // pay.
        super.createDocument(kualiDocumentFormBase);
        MaintainAdditionalPayDocumentForm additionalPayForm =
                (MaintainAdditionalPayDocumentForm) kualiDocumentFormBase;

        additionalPayForm.setShowEditDisplayProperty(true);

        // load up the additional pay
        AdditionalPay ap =
                HredocServiceLocator.getAdditionalPayService().getAdditionalPay(
                        additionalPayForm.getLookupEmplId(),
                        additionalPayForm.getLookupEmplRecord(),
                        additionalPayForm.getLookupEffectiveDate(),
                        additionalPayForm.getLookupEarnCode(),
                        additionalPayForm.getLookupAdditionalSequence());

        // The additional pay comes from five lookup keys on the form and is put on the document
        // before its pay per period is calculated.
        additionalPayForm.getAdditionalPayDocument().setAdditionalPay(ap);

        // calculate the pay in the pay per period field
        ap.setPayPerPeriod(maintainAdditionalPayDocumentRule.calculatePayPerPeriod());

        // save the original additional pay for future reference
        final AdditionalPay originalAp = (AdditionalPay) SerializationUtils.clone(ap);
        // The copy is taken after pay per period is set but before the date shift below. The
        // original therefore keeps the looked-up effective date.
        additionalPayForm.getAdditionalPayDocument().setOriginalAdditionalPay(originalAp);

        /*
         * The input effective date field is set to the lookup effective date plus 1 day.
         */
        additionalPayForm.getAdditionalPay().setEffectiveDate(
                adjustDate(additionalPayForm.getAdditionalPay().getEffectiveDate(), 1));
        // This is the document's earnings job. It uses percent funding as a string, plus deep
        // copies of the position and of the already shifted effective date, so edits to it do not
        // reach the additional pay.
        Job fakeJob = additionalPayForm.getAdditionalPayDocument().getApEarningsFakeJob();
        fakeJob.setFundingType(Earning.FundingType.Percent.toString());

        fakeJob.setPosition((Position) SerializationUtils.clone(additionalPayForm
                .getAdditionalPay().getPosition()));
        fakeJob.setEffectiveDate((Date) SerializationUtils.clone(additionalPayForm
                .getAdditionalPayDocument().getAdditionalPay().getEffectiveDate()));
        // Step one is marked complete already, since the earn code and record come from the lookup
        // rather than user entry.
        additionalPayForm.setEarnCodeSelected(true);
        additionalPayForm.setStepOneComplete(true);
        // Admin posts are shown only when the earn code allows a title, which is the same test
        // createLocks uses for the admin post lock.
        additionalPayForm.getDisplayState().setShowAdminPosts(
                additionalPayForm.getAdditionalPay().getEarnCode().isAllowTitle());
        isPSKeysConflicted(HreContext.getDocument());// we need to do this so that it stores the PS
        // data in the additionalPayForm
        // (displayState)

        additionalPayForm.setShowChangeEarnCode(false);
        // Locks are taken last, once the additional pay, its job and the document number are in
        // place.
        createLocks(additionalPayForm);
    }

    /**
     * Does nothing when locking is off. Otherwise it adds an admin post lock if the earn code
     * allows a title. It then adds exactly one more lock: a position lock for an appointed
     * position, or else a job lock on the lookup emplid and employee record. Every lock carries
     * the document number and the initiator's network id.
     */
    private void createLocks(MaintainAdditionalPayDocumentForm additionalPayForm) {
        String initiatorNetworkId =
                additionalPayForm.getDocument().getDocumentHeader().getWorkflowDocument()
                        .getInitiatorNetworkId();

        if (HredocServiceLocator.getDocumentLockService().isDocumentLockingOn()) {

            if (additionalPayForm.getAdditionalPay().getEarnCode().getAllowTitle()) {
                HredocServiceLocator.getDocumentLockService().setAdminPostLock(
                        additionalPayForm.getLookupEmplId(),
                        additionalPayForm.getDocument().getDocumentNumber(), initiatorNetworkId);
            }
            if (HredocServiceLocator.getPositionDataAccessService().isAppointedPosition(
                    additionalPayForm.getAdditionalPay().getJob().getPosition())) {
                HredocServiceLocator.getDocumentLockService().setPositionLock(
                        additionalPayForm.getAdditionalPay().getJob().getPosition(),
                        additionalPayForm.getDocument().getDocumentNumber(), initiatorNetworkId);
            } else {
                HredocServiceLocator.getDocumentLockService().setJobLock(
                        additionalPayForm.getLookupEmplId(),
                        additionalPayForm.getLookupEmplRecord(),
                        additionalPayForm.getDocument().getDocumentNumber(), initiatorNetworkId);
            }
        }
    }

    /**
     * This runs whent the user hits next
     */
    @Override
    public ActionForward stepOne(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {

        // A failed validation returns "basic" without calling the superclass step.
        if (maintainAdditionalPayDocumentRule.validateStepOne()) {

            ActionForward actionForward =
                    super.stepOne(mapping, form, request, response);
            return actionForward;
        }
        return mapping.findForward("basic");
    }

    /**
     * Return to part 1 of the additional pay doc
     */
    @Override
    public ActionForward stepOneReturn(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {

        return super.stepOneReturn(mapping, form, request, response);
    }

    /**
     * Adds the given number of days to a date.
     * 
     * @param d
     * @param numberOfDays
     * @return Date
     */
    private java.sql.Date adjustDate(java.sql.Date d, int numberOfDays) {
        // The calendar handles month and year rollover, so with numberOfDays of 1 the last day of
        // a month becomes the first of the next. A negative count moves the date back.
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(d);
        cal.add(Calendar.DATE, numberOfDays);
        return new java.sql.Date(cal.getTimeInMillis());
    }
}
