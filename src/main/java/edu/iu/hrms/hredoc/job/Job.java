/*
 * Holds one employee job row and derives pay and benefit values from it. Many getters reach into
 * the Position graph (jobcode, salary plan, extension values), so that graph must be filled in
 * before calling them. calculateAnnualRate turns the comp rate into a yearly figure using a
 * frequency factor from the controller. calculateElig_field_3 stores that rate and compares it
 * with a subsidy maximum read from the database. setBenefitFields runs that step among others and,
 * when an initial job is present, records whether any benefit field changed. Descriptions and the
 * lock state are looked up through HredocServiceLocator on every call rather than cached.
 */
package edu.iu.hrms.hredoc.job;

import edu.iu.hrms.hredoc.exceptions.HreRuntimeException;
import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.funding.Assignment;
import edu.iu.hrms.hredoc.job.funding.Earning;
import edu.iu.hrms.hredoc.job.funding.EarningsDistribution;
import edu.iu.hrms.hredoc.person.Person;
import edu.iu.hrms.hredoc.position.Department;
import edu.iu.hrms.hredoc.position.Position;
import edu.iu.hrms.hredoc.util.HredocConstants;

import java.math.BigDecimal;
import java.math.MathContext;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateUtils;
import org.springframework.jdbc.support.rowset.SqlRowSet;

public class Job extends HreBusinessObject {

	private static final long serialVersionUID = 3308759253316391459L;

	/**
	 * Returns max_amount from the subsidy row with the latest fromdate on or before the bound
	 * date; getSubsidyMax binds the effective date.
	 */
	private static final String GET_SUBSIDY_MAX_SQL = "select a.max_amount"
			+ " from sysadm.ps_iu_hlth_sbsdy a"
			+ " where a.fromdate = (select max(b.fromdate)"
			+ " from sysadm.ps_iu_hlth_sbsdy b"
			+ " where b.fromdate <= ?)";

	/**
	 * This sql snippet can be appended to a where clause to test for valid statuses for activity at an employee level
	 */
	public static final String IS_VALID_EMPL_STATUS_FOR_EMPLOYEE_ACTIVITY_SQL = "empl_status not in ('D', 'R', 'T')";

	private Integer emplRecord;
	private Date effectiveDate;
	private Integer effectiveSequence;
	private Person employee = new Person();
	private Department department = new Department();
	private String jobIndicator;
	private String actionReason;
	private String fullOrPartTime;
	private String basGroupId;
	private String benefitSystem;
	private String eligibilityField3;
	private String eligibilityConfig6;
	private Date serviceDate;
	private String emplClass;
	private String emplClassDescription;
	private String contractPayIndicator;
	private String step;

	private String emplStatus;

	private BigDecimal annualBenefitBaseRt;
	private BigDecimal annualRate;
	private BigDecimal fte;
	/**
	 * Starts at zero rather than null, so calculateAnnualRate's null check passes for a new Job;
	 * setComprate rescales any non-null value to two decimals.
	 */
	private BigDecimal comprate = new BigDecimal(0, new MathContext(2));
	private Date expectedReturnDt;
	private String eaAction;
	private String tenureAccrFlag;
	private Double fteTenure;
	private String encumbOverride;
	private String positionOverride;
	private String eaActionDescr;
	private Boolean contractEmployee = false;
	private Boolean primaryJob = false;

	private String wsEmployeeInd;
	private String prorateCntAmt;
	/**
	 * Only written by setBenefitFields, and only when initialJob is non-null; otherwise it keeps
	 * its default of false.
	 */
	private boolean needBen_prog_partic;
	private String initialEffdt;
	private String posnChangeRecord;
	private String reportsTo;
	private String selectedJob = "Y";
	private Boolean timeEmployeeInd = false;
	private BigDecimal percentAnnualRateChange;
	private Date gradeEntryDate;
	private String includeHistory = "";
	private String fundingType;

