package edu.iu.hrms.hredoc.additionalpay.document.rule;

import edu.iu.hrms.hredoc.additionalpay.document.HireForAdditionalPayDocument;
import edu.iu.hrms.hredoc.additionalpay.document.HireForSummerPayDocument;
import edu.iu.hrms.hredoc.additionalpay.web.HireForAdditionalPayDocumentForm;
import edu.iu.hrms.hredoc.exceptions.DataNotFoundException;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.Job;
import edu.iu.hrms.hredoc.job.funding.EarnCode;
import edu.iu.hrms.hredoc.person.Person;
import edu.iu.hrms.hredoc.person.document.rule.BioDemoValidationRule;
import edu.iu.hrms.hredoc.position.Position;
import edu.iu.hrms.hredoc.util.HreContext;
import edu.iu.hrms.hredoc.util.TimelessDate;
import edu.iu.hrms.hredoc.util.ricehelpers.WebValidationHelper;
import edu.iu.hrms.hredoc.web.typevalidations.EffectiveDateTypeValidation;

import java.sql.Date;
import java.util.Properties;
import java.util.Set;

import org.kuali.rice.kns.document.Document;
import org.kuali.rice.kns.util.GlobalVariables;
import org.kuali.rice.kns.util.UrlFactory;

/**
 * Rule of the Hire for Additional Pay document (HA) and base of the summer pay hire rule (SA).
 * Step one takes the new job's effective date and position (document.job), step two the position
 * of the additional pay's job, step three the additional pay itself. The actions share one
 * instance, so everything is read from HreContext on each call.
 */
public class HireForAdditionalPayDocumentRule extends AdditionalPayDocumentRule {

    private static final String JOB_EFFECTIVE_DATE = "document.job.effectiveDate";
    private static final String JOB_POSITION = "document.job.position.positionNumber";
    private static final String ADDITIONAL_PAY_JOB_POSITION = "document.additionalPay.job.position.positionNumber";
    private static final String EARN_CODE = "document.additionalPay.earnCode.earnCode";
    private static final String ADDITIONAL_PAY_REASON = "document.additionalPay.additionalPayReason";

    private static final BioDemoValidationRule BIO_DEMO_VALIDATION_RULE = new BioDemoValidationRule();

    protected HireForAdditionalPayDocumentForm getHireForAdditionalPayDocumentForm() {
        return (HireForAdditionalPayDocumentForm) HreContext.getHreForm();
    }

    protected HireForAdditionalPayDocument getHireForAdditionalPayDocument() {
        return getHireForAdditionalPayDocumentForm().getHireForAdditionalPayDocument();
    }

    /**
     * Step one: the new job's effective date (within a year of today) and a valid, active position;
     * on HA also one the employee does not hold already (a summer hire may reuse its job).
     */
    @Override
    public boolean validateStepOne() {
        Job job = getHireForAdditionalPayDocument().getJob();
        if (WebValidationHelper.validateRequiredWebInput(getHireForAdditionalPayDocumentForm(), JOB_EFFECTIVE_DATE, JOB_POSITION)
                && EffectiveDateTypeValidation.validateEffectiveDateInCurrentYear(JOB_EFFECTIVE_DATE, job.getEffectiveDate())
                && validatePosition(JOB_POSITION, job.getPosition().getPositionNumber(), job.getEffectiveDate())
                && "HA".equals(getDocumentType())) {
            validatePositionNotHeld(JOB_POSITION, job.getPosition().getPositionNumber(), job.getEffectiveDate());
        }
        return GlobalVariables.getMessageMap().isEmpty();
    }

    /** Step two: the additional pay's job position, valid and active on the new job's effective date. */
    public boolean validateStepTwo() {
        if (WebValidationHelper.validateRequiredWebInput(getHireForAdditionalPayDocumentForm(), ADDITIONAL_PAY_JOB_POSITION)) {
            validatePosition(ADDITIONAL_PAY_JOB_POSITION, getAdditionalPay().getJob().getPosition().getPositionNumber(),
                    getHireForAdditionalPayDocument().getJob().getEffectiveDate());
        }
        return GlobalVariables.getMessageMap().isEmpty();
    }

