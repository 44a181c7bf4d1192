package edu.iu.hrms.hredoc.job.funding;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;

import java.math.BigDecimal;
import java.sql.Date;

/**
 * One earning code with its flags. allowCsfTracker starts FALSE and regular starts TRUE; every
 * other Boolean flag starts null, so unboxing one before it is set throws NullPointerException.
 */
public class EarnCode extends HreBusinessObject {
    
    private static final long serialVersionUID = -1166755479140963967L;

	/**
     * The Sixname for a job earning code.<br>
     * <br>
     */
    public static final String JOB_EARNING  = "JF";
        
    /**
     * The Sixname for an additional pay earning code.<br>
     * <br>
     */
    private static final String ADDITIONAL_PAY_EARNING  = "AP";
    
    /**
     * The Sixname for a multi-contract pay earning code.<br>
     * <br>
     */
    protected static final String CONTRACT_PAY_EARNING  = "MC";

    /**
     * The Sixname for an temporary pay adjustment earning code.<br>
     * <br>
     */
    public static final String TEMP_PAY_ADJUSTMENT_ERNCD  = "TPA";

    /**
     * The only code for which shouldDictateHourlyRate returns true.
     */
    public static final String PREMIUM_ATTENDANCE_ERNCD  = "PRA";

    
    /**
     * An earning code (erncd) from the peoplesoft database 
     */
    private String earnCode;
    
    /**
     * An descr from the peoplesoft database 
     */
    private String earnCodeDescription;
    
    /**
     * An effdt from the peoplesoft database
     */
    private java.sql.Date effectiveDate;
    
    /**
     * An iu_pay_override_rt from the peoplesoft database
     */
    private BigDecimal perUnitOverrideRate;
    
    /**
     * An iu_position_edit from the peoplesoft database
     */
    private Boolean allowPosition;
    
   
    /**
     * An iu_title_edit from the peoplesoft database
     */
    private Boolean allowTitle;
    
    /**
     * An iu_assgn_trkr_edit from the peoplesoft databse
     */
    private Boolean allowCsfTracker = Boolean.FALSE;

    /**
     * An regrgular from the peoplesoft database
     */
    private Boolean regular = Boolean.TRUE;
    
    /**
     * An foradditionalpay from the peoplesoft database
     */
    private Boolean forAdditionalPay;

    /**
     * An forsummer from the peoplesoft database
     */
    private Boolean forSummer;

    /**
     * A Boolean data-target for iu_dt_in_edit db column
     * determines if the earncode requires a begining and end date.
     */
    private Boolean requiresBeginingEndDate;

    /**
     * Held apart from earnCode; nothing in this class relates the two.
     */
    private String newEarnCode;
    
    /**
     * default constructor
     */
    public EarnCode() {

    }
    
    /**
     * Sets the earn code
     * @param erncd
     */
    public void setEarnCode(String erncd) {
        this.earnCode = erncd;
    }
    
    /**
     * gets the earn code
     * @return
     */
    public String getEarnCode() {
        return this.earnCode;
    }
    
    /**
     * Sets the earn code description
     * @param descr
     */
    public void setEarnCodeDescription(String descr) {
        this.earnCodeDescription = descr;
    }

    /**
     * Returns the earn code description
     * @return
     */
    public String getEarnCodeDescription() {
        return this.earnCodeDescription;
    }

    /**
     * Determines if the earn code is a temp earn code
     * @return
     */
    public boolean isTemp() {
        // Temp means the code starts with TP, TE or CP, or is exactly T15 or TXV, and is not TPE.
        // Examples: TPA is temp, TPE is not, and T16 is not. A null code is not temp.
        if (this.earnCode != null && (this.earnCode.startsWith("TP") || this.earnCode.startsWith("TE") || this.earnCode.startsWith("CP") || "T15".equals(this.earnCode) || "TXV".equals(this.earnCode) ) && !"TPE".equals(this.earnCode)) return true;
        return false;
    }

    /**
     * Method to check if the earning code is for adjustment, 
     * in particular if its a TPA (Temp Pay Adjustment) 
     * earncode. 
     * @return
     */
    public boolean isForAdjustment() {
        // The constant is compared first, so a null earn code gives false instead of a
        // NullPointerException. A TPA code also counts as temp.
        if(EarnCode.TEMP_PAY_ADJUSTMENT_ERNCD.equals(this.getEarnCode())) {
            return true;
        }
        return false;
    }
    
    public boolean shouldDictateHourlyRate() {
        // True only for PRA; a null code gives false.
        if(EarnCode.PREMIUM_ATTENDANCE_ERNCD.equals(this.getEarnCode())) {
            return true;
        }
        return false;
    }

    public java.sql.Date getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(java.sql.Date effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public BigDecimal getPerUnitOverrideRate() {
        return perUnitOverrideRate;
    }

    public void setPerUnitOverrideRate(BigDecimal perUnitOverrideRate) {
        this.perUnitOverrideRate = perUnitOverrideRate;
    }

    public Boolean getAllowPosition() {
        return allowPosition;
    }

    public void setAllowPosition(Boolean allowPosition) {
        this.allowPosition = allowPosition;
    }

    public Boolean getAllowTitle() {
        return this.allowTitle;
    }
    
    /**
     * Returns the same Boolean as getAllowTitle, which is null until setAllowTitle is called.
     */
    public Boolean isAllowTitle() {
        return this.allowTitle;
    }

    public void setAllowTitle(Boolean allowTitle) {
        this.allowTitle = allowTitle;
    }

    public Boolean getAllowCsfTracker() {
        return this.allowCsfTracker;
    }

    public void setAllowCsfTracker(Boolean allowCsfTracker) {
        this.allowCsfTracker = allowCsfTracker;
    }

	/**
	 * @return the regular
	 */
	public Boolean getRegular() {
		return regular;
	}

	/**
	 * @param isRegular the regular to set
	 */
	public void setRegular(Boolean isRegular) {
		this.regular = isRegular;
	}

	/**
	 * @return the forAdditionalPay
	 */
	public Boolean getForAdditionalPay() {
		return forAdditionalPay;
	}

	/**
	 * @param isForAdditionalPay the forAdditionalPay to set
	 */
	public void setForAdditionalPay(Boolean isForAdditionalPay) {
		this.forAdditionalPay = isForAdditionalPay;
	}

	/**
	 * @return the forSummer
	 */
	public Boolean getForSummer() {
		return forSummer;
	}

	/**
	 * @param isForSummer the forSummer to set
	 */
	public void setForSummer(Boolean isForSummer) {
		this.forSummer = isForSummer;
	}

    /**
     * @return the requiresBeginingEndDate
     */
    public Boolean getRequiresBeginingEndDate() {
        return requiresBeginingEndDate;
    }

    /**
     * @param requiresBeginingEndDate the requiresBeginingEndDate to set
     */
    public void setRequiresBeginingEndDate( Boolean requiresBeginingEndDate ) {
        this.requiresBeginingEndDate = requiresBeginingEndDate;
    }

    /**
     * @return the new earn code
     */
    public String getNewEarnCode() {
        return newEarnCode;
    }

    /**
     * @param newEarnCode the new earn code
     */
    public void setNewEarnCode(String newEarnCode) {
        this.newEarnCode = newEarnCode;
    }

}