	/**
	 * The job that setBenefitFields compares basGroupId, eligibilityField3 and benefitSystem
	 * against; when it is null that comparison is skipped.
	 */
	private Job initialJob;

	private List<Earning> earnings = new ArrayList<Earning>();
	private List<Assignment> assignments = new ArrayList<Assignment>();

	private Position position = new Position();
	private Contract contract = new Contract();
	private WorkStudy workStudy = new WorkStudy();
	private EarningsDistribution earningsDistribution = new EarningsDistribution();

	public Job() {
	}

	public String getEmplClass() {
		return this.emplClass;
	}

	public void setEmplClass(String emplClass) {
		this.emplClass = emplClass;
	}

	/**
	 * A TER action gives zero. Otherwise the result is standard hours over 40, rounded half up to
	 * two places; for example, 30 hours gives 0.75. Null standard hours give an unscaled zero.
	 */
	public BigDecimal calculateFTE() {
		BigDecimal fte = new BigDecimal(0);

		if ("TER".equals(getEaAction())) {
			fte = new BigDecimal(0).setScale(0, BigDecimal.ROUND_HALF_UP);
		} else if (getPosition().getJobcode().getStandardHours() != null) {
			BigDecimal standardHours = getPosition().getJobcode()
					.getStandardHours();
			BigDecimal hoursPerWeek = new BigDecimal(40);

			// Dividing by 40 always yields a terminating decimal, because 40 has only the prime
			// factors 2 and 5, so divide without a rounding mode cannot throw here.
			BigDecimal tempFTE = standardHours.divide(hoursPerWeek);

			// This check decides tiny values before rounding does: 0.2 hours gives 0.005, which
			// half-up rounding alone would turn into 0.01, but here it becomes 0.00.
			if (tempFTE.compareTo(new BigDecimal("0.01")) < 0) {
				fte = new BigDecimal(0).setScale(2, BigDecimal.ROUND_HALF_UP);
			} else {
				fte = tempFTE.setScale(2, BigDecimal.ROUND_HALF_UP);
			}
		}

		return fte;
	}

	/**
	 * Fewer than 40 standard hours is "P" and 40 or more is "F"; the result is null when the hours
	 * are unknown. getFullOrPartTimeDescription uses the same threshold.
	 */
	public String calculateFullPartTime() {
		if (getPosition().getJobcode().getStandardHours() != null) {
			BigDecimal stdHours = getPosition().getJobcode().getStandardHours();
			if (stdHours.compareTo(new BigDecimal(40)) < 0) {
				return "P";
			} else {
				return "F";
			}
		} else {
			return null;
		}
	}

	/**
	 * The order matters, because calculateElig_field_3 also recomputes and stores annualRate
	 * before eligibilityField3 is read. The comparison below dereferences basGroupId and
	 * eligibilityField3, so with an initial job present, a null location or a null annual rate
	 * (which leaves eligibilityField3 unset) raises a NullPointerException.
	 */
	public void setBenefitFields() {

		// The RF salary plan uses the literal "RF" as the group id; every other plan uses the
		// position's location.
		if ("RF".equals(getSal_admin_plan())) {
			setBasGroupId("RF");
		} else {
			setBasGroupId(getLocation());
		}

		setBenefitSystem("BA");
		calculateElig_field_3();

		setEligibilityConfig6(HredocServiceLocator.getJobDataAccessService()
				.calculateEligConfig6(getBusinessUnit(), getSal_admin_plan(),
						getEffectiveDate()));

		// Set to true when any of the three benefit fields differs from the initial job, and false
		// when all three match.
		if (this.initialJob != null) {
			if (this.basGroupId.equals(this.initialJob.getBasGroupId())
					&& this.eligibilityField3.equals(this.initialJob
							.getEligibilityField3())
					&& this.benefitSystem.equals(this.initialJob
							.getBenefitSystem())) {
				this.needBen_prog_partic = false;
			} else {
				needBen_prog_partic = true;
			}
		}
	}

