/*
 * Builds the set of form property paths that must show as read-only for a list of earnings, and on
 * the form bean it clears the accounting-line amount, order and percent values that the funding
 * type does not use. getReadOnlyFields walks each earning, and each earning walks its accounting
 * lines. The funding-type paths are written straight into the shared instance set, while the other
 * paths are returned up the chain and merged, so only getReadOnlyFields yields the full set.
 */
package edu.iu.hrms.hredoc.job.document.rule;

import edu.iu.hrms.hredoc.job.funding.AccountingLine;
import edu.iu.hrms.hredoc.job.funding.Earning;
import edu.iu.hrms.hredoc.web.HreDocumentForm;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;

public class EarningsReadOnlyRules {
	private static final Logger LOG = Logger.getLogger(EarningsReadOnlyRules.class);	
	/**
	 * Shared accumulator, filled both by getReadOnlyFields and by addToReadOnlyAndRemoveFromBean
	 * and never cleared, so repeated calls on one instance keep adding to the same set.
	 */
	private Set<String> readOnlyFields = new HashSet<String>();
	private HreDocumentForm documentForm;
	private String propertyName;
	private List<Earning> earnings;
	private String fundingType;

	public EarningsReadOnlyRules(HreDocumentForm documentForm, String propertyName, List<Earning> earnings, String fundingType) {
		this.documentForm = documentForm;
		this.propertyName = propertyName;
		this.earnings = earnings;
		this.fundingType = fundingType;
	}

	public Set<String> getReadOnlyFields() {
		for (Earning earning : earnings) {
			// The index comes from indexOf, so an earning equal to an earlier one reuses that
			// earlier index in its path.
			String beginPropName = propertyName + "[" + earnings.indexOf(earning) + "]";
			readOnlyFields.addAll(getReadOnlyFieldsForEarning(earning, beginPropName));
		}

		return readOnlyFields;
	}

	public Set<String> getReadOnlyFieldsForEarning(Earning earning, String beginPropName) {
		// This local set shadows the field, so the funding-type paths added through
		// addToReadOnlyAndRemoveFromBean are not in what this method returns.
		Set<String> readOnlyFields = new HashSet<String>();

		readOnlyFields.add(beginPropName + ".earnCode.earnCode");
		readOnlyFields.add(beginPropName + ".objectCode.objectCode");
		if (earning.getEarnCode() != null && !earning.getEarnCode().getAllowCsfTracker()) {
		    readOnlyFields.add(beginPropName + ".csfTracker");
		}


		// accounting lines
		for (AccountingLine accountingLine : earning.getAccountingLines()) {
			String accountPropertyPrefix = beginPropName + ".accountingLines[" + earning.getAccountingLines().indexOf(accountingLine) + "]";
			readOnlyFields.addAll(getAccountingLineReadOnlyFields(accountingLine, accountPropertyPrefix));
		}

		return readOnlyFields;
	}

	public Set<String> getAccountingLineReadOnlyFields(AccountingLine accountingLine, String beginPropName) {
		Set<String> readOnlyFields = new HashSet<String>();

		// Comparing constant-first sends a null fundingType to the last branch. Percent and
		// Timekeeping lock amount and order, Amount locks percent, and anything else locks both
		// percent and amount.
		if (Earning.FundingType.Percent.toString().equals(fundingType) || Earning.FundingType.Timekeeping.toString().equals(fundingType)) {
			addToReadOnlyAndRemoveFromBean(beginPropName + ".amount");
			addToReadOnlyAndRemoveFromBean(beginPropName + ".order");
		} else if (Earning.FundingType.Amount.toString().equals(fundingType)) {
			addToReadOnlyAndRemoveFromBean(beginPropName + ".percent");
		} else {//no funding method selected yet
			addToReadOnlyAndRemoveFromBean(beginPropName + ".percent");
			addToReadOnlyAndRemoveFromBean(beginPropName + ".amount");		
		}
		readOnlyFields.add(beginPropName 	 + ".account.chart");
		readOnlyFields.add(beginPropName 	 + ".account.org");

		return readOnlyFields;
	}

	private void addToReadOnlyAndRemoveFromBean(String propName) {
		try {
			// The path is recorded before the property is cleared, so it stays read-only even when
			// setProperty throws and only a warning is logged.
			readOnlyFields.add(propName);
			PropertyUtils.setProperty(documentForm, propName, null);
		} catch (Exception e) {
			LOG.warn(e);
		}		
	}
}
