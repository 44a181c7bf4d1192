/*
 * Short work break action. It turns on edit display after creation. For action reason "STR" or
 * "VWB", its defaults route the whole earnings distribution to earn code "LVE" with type "P". The
 * employee status becomes "W" for every reason.
 */
package edu.iu.hrms.hredoc.job.web;

import edu.iu.hrms.hredoc.job.Job;

import java.math.BigDecimal;

import org.kuali.rice.kew.exception.WorkflowException;
import org.kuali.rice.kns.web.struts.form.KualiDocumentFormBase;

public class ShortWorkBreakDocumentAction extends EmployeeActivitiesAction {

    @Override
    protected void createDocument(KualiDocumentFormBase kualiDocumentFormBase) throws WorkflowException {
        super.createDocument(kualiDocumentFormBase);
        EmployeeActivitiesForm empActForm = (EmployeeActivitiesForm)kualiDocumentFormBase;
        empActForm.setShowEditDisplayProperty(true);
    }

    @Override
    public void setDefaults(EmployeeActivitiesForm employeeActivitiesForm) {
        super.setDefaults(employeeActivitiesForm);
        String actionReason = employeeActivitiesForm.getJob().getActionReason();
        Job job = employeeActivitiesForm.getJob();
        // The action reason must be non-null here, since equals is called on it.
        if (actionReason.equals("STR") || actionReason.equals("VWB")) {
            // 100 percent to "LVE" with type "P"; for other reasons the base distribution is left
            // as it was.
            job.getEarningsDistribution().setDistPct(new BigDecimal(100));
            job.getEarningsDistribution().getEarnCode().setEarnCode("LVE");
            job.getEarningsDistribution().setEarnsDistType("P");
        }
        job.setEmplStatus("W");
    }

}
