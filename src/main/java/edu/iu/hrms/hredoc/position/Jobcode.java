package edu.iu.hrms.hredoc.position;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;

import java.math.BigDecimal;
import java.sql.Date;

/**
 * Jobcode data attached to a Position. Position.setReferences fills setid from the position's
 * business unit and effectiveDate from the position's effective date.
 */
public class Jobcode extends HreBusinessObject {
	
	private static final long serialVersionUID = -4268610139879261473L;
	
	private String setid;
	private Date effectiveDate;
	private String effectiveStatus;
	private String jobcode;
	private String jobcodeDescription;
	private String shortDescription;
	/**
	 * Starts at zero so Position.calculateFTE can call doubleValue() on it before any hours are
	 * loaded. Passing null to the setter removes that guarantee.
	 */
	private BigDecimal standardHours = BigDecimal.valueOf(0);
	private String egGroup;
	private String regularOrTemporary;
	private String regularOrTemporaryLongname;
	private String regularOrTemporaryLongnameDescription;
	private String setidSalary;
	private String flsaStatus;
	private String flsaStatusDescription;
	/**
	 * Unlike standardHours, this value is not rounded and keeps whatever scale it is given.
	 */
	private BigDecimal defaultStandardHours;
	private String defaultStandardHoursFrequency;
	private String company;
	
	/**
	 * The related objects start as empty instances rather than null, so callers such as Position's
	 * position-type checks can chain getSalaryPlan() without a null check. The setters below
	 * accept null and undo that.
	 */
	private SalaryPlan salaryPlan = new SalaryPlan();
	private SalaryGrade salaryGrade = new SalaryGrade();
	private Union union = new Union();
	private StandardHoursFrequency standardHoursFrequency = new StandardHoursFrequency();
	private JobFamily jobFamily = new JobFamily();
	private ConsensusCode consensusCode = new ConsensusCode();	