	/**
	 * Recomputes and stores the annual rate first. When that rate is null, eligibilityField3 keeps
	 * its previous value. SUBSIDY requires all of these: a staff biweekly position type, a
	 * paygroup other than BWP, a rate below the subsidy maximum, and exactly 40 standard hours.
	 * Any other case gives an empty string.
	 */
	public void calculateElig_field_3() {
		setAnnualRate(calculateAnnualRate());

		if (this.annualRate != null) {
			// The subsidy query runs whenever a rate exists, even if the position branch below
			// never uses the result.
			Double subsidyMax = getSubsidyMax();

			if (getPosition().isStaffBiWeeklyPositionType()
					&& !"BWP".equals(getPosition().getPaygroup())) {
				// Standard hours are compared as a double equal to exactly 40.0, so a 37.5-hour
				// job gets "" even when it is under the maximum.
				if (getAnnualRate().doubleValue() < subsidyMax
						&& getPosition().getJobcode().getStandardHours()
								.doubleValue() == 40.) {
					setEligibilityField3("SUBSIDY");
				} else {
					setEligibilityField3("");
				}
			} else {
				setEligibilityField3("");
			}

			// RET overrides whatever the branch above chose, but only when annualRate is non-null.
			if ("RET".equals(this.eaAction)) {
				this.eligibilityField3 = "RET6000";
			}
		}
	}

	/**
	 * Stores and returns the percent change from originalJob's annual rate, and both rates must be
	 * non-null. When this rate is below 1 after truncation (e.g. 0.50), the result stays 0. For
	 * example, going from 50000 to 52000 gives 2000.0000 / 50000.0000 = 0.0400, which is 4.00
	 * percent.
	 */
	public BigDecimal calculatePercentAnnualRateChange(Job originalJob) {
		BigDecimal percentChange = new BigDecimal(0);

		if (getAnnualRate().setScale(0, BigDecimal.ROUND_DOWN)
				.compareTo(
						new BigDecimal(0).setScale(0, BigDecimal.ROUND_DOWN)) > 0) {
			BigDecimal newRate = getAnnualRate().setScale(4,
					BigDecimal.ROUND_HALF_UP);
			BigDecimal origRate = originalJob.getAnnualRate().setScale(4,
					BigDecimal.ROUND_HALF_UP);

			// A zero original rate returns origRate itself, that is 0.0000 at scale 4, which
			// avoids dividing by zero.
			if (origRate.compareTo(new BigDecimal("0.0")) == 0) {
				percentChange = origRate;
			} else {
				// The int argument is BigDecimal rounding mode 4 (ROUND_HALF_UP), and the quotient
				// keeps the dividend's scale of 4 before the multiply by 100 and the rescale to 2.
				percentChange = newRate.subtract(origRate)
						.divide(origRate, 4).multiply(new BigDecimal(100))
						.setScale(2, BigDecimal.ROUND_HALF_UP);
			}
		}

		this.percentAnnualRateChange = percentChange;

		return percentChange;
	}

