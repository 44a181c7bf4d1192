/*
 * Suspension action. It turns on edit display after creation and sets suspension defaults. Action
 * reason "CON" sends 100 percent of earnings to "LVE" with type "P". Any other reason sets the
 * distribution type to "N". The employee status is always "S".
 */
package edu.iu.hrms.hredoc.job.web;

import edu.iu.hrms.hredoc.job.Job;

import java.math.BigDecimal;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.kew.exception.WorkflowException;
import org.kuali.rice.kns.web.struts.form.KualiDocumentFormBase;

public class SuspendEmployeeDocumentAction extends EmployeeActivitiesAction {

    @Override
    protected void createDocument(
            KualiDocumentFormBase kualiDocumentFormBase)
            throws WorkflowException {
        super.createDocument(kualiDocumentFormBase);
    	EmployeeActivitiesForm empActForm = (EmployeeActivitiesForm) kualiDocumentFormBase;
    	empActForm.setShowEditDisplayProperty(true);
    }

    @Override
    public void setDefaults(EmployeeActivitiesForm employeeActivitiesForm){
        super.setDefaults(employeeActivitiesForm);
        Job job=employeeActivitiesForm.getJob();
        // StringUtils.equals is null-safe, so a null action reason takes the else branch.
        if (StringUtils.equals(job.getActionReason(), "CON") ) {
            employeeActivitiesForm.getJob().getEarningsDistribution().getEarnCode().setEarnCode("LVE");
            employeeActivitiesForm.getJob().getEarningsDistribution().setDistPct(new BigDecimal(100));
            employeeActivitiesForm.getJob().getEarningsDistribution().setEarnsDistType("P");
        } else {
            // Only the type changes here; the earn code and percent from the base defaults stay.
            employeeActivitiesForm.getJob().getEarningsDistribution().setEarnsDistType("N");
        }
        job.setEmplStatus("S");
    }


}
