package edu.iu.hrms.hredoc.additionalpay.services;

import edu.iu.hrms.hredoc.additionalpay.AdditionalPay;

import java.sql.Date;
import java.util.List;
import java.util.Map;

/**
 * Read access to additional pay data for the lookup and the rules. Dates are java.sql.Date. By
 * contract, getEarnCodeDate and getEarnCodeDateNext return null when no period matches. The pay
 * begin and end dates are keyed on pay reason and business unit, like the summer defaults.
 * getAdditionalPay takes the full key: emplid, record, effective date, earn code and sequence.
 */
public interface AdditionalPayService {

    /**
     * Search for additional pays for the Lookup
     * 
     * @param searchCriteria
     */
    public List<AdditionalPay> searchAdditionalPays(Map<String, Object> searchCriteria);

    /**
     * Method to retrieve an additional pay from the HRMS backend
     * 
     * @param emplid
     * @param emplRecord
     * @param effectiveDate
     * @param earnCode
     * @param additionalSequence
     */
    public AdditionalPay getAdditionalPay(String emplid, Integer emplRecord, Date effectiveDate, String earnCode, Integer additionalSequence);

    /**
     * This method retrieves an additional pay from HRE using a PS_IU_HR_ADDLPAY
     * key which includes and emplid and job effective date
     * 
     * @param hre_Addlpay_Key
     */
    public AdditionalPay getAdditionalPayFromHre(String hre_Addlpay_Key);

    /**
     * This method returns an queries the next month's pay end date from
     * IU_EARNCD_MONTH_PERIOD table using the earn code and a
     * provided effective date. This is NOT a calendar or fiscal month
     * 
     * @param earnCode
     * @param effectiveDate
     * @return Date or null if none is found
     */
    public Date getEarnCodeDateNext(String earnCode, Date effectiveDate);

    /**
     * This method fetches the Begin date of the first pay corresponding to a
     * Addtional Pay Reason for the summer session for a given Business Unit
     * 
     * @param addlPayReason
     * @param businessUnit
     * @return payBeginDate
     */
    public Date getPayBeginDate(String addlPayReason, String businessUnit);

    /**
     * This method fetches the End date of the last pay corresponding to a
     * Addtional Pay Reason for the summer session for a given Business Unit
     * 
     * @param addlPayReason
     * @param businessUnit
     * @return payEndDate
     */
    public Date getPayEndDate(String addlPayReason, String businessUnit);

    /**
     * Returns a list of all effective dates for the additional pay given the
     * key informaiton
     * 
     * @param emplid
     * @param emplRecord
     * @param earnCode
     */
    public List<Date> getExistingEffectiveDates(String emplid, Integer emplRecord, String earnCode);

    /**
     * This method returns an queries the current month's pay end date from
     * IU_EARNCD_MONTH_PERIOD table using the earn code and a
     * provided effective date. This is NOT a calendar or fiscal month
     * 
     * @param earnCode
     * @param effectiveDate
     * @return Date or null if none is found
     */
    public Date getEarnCodeDate(String earnCode, Date effectiveDate);
}
