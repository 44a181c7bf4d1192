/*
 * Writes one job's data, taken from an employee-action document, into HRE job tables. saveRows
 * first fills hire-only fields on the job and saves the hire document, then calls saveJob. saveJob
 * changes a few job fields and inserts a row into HRE_JOB_T and a row into HRE_DERIVED_JOB_T. It
 * then writes up to two earnings-distribution rows and hands the earnings list to
 * EarningsDataCreator. For time-keeping-funded jobs, assignment rows are written first and the
 * earnings come from those assignments.
 */
package edu.iu.hrms.hredoc.peoplesoft.datacreators;

import edu.iu.hrms.hredoc.document.HreDocument;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.Job;
import edu.iu.hrms.hredoc.job.document.EmployeeActivitiesDocument;
import edu.iu.hrms.hredoc.job.document.HireEmployDocument;
import edu.iu.hrms.hredoc.job.document.LeaveOfAbsenceDocument;
import edu.iu.hrms.hredoc.job.document.ReturnToDutiesDocument;
import edu.iu.hrms.hredoc.job.document.ShortWorkBreakDocument;
import edu.iu.hrms.hredoc.job.funding.AssignmentsBuilder;
import edu.iu.hrms.hredoc.job.funding.Earning;
import edu.iu.hrms.hredoc.peoplesoft.PSDataCreator;
import edu.iu.hrms.hredoc.util.DataSaveUtilities;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.List;

import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;

public class JobDataCreator implements PSDataCreator {
    /**
     * The 34 columns match the 34 placeholders one to one, so the argument array in saveJob must
     * keep exactly this column order.
     */
    private static final String INSERT_SQL =
            "INSERT INTO HRE.HRE_JOB_T" +
                    "(DOCUMENT_ID, EMPLID, EMPL_RCD, EFFDT, EFFSEQ, ACTION, ACTION_REASON, EMPL_STATUS, JOB_INDICATOR, POSITION_NBR, " +
                    "TAX_LOCATION_CD, GRADE, STD_HOURS, COMP_RATECD, COMPRATE, EMPL_CLASS, GRADE_ENTRY_DT, EARNS_DIST_TYPE, EXPECTED_RETURN_DT, " +
                    "TIME_EMPLOYEE_IND, CTRCT_EMPLOYEE_IND, INITIAL_EFFDT, POSITION_OVERRIDE, " +
                    "POSN_CHANGE_RECORD, ENCUMB_OVERRIDE, STEP, PRORATE_CNT_AMT, " +
                    "DIST_PCT, DIST_PCT2, ERNCD, ERNCD2, " +
                    "REPORTS_TO, DOC_NM, SELECTED_JOB) " +
                    "VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, " +
                    "?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
    
    /**
     * The 29 columns match 29 placeholders; saveDerivedData supplies the values in the same order.
     */
    private static final String INSERT_DERIVED_DATA_SQL =
            "INSERT INTO HRE.HRE_DERIVED_JOB_T" +
                    "(DOCUMENT_ID, EMPLID, EMPL_RCD, EFFDT, EFFSEQ, " +
                    "COMPANY, DEPTID, JOBCODE, LOCATION, " +
                    "SAL_ADMIN_PLAN, STD_HRS_FREQUENCY, REG_TEMP, " +
                    "FULL_PART_TIME, COMP_RATECD, COMP_FREQUENCY, " +
                    "FTE, FLSA_STATUS, EG_GROUP, BAS_GROUP_ID, " +
                    "BENEFIT_SYSTEM, ANNL_BENEF_BASE_RT, ELIG_CONFIG3, " +
                    "ELIG_CONFIG6, TENURE_ACCR_FLG, FTE_TENURE, " +
                    "HOLIDAY_SCHEDULE, PAYGROUP, BUSINESS_UNIT, " +
                    "EMPL_TYPE) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, " +
                    "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
    /**
     * Used once for the primary earn code and once more only when a non-empty second earn code
     * exists.
     */
    private static final String EARNS_DIST =
            "INSERT INTO HRE.HRE_JOB_EARNS_DIST_T" +
                    "(DOCUMENT_ID, EMPLID, EMPL_RCD, EFFDT, EFFSEQ, ERNCD, DIST_PCT) " +
                    "VALUES(?, ?, ?, ?, ?, ?, ?)";
    
    
    public void saveRows(HreDocument document) {
        // Any document that is not an EmployeeActivitiesDocument fails here with a
        // ClassCastException before anything is written.
        EmployeeActivitiesDocument employeeActivitiesDocument = (EmployeeActivitiesDocument) document;
        Job job = employeeActivitiesDocument.getJob();
        if (document instanceof HireEmployDocument) {
            // Must run before saveJob, because saveJob reads the tenure flag, FTE tenure, group
            // id, encumbrance override, position override and company that this call sets on the
            // job.
            this.initializeHirePositionDate((HireEmployDocument) document);
        }
        this.saveJob(job, employeeActivitiesDocument);
    }
    
