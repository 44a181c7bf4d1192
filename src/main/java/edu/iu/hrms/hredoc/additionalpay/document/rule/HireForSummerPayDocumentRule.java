package edu.iu.hrms.hredoc.additionalpay.document.rule;

import edu.iu.hrms.hredoc.additionalpay.document.HireForAdditionalPayDocument;
import edu.iu.hrms.hredoc.exceptions.DataNotFoundException;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.Job;
import edu.iu.hrms.hredoc.position.Position;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.core.util.KeyLabelPair;
import org.kuali.rice.kns.util.GlobalVariables;
import org.springframework.jdbc.support.rowset.SqlRowSet;

/**
 * Summer-pay hire rule. It adds summer-position checks to the parent's steps, a lookup of default
 * summer pay dates, and a search for a qualifying existing job.
 */
public class HireForSummerPayDocumentRule extends HireForAdditionalPayDocumentRule {

    private static String IRREGULAR_EARN_CODE = "IRR";
    private static String IU_SUMMER_ADDLPAY_DATES = "SELECT a.business_unit, a.addlpay_reason, a.iu_pay_begin_dt, a.iu_pay_end_dt FROM PS_IU_ADDPAY_DATES a where a.addlpay_reason=? and a.business_unit=?";
/**
 * Picks each employee record's current row: the latest effdt strictly before today, then the
 * highest effseq on that date. Only rows with one of the listed status codes count.
 */
private static String ALL_ACTIVE_JOBS_AND_LOCATION_SQL = "SELECT emplid, empl_rcd, effdt, effseq, position_nbr, location, business_unit FROM ps_job a "
                                                                 + "WHERE emplid=? "
                                                                 + "AND empl_status IN ('A','L','P','S','W') "
                                                                 + "AND effdt = ("
                                                                 + "SELECT MAX(effdt) FROM ps_job "
                                                                 + "WHERE emplid=a.emplid AND empl_rcd=a.empl_rcd "
                                                                 + "AND effdt < SYSDATE) "
                                                                 + "AND effseq = ("
                                                                 + "SELECT MAX(effseq) FROM ps_job "
                                                                 + "WHERE emplid=a.emplid AND empl_rcd=a.empl_rcd "
                                                                 + "AND effdt=a.effdt)";
    /**
     * The java.sql.Date constructor takes a zero-based month, so 4 means May.
     */
    private static int SUMMER_PAY_DEFAULT_DATE_MONTH = 4;
    private static int SUMMER_PAY_DEFAULT_DATE_DAY = 1;

    @Override
    public Set<String> getReadOnlyFields() {
        Set<String> readOnlyFields = super.getReadOnlyFields();
        readOnlyFields.add("document.job.effectiveDate");
        // The end date can be edited only when the schedule is irregular.
        if (!this.getHireForAdditionalPayDocumentForm().isIrregularSchedule()) {
            readOnlyFields.add("document.additionalPay.earningsEndDt");
        }
        return readOnlyFields;
    }

    /**
     * Validation to see if the position is valid as a job position or as a
     * position on the additional summer pay
     * 
     * @see edu.iu.hrms.hredoc.additionalpay.document.rule.HireForAdditionalPayDocumentRule#validateStepOne()
     */
    @Override
    public boolean validateStepOne() {
        // Summer checks run only if the parent's step one passes. The result still comes from the
        // message map, so an error logged anywhere fails the step.
        if (super.validateStepOne()) {
            Position position = new Position();
            try {
                position = HredocServiceLocator.getPositionDataAccessService()
                                .getPosition(this.getHireForAdditionalPayDocumentForm().getHireForAdditionalPayDocument().getJob().getPosition()
                                                .getPositionNumber(), this.getHireForAdditionalPayDocumentForm().getHireForAdditionalPayDocument()
                                                .getJob().getEffectiveDate());
            } catch (DataNotFoundException e) {
                // Position not found; the default position is checked instead.
            }
            // The error is keyed to the job position field so it is shown against that input.
            if (!isValidSummerPosition(position)) {
                GlobalVariables.getMessageMap().putError("document.job.position.positionNumber",
                                "error.hireForAdditionalPay.positionNumber.invalid.summerpay", new String[] {});
            }
        }
        return GlobalVariables.getMessageMap().isEmpty();
    }

