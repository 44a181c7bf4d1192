package edu.iu.hrms.hredoc.position.services;

import edu.iu.hrms.hredoc.exceptions.DataNotFoundException;
import edu.iu.hrms.hredoc.position.ConsensusCode;
import edu.iu.hrms.hredoc.position.Department;
import edu.iu.hrms.hredoc.position.Incumbent;
import edu.iu.hrms.hredoc.position.JobFamily;
import edu.iu.hrms.hredoc.position.Jobcode;
import edu.iu.hrms.hredoc.position.Position;
import edu.iu.hrms.hredoc.position.PositionExtensionValues;
import edu.iu.hrms.hredoc.position.PositionStatus;
import edu.iu.hrms.hredoc.position.PositionType;
import edu.iu.hrms.hredoc.position.SalaryGrade;
import edu.iu.hrms.hredoc.position.SalaryPlan;
import edu.iu.hrms.hredoc.position.StandardHoursFrequency;
import edu.iu.hrms.hredoc.position.Union;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.kuali.rice.core.util.KeyLabelPair;

/**
 * The PositionDataAccessService defines the
 * methods necessary to retrieve and verify position data.
 */
public interface PositionDataAccessService{
	public JobFamily getJobFamily(String jobFamilyCode, Date effdate);
	/**
	 * Resolves a set control value to the set id used for department lookups.
	 */
	public String getDepartmentSetId(String setcntrlvalue);
	/**
	 * Same resolution as getDepartmentSetId, but for job code lookups.
	 */
	public String getJobCodeSetId(String setcntrlvalue);
	public List<StandardHoursFrequency> getWorkPeriods(Date effdate, String stdhrsfrequency);
	public String getPSStdHoursFreqDescr50(Date effdate,String stdhrsfrequency);
	public PositionExtensionValues getPosnDatEdtData(String positionNumber, String effectiveKey, Date effectivedate) throws DataNotFoundException;
	/**
	 * A missing position is reported as DataNotFoundException. The maintain action's
	 * createDocument catches it, so the document still opens without a loaded position.
	 */
	public Position getPosition(String positionNumber, Date effectiveDate) throws DataNotFoundException;
	public StandardHoursFrequency getStandardHoursFrequency(String stdHrsFrequencyCode, Date date);
	public SalaryPlan getSalaryPlan(String setId, String salaryPlanCode, Date effectiveDate);

	public boolean isDeptIdValid(Department department);
	/**
	 * Lets the caller give the set controller and business unit, rather than relying only on the
	 * department itself.
	 */
	public boolean isDeptIdValid(Department department, String setController, String businessUnit);
	
	/*
	 * Determines if this Position's template value is valid
	 * @param Position position
	 * @return true if this position has a template that is valid
	 */	
	public boolean isValidTemplate(Position position);
	/**
	 * Separate from isPooledPosition: this checks the business unit, not whether the position is
	 * pooled.
	 */
	public boolean isValidBusinessUnitForPooledPosition(Position position);
	public SalaryGrade getSalaryGrade(String setIdSalary, String salaryPlan, String salaryGrade, Date effectiveDate);
	public Union getUnion(String unionCode, Date effectiveDate);
	public PositionType getPositionType(Date effectiveDate, String positionTypeCode);

	/**
	 * The maintain action's stepOne uses this result to set the pooled flag. Pooled positions are
	 * marked not budgeted and all others budgeted.
	 */
	public boolean isPooledPosition(Position position);
	public boolean isAppointedPosition(Position position);
	/**
	 * The boolean flags narrow the result set. orderBy names the sort column, with orderAscending
	 * giving the direction.
	 */
	public List<Position> searchPositions(Map<String, Object> searchCriteria, boolean effectiveDateOnly, boolean isPooledFilter, boolean isTemplateFilter, String orderBy, boolean orderAscending);
	/**
	 * refreshCaches and modifyCollection are passed straight to the implementation, and the pooled
	 * and template flags filter the result.
	 */
	public List<Department> searchDepartments(Map<String, Object> searchCriteria, boolean refreshCaches, boolean isPooledFilter, boolean isTemplateFilter, boolean modifyCollection);
	public List<Jobcode> searchJobcodes(Map<String, Object> searchCriteria);
	public Department getDepartment(String deptId, String businessUnit, Date effectiveDate);
	public Jobcode getJobCode(String jobcode, String setId, Date date) throws DataNotFoundException;
	public boolean isValidJobcode(Position position);
	public boolean isValidJobcodeForSalaryPlan(Position position);
	public boolean isValidJobcodeForPositionType(Position position);
	public boolean isValidJobcodeForClassificationChange(Position position);
	/**
	 * Returns true if a valid position number exists for the position number on 
	 * the given effective date.
	 */
	public boolean isValidPosition(String positionNumber, Date effectiveDate);
	/**
	 * The status is looked up by position number and date, not from a Position instance.
	 */
	public PositionStatus getPositionStatus(String positionNumber, Date effectiveDate);
	/**
	 * Returns true if there is non-hourly time posTimeStruct for position.
	 */
	public boolean isTimePosition(Position position, Date effectiveDate);

