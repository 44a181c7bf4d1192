package edu.iu.hrms.hredoc.position;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.util.HredocConstants;

import java.math.BigDecimal;
import java.sql.Date;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 *  
 * Position 
 * 
 */

public class Position extends HreBusinessObject {
    
    private static final long serialVersionUID = 5757058590717443243L;
    // constants
    public static final String APPOINTED_ACADEMIC_SAL_ADMIN_PLAN = "AC1";
    public static final String ACADEMIC_NO_PAY_SAL_ADMIN_PLAN = "ACNP";
    public static final String ACADEMIC_POSITION_TYPE = "AC";
    public static final String ACADEMIC_RESIDENT_APPOINTEE_SAL_ADMIN_PLAN = "RA";
    public static final String ACADEMIC_FELLOWSHIP_SAL_ADMIN_PLAN = "FLP";
    public static final String NO_PAY_POSITION_TYPE = "NP";
    public static final String WEEKLY_WORK_PERIOD = "W";
    public static final String SUMMER_WORK_PERIOD = "SUM";
    public static final String STAFF_BIWEEKLY_PAYGROUP = "BW1";
    public static final String ACADEMIC_12_MONTH_PAYGROUP = "A12";
    public static final String ACADEMIC_STUDENT_12_MONTH_PAYGROUP = "AS2";
    public static final String ACADEMIC_STUDENT_10_MONTH_PAYGROUP = "AS0";

    private String documentType;
    private String positionNumber;
    private String positionNumberLabel;
    private Date effectiveDate;
    private String description;
    private String action;
    private String eaAction;
    private String actionDescription;
    private String actionReason;
    private Date actionDate;
    private Date statusDate;
    private String regulatoryRegion;
    private String businessUnit;
    private String location;
    private String gradeId;
    private String unionCode;
    private String flexServiceGroup;
    private String company;
    private String fullOrPartTime;
    private BigDecimal fte;
    /**
     * Both start false, but the Boolean setters still accept null.
     */
    private Boolean budgetedPosition = false;
    private Boolean confidentialPosition = false;
    private BigDecimal maxHeadCount;
    /**
     * A primitive, so it reads 0 until set, while maxHeadCount stays null until set.
     */
    private int currHeadCount;
    private String currHeadCountOutMaxHeadCount;
    private String description254;
    private String occupationalUnitId;
    private String backgroundCheck;
    private String backgroundCheckDescription;
    private String backgroundCheckLongName;
    
    // General
    private String createPositionType; // "P" marks a pooled position

    private String effectiveStatus;
    private String effectiveStatusLongname;

    // General Information
    private String title;
    private String comment;

    private String longDescription;

    private PositionExtensionValues positionExtensionValues = new PositionExtensionValues();

    
    private boolean timePosition;
    private String includeHistory = "";
    // Objects
    private Jobcode jobcode = new Jobcode();
    private Department department = new Department();
    /**
     * Left null here; the getters create these on demand.
     */
    private Position pooledPosition;
    private Department occupationalUnit = new Department();
    private Position reportsToPosition;
    
    private PositionStatus positionStatus = new PositionStatus();

    private List<Incumbent> incumbents = new ArrayList<Incumbent>();

    private boolean pooled = false;
    

    /**
     * @return Returns the action.
     */

    public String getAction() {
        return action;
    }

    /**
     * @param action
     *            The action to set.
     */

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * @return Returns the actionDate.
     */

    public Date getActionDate() {
        return actionDate;
    }

    /**
     * @param actionDate
     *            The actionDate to set.
     */

    public void setActionDate(Date actionDate) {
        this.actionDate = actionDate;
    }

    /**
     * @return Returns the actionReason.
     */

    public String getActionReason() {
        return actionReason;
    }

    /**
     * @param actionReason
     *            The actionReason to set.
     */

    public void setActionReason(String actionReason) {
        this.actionReason = actionReason;
    }

    /**
     * @return Returns the budgetedPosition.
     */

    public Boolean getBudgetedPosition() {
        return budgetedPosition;
    }

    /**
     * @param budgetedPosition
     *            The budgetedPosition to set.
     */

    public void setBudgetedPosition(Boolean budgetedPosition) {
        this.budgetedPosition = budgetedPosition;
    }

    /**
     * @return Returns the businessUnit.
     */

    public String getBusinessUnit() {
        return businessUnit;
    }

    /**
     * @param businessUnit
     *            The businessUnit to set.
     */

    public void setBusinessUnit(String businessUnit) {
        this.businessUnit = businessUnit;
    }

