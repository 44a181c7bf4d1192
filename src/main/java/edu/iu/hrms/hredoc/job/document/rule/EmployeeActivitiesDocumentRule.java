/*
 * Applies the business rules of an employee job-activity document. It validates the edited job
 * both at route time and across a three-step wizard, decides which form fields are read-only or
 * required, lists which job properties are compared and which changed, and adds advisory warnings.
 * Every method reads the document, form, job and original job through HreContext, so the rule only
 * works while that context holds an EmployeeActivitiesDocument and an EmployeeActivitiesForm.
 * Errors go into the global message map and warnings into the global message list. The allow* and
 * show* predicates, keyed on document type code, action reason and position data, drive both the
 * field-state sets and which validations run.
 */
package edu.iu.hrms.hredoc.job.document.rule;

import edu.iu.hrms.hredoc.document.rule.HreDocumentRule;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.ContractKey;
import edu.iu.hrms.hredoc.job.Job;
import edu.iu.hrms.hredoc.job.document.EmployeeActivitiesDocument;
import edu.iu.hrms.hredoc.job.document.TerminateEmployeeDocument;
import edu.iu.hrms.hredoc.job.funding.Assignment;
import edu.iu.hrms.hredoc.job.web.EmployeeActivitiesForm;
import edu.iu.hrms.hredoc.job.web.MassEmployeeDocumentForm;
import edu.iu.hrms.hredoc.job.web.typevalidations.ContractValidation;
import edu.iu.hrms.hredoc.job.web.typevalidations.JobPositionValidation;
import edu.iu.hrms.hredoc.job.web.typevalidations.PrimaryJobLockValidation;
import edu.iu.hrms.hredoc.job.web.typevalidations.StandardHoursTypeValidation;
import edu.iu.hrms.hredoc.util.HreBeanComparator;
import edu.iu.hrms.hredoc.util.HreContext;
import edu.iu.hrms.hredoc.util.HredocConstants;
import edu.iu.hrms.hredoc.util.TimelessDate;
import edu.iu.hrms.hredoc.util.ricehelpers.WebValidationHelper;
import edu.iu.hrms.hredoc.web.HreBeanProperties;
import edu.iu.hrms.hredoc.web.typevalidations.DateHandler;
import edu.iu.hrms.hredoc.web.typevalidations.DatesComparisonValidation;
import edu.iu.hrms.hredoc.web.typevalidations.EffectiveDateTypeValidation;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.kns.document.Document;
import org.kuali.rice.kns.util.GlobalVariables;

/**
 * Holds no per-instance state; the only field is the static set of position document types, and
 * every other value is re-read from HreContext on each call, so results always reflect the
 * document currently in context.
 */
public class EmployeeActivitiesDocumentRule extends HreDocumentRule {
    /**
     * Route-time check. With time-and-labor funding it calls canUpdateJob for original assignments
     * (all of them on a termination, otherwise only those missing from the edited job), then
     * validates assignments; otherwise it validates earnings. Admin posts, the full step-three
     * validation and work-area consistency follow, all writing to the message map. Routing
     * succeeds only if that map ends empty, so errors recorded before this method also block it.
     */
    @Override
    protected boolean processCustomRouteDocumentBusinessRules(Document document) {

        // The funding type chooses exactly one of the two collections to validate: assignments for
        // time-and-labor funding, earnings otherwise.
        if ( getJob().isTkFunding() ) {
            final Job originalJob = this.getOriginalJob();
            // Without an original job nothing can have been removed, so the canUpdateJob calls are
            // skipped and only the assignment validation below runs.
            if ( originalJob != null ) {
                // A termination ends every assignment, so each original assignment is checked,
                // using the current job's emplid, record and effective date.
                if ( document instanceof TerminateEmployeeDocument ) {
                    final List<Assignment> originalAssignments = originalJob.getAssignments();
                    for ( Assignment assignment : originalAssignments ) {

                        HredocServiceLocator.getTkAssignmentDataService().canUpdateJob( this.getJob().getEmployee().getEmplid(), this.getJob().getEmplRecord(),
                                assignment.getWorkArea().getWorkAreaId(), assignment.getTask().getTaskId(), this.getJob().getEffectiveDate() );
                    }
                } else {
                    // Keys of the edited job's assignments, built by the same buildAssignmentKey
                    // as the original ones, so an equal key means the assignment was kept.
                    final Map<String, Assignment> assignmentMap = this.getAssignmentMap(this.getJob());
                    final List<Assignment> assignments = originalJob.getAssignments();

                    for ( Assignment assignment : assignments ) {
                        // The key also contains the job's emplid and employee record, so an
                        // original assignment counts as kept only when those match as well as its
                        // work area and task.
                        final String key = this.buildAssignmentKey(originalJob, assignment);
                        if ( !assignmentMap.containsKey(key) ) {
                            // Assignment removed from the job: check it against the job's effective date
                            HredocServiceLocator.getTkAssignmentDataService().canUpdateJob( originalJob.getEmployee().getEmplid(), originalJob.getEmplRecord(),
                                    assignment.getWorkArea().getWorkAreaId(), assignment.getTask().getTaskId(), this.getJob().getEffectiveDate() );
                        }
                    }

                }
            }
            // Runs for new and existing documents alike, after any removal checks.
            AssignmentValidation.validateAssignments(this.getJob(), "document.job.assignments");
        } else {
            // The property path prefix makes earnings errors attach to the earnings rows on the
            // form.
            EarningsValidation.validateEarnings(this.getJob(), this.getJob().getEarnings(), "document.job.earnings");
        }

        // Admin posts are validated only for the salary plans accepted by allowAdminPosts, the
        // same gate used for their read-only rules.
        if( allowAdminPosts() ) {
            new AdminPostValidation(getJob().getEmployee().getAdminPosts(), getJob().getEffectiveDate()).validateAdminPosts("document.job.employee.adminPosts");
        }

        // Re-runs the step-three validation, which itself re-runs step one, so wizard-time field
        // errors are raised again on route; its boolean is not used because the final answer is
        // read from the message map.
        isStepThreeValid(this.getEmployeeActivitiesDocumentForm());

        // The cast throws ClassCastException if the routed document is not an
        // EmployeeActivitiesDocument.
        final EmployeeActivitiesDocument doc = (EmployeeActivitiesDocument) document;

        // If funding is Time and Labor workareas cannot have different dept or emp type than position
        if ( doc.getJob().isTkFunding() ) {
            // cnt tracks the list index so each error lands on its own row, e.g. a mismatch on the
            // third assignment is keyed "document.job.assignments[2].workArea.workAreaId".
            int cnt = 0;
            for (Assignment assign : doc.getJob().getAssignments()) {
                // A work area with no department id is not compared; otherwise StringUtils.equals
                // must match the position's department id, and a null position department then
                // counts as a mismatch.
                if ( assign.getWorkArea().getDepartment().getDepartmentId() != null &&
                     !StringUtils.equals(doc.getJob().getPosition().getDepartment().getDepartmentId(),assign.getWorkArea().getDepartment().getDepartmentId()) ) {
                    GlobalVariables.getMessageMap().putError("document.job.assignments[" + cnt + "].workArea.workAreaId", "error.workarea.invalid", new String[] {assign.getWorkArea().getWorkAreaIdDescription()});
                }

                // Same rule for employee type; a row failing both checks gets two errors under the
                // same key.
                if ( assign.getWorkArea().getEmplType() != null  &&
                     !StringUtils.equals(doc.getJob().getPosition().getPositionExtensionValues().getEmployeeType(),assign.getWorkArea().getEmplType()) ) {
                    GlobalVariables.getMessageMap().putError("document.job.assignments[" + cnt + "].workArea.workAreaId", "error.workarea.invalid", new String[] {assign.getWorkArea().getWorkAreaIdDescription()});
                }
                cnt++;
            }
        }

        // Reflects every error in the shared map, including ones added by earlier wizard steps or
        // other rules in the same request.
        return GlobalVariables.getMessageMap().isEmpty();
    }

