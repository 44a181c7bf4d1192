/*
 * Derives the required form property paths for a list of earnings and their accounting lines, with
 * the accounting line rules chosen by the funding type given at construction. getRequiredFields
 * walks the non-blank earnings; each requires its voucher code and passes every non-blank
 * accounting line to the funding-type rules under a path such as prefix[1].accountingLines[0].
 */
package edu.iu.hrms.hredoc.job.document.rule;

import edu.iu.hrms.hredoc.job.funding.AccountingLine;
import edu.iu.hrms.hredoc.job.funding.BlankAccountingLine;
import edu.iu.hrms.hredoc.job.funding.BlankEarning;
import edu.iu.hrms.hredoc.job.funding.Earning;
import edu.iu.hrms.hredoc.web.HreDocumentForm;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EarningRequiredRules {

	/**
	 * Results of getRequiredFields collect here across calls, while the two helper methods build
	 * fresh sets.
	 */
	private Set<String> requiredFields = new HashSet<String>();
	private HreDocumentForm documentForm;
	private String propertyName;
	private List<Earning> earnings;
	private String fundingType;

	public EarningRequiredRules(HreDocumentForm documentForm, 
								String propertyName,
								List<Earning> earnings, 
								String fundingType) {
		this.documentForm = documentForm;
		this.propertyName = propertyName;
		this.earnings = earnings;
		this.fundingType = fundingType;
	}

	public Set<String> getRequiredFields() {
		for (Earning earning : earnings) {
			if (!(earning instanceof BlankEarning)) {
				String beginPropName = propertyName + "[" + earnings.indexOf(earning) + "]";
				requiredFields.addAll(getRequiredFieldsForEarning(earning,beginPropName));
			}
		}
		return requiredFields;
	}

	public Set<String> getRequiredFieldsForEarning(Earning earning, String beginPropName) {
		Set<String> requiredFields = new HashSet<String>();
		requiredFields.add(beginPropName + ".voucherCode.voucherCode");
		for (AccountingLine accountingLine : earning.getAccountingLines()) {
			if (!(accountingLine instanceof BlankAccountingLine)) {
				String accountPropertyPrefix = beginPropName
						+ ".accountingLines[" + earning.getAccountingLines().indexOf(accountingLine) + "]";
				requiredFields.addAll(getAccountingLineRequiredFields(accountingLine,accountPropertyPrefix));
			}
		}

		return requiredFields;
	}

	public Set<String> getAccountingLineRequiredFields(AccountingLine accountingLine, String beginPropName) {
		Set<String> requiredFields = new HashSet<String>();
		// Percent and Timekeeping need account number and percent; Amount needs account number,
		// order and an amount unless the line is residual; any other value, including null, needs
		// only the account number. For example, a residual line under Amount yields accountNumber
		// and order but no amount.
		if(Earning.FundingType.Percent.toString().equals(fundingType)
				|| Earning.FundingType.Timekeeping.toString().equals(fundingType)
				) {
			requiredFields.add(beginPropName + ".account.accountNumber");
			requiredFields.add(beginPropName + ".percent");
		} else if (Earning.FundingType.Amount.toString().equals(fundingType)) {
			requiredFields.add(beginPropName + ".account.accountNumber");
			if(!accountingLine.isResidual()) {
				requiredFields.add(beginPropName + ".amount");
			}
			requiredFields.add(beginPropName + ".order");
		} else {
			requiredFields.add(beginPropName + ".account.accountNumber");
		}
		return requiredFields;
	}

}
