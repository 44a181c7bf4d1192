/*
 * Collects read-only form property paths for a job's assignments and their earnings. When the job
 * is not marked as a time employee, each assignment's work area and task ids are locked and also
 * set to null on the form. Earnings rules are always applied with the Timekeeping funding type.
 */
package edu.iu.hrms.hredoc.job.document.rule;

import edu.iu.hrms.hredoc.job.funding.Assignment;
import edu.iu.hrms.hredoc.job.funding.Earning;
import edu.iu.hrms.hredoc.job.web.EmployeeActivitiesForm;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;

public class AssignmentsReadOnlyRules {

	private static final Logger LOG = Logger.getLogger(AssignmentsReadOnlyRules.class);

	/**
	 * Accumulates across calls, since getReadOnlyFields adds to it without clearing.
	 */
	private Set<String> readOnlyFields = new HashSet<String>();
	private EmployeeActivitiesForm employeeActivitiesForm;
	private String propertyName;
	
	public AssignmentsReadOnlyRules(EmployeeActivitiesForm employeeActivitiesForm, String propertyName) {
		this.employeeActivitiesForm = employeeActivitiesForm;
		this.propertyName = propertyName;
	}

	public Set<String> getReadOnlyFields() {
		for(Assignment assignment : employeeActivitiesForm.getJob().getAssignments()) {
		    String propertyPrefix = propertyName + "[" + employeeActivitiesForm.getJob().getAssignments().indexOf(assignment) + "]";
		    if(!employeeActivitiesForm.getJob().getTimeEmployeeInd()){
		        addToReadOnlyAndRemoveFromBean(propertyPrefix + ".workArea.workAreaId");
		        addToReadOnlyAndRemoveFromBean(propertyPrefix + ".task.taskId");
		    }
			readOnlyFields.addAll(new EarningsReadOnlyRules(employeeActivitiesForm, propertyPrefix + ".earnings",assignment.getEarnings(), Earning.FundingType.Timekeeping.toString()).getReadOnlyFields());
		}
		return readOnlyFields;
	}
	
	private void addToReadOnlyAndRemoveFromBean(String propertyName) {
		// The path is added before the property is cleared, so a failed setProperty is only logged
		// and the field still counts as read-only.
		try {
			readOnlyFields.add(propertyName);
			PropertyUtils.setProperty(getEmployeeActivitiesForm(), propertyName, null);
		} catch (Exception e) {
			LOG.warn(e);
		}
	}
	
	public EmployeeActivitiesForm getEmployeeActivitiesForm() {
		return employeeActivitiesForm;
	}
}
