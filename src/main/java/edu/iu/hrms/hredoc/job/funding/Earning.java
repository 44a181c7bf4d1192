package edu.iu.hrms.hredoc.job.funding;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

/**
 * One earning of a job or additional pay: earn code, object code, voucher code and the accounting
 * lines that fund it. The accounting lines start as an empty list (an AccountingLine makes a new
 * Earning itself, so none may be made here). Equality is identity: callers build error paths with
 * indexOf.
 */
public class Earning extends HreBusinessObject {
    private static final long serialVersionUID = -4517062938165318227L;

    /**
     * How a job's earnings are funded; the names are the values of Job.fundingType.
     */
    public enum FundingType {
        Account, Amount, Percent, Timekeeping
    }

    private EarnCode earnCode = new EarnCode();
    private ObjectCode objectCode = new ObjectCode();
    private VoucherCode voucherCode = new VoucherCode();
    private List<AccountingLine> accountingLines = new ArrayList<AccountingLine>();
    private boolean csfTracker;
    private Date effectiveDate;

    public void addAccountingLine(AccountingLine accountingLine) {
        accountingLines.add(accountingLine);
    }

    public EarnCode getEarnCode() {
        return earnCode;
    }

    public void setEarnCode(EarnCode earnCode) {
        this.earnCode = earnCode;
    }

    public ObjectCode getObjectCode() {
        return objectCode;
    }

    public void setObjectCode(ObjectCode objectCode) {
        this.objectCode = objectCode;
    }

    public VoucherCode getVoucherCode() {
        return voucherCode;
    }

    public void setVoucherCode(VoucherCode voucherCode) {
        this.voucherCode = voucherCode;
    }

    public List<AccountingLine> getAccountingLines() {
        return accountingLines;
    }

    public void setAccountingLines(List<AccountingLine> accountingLines) {
        this.accountingLines = accountingLines;
    }

    public boolean isCsfTracker() {
        return csfTracker;
    }

    public void setCsfTracker(boolean csfTracker) {
        this.csfTracker = csfTracker;
    }

    public Date getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(Date effectiveDate) {
        this.effectiveDate = effectiveDate;
    }
}