    /**
     * No field is output-only; a new empty set is returned on each call.
     */
    public Set<String> getOutputOnlyFields() {
        Set<String> outputOnlyFields = new HashSet<String>();

        return outputOnlyFields;
    }

    /**
     * Builds the read-only paths in layers: identity fields always, then fields locked as each
     * wizard step completes, then earnings, assignment and admin post rules. Duplicates collapse
     * in the set, so the same path may be added by several layers.
     */
    public Set<String> getReadOnlyFields() {
        Set<String> readOnlyFields = new HashSet<String>();

        // Employee identity and job keys are never editable on this document.
        readOnlyFields.add("document.job.employee.displayName");
        readOnlyFields.add("document.job.employee.displayPreferredName");
        readOnlyFields.add("document.job.employee.emplid");
        readOnlyFields.add("document.job.emplRecord");
        readOnlyFields.add("document.job.effectiveSequence");


        /** Primary Job indicator Read Only Rules */
        if(!this.getDocumentType().equals("HR") ||
           (this.getDocumentType().equals("HR") &&
                  !this.getEmployeeActivitiesDocumentForm().isAllowPrimaryJob())
        ){
            // The primary job flag is locked for every type except "HR", and for "HR" unless the
            // form allows it; completing step two locks it again further down.
            readOnlyFields.add("document.job.primaryJob");
        }

        // After step one the effective date and position number are fixed because later steps
        // build on them. Before step one completes, position number is editable only for types in
        // SHOW_POSITION_TYPE_DOCUMENTS.
        if (getEmployeeActivitiesDocumentForm().getEmployeeActivitiesDocument().getDisplayState().isStepOneComplete()) {
            readOnlyFields.add("document.job.effectiveDate");
            readOnlyFields.add("document.job.position.positionNumber");
            readOnlyFields.add("document.job.employee.displayName");
        }else if (!HredocConstants.DocumentTypes.SHOW_POSITION_TYPE_DOCUMENTS.contains(getDocumentType())) {
            readOnlyFields.add("document.job.position.positionNumber");
        }

        // After step two, the action fields and the step-three base fields are locked, with
        // getReadOnlyStepThreeFields leaving open only what the allow* checks permit.
        if (getEmployeeActivitiesDocumentForm().getEmployeeActivitiesDocument().getDisplayState().isStepTwoComplete()) {
            readOnlyFields.add("document.job.eaAction");
            readOnlyFields.add("document.job.actionReason");
            readOnlyFields.add("document.job.primaryJob");
            readOnlyFields.add("document.job.contractEmployee");
            readOnlyFields.addAll(getReadOnlyStepThreeFields());
        }

        // Once step three is complete, each field that step three had left editable is locked too,
        // so every allow* check here adds exactly the field it opened; the expected return date is
        // locked unconditionally. This check reads the form's display state, while the step one
        // and two checks read the document's.
        if(getEmployeeActivitiesDocumentForm().getDisplayState().isStepThreeComplete()){

            if(allowGradeChange()){
                readOnlyFields.add("document.job.position.jobcode.salaryGrade.grade");
            }

            if(allowStdHoursChange()){
                readOnlyFields.add("document.job.position.jobcode.standardHours");
            }

            if(allowTaxLocationCdChange()){
                readOnlyFields.add("document.job.position.department.taxLocation");
            }

            if(allowComprateChange()){
                readOnlyFields.add("document.job.comprate");
            }

            if(allowContractChange()){
                // The contract rules object supplies its own contract paths under the given
                // prefix.
                readOnlyFields.addAll(new ContractsReadOnlyRules(getEmployeeActivitiesDocumentForm(), "document.job.contract").getReadOnlyFields());
            }

            if(allowEmplClassChange()){
                readOnlyFields.add("document.job.emplClass");
            }

            if(allowWorkStudyChange()){
                readOnlyFields.add("document.job.workStudy.iu_ws_begin_dt");
                readOnlyFields.add("document.job.workStudy.iu_ws_end_dt");
                readOnlyFields.add("document.job.workStudy.iu_wrk_study_limit");
            }

            if(allowStepChange()){
                readOnlyFields.add("document.job.step");
            }
            if(allowProrateChange()){
                readOnlyFields.add("document.job.prorateCntAmt");
            }

            readOnlyFields.add("document.job.expectedReturnDt");

        }

        // Earnings and assignment rules apply at every step and receive the funding type, so their
        // read-only paths depend on it.
        readOnlyFields.addAll(new EarningsReadOnlyRules(getEmployeeActivitiesDocumentForm(), "document.job.earnings", getJob().getEarnings(), getJob().getFundingType()).getReadOnlyFields());
        readOnlyFields.addAll(new AssignmentsReadOnlyRules(getEmployeeActivitiesDocumentForm(), "document.job.assignments").getReadOnlyFields());

        if(allowAdminPosts()) {
            // Admin post rows get read-only rules only when admin posts are shown at all.
            readOnlyFields.addAll(new AdminPostsReadOnlyRules().getReadOnlyFields(getEmployeeActivitiesDocumentForm(), getEmployeeActivitiesDocument().getJob().getEmployee().getAdminPosts(), "document.job.employee.adminPosts" ));
        }

        // The time-employee indicator is never editable on this document.
        readOnlyFields.add("document.job.timeEmployeeIndStringValue");

        return readOnlyFields;
    }

