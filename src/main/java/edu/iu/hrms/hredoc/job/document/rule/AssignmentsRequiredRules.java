/*
 * Lists the form property paths that must be filled for a job's assignments, and only when the
 * job's funding type is Timekeeping; any other funding type yields an empty set.
 */
package edu.iu.hrms.hredoc.job.document.rule;

import edu.iu.hrms.hredoc.job.funding.Assignment;
import edu.iu.hrms.hredoc.job.funding.BlankAssignment;
import edu.iu.hrms.hredoc.job.funding.Earning;
import edu.iu.hrms.hredoc.job.web.EmployeeActivitiesForm;

import java.util.HashSet;
import java.util.Set;

public class AssignmentsRequiredRules {

	private Set<String> requiredFields = new HashSet<String>();
	private EmployeeActivitiesForm employeeActivitiesForm;
	private String propertyName;
	
	public AssignmentsRequiredRules(EmployeeActivitiesForm employeeActivitiesForm, String propertyName) {
		this.employeeActivitiesForm = employeeActivitiesForm;
		this.propertyName = propertyName;
	}

	public Set<String> getRequiredFields() {
		// A fresh set per call, so repeated calls do not pile up results.
		Set<String> requiredFields = new HashSet<String>();
		if(Earning.FundingType.Timekeeping.toString().equals(employeeActivitiesForm.getJob().getFundingType())) {
			for(Assignment assignment : employeeActivitiesForm.getJob().getAssignments()) {
                // Blank assignments add nothing. For a real assignment at index 0 under prefix
                // "assignments", a time employee needs assignments[0].workArea.workAreaId, and
                // each such assignment adds the earnings rules for assignments[0].earnings.
                if(!(assignment instanceof BlankAssignment)) {
    				String propertyPrefix = propertyName + "[" + employeeActivitiesForm.getJob().getAssignments().indexOf(assignment) + "]";
    				    
    				if(employeeActivitiesForm.getJob().getTimeEmployeeInd()){
    				    requiredFields.add(propertyPrefix + ".workArea.workAreaId");
    				}
    				requiredFields.addAll(
    						new EarningRequiredRules(employeeActivitiesForm,
    								                 propertyPrefix + ".earnings", assignment.getEarnings(), 
    								                 Earning.FundingType.Timekeeping.toString()).getRequiredFields());
                }
			}
		}
		return requiredFields;
	}
}
