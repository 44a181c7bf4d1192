/*
 * Carries one sub-account as a bean: an owning Account object plus plain string fields, all set
 * and read through accessors without checks. Only the account field has a non-null default; the
 * strings start null.
 */
package edu.iu.hrms.hredoc.job.funding;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;

/**
 * A sub-account of an account. Its account starts as an empty object, not null.
 */
public class SubAccount extends HreBusinessObject {
    private static final long serialVersionUID = -3746411118674243756L;

    /**
     * Because of the empty default, callers can read getAccount() fields before any setter runs,
     * but setAccount(null) removes that guarantee.
     */
    private Account account = new Account();
    /**
     * This chart string is stored separately from the chart of the nested account, and no code
     * here keeps the two in step when either one changes.
     */
    private String chart;
    private String subAccountNumber;
    private String subAccountName;
    private String subAccountType;
    private String sourceAccount;

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public String getChart() {
        return chart;
    }

    public void setChart(String chart) {
        this.chart = chart;
    }

    public String getSubAccountNumber() {
        return subAccountNumber;
    }

    public void setSubAccountNumber(String subAccountNumber) {
        this.subAccountNumber = subAccountNumber;
    }

    public String getSubAccountName() {
        return subAccountName;
    }

    public void setSubAccountName(String subAccountName) {
        this.subAccountName = subAccountName;
    }

    public String getSubAccountType() {
        return subAccountType;
    }

    public void setSubAccountType(String subAccountType) {
        this.subAccountType = subAccountType;
    }

    public String getSourceAccount() {
        return sourceAccount;
    }

    public void setSourceAccount(String sourceAccount) {
        this.sourceAccount = sourceAccount;
    }
}