	/**
	 * Returns action and reason key/value pairs.
	 */
	public List<org.kuali.rice.core.util.KeyLabelPair> getActionReasonKeyVals(Position position, Date newEffectiveDate, boolean preloadCaches);
	
	/*
	 * Returns the approved head count value for this position
	 */
	public int getHeadCount(String positionNumber, Date effDate);
	/**
	 * Return the incumbents of the position on the given effective date.
	 */
	public List<Incumbent> getIncumbents(Position position, Date newEffectiveDate);
	/**
	 * Checks the plan and grade pair within one set id.
	 */
	public boolean isSalaryPlanIdValid(String setId, String salaryPlanId, String gradeId);

	/*
	 * Searches the salary plan from PS
	 */
	public List<SalaryPlan> searchSalaryPlan(Map<String, Object> searchCriteria);
	/*
	 * Searches the JobFamily from PS
	 */
	public List<JobFamily> searchJobFamily(Map<String, Object> searchCriteria);
	/*
	 * Searches the Consensus code from PS
	 */
	public List<ConsensusCode> searchConsensusCode(Map<String, Object> searchCriteria);
	/**
	 * The parameter is named ConsensusCode, the same as the return type.
	 */
	public ConsensusCode getConsensusCode(String ConsensusCode,Date effectiveDate);
	
	/**
	 * setIds limits which set ids the salary plan search covers.
	 */
	public List<SalaryPlan> searchSalaryPlansForMassDocuments(Map<String, Object> searchCriteria, String[] setIds);
	
	/**
	 * The pooled variant of getPSNonActivePosnStatusValues.
	 */
	public List<KeyLabelPair> getPSNonActivePosnStatusValuesForPooled( Date effectiveDate);
	public List<KeyLabelPair> getPSNonActivePosnStatusValues( Date effectiveDate);
	/**
	 * Returns existence of records for the position on the given effective date
	 */
	public boolean hasNextPSKKey(String positionNumber, Date effectiveDate);
	
	/**
	 * Returns true if this position is still inactive
	 */
	public boolean isInactivePosition(String positionNumber, Date effectiveDate);
	/**
	 * validates the entered salary plan(s) for mass documents
	 */
	public boolean validateMassDocumentSalPlan(String salaryPlan, Date effectiveDate);
	
	/**
	 * Validates a work period for mass renewals within one set id.
	 */
	public boolean validateMassRenewWorkPeriod(String setId, Date effectiveDate, String stdHoursFrequency);
	/** get position number from HRE table for the given document number */ 
	public String getPositionNumberFromHreTable(String docNumber);
	/**
	 * Takes no effective date, unlike getPosition(String, Date).
	 */
	public Position getPosition(String positionNumber) throws DataNotFoundException ;
	/**
	 * Takes the effective date as a string. Callers must pass it in the form the implementation
	 * reads.
	 */
	public List<Incumbent> getIncumbents(Position position, String newEffectiveDate);
	
	public List<KeyLabelPair> getGrades(String salarySetId, String salaryPlan, Date effectiveDate);
	public String getGradesDescription(String setId, String salaryPlanCode, String salaryGrade, Date effectiveDate);
	/**
	 * The method name is spelled getDepartmentLoction and callers must use that spelling.
	 */
	public String getDepartmentLoction(String department, Date effectiveDate);
}