	/**
	 * Returns null when comprate is null or the comp frequency is empty. HRR returns the stored
	 * annualRate unchanged. BW1 and BWP multiply comprate by the factor for the jobcode's
	 * standard-hours frequency and then by standard hours; for example, 15.00 × 52 × 40 =
	 * 31200.00. Every other paygroup multiplies comprate by the factor for the extension values'
	 * comp frequency only.
	 */
	public BigDecimal calculateAnnualRate() {
		if (getComprate() != null && StringUtils.isNotEmpty(getComp_frequency())) {
			BigDecimal factor = new BigDecimal(0).setScale(0,
					BigDecimal.ROUND_HALF_UP);
			BigDecimal annualRt = new BigDecimal(0).setScale(0,
					BigDecimal.ROUND_HALF_UP);

			// Because calculateElig_field_3 writes this result back through setAnnualRate, an HRR
			// job keeps whatever rate was set earlier, rescaled to two places.
			if ("HRR".equals(getPosition().getPaygroup())) {
				return getAnnualRate();
			} else if ("BW1".equals(getPosition().getPaygroup())
					|| "BWP".equals(getPosition().getPaygroup())) {
				factor = HredocServiceLocator
						.getController()
						.getFreqAnnlFactor(
								getPosition().getJobcode()
										.getStandardHoursFrequency()
										.getStandardHoursFrequency(),
								getEffectiveDate());

				annualRt = getComprate().multiply(factor)
						.multiply(getPosition().getJobcode().getStandardHours())
						.setScale(2, BigDecimal.ROUND_HALF_UP);

			} else {
				factor = HredocServiceLocator
						.getController()
						.getFreqAnnlFactor(
								getPosition().getPositionExtensionValues()
										.getCompFrequency(),
								getEffectiveDate());

				annualRt = getComprate().multiply(factor).setScale(2,
						BigDecimal.ROUND_HALF_UP);

			}
			return annualRt;
		}

		return null;
	}

	/**
	 * Uses the first matching row from GET_SUBSIDY_MAX_SQL. When there is none, it returns one of
	 * three fixed amounts depending on which of the two cutoff dates the effective date falls
	 * before. A failure in that fallback, such as a parse error or a null effective date, is
	 * rethrown as HreRuntimeException.
	 */
	private Double getSubsidyMax() {
		SqlRowSet rs = HredocServiceLocator
				.getHreJdbcTemplate()
				.queryForRowSet(
						GET_SUBSIDY_MAX_SQL,
						new Object[] { getEffectiveDate() });

		if (rs.next()) {
			return rs.getDouble("max_amount");
		}

		// fallback amounts when no subsidy row applies to the effective date
		try {
			if (this.getEffectiveDate().before(
					DateUtils.parseDate("01/01/2003",
							new String[] { "MM/dd/yyyy" })))
				return new Double(22443);
			else if (this.getEffectiveDate().before(
					DateUtils.parseDate("01/01/2004",
							new String[] { "MM/dd/yyyy" })))
				return new Double(23005);
			else
				return new Double(23465);
		} catch (Exception e) {
			throw new HreRuntimeException(e);
		}

	}

	// setters and getters follow this line
	public void setEffectiveDate(Date effdt) {
		this.effectiveDate = effdt;
	}

	public Date getEffectiveDate() {
		return this.effectiveDate;
	}

	public void setActionReason(String action_reason) {
		this.actionReason = action_reason;
	}

	public String getActionReason() {
		return this.actionReason;
	}

	public void setJobIndicator(String job_indicator) {
		this.jobIndicator = job_indicator;
	}

	public String getJobIndicator() {
		return this.jobIndicator;
	}

	/**
	 * Maps the indicator code through the JOB_INDICATOR table; the result is whatever that map
	 * returns for a null or unknown code.
	 */
	public String getJobIndicatorDescription() {
		return HredocConstants.JobConstants.JOB_INDICATOR
				.get(this.getJobIndicator());
	}

	public void setCompany(String company) {
		getPosition().setCompany(company);
	}

	public String getCompany() {
		return getPosition().getCompany();
	}

	public String getLocation() {
		return getPosition().getLocation();
	}

	/**
	 * Walks position, jobcode and salary plan, so none of them may be null.
	 */
	public String getSal_admin_plan() {
		return getPosition().getJobcode().getSalaryPlan().getSalaryPlanId();
	}

	public void setFullOrPartTime(String full_part_time) {
		this.fullOrPartTime = full_part_time;
	}

	public String getFullOrPartTime() {
		return this.fullOrPartTime;
	}

	public String getComp_frequency() {
		return getPosition().getCompFrequency();
	}

	public void setBasGroupId(String bas_group_id) {
		this.basGroupId = bas_group_id;
	}