    /**
     * @return Returns the company.
     */

    public String getCompany() {
        return company;
    }

    /**
     * @param company
     *            The company to set.
     */

    public void setCompany(String company) {
        this.company = company;
    }

    /**
     * @return Returns the confidentialPosition.
     */

    public Boolean getConfidentialPosition() {
        return confidentialPosition;
    }

    /**
     * @param confidentialPosition
     *            The confidentialPosition to set.
     */

    public void setConfidentialPosition(Boolean confidentialPosition) {
        this.confidentialPosition = confidentialPosition;
    }

    /**
     * @return Returns the description.
     */

    public String getDescription() {
        return description;
    }

    /**
     * @param description
     *            The description to set.
     */

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return Returns the description254.
     */

    public String getDescription254() {
        return description254;
    }

    /**
     * @param description254
     *            The description254 to set.
     */

    public void setDescription254(String description254) {
        this.description254 = description254;
    }

    /**
     * @return Returns the flexServiceGroup.
     */

    public String getFlexServiceGroup() {
        return flexServiceGroup;
    }

    /**
     * @param flexServiceGroup Sets the flexServiceGroup to set.
     */

    public void setFlexServiceGroup(String flexServiceGroup) {
        this.flexServiceGroup = flexServiceGroup;
    }

    /**
     * @return Returns the fte.
     */

    public BigDecimal getFte() {
        return fte;
    }

    /**
     * @param fte
     *            The fte to set.
     */

    public void setFte(BigDecimal fte) {
        // Rounds up toward positive infinity at two decimals, so 0.501 becomes 0.51 and 0.5
        // becomes 0.50. Null is kept as null.
        this.fte = fte == null ? fte : fte.setScale(2 , BigDecimal.ROUND_CEILING);
    }

    /**
     * @return Returns the fullOrPartTime.
     */

    public String getFullOrPartTime() {
        return fullOrPartTime;
    }

    /**
     * @param fullOrPartTime
     *            The fullOrPartTime to set.
     */

    public void setFullOrPartTime(String fullOrPartTime) {
        this.fullOrPartTime = fullOrPartTime;
    }

    /**
     * @return Returns the grade.
     */

    public String getGradeId() {
        return gradeId;
    }

    /**
     * @param grade
     *            The grade to set.
     */

    public void setGradeId(String grade) {
        this.gradeId = grade;
    }

    /**
     * @return Returns the location.
     */

    public String getLocation() {
        // A blank location falls back to the third and fourth characters of the business unit, so
        // "XY12Z" gives "12". An empty or null business unit yields a single space. A non-empty
        // business unit shorter than four characters, including one of only spaces, throws
        // StringIndexOutOfBoundsException. The fallback is computed on each call and never stored.
        if (StringUtils.isBlank(location)) {
            return StringUtils.isEmpty(getBusinessUnit()) ? " "
                    : getBusinessUnit().substring(2, 4);
        }
        return location;
    }

    /**
     * @param location
     *            The location to set.
     */

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * @return Returns the maxHeadCount.
     */

    public BigDecimal getMaxHeadCount() {
        return maxHeadCount;
    }

    /**
     * @param maxHeadCount
     *            The maxHeadCount to set.
     */

    public void setMaxHeadCount(BigDecimal maxHeadCount) {
        this.maxHeadCount = maxHeadCount;
    }

    /**
     * @return Returns the regulatoryRegion.
     */

    public String getRegulatoryRegion() {
        return regulatoryRegion;
    }

    /**
     * @param regulatoryRegion
     *            The regulatoryRegion to set.
     */

    public void setRegulatoryRegion(String regulatoryRegion) {
        this.regulatoryRegion = regulatoryRegion;
    }

    /**
     * @return Returns the statusDate.
     */

    public Date getStatusDate() {
        return statusDate;
    }

    /**
     * @param statusDate
     *            The statusDate to set.
     */

    public void setStatusDate(Date statusDate) {
        this.statusDate = statusDate;
    }

    /**
     * @return Returns the unionCode.
     */

    public String getUnionCode() {
        return unionCode;
    }

    /**
     * @param unionCode
     *            The unionCode to set.
     */

    public void setUnionCode(String unionCode) {
        this.unionCode = unionCode;
    }

    /**
     * @return Returns the effectiveDate.
     */

    public Date getEffectiveDate() {
        return effectiveDate;
    }

    /**
     * @param effectiveDate
     *            The effectiveDate to set.
     */

