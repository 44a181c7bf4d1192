/*
 * Holds the salary plan codes that the fiscal organization service gives for one position type,
 * loaded at construction to fill the salary plan dropdown.
 */
package edu.iu.hrms.hredoc.workflow.attribute;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.workflow.service.FiscalOrganizationService;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class HRMSReviewSalaryPlans extends ArrayList<String> {
	private static final Logger LOG = Logger.getLogger(HRMSReviewSalaryPlans.class);
	private static List cache;
	public static final String ANY_SAL_PLAN_CODE = "Any";

	/**
	 * Unlike the position type list, service failures are not caught and reach the caller; the
	 * position type goes to the service as given, including null.
	 */
	public HRMSReviewSalaryPlans(String positionType) {
		List<String> salaryPlans = null;

		FiscalOrganizationService fiscalOrgService = HredocServiceLocator.getFiscalOrgService();
		salaryPlans = fiscalOrgService.getSalPlans(positionType);

		addAll(salaryPlans);
	}
}