	public String getBasGroupId() {
		return this.basGroupId;
	}

	public void setBenefitSystem(String benefit_system) {
		this.benefitSystem = benefit_system;
	}

	public String getBenefitSystem() {
		return this.benefitSystem;
	}

	public void setEligibilityField3(String elig_field_3) {
		this.eligibilityField3 = elig_field_3;
	}

	public String getEligibilityField3() {
		return this.eligibilityField3;
	}

	public void setServiceDate(Date service_dt) {
		this.serviceDate = service_dt;
	}

	public Date getServiceDate() {
		return this.serviceDate;
	}

	public void setEmplStatus(String empl_status) {
		this.emplStatus = empl_status;
	}

	public String getEmplStatus() {
		return this.emplStatus;
	}

	public void setAnnualBenefitBaseRt(BigDecimal annl_benef_base_rt) {
		this.annualBenefitBaseRt = annl_benef_base_rt;
	}

	public BigDecimal getAnnualBenefitBaseRt() {
		return this.annualBenefitBaseRt;
	}

	public void setAnnualRate(BigDecimal annual_rt) {

		// Normalizes to two decimals, half up; for example, 1234.565 is stored as 1234.57, and
		// null stays null.
		this.annualRate = annual_rt != null ? annual_rt.setScale(2,
				java.math.BigDecimal.ROUND_HALF_UP) : annual_rt;
	}

	public BigDecimal getAnnualRate() {
		return this.annualRate;
	}

	public void setComprate(BigDecimal comprate) {
		this.comprate = comprate != null ? comprate.setScale(2,
				java.math.BigDecimal.ROUND_HALF_UP) : comprate;
	}

	public BigDecimal getComprate() {
		return this.comprate;
	}

	public void setExpectedReturnDt(Date expected_return_dt) {
		this.expectedReturnDt = expected_return_dt;
	}

	public Date getExpectedReturnDt() {
		return this.expectedReturnDt;
	}

	public void setEaAction(String ea_action) {
		this.eaAction = ea_action;
	}

	public String getEaAction() {
		return this.eaAction;
	}

	public void setTenureAccrFlag(String tenure_accr_flg) {
		this.tenureAccrFlag = tenure_accr_flg;
	}

	public String getTenureAccrFlag() {
		return this.tenureAccrFlag;
	}

	public void setFteTenure(Double fte_tenure) {
		this.fteTenure = fte_tenure;
	}

	public Double getFteTenure() {
		return this.fteTenure;
	}

	public void setEncumbOverride(String encumb_override) {
		this.encumbOverride = encumb_override;
	}

	public String getEncumbOverride() {
		return this.encumbOverride;
	}

	public void setPositionOverride(String position_override) {
		this.positionOverride = position_override;
	}

	/**
	 * Only an exact "Y" counts; null or any other value is false.
	 */
	public boolean isPositionOverridden() {
		return StringUtils.equals("Y", getPositionOverride());
	}

	public String getPositionOverride() {
		return this.positionOverride;
	}

	public void setEaActionDescr(String ea_action_descr) {
		this.eaActionDescr = ea_action_descr;
	}

	/**
	 * Ignores the eaActionDescr field and always asks the controller for the description of the
	 * current eaAction.
	 */
	public String getEaActionDescr() {
		return HredocServiceLocator.getController().getActionDescription(
				getEaAction());
	}

	public void setProrateCntAmt(String prorate_cnt_amt) {
		this.prorateCntAmt = prorate_cnt_amt;
	}

	public String getProrateCntAmt() {
		return this.prorateCntAmt;
	}

	public void setPosnChangeRecord(String posn_change_record) {
		this.posnChangeRecord = posn_change_record;
	}

	public String getPosnChangeRecord() {
		return this.posnChangeRecord;
	}

	public void setReportsTo(String reports_to) {
		this.reportsTo = reports_to;
	}

