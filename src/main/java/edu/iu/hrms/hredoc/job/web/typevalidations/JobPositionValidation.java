/*
 * Checks whether a job's proposed position may replace the employee's current position on a given
 * document type, and posts every failure as an error under one field name in the shared global
 * message map. validatePosition runs a cascade of checks. It first checks whether the position
 * number is valid and active on the effective date. It then checks for a repeat of the current
 * position, for another employment record that already holds the position, and for rules chosen by
 * document type and action reason. The three private helpers compare salary-grade strings for
 * those rules. The result is read back from the same global message map, so the outcome depends on
 * errors already present for the current request.
 */
package edu.iu.hrms.hredoc.job.web.typevalidations;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.Job;
import edu.iu.hrms.hredoc.job.document.rule.EmployeeActivitiesDocumentRule;

import java.sql.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.kns.util.GlobalVariables;

/**
 * Validate the incoming position to see if the new position can be initiated.
 */
public class JobPositionValidation {
    /**
     * Message keys passed to the global message map; where a check builds a String array, its
     * entries fill the message's parameters in order.
     */
    private static final String ERROR_FIELD_INVALID_JOB = "error.field.invalid.job";

    private static final String ERROR_INVALID_SAME_POSITION_NBR = "error.invalid.position.same.position_nbr";

    private static final String ERROR_INVALID_CONCURRENT_POSITION_NBR = "error.invalid.position.concurrent.position_nbr";

    private static final String ERROR_INVALID_POSITION_TYPE = "error.invalid.position.position_type";

    private static final String ERROR_INVALID_DIFF_BUSINESS_UNIT = "error.invalid.position.diff.business_unit";

    private static final String ERROR_INVALID_SAME_SAL_PLAN = "error.invalid.position.same.sal_plan";

    private static final String ERROR_INVALID_SAME_SAL_GRADE = "error.invalid.position.same.grade";

    private static final String ERROR_INVALID_DIFF_SAL_PLAN = "error.invalid.position.diff.sal_plan";

    private static final String ERROR_INVALID_SAL_PLAN_CHANGE = "error.invalid.position.change.sal_plan";

    private static final String ERROR_INVALID_POSITION_ACTN_REASON = "error.invalid.position.actn_reason";

    private static final String ERROR_INVALID_DIFF_SAL_GRADE = "error.invalid.position.diff.grade";

    private static final String ERROR_INACTIVE_POSITION = "error.inactive.position";

    private static final String ERROR_INVALID_POSITION_PROMOTE_LOWERGRADE = "error.invalid.position.promote.lowerGrade";

    private static final String ERROR_INVALID_POSITION_DEMOTE_HIGHERGRADE = "error.invalid.position.demote.higherGrade";

    /**
     * Proposed job whose position, effective date, action reason, business unit, employee id and
     * employment record drive every check.
     */
    private Job job;

    /**
     * Current job the proposed one is compared against for position number, salary plan, grade,
     * business unit and position type.
     */
    private Job originalJob;

    /**
     * Property key under which every error is posted; validatePosition also tests it to decide
     * whether the promotion or demotion grade check runs.
     */
    private String fieldName;

    /**
     * Document type code: HR stops after the validity and activity checks, HA allows keeping the
     * same position, TR selects the action-reason rules, and DM or PR select the grade rules.
     */
    private String documentType;

    /**
     * Used only as the single message parameter of the invalid-job error.
     */
    private String params;

    /**
     * Leaves all fields null; only the five-argument constructor sets them, and validatePosition
     * dereferences job, originalJob and documentType.
     */
    public JobPositionValidation() {
    };

    public JobPositionValidation(String fieldName, String documentType, Job originalJob, Job job, String params) {
        this.job = job;
        this.originalJob = originalJob;
        this.fieldName = fieldName;
        this.params = params;
        this.documentType = documentType;
    }