    /**
     * save this job to the set of HRE_* tables
     */
    public void saveJob(Job job, HreDocument document) {
        String documentId = document.getDocumentNumber();
        
        // Only leave, return-to-duty and short-break documents derive the second distribution
        // percentage; other document types keep whatever DistPct2 the job already holds.
        if (document instanceof LeaveOfAbsenceDocument ||
                document instanceof ReturnToDutiesDocument ||
                document instanceof ShortWorkBreakDocument) {
            if (job.getEarningsDistribution().getDistPct() != null) {
                // An exact 100 means one earn code takes everything, so DistPct2 is left
                // unchanged.
                if (job.getEarningsDistribution().getDistPct().doubleValue() != 100.0) {
                    // Example: DistPct 60 gives 40; DistPct 33.33 gives 66.67 after rounding to
                    // five significant digits.
                    double distPct2 = 100.0 - job.getEarningsDistribution().getDistPct().doubleValue();
                    job.getEarningsDistribution().setDistPct2(new BigDecimal(distPct2, new MathContext(5)));
                }
            }
        }
        if (document instanceof HireEmployDocument) {
            HireEmployDocument hireDoc = (HireEmployDocument) document;
            // The action is set on the hire document's own job; when reached through saveRows that
            // is the same job inserted below.
            if (StringUtils.equals(hireDoc.getJob().getActionReason(), "SRT") || StringUtils.equals(hireDoc.getJob().getActionReason(), "POI")) {
                hireDoc.getJob().setEaAction("POI");
            }
        }
        // Several columns get fixed fallbacks: EARNS_DIST_TYPE becomes "N" when null, STEP becomes
        // 0 when null, a missing or empty earn code becomes a single space, and a null contract
        // flag becomes "N". The job indicator is "P" for a primary job and "S" otherwise.
        // INITIAL_EFFDT is always bound as null, and DOC_NM and SELECTED_JOB are constants.
        HredocServiceLocator.getHreJdbcTemplate().update(INSERT_SQL, new Object[]{documentId, job.getEmployee().getEmplid(),
                job.getEmplRecord(), job.getEffectiveDate(),
                job.getEffectiveSequence(), job.getEaAction(),
                job.getActionReason(), job.getEmplStatus(),
                BooleanUtils.toString(job.getPrimaryJob().booleanValue(), "P", "S"),
                job.getPosition().getPositionNumber(),
                job.getPosition().getDepartment().getTaxLocation(),
                DataSaveUtilities.getSaveSafeString(job.getPosition().getJobcode().getSalaryGrade().getGrade()),
                job.getPosition().getJobcode().getStandardHours(),
                job.getPosition().getPositionExtensionValues().getCompRateCd(),
                job.getComprate(),
                DataSaveUtilities.getSaveSafeString(job.getEmplClass()), job.getGradeEntryDate(),
                (job.getEarningsDistribution().getEarnsDistType() == null ? "N" : job.getEarningsDistribution().getEarnsDistType()),
                job.getExpectedReturnDt(),
                BooleanUtils.toString(Boolean.valueOf(job.isTkFunding()), "Y", "N", "N"), // time employee
                BooleanUtils.toString(job.getContractEmployee(), "Y", "N", "N"), // contract employee
                null, job.getPositionOverride(),
                DataSaveUtilities.getSaveSafeString(job.getPosnChangeRecord()),
                DataSaveUtilities.getSaveSafeString(job.getEncumbOverride()),
                // no salary step unless specified
                (job.getStep() == null ? Integer.valueOf(0) : job.getStep()),
                DataSaveUtilities.getSaveSafeString(job.getProrateCntAmt()),
                job.getEarningsDistribution().getDistPct(),
                job.getEarningsDistribution().getDistPct2(),
                ((job.getEarningsDistribution().getEarnCode() != null) && !StringUtils.isEmpty(job.getEarningsDistribution().getEarnCode().getEarnCode())) ? job.getEarningsDistribution().getEarnCode().getEarnCode() : " ",
                ((job.getEarningsDistribution().getEarnCode2() != null) && !StringUtils.isEmpty(job.getEarningsDistribution().getEarnCode2().getEarnCode())) ? job.getEarningsDistribution().getEarnCode2().getEarnCode() : " ",
                DataSaveUtilities.getSaveSafeString(job.getReportsTo()),
                // doc nm is stored as " "
                " ",
                "Y" // selected job
        });
        // Reuses the same document id, employee, record, date and sequence as the job row, so the
        // two rows share that key.
        saveDerivedData(job, documentId);
        
        List<Earning> earnings = null;
        // For time-keeping funding, the assignments are saved first and their earnings are
        // combined into one list. Otherwise the job's own earnings list is used as is.
        if (job.isTkFunding()) {
            AssignmentsDataCreator ac = new AssignmentsDataCreator();
            ac.saveRows(document, job);
            earnings = AssignmentsBuilder.aggregateEarnings(job.getAssignments());
        } else {
            earnings = job.getEarnings();
        }
        
        //Save the rows to HRE_JOB_EARNS_DIST_T
        if (job.getEarningsDistribution().getEarnCode() != null
                && StringUtils.isNotEmpty(job.getEarningsDistribution().getEarnCode().getEarnCode()))
            saveEarningsDistribution(job, documentId);
        
        //Save the aggregated earning rows
        EarningsDataCreator ec = new EarningsDataCreator();
        // The funding type is translated through EarningsDataCreator.FUNDING_CONVERSION before
        // being passed with the same key values used for the job row.
        ec.saveEarningsRows(earnings, documentId, job.getEmployee().getEmplid(),
                job.getEmplRecord(), job.getEffectiveSequence(), 0L,
                job.getEffectiveDate(), EarningsDataCreator.FUNDING_CONVERSION.get(job.getFundingType()));
    }