	public String getReportsTo() {
		return this.reportsTo;
	}

	public void setContract(Contract contract) {
		this.contract = contract;
	}

	public Contract getContract() {
		return this.contract;
	}

	public void setWorkStudy(WorkStudy workStudy) {
		this.workStudy = workStudy;
	}

	public WorkStudy getWorkStudy() {
		return this.workStudy;
	}

	public void setPosition(Position position) {
		this.position = position;
	}

	public Position getPosition() {
		return this.position;
	}

	public Boolean getPrimaryJob() {
		return primaryJob;
	}

	public void setPrimaryJob(Boolean primaryJob) {
		this.primaryJob = primaryJob;
	}

	public String getPositionType() {
		return getPosition().getJobcode().getSalaryPlan().getPositionType()
				.getIuPositionType();
	}

	public Person getEmployee() {
		return this.employee;
	}

	public void setEmployee(Person employee) {
		this.employee = employee;
	}

	public Integer getEmplRecord() {
		return this.emplRecord;
	}

	public void setEmplRecord(Integer emplRecord) {
		this.emplRecord = emplRecord;
	}

	public Integer getEffectiveSequence() {
		return this.effectiveSequence;
	}

	public void setEffectiveSequence(Integer effectiveSequence) {
		this.effectiveSequence = effectiveSequence;
	}

	public List<Earning> getEarnings() {
		return this.earnings;
	}

	public void setEarnings(List<Earning> earnings) {
		this.earnings = earnings;
	}

	public String getBusinessUnit() {
		return getPosition().getBusinessUnit();
	}

	public void setBusinessUnit(String businessUnit) {
		getPosition().setBusinessUnit(businessUnit);
	}

	public Department getDepartment() {
		return this.department;
	}

	public void setDepartment(Department department) {
		this.department = department;
	}

	public String getFundingType() {
		return this.fundingType;
	}

	public void setFundingType(String fundingType) {
		this.fundingType = fundingType;
	}

	public boolean isPercentageFunding() {
		// Compares against the enum's string form; a null fundingType makes this and the other two
		// funding checks false.
		return StringUtils.equals(getFundingType(),
				Earning.FundingType.Percent.toString());
	}

	public boolean isAmountFunding() {
		return StringUtils.equals(Earning.FundingType.Amount.toString(),
				getFundingType());
	}

	public boolean isTkFunding() {
		return StringUtils.equals(getFundingType(),
				Earning.FundingType.Timekeeping.toString());
	}

	public Boolean getTimeEmployeeInd() {
		return this.timeEmployeeInd;
	}

	public void setTimeEmployeeInd(Boolean timeEmployeeInd) {
		this.timeEmployeeInd = timeEmployeeInd;
	}

	public List<Assignment> getAssignments() {
		return this.assignments;
	}

	public void setAssignments(List<Assignment> assignments) {
		this.assignments = assignments;
	}

	public EarningsDistribution getEarningsDistribution() {
		return this.earningsDistribution;
	}

	public void setEarningsDistribution(EarningsDistribution earningsDistribution) {
		this.earningsDistribution = earningsDistribution;
	}

	public void setPercentAnnualRateChange(BigDecimal percentAnnualRateChange) {
		this.percentAnnualRateChange = percentAnnualRateChange;
	}

	public BigDecimal getPercentAnnualRateChange() {
		return this.percentAnnualRateChange;
	}

	public String getActionReasonDescription() {
		// Looked up on every call from the action, the reason and the effective date together.
		return HredocServiceLocator.getController().getActionReasonDescr(
				getEaAction(), getActionReason(), this.effectiveDate);
	}

	public Date getGradeEntryDate() {
		return this.gradeEntryDate;
	}

	public void setGradeEntryDate(Date gradeEntryDate) {
		this.gradeEntryDate = gradeEntryDate;
	}

