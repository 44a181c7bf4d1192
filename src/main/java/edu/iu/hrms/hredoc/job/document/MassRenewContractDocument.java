/*
 * Mass renewal document with type code XC that holds default contract dates, compensation rate,
 * standard hours, pay type and contract year, along with adjusted standard hours.
 * MassEmployeeDocument.getDocumentTitle checks for this class and titles it by
 * defaultContractBeginDate instead of the default effective date. Only setDefaultContractYear does
 * more than store its argument.
 */
package edu.iu.hrms.hredoc.job.document;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.Calendar;

import org.kuali.rice.kns.service.KNSServiceLocator;

/**
 * This class represents mass renew contract transaction.
 */
public class MassRenewContractDocument extends MassEmployeeDocument {

    private static final long serialVersionUID = -7475772024585601761L;
    /**
     * Both contract dates start as the construction date, so a new document begins with the same
     * begin and end date until one is set.
     */
    private Date defaultContractEndDate = KNSServiceLocator.getDateTimeService().getCurrentSqlDate();
    private Date defaultContractBeginDate = KNSServiceLocator.getDateTimeService().getCurrentSqlDate();
    /**
     * Numeric defaults start at zero rather than null, unlike the standard hours in
     * MassMaintainPayRateDocument.
     */
    private BigDecimal defaultCompRate = new BigDecimal(0);
    private BigDecimal defaultStandardHours = new BigDecimal(0);
    private String defaultContractPayType;
    /**
     * Current calendar year in the JVM's default time zone, read at construction.
     */
    private Integer defaultContractYear = Calendar.getInstance().get(Calendar.YEAR);
    private BigDecimal adjustedStandardHours = new BigDecimal(0);
    private String documentTypeCnt;

    public Date getDefaultContractEndDate() {
        return defaultContractEndDate;
    }

    public void setDefaultContractEndDate(Date defaultContractEndDate) {
        this.defaultContractEndDate = defaultContractEndDate;
    }

    public Date getDefaultContractBeginDate() {
        return defaultContractBeginDate;
    }

    public void setDefaultContractBeginDate(Date defaultContractBeginDate) {
        this.defaultContractBeginDate = defaultContractBeginDate;
    }

    public BigDecimal getDefaultCompRate() {
        return defaultCompRate;
    }

    public void setDefaultCompRate(BigDecimal defaultCompRate) {
        this.defaultCompRate = defaultCompRate;
    }

    public BigDecimal getDefaultStandardHours() {
        return defaultStandardHours;
    }

    public void setDefaultStandardHours(BigDecimal defaultStandardHours) {
        this.defaultStandardHours = defaultStandardHours;
    }

    @Override
    public String getDocumentTypeCode() {
        return "XC";
    }

    public String getDefaultContractPayType() {
        return defaultContractPayType;
    }

    public void setDefaultContractPayType(String defaultContractPayType) {
        this.defaultContractPayType = defaultContractPayType;
    }

    public Integer getDefaultContractYear() {
        return defaultContractYear;
    }

    public void setDefaultContractYear(Integer defaultContractYear) {
        // A null argument resets the year to the current one at the time of the call, so the field
        // is never null once constructed.
        if (defaultContractYear == null) {
            this.defaultContractYear = Calendar.getInstance().get(Calendar.YEAR);
        }
        else {
            this.defaultContractYear = defaultContractYear;
        }
    }

    public BigDecimal getAdjustedStandardHours() {
        return adjustedStandardHours;
    }

    public void setAdjustedStandardHours(BigDecimal adjustedStandardHours) {
        this.adjustedStandardHours = adjustedStandardHours;
    }

    public String getDocumentTypeCnt() {
        return documentTypeCnt;
    }

    public void setDocumentTypeCnt(String documentTypeCnt) {
        this.documentTypeCnt = documentTypeCnt;
    }

}
