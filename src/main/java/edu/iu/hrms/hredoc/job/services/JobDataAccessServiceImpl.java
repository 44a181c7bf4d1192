/*
 * Loads, counts and searches employee job records for the HR document system, reading both the job
 * tables and the HRE document tables through the JdbcTemplate that HredocServiceLocator supplies.
 * A Job is built in layers: a base row fills the Job fields, then position, department, jobcode,
 * salary grade and salary plan lookups are attached, then the earnings distribution and employment
 * data, then either timekeeping assignments or funded earnings with their accounting lines. Nested
 * loads such as earnings, accounting lines, assignments and distributions are reached through
 * HredocServiceLocator.getJobDataAccessService() rather than by direct calls, so each goes through
 * the registered service instance. The search methods build SQL by appending fixed fragments in
 * order and bind parameters by position, so fragment order and parameter order must stay in step.
 * The class keeps no per-call state beyond SQL string constants; search context comes from
 * HreContext.
 */
package edu.iu.hrms.hredoc.job.services;

import edu.iu.hrms.hredoc.cache.CacheResult;
import edu.iu.hrms.hredoc.exceptions.DataNotFoundException;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.Contract;
import edu.iu.hrms.hredoc.job.Job;
import edu.iu.hrms.hredoc.job.MassEmployeeActionResultBean;
import edu.iu.hrms.hredoc.job.MassEmployeeActionSearchCriteria;
import edu.iu.hrms.hredoc.job.WorkStudy;
import edu.iu.hrms.hredoc.job.funding.AccountingLine;
import edu.iu.hrms.hredoc.job.funding.Assignment;
import edu.iu.hrms.hredoc.job.funding.EarnCode;
import edu.iu.hrms.hredoc.job.funding.Earning;
import edu.iu.hrms.hredoc.job.funding.EarningsDistribution;
import edu.iu.hrms.hredoc.job.funding.ObjectCode;
import edu.iu.hrms.hredoc.job.funding.SubAccount;
import edu.iu.hrms.hredoc.job.funding.SubObject;
import edu.iu.hrms.hredoc.job.funding.Task;
import edu.iu.hrms.hredoc.job.funding.VoucherCode;
import edu.iu.hrms.hredoc.job.funding.WorkArea;
import edu.iu.hrms.hredoc.job.web.keyvalue.MassDocumentActionReasonOptions;
import edu.iu.hrms.hredoc.person.PreferredName;
import edu.iu.hrms.hredoc.position.Department;
import edu.iu.hrms.hredoc.position.Jobcode;
import edu.iu.hrms.hredoc.position.Position;
import edu.iu.hrms.hredoc.position.SalaryGrade;
import edu.iu.hrms.hredoc.position.SalaryPlan;
import edu.iu.hrms.hredoc.position.StandardHoursFrequency;
import edu.iu.hrms.hredoc.util.HreContext;
import edu.iu.hrms.hredoc.util.HredocConstants;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.SerializationUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.kuali.rice.core.util.KeyLabelPair;
import org.kuali.rice.kns.service.KNSServiceLocator;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.support.rowset.SqlRowSet;

/**
 * Stateless implementation: every method opens its own queries, and objects returned by one call
 * are never cached or reused by another.
 */
public class JobDataAccessServiceImpl implements JobDataAccessService {

	private static final Logger LOG = Logger.getLogger(JobDataAccessServiceImpl.class);

	/**
	 * Selects the job row in effect on the bound date: the latest effdt not after it, then the
	 * highest effseq on that effdt. Binds are emplid, empl_rcd and the as-of date, in that order.
	 * getJob and getMassJob both read it, and at most one row is expected.
	 */
	private static final String GET_JOB_SQL = "select * from ps_job ps "
			+"where emplid = ? and empl_rcd = ? "
			+"and effdt = ( select max( effdt ) from ps_job where emplid = ps.emplid and empl_rcd = ps.empl_rcd and effdt <= ?)"
			+"and effseq = ( select max( effseq ) from ps_job where emplid = ps.emplid and empl_rcd = ps.empl_rcd and effdt = ps.effdt )"	;
	
	/**
	 * Compensation rate code for an exact emplid, empl_rcd and effdt; binds are those three values
	 * in that order.
	 */
	private static final String GET_COMPENSATION_SQL = 
		"select comp.comp_ratecd comp_ratecd from sysadm.ps_compensation comp "
		+"where comp.emplid = ? and comp.empl_rcd = ? "
		+"and comp.effdt = ? and comp.effseq = (select max(comp2.effseq) from sysadm.ps_compensation comp2 where comp.emplid = comp2.emplid and comp.empl_rcd = comp2.empl_rcd and comp.effdt = comp2.effdt and comp.effseq = comp2.effseq)";

	/**
	 * Joins the two org-assignment tables with the job row in effect on the bound date to supply
	 * the service date, expected return date, tenure flag and tenure FTE. If either org-assignment
	 * table has no row for the emplid and empl_rcd, the join yields nothing and the caller keeps
	 * its defaults.
	 */
	private static final String GET_EMPLOYMENT_WITH_JOB_SQL =
		"SELECT EMPL2.EG_GROUP,EMPL1.SERVICE_DT SERVICE_DT,"
			+"JOB.EXPECTED_RETURN_DT EXPECTED_RETURN_DT,EMPL2.TENURE_ACCR_FLG TENURE_ACCR_FLG,"
			+"EMPL2.FTE_TENURE FTE_TENURE,EMPL2.FTE_FLX_SRVC FTE_FLX_SRVC FROM "
			+"SYSADM.PS_PER_ORG_ASGN EMPL1," 
			+"SYSADM.PS_PER_ORG_ASG_HP EMPL2,"
			+"SYSADM.PS_JOB JOB WHERE " 
			+"EMPL1.EMPLID = ? "
			+"AND EMPL1.EMPL_RCD = ? "
			+"AND EMPL1.EMPLID = EMPL2.EMPLID "
			+"AND EMPL1.EMPL_RCD = EMPL2.EMPL_RCD "
			+"AND EMPL1.EMPLID = JOB.EMPLID "
			+"AND EMPL1.EMPL_RCD = JOB.EMPL_RCD "
			+"AND JOB.EFFDT = (SELECT MAX(J1.EFFDT) "
			+"FROM SYSADM.PS_JOB J1 "
			+"WHERE J1.EMPLID = JOB.EMPLID " 
			+"AND J1.EMPL_RCD = JOB.EMPL_RCD "
			+"AND J1.EFFDT <= ?) " 
			+"AND JOB.EFFSEQ = (SELECT MAX(J2.EFFSEQ) " 
			+"FROM SYSADM.PS_JOB J2 "
			+"WHERE J2.EMPLID = JOB.EMPLID "
			+"AND J2.EMPL_RCD = JOB.EMPL_RCD " 
			+"AND J2.EFFDT = JOB.EFFDT)";

	/**
	 * Union of the committed and pending HRE assignment tables. Any row for the exact emplid,
	 * empl_rcd, effdt and effseq marks that job row as timekept. The eight binds repeat the same
	 * four keys, once for each branch.
	 */
	private static final String GET_TIME_INDICATOR_FOR_THIS_RECORD_SQL = 
		"select emplid from hre_assignment_t "
		+ "where emplid = ? and empl_rcd = ? and effdt = ? and effseq = ? "
		+"union select emplid from hre_Pending_assignment_t "
		+ "where emplid = ? and empl_rcd = ? and effdt = ? and effseq = ?"; 
	
	/**
	 * Earnings distribution rows for one exact job key. getEarningsDistribution reads at most the
	 * first two rows, and the query has no ORDER BY.
	 */
	private static final String GET_JOB_EARNS_DIST_SQL =
		"select a.erncd, a.dist_pct " 
		+"from sysadm.ps_job_earns_dist a " 
		+"where a.emplid = ? and a.empl_rcd = ? and effdt = ? and effseq = ?";

	/**
	 * For each record of the emplid, takes the row current as of SYSDATE, then keeps only rows
	 * with status A, L, P, S or W and job_indicator 'P'. The query can return more than one row if
	 * several records qualify.
	 */
	private static final String GET_CURRENT_PRIMARY_JOB_SQL = "select job.emplid, job.empl_rcd from sysadm.ps_job job " 
			+"where emplid = ? " 
			+"and job.effdt = (select max(job2.effdt) "
			+"from sysadm.ps_job job2 " 
			+"where job.emplid = job2.emplid " 
			+"and job.empl_rcd = job2.empl_rcd " 
			+"and job2.effdt <= SYSDATE) " 
			+"and job.effseq = (select max(job3.effseq) "
			+"from sysadm.ps_job job3 " 
			+"where job.emplid = job3.emplid " 
			+"and job.empl_rcd = job3.empl_rcd " 
			+"and job.effdt = job3.effdt) " 
			+"and job.empl_status in ('A', 'L', 'P', 'S', 'W') " 
			+"and job.job_indicator = 'P'";

	/**
	 * Position number stored on one exact job row; binds are emplid, empl_rcd, effdt and effseq.
	 */
	static final String GET_SECONDARY_SUBJECT_SQL = "select a.position_nbr "
		+"from sysadm.ps_job a where a.emplid = ? and a.empl_rcd = ? and a.effdt = ? and a.effseq = ?";
	
	/**
	 * Finds the earliest effdt strictly after the bound date for the record, taking the highest
	 * effseq on that date.
	 */
	static final String GET_NEXT_EFFDT_SQL = "select a.effdt "
		+"from sysadm.ps_job a "
		+"where a.emplid = ? and a.empl_rcd = ? "
		+"and a.effdt = (select min(b.effdt) from sysadm.ps_job b where b.emplid = a.emplid and b.empl_rcd = a.empl_rcd "
		+"and b.effdt > ?) "
		+"and a.effseq = (select max(c.effseq) from sysadm.ps_job c where a.emplid = c.emplid and a.empl_rcd = c.empl_rcd "
		+"and a.effdt = c.effdt)";
	
	/**
	 * Job fields saved on an HRE document, one row per DOCUMENT_ID; getJob(String) reads the first
	 * row only.
	 */
	static final String GET_HRE_JOB_SQL = 
	"SELECT DOCUMENT_ID, EMPLID, EMPL_RCD, EFFDT, EFFSEQ, ACTION, ACTION_REASON, EMPL_STATUS, JOB_INDICATOR, "
		+"POSITION_NBR, TAX_LOCATION_CD, GRADE, STD_HOURS, COMP_RATECD, COMPRATE, EMPL_CLASS, GRADE_ENTRY_DT, EARNS_DIST_TYPE, "
		+"EXPECTED_RETURN_DT, TIME_EMPLOYEE_IND, CTRCT_EMPLOYEE_IND, INITIAL_EFFDT, POSITION_OVERRIDE, POSN_CHANGE_RECORD, ENCUMB_OVERRIDE, STEP, "
		+"PRORATE_CNT_AMT, DIST_PCT, DIST_PCT2, ERNCD, ERNCD2, REPORTS_TO, DOC_NM, SELECTED_JOB "
	+"FROM HRE.HRE_JOB_T WHERE DOCUMENT_ID = ?";
	
	/**
	 * Derived job fields saved alongside the document's job row. getJob(String) requires this row
	 * as well as the base row.
	 */
	static final String GET_HRE_DERIVED_JOB_SQL = 
	"SELECT DOCUMENT_ID, EMPLID, EMPL_RCD, EFFDT, EFFSEQ, COMPANY, DEPTID, JOBCODE, LOCATION, SAL_ADMIN_PLAN, "
		+"STD_HRS_FREQUENCY, REG_TEMP, FULL_PART_TIME, COMP_RATECD, COMP_FREQUENCY, FTE, FLSA_STATUS, EG_GROUP, "
		+"BAS_GROUP_ID, BENEFIT_SYSTEM, ANNL_BENEF_BASE_RT, ELIG_CONFIG3, ELIG_CONFIG6, TENURE_ACCR_FLG, FTE_TENURE, "
		+"HOLIDAY_SCHEDULE, PAYGROUP, BUSINESS_UNIT, EMPL_TYPE "
	+"FROM HRE.HRE_DERIVED_JOB_T WHERE DOCUMENT_ID = ?";