    /**
     * Three fields are always required, position number only for the position document types, and
     * the step-three fields only once step two is complete and their allow* check opens them;
     * earnings and assignment rules add their own paths at any step.
     */
    public Set<String> getRequiredFields() {
        HashSet<String> requiredFields = new HashSet<String>();

        requiredFields.add("document.job.effectiveDate");
        requiredFields.add("document.job.eaAction");
        requiredFields.add("document.job.actionReason");

        // True only for "DM", "HR", "HA", "PR" and "TR", the contents of POSITION_DOCUMENT_TYPES.
        if(isAllowPosition()){
            requiredFields.add("document.job.position.positionNumber");
        }

        // Step-three fields become required only after step two completes, so the first two steps
        // are never blocked by them.
        if(getEmployeeActivitiesDocumentForm().getEmployeeActivitiesDocument().getDisplayState().isStepTwoComplete()){
            if(allowStdHoursChange()){
                requiredFields.add("document.job.position.jobcode.standardHours");
            }

            if(allowComprateChange()){
                requiredFields.add("document.job.comprate");
            }

            if(allowExpectedReturnDtChange()){
                requiredFields.add("document.job.expectedReturnDt");
            }

            if(allowContractChange()){
                requiredFields.addAll(new ContractsRequiredRules(getEmployeeActivitiesDocumentForm(), "document.job.contract").getRequiredFields());
            }

            if(allowEmplClassChange()){
                requiredFields.add("document.job.emplClass");
            }

            if(allowWorkStudyChange()){
                requiredFields.add("document.job.workStudy.iu_ws_begin_dt");
                requiredFields.add("document.job.workStudy.iu_ws_end_dt");
                requiredFields.add("document.job.workStudy.iu_wrk_study_limit");
            }

            // distPct is required only when it is both shown and editable, which by
            // allowDistPctChange can only happen on "GA" documents.
            if(showEarnDistFields()){
                if(allowDistPctChange()){
                    requiredFields.add("document.job.earningsDistribution.distPct");
                }
            }

            if(allowStepChange()){
                requiredFields.add("document.job.step");
            }
        }

        // Earning and assignment required rules apply regardless of step completion.
        requiredFields.addAll(new EarningRequiredRules(getEmployeeActivitiesDocumentForm(), "document.job.earnings", getJob().getEarnings(), getJob().getFundingType()).getRequiredFields());

        requiredFields.addAll(new AssignmentsRequiredRules(getEmployeeActivitiesDocumentForm(), "document.job.assignments").getRequiredFields());

        return requiredFields;
    }

    /**
     * Builds indexed admin post paths relative to a Job: for two admin posts and properties {a, b}
     * it yields "employee.adminPosts[0].a", "employee.adminPosts[0].b", "employee.adminPosts[1].a"
     * and "employee.adminPosts[1].b". It is empty for a mass form or when the job or employee is
     * missing.
     */
    private Set<String> getAdminPostComparisonFields() {
        Set<String> comparisonFields = new HashSet<String>();

        if( getEmployeeActivitiesDocumentForm().getEmployeeActivitiesDocument().getJob() != null &&
            getEmployeeActivitiesDocumentForm().getEmployeeActivitiesDocument().getJob().getEmployee() != null &&
            !(getEmployeeActivitiesDocumentForm() instanceof MassEmployeeDocumentForm)){

            Set<String> adminProperties = HreBeanProperties.getAdminPostProperties();

            // Row indexes come from the current employee's admin post list, so the number of rows
            // compared follows that list's size.
            for(int i = 0; i < getEmployeeActivitiesDocumentForm().getEmployeeActivitiesDocument().getJob().getEmployee().getAdminPosts().size(); i++ ){
                for( String adminProperty : adminProperties){
                    comparisonFields.add("employee.adminPosts[" + i + "]." + adminProperty );
                }
            }
        }
        return comparisonFields;
    }

    /**
     * Property paths, relative to a Job, that HreBeanComparator compares: a fixed list plus fields
     * that the allow* and show* checks open. A new set is built on each call, so callers may add
     * to it, as getChangedFieldsForNotes does.
     */
    public Set<String> getComparisonFields() {
        Set<String> comparisonFields = new HashSet<String>();

        comparisonFields.add("annualRate");
        comparisonFields.add("comprate");
        comparisonFields.add("contract.contract_pay_type");
        comparisonFields.add("contract.contract_begin_dt");
        comparisonFields.add("contract.contract_end_dt");
        comparisonFields.add("contract.payment_begin_dt");
        comparisonFields.add("contract.payment_end_dt");
        comparisonFields.add("contract.payment_term");
        comparisonFields.add("effectiveDate");
        comparisonFields.add("fullOrPartTime");
        comparisonFields.add("fundingType");
        comparisonFields.add("position.businessUnit");
        comparisonFields.add("position.department.departmentId");
        comparisonFields.add("position.department.location");
        comparisonFields.add("position.department.responsibilityCenterName");
        comparisonFields.add("position.department.taxLocation");
        comparisonFields.add("position.fte");
        comparisonFields.add("position.jobcode.jobcode");
        comparisonFields.add("position.jobcode.flsaStatus");
        comparisonFields.add("position.jobcode.regularOrTemporary");
        comparisonFields.add("position.jobcode.salaryPlan.positionType.iuPositionType");
        comparisonFields.add("position.jobcode.salaryPlan.salaryPlanId");
        comparisonFields.add("position.jobcode.salaryGrade.grade");
        comparisonFields.add("position.jobcode.standardHours");
        comparisonFields.add("position.jobcode.standardHoursFrequency.standardHoursFrequency");
        comparisonFields.add("position.paygroup");
        comparisonFields.add("position.positionExtensionValues.compFrequency");
        comparisonFields.add("position.positionExtensionValues.employeeType");
        comparisonFields.add("position.positionExtensionValues.holidaySchedule");
        comparisonFields.add("position.positionNumber");
        comparisonFields.add("position.regulatoryRegion");
        comparisonFields.add("effectiveSequence");
        comparisonFields.add("emplRecord");

        // The expected return date is compared only for types where it can be edited.
        if(allowExpectedReturnDtChange()){
            comparisonFields.add("expectedReturnDt");
        }

        // The step is compared only where a step change is allowed.
        if(allowStepChange()){
            comparisonFields.add("step");
        }

        // Earnings distribution fields are compared only where they are shown.
        if( showEarnDistFields() ) {
            comparisonFields.add("earningsDistribution.earnCode.earnCode");
            comparisonFields.add("earningsDistribution.earnsDistType");
            comparisonFields.add("earningsDistribution.distPct");
        }

        // Assignment and earning paths are derived from the original job's lists, so they are
        // added only when an original job exists.
        if(getEmployeeActivitiesDocumentForm().getEmployeeActivitiesDocument().getOriginalJob() != null){
            comparisonFields.addAll(HreBeanProperties.getAssignmentProperties(getEmployeeActivitiesDocumentForm().getEmployeeActivitiesDocument().getOriginalJob().getAssignments()));
            // An empty prefix makes the earning paths relative to the job itself, like the fixed
            // paths above.
            comparisonFields.addAll(HreBeanProperties.getEarningProperties(new String(), getEmployeeActivitiesDocumentForm().getEmployeeActivitiesDocument().getOriginalJob().getEarnings()));
        }

        return comparisonFields;
    }

    /**
     * Compares the original job with the current one over getComparisonFields, and the employee's
     * original admin posts with the current ones, producing paths under the given prefixes. The
     * LinkedHashSet keeps job changes ahead of admin post changes in iteration order.
     */
    @Override
    public Set<String> getChangedFields() {

       Set<String> changedFields = new LinkedHashSet<String>();

        if (getOriginalJob() != null) { //No need to compare changes if original Job object doesn't exist
            changedFields.addAll(HreBeanComparator.getChangeSet(
                    getEmployeeActivitiesDocumentForm().getEmployeeActivitiesDocument().getOriginalJob(), //Original Job object
                    getEmployeeActivitiesDocumentForm().getEmployeeActivitiesDocument().getJob(),//Current Job object
                    getComparisonFields(),
                    "document.originalJob",
                    "document.job"));
        }

        // Mass forms skip admin posts, and a null original admin post list means there is nothing
        // to compare.
        if(!(getEmployeeActivitiesDocumentForm() instanceof MassEmployeeDocumentForm) &&
           getEmployeeActivitiesDocumentForm().getEmployeeActivitiesDocument().getJob().getEmployee().getOriginalAdminPosts() != null ){
            changedFields.addAll(HreBeanComparator.getChangeSet(
                    getEmployeeActivitiesDocumentForm().getEmployeeActivitiesDocument().getJob().getEmployee().getOriginalAdminPosts(), /** Original AdminPosts Object*/
                    getEmployeeActivitiesDocumentForm().getEmployeeActivitiesDocument().getJob().getEmployee().getAdminPosts(),
                    HreBeanProperties.getAdminPostProperties(),
                    "document.job.employee.originalAdminPosts",
                    "document.job.employee.adminPosts"));
        }

        return changedFields;
    }

