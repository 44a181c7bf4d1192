/*
 * Carries one sub-object as a bean that combines an Account, an ObjectCode and a fiscal year with
 * the sub-object's own code and name. Values pass through accessors unchanged.
 */
package edu.iu.hrms.hredoc.job.funding;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;

/**
 * A sub-object of an account and object code for one fiscal year. Account and object code
 * start as empty objects, not null.
 */
public class SubObject extends HreBusinessObject {
    private static final long serialVersionUID = 1334906679455147252L;

    private Account account = new Account();
    private ObjectCode objectCode = new ObjectCode();
    /**
     * As a primitive int this defaults to 0 rather than null, so a year that was never set reads
     * back as 0 and cannot be told apart from an explicit 0.
     */
    private int fiscalYear;
    private String subObjectCode;
    private String subObjectName;

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public ObjectCode getObjectCode() {
        return objectCode;
    }

    public void setObjectCode(ObjectCode objectCode) {
        this.objectCode = objectCode;
    }

    public int getFiscalYear() {
        return fiscalYear;
    }

    public void setFiscalYear(int fiscalYear) {
        this.fiscalYear = fiscalYear;
    }

    public String getSubObjectCode() {
        return subObjectCode;
    }

    public void setSubObjectCode(String subObjectCode) {
        this.subObjectCode = subObjectCode;
    }

    public String getSubObjectName() {
        return subObjectName;
    }

    public void setSubObjectName(String subObjectName) {
        this.subObjectName = subObjectName;
    }
}
