/*
 * Mass pay-rate document with type code XR that adds default contract dates, compensation rate,
 * standard hours, incr rate and percent rate to the mass document fields. These values are kept
 * only through plain accessors, and its title comes from MassEmployeeDocument, which uses
 * defaultEffectiveDate rather than the contract begin date.
 */
package edu.iu.hrms.hredoc.job.document;

import java.math.BigDecimal;
import java.sql.Date;

import org.kuali.rice.kns.service.KNSServiceLocator;

public class MassMaintainPayRateDocument extends MassEmployeeDocument {

    private static final long serialVersionUID = -6008911576515755732L;

    @Override
    public String getDocumentTypeCode() {
        return "XR";
    }

    /**
     * Set to the current date at construction, while the end date and standard hours start null.
     */
    private Date defaultContractBeginDate = KNSServiceLocator.getDateTimeService().getCurrentSqlDate();
    private Date defaultContractEndDate;
    /**
     * The three rate defaults start at zero, new BigDecimal(0.0) included, since 0.0 is exact in
     * binary.
     */
    private BigDecimal defaultCompRate = new BigDecimal(0);
    private BigDecimal defaultStandardHours;
    private BigDecimal defaultIncrRate = new BigDecimal(0.0);
    private BigDecimal defaultPercentRate = new BigDecimal(0.0);

    public Date getDefaultContractBeginDate() {
        return defaultContractBeginDate;
    }

    public void setDefaultContractBeginDate(Date defaultContractBeginDate) {
        this.defaultContractBeginDate = defaultContractBeginDate;
    }

    public Date getDefaultContractEndDate() {
        return defaultContractEndDate;
    }

    public void setDefaultContractEndDate(Date defaultContractEndDate) {
        this.defaultContractEndDate = defaultContractEndDate;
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

    public BigDecimal getDefaultIncrRate() {
        return defaultIncrRate;
    }

    public void setDefaultIncrRate(BigDecimal defaultIncrRate) {
        this.defaultIncrRate = defaultIncrRate;
    }

    public BigDecimal getDefaultPercentRate() {
        return defaultPercentRate;
    }

    public void setDefaultPercentRate(BigDecimal defaultPercentRate) {
        this.defaultPercentRate = defaultPercentRate;
    }
}