    public void saveDerivedData(Job job, String documentId) {
        // The annual benefit base rate column is always written as 0. Every other value comes from
        // the job or from its position, jobcode and department.
        HredocServiceLocator.getHreJdbcTemplate().update(INSERT_DERIVED_DATA_SQL,
                new Object[]{
                        documentId, job.getEmployee().getEmplid(),
                        job.getEmplRecord(), job.getEffectiveDate(),
                        job.getEffectiveSequence(), job.getCompany(),
                        job.getPosition().getDepartment().getDepartmentId(),
                        job.getPosition().getJobcode().getJobcode(),
                        job.getPosition().getDepartment().getLocation(),
                        job.getSal_admin_plan(), job.getPosition().getJobcode().getStandardHoursFrequency().getStandardHoursFrequency(),
                        job.getPosition().getJobcode().getRegularOrTemporary(),
                        job.getFullOrPartTime(), job.getPosition().getPositionExtensionValues().getCompRateCd(),
                        job.getPosition().getPositionExtensionValues().getCompFrequency(),
                        job.getPosition().getFte(), job.getPosition().getJobcode().getFlsaStatus(),
                        job.getPosition().getJobcode().getEgGroup(), job.getBasGroupId(),
                        job.getBenefitSystem(), 0, job.getEligibilityField3(), job.getEligibilityConfig6(),
                        job.getTenureAccrFlag(), job.getFteTenure(), job.getPosition().getHolidaySchedule(),
                        job.getPosition().getPaygroup(), job.getBusinessUnit(), job.getPosition().getPositionExtensionValues().getEmployeeType()});
    }