    /**
     * Posts errors for the proposed position and returns true only when the whole global message
     * map is empty, so errors posted earlier for other fields also make it return false. With an
     * empty position number no check runs and only the existing map contents decide the result.
     */
    public boolean validatePosition() {

        // The effective date scopes both position lookups and the concurrent-job lookup, so a
        // number valid on one date can fail on another.
        String positionNumber = this.job.getPosition().getPositionNumber();
        Date effectiveDate = this.job.getEffectiveDate();
        String actionReason = this.job.getActionReason();

        if (StringUtils.isNotEmpty(this.job.getPosition().getPositionNumber())) {
            // Both lookups are made before branching, but at most one of the two resulting errors
            // is posted, because the branches below are exclusive.
            boolean validPosition = HredocServiceLocator.getPositionDataAccessService().isValidPosition(positionNumber, effectiveDate);
            boolean inactivePosition = HredocServiceLocator.getPositionDataAccessService().isInactivePosition(positionNumber, effectiveDate);

            // Only a valid, active position reaches the detailed checks, and those also require
            // the activities rule to allow positions and a document type other than HR; the
            // repeated HR test inside changes nothing once past this gate.
            if (!validPosition) {
                // Invalid position number for the effective date.
                GlobalVariables.getMessageMap().putError(fieldName, ERROR_FIELD_INVALID_JOB, new String[] { params });
            } else if (inactivePosition) {
                // Inactive position number.
                GlobalVariables.getMessageMap().putError(fieldName, ERROR_INACTIVE_POSITION);
            } else if (new EmployeeActivitiesDocumentRule().isAllowPosition() && !this.documentType.equals("HR")) {
                // if the new position is the same as the current position then
                // required original position to be changed
                if (this.originalJob.getPosition().getPositionNumber().equals(this.job.getPosition().getPositionNumber()) && !this.documentType.equals("HA")
                        && !this.documentType.equals("HR")) {
                    // Can't use the same position to achieve the job change.
                    GlobalVariables.getMessageMap().putError(fieldName, ERROR_INVALID_SAME_POSITION_NBR);
                } else {
                    // Plans and grades are read through each job's position jobcode only after the
                    // same-position check passes or the type is HA, and they feed the concurrency,
                    // TR and DM/PR checks below.
                    String salaryPlanId = this.job.getPosition().getJobcode().getSalaryPlan().getSalaryPlanId();
                    String originalSalaryPlanId = this.originalJob.getPosition().getJobcode().getSalaryPlan().getSalaryPlanId();
                    String salaryGrade = this.job.getPosition().getJobcode().getSalaryGrade().getGrade();
                    String originalSalaryGrade = this.originalJob.getPosition().getJobcode().getSalaryGrade().getGrade();


                    // Position can't do concurrent addition.
                    if (this.job.getPosition().isStaffPositionType() || salaryPlanId.equals("AC1")) {
                        // Applies only to staff positions or the AC1 salary plan: fetches every
                        // job the employee holds on the effective date to see whether another
                        // record already has this position.
                        List<Job> concurrentJobList = HredocServiceLocator.getJobDataAccessService().getConcurrentJobs(this.job.getEmployee().getEmplid(), this.job.getEffectiveDate());

                        for (Job result : concurrentJobList) {
                            // A match on the employee's own record is the job being edited, so
                            // only a different record with the same position number is a conflict.
                            if (result.getPosition().getPositionNumber().equals(positionNumber) && !result.getEmplRecord().equals(this.job.getEmplRecord())) {
                                // The employee concurrently holds this position
                                // number
                                GlobalVariables.getMessageMap().putError(fieldName, ERROR_INVALID_CONCURRENT_POSITION_NBR);
                                // Stops at the first conflicting record so the concurrency error
                                // is posted once, however many records match.
                                break;
                            }
                        }
                    }


						// Only TR documents reach the action-reason rules; a reason not listed
						// below adds no error, and the concurrency result above still stands.
						if (this.documentType.equals("TR")) {
							// Validate the position type for the academic
							// position
                        if (actionReason.equals("ACT")) {
                            // Position Type must be AC or AS
                            if (!this.job.getPosition().isAcademicPositionType()) {
                                // ACT needs an academic position type on the new position; the two
                                // codes fill the message's allowed-type parameters.
                                String[] parms = new String[] { "AC", "AS" };
                                GlobalVariables.getMessageMap().putError(fieldName, ERROR_INVALID_POSITION_TYPE, parms);
                            }

                            // Validate that the internal change is to a
                            // different business unit
                        } else if (actionReason.equals("ICT")) {
                            // Position is in the same business unit.
                            if (this.job.getBusinessUnit().equals(this.originalJob.getBusinessUnit())) {
                                // ICT must move to a different business unit; the original unit is
                                // shown in the message.
                                String[] parms = new String[] { this.originalJob.getBusinessUnit() };
                                GlobalVariables.getMessageMap().putError(fieldName, ERROR_INVALID_DIFF_BUSINESS_UNIT, parms);
                            }

                        } else if (actionReason.equals("LTS")) {
                            // Validate the salary plan. Both should be PA
                            // plans or they should be the same.
                            if (!salaryPlanId.equals(originalSalaryPlanId)) {
                                // LTS keeps the salary plan: differing plans pass only when both
                                // start with PA, so two PA plans pass while a PA plan paired with
                                // a non-PA plan fails.
                                if (!(salaryPlanId.startsWith("PA") && originalSalaryPlanId.startsWith("PA"))) {
                                    String[] parms = new String[] { originalSalaryPlanId };
                                    GlobalVariables.getMessageMap().putError(fieldName, ERROR_INVALID_SAME_SAL_PLAN, parms);
                                }
                            }

                            // Validate the salary grade. It should be the same.
                            if (!salaryGrade.equals(originalSalaryGrade)) {
                                // Allow to have one or more professional staff
                                // grade NOT conform to the leading numeral
                                // standard developed for the compensation
                                // system initiative, OR only the non-numeric
                                // characters that will be removed during
                                // interface to the compensation system are
                                // different.
                                if (salaryPlanId.startsWith("PA") && originalSalaryPlanId.startsWith("PA")) {

                                    // Between two PA plans a textual grade difference is allowed
                                    // when the helper finds a non-numeric lead or matching numeric
                                    // leads, for example 3A against 3B.
                                    if (!isOneOrMoreProfessionalStaffGradesNotConformingToLeadingNumeralStandardForCompensationSystemInitiativeOrAreLeadingNumericCharactersEqual(
                                            salaryGrade, originalSalaryGrade)) {
                                        String[] parms = new String[] { originalSalaryGrade };
                                        GlobalVariables.getMessageMap().putError(fieldName, ERROR_INVALID_SAME_SAL_GRADE, parms);
                                    }
                                } else {
                                    // Outside the PA pair any textual grade difference fails LTS.
                                    String[] parms = new String[] { originalSalaryGrade };
                                    GlobalVariables.getMessageMap().putError(fieldName, ERROR_INVALID_SAME_SAL_GRADE, parms);
                                }
                            }

                            // Validate the no salary transition
                        } else if (actionReason.equals("NLS")) {

                            // Position Type must be SB or SM. It cannot be a
                            // transition from one academic role to another.
                            if (!this.job.getPosition().isStaffPositionType()) {
                                // NLS needs a staff position type on the new position, with SB and
                                // SM as the message parameters.
                                String[] parms = new String[] { "SB", "SM" };
                                GlobalVariables.getMessageMap().putError(fieldName, ERROR_INVALID_POSITION_TYPE, parms);
                            }

                            // Validate the salary plan
                            if (salaryPlanId.equals(originalSalaryPlanId)) {
                                // NLS must change plans: an unchanged plan is an error unless it
                                // starts with PA, since equal plans that start with PA pass the
                                // test.
                                if (!(salaryPlanId.startsWith("PA") && originalSalaryPlanId.startsWith("PA"))) {
                                    String[] parms = new String[] { originalSalaryPlanId };
                                    GlobalVariables.getMessageMap().putError(fieldName, ERROR_INVALID_DIFF_SAL_PLAN, parms);
                                }
                            }

                        } else if (actionReason.equals("STT") || actionReason.equals("HPS")) {
                            // STT and HPS require a staff position.
                            if (!this.job.getPosition().isStaffPositionType()) {
                                // A non-staff target posts the generic plan-change error with the
                                // reason, old plan and new plan, and skips the reason-specific
                                // checks below.
                                String[] parms = new String[] { actionReason, originalSalaryPlanId, salaryPlanId };
                                GlobalVariables.getMessageMap().putError(fieldName, ERROR_INVALID_SAL_PLAN_CHANGE, parms);
                            } else {
                                // Check the original salary plan. It MUST be
                                // from HP when HPS.
                                if (actionReason.equals("HPS") && !"HP".equals(originalSalaryPlanId)) {
                                    // HPS additionally needs the original plan to be exactly HP.
                                    String[] parms = new String[] { "salary plan", "HP", "HPS" };
                                    GlobalVariables.getMessageMap().putError(fieldName, ERROR_INVALID_POSITION_ACTN_REASON, parms);
                                } else if (actionReason.equals("STT") && !this.originalJob.getPosition().isAcademicPositionType()) {
                                    // STT additionally needs the original position to be academic.
                                    String[] parms = new String[] { "position type", "AC or AS", "STT" };
                                    GlobalVariables.getMessageMap().putError(fieldName, ERROR_INVALID_POSITION_ACTN_REASON, parms);
                                }

                            }

                        } else if (actionReason.equals("HPF")) {
                            // From HR, HS or HP to HP only
                            if ((!("HR".equals(originalSalaryPlanId) || "HS".equals(originalSalaryPlanId) || "HP".equals(originalSalaryPlanId))) || !"HP".equals(salaryPlanId)) {
                                // HPF must come from HR, HS or HP and land on HP; for example HS
                                // to HP passes and HR to HS fails.
                                String[] parms = new String[] { actionReason, originalSalaryPlanId, salaryPlanId };
                                GlobalVariables.getMessageMap().putError(fieldName, ERROR_INVALID_SAL_PLAN_CHANGE, parms);
                            }

                        } else if (actionReason.equals("WIH")) {
                            // From HR, HS, HO or HX to HR, HS, HO or HX.
                            if (((!("HR".equals(originalSalaryPlanId) || "HS".equals(originalSalaryPlanId) || "HO".equals(originalSalaryPlanId) || "HX".equals(originalSalaryPlanId))) || !("HR".equals(salaryPlanId)
                                    || "HS".equals(salaryPlanId) || "HO".equals(salaryPlanId) || "HX".equals(salaryPlanId)))) {
                                // WIH must stay within HR, HS, HO and HX on both sides; for
                                // example HO to HX passes and HO to HP fails.
                                String[] parms = new String[] { actionReason, originalSalaryPlanId, salaryPlanId };
                                GlobalVariables.getMessageMap().putError(fieldName, ERROR_INVALID_SAL_PLAN_CHANGE, parms);
                            }
                        }

                    } else if (this.documentType.equals("DM") || this.documentType.equals("PR")) {



                        // Validate the salary plan
                        if (!salaryPlanId.equals(originalSalaryPlanId)) {
                            // DM and PR apply the same plan rule as LTS: plans may differ only
                            // when both start with PA.
                            if (!(salaryPlanId.startsWith("PA") && originalSalaryPlanId.startsWith("PA"))) {
                                String[] parms = new String[] { originalSalaryPlanId };
                                GlobalVariables.getMessageMap().putError(fieldName, ERROR_INVALID_SAME_SAL_PLAN, parms);
                            }
                        }

                        // Validate the salary grade. It should be different.
                        if (salaryGrade.equals(originalSalaryGrade)) {
                            // A demotion or promotion must change the grade, so identical grade
                            // text is an error.
                            String[] parms = new String[] { originalSalaryGrade };
                            GlobalVariables.getMessageMap().putError(fieldName, ERROR_INVALID_DIFF_SAL_GRADE, parms);
                            // Allow to have one or more professional staff
                            // grade NOT conform to the leading numeral standard
                            // developed for the compensation system initiative,
                            // OR only the non-numeric characters that will be
                            // removed during interface to the compensation
                            // system are different.
                        } else if (salaryPlanId.startsWith("PA") && originalSalaryPlanId.startsWith("PA")) {
                            // Here the grades already differ as text. Only two grades that both
                            // have a numeric lead, with matching leads, are reported as the same
                            // grade.
                            if (isOneOrMoreProfessionalStaffGradesNotConformingToLeadingNumeralStandardForCompensationSystemInitiativeOrAreLeadingNumericCharactersEqual(salaryGrade,
                                    originalSalaryGrade) && Character.isDigit(salaryGrade.charAt(0)) && Character.isDigit(originalSalaryGrade.charAt(0))) {
                                // For example 3A against 3B is reported as the same grade, while
                                // AB against AC is not, because their leads are not digits.
                                String[] parms = new String[] { originalSalaryGrade };
                                GlobalVariables.getMessageMap().putError(fieldName, ERROR_INVALID_SAME_SAL_GRADE, parms);
                            }
                        }


                        // Make sure that the grade can be promoted or
                        // demoted depending upon which kind of document this
                        // is.
                        if (!GlobalVariables.getMessageMap().containsKey(fieldName)) {
                            // Runs only if nothing is yet posted under fieldName, so a failed plan
                            // or grade check earlier suppresses the direction check. Biweekly
                            // grades compare as text and monthly grades by numeric lead; other
                            // position types skip this check.
                            if (this.job.getPosition().isStaffBiWeeklyPositionType()) {
                                String[] parms = new String[] { originalSalaryGrade };
                                // Only PR and DM reach this point, and each maps a failed
                                // direction check to its own lower-grade or higher-grade message.
                                if (!isValidSalaryGradeForStaffBiWeekly(salaryGrade, originalSalaryGrade, documentType)) {
                                    if ("PR".equals(documentType)) {
                                        GlobalVariables.getMessageMap().putError(fieldName, ERROR_INVALID_POSITION_PROMOTE_LOWERGRADE, parms);
                                    } else if ("DM".equals(documentType)) {
                                        GlobalVariables.getMessageMap().putError(fieldName, ERROR_INVALID_POSITION_DEMOTE_HIGHERGRADE, parms);
                                    }
                                }
                            } else if (this.job.getPosition().isStaffMonthlyPositionType()) {
                                // Same pattern as the biweekly branch, using the numeric monthly
                                // comparison.
                                String[] parms = new String[] { originalSalaryGrade };
                                if (!isValidSalaryGradeForStaffMonthly(salaryGrade, originalSalaryGrade, documentType)) {
                                    if ("PR".equals(documentType)) {
                                        GlobalVariables.getMessageMap().putError(fieldName, ERROR_INVALID_POSITION_PROMOTE_LOWERGRADE, parms);
                                    } else if ("DM".equals(documentType)) {
                                        GlobalVariables.getMessageMap().putError(fieldName, ERROR_INVALID_POSITION_DEMOTE_HIGHERGRADE, parms);
                                    }
                                }

                            }
                        }
                    }
                }

            }
        }
        // Reflects every error in the shared map, not just those posted by this call.
        return GlobalVariables.getMessageMap().isEmpty();
    }


