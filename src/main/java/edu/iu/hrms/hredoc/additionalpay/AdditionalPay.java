/*
 * Holds one additional-pay entry for a job: its dates, amounts, pay-period flags, frequency, tax
 * periods, reason, earn code and funding earnings. The constructor fills the amounts, the
 * earnings-end, begin and end dates, the flags and the text defaults through the setters. Job,
 * position, effective date, sequence and reason stay null until set. Each BigDecimal setter rounds
 * HALF_UP to its own scale, so a stored amount carries that scale from then on. isLocked asks the
 * document lock service for either a position lock or a job lock, stores what it finds through
 * setDocumentLock and reports whether one exists.
 */
package edu.iu.hrms.hredoc.additionalpay;

import edu.iu.hrms.hredoc.document.lock.DocumentLock;
import edu.iu.hrms.hredoc.document.lock.DocumentLockService;
import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.Job;
import edu.iu.hrms.hredoc.job.funding.EarnCode;
import edu.iu.hrms.hredoc.job.funding.Earning;
import edu.iu.hrms.hredoc.position.Position;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

public class AdditionalPay extends HreBusinessObject {
    
	private static final long serialVersionUID = 2761796909138904230L;

	/**
	 * Public starting sequence for callers; the constructor does not assign additionalSequence,
	 * which stays null until set.
	 */
	public static final Integer DEFAULT_ADDSEQ = new Integer(1);
    /**
     * Value the constructor stores as taxPeriods.
     */
    private static final Integer DEFAULT_TAX_PERIODS = new Integer(1);
    /**
     * Value the constructor stores as additionalPayFrequency.
     */
    private static final String DEFAULT_ADDL_PAY_FREQUENCY = "P";
    private static final String MONTHLY_ADDL_PAY_FREQUENCY = "M";
    
    /**
     * Decimal places the setters round to. These are not final, so reassigning one changes the
     * rounding of later setter calls. The MIN/MAX constants below keep the scale that was in force
     * when the class was initialized.
     */
    public static int TOTAL_AMOUNT_SCALE = 2;
    public static int HOURLY_RATE_SCALE = 6;
    public static int HOURS_SCALE = 2;
    public static int PAY_PER_PERIOD_SCALE = 2;
    
    /**
     * Zero at scale 2. The constructor passes it to all four amount setters, which rescale it, so
     * hourlyRate starts as 0.000000 and the others start as 0.00.
     */
    private static final BigDecimal DEFAULT_NUMERIC = new BigDecimal(0).setScale(2,BigDecimal.ROUND_HALF_UP);
    
    /**
     * Range 0.00 to 99999999.00, built from double literals and then rounded to
     * TOTAL_AMOUNT_SCALE.
     */
    public static final BigDecimal MIN_TOTAL_AMOUNT = new BigDecimal(0.00).setScale(TOTAL_AMOUNT_SCALE,BigDecimal.ROUND_HALF_UP);
    public static final BigDecimal MAX_TOTAL_AMOUNT = new BigDecimal(99999999.00).setScale(TOTAL_AMOUNT_SCALE,BigDecimal.ROUND_HALF_UP);
    
    /**
     * The double 0.000001 is not exact in binary, but rounding HALF_UP to six places makes the
     * bound exactly 0.000001.
     */
    public static final BigDecimal MIN_HOURLY_RATE = new BigDecimal(0.000001).setScale(HOURLY_RATE_SCALE,BigDecimal.ROUND_HALF_UP);
    public static final BigDecimal MAX_HOURLY_RATE = new BigDecimal(9.999999999999E11).setScale(HOURLY_RATE_SCALE,BigDecimal.ROUND_HALF_UP);
    
    public static final BigDecimal MIN_HOURS = new BigDecimal(0.00).setScale(HOURS_SCALE,BigDecimal.ROUND_HALF_UP);
    /**
     * Hours range 0.00 to 40.00 at HOURS_SCALE.
     */
    public static final BigDecimal MAX_HOURS = new BigDecimal(40.00).setScale(HOURS_SCALE,BigDecimal.ROUND_HALF_UP);
	
