/*
 * Validates mass employee documents by adding mass-specific checks to the inherited
 * employee-activities rules. The document and form are not passed in but come from HreContext, so
 * each accessor casts whatever is current there and throws ClassCastException if it is not a mass
 * document or mass form. Search-criteria, default-action and route checks hand off to
 * MassJobPositionValidation.
 */
package edu.iu.hrms.hredoc.job.document.rule;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.Job;
import edu.iu.hrms.hredoc.job.MassEmployeeActionResultBean;
import edu.iu.hrms.hredoc.job.document.MassEmployeeDocument;
import edu.iu.hrms.hredoc.job.web.MassEmployeeDocumentForm;
import edu.iu.hrms.hredoc.job.web.typevalidations.MassJobPositionValidation;
import edu.iu.hrms.hredoc.util.HreContext;

import java.sql.Date;
import java.util.HashSet;
import java.util.Set;

import org.kuali.rice.kns.document.Document;

public class MassDocumentRule extends EmployeeActivitiesDocumentRule {

    @Override
    public Set<String> getOutputOnlyFields() {
        return super.getOutputOnlyFields();
    }

    @Override
    public Set<String> getReadOnlyFields() {
        // Returns a new empty set on each call in place of the inherited one, so no field is
        // marked read-only for mass documents.
        HashSet<String> readOnlyFields = new HashSet<String>();

        return readOnlyFields;
    }

    @Override
    public Set<String> getRequiredFields() {
        // This is also a fresh empty set, so no field is required here.
        HashSet<String> requiredFields = new HashSet<String>();

        return requiredFields;
    }

    @Override
    public void initialize() {
        super.initialize();
    }

    public boolean isSearchCriteriaValid() {
        // The four property paths pair in order with the four labels, for example
        // massSearchCriteria.businessUnit with Business Unit.
        MassJobPositionValidation jobPositionValidation = new MassJobPositionValidation(new String[] {
                "massSearchCriteria.position.positionNumber", "massSearchCriteria.businessUnit",
                "massSearchCriteria.department.departmentId", "massSearchCriteria.salaryPlan.salaryPlanId" },
                this.getMassDocumentForm().getMassDocument().getMassSearchCriteria(), "Position Number",
                "Business Unit", "Department Id", "Salary Plan");
        return jobPositionValidation.validateSearchCriteria();
    }

    public boolean isDefaultActionValid() {
        return MassJobPositionValidation.validateDefaultAction(this.getMassEmployeeDocument());
    }

    @Override
    protected boolean processCustomRouteDocumentBusinessRules(Document document) {
        boolean retValue;
        // Record values are checked only when the selection check passes; otherwise routing fails
        // without calling checkRecordsForValues.
        if (MassJobPositionValidation.checkForSelectedRecords((MassEmployeeDocument) document)) {
            retValue = MassJobPositionValidation.checkRecordsForValues((MassEmployeeDocument) document);
        } else {
            retValue = false;
        }

        return retValue;
    }

    public boolean isNewContractBeginDateValid(MassEmployeeActionResultBean job) {
        // Looks up the employee's job as of the current moment, to compare with the row's proposed
        // contract dates.
        Job origJob = HredocServiceLocator.getJobDataAccessService().getJob(job.getEmplId(), job.getEmplRecord(),
                new Date(System.currentTimeMillis()));

        // A missing job, contract or date lets the check pass. Otherwise a new begin date that is
        // on or before the old end date, or before the old begin date, fails. A begin date one day
        // after the old end date passes.
        if (origJob != null && origJob.getContract() != null && origJob.getContract().getContract_begin_dt() != null
                && origJob.getContract().getContract_end_dt() != null
                && job.getContractBeginDate() != null
                && job.getContractEndDate() != null
                && (origJob.getContract().getContract_begin_dt().after(job.getContractBeginDate())
                        || origJob.getContract().getContract_end_dt().equals(job.getContractBeginDate()) || origJob
                        .getContract().getContract_end_dt().after(job.getContractBeginDate()))) {
            return false;
        }
        return true;
    }

    protected MassEmployeeDocument getMassEmployeeDocument() {
        return (MassEmployeeDocument) HreContext.getDocument();
    }

    protected MassEmployeeDocumentForm getMassDocumentForm() {
        return (MassEmployeeDocumentForm) HreContext.getHreForm();
    }

    @Override
    protected String getDocumentType() {
        return this.getMassEmployeeDocument().getDocumentTypeCode();
    }

}