	/**
	 * @return the setid
	 */
	public String getSetid() {
		return setid;
	}
	/**
	 * @param setid the setid to set
	 */
	public void setSetid(String setid) {
		this.setid = setid;
	}
	/**
	 * @return the effectiveDate
	 */
	public Date getEffectiveDate() {
		return effectiveDate;
	}
	/**
	 * @param effectiveDate the effectiveDate to set
	 */
	public void setEffectiveDate(Date effectiveDate) {
		this.effectiveDate = effectiveDate;
	}
	/**
	 * @return the effectiveStatus
	 */
	public String getEffectiveStatus() {
		return effectiveStatus;
	}
	/**
	 * @param effectiveStatus the effectiveStatus to set
	 */
	public void setEffectiveStatus(String effectiveStatus) {
		this.effectiveStatus = effectiveStatus;
	}
	/**
	 * @return the jobcode
	 */
	public String getJobcode() {
		return jobcode;
	}
	/**
	 * @param jobcode the jobcode to set
	 */
	public void setJobcode(String jobcode) {
		this.jobcode = jobcode;
	}
	/**
	 * @return the jobcodeDescription
	 */
	public String getJobcodeDescription() {
		return jobcodeDescription;
	}
	/**
	 * @param description the jobcodeDescription to set
	 */
	public void setJobcodeDescription(String description) {
		this.jobcodeDescription = description;
	}
	/**
	 * @return the shortDescription
	 */
	public String getShortDescription() {
		return shortDescription;
	}
	/**
	 * @param shortDescription the shortDescription to set
	 */
	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}
	/**
	 * @return the standardHours
	 */
	public BigDecimal getStandardHours() {
		return standardHours;
	}
	/**
	 * @param standardHours the standardHours to set
	 */
	public void setStandardHours(BigDecimal standardHours) {
        // Rounds to two decimal places half up, so 37.125 becomes 37.13 and 37.124 becomes 37.12.
        // Null is stored as is, without rounding. The field default of zero does not go through
        // this setter and keeps scale 0.
        this.standardHours = standardHours == null ? standardHours : standardHours.setScale(2 , BigDecimal.ROUND_HALF_UP);
	}
	/**
	 * @return the egGroup
	 */
	public String getEgGroup() {
		return egGroup;
	}
	/**
	 * @param egGroup the egGroup to set
	 */
	public void setEgGroup(String egGroup) {
		this.egGroup = egGroup;
	}
	/**
	 * @return the regularOrTemporary
	 */
	public String getRegularOrTemporary() {
		return regularOrTemporary;
	}
	/**
	 * @param regularOrTemporary the regularOrTemporary to set
	 */
	public void setRegularOrTemporary(String regularOrTemporary) {
		this.regularOrTemporary = regularOrTemporary;
	}
	/**
	 * @return the setidSalary
	 */
	public String getSetidSalary() {
		return setidSalary;
	}
	/**
	 * @param setidSalary the setidSalary to set
	 */
	public void setSetidSalary(String setidSalary) {
		this.setidSalary = setidSalary;
	}
	/**
	 * @return the flsaStatus
	 */
	public String getFlsaStatus() {
		return flsaStatus;
	}
	/**
	 * @param flsaStatus the flsaStatus to set
	 */
	public void setFlsaStatus(String flsaStatus) {
		this.flsaStatus = flsaStatus;
	}
	/**
	 * @return the defaultStandardHours
	 */
	public BigDecimal getDefaultStandardHours() {
		return defaultStandardHours;
	}
	/**
	 * @param defaultStandardHours the defaultStandardHours to set
	 */
	public void setDefaultStandardHours(BigDecimal defaultStandardHours) {
		this.defaultStandardHours = defaultStandardHours;
	}
	/**
	 * @return the defaultStandardHoursFrequency
	 */
	public String getDefaultStandardHoursFrequency() {
		return defaultStandardHoursFrequency;
	}
	/**
	 * @param defaultStandardHoursFrequency the defaultStandardHoursFrequency to set
	 */
	public void setDefaultStandardHoursFrequency(
			String defaultStandardHoursFrequency) {
		this.defaultStandardHoursFrequency = defaultStandardHoursFrequency;
	}
	/**
	 * @return the salaryPlan
	 */
	public SalaryPlan getSalaryPlan() {
		return salaryPlan;
	}
	/**
	 * @param salaryPlan the salaryPlan to set
	 */
	public void setSalaryPlan(SalaryPlan salaryPlan) {
		this.salaryPlan = salaryPlan;
	}
	/**
	 * @return the salaryGrade
	 */
	public SalaryGrade getSalaryGrade() {
		return salaryGrade;
	}
	/**
	 * @param salaryGrade the salaryGrade to set
	 */
	public void setSalaryGrade(SalaryGrade salaryGrade) {
		this.salaryGrade = salaryGrade;
	}
	/**
	 * @return the union
	 */
	public Union getUnion() {
		return union;
	}
	/**
	 * @param union the union to set
	 */
	public void setUnion(Union union) {
		this.union = union;
	}
	/**
	 * @return the standardHoursFrequency
	 */
	public StandardHoursFrequency getStandardHoursFrequency() {
		return standardHoursFrequency;
	}
	/**
	 * @param standardHoursFrequency the standardHoursFrequency to set
	 */
	public void setStandardHoursFrequency(
			StandardHoursFrequency standardHoursFrequency) {
		this.standardHoursFrequency = standardHoursFrequency;
	}
	/**
	 * @return the jobFamily
	 */
	public JobFamily getJobFamily() {
		return jobFamily;
	}
	/**
	 * @param jobFamily the jobFamily to set
	 */
	public void setJobFamily(JobFamily jobFamily) {
		this.jobFamily = jobFamily;
	}
	/**
	 * @return the consensusCode
	 */
	public ConsensusCode getConsensusCode() {
		return consensusCode;
	}
	/**
	 * @param consensusCode the consensusCode to set
	 */
	public void setConsensusCode(ConsensusCode consensusCode) {
		this.consensusCode = consensusCode;
	}
	/**
	 * @return the flsaStatusDescription
	 */
	public String getFlsaStatusDescription() {
		return flsaStatusDescription;
	}
	/**
	 * @param flsaStatusDescription the flsaStatusDescription to set
	 */
	public void setFlsaStatusDescription(String flsaStatusDescription) {
		this.flsaStatusDescription = flsaStatusDescription;
	}
	/**
	 * @return the regularOrTemporaryLongname
	 */
	public String getRegularOrTemporaryLongname() {
		return regularOrTemporaryLongname;
	}
	/**
	 * @param regularOrTemporaryLongname the regularOrTemporaryLongname to set
	 */
	public void setRegularOrTemporaryLongname(String regularOrTemporaryLongname) {
		this.regularOrTemporaryLongname = regularOrTemporaryLongname;
	}
	/**
	 * @return the regularOrTemporaryLongnameDescription
	 */
	public String getRegularOrTemporaryLongnameDescription() {
		return regularOrTemporaryLongnameDescription;
	}
	/**
	 * @param regularOrTemporaryLongnameDescription the regularOrTemporaryLongnameDescription to set
	 */
	public void setRegularOrTemporaryLongnameDescription(
			String regularOrTemporaryLongnameDescription) {
		this.regularOrTemporaryLongnameDescription = regularOrTemporaryLongnameDescription;
	}
	public String getRegularOrTemporaryDescription() {
        // Looks up the long name of this jobcode's regular-or-temporary code in the "REG_TEMP"
        // translation set as of effectiveDate, so the result depends on that date being set first.
        // Position.setReferences copies the position's effective date here. Every call goes to the
        // controller and nothing is cached.
        return HredocServiceLocator.getController().getXLATLongNm(
            "REG_TEMP", getRegularOrTemporary(), effectiveDate);
	}
	/**
	 * @return the company
	 */
	public String getCompany() {
		return company;
	}
	/**
	 * @param company the company to set
	 */
	public void setCompany(String company) {
		this.company = company;
	}
	
}
