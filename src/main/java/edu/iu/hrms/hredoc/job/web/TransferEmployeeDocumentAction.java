/*
 * Adjusts the general employee activity steps for the Transfer Employee activity. Each override
 * runs the inherited step first and returns its forward unchanged. After step one the job's
 * employee class is blanked. After step two the job's time-employee flag is copied from whether
 * its position is a time position.
 */
package edu.iu.hrms.hredoc.job.web;

import edu.iu.hrms.hredoc.job.Job;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Struts method implementations for the Transfer Employee
 * Activity
 *
 */
public class TransferEmployeeDocumentAction extends EmployeeActivitiesAction {

    @Override
    public ActionForward stepOne(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        ActionForward actionForward = super.stepOne(mapping, form, request, response);
        EmployeeActivitiesForm employeeActivitiesForm = (EmployeeActivitiesForm) form;
        // The empty string matches the blank first entry that EmployeeClassOptions offers.
        employeeActivitiesForm.getJob().setEmplClass("");
        
        return actionForward;
    }

    @Override
    public ActionForward stepTwo(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        ActionForward actionForward = super.stepTwo(mapping, form, request, response);
        EmployeeActivitiesForm employeeActivitiesDocumentForm = (EmployeeActivitiesForm) form;
        Job job = employeeActivitiesDocumentForm.getJob();
        // Read after the inherited step two, so it reflects the position as that step leaves it.
        job.setTimeEmployeeInd(job.getPosition().isTimePosition());
        return actionForward;
    }
}
