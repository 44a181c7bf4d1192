/*
 * Represents one funding line of an earning: the account, project, object code, sub-account and
 * sub-object it charges, with a percent or an amount and a residual flag. The percent and amount
 * setters fix the scale, while the HRE, assignment and PeopleSoft percents are stored as given and
 * start at 0.00. The order number is set only by the two-argument constructor for the Amount
 * funding type or by setOrder. AccountingLinesBuilder creates lines this way, fills blank slots
 * with them and renumbers them when the funding type changes.
 */
package edu.iu.hrms.hredoc.job.funding;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;
import edu.iu.hrms.hredoc.job.Job;

import java.math.BigDecimal;

public class AccountingLine extends HreBusinessObject {
    private static final long serialVersionUID = 9152947925019093239L;

    public static final String EMPTY_STRING = "";
    /**
     * An order value of 1; neither constructor applies it.
     */
    public static final Integer DEFAULT_ORDER = new Integer(1);
    public static final int PERCENT_SCALE = 2;
    public static final int AMOUNT_SCALE = 3;
    
    public static final BigDecimal DEFAULT_BIG_DECIMAL = new BigDecimal(0);
    /**
     * Zero at percent scale, 0.00; BigDecimal is immutable, so the three per-source percent fields
     * can share this one default.
     */
    public static final BigDecimal DEFAULT_NUMERIC = new BigDecimal(0).setScale(PERCENT_SCALE, BigDecimal.ROUND_HALF_UP);

    /**
     * new BigDecimal(0.01) carries the binary approximation of 0.01; rounding half-up to two
     * places turns it back into exactly 0.01.
     */
    protected static BigDecimal MIN_PERCENT = new BigDecimal(0.01).setScale(2, BigDecimal.ROUND_HALF_UP);;
    protected static BigDecimal MAX_PERCENT = new BigDecimal(100.0).setScale(2, BigDecimal.ROUND_HALF_UP);;
    /**
     * The double 0.001 is likewise rounded half-up at three places to exactly 0.001.
     */
    protected static BigDecimal MIN_AMOUNT_NON_RESIDUAL = new BigDecimal(0.001).setScale(3, BigDecimal.ROUND_HALF_UP);
    /**
     * DEFAULT_NUMERIC rescaled from 0.00 to 0.000, so the residual minimum is zero at amount
     * scale.
     */
    protected static BigDecimal MIN_AMOUNT_RESIDUAL = AccountingLine.DEFAULT_NUMERIC.setScale(3, BigDecimal.ROUND_HALF_UP);
    /**
     * Parsed from a string, so there is no binary error; rescaling to three places gives
     * 999999999999999.900.
     */
    protected static BigDecimal MAX_AMOUNT = new BigDecimal("999999999999999.9").setScale(3, BigDecimal.ROUND_HALF_UP);;
    
    /**
     * Each related object starts as an empty instance, so its getter returns non-null until a
     * setter stores null.
     */
    private Earning earning = new Earning();
    private Account account = new Account();
    private Project project = new Project();
    private ObjectCode objectCode = new ObjectCode();
    private SubAccount subAccount = new SubAccount();
    private SubObject subObject = new SubObject();
    
    // Reference to the job on the Timekeeping action
    private Job job;
    
    private String chart;
    
    // Additional informational sequence, maps to the job rows on 
    // the GUI timekeeping action, for friendly information
    private Integer additionalSequence;
    
    /**
     * Unlike the other percents this starts null and gets a value only through setPercent.
     */
    private BigDecimal percent;

    // HRE Percentage, used for HRE employees
    private BigDecimal hrePercent = DEFAULT_NUMERIC;

    // Assignment Percentage, used for assignment on the earnings
    private BigDecimal assignmentPercent = DEFAULT_NUMERIC;

    // PeopleSoft Percentage, used for PeopleSoft employees
    private BigDecimal peopleSoftPercent = DEFAULT_NUMERIC;

    /**
     * Starts null; setAmount keeps null as null.
     */
    private BigDecimal amount;

    private boolean residual;
    
    /**
     * Null unless set by the Amount branch of the constructor, by setOrder, or by the builders.
     */
    private Integer order;
    
    private String orgRefId;
    
    public AccountingLine() {
    }
    
    /**
     * Constructor; the order is only kept for the Amount funding type
     * 
     * @param fundingType
     * @param order
     */
    public AccountingLine(String fundingType, Integer order) {
        // fundingType must be non-null because equals is called on it; for any other type the
        // order stays null. Example: the Amount type with order 3 gives a line whose getOrder() is
        // 3.
        if(fundingType.equals(Earning.FundingType.Amount.toString())) {
            this.order = order;
        }
    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public BigDecimal getPercent() {
        return percent;
    }

    public void setPercent(BigDecimal percent) {
        // Null becomes 0.00; any other value rounds half-up to two places, so 33.335 becomes 33.34
        // and 50 becomes 50.00.
        this.percent = percent == null ? new BigDecimal(0).setScale(PERCENT_SCALE) : percent.setScale(PERCENT_SCALE, BigDecimal.ROUND_HALF_UP);
    }

    public BigDecimal getHrePercent() {
        return hrePercent;
    }

    public void setHrePercent( BigDecimal hrePercent ) {
        // Stored as given with no rescaling, unlike setPercent; the assignment and PeopleSoft
        // setters behave the same way.
        this.hrePercent = hrePercent;
    }

    public BigDecimal getAssignmentPercent() {
        return assignmentPercent;
    }

    public void setAssignmentPercent( BigDecimal assignmentPercent ) {
        this.assignmentPercent = assignmentPercent;
    }

    public BigDecimal getPeopleSoftPercent() {
        return peopleSoftPercent;
    }

    public void setPeopleSoftPercent( BigDecimal peopleSoftPercent ) {
        this.peopleSoftPercent = peopleSoftPercent;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        // Null stays null, so an unset amount stays distinct from zero; other values round half-up
        // to two places, so 12.345 becomes 12.35.
        this.amount = amount == null ? amount : amount.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    public boolean isResidual() {
        return residual;
    }

    public void setResidual(boolean residual) {
        this.residual = residual;
    }

    public Earning getEarning() {
        return earning;
    }
    
    public void setEarning(Earning earning) {
        this.earning = earning;
    }

    public String getOrgRefId() {
        return orgRefId;
    }
    
    public void setOrgRefId(String orgRefId) {
        this.orgRefId = orgRefId;
    }
    
    public Project getProject() {
        return project;
    }
    
    public void setProject(Project project) {
        this.project = project;
    }

    public SubAccount getSubAccount() {
        return subAccount;
    }

    public void setSubAccount(SubAccount subAccount) {
        this.subAccount = subAccount;
    }

    public String getChart() {
        return chart;
    }

    public void setChart(String chart) {
        this.chart = chart;
    }

    public ObjectCode getObjectCode() {
        return objectCode;
    }

    public void setObjectCode(ObjectCode objectCode) {
        this.objectCode = objectCode;
    }

    public SubObject getSubObject() {
        return subObject;
    }

    public void setSubObject(SubObject subObject) {
        this.subObject = subObject;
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
    
    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }
}