    /** Step three: the additional pay checks (earn code, reason, rate, dates, amount, positions). */
    public boolean validateStepThree() {
        super.validateStepOne();
        return GlobalVariables.getMessageMap().isEmpty();
    }

    /** Routing checks the additional pay, then the job (step one), admin posts and earnings. */
    @Override
    protected boolean processCustomRouteDocumentBusinessRules(Document document) {
        validateStepThree();
        return super.processCustomRouteDocumentBusinessRules(document);
    }

    private boolean validatePosition(String fieldName, String positionNumber, Date effectiveDate) {
        if (!HredocServiceLocator.getPositionDataAccessService().isValidPosition(positionNumber, effectiveDate)) {
            GlobalVariables.getMessageMap().putError(fieldName, "error.field.invalid.job", new String[] { "Position Number" });
            return false;
        }
        if (HredocServiceLocator.getPositionDataAccessService().isInactivePosition(positionNumber, effectiveDate)) {
            GlobalVariables.getMessageMap().putError(fieldName, "error.inactive.position");
            return false;
        }
        return true;
    }

    /** A staff or AC1 position may not be one the employee already holds on another job. */
    private void validatePositionNotHeld(String fieldName, String positionNumber, Date effectiveDate) {
        Position position;
        try {
            position = HredocServiceLocator.getPositionDataAccessService().getPosition(positionNumber, effectiveDate);
        } catch (DataNotFoundException e) {
            return;
        }
        if (position == null || !(position.isStaffPositionType() || "AC1".equals(position.getJobcode().getSalaryPlan().getSalaryPlanId()))) {
            return;
        }
        for (Job held : getHireForAdditionalPayDocument().getConcurrentJobs()) {
            if (positionNumber.equals(held.getPosition().getPositionNumber())) {
                GlobalVariables.getMessageMap().putError(fieldName, "error.invalid.position.concurrent.position_nbr");
                return;
            }
        }
    }

    /**
     * The person's bio/demo data must be complete enough for a hire as of the job's effective date.
     * Otherwise the error links to the document locking the person, or to a new Maintain Person
     * document.
     */
    public boolean bioDemoValidationForHireForAdditionalPay() {
        HireForAdditionalPayDocument document = getHireForAdditionalPayDocument();
        Job job = document.getJob();
        Person person = HredocServiceLocator.getPersonDataAccessService().getPerson(job.getEmployee().getEmplid(), job.getEffectiveDate());
        Position position = document.getEntryPosition() != null ? document.getEntryPosition() : job.getPosition();
        if (BIO_DEMO_VALIDATION_RULE.bioDemoValidationForHire(person, position)) {
            return true;
        }
        String effectiveDate = new TimelessDate(job.getEffectiveDate()).toString();
        Properties parameters = new Properties();
        parameters.put("methodToCall", "docHandler");
        String preText = "";
        String linkText;
        if (job.getEmployee().isLocked()) {
            preText = "Locked by eDoc:  ";
            parameters.put("docId", job.getEmployee().getDocumentLock().getDocumentId());
            parameters.put("command", "displayDocSearchView");
            linkText = job.getEmployee().getDocumentLock().getDocumentId();
        } else {
            parameters.put("command", "initiate");
            parameters.put("docTypeName", "MaintainPersonDocument");
            parameters.put("lookupEmplId", job.getEmployee().getEmplid());
            parameters.put("lookupEffectiveDate", effectiveDate);
            linkText = "Initiate a Maintain Person Document";
        }
        String url = UrlFactory.parameterizeUrl(getKualiConfigurationService().getPropertyString("application.url")
                + "/MaintainPersonDocument.do", parameters);
        GlobalVariables.getMessageMap().putError("biodemo.stepone", "error.hire.biodemo.common",
                new String[] { effectiveDate, preText, url, linkText });
        return false;
    }