    /**
     * For notes: when the route status is not "I" and a just-loaded snapshot exists, it compares
     * the loaded job with the current job, admin post rows included. Otherwise it falls back to
     * getChangedFields when an original job exists or the type is "HR"; in any other case the
     * result is empty.
     */
    @Override
    public Set<String> getChangedFieldsForNotes() {

        Set<String> changedFields = new LinkedHashSet<String>();

        if ( !"I".equals(getEmployeeActivitiesDocumentForm().getEmployeeActivitiesDocument().getRouteHeader().getDocRouteStatus()) &&
              getEmployeeActivitiesDocumentForm().getHreDocumentJustLoaded()!= null ) { //Compare against the document as it was loaded

            // Repeats the outer snapshot check, so this branch never sees a null snapshot.
            if(getEmployeeActivitiesDocumentForm().getHreDocumentJustLoaded() != null ){
                Set<String> comparisonFields = getComparisonFields();
                // getComparisonFields returns a fresh set, so adding the admin post paths here
                // does not affect its other callers.
                comparisonFields.addAll(getAdminPostComparisonFields());

                levelAdminPosts(((EmployeeActivitiesDocument) getEmployeeActivitiesDocumentForm().getHreDocumentJustLoaded()).getJob().getEmployee().getAdminPosts(),
                        getEmployeeActivitiesDocumentForm().getEmployeeActivitiesDocument().getJob().getEmployee().getAdminPosts());

                // Unlike getChangedFields, the baseline here is the document as it was loaded, not
                // the original job, so only edits made since loading are reported.
                changedFields.addAll(HreBeanComparator.getChangeSet(
                        ((EmployeeActivitiesDocument) getEmployeeActivitiesDocumentForm().getHreDocumentJustLoaded()).getJob(),
                        getEmployeeActivitiesDocumentForm().getEmployeeActivitiesDocument().getJob(),
                        comparisonFields,
                        "hreDocumentJustLoaded.job",
                        "document.job"));
            }


        }
        else if (getOriginalJob() != null || "HR".equals(this.getDocumentType()) ) {  //If this is a new doc (no orig job) and not a hire doc, don't populate
            // Replaces the empty set with the original-job comparison.
            changedFields = this.getChangedFields();
        }

        return changedFields;
    }

    /**
     * Step one requires the effective date and position number, then checks the year rule (except
     * for "TM"), the position, the date against the original job (except for "HR") and contract
     * dates (for "MC"). The checks are chained with &&, so once one fails the later ones neither
     * run nor add errors.
     */
    public boolean isStepOneValid(EmployeeActivitiesForm employeeActivitiesForm) {

        boolean isValid = WebValidationHelper.validateRequiredWebInput(employeeActivitiesForm, "document.job.effectiveDate",
                                                            "document.job.position.positionNumber");

        if (!"TM".equals(getDocumentType())) {
            isValid = isValid && EffectiveDateTypeValidation
                    .validateEffectiveDateInCurrentYear("document.job.effectiveDate", employeeActivitiesForm.getJob().getEffectiveDate());
        }

        // Position validation receives both the original and the current job, along with the
        // document type.
        final JobPositionValidation jobPositionValidation = new JobPositionValidation("document.job.position.positionNumber", getDocumentType(), getOriginalJob(), getJob(), "Position Number");
        isValid = isValid && jobPositionValidation.validatePosition();

        // For every type except "HR" the original job's effective date is read, so those documents
        // need an original job here; a null one would throw NullPointerException.
        if (!"HR".equals(getDocumentType())) {
            isValid = isValid && DatesComparisonValidation
                    .compareDates("document.job.effectiveDate",
                                  getOriginalJob().getEffectiveDate(),
                                  "document.job.effectiveDate",
                                  getJob().getEffectiveDate(),
                                  true,
                                  "error.effdt.invalid.to.previous",
                                  new String[] { DateHandler.formatToString(getOriginalJob().getEffectiveDate()), "Effective Date of the job" });
        }


        // Contract Effective Date Validation Rule
        if("MC".equals(getDocumentType())){
                                // check effective with other contracts
            isValid = isValid && EffectiveDateTypeValidation.validateContractEffectiveDate("document.job.effectiveDate", employeeActivitiesForm.getJob().getEffectiveDate(),
                                                                    employeeActivitiesForm);
        }

        // Reflects only the checks in this method, not the shared message map.
        return isValid;
    }

    /**
     * Step two requires action and reason, validates the position again, then validates the
     * primary job lock; short-circuiting stops at the first failure.
     */
    public boolean isStepTwoValid(EmployeeActivitiesForm employeeActivitiesForm) {

        final JobPositionValidation jobPositionValidation = new JobPositionValidation("document.job.position.positionNumber", getDocumentType(), getOriginalJob(), getJob(), "Position Number");
        final PrimaryJobLockValidation primaryJobLockValidation = new PrimaryJobLockValidation("document.job.actionReason", getDocumentType(), getJob());

        return WebValidationHelper.validateRequiredWebInput(employeeActivitiesForm, "document.job.eaAction", "document.job.actionReason") &&
               jobPositionValidation.validatePosition() &&
               primaryJobLockValidation.validatePrimaryJobLock();

    }

