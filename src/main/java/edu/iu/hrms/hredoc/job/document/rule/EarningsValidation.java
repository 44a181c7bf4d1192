/*
 * Static checks for earnings and their accounting lines on a job, recording each problem in the
 * global message map under a property path such as
 * prefix[earningIndex].accountingLines[lineIndex].field. validateEarnings hands each non-blank
 * earning to validateEarning. That method checks the earning's codes, runs validateAccountingLine
 * on each line and then applies the checks for the funding type: the percent total, or the
 * residual, count and order rules. Along the way the checks also change the data: they replace
 * object codes and accounts with looked-up ones, upper-case codes and re-sort lines.
 */
package edu.iu.hrms.hredoc.job.document.rule;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.Job;
import edu.iu.hrms.hredoc.job.document.MassEmployeeDocument;
import edu.iu.hrms.hredoc.job.funding.Account;
import edu.iu.hrms.hredoc.job.funding.AccountingLine;
import edu.iu.hrms.hredoc.job.funding.BlankAccountingLine;
import edu.iu.hrms.hredoc.job.funding.BlankEarning;
import edu.iu.hrms.hredoc.job.funding.Earning;
import edu.iu.hrms.hredoc.job.funding.ObjectCode;
import edu.iu.hrms.hredoc.job.funding.Project;
import edu.iu.hrms.hredoc.job.funding.SubAccount;
import edu.iu.hrms.hredoc.job.funding.SubObject;
import edu.iu.hrms.hredoc.job.web.EmployeeActivitiesForm;
import edu.iu.hrms.hredoc.util.HreContext;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.kns.util.GlobalVariables;

public class EarningsValidation {
    /**
     * Blank earnings are skipped, and every other earning reports under
     * errorPropNamePrefix[index].
     */
    public static void validateEarnings(Job job, List<Earning> earnings, String errorPropNamePrefix) {
        for (Earning earning : earnings) {
            if (!(earning instanceof BlankEarning)) {
                validateEarning(job, earnings, earning, errorPropNamePrefix);
            }
        }
    }
    
    /**
     * Returns false and records an error only when no new earn code was chosen; for an assignment
     * request the key carries the assignment index, as in newEarnCode[2].
     */
    public static boolean validateAddNewEarning(EmployeeActivitiesForm form){
        if (StringUtils.isEmpty(form.getNewEarnCode())) {
            String propertyName = "newEarnCode";
            if (form.isRequestForAssignment()) {
                propertyName += "[" + form.getAssociatedAssignmentIndex() + "]";
            }
            GlobalVariables.getMessageMap().putError(propertyName, "error.newearncode.required", new String[] {});
            return false;
        }
        return true;
    }


