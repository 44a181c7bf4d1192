/*
 * Holds one employee contract record as a bean whose dates and codes are set and read through
 * plain accessors, with java.sql.Date used for every date field. The constants carry SQL fragments
 * that read the pay calendar and the pay-type labels that contract_pay_type may be compared
 * against. Only getFreq_id_monthlyDescription derives anything: it turns the stored monthly
 * frequency code into display text through a shared constant table.
 */
package edu.iu.hrms.hredoc.job;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;
import edu.iu.hrms.hredoc.util.HredocConstants;

import java.sql.Date;

import org.apache.log4j.Logger;

/**
 * This is the business object for a PeopleSoft contract.
 **/
public class Contract extends HreBusinessObject {
    
    
    private static final long serialVersionUID = -8764109010241497509L;
    private static final Logger LOG = Logger.getLogger(Contract.class);
    /**
     * Shared FROM and WHERE tail for the three calendar queries: it keeps only regular (not
     * off-cycle) pay periods for one company and paygroup, so callers bind company, then paygroup,
     * then the date bound that each query appends.
     */
    private static final String MID_GET_DEFAULT_CONTRACT_DT_SQL = "from " + "sysadm." + "ps_pay_calendar where company = ? and paygroup = ? and pay_off_cycle_cal = 'N'";
    /**
     * Earliest pay period start strictly after the bound date, so a bound that equals a period
     * start skips to the following period.
     */
    private static final String GET_DEFAULT_CONTRACT_BEGIN_DT_SQL = "select min(pay_begin_dt) pay_begin_dt " + MID_GET_DEFAULT_CONTRACT_DT_SQL + " and pay_begin_dt > ?";
    /**
     * Latest pay period end strictly before the bound date, giving the last full period that
     * closes ahead of that date.
     */
    private static final String GET_DEFAULT_AS0_SEM1_CONTRACT_END_DT = "select max(pay_end_dt) pay_end_dt " + MID_GET_DEFAULT_CONTRACT_DT_SQL + " and pay_end_dt < ?";
    /**
     * Earliest pay period end among periods that begin strictly after the bound date.
     */
    private static final String GET_DEFAULT_AS0_SEM2_CONTRACT_END_DT = "select min(pay_end_dt) pay_end_dt " + MID_GET_DEFAULT_CONTRACT_DT_SQL + " and pay_begin_dt > ? order by pay_begin_dt";
    
    /**
     * Labels that a contract_pay_type value can be compared against.
     */
    public static final String TWELVE_MONTH_CONTRACT_PAY_TYPE = "12 Month";
    public static final String TEN_MONTH_CONTRACT_PAY_TYPE = "10 Month";
    public static final String SEMESTER_ONE_CONTRACT_PAY_TYPE = "Sem 1";
    public static final String SEMESTER_TWO_CONTRACT_PAY_TYPE = "Sem 2";
    
    
    private String document_id;
    private String emplid;
    private String empl_rcd;
    private Date effdt;
    private String freq_id_monthly;
    private String contract_pay_type;
    private String payment_term;
    /**
     * Contract dates here are java.sql.Date, while ContractKey keeps its effective date as
     * java.util.Date.
     */
    private Date contract_begin_dt;
    private Date contract_end_dt;
    private Date payment_begin_dt;
    private Date payment_end_dt;
    private String contract_pay_typeDescr;
    private String contract_pay_typeDescrshort;
    private String cnt_renewal_indic;
    private Date contract_term_dt;
    
    
    
    public void setEffdt(Date effdt) {
        this.effdt = effdt;
    }

    public void setFreq_id_monthly(String freq_id_monthly) {
        this.freq_id_monthly = freq_id_monthly;
    }

    public void setContract_pay_type(String contract_pay_type) {
        this.contract_pay_type = contract_pay_type;
    }

    public void setPayment_term(String payment_term) {
        this.payment_term = payment_term;
    }

    public void setContract_begin_dt(Date contract_begin_dt) {
        this.contract_begin_dt = contract_begin_dt;
    }

    public void setContract_end_dt(Date contract_end_dt) {
        this.contract_end_dt = contract_end_dt;
    }

    public void setPayment_begin_dt(Date payment_begin_dt) {
        this.payment_begin_dt = payment_begin_dt;
    }

    public void setPayment_end_dt(Date payment_end_dt) {
        this.payment_end_dt = payment_end_dt;
    }

    public Date getEffdt() {
        return effdt;
    }

    public String getFreq_id_monthly() {
        return freq_id_monthly;
    }

    public String getContract_pay_type() {
        return contract_pay_type;
    }

    public String getPayment_term() {
        return payment_term;
    }

    public Date getContract_begin_dt() {
        return contract_begin_dt;
    }

    public Date getContract_end_dt() {
        return contract_end_dt;
    }

    public Date getPayment_begin_dt() {
        return payment_begin_dt;
    }

    public Date getPayment_end_dt() {
        return payment_end_dt;
    }

    public String getContract_pay_typeDescr() {
        return contract_pay_typeDescr;
    }

    public void setContract_pay_typeDescr(String contract_pay_typeDescr) {
        this.contract_pay_typeDescr = contract_pay_typeDescr;
    }

    public String getContract_pay_typeDescrshort() {
        return contract_pay_typeDescrshort;
    }

    public void setContract_pay_typeDescrshort(String contract_pay_typeDescrshort) {
        this.contract_pay_typeDescrshort = contract_pay_typeDescrshort;
    }

    public String getCnt_renewal_indic() {
        return cnt_renewal_indic;
    }

    public void setCnt_renewal_indic(String cnt_renewal_indic) {
        this.cnt_renewal_indic = cnt_renewal_indic;
    }

    public Date getContract_term_dt() {
        return contract_term_dt;
    }

    public void setContract_term_dt(Date contract_term_dt) {
        this.contract_term_dt = contract_term_dt;
    }

    /**
     * Looks up the current freq_id_monthly on every call, so the text follows any later
     * setFreq_id_monthly with nothing cached; the description comes from the
     * HredocConstants.Contract table rather than from a field.
     */
    public String getFreq_id_monthlyDescription() {
        return HredocConstants.Contract.CONTRACT_MONTHLY_FREQUENCY.get(getFreq_id_monthly());
    }
}