    private Date effectiveDate;
    /**
     * Starts null. isLocked and the document's routing and title code dereference it, so it must
     * be set before they run.
     */
    private Job job;
    /**
     * Starts null. The document's routing and title read this position's type, department and
     * location, so it must be set first.
     */
    private Position position;
    /**
     * Starts as an empty EarnCode, so getEarnCode is non-null until setEarnCode replaces it.
     */
    private EarnCode earnCode = new EarnCode();
    private Integer additionalSequence;
    private String additionalPayReason;
    private String additionalPayReasonDescr;
    private String legacyDocNm;
    private Date earningsEndDt;
    private BigDecimal totalAmount;
    private BigDecimal payPerPeriod;
    private BigDecimal hourlyRate;
    private BigDecimal hours;
    private boolean okToPay;
    /**
     * The constructor marks only pay period one as applicable; the other four start false.
     */
    private boolean applicableToPayPeriodOne;
    private boolean applicableToPayPeriodTwo;
    private boolean applicableToPayPeriodThree;
    private boolean applicableToPayPeriodFour;
    private boolean applicableToPayPeriodFive;
    private Integer taxPeriods;
    private String additionalPayFrequency;
    private Date beginDate;
    private Date endDate;
    private String comments;
    /**
     * Starts empty. The document's routing data reads the voucher code of its first element.
     */
    private List<Earning> earnings = new ArrayList<Earning>();
    

	
	public AdditionalPay() {
		super();
		// Each date default is a separate java.sql.Date of the current instant. As a result,
		// earningsEndDt, beginDate and endDate are distinct objects holding about the construction
		// time.
		this.setEarningsEndDt(new Date(System.currentTimeMillis()));
        // Going through the setters rather than the fields applies each amount's scale rounding to
        // the defaults.
        this.setTotalAmount(DEFAULT_NUMERIC);
        this.setPayPerPeriod(DEFAULT_NUMERIC);
        this.setHourlyRate( DEFAULT_NUMERIC);
        this.setHours(DEFAULT_NUMERIC);
        this.setTaxPeriods(DEFAULT_TAX_PERIODS);
        this.setAdditionalPayFrequency(DEFAULT_ADDL_PAY_FREQUENCY);
        this.setBeginDate(new Date(System.currentTimeMillis()));
        this.setEndDate(new Date(System.currentTimeMillis()));
        this.setComments("");
        this.setOkToPay(true);
        this.setApplicableToPayPeriodOne(true);
        this.setApplicableToPayPeriodTwo(false);
        this.setApplicableToPayPeriodThree(false);
        this.setApplicableToPayPeriodFour(false);
        this.setApplicableToPayPeriodFive(false);

        this.setLegacyDocNm(" ");
    }
        
    public String getLegacyDocNm() {
        return legacyDocNm;
    }
    public void setLegacyDocNm(String legacyDocNm) {
        this.legacyDocNm = legacyDocNm;
    }
    
    /**
     * @param earningsEndDt The earningsEndDt to set.
     */
    public void setEarningsEndDt(Date earningsEndDt) {
        this.earningsEndDt = earningsEndDt;
    }
    /**
     * @return Returns the earningsEndDt.
     */
    public Date getEarningsEndDt() {
        return earningsEndDt;
    }
    