    /**
     * Sets tenure, benefit group, encumbrance override, position override and company on the hire
     * job from its position type, salary plan and location. It then saves the hire document
     * through the workflow document service, so the document keeps these values too.
     */
    protected void initializeHirePositionDate(HireEmployDocument hireDocument) {
        Job job = hireDocument.getJob();

        // Set the Tenure Fields
        if (job.getPositionType().equals("AC")) {
            // Tenure accrues only when the position type is "AC" and the salary plan is "AC1".
            // Every other combination gets "N" with FTE tenure 0.0.
            if ("AC1".equals(job.getSal_admin_plan())) {
                job.setTenureAccrFlag("Y");
                job.setFteTenure(1.0d);
            } else {
                job.setTenureAccrFlag("N");
                job.setFteTenure(0.0d);
            }
        } else {
            job.setTenureAccrFlag("N");
            job.setFteTenure(0.0d);
        }

        // Set the Bas_Group_Id
        if ("RF".equals(job.getSal_admin_plan())) {
            // Salary plan "RF" uses "RF" as the group id; any other plan uses the job's location.
            // For example, a null plan falls through to the location.
            job.setBasGroupId("RF");
        } else {
            job.setBasGroupId(job.getLocation());
        }
        
        // Converts the boolean override into the "Y"/"N" string that saveJob writes to
        // ENCUMB_OVERRIDE.
        if (job.isOverrideEncumbrance()) {
            job.setEncumbOverride("Y");
        } else {
            job.setEncumbOverride("N");
        }
        
        // Position type "NP" gives position override "Y" and company "INE"; all other types,
        // including null, give "N" and "IU".
        if ("NP".equals(job.getPositionType())) {
            job.setPositionOverride("Y");
            job.setCompany("INE");
        } else {
            job.setPositionOverride("N");
            job.setCompany("IU");
        }
        
        // save the hire document
        HredocServiceLocator.getWorkflowDocumentService().save(hireDocument);
    }
    
    /**
     * Method used to save the rows to the HRE_JOB_EARNS_DIST_T table.
     *
     * @param job JobBase
     */
    protected void saveEarningsDistribution(Job job, String documentId) {
        // Save normal earn code.
        HredocServiceLocator.getHreJdbcTemplate().update(
                EARNS_DIST,
                new Object[]{documentId, job.getEmployee().getEmplid(), job.getEmplRecord(),
                        job.getEffectiveDate(), job.getEffectiveSequence(),
                        job.getEarningsDistribution().getEarnCode().getEarnCode(),
                        job.getEarningsDistribution().getDistPct()}
        );

        // now check for the second earn code.
        if (job.getEarningsDistribution().getEarnCode2() != null) {
            // Both a non-null second earn code and a non-empty code value are required. The row
            // then carries DistPct2, which saveJob may have just computed as 100 minus DistPct.
            if (StringUtils.isNotEmpty(job.getEarningsDistribution().getEarnCode2().getEarnCode())) {
                HredocServiceLocator.getHreJdbcTemplate().update(
                        EARNS_DIST,
                        new Object[]{documentId, job.getEmployee().getEmplid(), job.getEmplRecord(),
                                job.getEffectiveDate(), job.getEffectiveSequence(),
                                job.getEarningsDistribution().getEarnCode2().getEarnCode(),
                                job.getEarningsDistribution().getDistPct2()}
                );
            }
        }
    }

    /**
     * Deletes only the HRE_JOB_T rows for the document id. Derived, distribution and earnings rows
     * written by saveJob are not removed here.
     */
    public void removeJob(String documentId) {
        final String REMOVE_JOB = "DELETE FROM HRE.HRE_JOB_T " +
                "WHERE DOCUMENT_ID = ?";

        HredocServiceLocator.getHreJdbcTemplate().update(REMOVE_JOB,
                new Object[]{documentId});
    }
}
