/*
 * Reports the contract begin and end dates under the given property path as required; pay type is
 * not among them.
 */
package edu.iu.hrms.hredoc.job.document.rule;

import edu.iu.hrms.hredoc.job.web.EmployeeActivitiesForm;

import java.util.HashSet;
import java.util.Set;

public class ContractsRequiredRules {

	private Set<String> requiredFields = new HashSet<String>();
	private String propertyName;
	
	public ContractsRequiredRules(EmployeeActivitiesForm employeeActivitiesForm, String propertyName) {
		this.propertyName = propertyName;
	}

	/**
	 * The set lives on the instance, so repeated calls return it with the same two entries.
	 */
	public Set<String> getRequiredFields() {
		    requiredFields.add(propertyName + ".contract_begin_dt");
		    requiredFields.add(propertyName + ".contract_end_dt");
		return requiredFields;
	}

}