	/**
	 * Finds the current primary record, then reloads the full job with getJob as of today. When
	 * several records qualify, the first row the database returns is used, and the SQL does not
	 * fix that order. Returns null when no record qualifies.
	 */
	public Job getCurrentPrimaryJob(String emplId)
    {
		SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_CURRENT_PRIMARY_JOB_SQL, new Object[] { emplId });
		if( rs.next() ) {
	    	// Today's date is passed as the as-of date, in line with the SYSDATE filter that
	    	// picked the record.
	    	Job primaryJob = getJob( rs.getString("emplid"), rs.getInt("empl_rcd"), new Date(System.currentTimeMillis()));
	    	return primaryJob;
		} else {
			return null;
		}
	}
	
	/**
	 * Returns the position number of the exact job row, or null when no row has that key.
	 */
	public String getSecondarySubject(String emplId, Integer emplRcd, Date effDate, Integer effSeq)
    {
		SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_SECONDARY_SUBJECT_SQL, new Object[] { emplId, emplRcd, effDate, effSeq });		
		if (rs.next()) {
			return rs.getString("position_nbr");
		} else {
			return null;
		}
    }
	
	/**
	 * Returns the next effective date after effDat, or null when no later row exists. For example,
	 * with rows at day 10 and day 40, asking from day 15 or from day 10 returns day 40.
	 */
	public Date getNextEffDate(String emplId, Integer emplRcd, Date effDat) {
		SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_NEXT_EFFDT_SQL, 
				new Object[] { emplId, emplRcd, effDat });

		if (rs.next()) {
			return rs.getDate("effdt");
		} else {
			return null;
		}
		
	}
	
	/**
	 * Delegates to searchJobs, so the result follows that method's document-type filters and its
	 * 50-row cap.
	 */
	public List<Job> getConcurrentJobs(String emplId, Date effectiveDate) {
		// concurrent jobs are jobs where the emplid is the same.  empl_rcd and effective date do not matter.
		Map<String,Object> searchCriteria = new HashMap<String,Object>();
		// The emplid is bound to a LIKE, so a value containing % or _ matches more than one
		// employee.
		searchCriteria.put("employee.emplid", emplId);
		// "%" against the LIKE on each of these columns matches any value, so only the emplid
		// narrows the search.
		searchCriteria.put("emplRecord", "%");
		searchCriteria.put("department.departmentId", "%");
		searchCriteria.put("position.businessUnit", "%");
		searchCriteria.put("position.paygroup", "%");
		List<Job> concurrentJobList = searchJobs(searchCriteria);
		
		return concurrentJobList;
	}
	
	/**
	 * Rebuilds a Job from a saved document. HRE_JOB_T supplies the base fields and
	 * HRE_DERIVED_JOB_T the derived ones, and position, department, jobcode, salary grade and plan
	 * are looked up as of the saved dates. Returns null when either saved row is missing. A
	 * DataNotFoundException from a lookup ends the reading of further row fields, but assembly
	 * still runs with whichever objects were already filled. Contract, earnings distribution,
	 * funding, person, FTE and work study are then loaded from the document or the job key.
	 */
	public Job getJob(String documentId) throws DataNotFoundException {
		Job job = new Job();
		
		SqlRowSet rs =
			HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_HRE_JOB_SQL, new Object[] { documentId });
		
		// Empty placeholders, so that if a lookup throws partway through, the assembly after the
		// try still has objects to attach.
		Position position = new Position();
		Department department = new Department();
		Jobcode jobcode = new Jobcode();
		SalaryGrade salaryGrade = new SalaryGrade();
		SalaryPlan salaryPlan = new SalaryPlan();
		Contract contract = new Contract();
		// Keeps EARNS_DIST_TYPE because setEarningsDistribution later replaces the whole
		// distribution object, dropping the type set on the original one.
		String earnsDistTypePlaceHolder=null;
		
		try {
			if (rs.next()) {
				job.setEaAction(rs.getString("action"));
				job.setActionReason(rs.getString("ACTION_REASON"));
				job.setComprate(rs.getBigDecimal("COMPRATE"));
				job.setJobIndicator(rs.getString("JOB_INDICATOR"));
				// JOB_INDICATOR must be non-null here because equals is called on it; only "P"
				// makes the job primary.
				job.setPrimaryJob(job.getJobIndicator().equals("P"));
				job.setEffectiveDate(rs.getDate("EFFDT"));
				job.setEmplClass(rs.getString("EMPL_CLASS"));
				job.setEmplStatus(rs.getString("EMPL_STATUS"));
				job.setEncumbOverride(rs.getString("ENCUMB_OVERRIDE"));
				job.setProrateCntAmt(rs.getString("PRORATE_CNT_AMT"));
				job.setPositionOverride(rs.getString("POSITION_OVERRIDE"));
				job.setReportsTo(rs.getString("REPORTS_TO"));
				job.getEarningsDistribution().setEarnsDistType(rs.getString("EARNS_DIST_TYPE"));
				earnsDistTypePlaceHolder = rs.getString("EARNS_DIST_TYPE");
				job.setPosnChangeRecord(rs.getString("POSN_CHANGE_RECORD"));
				job.setProrateCntAmt(rs.getString("PRORATE_CNT_AMT"));
				job.setGradeEntryDate(rs.getDate("GRADE_ENTRY_DT"));
				job.setEmplRecord(rs.getInt("EMPL_RCD"));
				job.setEffectiveSequence(rs.getInt("EFFSEQ"));
				job.getEmployee().setEmplid(rs.getString("EMPLID"));
				job.setStep(rs.getString("STEP"));
				// Tax location, standard hours and grade are parked on the Job's own default
				// nested objects, because the real department, jobcode and salary grade are
				// fetched later. The code below copies them across before the looked-up position
				// replaces those defaults.
				job.getDepartment().setTaxLocation(rs.getString("TAX_LOCATION_CD"));
				job.getPosition().getJobcode().setStandardHours(rs.getBigDecimal("STD_HOURS"));
				job.getPosition().getJobcode().getSalaryGrade().setGrade(rs.getString("grade"));
				job.setExpectedReturnDt(rs.getDate("EXPECTED_RETURN_DT"));
				// Only the exact value "Y" counts as a time employee; null or any other value
				// gives false.
				job.setTimeEmployeeInd("Y".equals(rs.getString("TIME_EMPLOYEE_IND")));
				
				//position
				position.setPositionNumber(rs.getString("POSITION_NBR"));
				// The whole position is replaced by the looked-up one as of the job's effdt; the
				// number set just above serves only as the lookup key.
				position = HredocServiceLocator.getPositionDataAccessService().getPosition(position.getPositionNumber(), job.getEffectiveDate());
				
				// the derived job record is required
				rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_HRE_DERIVED_JOB_SQL, new Object[] { documentId });
				// The derived row is read with the same document id. If it is missing, the method
				// returns null even though the base row existed.
				if (rs.next()) {
					job.setBasGroupId(rs.getString("BAS_GROUP_ID"));
					job.setAnnualBenefitBaseRt(rs.getBigDecimal("ANNL_BENEF_BASE_RT"));
					job.setBusinessUnit(rs.getString("BUSINESS_UNIT"));
					job.setEligibilityField3(rs.getString("ELIG_CONFIG3"));
					job.setEligibilityConfig6(rs.getString("ELIG_CONFIG6"));
					job.setFullOrPartTime(rs.getString("FULL_PART_TIME"));
					job.setFteTenure(rs.getDouble("FTE_TENURE"));
					job.setTenureAccrFlag(rs.getString("TENURE_ACCR_FLG"));
		        
					// The position's effective date, business unit and company come from the
					// derived row rather than from the position lookup.
					position.setEffectiveDate(rs.getDate("EFFDT"));
					position.setBusinessUnit(rs.getString("BUSINESS_UNIT"));
					position.setCompany(rs.getString("COMPANY"));
					position.getPositionExtensionValues().setCompFrequency(rs.getString("COMP_FREQUENCY"));
					
					// Looks up the department by DEPTID, the business unit just set on the
					// position, and the derived row's effdt.
					department = HredocServiceLocator.getPositionDataAccessService().getDepartment(
		        	rs.getString("DEPTID"), position.getBusinessUnit(), rs.getDate("EFFDT"));
					// retain tax location
					department.setTaxLocation(job.getDepartment().getTaxLocation());
					department.setLocation(rs.getString("LOCATION"));
					
					position.getPositionExtensionValues().setEmployeeType(rs.getString("EMPL_TYPE"));
					
					jobcode = HredocServiceLocator.getPositionDataAccessService().getJobCode(position.getBusinessUnit(),
		    			rs.getString("JOBCODE"), rs.getDate("EFFDT"));
					// getJobCode returns its own jobcode object, so the standard hours parked on
					// the Job's default jobcode are copied onto it here.
					jobcode.setStandardHours(job.getPosition().getJobcode().getStandardHours());
					StandardHoursFrequency standardHoursFrequency =
						HredocServiceLocator.getPositionDataAccessService().getStandardHoursFrequency(rs.getString("STD_HRS_FREQUENCY"),
		    			rs.getDate("EFFDT"));
					jobcode.setStandardHoursFrequency(standardHoursFrequency);
					jobcode.setFlsaStatus(rs.getString("FLSA_STATUS"));
		        
					// Replaces the COMPANY value from the derived row with the looked-up jobcode's
					// company.
					position.setCompany(jobcode.getCompany());
					// At this point job.getPosition() is still the Job's default position, because
					// job.setPosition runs only after the try. The grade read here is therefore
					// the one parked from the GRADE column, and the business unit is the one set
					// from the derived row.
					salaryGrade = HredocServiceLocator.getPositionDataAccessService().getSalaryGrade(job.getBusinessUnit(),
                            job.getPosition().getJobcode().getSalaryGrade().getGrade(), rs.getString("SAL_ADMIN_PLAN"), rs.getDate("EFFDT"));
					position.getPositionExtensionValues().setHolidaySchedule(rs.getString("HOLIDAY_SCHEDULE"));
					position.setLocation(rs.getString("LOCATION"));
					position.setPaygroup(rs.getString("PAYGROUP"));
					// These values go onto the looked-up position and its current jobcode object;
					// the jobcode is swapped for the looked-up one just after the try.
					position.getJobcode().setRegularOrTemporary(rs.getString("REG_TEMP"));
					position.getPositionExtensionValues().setStandardHoursFrequency(rs.getString("STD_HRS_FREQUENCY"));
		        
					salaryPlan = HredocServiceLocator.getPositionDataAccessService().getSalaryPlan(job.getBusinessUnit(),
		    			rs.getString("SAL_ADMIN_PLAN"), rs.getDate("EFFDT"));
				}
				else {
					return null;
				}
			}
			else {
				return null;
			}
		}
		catch (DataNotFoundException dnfe ) {
			// continue with the data loaded so far
		}
		
		// set up the job
		position.setDepartment(department);
		position.setJobcode(jobcode);
		position.getJobcode().setSalaryGrade(salaryGrade);
		position.getJobcode().setSalaryPlan(salaryPlan);
		job.setPosition(position);
		// The annual rate is computed only after the assembled position is set on the job, instead
		// of being read from a column as the other getJob does.
		job.setAnnualRate(job.calculateAnnualRate());
		// The contract is read from the document's saved contract data.
		contract = HredocServiceLocator.getContractDataAccessService().getContract(documentId);
		job.setContract(contract);
		
		// get earnings distribution
		job.setEarningsDistribution(HredocServiceLocator.getJobDataAccessService().getEarningDistribution(job.getPosition(), documentId));
		job.getEarningsDistribution().setEarnsDistType(earnsDistTypePlaceHolder);
		
		// earnings or timekeeping info.
		if ( job.getTimeEmployeeInd() ) {
			// getAssignments reads assignments and earnings from the job key (emplid, record,
			// effdt, effseq), not from the document id.
			List<Assignment> assignments = HredocServiceLocator.getJobDataAccessService().getAssignments(job);
			job.setAssignments(assignments);
			job.setFundingType(Earning.FundingType.Timekeeping.toString());
		} else {
			List<Earning> earnings = HredocServiceLocator.getJobDataAccessService().getEarnings(job, documentId);
			job.setEarnings(earnings);
			
			if ( job.getPosition().isHourlyPositionType() ) {
				job.setFundingType(Earning.FundingType.Account.toString());
			} else {
				for ( Earning earning : earnings ) {
					for ( AccountingLine accountingLine : earning.getAccountingLines() ) {
						if ( accountingLine.getAmount().doubleValue() > 0.0 || accountingLine.isResidual() ) {
							job.setFundingType(Earning.FundingType.Amount.toString());
						} else
							job.setFundingType(Earning.FundingType.Percent.toString());
					}
				}
			}
		}
		
		// get additional employee data, populate missing stuff
		
		job.setEmployee(HredocServiceLocator.getPersonDataAccessService().getPerson(job.getEmployee().getEmplid(), job.getEffectiveDate()));
		// FTE and full/part time are computed last, after the position, funding and person are in
		// place.
		job.getPosition().setFte(job.calculateFTE());
		job.setFullOrPartTime(job.calculateFullPartTime());
		
		// Work study saved on the document, or null when the document has none.
		WorkStudy workStudy = HredocServiceLocator.getJobDataAccessService().getWorkStudy(documentId);
		job.setWorkStudy(workStudy);
		
		return job;
	}
	
	
	/**
	 * Builds a Job from the PS tables as of effectiveDate, or returns null when no job row is
	 * effective then. Lookups use the requested date, not the row's effdt, except the earnings
	 * distribution, which is read at the row's effdt and effseq. A DataNotFoundException
	 * is logged, and loading goes on with whatever was set.
	 */
	public Job getJob( String emplId, Integer emplRcd, Date effectiveDate ) {
		// The job row's own effdt and effseq are kept on the Job and used for the time-indicator
		// and earnings queries below.
		Job job = new Job();
		SqlRowSet rs = 
	    	HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_JOB_SQL, new Object[] { emplId, emplRcd, effectiveDate });
		String earnsDistTypePlaceHolder=null;
		// No job row in effect on that date gives null, and no other query runs.
		if( rs.next() ) {
			try {
				job.setEaAction(rs.getString("action"));
				job.setActionReason(rs.getString("action_reason"));
				job.setComprate(rs.getBigDecimal("comprate"));
			    job.setBasGroupId(rs.getString("bas_group_id"));
			    job.setJobIndicator(rs.getString("job_indicator"));
			    // job_indicator must be non-null, since equals is called on it; "P" marks the
			    // primary job.
			    job.setPrimaryJob(job.getJobIndicator().equals("P"));
			    job.setAnnualBenefitBaseRt(rs.getBigDecimal("annl_benef_base_rt"));
			    // The annual rate is taken straight from the row here, whereas getJob(String)
			    // computes it.
			    job.setAnnualRate(rs.getBigDecimal("annual_rt"));
			    job.setEffectiveDate(rs.getDate("effdt"));
			    job.setEligibilityField3(rs.getString("elig_config3"));
			    job.setEmplClass(rs.getString("empl_class"));
			    job.setEmplStatus(rs.getString("empl_status"));
			    job.setEncumbOverride(rs.getString("encumb_override"));
			    job.setFullOrPartTime(rs.getString("full_part_time"));
			    job.setProrateCntAmt(rs.getString("prorate_cnt_amt"));
			    job.setPositionOverride(rs.getString("position_override"));
			    job.setReportsTo(rs.getString("reports_to"));
			    job.getEarningsDistribution().setEarnsDistType(rs.getString("earns_dist_type"));
			    earnsDistTypePlaceHolder = rs.getString("earns_dist_type");
			    job.setPosnChangeRecord(rs.getString("posn_change_record"));
			    job.setProrateCntAmt(rs.getString("prorate_cnt_amt"));
			    job.setGradeEntryDate(rs.getDate("grade_entry_dt"));
			    job.setEmplRecord(rs.getInt("empl_rcd"));
			    job.setEffectiveSequence(rs.getInt("effseq"));
			    job.setBusinessUnit(rs.getString("BUSINESS_UNIT"));
			    job.getEmployee().setEmplid(rs.getString("EMPLID"));
			    job.setStep(rs.getString("step"));
			    job.setEligibilityConfig6(rs.getString("elig_config6"));
				
				// The position is looked up as of the requested date, and its effective date is
				// then overwritten with the job row's effdt.
				Position position = HredocServiceLocator.getPositionDataAccessService().getPosition(rs.getString("position_nbr"), effectiveDate);
				position.setEffectiveDate(job.getEffectiveDate());
				position.setBusinessUnit(rs.getString("business_unit"));
				position.setCompany(rs.getString("company"));
				position.getPositionExtensionValues().setCompFrequency(rs.getString("comp_frequency"));
				
				// The department is looked up as of the requested date; tax location and location
				// are then taken from the job row.
				Department department = HredocServiceLocator.getPositionDataAccessService().getDepartment(
		        	rs.getString("deptid"), position.getBusinessUnit(), effectiveDate);
				department.setTaxLocation(rs.getString("tax_location_cd"));
				department.setLocation(rs.getString("location"));
				position.setDepartment(department);
				
				position.getPositionExtensionValues().setEmployeeType(rs.getString("empl_type"));
				
				Jobcode jobcode = HredocServiceLocator.getPositionDataAccessService().getJobCode(position.getBusinessUnit(),
		    			rs.getString("jobcode"), effectiveDate);
				// Standard hours from the job row replace whatever the jobcode lookup returned.
				jobcode.setStandardHours(rs.getBigDecimal("std_hours"));
				StandardHoursFrequency standardHoursFrequency =
					HredocServiceLocator.getPositionDataAccessService().getStandardHoursFrequency(rs.getString("std_hrs_frequency"),
		    			effectiveDate);
				jobcode.setStandardHoursFrequency(standardHoursFrequency);
				jobcode.setFlsaStatus(rs.getString("flsa_status"));
		        position.setJobcode(jobcode);
		        
		        // job.getBusinessUnit() was filled from the row above, so the salary grade and
		        // plan are keyed by the job's business unit.
		        SalaryGrade salaryGrade = HredocServiceLocator.getPositionDataAccessService().getSalaryGrade(job.getBusinessUnit(),
                        rs.getString("grade"),rs.getString("sal_admin_plan"),
		    			effectiveDate);
		        position.getJobcode().setSalaryGrade(salaryGrade);
		        
		        position.getPositionExtensionValues().setHolidaySchedule(rs.getString("holiday_schedule"));
		        position.setLocation(rs.getString("location"));
		        position.setPaygroup(rs.getString("paygroup"));
		        position.getJobcode().setRegularOrTemporary(rs.getString("reg_temp"));
		        position.setRegulatoryRegion(rs.getString("reg_region"));
		        position.getPositionExtensionValues().setStandardHoursFrequency(rs.getString("std_hrs_frequency"));
		        
		        SalaryPlan salaryPlan = HredocServiceLocator.getPositionDataAccessService().getSalaryPlan(job.getBusinessUnit(),
		    			rs.getString("sal_admin_plan"), effectiveDate);
		        position.getJobcode().setSalaryPlan(salaryPlan);
		    
			    job.setPosition(position);
				// The PS contract lookup needs the paygroup, so it runs after the position, with
				// its paygroup, has been attached.
				Contract contract = HredocServiceLocator.getContractDataAccessService().getContractFromPS(emplId, emplRcd, job.getPosition().getPaygroup());
			    job.setContract(contract);
			}
			catch (DataNotFoundException dnfe ) {
				LOG.error("Exception caught fetching job emplid "+emplId+" emplrcd "+emplRcd+" effective date "+
		    					effectiveDate.toString());
			}
			
			// get earnings distribution
			job.setEarningsDistribution(HredocServiceLocator.getJobDataAccessService().getEarningsDistribution(
					emplId, emplRcd, job.getEffectiveDate(), job.getEffectiveSequence(), job.getPosition()));
			job.getEarningsDistribution().setEarnsDistType(earnsDistTypePlaceHolder);
			// Employment data is read as of the requested date. The service date and expected
			// return date are written only when non-null, so missing values keep what the Job
			// already had.
			SqlRowSet employmentRs = 
					HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_EMPLOYMENT_WITH_JOB_SQL,
					new Object[] { emplId, emplRcd, effectiveDate });
			
			if ( employmentRs.next() ) {

				if ( employmentRs.getDate("service_dt") != null )
					job.setServiceDate(employmentRs.getDate("service_dt"));
				
				if ( employmentRs.getDate("expected_return_dt") != null )
					job.setExpectedReturnDt(employmentRs.getDate("expected_return_dt"));
					
				// getDouble returns 0 for a null FTE_TENURE, so a missing value is stored as 0.
				job.setFteTenure(employmentRs.getDouble("fte_tenure"));
				job.setTenureAccrFlag(employmentRs.getString("tenure_accr_flg"));

			}

			// Uses the keys of the row actually loaded, not the requested date, so the time
			// indicator belongs to that exact row.
			SqlRowSet timeIndRs =
				HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_TIME_INDICATOR_FOR_THIS_RECORD_SQL, 
						new Object[] { job.getEmployee().getEmplid(), job.getEmplRecord(), job.getEffectiveDate(), job.getEffectiveSequence(),
							job.getEmployee().getEmplid(), job.getEmplRecord(), job.getEffectiveDate(), job.getEffectiveSequence()});
			job.setTimeEmployeeInd(timeIndRs.next());

			// earnings or timekeeping info.
			if ( job.getTimeEmployeeInd() ) {
				List<Assignment> assignments = HredocServiceLocator.getJobDataAccessService().getAssignments(job);
				job.setAssignments(assignments);
				job.setFundingType(Earning.FundingType.Timekeeping.toString());
			} else {
				// Earnings come from the active funding header rows with addl_seq 0 for this job
				// row.
				List<Earning> earnings = HredocServiceLocator.getJobDataAccessService().getEarnings(job);
				job.setEarnings(earnings);
				
				if ( job.getPosition().isHourlyPositionType() ) {
					job.setFundingType(Earning.FundingType.Account.toString());
				} else {
					for ( Earning earning : earnings ) {
						for ( AccountingLine accountingLine : earning.getAccountingLines() ) {
							if ( accountingLine.getAmount().doubleValue() > 0.0 || accountingLine.isResidual() ) {
								job.setFundingType(Earning.FundingType.Amount.toString());
							} else
								job.setFundingType(Earning.FundingType.Percent.toString());
						}
					}
				}
			}
			
			// The person is reloaded after funding, then FTE and full/part time are calculated, in
			// the same order as the document-based load.
			job.setEmployee(HredocServiceLocator.getPersonDataAccessService().getPerson(job.getEmployee().getEmplid(), job.getEffectiveDate()));
			job.getPosition().setFte(job.calculateFTE());
			job.setFullOrPartTime(job.calculateFullPartTime());
			// Work study comes from the record's latest begin date, whatever the requested date.
			WorkStudy workStudy = HredocServiceLocator.getJobDataAccessService().getWorkStudy(emplId, emplRcd);
			job.setWorkStudy(workStudy);
		} else {
			return null;
		}
    	
	    return job;
	}
	
	/**
	 * Returns true when either assignment table holds any row for this exact job key.
	 */
	public Boolean isTimeEmployee(Integer emplRecord, Date effectiveDate, Integer effectiveSequence, String emplId) {
		SqlRowSet timeIndRs =
			HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_TIME_INDICATOR_FOR_THIS_RECORD_SQL, 
					new Object[] { emplId, emplRecord, effectiveDate, effectiveSequence,
						emplId, emplRecord, effectiveDate, effectiveSequence});
		return timeIndRs.next();
	}
	
	public void setPositionDataOnJob(Job job, String positionNumber, Date effectiveDate) {
	}
	
	/**
	 * Lighter load for mass-action rows. It uses the same base query as getJob, but the position
	 * is a fresh object with no number, the jobcode and standard-hours frequency are empty objects
	 * rather than lookups, and the department gets no location. Person and work study are not
	 * reloaded. Any exception in the main block is swallowed, and loading goes on with whatever
	 * was set.
	 */
	public Job getMassJob(String emplId, Integer emplRcd, Date effectiveDate ) {
		Job job = new Job();
		SqlRowSet rs = 
	    	HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_JOB_SQL, new Object[] { emplId, emplRcd, effectiveDate });
		String earnsDistTypePlaceHolder=null;
		if( rs.next() ) {
			try {
				job.setEaAction(rs.getString("action"));
				job.setActionReason(rs.getString("action_reason"));
				job.setComprate(rs.getBigDecimal("comprate"));
			    job.setBasGroupId(rs.getString("bas_group_id"));
			    job.setJobIndicator(rs.getString("job_indicator"));
			    job.setPrimaryJob(job.getJobIndicator().equals("P"));
			    job.setAnnualBenefitBaseRt(rs.getBigDecimal("annl_benef_base_rt"));
			    job.setAnnualRate(rs.getBigDecimal("annual_rt"));
			    job.setEffectiveDate(rs.getDate("effdt"));
			    job.setEligibilityField3(rs.getString("elig_config3"));
			    job.setEmplClass(rs.getString("empl_class"));
			    job.setEmplStatus(rs.getString("empl_status"));
			    job.setEncumbOverride(rs.getString("encumb_override"));
			    job.setFullOrPartTime(rs.getString("full_part_time"));
			    job.setProrateCntAmt(rs.getString("prorate_cnt_amt"));
			    job.setPositionOverride(rs.getString("position_override"));
			    job.setReportsTo(rs.getString("reports_to"));
			    job.getEarningsDistribution().setEarnsDistType(rs.getString("earns_dist_type"));
			    earnsDistTypePlaceHolder = rs.getString("earns_dist_type");
			    job.setPosnChangeRecord(rs.getString("posn_change_record"));
			    job.setProrateCntAmt(rs.getString("prorate_cnt_amt"));
			    job.setGradeEntryDate(rs.getDate("grade_entry_dt"));
			    job.setEmplRecord(rs.getInt("empl_rcd"));
			    job.setEffectiveSequence(rs.getInt("effseq"));
			    job.setBusinessUnit(rs.getString("BUSINESS_UNIT"));
			    job.getEmployee().setEmplid(rs.getString("EMPLID"));
			    job.setStep(rs.getString("step"));
			    job.setEligibilityConfig6(rs.getString("elig_config6"));
				
				// The fresh Position has no position number, so later lookups that take the
				// position (earn codes, object codes) receive only the fields set here.
				Position position =  new Position();
				position.setEffectiveDate(job.getEffectiveDate());
				position.setBusinessUnit(rs.getString("business_unit"));
				position.setCompany(rs.getString("company"));
				position.getPositionExtensionValues().setCompFrequency(rs.getString("comp_frequency"));
				
				Department department = HredocServiceLocator.getPositionDataAccessService().getDepartment(
		        	rs.getString("deptid"), position.getBusinessUnit(), effectiveDate);
				department.setTaxLocation(rs.getString("tax_location_cd"));
				position.setDepartment(department);
				
				position.getPositionExtensionValues().setEmployeeType(rs.getString("empl_type"));
				
				// Only standard hours, FLSA status, reg/temp, salary grade and salary plan are
				// filled on this jobcode; the frequency object is left empty.
				Jobcode jobcode = new Jobcode();
		        jobcode.setStandardHours(rs.getBigDecimal("std_hours"));
				StandardHoursFrequency standardHoursFrequency = new StandardHoursFrequency();
				jobcode.setStandardHoursFrequency(standardHoursFrequency);
				jobcode.setFlsaStatus(rs.getString("flsa_status"));
		        position.setJobcode(jobcode);
		        
		        SalaryGrade salaryGrade = HredocServiceLocator.getPositionDataAccessService().getSalaryGrade(job.getBusinessUnit(),
                        rs.getString("grade"),rs.getString("sal_admin_plan"),
		    			effectiveDate);
		        position.getJobcode().setSalaryGrade(salaryGrade);
		        
		        position.getPositionExtensionValues().setHolidaySchedule(rs.getString("holiday_schedule"));
		        position.setLocation(rs.getString("location"));
		        position.setPaygroup(rs.getString("paygroup"));
		        position.getJobcode().setRegularOrTemporary(rs.getString("reg_temp"));
		        position.setRegulatoryRegion(rs.getString("reg_region"));
		        position.getPositionExtensionValues().setStandardHoursFrequency(rs.getString("std_hrs_frequency"));
		        
		        SalaryPlan salaryPlan = HredocServiceLocator.getPositionDataAccessService().getSalaryPlan(job.getBusinessUnit(),
		    			rs.getString("sal_admin_plan"), effectiveDate);
		        position.getJobcode().setSalaryPlan(salaryPlan);
		    
			    job.setPosition(position);
				Contract contract = HredocServiceLocator.getContractDataAccessService().getContractFromPS(emplId, emplRcd, job.getPosition().getPaygroup());
			    job.setContract(contract);
			}
			catch (Exception dnfe ) {
				// continue with the data loaded so far
			}
			
			// get earnings distribution
			job.setEarningsDistribution(HredocServiceLocator.getJobDataAccessService().getEarningsDistribution(
					emplId, emplRcd, effectiveDate, job.getEffectiveSequence(), job.getPosition()));
			job.getEarningsDistribution().setEarnsDistType(earnsDistTypePlaceHolder);
			SqlRowSet employmentRs = 
					HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_EMPLOYMENT_WITH_JOB_SQL,
					new Object[] { emplId, emplRcd, effectiveDate });
			
			if ( employmentRs.next() ) {

				if ( employmentRs.getDate("service_dt") != null )
					job.setServiceDate(employmentRs.getDate("service_dt"));
				
				if ( employmentRs.getDate("expected_return_dt") != null )
					job.setExpectedReturnDt(employmentRs.getDate("expected_return_dt"));
					
				job.setFteTenure(employmentRs.getDouble("fte_tenure"));
				job.setTenureAccrFlag(employmentRs.getString("tenure_accr_flg"));
			}

			SqlRowSet timeIndRs =
				HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_TIME_INDICATOR_FOR_THIS_RECORD_SQL, 
						new Object[] { job.getEmployee().getEmplid(), job.getEmplRecord(), job.getEffectiveDate(), job.getEffectiveSequence(),
							job.getEmployee().getEmplid(), job.getEmplRecord(), job.getEffectiveDate(), job.getEffectiveSequence()});
			job.setTimeEmployeeInd(timeIndRs.next());

			// earnings or timekeeping info.
			if ( job.getTimeEmployeeInd() ) {
				List<Assignment> assignments = HredocServiceLocator.getJobDataAccessService().getAssignments(job);
				job.setAssignments(assignments);
				job.setFundingType(Earning.FundingType.Timekeeping.toString());
			} else {
				List<Earning> earnings = HredocServiceLocator.getJobDataAccessService().getEarnings(job);
				job.setEarnings(earnings);
				
				if ( job.getPosition().isHourlyPositionType() ) {
					job.setFundingType(Earning.FundingType.Account.toString());
				} else {
					for ( Earning earning : earnings ) {
						for ( AccountingLine accountingLine : earning.getAccountingLines() ) {
							if ( accountingLine.getAmount().doubleValue() > 0.0 || accountingLine.isResidual() ) {
								job.setFundingType(Earning.FundingType.Amount.toString());
							} else
								job.setFundingType(Earning.FundingType.Percent.toString());
						}
					}
				}
			}
			
			// FTE and full/part time are calculated from the partially filled position; the
			// employee remains the stub holding only the emplid.
			job.getPosition().setFte(job.calculateFTE());
			job.setFullOrPartTime(job.calculateFullPartTime());
		} else {
			return null;
		}
    	
	    return job;
	}

	/**
	 * Counts the employee's records whose row in effect on the date has a status other than T or D
	 * and an elig_config6 other than 'NOB'. A null elig_config6 fails the <> test in SQL, so such
	 * records are not counted.
	 */
	public int getNumberBenefitEligibleJobs(String emplId, Date effectiveDate) {
		String benefitJobCount = "select count(*) jobs from sysadm.ps_job a "
		+"where a.emplid = ? and a.effdt = (select max(b.effdt) from sysadm.ps_job b "
		+"where a.emplid = b.emplid and a.empl_rcd = b.empl_rcd and b.effdt <= ?) "
		+"and a.effseq = (select max(c.effseq) from sysadm.ps_job c "
		+"where a.emplid = c.emplid and a.empl_rcd = c.empl_rcd and a.effdt = c.effdt) "
		+"and a.empl_status not in ('T', 'D') " 
		+" and a.elig_config6 <> 'NOB'";
			// queryForInt returns the single count value; an employee with no rows gives 0.
			return HredocServiceLocator.getHreJdbcTemplate().queryForInt(benefitJobCount, new Object[] { emplId, effectiveDate });
	}
	
	/**
	 * Same count as the benefit-eligible one but without the elig_config6 filter, so it counts
	 * every record not in status T or D as of the date.
	 */
	public int getNumberJobs(String emplId, Date effectiveDate) {
		String jobCountSql = "select count(*) jobs from sysadm.ps_job a "
		+"where a.emplid = ? and a.effdt = (select max(b.effdt) from sysadm.ps_job b "
		+"where a.emplid = b.emplid and a.empl_rcd = b.empl_rcd and b.effdt <= ?) "
		+"and a.effseq = (select max(c.effseq) from sysadm.ps_job c "
		+"where a.emplid = c.emplid and a.empl_rcd = c.empl_rcd and a.effdt = c.effdt) "
		+"and a.empl_status not in ('T', 'D')";
		return HredocServiceLocator.getHreJdbcTemplate().queryForInt(jobCountSql, new Object[] { emplId, effectiveDate });
	}
	
	/**
	 * Funding header rows saved on a document, one Earning per row.
	 */
	final String GET_HRE_EARNINGS_SQL = "SELECT DOCUMENT_ID, EMPLID, EMPL_RCD, EFFDT, ERNCD, EFFSEQ, ADDL_SEQ, "
	+"FUNDING_TYPE_IND, IU_CSF_TRACKER, VOUCHER_CODE FROM HRE.HRE_JOB_FUND_HDR_T WHERE DOCUMENT_ID = ?";

	/**
	 * Builds one Earning per saved header row. The earn code is looked up as of the header's
	 * EFFDT, the voucher by VOUCHER_CODE and the position's department, the object code as of the
	 * job's effdt, and the accounting lines by earn code and document id. The job's position and
	 * its department must already be set.
	 */
	public List<Earning> getEarnings(Job job, String documentId) throws DataNotFoundException {
		SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_HRE_EARNINGS_SQL, new Object[] { documentId });
		List<Earning> earnings = new ArrayList<Earning>();
		Position position = job.getPosition();
		while ( rs.next() ) {
			Earning earning = new Earning();
			EarnCode earnCode = HredocServiceLocator.getEarnCodeService().getEarnCode(
					position, rs.getString("ERNCD"), rs.getDate("EFFDT"));
			earning.setCsfTracker("Y".equals( rs.getString("iu_csf_tracker")));
			
			earning.setEarnCode(earnCode);
			
			VoucherCode voucherCode = HredocServiceLocator.getJobDataAccessService().getVoucherCode(
				rs.getString("VOUCHER_CODE"), rs.getDate("EFFDT"), position.getDepartment().getDepartmentId());
			earning.setVoucherCode(voucherCode);

			ObjectCode objectCode = HredocServiceLocator.getObjectCodeService().getObjectCode(
					position, job.getEmplClass(), earnCode, job.getEffectiveDate());
			earning.setObjectCode(objectCode);
			
			earning.setAccountingLines(HredocServiceLocator.getJobDataAccessService().getAccountingLines(
					earning.getEarnCode().getEarnCode(), documentId));
			earnings.add(earning);

		}
		
		return earnings;
	}

	/**
	 * Active PS funding header rows for an exact job key; the fifth bind is addl_seq, and every
	 * caller in this class passes 0.
	 */
	private final String BEGIN_GET_PS_EARNINGS_SQL ="select a.erncd, a.iu_csf_tracker, a.iu_work_area_id "
		+"from sysadm.ps_iu_job_fund_hdr a where a.emplid = ? and a.empl_rcd = ? and a.eff_status = 'A' "
		+"and a.effdt = ? and a.effseq = ? and a.addl_seq = ?";

	/**
	 * Saved funding detail lines for one document and earn code.
	 */
	private static final String GET_HRE_ACCOUNTING_LINES_SQL = "SELECT DOCUMENT_ID, EMPLID, "
		+"EMPL_RCD, EFFDT, ERNCD, EFFSEQ, ADDL_SEQ, IU_ORDER, IU_FIN_COA_CD, IU_ACCOUNT_NBR, "
		+"IU_SUB_ACCT_NBR, IU_FIN_OBJECT_CD, IU_FIN_SUB_OBJ_CD, IU_PROJECT_CD, IU_ORG_REF_ID, "
		+"AMOUNT, PERCENTAGE, IU_RESIDUAL_FLAG FROM HRE.HRE_JOB_FUND_DTL_T "
		+"WHERE DOCUMENT_ID = ? and ERNCD = ?";
	/**
	 * PS funding detail lines for one effdt and earn code with addl_seq 0. The effseq subquery
	 * spans all earn codes and addl_seq values on that date, so only lines stored at the date's
	 * overall highest effseq are returned.
	 */
	static final String GET_ACCOUNTING_LINES_SQL =
		"select * " + "from ps_iu_job_fund_dtl " 
		+"where emplid = ? and empl_rcd = ? and effdt = ? and erncd = ? " 
		+"and addl_seq = 0 and effseq =(select max(effseq) from PS_IU_JOB_FUND_DTL where emplid = ? and empl_rcd = ? and effdt = ?)";

	/**
	 * Exact match of an assignment row on all twelve key and chartfield columns.
	 */
	public static final String GET_ASSIGNMENT_SQL = "select * from hre.hre_assignment_t "
		+"where EMPLID = ? and EMPL_RCD = ? and EFFDT = ? and ERNCD = ? and EFFSEQ = ? and ADDL_SEQ = ? "
		+"and IU_FIN_COA_CD = ? and IU_ACCOUNT_NBR = ? and IU_SUB_ACCT_NBR = ? and IU_FIN_OBJECT_CD = ? "
		+"and IU_FIN_SUB_OBJ_CD = ? and IU_PROJECT_CD = ?";

	/**
	 * PS counterpart of the document-based getEarnings. The earn code, voucher and object code are
	 * all resolved as of the job's effdt, the voucher comes from the header's iu_work_area_id, and
	 * accounting lines are loaded through the job-and-earning variant, which links each line back
	 * to both.
	 */
	public List<Earning> getEarnings(Job job) {
		SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(BEGIN_GET_PS_EARNINGS_SQL,
				new Object[] { job.getEmployee().getEmplid(), job.getEmplRecord(), job.getEffectiveDate(),
					job.getEffectiveSequence(), new Integer(0) });
		List<Earning> earnings = new ArrayList<Earning>();
		while ( rs.next() ) {
			Earning earning = new Earning();
			EarnCode earnCode = HredocServiceLocator.getEarnCodeService().getEarnCode(
					job.getPosition(), rs.getString("erncd"), job.getEffectiveDate());
			earning.setCsfTracker("Y".equals( rs.getString("iu_csf_tracker")));
			
			earning.setEarnCode(earnCode);
			
			VoucherCode voucherCode = HredocServiceLocator.getJobDataAccessService().getVoucherCode(
				rs.getString("iu_work_area_id"), job.getEffectiveDate(), job.getPosition().getDepartment().getDepartmentId());
			earning.setVoucherCode(voucherCode);

			ObjectCode objectCode = HredocServiceLocator.getObjectCodeService().getObjectCode(
					job.getPosition(), job.getEmplClass(), earnCode, job.getEffectiveDate());
			earning.setObjectCode(objectCode);
			
			earning.setAccountingLines(HredocServiceLocator.getJobDataAccessService().getAccountingLines(job, earning));
			earnings.add(earning);
		}
		
		return earnings;
	}

	/**
	 * Builds accounting lines from saved detail rows. The account is resolved first because the
	 * sub-object and sub-account lookups take it as input. Unlike the PS variant, sub-object and
	 * sub-account always go through their services, even for blank codes, and the lines are not
	 * linked to a job or earning.
	 */
	public List<AccountingLine> getAccountingLines(String earnCode, String documentId) {
		List<AccountingLine> accountingLines = new ArrayList<AccountingLine>();
		
		SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_HRE_ACCOUNTING_LINES_SQL, new Object[] { documentId, earnCode });

		while (rs.next()) {
			AccountingLine accountingLine = new AccountingLine();
			
			accountingLine.setAmount(rs.getBigDecimal("AMOUNT"));
			accountingLine.setAccount(HredocServiceLocator.getAccountService().getAccount(rs.getString("IU_ACCOUNT_NBR")));
			accountingLine.setChart(rs.getString("IU_FIN_COA_CD"));
			accountingLine.setObjectCode(new ObjectCode(rs.getString("IU_FIN_OBJECT_CD")));
			SubObject subObject = HredocServiceLocator.getSubObjectService().getSubObject(accountingLine.getAccount(), rs.getString("IU_FIN_SUB_OBJ_CD"));
			accountingLine.setSubObject(subObject);
			accountingLine.setOrder(rs.getInt("IU_ORDER"));
			accountingLine.setProject(HredocServiceLocator.getProjectService().getProject(rs.getString("IU_PROJECT_CD")));
			// Only "Y" marks the line as residual.
			accountingLine.setResidual(
				"Y".equals( rs.getString("IU_RESIDUAL_FLAG") ));
			SubAccount subAccount = HredocServiceLocator.getSubAccountService().getSubAccount(accountingLine.getAccount(), rs.getString("IU_SUB_ACCT_NBR"));
			accountingLine.setSubAccount(subAccount);
			accountingLine.setPercent(rs.getBigDecimal("PERCENTAGE"));
			accountingLine.setOrgRefId(rs.getString("IU_ORG_REF_ID"));
			accountingLines.add(accountingLine);
		}
		
		return accountingLines;
	}

	/**
	 * Builds accounting lines from PS detail rows and links each one to the given job and earning.
	 * The seven binds are emplid, record, effdt and earn code, then emplid, record and effdt again
	 * for the effseq subquery.
	 */
	public List<AccountingLine> getAccountingLines(Job job, Earning earning) {
		List<AccountingLine> accountingLines = new ArrayList<AccountingLine>();
		Object[] accountingLineParams = 
			new Object[] {
			job.getEmployee().getEmplid(), job.getEmplRecord(), job.getEffectiveDate(), earning.getEarnCode().getEarnCode(),
			job.getEmployee().getEmplid(), job.getEmplRecord(), job.getEffectiveDate()};
		SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_ACCOUNTING_LINES_SQL, accountingLineParams);

		while (rs.next()) {
			AccountingLine accountingLine = new AccountingLine();
			accountingLine.setJob(job);
			accountingLine.setEarning(earning);
			accountingLine.setAmount(rs.getBigDecimal("amount"));
			accountingLine.setAccount(HredocServiceLocator.getAccountService().getAccount(rs.getString("iu_account_nbr")));
			accountingLine.setChart(rs.getString("iu_fin_coa_cd"));
			accountingLine.setObjectCode(new ObjectCode(rs.getString("IU_FIN_OBJECT_CD")));
			
			// A sub-object is built locally only when the column is non-blank; otherwise it is
			// null. isAccountingLineMatchToRS relies on this null-versus-present distinction.
			if (StringUtils.isNotBlank(rs.getString("iu_fin_sub_obj_cd"))) {
				SubObject subObject = new SubObject();
				subObject.setAccount(accountingLine.getAccount());
				subObject.setSubObjectCode(rs.getString("iu_fin_sub_obj_cd"));
				accountingLine.setSubObject(subObject);
			}
			else {
				accountingLine.setSubObject(null);
			}
			
			accountingLine.setOrder(rs.getInt("iu_order"));
			accountingLine.setProject(HredocServiceLocator.getProjectService().getProject(rs.getString("iu_project_cd")));
			accountingLine.setResidual("Y".equals(rs.getString("iu_residual_flag")));
			
			// The same rule applies to the sub-account: built only when non-blank, otherwise null.
			if (StringUtils.isNotBlank(rs.getString("iu_sub_acct_nbr"))) {
				SubAccount subAccount = new SubAccount();
				subAccount.setAccount(accountingLine.getAccount());
				subAccount.setSubAccountNumber(rs.getString("iu_sub_acct_nbr"));
				accountingLine.setSubAccount(subAccount);
			}
			else {
				accountingLine.setSubAccount(null);
			}
			accountingLine.setPercent(rs.getBigDecimal("percentage"));
			accountingLine.setOrgRefId(rs.getString("IU_ORG_REF_ID"));
			accountingLines.add(accountingLine);
		}
		
		return accountingLines;
	}

	/**
	 * Returns the work area ids on the job's assignment rows for which the work area service finds
	 * nothing as of the job's effdt. An id appears once per failing row, so duplicates are
	 * possible. getLong reads a null work_area_id as 0, and 0 is then looked up like any other id.
	 */
	public List<String> getInvalidWorkAreas(Job job) {
		String sql = "select * from hre.hre_assignment_t where "
			+ "EMPLID = ? and EMPL_RCD = ? and EFFDT = ? and EFFSEQ = ? ";
			List<String> lstInvalidWorkAreas = new ArrayList<String>();
			List<Object> params = new ArrayList<Object>();
			params.add(job.getEmployee().getEmplid());
			params.add(job.getEmplRecord());
			params.add(job.getEffectiveDate());
			params.add(job.getEffectiveSequence());

			SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(sql, params.toArray());

			while (rs.next()) {
				WorkArea workArea = HredocServiceLocator.getWorkAreaService().getWorkArea(job.getEffectiveDate(),rs.getLong("work_area_id"));
				if( workArea == null ) 
					lstInvalidWorkAreas.add(Long.toString(rs.getLong("work_area_id")));
			}
			
			return lstInvalidWorkAreas;
	}

	/**
	 * Groups the job's assignment rows into Assignments keyed by work area and task. For each row,
	 * every earning with the same earn code is copied into that assignment once, and matching
	 * accounting lines are cloned onto the copy with the row's percent. Work area and task
	 * descriptions are looked up as of today rather than the job's effdt.
	 */
	public List<Assignment> getAssignments(Job job) {
			
			String sql = "select * from hre.hre_assignment_t where "
				+ "EMPLID = ? and EMPL_RCD = ? and EFFDT = ? and EFFSEQ = ? ";

			List<Object> params = new ArrayList<Object>();
			List<Assignment> assignments = new ArrayList<Assignment>();
			params.add(job.getEmployee().getEmplid());
			params.add(job.getEmplRecord());
			params.add(job.getEffectiveDate());
			params.add(job.getEffectiveSequence());

			Map<String, Assignment> assignmentMap = new HashMap<String, Assignment>();
			Map<String, Earning> earningMap = new HashMap<String, Earning>();

			// Get all valid earnings for this job line.
			List<Earning> earnings = HredocServiceLocator.getJobDataAccessService().getEarnings(job);
			SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(sql, params.toArray());

			while (rs.next()) {
				// Only the id and any description found are copied. If the lookup finds nothing as
				// of today, the id is kept without a description.
				WorkArea workArea = null;
				if (StringUtils.isNotBlank(rs.getString("work_area_id"))) {
					WorkArea workAreaHolder = HredocServiceLocator.getWorkAreaService().getWorkArea(
							KNSServiceLocator.getDateTimeService().getCurrentSqlDate(),
							rs.getLong("work_area_id"));
					workArea = new WorkArea();
					workArea.setWorkAreaId(rs.getLong("work_area_id"));
					if (workAreaHolder != null) {
						workArea.setWorkAreaIdDescription(workAreaHolder.getWorkAreaIdDescription());
					}
				}

				Task task = null;
				// The task lookup reads workArea's id, so a row that has a task_id is expected to
				// also carry a work_area_id.
				if (StringUtils.isNotBlank(rs.getString("task_id"))) {
					Task taskHolder = HredocServiceLocator.getTaskService().getTask(workArea.getWorkAreaId(),
							rs.getLong("task_id"), KNSServiceLocator.getDateTimeService().getCurrentSqlDate());
					task = new Task();
					task.setTaskId(rs.getLong("task_id"));
					if (taskHolder != null) {
						task.setTaskIdDescription(taskHolder.getTaskIdDescription());
					}
					task.setWorkarea(workArea);
				}

				// The key combines work area and task; for example, work area 12 with task 3 gives
				// "w-12-t-3", and with no task gives "w-12-t-". Rows with the same key share one
				// Assignment, and the list keeps first-seen order. The key reads workArea, so
				// every row is expected to carry a work_area_id.
				String key = "w-" + workArea.getWorkAreaId() + "-t-" + (task == null ? "" : task.getTaskId());
				Assignment assignment = assignmentMap.get(key);
				if (assignment == null) {
					assignment = new Assignment();
					assignment.setWorkArea(workArea);
					assignment.setTask(task);
					assignmentMap.put(key, assignment);
					assignments.add(assignment);
				}

				for (Earning earning : earnings) {
					if (earning.getEarnCode().getEarnCode().equals(rs.getString("erncd"))) {
						// Initialize the assignment earning. Use a clone instead
						// of a reference so the assignments don't share one object.
						String earningKey = key + "-ec-" + earning.getEarnCode().getEarnCode();
						// Earning copies are keyed per assignment and earn code, such as
						// "w-12-t-3-ec-ABC", so later rows for the same pair add lines to the
						// existing copy.
						Earning assignEarning = earningMap.get(earningKey);
						if (assignEarning == null) {
							// Serialization produces a deep copy, so Earning and everything it
							// references must be Serializable. The copied lines are cleared and
							// rebuilt from matching rows only.
							assignEarning = (Earning) SerializationUtils.clone(earning);
							// Accounting lines are added below
							assignEarning.getAccountingLines().clear();
							assignment.getEarnings().add(assignEarning);
							earningMap.put(earningKey, assignEarning);
						}

						// Copy the matching accounting lines with the assignment's percent.
						List<AccountingLine> assignmentAdjustedAccountingLines = new ArrayList<AccountingLine>();
	
						for (AccountingLine accountingLine : earning.getAccountingLines()) {
							if (isAccountingLineMatchToRS(accountingLine, rs)) {
								// Clearing the back-reference keeps the template Earning out of
								// the serialized line copy; it also leaves the template line with
								// no earning from then on.
								accountingLine.setEarning(null);
								AccountingLine assignmentAccountingLine = (AccountingLine) SerializationUtils.clone(accountingLine);
								assignmentAdjustedAccountingLines.add(assignmentAccountingLine);
	
								assignmentAccountingLine.setEarning(assignEarning);
								// The assignment row's percent replaces the PS line's percent on
								// the copy; the amount is kept.
								assignmentAccountingLine.setPercent(rs.getBigDecimal("percent"));
							}
						}
						// Lines accumulate across all rows that share the same key and earn code.
						assignEarning.getAccountingLines().addAll(assignmentAdjustedAccountingLines);
					}

				}
			}
			
			return assignments;
	}
	
	/**
	 * Decides whether a PS accounting line matches an assignment row by account number,
	 * sub-account, object code and project. For each optional part, a presence check rejects the
	 * pair when one side is set and the other is blank; then, unless both sides are absent, the
	 * codes must be equal. For example, a line with no sub-account against a row whose
	 * iu_sub_acct_nbr is blank passes and moves on to the object code.
	 */
	private boolean isAccountingLineMatchToRS(AccountingLine accountingLine, SqlRowSet rs) {
		if (!accountingLine.getAccount().getAccountNumber().equals(rs.getString("iu_account_nbr"))) {
			return false;
		}
		
		if ((accountingLine.getSubAccount() == null && StringUtils.isNotBlank(rs.getString("iu_sub_acct_nbr"))) ||
				(accountingLine.getSubAccount() != null && StringUtils.isBlank(rs.getString("iu_sub_acct_nbr")))) {
			return false;
		}
		
		if (!isEmptyEven(accountingLine.getSubAccount(), rs.getString("iu_sub_acct_nbr")) ) {
			if (!StringUtils.equals(accountingLine.getSubAccount().getSubAccountNumber(), rs.getString("iu_sub_acct_nbr"))) {
				return false;
			}
		}
		
		// An ObjectCode whose code is blank is treated like an absent one when the column is
		// blank; the equality test below still compares its code with the column.
		if ((accountingLine.getObjectCode() == null && StringUtils.isNotBlank(rs.getString("IU_FIN_OBJECT_CD"))) ||
				(accountingLine.getObjectCode() != null && StringUtils.isNotBlank(accountingLine.getObjectCode().getObjectCode())
						&& StringUtils.isBlank(rs.getString("IU_FIN_OBJECT_CD")))) {
			return false;
		}
		
		if (!isEmptyEven(accountingLine.getObjectCode(), rs.getString("IU_FIN_OBJECT_CD"))) {
			if (!StringUtils.equals(accountingLine.getObjectCode().getObjectCode(), rs.getString("IU_FIN_OBJECT_CD"))) {
				return false;
			}
		}
		
		if ((accountingLine.getProject() == null && StringUtils.isNotBlank(rs.getString("IU_PROJECT_CD"))) ||
				(accountingLine.getProject() != null && StringUtils.isBlank(rs.getString("IU_PROJECT_CD")))) {
			return false;
		}
		
		if (!isEmptyEven(accountingLine.getProject(), rs.getString("IU_PROJECT_CD"))) {
			if (!StringUtils.equals(accountingLine.getProject().getProjectCode(), rs.getString("IU_PROJECT_CD"))) {
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * True only when both sides are absent. When it is false, the preceding presence check has
	 * already ensured both are present, so the equality test below has a non-null object to read.
	 */
	private boolean isEmptyEven(Object val1, String val2) {
		return val1 == null && StringUtils.isBlank(val2);
	}

	/**
	 * Voucher row at the latest effdt not after the bound date for the work area id and
	 * department; binds are date, code and department, in that order.
	 */
	private static final String GET_VOUCHER_CODE_SQL = "select * "
		+ "from sysadm.ps_iu_vchr_code_t a "
		+ "where a.effdt = (select max(b.effdt) from sysadm.ps_iu_vchr_code_t b "
		+ "where b.iu_work_area_id = a.iu_work_area_id and b.deptid = a.deptid "
		+ "and b.effdt <= ?) " + "and a.iu_work_area_id = ? "
		+ "and a.deptid = ?";

	/**
	 * Non-blank codes are upper-cased before the lookup. A null code is bound as is, and SQL
	 * equality with null matches no row, so the result is null. Otherwise the first matching row
	 * is returned.
	 */
	public VoucherCode getVoucherCode(String voucherCd, Date effectiveDate,	String departmentId) {
		if (StringUtils.isNotBlank(voucherCd)) {
			voucherCd = voucherCd.toUpperCase();
		}
		
		SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_VOUCHER_CODE_SQL, new Object[] { effectiveDate, voucherCd, departmentId });
			
		if(rs.next()) {
			VoucherCode voucherCode = new VoucherCode();
			voucherCode.setDepartmentId(rs.getString("deptid"));
			voucherCode.setShortDescription(rs.getString("descrshort"));
			voucherCode.setVoucherCode(rs.getString("iu_work_area_id"));
			voucherCode.setVoucherCodeDescription(rs.getString("descr"));
			return voucherCode;
		} else {
			return null;
		}
	}

	static final String GET_HRE_WORKSTUDY_SQL = "SELECT DOCUMENT_ID, IU_WS_BEGIN_DT, IU_WS_END_DT, IU_WRK_STUDY_LIMIT "
	+"FROM HRE.HRE_EA_WORKSTUDY_T WHERE DOCUMENT_ID = ?";
	/**
	 * Returns the work study saved on the document, or null when none was saved.
	 */
	public WorkStudy getWorkStudy(String documentId) {
		SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_HRE_WORKSTUDY_SQL,
				new Object[] { documentId });
		if (rs.next()) {
			WorkStudy workStudy = new WorkStudy();
			workStudy.setIu_ws_begin_dt(rs.getDate("IU_WS_BEGIN_DT"));
			workStudy.setIu_ws_end_dt(rs.getDate("IU_WS_END_DT"));
			workStudy.setIu_wrk_study_limit(rs.getBigDecimal("IU_WRK_STUDY_LIMIT"));
			return workStudy;
		} else {
			return null;
		}
	}
	
	/**
	 * PS work study row with the latest begin date for the record, whatever its end date.
	 */
	static final String GET_PS_WORKSTUDY_SQL = "select a.emplid, a.empl_rcd, a.iu_ws_begin_dt, a.iu_ws_end_dt, "
	    +"a.iu_wrk_study_limit from sysadm.ps_iu_work_study a "
	    +"where a.emplid = ? and a.empl_rcd = ? "
		+"and a.iu_ws_begin_dt = (select max(b.iu_ws_begin_dt) from sysadm.ps_iu_work_study b "
		+"where a.emplid = b.emplid "
		+"and a.empl_rcd = b.empl_rcd)";
	
	/**
	 * Returns the record's latest work study, or null when the record has none.
	 */
	public WorkStudy getWorkStudy(String emplId, Integer emplRecord) {
		SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_PS_WORKSTUDY_SQL,
				new Object[] { emplId, emplRecord });
		if (rs.next()) {
			WorkStudy workStudy = new WorkStudy();
			workStudy.setIu_ws_begin_dt(rs.getDate("iu_ws_begin_dt"));
			workStudy.setIu_ws_end_dt(rs.getDate("iu_ws_end_dt"));
			workStudy.setIu_wrk_study_limit(rs.getBigDecimal("iu_wrk_study_limit"));
			return workStudy;
		} else {
			return null;
		}
	}

	/**
	 * Builds a default Earning from the regular earn code for the position as of the job's effdt.
	 * It has a blank voucher and no accounting lines, and its CSF tracker follows the earn code's
	 * allow flag, so getRegularEarnCode must return an earn code.
	 */
	public Earning getDefaultEarning(Job job) {
		Earning earning = new Earning();
		
		EarnCode earnCode = HredocServiceLocator.getEarnCodeService().getRegularEarnCode(
				job.getPosition(), job.getEffectiveDate()); 
		earning.setEarnCode(earnCode);
		ObjectCode objectCode = HredocServiceLocator.getObjectCodeService().getObjectCode(job.getPosition(), job.getEmplClass(), earnCode, job.getEffectiveDate());
		earning.setObjectCode(objectCode);
		earning.setVoucherCode(new VoucherCode());
		earning.setCsfTracker(earnCode.getAllowCsfTracker());
		
		return earning;
	}

	/**
	 * The setid is bound to the business unit, and the plan row used is the latest effdt not after
	 * the date.
	 */
	static final String DERIVE_ELIG_CONFIG6_SQL = 
		"select a.iu_benadmin_ec6 " 
			+"from sysadm.ps_iu_sal_plan_tbl a "
			+"where a.setid = ? and a.sal_admin_plan = ? and a.effdt = " 
			+"(select max(b.effdt) "
			+"from sysadm.ps_iu_sal_plan_tbl b "
			+"where a.setid = b.setid and a.sal_admin_plan = b.sal_admin_plan " 
			+"and b.effdt <= ?)";

	/**
	 * Returns the plan's iu_benadmin_ec6 value, or null when the plan has no row as of the date.
	 */
	public String calculateEligConfig6(String businessUnit, String salPlan, Date effDt) {
		String ret = null;
		SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(DERIVE_ELIG_CONFIG6_SQL, new Object[] { businessUnit, salPlan, effDt});
	
		if (rs.next()) {
			ret = rs.getString("iu_benadmin_ec6");
		}
		return ret;
	}

	/**
	 * Next record number from other HRE documents of type HR, HA or SA whose status is not A, D or
	 * X. The summer-pay variant leaves out SA.
	 */
	private static final String GET_NEXT_HRE_EMPL_RCD_SQL = "select (max(empl_rcd) + 1) empl_rcd "
		+" from HRE.HRE_DOCUMENT_DATA2_T where emplid = ? " 
		+" and document_id <> ? and  document_type in ('HR', 'HA', 'SA') and document_status not in ('A', 'D', 'X')";
	static final String GET_NEXT_HRE_EMPL_RCD_SUM_PAY_SQL = "select (max(empl_rcd) + 1) empl_rcd "
		+" from HRE.HRE_DOCUMENT_DATA2_T where emplid = ? " 
		+" and document_id <> ? and  document_type in ('HR', 'HA') and document_status not in ('A', 'D', 'X')";
	static final String GET_NEXT_PS_EMPL_RCD_SQL =  "select (max(empl_rcd) + 1) empl_rcd from sysadm.ps_job where emplid = ?";
	/**
	 * Returns the larger of the next HRE record number and the next job-table record number. An
	 * aggregate with no GROUP BY always returns one row; over no rows, max is null, null + 1 stays
	 * null, and getInt reads it as 0. For example, an HRE max of 2 gives 3 and a job-table max of
	 * 4 gives 5, so 5 is returned; an employee with no rows anywhere gets 0.
	 */
	public Integer getMaxEmpleeRecord(String emplid, String docId) {
		int next1 = 0;
		int next2 = 0;
		SqlRowSet rs = 
			HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_NEXT_HRE_EMPL_RCD_SQL, new Object[] {emplid, docId});
		
		if (rs.next()) {
			next1 = rs.getInt("empl_rcd");
		}
		rs = 
			HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_NEXT_PS_EMPL_RCD_SQL, new Object[] {emplid});
		if (rs.next()) {
			next2 = rs.getInt("empl_rcd");
		}
		if ( next1 > next2 ) {
			return next1;
		} else {
			return next2;
		}
		
	}

	/**
	 * Same comparison as getMaxEmpleeRecord, but pending SA documents do not raise the HRE side.
	 */
	public Integer getMaxEmpleeRecordForSummerPay(String emplid, String docId) {
		int next1 = 0;
		int next2 = 0;
		SqlRowSet rs = 
			HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_NEXT_HRE_EMPL_RCD_SUM_PAY_SQL, new Object[] {emplid, docId});
		
		if (rs.next()) {
			next1 = rs.getInt("empl_rcd");
		}
		rs = 
			HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_NEXT_PS_EMPL_RCD_SQL, new Object[] {emplid});
		if (rs.next()) {
			next2 = rs.getInt("empl_rcd");
		}
		if ( next1 > next2 ) {
			return next1;
		} else {
			return next2;
		}
	}
	
	/**
	 * Returns 0 when the record has no row on that effdt, otherwise the highest effseq plus one.
	 * For example, rows with effseq 0 and 1 give 2.
	 */
	public Integer getMaxEffectiveSequence(String emplid, Integer emplRcd, Date effectiveDate) {
		SqlRowSet rs = 
				HredocServiceLocator.getHreJdbcTemplate().queryForRowSet("select count(*) from PS_JOB "
						+ "where EMPLID = ? and empl_rcd = ? and effdt = ?", new Object[] { emplid, emplRcd, effectiveDate});
		if (rs.next() && rs.getInt(1) == 0) {
			return 0;
		}
		
		rs = 
			HredocServiceLocator.getHreJdbcTemplate().queryForRowSet("select MAX(EFFSEQ) from PS_JOB "
					+ "where EMPLID = ? and empl_rcd = ? and effdt = trunc(?)", new Object[] { emplid, emplRcd, effectiveDate});
		if (rs.next()) {
			return rs.getInt(1) + 1;
		}
		return 0;
	}

	/**
	 * Employee class lookups: active STD-setid classes at the latest effdt not after the bound
	 * date, ordered by short description (column 3). The plan variants also require the class to
	 * be linked to the salary plan.
	 */
	static final String GET_ALL_EMPL_CLASS = "SELECT EC.EMPL_CLASS, EC.DESCR, EC.DESCRSHORT FROM SYSADM.PS_EMPL_CLASS_TBL EC "
			+"WHERE EC.EFFDT = (SELECT MAX(EC1.EFFDT) FROM SYSADM.PS_EMPL_CLASS_TBL EC1 "
			+"WHERE EC1.SETID = EC.SETID AND EC1.EMPL_CLASS = EC.EMPL_CLASS AND EC1.EFFDT <= ?) "
			+"AND EC.EFF_STATUS = 'A' AND EC.SETID = 'STD' AND EC.EMPL_CLASS LIKE '%' "
			+"order by 3";
	static final String GET_EMPL_CLASS = "SELECT EC.EMPL_CLASS, EC.DESCR, EC.DESCRSHORT FROM SYSADM.PS_EMPL_CLASS_TBL EC "
			+"WHERE EC.EFFDT = (SELECT MAX(EC1.EFFDT) FROM SYSADM.PS_EMPL_CLASS_TBL EC1 "
			+"WHERE EC1.SETID = EC.SETID AND EC1.EMPL_CLASS = EC.EMPL_CLASS AND EC1.EFFDT <= ?) "
			+"AND EC.EFF_STATUS = 'A' AND EC.SETID = 'STD' AND EC.EMPL_CLASS in "
			+"(select distinct empl_class from ps_iu_sal_plan_cls where sal_admin_plan = ?)  "
			+"order by 3";
	static final String GET_ALL_EMPL_CLASS_DESCR = "SELECT EC.EMPL_CLASS, EC.DESCR, EC.DESCRSHORT FROM SYSADM.PS_EMPL_CLASS_TBL EC "
			+"WHERE EC.EFFDT = (SELECT MAX(EC1.EFFDT) FROM SYSADM.PS_EMPL_CLASS_TBL EC1 "
			+"WHERE EC1.SETID = EC.SETID AND EC1.EMPL_CLASS = EC.EMPL_CLASS AND EC1.EFFDT <= ?) "
			+"AND EC.EFF_STATUS = 'A' AND EC.SETID = 'STD' AND EC.EMPL_CLASS LIKE '%' "
			+"AND EC.EMPL_CLASS = ? "
			+"order by 3";
	static final String GET_EMPL_CLASS_DESCR = "SELECT EC.EMPL_CLASS, EC.DESCR, EC.DESCRSHORT FROM SYSADM.PS_EMPL_CLASS_TBL EC "
			+"WHERE EC.EFFDT = (SELECT MAX(EC1.EFFDT) FROM SYSADM.PS_EMPL_CLASS_TBL EC1 "
			+"WHERE EC1.SETID = EC.SETID AND EC1.EMPL_CLASS = EC.EMPL_CLASS AND EC1.EFFDT <= ?) "
			+"AND EC.EFF_STATUS = 'A' AND EC.SETID = 'STD' AND EC.EMPL_CLASS in "
			+"(select distinct empl_class from ps_iu_sal_plan_cls where sal_admin_plan = ?) "
			+"AND EC.EMPL_CLASS = ? "
			+"order by 3";
	
	/**
	 * Lists active employee classes as key/label pairs of class code and long description. Plans
	 * in REQUIRED_EMPL_CLASS_SAL_PLAN restrict the list to classes linked to that plan; any other
	 * plan, including null, lists every active class.
	 */
	@CacheResult
	public List<KeyLabelPair> getEmployeeClass(Date effectiveDate, String salaryAdminPlan) {
		String sql = "";
		List<Object> params = new ArrayList<Object>();
		// The date is always the first bind; the plan is added as the second bind only in the
		// restricted branch, to match its extra placeholder.
		params.add(effectiveDate);

		if (HredocConstants.REQUIRED_EMPL_CLASS_SAL_PLAN.contains(salaryAdminPlan)) {
			sql = "SELECT EC.EMPL_CLASS, EC.DESCR, EC.DESCRSHORT FROM SYSADM.PS_EMPL_CLASS_TBL EC "
					+"WHERE EC.EFFDT = (SELECT MAX(EC1.EFFDT) FROM SYSADM.PS_EMPL_CLASS_TBL EC1 "
					+"WHERE EC1.SETID = EC.SETID AND EC1.EMPL_CLASS = EC.EMPL_CLASS AND EC1.EFFDT <= ?) "
					+"AND EC.EFF_STATUS = 'A' AND EC.SETID = 'STD' AND EC.EMPL_CLASS in "
					+ "(select distinct empl_class from ps_iu_sal_plan_cls where sal_admin_plan = ?)  "
					+ "order by 3";

			params.add(salaryAdminPlan);
		} else {
			sql = "SELECT EC.EMPL_CLASS, EC.DESCR, EC.DESCRSHORT FROM SYSADM.PS_EMPL_CLASS_TBL EC "
					+"WHERE EC.EFFDT = (SELECT MAX(EC1.EFFDT) FROM SYSADM.PS_EMPL_CLASS_TBL EC1 "
					+"WHERE EC1.SETID = EC.SETID AND EC1.EMPL_CLASS = EC.EMPL_CLASS AND EC1.EFFDT <= ?) "
					+"AND EC.EFF_STATUS = 'A' AND EC.SETID = 'STD' AND EC.EMPL_CLASS LIKE '%' "
					+"order by 3";
		}
		
		return HredocServiceLocator.getHreJdbcTemplate().query(sql, params.toArray(),
				new RowMapper() {
					public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
						return new KeyLabelPair(rs.getString("empl_class"), rs.getString("descr"));
					}
				});
	}
	
	/**
	 * Same branching as getEmployeeClass, with the class code appended as the last bind. Returns
	 * the long description of the first match, or null.
	 */
	public String getEmployeeClassDescription(Date effectiveDate, String salaryAdminPlan, String emplClass) {
		String sql = "";
		List<Object> params = new ArrayList<Object>();
		params.add(effectiveDate);

		if (HredocConstants.REQUIRED_EMPL_CLASS_SAL_PLAN.contains(salaryAdminPlan)) {
			sql = "SELECT EC.EMPL_CLASS, EC.DESCR, EC.DESCRSHORT FROM SYSADM.PS_EMPL_CLASS_TBL EC "
					+"WHERE EC.EFFDT = (SELECT MAX(EC1.EFFDT) FROM SYSADM.PS_EMPL_CLASS_TBL EC1 "
					+"WHERE EC1.SETID = EC.SETID AND EC1.EMPL_CLASS = EC.EMPL_CLASS AND EC1.EFFDT <= ?) "
					+"AND EC.EFF_STATUS = 'A' AND EC.SETID = 'STD' AND EC.EMPL_CLASS in "
					+ "(select distinct empl_class from ps_iu_sal_plan_cls where sal_admin_plan = ?) "
					+ "AND EC.EMPL_CLASS = ? "
					+ "order by 3";

			params.add(salaryAdminPlan);
		} else {
			sql = 	"SELECT EC.EMPL_CLASS, EC.DESCR, EC.DESCRSHORT FROM SYSADM.PS_EMPL_CLASS_TBL EC "
					+"WHERE EC.EFFDT = (SELECT MAX(EC1.EFFDT) FROM SYSADM.PS_EMPL_CLASS_TBL EC1 "
					+"WHERE EC1.SETID = EC.SETID AND EC1.EMPL_CLASS = EC.EMPL_CLASS AND EC1.EFFDT <= ?) "
					+"AND EC.EFF_STATUS = 'A' AND EC.SETID = 'STD' AND EC.EMPL_CLASS LIKE '%' "
					+"AND EC.EMPL_CLASS = ? "
					+"order by 3";
		}
		
		params.add(emplClass);
		SqlRowSet rs = getJdbcTemplate().queryForRowSet(sql, params.toArray());
		
		if (rs.next()) {
			return rs.getString("descr");
		}
		
		return null;
	}

	/**
	 * Package-private accessor for the locator's template, used by the description lookup and by
	 * both searches.
	 */
	JdbcTemplate getJdbcTemplate() {
		return HredocServiceLocator.getHreJdbcTemplate();
	}

	/**
	 * Searches job rows by five LIKE criteria read from the map under fixed keys. The SQL is
	 * assembled as the base select, one row-selection fragment, optional salary-plan,
	 * position-type, frequency or paygroup filters chosen from HreContext, and the closing
	 * fragment. Each row becomes a light Job holding keys, department id, position number,
	 * paygroup, business unit, indicator, rate, FTE and plan id, with the person loaded as of the
	 * row's effdt.
	 */
	public List<Job> searchJobs(Map<String, Object> searchCriteria) {	
		Object params [] = {searchCriteria.get("employee.emplid"), 
				searchCriteria.get("emplRecord"), 
				searchCriteria.get("department.departmentId"), 
				searchCriteria.get("position.businessUnit"),
				searchCriteria.get("position.paygroup")};
    		
		List<Job> results = new ArrayList<Job>();

		String option_sql = new String();

		// Contract renewal, whether from an MC document or a RenewContractDocument lookup, uses
		// the renewal fragment: the latest row overall, future rows included, with frequency WC or
		// W10C.
		if ((HreContext.getDocument() != null && "MC".equals( HreContext.getDocument().getDocumentType()))||
        		(HreContext.getLookupContext() != null && "RenewContractDocument".equals(HreContext.getLookupContext().getDocumentType()))) {
			option_sql = BEGIN_GET_JOBS_SQL
					+ RENEW_CONTRACT_JOBS_SQL;
		} else if(StringUtils.isEmpty((String) searchCriteria.get("includeHistory"))) {
    		option_sql = BEGIN_GET_JOBS_SQL
					+ CURRENT_ACTIVE_JOBS_SQL;
    	} else if (StringUtils.equals("H", (String) searchCriteria.get("includeHistory"))) {
    		// history: drop the status filter and the current-row restriction
    		if (StringUtils.contains((String) searchCriteria.get("hreDocumentType"), "CreateAdditionalPayDocument")) {
    			option_sql = BEGIN_GET_JOBS_SQL
    					+ StringUtils.replace(CURRENT_ACTIVE_JOBS_SQL, "and pj.empl_status not in ( 'R', 'T', 'D' )", "");
    			// Both removals must match the constant's text character for character; if the
    			// constant's spacing changes, replace finds nothing and the filter silently stays
    			// in.
    			option_sql = StringUtils.replace(option_sql,
    					" and ( pj.effdt = ( select max( effdt ) from ps_job where emplid = pj.emplid and empl_rcd = pj.empl_rcd and effdt <= sysdate ) or pj.effdt > sysdate )", "");
    			option_sql += " and pj.empl_rcd in (select pjr.empl_rcd from ps_job pjr where pjr.emplid = pj.emplid and pjr.effdt = (select max(effdt) from ps_job p where p.emplid = pj.EMPLID and p.EMPL_RCD = pj.EMPL_RCD) and (pjr.EMPL_STATUS = 'A' or pjr.EMPL_STATUS = 'P' or pjr.EMPL_STATUS = 'L'))";
    		} else {
    			option_sql = BEGIN_GET_JOBS_SQL
    					+ StringUtils.replace(CURRENT_ACTIVE_JOBS_SQL, "and pj.empl_status not in ( 'R', 'T', 'D' )", "");
    			option_sql = StringUtils.replace(option_sql,
    					" and ( pj.effdt = ( select max( effdt ) from ps_job where emplid = pj.emplid and empl_rcd = pj.empl_rcd and effdt <= sysdate ) or pj.effdt > sysdate )", "");
    		}
    	} else {
    		// Any includeHistory value other than empty or "H" behaves like no history.
    		option_sql = BEGIN_GET_JOBS_SQL
					+ CURRENT_ACTIVE_JOBS_SQL;
    	}
    
		// Administrative post lookups are limited to a fixed list of salary plans.
		if(HreContext.getLookupContext() != null &&
				"AdministrativePostDocument".equals( HreContext.getLookupContext().getDocumentType())) {
				option_sql = option_sql + ADMIN_POST_JOBS_SQL;
		}

		// "AP".contains is a substring test, so a document type of "AP", "A", "P" or empty counts
		// as additional pay here. Otherwise the position-type filter applies when a document is
		// present, or when a lookup context names a non-empty type outside
		// ADDITIONAL_PAY_DOCUMENTS.
		if(((HreContext.getDocument() != null) && (!"AP".contains(HreContext.getDocument().getDocumentType() )))||
				(HreContext.getLookupContext() != null && 
						StringUtils.isNotEmpty(HreContext.getLookupContext().getDocumentType()) &&
						!HredocConstants.DocumentTypes.ADDITIONAL_PAY_DOCUMENTS.contains(HreContext.getLookupContext().getDocumentType()))) {
		
			String documentType = "";
			
			if(HreContext.getDocument() != null) {
				documentType = HreContext.getDocument().getDocumentType();
			} else if(HreContext.getLookupContext() != null) {
				documentType = HreContext.getLookupContext().getDocumentType();
			}
		
			// Valid position types are taken as of today. For ["X", "Y"] the loop builds " and
			// sp.iu_position_type in ('X' ,'Y' )"; an empty list adds no filter.
			List<String> validPositionTypes = HredocServiceLocator.getController().getValidPositionTypes(documentType, new Date(System.currentTimeMillis()));
		
			if (!validPositionTypes.isEmpty()) {
				String positionTypeSql = " and sp.iu_position_type in (";
			
				for(String validPositionType : validPositionTypes) {
					positionTypeSql += validPositionTypes.indexOf(validPositionType) > 0 ? "," : "";
					positionTypeSql += "'" + validPositionType + "' ";
				}
				positionTypeSql += ")";
			
				option_sql += positionTypeSql;
			}
		
			if((HreContext.getDocument() != null && "MC".equals( HreContext.getDocument().getDocumentType()))||
	        		(HreContext.getLookupContext() != null && "RenewContractDocument".equals(HreContext.getLookupContext().getDocumentType()))) {
				option_sql += " and pj.std_hrs_frequency like '%C%' ";        		
	    	} 
		} else if ((HreContext.getDocument()!=null && "AP".contains(HreContext.getDocument().getDocumentType())) ||
				(HreContext.getLookupContext() != null && HredocConstants.DocumentTypes.ADDITIONAL_PAY_DOCUMENTS.contains(HreContext.getLookupContext().getDocumentType()))) {	
				// Additional-pay contexts exclude paygroup NOP instead of applying the
				// position-type filter.
				option_sql += " AND pj.paygroup <> 'NOP'";
		}
		// ROWNUM is evaluated before ORDER BY in Oracle, so the 50-row cap picks rows first and
		// the ordering applies only to those.
		option_sql += END_GET_JOBS_SQL;	
		
		// Only the five criteria values are bound, so no appended fragment may add a placeholder.
		SqlRowSet rs = getJdbcTemplate().queryForRowSet(option_sql, params);
		
		while (rs.next()) {
    		Job job = new Job();
    		job.getEmployee().setEmplid(rs.getString("emplid"));
    		job.setEmplRecord(rs.getInt("empl_rcd"));
    		job.setEffectiveDate(rs.getDate("effdt"));
    		job.setEffectiveSequence(rs.getInt("effseq"));
    		job.getDepartment().setDepartmentId(rs.getString("deptid"));
    		Position position = new Position();
    		position.setPositionNumber(rs.getString("position_nbr"));
    		position.setPaygroup(rs.getString("paygroup"));
    		job.setPosition(position);
    		job.setBusinessUnit(rs.getString("business_unit"));
    		job.setJobIndicator(rs.getString("job_indicator"));
    		job.setComprate(rs.getBigDecimal("comprate"));
    		job.getPosition().setFte(rs.getBigDecimal("fte"));
    		job.getPosition().getJobcode().getSalaryPlan().setSalaryPlanId(rs.getString("sal_admin_plan"));
    		// One person lookup runs per result row, up to the 50-row cap.
    		job.setEmployee(HredocServiceLocator.getPersonDataAccessService().getPerson(job.getEmployee().getEmplid(), job.getEffectiveDate()));
    		
    		results.add(job);
    	}
 
		return results;
	}
	
    /**
     * The three-table join conditions are not here; both the current-active and renewal fragments
     * supply them, so one of those must always follow.
     */
    private static final String BEGIN_GET_JOBS_SQL
            = "select pj.emplid, pj.empl_rcd, pj.effdt, pj.effseq, pj.fte, pj.sal_admin_plan, pj.deptid, pj.business_unit, "
			+ "pj.std_hrs_frequency, pj.paygroup, pj.job_indicator, pj.comprate, pj.POSITION_NBR, SP.IU_POSITION_TYPE "
			+ "from ps_job pj, PS_POSITION_DATA pd,  PS_IU_SAL_PLAN_TBL sp "
			+ "where pj.emplid like ? and pj.empl_rcd like ? and pj.deptid like ? and pj.business_unit like ? and pj.paygroup like ?";
    
    /**
     * Keeps rows in status other than R, T or D that are current as of today or dated in the
     * future, at the highest effseq, joined to the position row in effect on the job's effdt and
     * to the latest salary plan row.
     */
    private static final String CURRENT_ACTIVE_JOBS_SQL
			= " and pj.empl_status not in ( 'R', 'T', 'D' ) and ( pj.effdt = ( select max( effdt ) "
			+ "from ps_job where emplid = pj.emplid and empl_rcd = pj.empl_rcd and effdt <= sysdate ) "
			+ "or pj.effdt > sysdate ) and pj.effseq =( select max( effseq ) from ps_job where emplid = pj.emplid "
			+ "and empl_rcd = pj.empl_rcd and effdt = pj.effdt ) and  pj.POSITION_NBR = pd.POSITION_NBR "
			+ "and pd.EFFDT = ( select max( effdt ) from PS_POSITION_DATA where pd.POSITION_NBR = POSITION_NBR and effdt <= pj.EFFDT ) "
			+ "and pd.SAL_ADMIN_PLAN = sp.SAL_ADMIN_PLAN and pd.BUSINESS_UNIT = sp.SETID "
			+ "and sp.EFFDT = ( select max(effdt) from PS_SAL_PLAN_TBL where SAL_ADMIN_PLAN = pd.SAL_ADMIN_PLAN and SETID = pd.BUSINESS_UNIT)";
    
    /**
     * Like the current-active fragment, but takes each record's latest row overall and requires
     * frequency WC or W10C.
     */
    private static final String RENEW_CONTRACT_JOBS_SQL
			= " and pj.empl_status not in ( 'R', 'T', 'D' ) "
			+ "and (pj.std_hrs_frequency = 'WC' or pj.std_hrs_frequency = 'W10C') "
			+ "and pj.effdt = ( select max( effdt ) from ps_job where emplid = pj.emplid "
			+ "and empl_rcd = pj.empl_rcd ) and pj.effseq =( select max( effseq ) from ps_job where emplid = pj.emplid "
			+ "and empl_rcd = pj.empl_rcd and effdt = pj.effdt ) and  pj.POSITION_NBR = pd.POSITION_NBR "
			+ "and pd.EFFDT = ( select max( effdt ) from PS_POSITION_DATA where pd.POSITION_NBR = POSITION_NBR and effdt <= pj.EFFDT ) "
			+ "and pd.SAL_ADMIN_PLAN = sp.SAL_ADMIN_PLAN and pd.BUSINESS_UNIT = sp.SETID "
			+ "and sp.EFFDT = ( select max(effdt) from PS_SAL_PLAN_TBL where SAL_ADMIN_PLAN = pd.SAL_ADMIN_PLAN and SETID = pd.BUSINESS_UNIT)";
	
	private static final String ADMIN_POST_JOBS_SQL
		= " and pj.sal_admin_plan in ('AC1','AC2','AC5','ACNP','AP','FLP','PA','PAE','PAN','PAO','PAU','RA','RET')";
    
    /**
     * Has no leading space; it follows fragments that end in a parenthesis or a quote, which
     * Oracle accepts directly before "and".
     */
    private static final String END_GET_JOBS_SQL 
			= "and ROWNUM <= 50 order by pj.emplid, pj.empl_rcd, pj.effdt desc, pj.effseq desc";

    /**
     * Column list for the mass-action search; the contract search adds contract_end_dt.
     */
    private static final String SELECT_JOB_ATTRIBUTES_SQL
    		= "select distinct a.emplid, a.empl_rcd, a.effdt, a.effseq, a.position_nbr, "
    		+ "a.deptid, a.business_unit, a.job_indicator, a.comprate, a.sal_admin_plan ";
    private static final String SELECT_CONTRACT_ATTRIBUTES_SQL = ", d.contract_end_dt";
    private static final String FROM_JOB_SQL = " from sysadm.ps_job a";
    private static final String FROM_JOB_FUNDING_SQL = " sysadm.ps_iu_job_fund_hdr c";
    private static final String FROM_TIME_ASSIGNMENTS_SQL = " hre.hre_assignment_t c";
    private static final String FROM_CONTRACT_SQL = ", sysadm.ps_contract d, sysadm.ps_position_data f";
    private static final String WHERE_POSITION_OPTION_SQL = " where a.position_nbr = ?";
    private static final String WHERE_ROUTE_CONTROLS_OPTION_SQL = " where a.business_unit = ? and a.deptid = ? and a.sal_admin_plan = ?";
    /**
     * Keeps the row current as of today, or any future row, at the highest effseq.
     */
    private static final String WHERE_NON_CONTRACT_SQL
    		= " and (a.effdt = (select max(b.effdt) from sysadm.ps_job b where a.emplid = b.emplid and a.empl_rcd = b.empl_rcd and b.effdt <= sysdate) or a.effdt > sysdate) "
    		+ "and a.effseq = (select max(c.effseq) from sysadm.ps_job c where a.emplid = c.emplid and a.empl_rcd = c.empl_rcd and a.effdt = c.effdt)";
    private static final String BEGIN_WHERE_WORK_AREA_SQL = " and a.emplid in (select c.emplid from ";
    /**
     * Keeps employees who have an assignment row for the same job key with the bound work area id.
     */
    private static final String END_WHERE_WORK_AREA_SQL
    		= " where a.emplid = c.emplid and a.empl_rcd = c.empl_rcd and a.effdt = c.effdt and a.effseq = c.effseq and c.work_area_id = ?)";
    private static final String BEGIN_WHERE_VOUCHER_CODE_SQL = " and a.emplid in (select c.emplid from ";
    /**
     * Keeps employees whose funding header for the same job key carries the bound voucher code.
     */
    private static final String END_WHERE_VOUCHER_CODE_SQL
    		= " where a.emplid = c.emplid and a.empl_rcd = c.empl_rcd and a.effdt = c.effdt and a.effseq = c.effseq and c.iu_work_area_id = ?)";
    /**
     * Uses each record's latest contract end date. If that date is in the future, the row in
     * effect on the end date or any later row is kept; otherwise the row current as of today or
     * any future row is kept. The position must be active at the job's effdt with the bound
     * standard-hours frequency.
     */
    private static final String WHERE_CONTRACT_SQL
    		= " and a.emplid = d.emplid and a.empl_rcd = d.empl_rcd "
    		+ "and d.contract_end_dt = (select max(e.contract_end_dt) from sysadm.ps_contract e where d.emplid = e.emplid and d.empl_rcd = e.empl_rcd) "
    		+ "and (((d.contract_end_dt > sysdate) and ((a.effdt = (select max(b.effdt) from sysadm.ps_job b where a.emplid = b.emplid and a.empl_rcd = b.empl_rcd and b.effdt <= d.contract_end_dt)) or (a.effdt > d.contract_end_dt))) "
    		+ "or ((d.contract_end_dt <= sysdate) and ((a.effdt = (select max(b.effdt) from sysadm.ps_job b where a.emplid = b.emplid and a.empl_rcd = b.empl_rcd and b.effdt <= sysdate)) or (a.effdt > sysdate)))) "
    		+ "and a.effseq = (select max(c.effseq) from sysadm.ps_job c where a.emplid = c.emplid and a.empl_rcd = c.empl_rcd and a.effdt = c.effdt) "
    		+ "and a.position_nbr = f.position_nbr and f.eff_status = 'A' "
    		+ "and f.effdt = (select max(g.effdt) from sysadm.ps_position_data g where f.position_nbr = g.position_nbr and g.effdt <= a.effdt) "
    		+ "and f.std_hrs_frequency = ?";
    private static final String WHERE_EMPLID_SQL = " and a.emplid like ?";
    private static final String WHERE_EFFDT_SQL = " and a.effdt <= ?";

	/**
	 * Counts rows for the record dated after the bound effdt.
	 */
	static final String HAS_FUTURE_ROWS_SQL = "select count(*) count from sysadm.ps_job "
				+ "where emplid = ? and empl_rcd = ? and effdt > ?";

    /**
     * Counts award accounts with the given number whose proposal has grant description code FPE or
     * FCE.
     */
    private static final String IS_EVERIFY_ACCT_SQL = "select count(1) from fis.CG_AWD_ACCT_T"
    		+" where CGPRPSL_NBR in (Select CGPRPSL_NBR"
    		+" from fis.CG_AWD_T where CG_GRANT_DESC_CD in ('FPE', 'FCE')) and account_nbr = ?";
	
    /**
     * Counts visa/permit rows of type EVFY and status V for the emplid.
     */
    private static final String HAS_BEEN_EVERIFIED_SQL = "select count(1) from ps_visa_pmt_data where"
    		+" VISA_PERMIT_TYPE = 'EVFY' and VISA_WRKPMT_STATUS = 'V' and EMPLID = ?";

    /**
     * Closing filter for the mass search: status not D, R or T, capped at 300 rows.
     */
    private static final String END_ALL_SQL = new StringBuffer(" and a.")
    		.append("empl_status not in ('D', 'R', 'T')")
    		.append(" and ")
    		.append("ROWNUM <= 300").toString();
 
    /**
     * Builds the mass-action search one fragment at a time, adding each bind in the same order as
     * its placeholder: the position number or business unit/department/plan, then the contract
     * frequency for XC, then voucher, work area, emplid (LIKE) and effdt upper bound. Each row
     * gets the preferred name, rate and position type, then fields for its document type; the list
     * is sorted by the "Last, First" name.
     */
    public List<MassEmployeeActionResultBean> searchJobsForMassAction(MassEmployeeActionSearchCriteria searchCriteria) {		 
    	MassEmployeeActionResultBean result;
    	List<MassEmployeeActionResultBean> results = new ArrayList<MassEmployeeActionResultBean>();
    	StringBuffer sql = new StringBuffer(JobDataAccessServiceImpl.SELECT_JOB_ATTRIBUTES_SQL);
		// "XC" adds the contract columns, tables and where clause, and one extra bind.
		boolean isMassMaintainContract = "XC".equals( searchCriteria.getDocumentType());
		List<Object> params = new ArrayList<Object>();

		if ( isMassMaintainContract ) 
			sql.append(JobDataAccessServiceImpl.SELECT_CONTRACT_ATTRIBUTES_SQL);
		
		sql.append(FROM_JOB_SQL);

		if ( isMassMaintainContract )
			sql.append(JobDataAccessServiceImpl.FROM_CONTRACT_SQL);
		
		// A non-blank position number takes the place of the three route-control filters.
		if(StringUtils.isNotBlank(searchCriteria.getPosition().getPositionNumber())){
				sql.append(JobDataAccessServiceImpl.WHERE_POSITION_OPTION_SQL);
				params.add(searchCriteria.getPosition().getPositionNumber());
			}	
		else{
				sql.append(JobDataAccessServiceImpl.WHERE_ROUTE_CONTROLS_OPTION_SQL);
				params.add(searchCriteria.getBusinessUnit());
				params.add(searchCriteria.getDepartment().getDepartmentId());
				params.add(searchCriteria.getSalaryPlan().getSalaryPlanId());
			}
		
		if (isMassMaintainContract) {
			sql.append(JobDataAccessServiceImpl.WHERE_CONTRACT_SQL);
			params.add(searchCriteria.getStandardHoursFrequency().getStandardHoursFrequency());
		}
		else sql.append(JobDataAccessServiceImpl.WHERE_NON_CONTRACT_SQL);
		
		if (StringUtils.isNotEmpty(searchCriteria.getVoucherCode().getVoucherCode())) {
			sql.append(JobDataAccessServiceImpl.BEGIN_WHERE_VOUCHER_CODE_SQL);
			sql.append(FROM_JOB_FUNDING_SQL);
			sql.append(JobDataAccessServiceImpl.END_WHERE_VOUCHER_CODE_SQL);
			params.add(searchCriteria.getVoucherCode().getVoucherCode());
		}
		
		if (searchCriteria.getWorkArea().getWorkAreaId() != null) {
			sql.append(JobDataAccessServiceImpl.BEGIN_WHERE_WORK_AREA_SQL);
			sql.append(FROM_TIME_ASSIGNMENTS_SQL);
			sql.append(JobDataAccessServiceImpl.END_WHERE_WORK_AREA_SQL);
			params.add(searchCriteria.getWorkArea().getWorkAreaId());
		}
		
		if (StringUtils.isNotEmpty(searchCriteria.getEmplId())) {
			sql.append(JobDataAccessServiceImpl.WHERE_EMPLID_SQL);
			params.add(searchCriteria.getEmplId());
		}
		
		if (searchCriteria.getEffectiveDate() != null) {
			sql.append(JobDataAccessServiceImpl.WHERE_EFFDT_SQL);
			params.add(searchCriteria.getEffectiveDate());
		}
		sql.append(END_ALL_SQL);
		
		SqlRowSet rs = getJdbcTemplate().queryForRowSet(sql.toString(), params.toArray());

		while (rs.next()) {
			result = new MassEmployeeActionResultBean();
			PreferredName name = HredocServiceLocator.getPersonDataAccessService().getPreferredName(
					rs.getString("emplid"));
			// getPreferredName must return a name for every emplid, since its parts are read
			// directly.
			result.setName(name.getLastName() + ", " + name.getFirstName());
			result.setEmplId(rs.getString("emplid"));
			result.setEmplRecord(rs.getInt("empl_rcd"));
			result.setEffectiveSequence(rs.getInt("effseq"));
			// Non-null rates are rounded to two places half-up, e.g. 12.345 becomes 12.35; null
			// stays null.
			result.setCompRate(rs.getBigDecimal("comprate") == null ? rs.getBigDecimal("comprate")
							: rs.getBigDecimal("comprate").setScale(2, BigDecimal.ROUND_HALF_UP));
			result.setEffectiveDate(rs.getDate("effdt"));
			result.setJobIndicator(rs.getString("job_indicator"));

			// Set position type
			SalaryPlan salaryPlan = HredocServiceLocator.getPositionDataAccessService().getSalaryPlan(
					rs.getString("business_unit"), rs.getString("sal_admin_plan"), result.getEffectiveDate());
			// The salary plan lookup must return a plan with a position type for each row's
			// business unit and plan as of the row's effdt.
			result.setPositionType(salaryPlan.getPositionType().getIuPositionType());
			
			String docType = searchCriteria.getDocumentType();
			// The document type must be non-null here, since equalsIgnoreCase is called on it;
			// types other than XT, XR and XC get only the common fields.
			if (docType.equalsIgnoreCase( "XT")) 
				result = setResultFieldsForMassTerminate(result, rs);
			else if (docType.equalsIgnoreCase("XR"))
				result = setResultFieldsForMassMaintainPayRate(result, rs, searchCriteria);
			else if (docType.equalsIgnoreCase("XC"))
				result = setResultFieldsForMassRenewContract(result, rs, searchCriteria);
			
			results.add(result);
		}
		// Sorts by the built name string, so the order is by last name and then first name as
		// plain text.
		Collections.sort(results, new Comparator<MassEmployeeActionResultBean>() {

			public int compare(MassEmployeeActionResultBean bean1, MassEmployeeActionResultBean bean2) {
				return bean1.getName().compareTo( bean2.getName() );
			}
			
		});
		return results;
	}
    /**
     * Fills the fields for a contract renewal row. The voucher comes from the first active funding
     * header, and the full job is reloaded as of the row's effdt. When the job loads, its contract
     * dates replace the end date from the search, and the action reason is set to RNC if the
     * reason options offer that key.
     */
    private MassEmployeeActionResultBean setResultFieldsForMassRenewContract(MassEmployeeActionResultBean result, SqlRowSet rs,
			MassEmployeeActionSearchCriteria searchCriteria) {
    	result.setEmplRecord( rs.getInt("empl_rcd") );
		result.setPositionNumber(rs.getString("position_nbr"));
		
		SqlRowSet newRs = 
			HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(BEGIN_GET_PS_EARNINGS_SQL, new Object[] { result.getEmplId(), result.getEmplRecord(), result.getEffectiveDate(), result.getEffectiveSequence(), new Integer(0) });
		if (newRs.next()) {
			result.setVoucherCode(newRs.getString("iu_work_area_id"));
		}
		result.setContractEndDate( rs.getDate("contract_end_dt") );
		Job job = 
	HredocServiceLocator.getJobDataAccessService().getJob(result.getEmplId(), result.getEmplRecord(), result.getEffectiveDate());
		result.setCurrentJob(job);
		if ( job != null ) {
			result.setPsStandardHours( job.getPosition().getJobcode().getStandardHours() );
			result.setContractBeginDate( job.getContract().getContract_begin_dt() );
			result.setContractEndDate( job.getContract().getContract_end_dt() );
			// The current row is stored in HreContext before the reason options are built.
			HreContext.setCurrentMassDocumentRow(result);
			MassDocumentActionReasonOptions opt = new MassDocumentActionReasonOptions();
			List<KeyLabelPair> lst = opt.getKeyLabelPairs();
			for ( KeyLabelPair o : lst ) {
				if ( o.getKey().equals("RNC") ) {
					result.setActionReason( (String)o.getKey() ); 
				}
			}
			
		}
		return result;
	}
	/**
	 * Fills the fields for a termination row: indicator, business unit, department, position and
	 * the voucher from the first active funding header, if any.
	 */
	private MassEmployeeActionResultBean setResultFieldsForMassTerminate(MassEmployeeActionResultBean result, SqlRowSet rs) {
		result.setJobIndicator(rs.getString("job_indicator"));
		result.setBusinessUnit(rs.getString("business_unit"));
		result.setDepartmentId(rs.getString("deptid"));
		result.setPositionNumber(rs.getString("position_nbr"));
		
		SqlRowSet newRs = 
HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(BEGIN_GET_PS_EARNINGS_SQL, new Object[] { result.getEmplId(), result.getEmplRecord(), result.getEffectiveDate(), result.getEffectiveSequence(), new Integer(0) });
		
		if (newRs.next()) {
			result.setVoucherCode(newRs.getString("iu_work_area_id"));
		}

		return result;
	}

	/**
	 * Fills the fields for a pay-rate row: indicator, record, position and the voucher from the
	 * first active funding header, if any.
	 */
	private MassEmployeeActionResultBean setResultFieldsForMassMaintainPayRate(MassEmployeeActionResultBean result, SqlRowSet rs,
			MassEmployeeActionSearchCriteria searchCriteria) {
		result.setJobIndicator(rs.getString("job_indicator"));
		result.setEmplRecord( rs.getInt("empl_rcd") );
		result.setPositionNumber(rs.getString("position_nbr"));
		
		SqlRowSet newRs = 
			HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(BEGIN_GET_PS_EARNINGS_SQL, new Object[] { result.getEmplId(), result.getEmplRecord(), result.getEffectiveDate(), result.getEffectiveSequence(), new Integer(0) });
		if (newRs.next()) {
			result.setVoucherCode(newRs.getString("iu_work_area_id"));
		}
		
		return result;
	}

	/**
	 * True when the record has any job-table row dated after the job's effdt; the effseq is
	 * ignored.
	 */
	public boolean hasFutureRows( Job job ) {
		SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(JobDataAccessServiceImpl.HAS_FUTURE_ROWS_SQL, new Object[] { job.getEmployee().getEmplid(), Integer.valueOf(job.getEmplRecord()), job.getEffectiveDate()});

		if (rs.next()) {
			int cnt = rs.getInt("count");
			if (cnt > 0) {
				return true;
			}
		}
		return false;
	}
	
	static final String GET_HRE_JOB_EARNS_DIST_SQL = "SELECT DOCUMENT_ID, EMPLID, EMPL_RCD, EFFDT, EFFSEQ, ERNCD, DIST_PCT "
	+"FROM HRE.HRE_JOB_EARNS_DIST_T WHERE DOCUMENT_ID = ?";
	/**
	 * Reads only the first saved distribution row. Its earn code is resolved as of that row's
	 * EFFDT, and no second earn code is set.
	 */
	public EarningsDistribution getEarningDistribution(Position position, String documentId) {
		EarningsDistribution earningsDistribution = new EarningsDistribution();
		
		SqlRowSet jobEarnsDistRs = 
			HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_HRE_JOB_EARNS_DIST_SQL, new Object[] { documentId });

		if ( jobEarnsDistRs.next() ) {
			earningsDistribution.setEarnCode(HredocServiceLocator.getEarnCodeService().getEarnCode(
				position, jobEarnsDistRs.getString("ERNCD"), jobEarnsDistRs.getDate("EFFDT")));
			earningsDistribution.setDistPct(jobEarnsDistRs.getBigDecimal("DIST_PCT"));
		}
		
		return earningsDistribution;
	}
	
	/**
	 * Reads up to two PS distribution rows. The query has no ORDER BY, so the code itself puts
	 * them in a fixed order: when the first earn code is regular, the two are swapped. For
	 * example, rows regular 60 and other 40 come back as earnCode other 40 and earnCode2 regular
	 * 60. The first earn code returned by the service must be non-null for the check.
	 */
	public EarningsDistribution getEarningsDistribution(
		String emplid, Integer emplRcd, Date effectiveDate, Integer effectiveSeq, Position position) {
		EarningsDistribution earningsDistribution = new EarningsDistribution();
		
		SqlRowSet jobEarnsDistRs = 
			HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_JOB_EARNS_DIST_SQL, 
				new Object[] { emplid, emplRcd, effectiveDate, effectiveSeq });

		if ( jobEarnsDistRs.next() ) {
			earningsDistribution.setEarnCode(HredocServiceLocator.getEarnCodeService().getEarnCode(
				position, jobEarnsDistRs.getString("erncd"), effectiveDate));
			earningsDistribution.setDistPct(jobEarnsDistRs.getBigDecimal("dist_pct"));
			
			if ( jobEarnsDistRs.next() ) {
				// we have a second earn code
			    earningsDistribution.setEarnCode2(HredocServiceLocator.getEarnCodeService().getEarnCode(
				position, jobEarnsDistRs.getString("erncd"), effectiveDate));
			    earningsDistribution.setDistPct2(jobEarnsDistRs.getBigDecimal("dist_pct"));
			    
			    // swap the two so the regular earn code comes second
			    if ( earningsDistribution.getEarnCode().getRegular() ) {
			    	EarningsDistribution newEarningsDistribution = new EarningsDistribution();
			    	newEarningsDistribution.setEarnCode(earningsDistribution.getEarnCode2());
			    	newEarningsDistribution.setDistPct(earningsDistribution.getDistPct2());
			    	newEarningsDistribution.setEarnCode2(earningsDistribution.getEarnCode());
			    	newEarningsDistribution.setDistPct2(earningsDistribution.getDistPct());
			    	return newEarningsDistribution;
			    }
			}
		}
		
		return earningsDistribution;
	}
	
	static final String  GET_TERM_ACTION_REASONS_SQL = "select action_reason from sysadm.PS_IU_TERM_RVW_RSN";
	static final String GET_JOB_ACTION_REASONS_SQL = "select action, action_reason from sysadm.ps_job where emplid = ?";
	// illegal rehire is a job record with an action of 'TER' and one of the termination review action reasons
	public boolean isIllegalRehire(String emplId) {
		// Loads every termination-review reason, then scans all of the employee's job rows. It
		// returns true at the first TER row whose reason is in the list; a null action_reason
		// never matches.
		boolean isIllegal = false;
		List<String> termActionReasons = new ArrayList<String>();
		
		SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_TERM_ACTION_REASONS_SQL);
		
		while (rs.next()) {
			termActionReasons.add(rs.getString("action_reason"));
		}

		rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_JOB_ACTION_REASONS_SQL, new Object[] { emplId } );

		while (rs.next()) {
			if ( "TER".equals(rs.getString("action")) ) {
				for ( String termActionReason : termActionReasons ) {
					if ( termActionReason.equals(rs.getString("action_reason")))
							return true;
				}
			}
		}
		return isIllegal;
	}

	/**
	 * True when the count query finds at least one matching award account.
	 */
	public boolean isEVerifyAcct(String acctNbr) {
		return HredocServiceLocator.getHreJdbcTemplate().queryForInt(IS_EVERIFY_ACCT_SQL, new Object[] {acctNbr}) > 0;
	}

	/**
	 * True when at least one matching visa/permit row exists for the emplid.
	 */
	public boolean hasEverifyBeenComplete(String emplid) {
		return HredocServiceLocator.getHreJdbcTemplate().queryForInt(HAS_BEEN_EVERIFIED_SQL, new Object[] {emplid} ) > 0;
	}
}
