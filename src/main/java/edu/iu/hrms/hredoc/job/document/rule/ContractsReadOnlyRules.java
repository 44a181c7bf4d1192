/*
 * Marks three contract fields under the given property path as read-only: pay type, begin date and
 * end date.
 */
package edu.iu.hrms.hredoc.job.document.rule;

import edu.iu.hrms.hredoc.job.web.EmployeeActivitiesForm;

import java.util.HashSet;
import java.util.Set;

public class ContractsReadOnlyRules {

	private Set<String> readOnlyFields = new HashSet<String>();
	private EmployeeActivitiesForm employeeActivitiesForm;
	private String propertyName;
	
	public ContractsReadOnlyRules(EmployeeActivitiesForm employeeActivitiesForm, String propertyName) {
		this.employeeActivitiesForm = employeeActivitiesForm;
		this.propertyName = propertyName;
	}

	/**
	 * Adds to the instance set, so repeated calls return that same set holding the same three
	 * paths.
	 */
	public Set<String> getReadOnlyFields() {
		readOnlyFields.add(propertyName + ".contract_pay_type");
		readOnlyFields.add(propertyName + ".contract_begin_dt");
		readOnlyFields.add(propertyName + ".contract_end_dt");
		return readOnlyFields;
	}
}