    /**
     * Step three re-runs step one, then runs each field check only where its allow* predicate
     * opens the field and the required input is present. When the message map is then empty, it
     * derives FTE, full/part time, annual rate, benefit fields and percent change. The result is
     * whether the shared message map is empty.
     */
    public boolean isStepThreeValid(EmployeeActivitiesForm employeeActivitiesForm) {

        final Job job = getJob();

        // Validate step one again
        isStepOneValid(getEmployeeActivitiesDocumentForm());

        // Validation Rule for Std Hours Not Null and Types
        if (allowStdHoursChange() && WebValidationHelper.validateRequiredWebInput(employeeActivitiesForm, "document.job.position.jobcode.standardHours")) {
            // The type check runs only after the required check passes, so a missing value yields
            // one error, not two.
            StandardHoursTypeValidation.validateStandarHours("document.job.position.jobcode.standardHours", job);
        }

        // Validation Rule for Expected Return Date
        if (allowExpectedReturnDtChange() &&
            WebValidationHelper.validateRequiredWebInput(employeeActivitiesForm, "document.job.expectedReturnDt")) {
            // The expected return date is compared against the effective date, and the message
            // shows the formatted effective date.
            DatesComparisonValidation.compareDates("document.job.effectiveDate",
                                                    getJob().getEffectiveDate(),
                                                    "document.job.expectedReturnDt",
                                                    getJob().getExpectedReturnDt(),
                                                    true,
                                                    "error.effdt.invalid.to.previous",
                                                    new String[]{DateHandler.formatToString(getJob().getEffectiveDate()), "Effective Date"});
        }

        if(allowContractChange() && WebValidationHelper.validateRequiredWebInput(employeeActivitiesForm, "document.job.contract.contract_begin_dt", "document.job.contract.contract_end_dt")){
            // Contract dates are checked under a key made of emplid, employee record and effective
            // date.
            final ContractKey contractKey = new ContractKey(job.getEmployee().getEmplid(),
                                                            job.getEmployee().getEmpl_rcd(), job.getEffectiveDate());
            ContractValidation.validateContractDates(contractKey, "document.job.contract.contract_begin_dt", job.getContract().getContract_begin_dt(),
                                                     "document.job.contract.contract_end_dt", job.getContract().getContract_end_dt(), false);
            // The contract pay type is checked against the position's paygroup.
            ContractValidation.validateContractPayType(job.getPosition().getPaygroup(), "document.job.contract.contract_pay_type", job.getContract().getContract_pay_type());

        }

        // Work study dates are compared only when employee class and all three work study fields
        // are present.
        if (allowWorkStudyChange() &&
            WebValidationHelper.validateRequiredWebInput(employeeActivitiesForm, "document.job.emplClass", "document.job.workStudy.iu_ws_begin_dt", "document.job.workStudy.iu_ws_end_dt", "document.job.workStudy.iu_wrk_study_limit")) {

            DatesComparisonValidation.compareDates("document.job.workStudy.iu_ws_begin_dt",
                                                   getJob().getWorkStudy().getIu_ws_begin_dt(),
                                                   "document.job.workStudy.iu_ws_end_dt",
                                                   getJob().getWorkStudy().getIu_ws_end_dt(),
                                                   true,
                                                   "error.dates.workstudy",
                                                   new String[]{getJob().getWorkStudy().getIu_ws_begin_dt().toString(), "Work Study Begin Date"});
        }

        // Only presence is checked; the boolean is dropped, but a missing value still records an
        // error in the message map.
        if(allowComprateChange()){
            WebValidationHelper.validateRequiredWebInput(employeeActivitiesForm, "document.job.comprate");
        }

        // Whenever a step change is allowed, the comp rate is overwritten from the step
        // progression for the effective date, business unit, plan, grade and step. For "TR" and
        // "MR" step cases allowComprateChange returns false, so the rate is not user-entered
        // there.
        if(allowStepChange()){
            // Recalculate the comp rate from the step progression
            job.setComprate(HredocServiceLocator.getController().getDefaultCompRateByStepProgression(job.getEffectiveDate(), job.getBusinessUnit(),
                                                                                                         job.getSal_admin_plan(), job.getPosition().getJobcode().getSalaryGrade().getGrade(),job.getStep()));
        }

        // Derived values are recomputed only when the message map is empty, so any error,
        // including one from an earlier step, leaves the previous values in place.
        if(GlobalVariables.getMessageMap().isEmpty()){
            getEmployeeActivitiesDocumentForm().getJob().getPosition().setFte(getJob().calculateFTE());
            getEmployeeActivitiesDocumentForm().getJob().setFullOrPartTime(getJob().calculateFullPartTime());
            getEmployeeActivitiesDocumentForm().getJob().setAnnualRate(getJob().calculateAnnualRate());
            getEmployeeActivitiesDocumentForm().getJob().setBenefitFields();
            // The percent annual rate change needs a baseline, so it is skipped when there is no
            // original job.
            if (getOriginalJob() != null) {
                getEmployeeActivitiesDocumentForm().getJob().setPercentAnnualRateChange(getJob().calculatePercentAnnualRateChange(getOriginalJob()));
            }
            // Jobcode 000284 in department IU-IU2 gets benefit system 'OT'
            if (StringUtils.equals(getEmployeeActivitiesDocumentForm().getEmployeeActivitiesDocument().getJob().getPosition().getDepartment().getDepartmentId(),"IU-IU2") &&
                StringUtils.equals(getEmployeeActivitiesDocumentForm().getJob().getPosition().getJobcode().getJobcode(),"000284")){
                getEmployeeActivitiesDocumentForm().getJob().setBenefitSystem("OT");
            }
        }

        // Also false if errors were present before this method ran, since the map is shared.
        return GlobalVariables.getMessageMap().isEmpty();
    }

     /**
      * Gate for admin post validation, read-only rules and comparison; it depends only on the
      * job's salary admin plan.
      */
     public boolean allowAdminPosts(){                                                                   /** Admin posts are shown only for these salary plans */
        return HredocConstants.AdministrativePosts.EA_ADMIN_POST_SALARY_PLANS.contains(getJob().getSal_admin_plan());
     }

    /**
     * Warnings go to the message list, which the validation results above never read, so they
     * inform without blocking routing. Date and illegal-hire warnings wait for step one, comp rate
     * and contract warnings for step three, and the pay rate, future row (skipped for "XC", "XR",
     * "XT") and termination checks run every time.
     */
    public void setWarnings() {

        if(getEmployeeActivitiesDocument().getDisplayState().isStepOneComplete())
        {
            getEffectiveDateWarnings();
            getIllegalHireWarnings();
        }

        if (getEmployeeActivitiesDocument().getDisplayState().isStepThreeComplete())
        {
            if(allowComprateChange())
            {
                getCompRateWarnings();
            }

            if(allowContractChange())
            {
                getContractWarnings();
            }
        }

        getMaintainPayRateWarnings();

        if (!"XC".equals(getDocumentType()) &&
            !"XR".equals(getDocumentType()) &&
            !"XC".equals(getDocumentType()) &&
            !"XT".equals(getDocumentType())) {
            getFutureDatedRowsWarnings();
        }

        getTerminateWarnings();

    }

    /** If the compensation rate changes by more than 20%. */
    public void getCompRateWarnings() {
        // "HR" and "HA" are excluded; every other type reads the original job's comp rate, so it
        // needs an original job with a non-null rate. The warning fires when the change exceeds
        // 20, read as percent, or as an absolute amount when the original rate is zero.
        if(!(getDocumentType().equals("HR") || getDocumentType().equals("HA") ))
        {
            final BigDecimal origCompRate = getOriginalJob().getComprate();
            final BigDecimal compRate = getJob().getComprate();
            BigDecimal delta = null;

            // With a zero original rate a percentage would divide by zero and throw
            // ArithmeticException, so the plain absolute difference is tested instead: 0 to 15
            // gives no warning, 0 to 25 warns.
            if (origCompRate.compareTo(BigDecimal.valueOf(0)) == 0) {
                delta = compRate.subtract(origCompRate).abs();
            } else {
                // MathContext(2) rounds the quotient to two significant digits: 10.00 to 12.10
                // gives 0.21, times 100 is 21, which warns; 10.00 to 12.04 gives 0.204, rounded to
                // 0.20, so 20 is not greater than 20 and no warning is added.
                delta = compRate.subtract(origCompRate).divide(origCompRate,new MathContext(2)).multiply(BigDecimal.valueOf(100)).abs();    //percentage change from the original rate
            }

            if(delta.compareTo(BigDecimal.valueOf(20)) > 0)        //this is a percentage change from the previous row
            {
                GlobalVariables.getMessageList().add("warning.comprate", new String[] {});
            }
        }
    }