	public Boolean getContractEmployee() {
		// Derived from whether a contract object is set, not from the contractEmployee field;
		// since contract starts as a new Contract, this is true until setContract(null).
		return this.getContract() != null;
	}

	public String getEligibilityConfig6() {
		return this.eligibilityConfig6;
	}

	public void setEligibilityConfig6(String eligibilityConfig6) {
		this.eligibilityConfig6 = eligibilityConfig6;
	}

	/**
	 * Uses the same 40-hour threshold as calculateFullPartTime, but returns the translated short
	 * name for PART or FULL at the effective date, or "" when hours are null.
	 */
	public String getFullOrPartTimeDescription() {
		if (getPosition().getJobcode().getStandardHours() != null) {
			BigDecimal stdHours = getPosition().getJobcode().getStandardHours();
			if (stdHours.compareTo(new BigDecimal(40)) < 0) {
				return HredocServiceLocator.getController()
						.getXLATShortNm("AV_MTCH_EMP_STAT", "PART",
								getEffectiveDate());
			} else {
				return HredocServiceLocator.getController()
						.getXLATShortNm("AV_MTCH_EMP_STAT", "FULL",
								getEffectiveDate());
			}
		} else {
			return "";
		}
	}

	/**
	 * Reads the paygroup from the position's extension values, whereas calculateAnnualRate reads
	 * getPosition().getPaygroup().
	 */
	public String getPaygroup() {
		return getPosition().getPositionExtensionValues().getPaygroup();
	}

	/**
	 * True for exactly six paygroup codes; a null paygroup gives false.
	 */
	public boolean isOverrideEncumbrance() {
		if (("HRR".equals(getPaygroup()))
				|| ("HRW".equals(getPaygroup()))
				|| ("HRP".equals(getPaygroup()))
				|| ("HRO".equals(getPaygroup()))
				|| ("NOP".equals(getPaygroup()))
				|| ("RET".equals(getPaygroup()))) {
			return true;
		}

		return false;
	}

	public String getIncludeHistory() {
		return this.includeHistory;
	}

	public void setIncludeHistory(String includeHistory) {
		this.includeHistory = includeHistory;
	}

	public String getStep() {
		return this.step;
	}

	public void setStep(String job) {
		this.step = job;
	}

	/**
	 * Editable either for an AC position type whose plan is neither RA nor FLP, or for an NP type
	 * whose plan is ACNP.
	 */
	public boolean isAdminPostsEditable() {
		return ("AC".equals(getPositionType())
				&& !"RA".equals(getSal_admin_plan())
				&& !"FLP".equals(getSal_admin_plan()))
				|| ("NP".equals(getPositionType())
						&& "ACNP".equals(getSal_admin_plan()));
	}

	@Override
	public boolean isLocked() {
		// Each call queries the lock service by emplid and empl record and overwrites the stored
		// document lock with the result, so even a read refreshes that state.
		setDocumentLock(HredocServiceLocator.getDocumentLockService()
				.searchJobLock(this.getEmployee().getEmplid(),
						this.getEmplRecord()));
		return getDocumentLock() != null;
	}

	public String getEmplClassDescription() {
		// Looked up fresh from the effective date, salary plan id and empl class on every call;
		// the stored field is not read here.
		return HredocServiceLocator.getJobDataAccessService()
				.getEmployeeClassDescription(
						this.getEffectiveDate(),
						this.getPosition().getJobcode().getSalaryPlan()
								.getSalaryPlanId(), this.getEmplClass());
	}

	public void setEmplClassDescription(String emplClassDescription) {
		// Ignores its argument and stores a lookup built from the current effective date, plan and
		// emplClass, so it gives a different result if it runs before those are set.
		this.emplClassDescription = HredocServiceLocator
				.getJobDataAccessService().getEmployeeClassDescription(
						this.getEffectiveDate(),
						this.getPosition().getJobcode().getSalaryPlan()
								.getSalaryPlanId(), this.getEmplClass());
	}
}