    public static void validateEarning(Job job, List<Earning> earnings, Earning earning, String errorPropNamePrefix) {
        // indexOf returns the first equal element, so the index in the error keys is that of the
        // first earning equal to this one.
        int index = earnings.indexOf(earning);
        String beginErrorPropName = errorPropNamePrefix + "[" + index + "]";

        // Requires the earning to have an earn code object; the code is checked as of the job's
        // effective date.
        if (HredocServiceLocator.getEarnCodeService().getEarnCode(earning.getEarnCode().getEarnCode(), job.getEffectiveDate()) == null) {
            GlobalVariables.getMessageMap().putError(beginErrorPropName + ".earnCode.earnCode", "error.earncode.invalid", new String[] { earning.getEarnCode().getEarnCode() });
        } 
        
        //if a voucher code is given, check that it exists
            if (StringUtils.isNotBlank(earning.getVoucherCode().getVoucherCode()) && HredocServiceLocator.getJobDataAccessService().getVoucherCode(earning.getVoucherCode().getVoucherCode(), job.getEffectiveDate(), job.getPosition().getDepartment().getDepartmentId()) == null) {
                GlobalVariables.getMessageMap().putError(beginErrorPropName + ".voucherCode.voucherCode", "error.vouchercode.invalid", new String[] { earning.getVoucherCode().getVoucherCode() });
            } 

            // The expected object code is derived from position, employee class, earn code and
            // effective date rather than from what was entered.
            ObjectCode objectCode = HredocServiceLocator.getObjectCodeService().getObjectCode(job.getPosition(), job.getEmplClass(), earning.getEarnCode(), job.getEffectiveDate());
            if (StringUtils.isBlank(earning.getObjectCode().getObjectCode())) {
                GlobalVariables.getMessageMap().putError(beginErrorPropName + ".objectCode.objectCode", "error.objectcode.invalid", new String[] {""});
            } else if (objectCode == null ) {
                GlobalVariables.getMessageMap().putError(beginErrorPropName + ".objectCode.objectCode", "error.objectcode.invalid", new String[] {earning.getObjectCode().getObjectCode()});
            }

            
            // Whenever a derived code exists and differs from the entered one, it replaces it,
            // even after a blank-entry error, so the earning ends up holding the derived code
            // while that error still stands.
            if (objectCode!=null && !StringUtils.equals(earning.getObjectCode().getObjectCode(), objectCode.getObjectCode())) {
                earning.setObjectCode(objectCode);
            }       
        

        if (job.isAmountFunding()) {
            // The list is sorted in place by order, with lines lacking an order moved ahead. This
            // runs before the line loop so that the indexes in the accounting-line error keys and
            // the later sequence check refer to the sorted positions.
            Collections.sort(earning.getAccountingLines(), new Comparator<AccountingLine>() {
                public int compare(AccountingLine al1, AccountingLine al2) {
                    if (al1.getOrder() == null) {
                        return -1;
                    }
                    if (al2.getOrder() == null) {
                        return 1;
                    }

                    return al1.getOrder().compareTo(al2.getOrder());
                }

            });
        }

        // Running percent total over non-blank lines. It is only built for percentage and
        // timekeeping funding, and null percents add nothing.
        BigDecimal percent = new BigDecimal(0);
        for (AccountingLine accountingLine : earning.getAccountingLines()) {
            if (!(accountingLine instanceof BlankAccountingLine)) {
                validateAccountingLine(job, earning, accountingLine, errorPropNamePrefix, index);

                if (job.isPercentageFunding() || job.isTkFunding()) {
                    if (accountingLine.getPercent() != null) {
                        percent = percent.add(accountingLine.getPercent());
                    }
                }
            } 
        }
        
        if (job.isAmountFunding()) {
            validateResidualAccount(earning.getAccountingLines(), beginErrorPropName);
            validateAmountFoundingAccountLineNumber(earning.getAccountingLines(), beginErrorPropName);
            validateOrder(earning.getAccountingLines(), beginErrorPropName);      
        }

        // The total is compared as a double: lines of 60 and 40 give 100 and pass, while 60 and 30
        // give 90 and raise the error.
        if (percent.doubleValue() != 100 && (job.isPercentageFunding() || job.isTkFunding())) {
            GlobalVariables.getMessageMap().putError(beginErrorPropName + ".allAccountingLines.percent", "error.earning.percent.invalid", new String[] {});
        }

        // Tested on the raw list, so a list holding only blank lines counts as non-empty.
        if (earning.getAccountingLines().isEmpty()) {
            GlobalVariables.getMessageMap().putError(beginErrorPropName + ".allAccountingLines.empty", "error.earning.accountinglines.empty", new String[] {});
        } 
    }
 

    
    /**
     * Amount funding needs exactly one residual line. A second residual stops the walk with the
     * "multiple" message, and finishing with none records the "empty" error; blank lines are
     * walked too.
     */
    public static void validateResidualAccount(List<AccountingLine> accountingLines, String errorPrefix) {
        boolean containsResidualAccount = false;
        for (AccountingLine accountingLine : accountingLines) {
            if (containsResidualAccount && accountingLine.isResidual()) {
                GlobalVariables.getMessageMap().put(errorPrefix + ".allAccountingLines.residual", "error.earning.accountinglines.residual.multiple");  
                return;
            }
            containsResidualAccount = accountingLine.isResidual() || containsResidualAccount;
        }
        if (!containsResidualAccount) {
            GlobalVariables.getMessageMap().putError(errorPrefix + ".allAccountingLines.residual", "error.earning.accountinglines.residual.empty", new String[] {});                
        }
    }
    
    /**
     * Counts every line, blank ones included, and requires at least two.
     */
    public static void validateAmountFoundingAccountLineNumber(List<AccountingLine> accountingLines, String errorPrefix) { 
        if (accountingLines.size() < 2) {
            GlobalVariables.getMessageMap().putError(errorPrefix + ".allAccountingLines.amountCount", "error.earning.accountinglines.amount.count", new String[] {});
        }        
    }
    
