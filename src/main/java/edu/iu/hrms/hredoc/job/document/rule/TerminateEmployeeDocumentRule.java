package edu.iu.hrms.hredoc.job.document.rule;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.Job;
import edu.iu.hrms.hredoc.job.document.TerminateEmployeeDocument;
import edu.iu.hrms.hredoc.job.web.EmployeeActivitiesForm;

import java.util.Set;

import org.kuali.rice.kns.util.GlobalVariables;
import org.springframework.jdbc.support.rowset.SqlRowSet;

/**
 * This class provides a place to include custom document business rule logic.
 */
public class TerminateEmployeeDocumentRule extends EmployeeActivitiesDocumentRule {
  /**
   * Matches rows of the same employee record dated after the given date and up to the database's
   * current date. Any match means a later row has already taken effect.
   */
  private static final String NEEDS_CORRECTION_MODE_SQL = "select * from sysadm.ps_job a where a.emplid = ? and a.empl_rcd = ? and " +
      "a.effdt > ? and a.effdt <= sysdate";
  

  @Override
  public boolean isStepTwoValid(EmployeeActivitiesForm empActForm) {

    Job job = empActForm.getJob();
    TerminateEmployeeDocument termDoc = (TerminateEmployeeDocument) empActForm.getDocument();
    boolean isValid = true;

    // A terminated primary job hands the primary indicator to the next job, if there is one
    if (job.getPrimaryJob() || termDoc.getPromotedJob() != null) {
      // Only a terminated primary job hands over the indicator; a job already handed over by an
      // earlier step two pass on this form is handed over again. Any other non-primary job clears
      // the promoted job, so nothing is left over from an earlier step two pass.
      Job promotedJob = HredocServiceLocator.getPrimaryJobFinderService().getNewPrimaryJob(true,
          job.getEmployee().getEmplid(), job.getEffectiveDate().toString(),
          job.getEmplRecord().toString());

      if (promotedJob != null) {
      	job.setJobIndicator("S");
          job.setPrimaryJob(false);

          promotedJob.setJobIndicator("P");
          promotedJob.setPrimaryJob(true);
          // The promoted job takes the termination's effective date and the sequence from
          // getMaxEffectiveSequence for that date. It is marked as reason CJI under action DTA.
          promotedJob.setEffectiveDate(job.getEffectiveDate());
          promotedJob.setEffectiveSequence(HredocServiceLocator.getJobDataAccessService()
              .getMaxEffectiveSequence(promotedJob.getEmployee().getEmplid(),
                  promotedJob.getEmplRecord(), promotedJob.getEffectiveDate()));
          promotedJob.setActionReason("CJI");
          promotedJob.setEaAction("DTA");
          promotedJob.setPrimaryJob(true);
          promotedJob.setJobIndicator("P");
          // Save the promoted Job into the document for later use
          ((TerminateEmployeeDocument) empActForm.getEmployeeActivitiesDocument())
              .setPromotedJob(promotedJob);
      }
    } else {
        ((TerminateEmployeeDocument) empActForm.getEmployeeActivitiesDocument())
        .setPromotedJob(null);
    }
	
    //check if promoted is needing CORRECTION_MODE
    if ( termDoc.getPromotedJob() != null && new TerminateEmployeeDocumentRule().needsCorrection(termDoc.getPromotedJob())) {
      // A promoted job with later rows already in effect cannot be changed through this document,
      // so the error is put on the effective date.
      GlobalVariables.getMessageMap().putError(
          "document.job.effectiveDate",
          "error.correction_mode",
          new String[] {});
      
      isValid = false;
	  }
      
    // The inherited checks always run, so their errors appear together with the correction mode
    // error.
    return super.isStepTwoValid(empActForm) && isValid;
  }

  @Override
  public Set<String> getReadOnlyStepThreeFields() {
    Set<String> readOnlyFields = super.getReadOnlyStepThreeFields();

    readOnlyFields.add("document.job.position.jobcode.standardHours");
    readOnlyFields.add("document.job.position.department.taxLocation");
    readOnlyFields.add("document.job.comprate");
    readOnlyFields.add("document.job.position.jobcode.salaryGrade.grade");

    return readOnlyFields;
  }
  
  public boolean needsCorrection(Job job) {
    SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(
        NEEDS_CORRECTION_MODE_SQL, 
        new Object[]{job.getEmployee().getEmplid(), job.getEmplRecord(), job.getEffectiveDate()});
	        
    // Only tests whether at least one row exists.
    return rs.next();
  }

}