    /**
     * Returns true when the new grade sorts after the old one for PR or before it for DM,
     * comparing case-insensitively as text. An empty grade or any other document type gives false.
     */
    private boolean isValidSalaryGradeForStaffBiWeekly(String newGrade, String oldGrade, String documentType) {
        if (StringUtils.isEmpty(oldGrade) || StringUtils.isEmpty(newGrade)) {
            return false;
        }
        if ("PR".equals(documentType)) {
            // For example S5 against S3 compares equal up to the second character, where 5 follows
            // 3, so the result is positive and a promotion passes.
            return newGrade.compareToIgnoreCase(oldGrade) > 0 ? true : false;
        } else if ("DM".equals(documentType)) {
            return newGrade.compareToIgnoreCase(oldGrade) < 0 ? true : false;
        } else {
            return false;
        }
    }

    /**
     * Compares the numeric value of each grade, or of its first character when the whole grade is
     * not a non-negative integer. Returns true for a rise under PR or a drop under DM, and false
     * for empty grades, other types or a grade with no numeric lead.
     */
    private boolean isValidSalaryGradeForStaffMonthly(String newGrade, String oldGrade, String documentType) {
        if (StringUtils.isEmpty(oldGrade) || StringUtils.isEmpty(newGrade)) {
            return false;
        } else {
            boolean newGradeIsNumber = false;
            boolean oldGradeIsNumber = false;

            try {
                // A negative number parses but fails the test, so it is treated as non-numeric and
                // falls back to its first character, which does not parse.
                newGradeIsNumber = Integer.parseInt(newGrade) > -1 ? true : false;
            } catch (NumberFormatException e) {
            }
            try {
                oldGradeIsNumber = Integer.parseInt(oldGrade) > -1 ? true : false;
            } catch (NumberFormatException e) {
            }

            // Fall back to the leading character of the grade
            if (!newGradeIsNumber) {
                try {
                    // Overwrites the grade with its first character so the later parseInt compares
                    // only that digit.
                    newGrade = newGrade.substring(0, 1);
                    newGradeIsNumber = Integer.parseInt(newGrade) > -1 ? true : false;
                } catch (NumberFormatException e) {
                }
            }

            if (!oldGradeIsNumber) {
                try {
                    oldGrade = oldGrade.substring(0, 1);
                    oldGradeIsNumber = Integer.parseInt(oldGrade) > -1 ? true : false;
                } catch (NumberFormatException e) {
                }
            }

            // For example 12 against 9 parse whole, and 12 is greater than 9, so PR passes. With
            // 5A against 3B the leads 5 and 3 are used, so PR passes and DM fails.
            if (newGradeIsNumber && oldGradeIsNumber) {
                if ("PR".equals(documentType)) {
                    return Integer.parseInt(newGrade) > Integer.parseInt(oldGrade) ? true : false;
                } else if ("DM".equals(documentType)) {
                    return Integer.parseInt(newGrade) < Integer.parseInt(oldGrade) ? true : false;
                }
            }

            // Reached when either grade lacks a numeric lead, or for a document type other than PR
            // or DM.
            return false;

        }


    }


