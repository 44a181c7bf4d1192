/*
 * Builds department id strings of the form chart-org and collects the distinct department ids
 * funded by a list of earnings. getDepartmentIdsFromFunding walks every accounting line of every
 * earning and skips blank lines. It turns each account into an id through
 * convertAccountToDepartmentIdString and leaves out one given id.
 */
package edu.iu.hrms.hredoc.workflow.attribute;

import edu.iu.hrms.hredoc.job.funding.Account;
import edu.iu.hrms.hredoc.job.funding.AccountingLine;
import edu.iu.hrms.hredoc.job.funding.BlankAccountingLine;
import edu.iu.hrms.hredoc.job.funding.Earning;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class WorkflowDataToStringConverter {

	/**
	 * 
	 * @param chart the chart
	 * @param org the org
	 * @return <chart>-<org>
	 */
	public static String convertDepartment(String chart, String org){
		// A null part comes out as the text "null", so the result is never null. For example, "BL"
		// and "ABC" give "BL-ABC".
		return chart + "-" + org;
	}
	
	public static String convertAccountToDepartmentIdString(Account account){
		return convertDepartment(account.getChart(), account.getOrg());
	}
	
	public static Set<String> getDepartmentIdsFromFunding(List<Earning> earnings, String exclusionDeptId) {
		Set<String> deptIds = new HashSet<String>();
		for (Earning earning : earnings) {
			for (AccountingLine accountingLine : earning.getAccountingLines()) {
				// Blank lines are skipped before getAccount is called on them.
				if (accountingLine instanceof BlankAccountingLine) {
					continue;
				}
				Account account = accountingLine.getAccount();
				String deptId = WorkflowDataToStringConverter.convertAccountToDepartmentIdString(account);
				// StringUtils.equals handles nulls, and deptId is never null, so a null
				// exclusionDeptId excludes nothing.
				if (!StringUtils.equals(exclusionDeptId, deptId)) {
					// The HashSet drops duplicate ids and keeps no order.
					deptIds.add(deptId);
				}
			}
		}
		return deptIds;
	}
}