    /** Effective date warnings if effdt is more than 30 days away from today */
    public void getEffectiveDateWarnings() {
        // Both dates are wrapped in TimelessDate and compared with compareTo, once in each
        // direction.
        TimelessDate effdtDt = new TimelessDate(getJob().getEffectiveDate());
        TimelessDate todayDt = new TimelessDate(new Date());

        // An effective date 31 days before today makes effdt plus 30 fall before today, which
        // warns; exactly 30 days before compares equal and does not.
        if(effdtDt.addDays(30).compareTo(todayDt) < 0) {
            GlobalVariables.getMessageList().add("warning.effdt", new String[] {});
        }

        // now we examine if effective date not too far into future
        effdtDt = new TimelessDate(getJob().getEffectiveDate());
        // Mirror check: an effective date 31 days after today warns, 30 days after does not; both
        // warnings share one message key.
        if(todayDt.addDays(30).compareTo(effdtDt) < 0) {
            GlobalVariables.getMessageList().add("warning.effdt", new String[] {});
        }
    }

    /**
     * Only "MR" documents with reason "STH" warn, and only when the employee has more than one
     * concurrent job.
     */
    public void getMaintainPayRateWarnings() {
        if("MR".equals(getDocumentType()) &&
           "STH".equals(getActionReason()) && getEmployeeActivitiesDocument().getConcurrentJobs().size() > 1) {

            GlobalVariables.getMessageList().add("warning.concurrentjobs", new String[] {});
        }
    }

    /** On hire documents, displays a warning if the employee is flagged as an illegal rehire. */
    public void getIllegalHireWarnings() {
        // Short-circuiting means the rehire lookup is made only for "HR" and "HA" documents.
        if (("HR".equals(getDocumentType()) || "HA".equals(getDocumentType())) &&
            (HredocServiceLocator.getJobDataAccessService().isIllegalRehire(getJob().getEmployee().getEmplid()))) {
            GlobalVariables.getMessageList().add("warning.rehire.action_reason", new String[]{});
        }
    }

    /**
     * The two checks are independent: the contract begin date must start a pay period and the end
     * date must end one, for the job's company and paygroup, and each failure adds its own
     * warning.
     */
    public void getContractWarnings() {
        if (!HredocServiceLocator.getContractDataAccessService().isBeginningPayPeriod(getJob().getContract().getContract_begin_dt(), getJob().getCompany(), getJob().getPosition().getPaygroup()))
        {
            GlobalVariables.getMessageList().add("warning.contract_begin_dt", new String[] {});
        }

        if (!HredocServiceLocator.getContractDataAccessService().isEndPayPeriod(getJob().getContract().getContract_end_dt(), getJob().getCompany(), getJob().getPosition().getPaygroup()))
        {
            GlobalVariables.getMessageList().add("warning.contract_end_dt", new String[] {});
        }
    }

    /** If the job has future dated rows then display warning */
    public void getFutureDatedRowsWarnings() {
        // Without an effective date the future-row lookup is skipped entirely.
        if (getJob().getEffectiveDate() != null) {
            if (HredocServiceLocator.getJobDataAccessService().hasFutureRows(this.getJob())) {
                GlobalVariables.getMessageList().add("warning.futurerows", new String[] {});
            }
        }
    }

    /**
     * Only a "TM" document with reason "OTH" gets this warning.
     */
    public void getTerminateWarnings(){
        if ("TM".equals(getDocumentType())) {

            if("OTH".equals(getActionReason())) {
                GlobalVariables.getMessageList().add("warning.term.oth", new String[] {});
            }
        }
    }

    /**
     * True for every document type except "JF", "MW" and "MC".
     */
    public boolean relatedToJobActivities(){
        return (!getDocumentType().equals("JF") &&
                !getDocumentType().equals("MW") &&
                !getDocumentType().equals("MC"));
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Internal Helper Methods
    ////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    protected Job getJob() {
        // These accessors read HreContext on each call rather than caching, so they always follow
        // the context's current document and form.
        return getEmployeeActivitiesDocument().getJob();
    }

    protected Job getOriginalJob() {
        return getEmployeeActivitiesDocument().getOriginalJob();
    }

    protected EmployeeActivitiesDocument getEmployeeActivitiesDocument() {
        // The cast throws ClassCastException if the context document is another type.
        return (EmployeeActivitiesDocument)HreContext.getDocument();
    }

    protected EmployeeActivitiesForm getEmployeeActivitiesDocumentForm() {
        return (EmployeeActivitiesForm)HreContext.getHreForm();
    }

    protected String getDocumentType() {
        // Every type-based decision in this rule compares against this code.
        return getEmployeeActivitiesDocument().getDocumentTypeCode();
    }

    protected String getActionReason(){
        return getJob().getActionReason();
    }