    /**
     * Non-blank lines must carry the orders 1, 2, 3 and so on in list order. The counter advances
     * for each non-blank line, so sorted orders 1, 2, 4 flag the third line with expected value 3.
     */
    public static void validateOrder(List<AccountingLine> accountingLines, String errorPrefix) {
        Integer expectedSequence = 1;
        for (AccountingLine accountingLine : accountingLines) {
            if (!(accountingLine instanceof BlankAccountingLine)) {
                int accountingLineIndex = accountingLines.indexOf(accountingLine);
                String errorPropName = errorPrefix + ".accountingLines[" + accountingLineIndex + "].order";
                // A line that already has an error on its order key, such as the empty-order error
                // from validateAccountingLine, is skipped; this also keeps a null order from
                // reaching intValue.
                if (!GlobalVariables.getMessageMap().containsKey(errorPropName)) {
                    if (accountingLine.getOrder().intValue() != expectedSequence.intValue()) {
                        GlobalVariables.getMessageMap().putError(errorPropName, "error.earning.accountinglines.order.outofsequence", new String[] {expectedSequence.toString()});
                    }
                }
                expectedSequence++;
            }
        }
    }
    
    public static void validateAccountingLine(Job job, Earning earning, AccountingLine accountingLine, String errorPropNamePrefix, int earningIndex) {
        int accountingLineIndex = earning.getAccountingLines().indexOf(accountingLine);
        // Same key shape as the one validateOrder builds, so errors on order from both methods
        // land on one key.
        String beginErrorPropName = errorPropNamePrefix + "[" + earningIndex + "].accountingLines[" + accountingLineIndex + "]";

        if (StringUtils.isBlank(accountingLine.getAccount().getAccountNumber())) {
            GlobalVariables.getMessageMap().putError(beginErrorPropName + ".account.accountNumber", "error.accountnumber.invalid", new String[] { "" });
        } else {
            // check if the account number exists
            Account account = HredocServiceLocator.getAccountService().getAccount(accountingLine.getAccount().getAccountNumber());
            if (account == null) {
                GlobalVariables.getMessageMap().putError(beginErrorPropName + ".account.accountNumber", "error.accountnumber.invalid", new String[] { accountingLine.getAccount().getAccountNumber() });
            } else {
                boolean isExpired = false;
                try {
                    // Any failure in the expiry lookup is swallowed, and the account is then
                    // treated as not expired.
                    isExpired = HredocServiceLocator.getAccountService().isAccountExpired(account.getChart(), account.getAccountNumber(), job.getEffectiveDate());
                } catch (Exception e) {
                }
                if (isExpired) {
                    account.setExpired(true);
                    // Mass employee documents only get the expired flag set; other documents also
                    // get an error.
                    if (!(HreContext.getDocument() instanceof MassEmployeeDocument)) {
                        GlobalVariables.getMessageMap().putError(beginErrorPropName + ".account.accountNumber", "error.accountnumber.expired", new String[] { accountingLine.getAccount().getAccountNumber() });
                    }
                } else {
                    account.setExpired(false);
                }
                // The line's account is replaced by the looked-up one, which carries the expired
                // flag.
                accountingLine.setAccount(account);

                // check if the subaccount exists
                if (accountingLine.getSubAccount() != null && StringUtils.isNotEmpty(accountingLine.getSubAccount().getSubAccountNumber())) {
                    // Sub-account and sub-object are only checked when the account resolved. They
                    // are looked up against that account with the entered case and then
                    // upper-cased whether or not the lookup succeeded.
                    SubAccount subAccount = HredocServiceLocator.getSubAccountService().getSubAccount(account, accountingLine.getSubAccount().getSubAccountNumber());
                    if (subAccount == null) {
                        GlobalVariables.getMessageMap().putError(beginErrorPropName + ".subAccount.subAccountNumber", "error.subaccountnumber.invalid", new String[] { accountingLine.getSubAccount().getSubAccountNumber(), account.getAccountNumber() });
                    }
                    accountingLine.getSubAccount().setSubAccountNumber(StringUtils.upperCase(accountingLine.getSubAccount().getSubAccountNumber()));
                }

                // check if the subobject exists
                if (accountingLine.getSubObject() != null && StringUtils.isNotEmpty(accountingLine.getSubObject().getSubObjectCode())) {
                    SubObject subObject = HredocServiceLocator.getSubObjectService().getSubObject(account, accountingLine.getSubObject().getSubObjectCode());
                    if (subObject == null) {
                        GlobalVariables.getMessageMap().putError(beginErrorPropName + ".subObject.subObjectCode", "error.subobject.invalid", new String[] { accountingLine.getSubObject().getSubObjectCode(), account.getAccountNumber() });
                    }
                    accountingLine.getSubObject().setSubObjectCode(StringUtils.upperCase((accountingLine.getSubObject().getSubObjectCode())));
                }
            }
        }

        // The project is checked whatever the account result was, then upper-cased.
        if (accountingLine.getProject() != null && StringUtils.isNotEmpty(accountingLine.getProject().getProjectCode())) {
            Project project = HredocServiceLocator.getProjectService().getProject(accountingLine.getProject().getProjectCode());
            if (project == null) {
                GlobalVariables.getMessageMap().putError(beginErrorPropName + ".project.projectCode", "error.project.invalid", new String[] { accountingLine.getProject().getProjectCode() });
            }
            accountingLine.getProject().setProjectCode(StringUtils.upperCase(accountingLine.getProject().getProjectCode()));
        }

        // Check if account number is unique
        validateAcctNumberUnique(earning, accountingLine, beginErrorPropName + ".account.accountNumber");

        // Percent is required only for percentage funding; timekeeping lines may leave it null and
        // then add nothing to the total.
        if (job.isPercentageFunding()) {
            if (accountingLine.getPercent() == null) {
                GlobalVariables.getMessageMap().putError(beginErrorPropName + ".percent", "error.earning.accountinglines.percent.empty", new String[] {});
            }
        } 
        
        if (job.isAmountFunding()) {
            // A null or zero amount is allowed only on the residual line.
            if ((accountingLine.getAmount() == null || accountingLine.getAmount().compareTo(new BigDecimal(0)) == 0) ) {
                if (!accountingLine.isResidual()) {
                    GlobalVariables.getMessageMap().putError(beginErrorPropName + ".amount", "error.earning.accountinglines.amount.empty", new String[] {});
                }
            }

            if (accountingLine.getOrder() == null) {
                GlobalVariables.getMessageMap().putError(beginErrorPropName + ".order", "error.earning.accountinglines.order.empty", new String[] {});
            }
        }
        
        accountingLine.setOrgRefId(StringUtils.upperCase(accountingLine.getOrgRefId()));
    }