    /**
     * Returns false for an empty grade. Otherwise, when both grades have a numeric value (whole or
     * leading digit), it returns whether those values are equal as text. When either grade lacks a
     * numeric lead it returns true, so non-numeric grades are never rejected here.
     */
    private boolean isOneOrMoreProfessionalStaffGradesNotConformingToLeadingNumeralStandardForCompensationSystemInitiativeOrAreLeadingNumericCharactersEqual(String newGrade, String oldGrade) {
        if (StringUtils.isEmpty(oldGrade) || StringUtils.isEmpty(newGrade)) {
            return false;
        }

        boolean newGradeIsNumber = false;
        boolean oldGradeIsNumber = false;

        try {
            newGradeIsNumber = Integer.parseInt(newGrade) > -1 ? true : false;
        } catch (NumberFormatException e) {
        }
        try {
            oldGradeIsNumber = Integer.parseInt(oldGrade) > -1 ? true : false;
        } catch (NumberFormatException e) {
        }

        // Fall back to the leading character of the grade
        if (!newGradeIsNumber) {
            try {
                newGrade = newGrade.substring(0, 1);
                newGradeIsNumber = Integer.parseInt(newGrade) > -1 ? true : false;
            } catch (NumberFormatException e) {
            }
        }

        if (!oldGradeIsNumber) {
            try {
                oldGrade = oldGrade.substring(0, 1);
                oldGradeIsNumber = Integer.parseInt(oldGrade) > -1 ? true : false;
            } catch (NumberFormatException e) {
            }
        }

        if (newGradeIsNumber && oldGradeIsNumber) {
            // Compares strings, not numbers: 3 against 3A gives 3 and 3 and is true, while 03
            // against 3 parse whole and differ as text, giving false.
            return newGrade.equals(oldGrade);
        }

        // Either grade has no numeric lead, so the leading-numeral rule cannot be checked and the
        // grades are accepted.
        return true;
    }
}