    /**
     * Validation to see if the position is valid as a job position or as a
     * position on the additional summer pay
     * 
     * @see edu.iu.hrms.hredoc.additionalpay.document.rule.HireForAdditionalPayDocumentRule#validateStepTwo()
     */
    @Override
    public boolean validateStepTwo() {
        // Step one runs again first so its errors count toward step two. Its return value is
        // ignored because the message map decides the result.
        this.validateStepOne();
        if (super.validateStepTwo()) {
            Position position = new Position();
            try {
                // The position number comes from the additional pay's job, but the effective date
                // comes from the document's job.
                position = HredocServiceLocator
                                .getPositionDataAccessService()
                                .getPosition(
                                                this.getHireForAdditionalPayDocumentForm().getHireForAdditionalPayDocument().getAdditionalPay()
                                                                .getJob().getPosition().getPositionNumber(),
                                                this.getHireForAdditionalPayDocumentForm().getHireForAdditionalPayDocument().getJob()
                                                                .getEffectiveDate());
            } catch (DataNotFoundException e) {
                // Position not found; the default position is checked instead.
            }
            if (!isValidSummerPosition(position)) {
                GlobalVariables.getMessageMap().putError("document.additionalPay.job.position.positionNumber",
                                "error.hireForAdditionalPay.positionNumber.invalid.summerpay", new String[] {});
            }

        }
        return GlobalVariables.getMessageMap().isEmpty();
    }

    /**
     * Attempts to find a viable job for summer pay by testing specific
     * parameters. The validation is done using the IU business rules around
     * summer pay.
     * 
     * @param salaryPlanId
     *            The salary plan id to test
     * @param businessUnit
     *            The business unit to test
     * @param salaryGrade
     *            The salary grade to test
     */
    public Job summerJobExists(String salaryPlanId, String businessUnit, String salaryGrade) {
        // Uses the employee on the document's job. The Montana search uses the lookup emplid
        // instead.
        String emplid = ((HireForAdditionalPayDocument) this.getHireForAdditionalPayDocumentForm().getDocument()).getJob().getEmployee().getEmplid();
        Position position = new Position();
        SqlRowSet sqlResult = getJdbcTemplate().queryForRowSet(ALL_ACTIVE_JOBS_AND_LOCATION_SQL, new Object[] { emplid });
        while (sqlResult.next()) {
            try {
                // Positions are read as of today, not as of the job row's effdt.
                position = HredocServiceLocator.getPositionDataAccessService()
                                .getPosition(sqlResult.getString("position_nbr"), new Date(System.currentTimeMillis()));
            } catch (DataNotFoundException e) {
                // Position not found; this row is skipped.
                continue;
            }
            // The first matching row wins. The query has no ORDER BY, so with several matches the
            // one returned is not fixed. Positions located in MT are excluded here and required in
            // the Montana search.
            if (position != null && isValidSummerPosition(position) && StringUtils.equals(salaryGrade, position.getJobcode().getSalaryGrade().getGrade())
                            && StringUtils.equals(position.getBusinessUnit(), businessUnit)
                            && !StringUtils.equals(position.getLocation(), "MT")
                            && StringUtils.equals(position.getJobcode().getSalaryPlan().getSalaryPlanId(), salaryPlanId)) {
                // Re-reads the full job using the row's emplid, record and effdt.
                return HredocServiceLocator.getJobDataAccessService()
                                .getJob(sqlResult.getString("emplid"), sqlResult.getInt("empl_rcd"), sqlResult.getDate("effdt"));
            }
        }
        // Null means no active job met every condition.
        return null;
    }