    /**
     * @param totalAmount The totalAmount to set.
     */
    public void setTotalAmount(BigDecimal totalAmount) {
        // Rounds HALF_UP to two places, e.g. 12.345 is stored as 12.35. A null argument throws
        // NullPointerException because setScale is called on it.
        this.totalAmount = totalAmount.setScale(TOTAL_AMOUNT_SCALE,BigDecimal.ROUND_HALF_UP);
    }
    /**
     * @return Returns the totalAmount.
     */
    public BigDecimal getTotalAmount() {
        return totalAmount;
    }
    /**
     * @param payPerPeriod The payPerPeriod to set.
     */
    public void setPayPerPeriod(BigDecimal payPerPeriod) {
        // Rebinds the parameter to the rounded copy before storing it, e.g. 7.005 becomes 7.01.
        payPerPeriod = payPerPeriod.setScale(AdditionalPay.PAY_PER_PERIOD_SCALE,BigDecimal.ROUND_HALF_UP);
        
        this.payPerPeriod = payPerPeriod;
    }
    /**
     * @return Returns the payPerPeriod.
     */
    public BigDecimal getPayPerPeriod() {
        return payPerPeriod;
    }
    /**
     * @param hourlyRate The hourlyRate to set.
     */
    public void setHourlyRate(BigDecimal hourlyRate) {
        // Rounds HALF_UP to six places, e.g. 15.1234567 becomes 15.123457.
        this.hourlyRate = hourlyRate.setScale(HOURLY_RATE_SCALE,BigDecimal.ROUND_HALF_UP);
    }
    /**
     * @return Returns the hourlyRate.
     */
    public BigDecimal getHourlyRate() {
        return hourlyRate;
    }
    /**
     * @param hours The hours to set.
     */
    public void setHours(BigDecimal hours) {
        // Rounds HALF_UP to two places, e.g. 7.125 becomes 7.13.
        this.hours = hours.setScale(HOURS_SCALE,BigDecimal.ROUND_HALF_UP);
    }
    /**
     * @return Returns the hours.
     */
    public BigDecimal getHours() {
        return hours;
    }
    /**
     * @param okToPay The okToPay to set.
     */
    public void setOkToPay(boolean okToPay) {
        this.okToPay = okToPay;
    }
    /**
     * @return Returns the okToPay.
     */
    public boolean isOkToPay() {
        return okToPay;
    }
    /**
     * @param applicableToPayPeriodOne The applicableToPayPeriodOne to set.
     */
    public void setApplicableToPayPeriodOne(boolean applicableToPayPeriodOne) {
        this.applicableToPayPeriodOne = applicableToPayPeriodOne;
    }
    /**
     * @return Returns the applicableToPayPeriodOne.
     */
    public boolean isApplicableToPayPeriodOne() {
        return applicableToPayPeriodOne;
    }
    /**
     * @param applicableToPayPeriodTwo The applicableToPayPeriodTwo to set.
     */
    public void setApplicableToPayPeriodTwo(boolean applicableToPayPeriodTwo) {
        this.applicableToPayPeriodTwo = applicableToPayPeriodTwo;
    }
    /**
     * @return Returns the applicableToPayPeriodTwo.
     */
    public boolean isApplicableToPayPeriodTwo() {
        return applicableToPayPeriodTwo;
    }
    /**
     * @param applicableToPayPeriodThree The applicableToPayPeriodThree to set.
     */
    public void setApplicableToPayPeriodThree(boolean applicableToPayPeriodThree) {
        this.applicableToPayPeriodThree = applicableToPayPeriodThree;
    }
    /**
     * @return Returns the applicableToPayPeriodThree.
     */
    public boolean isApplicableToPayPeriodThree() {
        return applicableToPayPeriodThree;
    }
    /**
     * @param applicableToPayPeriodFour The applicableToPayPeriodFour to set.
     */
    public void setApplicableToPayPeriodFour(boolean applicableToPayPeriodFour) {
        this.applicableToPayPeriodFour = applicableToPayPeriodFour;
    }
    /**
     * @return Returns the applicableToPayPeriodFour.
     */
    public boolean isApplicableToPayPeriodFour() {
        return applicableToPayPeriodFour;
    }
    /**
     * @param applicableToPayPeriodFive The applicableToPayPeriodFive to set.
     */
    public void setApplicableToPayPeriodFive(boolean applicableToPayPeriodFive) {
        this.applicableToPayPeriodFive = applicableToPayPeriodFive;
    }
    /**
     * @return Returns the applicableToPayPeriodFive.
     */
    public boolean isApplicableToPayPeriodFive() {
        return applicableToPayPeriodFive;
    }
    /**
     * @param taxPeriods The taxPeriods to set.
     */
    public void setTaxPeriods(Integer taxPeriods) {
        this.taxPeriods = taxPeriods;
    }
    /**
     * @return Returns the taxPeriods.
     */
    public Integer getTaxPeriods() {
        return taxPeriods;
    }
    /**
     * @param additionalPayFrequency The additionalPayFrequency to set.
     */
    public void setAdditionalPayFrequency(String additionalPayFrequency) {
        this.additionalPayFrequency = additionalPayFrequency;
    }
    /**
     * @return Returns the additionalPayFrequency.
     */
    public String getAdditionalPayFrequency() {
        return additionalPayFrequency;
    }
    /**
     * @param beginDate The beginDate to set.
     */
    public void setBeginDate(Date beginDate) {
        this.beginDate = beginDate;
    }
    /**
     * @return Returns the beginDate.
     */
    public Date getBeginDate() {
        return beginDate;
    }
    /**
     * @param endDate The endDate to set.
     */
    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }
    /**
     * @return Returns the endDate.
     */
    public Date getEndDate() {
        return endDate;
    }
    /**
     * @param comments The comments to set.
     */
    public void setComments(String comments) {
        this.comments = comments;
    }
    /**
     * @return Returns the comments.
     */
    public String getComments() {
        return comments;
    }
    
    public String getAdditionalPayReason() {
        return additionalPayReason;
    }
    public void setAdditionalPayReason(String additionalPayReason) {
        this.additionalPayReason = additionalPayReason;
    }

    public Date getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(Date effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public EarnCode getEarnCode() {
        return earnCode;
    }

    public void setEarnCode(EarnCode earnCode) {
        this.earnCode = earnCode;
    }

    public Job getJob() {
        return job;
    }

    public void setJob(Job job) {
        this.job = job;
    }

    public Integer getAdditionalSequence() {
        return additionalSequence;
    }

    public void setAdditionalSequence(Integer additionalSequence) {
        this.additionalSequence = additionalSequence;
    }

    public String getAdditionalPayReasonDescr() {
        return additionalPayReasonDescr;
    }

    public void setAdditionalPayReasonDescr(String additionalPayReasonDescr) {
        this.additionalPayReasonDescr = additionalPayReasonDescr;
    }

    public List<Earning> getEarnings() {
        return earnings;
    }

    public void setEarnings(List<Earning> earnings) {
        this.earnings = earnings;
    }
    
    /**
     * @return Returns the position.
     */
    public Position getPosition() {
        return this.position;
    }
    
    /**
     * @param position The position to set.
     */
    public void setPosition(Position position) {
        this.position = position;
    }
    
    /**
     * Needs a non-null job and job position, plus a non-null employee on the non-appointed path.
     * Either branch overwrites the stored lock with whatever the search returned, null included. A
     * later getDocumentLock therefore reflects only the latest check.
     */
    @Override
    public boolean isLocked(){
    	DocumentLockService dls = HredocServiceLocator.getDocumentLockService();
      DocumentLock lock = null;
        //if appointed, get the position lock, otherwise check for a job lock
        if (HredocServiceLocator.getPositionDataAccessService().isAppointedPosition(getJob().getPosition())){
            lock = dls.searchPositionLock(getJob().getPosition().getPositionNumber());
        } else {
            lock = dls.searchJobLock(getJob().getEmployee().getEmplid(), getJob().getEmplRecord());
        }
        // The return value is read back from the stored lock, so it and getDocumentLock always
        // agree after this call.
        setDocumentLock(lock);
        return getDocumentLock()!=null;
    }

    
    
}
