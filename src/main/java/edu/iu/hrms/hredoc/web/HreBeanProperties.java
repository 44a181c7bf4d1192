/*
 * Builds sets of nested bean property paths for the assignment, earning and accounting-line
 * collections, plus a fixed set for the administrative post. Each level appends its collection
 * name and "[i]." to the prefix it receives and passes the result down. Paths therefore grow like
 * "assignments[0].earnings[1].accountingLines[2].percent".
 */
package edu.iu.hrms.hredoc.web;

import edu.iu.hrms.hredoc.job.funding.AccountingLine;
import edu.iu.hrms.hredoc.job.funding.Assignment;
import edu.iu.hrms.hredoc.job.funding.Earning;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * For accessing property names of nested objects for setting read-only
 * properties.
 */
public class HreBeanProperties {

	public static Set<String> getAssignmentProperties(List<Assignment> assignments) {
		Set<String> propertySet = new HashSet<String>();
		// The index is the position in the list, not a value read from the assignment, so the
		// paths only match if the list order is the same as the form's. An empty list gives an
		// empty set.
		int index = 0;
		String prefix = "assignments";
		for (Assignment assignment : assignments) {
			propertySet.add(prefix + "[" + index + "].workArea.workAreaId");
			propertySet.add(prefix + "[" + index + "].task.taskId");
			// The prefix passed down ends with a dot, such as "assignments[0].", and
			// getEarningProperties appends "earnings" to it directly.
			propertySet.addAll(getEarningProperties(prefix + "[" + index + "]" + ".", assignment.getEarnings()));
			index++;
		}
		return propertySet;
	}

	public static Set<String> getEarningProperties(String prefix, List<Earning> earnings) {
		Set<String> propertySet = new HashSet<String>();
		int index = 0;
		// The prefix is expected to be empty or end with "."; an empty prefix yields top-level
		// paths such as "earnings[0].csfTracker".
		prefix += "earnings";
		for (Earning earning : earnings) {
			propertySet.add(prefix + "[" + index + "].earnCode.earnCode");
			propertySet.add(prefix + "[" + index + "].voucherCode.voucherCode");
			propertySet.add(prefix + "[" + index + "].csfTracker");
			propertySet.add(prefix + "[" + index + "].objectCode.objectCode");
			propertySet.addAll(getAccountingLineProperties(prefix + "[" + index + "]" + ".", earning.getAccountingLines()));
			index++;
		}
		return propertySet;
	}

	public static Set<String> getAccountingLineProperties(String prefix, List<AccountingLine> accountingLines) {
		Set<String> propertySet = new HashSet<String>();
		int index = 0;
		// The same rule holds here, so under "assignments[0].earnings[1]." the paths read
		// "assignments[0].earnings[1].accountingLines[0].percent".
		prefix += "accountingLines";
		for (AccountingLine accountingLine : accountingLines) {
			propertySet.add(prefix + "[" + index + "].account.chart");
			propertySet.add(prefix + "[" + index + "].account.org");
			propertySet.add(prefix + "[" + index + "].account.accountNumber");
			propertySet.add(prefix + "[" + index + "].orgRefId");
			propertySet.add(prefix + "[" + index + "].percent");
			propertySet.add(prefix + "[" + index + "].project.projectCode");
			propertySet.add(prefix + "[" + index + "].subAccount.subAccountNumber");
			propertySet.add(prefix + "[" + index + "].subObject.subObjectCode");
			index++;
		}
		return propertySet;
	}

	/**
	 * These paths are flat and unindexed, except "department.departmentId", which reaches one
	 * level into the department.
	 */
	public static Set<String> getAdminPostProperties() {
		Set<String> propertySet = new HashSet<String>();
		propertySet.add("administrativePost");
		propertySet.add("appointmentType");
		propertySet.add("beginDate");
		propertySet.add("endDate");
		propertySet.add("businessUnit");
		propertySet.add("department.departmentId");
		propertySet.add("administrativePostLongDescription");
		return propertySet;
	}

}