    /** The next free employee record for a new job of the employee. */
    public Integer getNextEmplRcd(String emplid) {
        HireForAdditionalPayDocument document = getHireForAdditionalPayDocument();
        if (document instanceof HireForSummerPayDocument) {
            return HredocServiceLocator.getJobDataAccessService().getMaxEmpleeRecordForSummerPay(emplid, document.getDocumentNumber());
        }
        return HredocServiceLocator.getJobDataAccessService().getMaxEmpleeRecord(emplid, document.getDocumentNumber());
    }

    /** The next effective sequence of the document job's row on its effective date. */
    public Integer getNextEffSeq() {
        Job job = getHireForAdditionalPayDocument().getJob();
        return HredocServiceLocator.getJobDataAccessService().getMaxEffectiveSequence(job.getEmployee().getEmplid(),
                job.getEmplRecord(), job.getEffectiveDate());
    }

    /** The earn code of the new job's earning: the regular earn code of its position's paygroup. */
    public EarnCode getHireForAdditionalPayJobEarnCode() {
        Job job = getHireForAdditionalPayDocument().getJob();
        return HredocServiceLocator.getEarnCodeService().getRegularEarnCode(job.getPosition(), job.getEffectiveDate());
    }

    /** Posts the directions for the step the user is on. */
    public void postDirections() {
        HireForAdditionalPayDocumentForm form = getHireForAdditionalPayDocumentForm();
        String step = !form.isStepOneComplete() ? "stepOne"
                : !form.isStepTwoComplete() ? "stepTwo" : !form.isStepThreeComplete() ? "stepThree" : null;
        if (step != null) {
            GlobalVariables.getMessageList().add("message.hireForAdditionalPay.directions." + step, new String[] {});
        }
    }

    /** Warns once the job is chosen if the employee was terminated in a way that needs review. */
    @Override
    public void setWarnings() {
        if (getHireForAdditionalPayDocumentForm().isStepOneComplete()
                && HredocServiceLocator.getJobDataAccessService().isIllegalRehire(getHireForAdditionalPayDocument().getJob().getEmployee().getEmplid())) {
            GlobalVariables.getMessageList().add("warning.rehire.action_reason", new String[] {});
        }
    }

    /**
     * Each step's fields are open only during that step: the job's date and position in step one,
     * the additional pay's job position in step two, the earn code and reason until step three.
     */
    @Override
    public Set<String> getReadOnlyFields() {
        HireForAdditionalPayDocumentForm form = getHireForAdditionalPayDocumentForm();
        Set<String> readOnlyFields = super.getReadOnlyFields();
        readOnlyFields.add("document.job.employee.emplid");
        readOnlyFields.add("document.job.employee.displayName");
        readOnlyFields.add("document.job.employee.displayPreferredName");
        readOnlyFields.add("document.job.emplRecord");
        readOnlyFields.add("document.job.effectiveSequence");
        if (form.isStepOneComplete()) {
            readOnlyFields.add(JOB_EFFECTIVE_DATE);
            readOnlyFields.add(JOB_POSITION);
        }
        if (form.isStepOneComplete() && !form.isStepTwoComplete()) {
            readOnlyFields.remove(ADDITIONAL_PAY_JOB_POSITION);
        }
        if (form.isStepThreeComplete()) {
            readOnlyFields.add(EARN_CODE);
            readOnlyFields.add(ADDITIONAL_PAY_REASON);
        } else {
            readOnlyFields.remove(EARN_CODE);
            readOnlyFields.remove(ADDITIONAL_PAY_REASON);
        }
        return readOnlyFields;
    }

    @Override
    public Set<String> getRequiredFields() {
        Set<String> requiredFields = super.getRequiredFields();
        requiredFields.add(JOB_EFFECTIVE_DATE);
        requiredFields.add(JOB_POSITION);
        requiredFields.add(ADDITIONAL_PAY_JOB_POSITION);
        return requiredFields;
    }
}