    protected String getEaAction(){
        return getJob().getEaAction();
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    private boolean allowTaxLocationCdChange(){
        // The tax location is editable only on "HR" documents.
        if(getDocumentType().equals("HR"))
            return true;

        return false;
    }

    /**
     * Each document type has its own rule. "HR" opens standard hours except for reasons "NPV" and
     * "SRT" or hourly positions. An "HR" document that fails that test matches none of the later
     * type checks and ends at false.
     */
    public boolean allowStdHoursChange(){

        if(getDocumentType().equals("HR") &&
           !( "NPV".equals(getActionReason()) ||
              "SRT".equals(getActionReason()) ) &&
           !getJob().getPosition().isHourlyPositionType())
            return true;

        if(getDocumentType().equals("JD"))
        {   /*STD Hours     | CAN, STH*/
            // For "JD", only the reasons "CAN" and "STH" open standard hours.
            return ( "CAN".equals(getActionReason())                        ||
                    "STH".equals(getActionReason())                              );
        }

        if(getDocumentType().equals("MR"))
        {   /*STD Hours     | STH*/
            return "STH".equals(getActionReason());
        }

        if(getDocumentType().equals("PR")){
            // "PR", "DM" and "TR" share one rule: the position must be neither hourly nor a no-pay
            // type.
            return !getJob().getPosition().isHourlyPositionType() && !getJob().getPosition().isNoPayPositionType();
        }

        if(getDocumentType().equals("DM"))
        {
            return !getJob().getPosition().isHourlyPositionType() && !getJob().getPosition().isNoPayPositionType();
        }

        if(getDocumentType().equals("TR"))
        {
            return !getJob().getPosition().isHourlyPositionType() && !getJob().getPosition().isNoPayPositionType();
        }

        if(getDocumentType().equals("MC"))
        {
           // For "MC", standard hours are editable only on academic positions.
           return  getJob().getPosition().isAcademicPositionType();
        }

       return false;
    }

    /**
     * The step-defaulted cases come first: a "TR" with "NLS" or "HPS", or an "MR" with "SPG", on
     * an IUBLA/SM position returns false, because isStepThreeValid computes that rate from the
     * step. Otherwise "HR" allows any reason but "NPV", "JD" allows four reasons, "MR", "PR", "DM"
     * and "TR" allow all, and "MC" requires an academic position.
     */
    public boolean allowComprateChange(){

        if (allowStepChangeAndDefaultCompRate())
            return false;

        if(getDocumentType().equals("HR") && (!"NPV".equals(getActionReason())) && !getDocumentType().equals("AP") )
            return true;

        if(getDocumentType().equals("JD"))
        {
            // "JD" documents with any other reason fall through the remaining type checks, none of
            // which match "JD", and return false.
            if("CAN".equals(getActionReason()) ||
               "CPR".equals(getActionReason()) ||
               "BWP".equals(getActionReason()))
                return true;
           else if("ECL".equals(getActionReason()))
               return true;
        }

        if(getDocumentType().equals("MR")){
            return true;
        }

        if(getDocumentType().equals("PR")){  /*ALL ACTIONS*/
            return true;
        }

        if(getDocumentType().equals("DM")){
            return true;
        }

        if(getDocumentType().equals("TR")){
            return true;
        }

        if(getDocumentType().equals("MC")){
            return  getJob().getPosition().isAcademicPositionType();
        }

       return false;
    }

    /**
     * Open for "JD" only with reason "RET", and for "GA", "GB" and "SP" with any reason.
     */
    public boolean allowExpectedReturnDtChange(){

        if(getDocumentType().equals("JD"))
        { /*Expected Return Date  | RET*/
            return  "RET".equals(getActionReason());
        }

        if(getDocumentType().equals("GA"))
        /*Always enabled*/
            return true;

        if(getDocumentType().equals("GB"))
            /* All Actions allow*/
            return true;


        if(getDocumentType().equals("SP"))
        /* All Actions allow*/
            return true;

        return false;
    }

    /**
     * All three constant sets must contain the job's value: the document type, the standard hours
     * frequency and the salary plan id.
     */
    public boolean allowContractChange(){

        return
        ( // allow contract change only for following document types.
            (HredocConstants.Contract.ALLOW_CONTRACT_CHANGE_DOCUMENT_TYPE_CODES.contains(getDocumentType())) &&
            // allow contract change only for following contract pay work periods
            (HredocConstants.Contract.ALLOW_CONTRACT_CHANGE_WORK_PERIODS.contains(getJob().getPosition().getJobcode().getStandardHoursFrequency().getStandardHoursFrequency())) &&
            // allow contract change only for following salary plans
            (HredocConstants.Contract.ALLOW_CONTRACT_CHANGE_SAL_PLANS.contains(getJob().getPosition().getJobcode().getSalaryPlan().getSalaryPlanId()))
        );
    }

    /**
     * "HR" and "HA" follow the salary plan list, "JD" needs reason "ECL", and "TR" opens on a move
     * between "WSU" and "HR", "HS" or "HP" in either direction. "WSU" to "HS" returns true, while
     * "HS" to "HP" does not.
     */
    public boolean allowEmplClassChange(){

        if(getDocumentType().equals("HR") || getDocumentType().equals("HA"))
            return HredocConstants.REQUIRED_EMPL_CLASS_SAL_PLAN.contains(getJob().getPosition().getJobcode().getSalaryPlan().getSalaryPlanId());

        if(getDocumentType().equals("JD"))
        {
             return "ECL".equals(getActionReason());
        }

        if(getDocumentType().equals("TR"))
        {   // Show when moving between WSU and the HR, HS or HP salary plans
            // The "TR" branch reads the original job's salary plan, so a "TR" document needs an
            // original job.
            if("WSU".equals(getOriginalJob().getPosition().getJobcode().getSalaryPlan().getSalaryPlanId()) &&
               ( "HR".equals(getJob().getPosition().getJobcode().getSalaryPlan().getSalaryPlanId())          ||
                  "HS".equals(getJob().getPosition().getJobcode().getSalaryPlan().getSalaryPlanId())     ||
                   "HP".equals(getJob().getPosition().getJobcode().getSalaryPlan().getSalaryPlanId()))){
                return true;
            }

            if( ( "HR".equals(getOriginalJob().getPosition().getJobcode().getSalaryPlan().getSalaryPlanId())          ||
                  "HS".equals(getOriginalJob().getPosition().getJobcode().getSalaryPlan().getSalaryPlanId())     ||
                  "HP".equals(getOriginalJob().getPosition().getJobcode().getSalaryPlan().getSalaryPlanId())              ) &&
                 "WSU".equals(getJob().getPosition().getJobcode().getSalaryPlan().getSalaryPlanId())){
                return true;
            }

        }
        return false;

    }

    /**
     * True only when the comp rate is editable, the comp frequency is "C", and the type is not
     * "HR".
     */
    public boolean allowProrateChange(){ /*(only for continuous comp frequency and never on hire documents)*/

        return ( allowComprateChange()                                                 &&
                 "C".equals(getJob().getPosition().getPositionExtensionValues().getCompFrequency()) &&
                !this.getDocumentType().equals("HR"));
    }

    /**
     * "HR" and "TR" open work study for "WSG" and "WSU" plans, "MR" and "MC" only for "WSG", and
     * every other type keeps it closed.
     */
    public boolean allowWorkStudyChange() {


        if(getDocumentType().equals("HR") || getDocumentType().equals("TR")) {
            return "WSG".equals(getJob().getPosition().getJobcode().getSalaryPlan().getSalaryPlanId())  ||
                    "WSU".equals(getJob().getPosition().getJobcode().getSalaryPlan().getSalaryPlanId());
        }

        if(getDocumentType().equals("MR") ||getDocumentType().equals("MC")){
            return  "WSG".equals(getJob().getPosition().getJobcode().getSalaryPlan().getSalaryPlanId());
        }

        return false;
    }

    /**
     * Earnings distribution fields appear only for "GA", "GB", "SP" (each minus the listed
     * reasons) and "RD"; every other type hides them.
     */
    public boolean showEarnDistFields(){
        if("GA".equals(getDocumentType())) {
            /*Hidden for AAL, ADD, ALF, APG, AMF and ASF*/
            return !"AAL".equals(getActionReason()) &&
                   !"ADD".equals(getActionReason()) &&
                   !"ALF".equals(getActionReason()) &&
                   !"APG".equals(getActionReason()) &&
                   !"AMF".equals(getActionReason()) &&
                   !"ASF".equals(getActionReason());
        }

        if("GB".equals(getDocumentType()))
        {   /*Hide Earns distribution for ALP*/
            return !"ALP".equals(getActionReason());
        }

        if(getDocumentType().equals("SP"))
        {  /*Hide this for COP*/
            return !"COP".equals(getActionReason());
        }

        if(getDocumentType().equals("RD"))
        {  /*Show this always*/
            return true;
        }

        return false;
    }

    /**
     * Only "GA" documents with one of the twelve listed reasons may edit distPct. The first
     * comparison calls equals on the action reason itself, so "GA" documents need a non-null
     * reason here.
     */
    public boolean allowDistPctChange(){
        if("GA".equals(getDocumentType())) {
            return getActionReason().equals("AFP")     ||
                   "AMH".equals(getActionReason())       ||
                   "APP".equals(getActionReason())        ||
                   "APL".equals(getActionReason())         ||
                   "SPL".equals(getActionReason())         ||
                   "ASH".equals(getActionReason())        ||
                   "EDP".equals(getActionReason())           ||
                   "FMP".equals(getActionReason())       ||
                   "MDP".equals(getActionReason())       ||
                   "MLP".equals(getActionReason())       ||
                   "OTP".equals(getActionReason())       ||
                   "FPR".equals(getActionReason());
        }

        return false;
    }

    /**
     * Filled once by the static block, shared by all instances, and read only through
     * isAllowPosition.
     */
    private static Set<String> POSITION_DOCUMENT_TYPES = new HashSet<String>();

    static {
        POSITION_DOCUMENT_TYPES.add("DM");
        POSITION_DOCUMENT_TYPES.add("HR");
        POSITION_DOCUMENT_TYPES.add("HA");
        POSITION_DOCUMENT_TYPES.add("PR");
        POSITION_DOCUMENT_TYPES.add("TR");
    }

    public boolean isAllowPosition(){
        return POSITION_DOCUMENT_TYPES.contains(getDocumentType());
    }

    /**
     * Does nothing; the rule keeps no state to prepare.
     */
    public void initialize() {
    }

    /**
     * The step-three base fields are always read-only. The grade, standard hours, comp rate, tax
     * location and distPct are added only when their allow* check is false, so this set and
     * getReadOnlyFields' step-three block are complementary.
     */
    public Set<String> getReadOnlyStepThreeFields() {
        Set<String> readOnlyFields = new HashSet<String>();

        readOnlyFields.add("document.job.position.department.responsibilityCenterName");
        readOnlyFields.add("document.job.position.jobcode.salaryPlan.positionType.iuPositionType");
        readOnlyFields.add("document.job.position.businessUnit");
        readOnlyFields.add("document.job.position.department.departmentId");
        readOnlyFields.add("document.job.position.jobcode.jobcode");
        readOnlyFields.add("document.job.position.department.location");
        readOnlyFields.add("document.job.position.jobcode.salaryPlan.salaryPlanId");

        /** Allow Grade Change */
        if(!allowGradeChange()){
            readOnlyFields.add("document.job.position.jobcode.salaryGrade.grade");
        }

        readOnlyFields.add("document.job.percentAnnualRateChange");

        /** Allow Standard Hours Change */
        if(!allowStdHoursChange()){
            readOnlyFields.add("document.job.position.jobcode.standardHours");
        }

        /** Allow Compensation Rate Change */
        if(!allowComprateChange()){
            readOnlyFields.add("document.job.comprate");
        }

        /** Allow Tax Location Code Change */
        if(!allowTaxLocationCdChange()){
            readOnlyFields.add("document.job.position.department.taxLocation");
        }

        readOnlyFields.add("document.job.position.jobcode.standardHoursFrequency.standardHoursFrequency");
        readOnlyFields.add("document.job.position.jobcode.regularOrTemporary");
        readOnlyFields.add("document.job.fullOrPartTime");
        readOnlyFields.add("document.job.position.regulatoryRegion");
        readOnlyFields.add("document.job.position.positionExtensionValues.employeeType");

        readOnlyFields.add("document.job.position.fte");
        readOnlyFields.add("document.job.position.positionExtensionValues.compFrequency");
        readOnlyFields.add("document.job.position.paygroup");
        readOnlyFields.add("document.job.position.positionExtensionValues.holidaySchedule");

        readOnlyFields.add("document.job.annualRate");

        readOnlyFields.add("document.job.position.jobcode.flsaStatus");
        readOnlyFields.add("document.job.contract.payment_term");
        readOnlyFields.add("document.job.contract.payment_begin_dt");
        readOnlyFields.add("document.job.contract.payment_end_dt");
        readOnlyFields.add("document.job.contract.freq_id_monthly");

        // Earn code and distribution type stay read-only whenever shown; only distPct can be
        // opened, through allowDistPctChange.
        if( showEarnDistFields() ) {
             readOnlyFields.add("document.job.earningsDistribution.earnCode.earnCode");
             readOnlyFields.add("document.job.earningsDistribution.earnsDistType");

            if(!allowDistPctChange()){
                readOnlyFields.add("document.job.earningsDistribution.distPct");
            }
         }

        return readOnlyFields;
    }

    /**
     * Grade is editable only on hourly positions, and only for "HR" or "TM" documents or for any
     * document whose action reason is "ECL".
     */
    public boolean allowGradeChange() {
        if("HR".equals(getDocumentType())){
            return getJob().getPosition().isHourlyPositionType();
        }

        if ("ECL".equals(getJob().getActionReason())) {
            return getJob().getPosition().isHourlyPositionType();
        }

        if("TM".equals(getDocumentType())){
            return getJob().getPosition().isHourlyPositionType();
        }

        return false;
    }

    /**
     * Reads business unit and salary plan from the job itself. "HR" needs only IUBLA/SM; "TR" also
     * needs reason "NLS" or "HPS", and "MR" reason "SPG".
     */
    public boolean allowStepChange() {
        String businessUnit = getJob().getBusinessUnit();
        String salPlan = getJob().getSal_admin_plan();
        if("HR".equals(getDocumentType())){
            return(StringUtils.equals("IUBLA",businessUnit) && StringUtils.equals("SM", salPlan)) ;
        }

        if("TR".equals(getDocumentType())){
            return(
                    ("NLS".equals(getActionReason()) ||
                            "HPS".equals(getActionReason())) &&
                            "IUBLA".equals(businessUnit) &&
                            "SM".equals(salPlan));
        }

        if("MR".equals(getDocumentType())){
            return(
                    ("SPG".equals(getActionReason())) &&
                            "IUBLA".equals(businessUnit) &&
                            "SM".equals(salPlan));
        }

        return false;
    }

    /**
     * Mirrors allowStepChange for "TR" and "MR" but reads business unit and salary plan from the
     * position and jobcode. "HR" is not included, so a hire keeps an editable comp rate even where
     * a step is allowed.
     */
    private boolean allowStepChangeAndDefaultCompRate() {
        if(getDocumentType().equals("TR")){
            return(
                    ("NLS".equals(getActionReason()) ||
                            "HPS".equals(getActionReason())) &&
                            "IUBLA".equals(getJob().getPosition().getBusinessUnit()) &&
                            "SM".equals(getJob().getPosition().getJobcode().getSalaryPlan().getSalaryPlanId()));
        }

        if(getDocumentType().equals("MR")){
            return(
                    "SPG".equals(getActionReason()) &&
                            "IUBLA".equals(getJob().getPosition().getBusinessUnit()) &&
                            "SM".equals(getJob().getPosition().getJobcode().getSalaryPlan().getSalaryPlanId()));
        }

        return false;
    }

    /**
     * Builds a map of the job's TK Assignments keyed by emplid, empl record, work area ID and task ID.
     */
    private Map<String, Assignment> getAssignmentMap(final Job job) {
        // Assignments sharing a key collapse to the last one in the map; callers only test key
        // presence, so that is enough.
        final Map<String, Assignment> assignmentMap = new HashMap<String, Assignment>();
        final List<Assignment> originalAssignments = job.getAssignments();

        for ( Assignment assignment : originalAssignments ) {
            assignmentMap.put(this.buildAssignmentKey(job, assignment), assignment);
        }

        return assignmentMap;
    }

    private String buildAssignmentKey(final Job job, final Assignment assignment) {
        // An emplid of "1001", record 0, work area 12 and task 3 give the key "1001_0_12_3".
        return job.getEmployee().getEmplid() + "_" + job.getEmplRecord() + "_" + assignment.getWorkArea().getWorkAreaId() + "_" + assignment.getTask().getTaskId();
    }

}