    /**
     * Flags acctLine when another line in the same earning has the same account number, compared
     * null-safely so two empty numbers also match. The pair is not a duplicate if both have
     * sub-accounts that differ, or both have sub-objects that differ; where either side lacks the
     * object, that part is not compared. Each matching line adds one error, and since every line
     * is checked, both members of a pair get flagged.
     */
    public static void validateAcctNumberUnique(Earning earning, AccountingLine acctLine, String propName) {
        for (AccountingLine otherLine : earning.getAccountingLines()) {
            if (otherLine.equals(acctLine) == false && StringUtils.equals(otherLine.getAccount().getAccountNumber(), acctLine.getAccount().getAccountNumber())) {
                // same account number
                if (otherLine.getSubAccount() != null && acctLine.getSubAccount() != null) {
                    // check subaccount
                    if (!StringUtils.equals(otherLine.getSubAccount().getSubAccountNumber(), acctLine.getSubAccount().getSubAccountNumber())) {
                        // different subaccount, not a duplicate
                        continue;
                    }
                }
                if (otherLine.getSubObject() != null && acctLine.getSubObject() != null) {
                    // check subobject
                    if (!StringUtils.equals(otherLine.getSubObject().getSubObjectCode(), acctLine.getSubObject().getSubObjectCode())) {
                        // different subobject, not a duplicate
                        continue;
                    }
                }

                // duplicate account
                GlobalVariables.getMessageMap().putError(propName, "error.accountnumber.duplicate.samesub", new String[] { acctLine.getAccount().getAccountNumber(), earning.getEarnCode().getEarnCode() });
            }
        }
    }
}