    /**
     * Attempts to find a viable job for summer pay in Montana for the lookup
     */
    public Job montanaJobExists(String salaryPlanId, String businessUnit, String salaryGrade) {
        // The emplid comes from the lookup field on the form, not from the document's job.
        String emplid = getHireForAdditionalPayDocumentForm().getLookupEmplId();
        Position position = new Position();
        SqlRowSet sqlResult = getJdbcTemplate().queryForRowSet(ALL_ACTIVE_JOBS_AND_LOCATION_SQL, new Object[] { emplid });
        while (sqlResult.next()) {
            try {
                position = HredocServiceLocator.getPositionDataAccessService()
                                .getPosition(sqlResult.getString("position_nbr"), new Date(System.currentTimeMillis()));
            } catch (DataNotFoundException e) {
                // Position not found; this row is skipped.
                continue;
            }
            if (position != null && isValidSummerPosition(position) && StringUtils.equals(salaryGrade, position.getJobcode().getSalaryGrade().getGrade())
                            && StringUtils.equals(position.getBusinessUnit(), businessUnit)
                            && StringUtils.equals(position.getLocation(), "MT")
                            && StringUtils.equals(position.getJobcode().getSalaryPlan().getSalaryPlanId(), salaryPlanId)) {
                return HredocServiceLocator.getJobDataAccessService()
                                .getJob(sqlResult.getString("emplid"), sqlResult.getInt("empl_rcd"), sqlResult.getDate("effdt"));
            }
        }
        return null;
    }

    /**
     * Tests a position to see if it has standard hours equal to SUM, or is a
     * weekly A12 position on salary plan AP
     */
    protected boolean isValidSummerPosition(Position position) {
        // check for both types of SUM
        if (position.getJobcode().getStandardHoursFrequency().getStandardHoursFrequency().equals("SUM")) {
            // SUM alone is enough. Paygroup and salary plan are consulted only for the weekly
            // case.
            return true;
        } else if (position.getJobcode().getStandardHoursFrequency().getStandardHoursFrequency().equals("W")
                        && position.getPaygroup().equals("A12")
                        && position.getJobcode().getSalaryPlan().getSalaryPlanId().equals("AP")) {
            return true;
        }
        return false;
    }

    /**
     * Creates the default summer pay date, May 1 of this year (the month is
     * zero based)
     */
    public Date getDefaultSummerDate() {
        Date today = new Date(System.currentTimeMillis());
        // getYear() returns year minus 1900, and the constructor takes the same form back. So the
        // year carries over, and with month 4 and day 1 the result is May 1.
        return new Date(today.getYear(), SUMMER_PAY_DEFAULT_DATE_MONTH, SUMMER_PAY_DEFAULT_DATE_DAY);
    }

    public void setIrregularSchedule() {
        // StringUtils.equals treats null safely, so a missing reason means a regular schedule.
        this.getHireForAdditionalPayDocumentForm().setIrregularSchedule(
                        StringUtils.equals(this.getAdditionalPay().getAdditionalPayReason(), IRREGULAR_EARN_CODE));
    }

    /**
     * This method fetch the default Begin and End dates corresponding to the
     * Addtional Pay Reason and Business Unit for the summer session
     */
    public ArrayList<KeyLabelPair> getDefaultBeginAndEndDates() {
        // Keyed on the pay reason and the business unit of the document job's position.
        SqlRowSet sqlResult = getJdbcTemplate().queryForRowSet(
                        IU_SUMMER_ADDLPAY_DATES,
                        new Object[] { this.getAdditionalPay().getAdditionalPayReason(),
                                        this.getHireForAdditionalPayDocument().getJob().getPosition().getBusinessUnit() });
        ArrayList<KeyLabelPair> beginAndEndDates = new ArrayList<KeyLabelPair>();
        // Only the first row is used. With no row, null is returned rather than an empty list, so
        // callers must check for null.
        if (sqlResult.next()) {
            // Order is fixed: begin date first, then end date. The key holds the date and the
            // label names it.
            beginAndEndDates.add(new KeyLabelPair(sqlResult.getDate("iu_pay_begin_dt"), "beginDate"));
            beginAndEndDates.add(new KeyLabelPair(sqlResult.getDate("iu_pay_end_dt"), "endDate"));
            return beginAndEndDates;
        }
        return null;
    }
}