    public void setEffectiveDate(Date effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    /**
     * @return Returns the positionNumber.
     */

    public String getPositionNumber() {
        return positionNumber;
    }

    /**
     * @param positionNumber
     *            The positionNumber to set.
     */

    public void setPositionNumber(String positionNumber) {
        this.positionNumber = positionNumber;
    }

    /**
     * Does nothing, so calling it does not reload any field.
     */
    public void refresh() {
        // nothing yet
    }
    
    public String getBackgroundCheck() {
		return backgroundCheck;
	}

	public void setBackgroundCheck(String backgroundCheck) {
		this.backgroundCheck = backgroundCheck;
	}
	
	public BigDecimal getNormalWorkMonth(){
		// These delegates read and write positionExtensionValues, which starts non-null. Replacing
		// it with null makes them throw NullPointerException.
		return getPositionExtensionValues().getIuNormalWorkMonth();
	}

	public void setNormalWorkMonth(BigDecimal normalWorkMonth){
		getPositionExtensionValues().setIuNormalWorkMonth(normalWorkMonth);
	}

	
	
	public String getOccupationalUnitId() {
		return occupationalUnitId;
	}

	public void setOccupationalUnitId(String occupationalUnit) {
		this.occupationalUnitId = occupationalUnit;
	}

	public BigDecimal getPayMonths(){
		return getPositionExtensionValues().getIuPayMonths();
	}
	
	public void setPayMonths(BigDecimal payMonths){
		getPositionExtensionValues().setIuPayMonths(payMonths);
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
        
    public boolean isPooledPositionType() {
        return "P".equals(getCreatePositionType());
    }
    
    public boolean isAcademicPositionType() {
        // Academic covers both the "AC" and "AS" position types. These checks walk from jobcode to
        // salary plan to position type, so a null jobcode or salary plan set through a setter
        // throws NullPointerException.
        return "AC".equals(getJobcode().getSalaryPlan().getPositionType().getIuPositionType()) || "AS".equals(getJobcode().getSalaryPlan().getPositionType().getIuPositionType());
    }    
    
    public boolean isStaffPositionType() {
    	// Staff means the bi-weekly "SB" or monthly "SM" type. The hourly "HR" and no-pay "NP"
    	// types are checked separately and do not count as staff.
    	return isStaffBiWeeklyPositionType() || isStaffMonthlyPositionType();
    }
    
    public boolean isStaffBiWeeklyPositionType() {
        return "SB".equals(getJobcode().getSalaryPlan().getPositionType().getIuPositionType());
    }
    
    public boolean isStaffMonthlyPositionType() {
        return "SM".equals(getJobcode().getSalaryPlan().getPositionType().getIuPositionType());
    }

    public boolean isHourlyPositionType() {
        return "HR".equals(getJobcode().getSalaryPlan().getPositionType().getIuPositionType());
    }    
    
    public boolean isNoPayPositionType() {
        return "NP".equals(getJobcode().getSalaryPlan().getPositionType().getIuPositionType());
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return the comment
     */
    public String getComment() {
        return comment;
    }

    /**
     * @param comment the comment to set
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getPaygroup() {
        return getPositionExtensionValues().getPaygroup();
    }
    
    public void setPaygroup(String paygroup) {
        getPositionExtensionValues().setPaygroup(paygroup);
    }
    
    public String getHolidaySchedule() {
        return getPositionExtensionValues().getHolidaySchedule();
    }

    public String getEmplType() {
        return getPositionExtensionValues().getEmployeeType();
    }
    
    public String getCompRateCd() {
    	return getPositionExtensionValues().getCompRateCd();
    }
    
    public String getCompFrequency() {
        return getPositionExtensionValues().getCompFrequency();
    }
        
    public String getIuPositionType() {
        return getJobcode().getSalaryPlan().getPositionType().getIuPositionType();
    }
    
    
    
    public PositionExtensionValues getPositionExtensionValues() {
        return positionExtensionValues;
    }

    public void setPositionExtensionValues(
            PositionExtensionValues positionExtensionValues) {
        this.positionExtensionValues = positionExtensionValues;
    }

    /**
     * Copies this position's effective date and business unit onto the
     * department and jobcode references.
     */

    public void setReferences() {
        // Copies onto the department and jobcode instances held at the time of the call. Call it
        // after effectiveDate and businessUnit are set, and again after setDepartment or
        // setJobcode replaces either object. The business unit becomes the setid of both.
        getDepartment().setEffectiveDate(getEffectiveDate());
        getDepartment().setSetid(getBusinessUnit());
        getJobcode().setEffectiveDate(getEffectiveDate());
        getJobcode().setSetid(getBusinessUnit());
    }

    /**
     * @return the jobcode
     */
    public Jobcode getJobcode() {
        return jobcode;
    }

    /**
     * @param jobcode the jobcode to set
     */
    public void setJobcode(Jobcode jobcode) {
        this.jobcode = jobcode;
    }

    /**
     * @return the department
     */
    public Department getDepartment() {
        return department;
    }

    /**
     * @param department the department to set
     */
    public void setDepartment(Department department) {
        this.department = department;
    }

    /**
     * @return the pooledPosition
     */
    public Position getPooledPosition() {
        // Created on first access. On every call its effective date is overwritten with this
        // position's, including on an instance passed to setPooledPosition.
        if (pooledPosition == null)
            this.pooledPosition = new Position();
        this.pooledPosition.setEffectiveDate(this.getEffectiveDate());
        return pooledPosition;
    }

    /**
     * @param pooledPosition the pooledPosition to set
     */
    public void setPooledPosition(Position pooledPosition) {
        this.pooledPosition = pooledPosition;
    }

    /**
     * @return the occupationalUnit
     */
    public Department getOccupationalUnit() {
        return occupationalUnit;
    }

    /**
     * @param occupationalUnit the occupationalUnit to set
     */
    public void setOccupationalUnit(Department occupationalUnit) {
        this.occupationalUnit = occupationalUnit;
    }

    /**
     * @return the reportsToPosition
     */
    public Position getReportsToPosition() {
        // Same lazy creation and effective-date overwrite as getPooledPosition.
        if (reportsToPosition == null)
            this.reportsToPosition = new Position();
        this.reportsToPosition.setEffectiveDate(this.getEffectiveDate());
        return reportsToPosition;
    }

    /**
     * @param reportsToPosition the reportsToPosition to set
     */
    public void setReportsToPosition(Position reportsToPosition) {
        this.reportsToPosition = reportsToPosition;
    }

    /**
     * @return the backgroundCheckLongName
     */
    public String getBackgroundCheckLongName() {
        return backgroundCheckLongName;
    }

    /**
     * @param backgroundCheckLongName the backgroundCheckLongName to set
     */
    public void setBackgroundCheckLongName(String backgroundCheckLongName) {
        this.backgroundCheckLongName = backgroundCheckLongName;
    }

    /**
     * @return the longDescription
     */
    public String getLongDescription() {
        return longDescription;
    }

    /**
     * @param longDescription the longDescription to set
     */
    public void setLongDescription(String longDescription) {
        this.longDescription = longDescription;
    }

    public String getEffectiveStatusLongname() {
		return effectiveStatusLongname;
	}

	public void setEffectiveStatusLongname(String effectiveStatusLongname) {
		this.effectiveStatusLongname = effectiveStatusLongname;
	}

	public PositionStatus getPositionStatus() {
        return positionStatus;
    }

    public void setPositionStatus(PositionStatus positionStatus) {
        this.positionStatus = positionStatus;
    }

    /**
     * @return the documentType
     */
    @Override
    public String getDocumentType() {
        return documentType;
    }

    /**
     * @param documentType the documentType to set
     */
    @Override
    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }
    
    public String getCreatePositionType() {
    	return createPositionType;
    }
    
    public void setCreatePositionType(String createPositionType) {
    	this.createPositionType = createPositionType;
    }

    /**
     * @return the timePosition
     */
    public boolean isTimePosition() {
        return timePosition;
    }

    /**
     * @param timePosition the timePosition to set
     */
    public void setTimePosition(boolean timePosition) {
        this.timePosition = timePosition;
    }

    /**
     * Returns the same value as getIuPositionType.
     */
    public String getPositionType() {
        return getJobcode().getSalaryPlan().getPositionType().getIuPositionType();
    }

    /**
     * @return the eaAction
     */
    public String getEaAction() {
        return eaAction;
    }

    /**
     * @param eaAction the eaAction to set
     */
    public void setEaAction(String eaAction) {
        this.eaAction = eaAction;
    }

    /**
     * @return the incumbents
     */
    public List<Incumbent> getIncumbents() {
        return incumbents;
    }

    /**
     * @param incumbents the incumbents to set
     */
    public void setIncumbents(List<Incumbent> incumbents) {
        this.incumbents = incumbents;
    }

    /**
     * @return the currHeadCount
     */
    public int getCurrHeadCount() {
        return currHeadCount;
    }

    /**
     * @param currHeadCount the currHeadCount to set
     */
    public void setCurrHeadCount(int currHeadCount) {
        this.currHeadCount = currHeadCount;
    }

    /**
     * @return the currHeadCountOutMaxHeadCount
     */
    public String getCurrHeadCountOutMaxHeadCount() {
        // Built from the two counts on each call, ignoring the stored string. Counts of 3 and 5
        // give "3 out of 5", and a null maximum gives "3 out of null".
        return getCurrHeadCount() + " out of " + getMaxHeadCount();
    }

    /**
     * @param currHeadCountOutMaxHeadCount the currHeadCountOutMaxHeadCount to set
     */
    public void setCurrHeadCountOutMaxHeadCount(String currHeadCountOutMaxHeadCount) {
        this.currHeadCountOutMaxHeadCount = currHeadCountOutMaxHeadCount;
    }

    /**
     * @return the positionNumberLabel
     */
    public String getPositionNumberLabel() {
        return positionNumberLabel;
    }

    /**
     * @param positionNumberLabel the positionNumberLabel to set
     */
    public void setPositionNumberLabel(String positionNumberLabel) {
        this.positionNumberLabel = positionNumberLabel;
    }

    /**
     * @return the actionDescription
     */
    public String getActionDescription() {
        return actionDescription;
    }

    /**
     * @param eaActionDescription the actionDescription to set
     */
    public void setActionDescription(String eaActionDescription) {
        this.actionDescription = eaActionDescription;
    }

    public String getActionReasonDescription() {
        // The description is looked up from the action, action reason and effective date on each
        // call. It is not the stored actionDescription field.
        return HredocServiceLocator.getController().getActionReasonDescr(
                getAction(), getActionReason(), this.effectiveDate);
    }

    public boolean isPooled() {
        // True when the flag is set or the position number starts with "PPT". indexOf is null-safe
        // and returns -1 for a null number. This differs from isPooledPositionType, which reads
        // only createPositionType.
        return pooled || StringUtils.indexOf(getPositionNumber(), "PPT") == 0;
    }

    public void setPooled(boolean pooled) {
        this.pooled = pooled;
    }
    
    /**
     * Computes FTE as (standard hours / 40) * (normal work months / pay months) and writes the
     * field directly, bypassing the ceiling rounding in setFte. Example: 20 hours, 9 work months
     * and 12 pay months give 0.5 * 0.75 = 0.375.
     */
    public void calculateFTE(){
    	double hours = 0.0;	
    	double work = 0.0; 	
    	double pay = 0.0;
    	double ftevalue = 0.0;
    
    	hours = getJobcode().getStandardHours().doubleValue();
    	work = getPositionExtensionValues().getIuNormalWorkMonth().doubleValue();
    	// If any of these three values is null, a NullPointerException is thrown. A zero pay-month
    	// count makes the quotient infinite, or NaN when work months are also zero. The formatted
    	// text is then not a number, and the BigDecimal constructor throws NumberFormatException.
    	pay = getPositionExtensionValues().getIuPayMonths().doubleValue();
    	
    	// The pattern keeps at most two decimals, using DecimalFormat's default half-even
    	// rounding. So 0.375 formats as ".38" and 1.0 as "1.", and BigDecimal accepts both forms,
    	// giving 0.38 and 1.
    	DecimalFormat format = new DecimalFormat("##.##");
    	format.setDecimalSeparatorAlwaysShown(true);
    	
    	ftevalue = ((hours / 40.0) * (work / pay));
    	fte = new BigDecimal(format.format(new Double(ftevalue).doubleValue()));
    	
    }
    
    public String getBackgroundCheckDescription() {
        // Reading the description has a side effect: a blank background check is stored as "0", so
        // later getBackgroundCheck calls return "0" instead of the blank value.
        setBackgroundCheck(StringUtils.isBlank(getBackgroundCheck()) ? "0" : getBackgroundCheck());
        return HredocConstants.PositionConstants.BACKGROUND_CHECK_OPTIONS.get(getBackgroundCheck());
    }

	/**
	 * @return the includeHistory
	 */
	public String getIncludeHistory() {
		return includeHistory;
	}

	/**
	 * @param includeHistory the includeHistory to set
	 */
	public void setIncludeHistory(String includeHistory) {
		this.includeHistory = includeHistory;
	}
	
	 @Override
	 public boolean isLocked() {
	        // Queries the lock service on every call and stores the result, so the held lock
	        // reflects the latest search for this position number.
	        setDocumentLock(HredocServiceLocator.getDocumentLockService().searchPositionLock(getPositionNumber()));

	        return (getDocumentLock() != null);
	    }

    
}
