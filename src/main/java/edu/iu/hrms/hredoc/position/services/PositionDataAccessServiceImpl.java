/*
 * Reads position reference data (departments, jobcodes, salary plans and grades, census codes, job
 * families, work periods, unions, statuses, incumbents and head counts) from the sysadm ps_ tables
 * and from the document tables in the HRE schema, using Spring JDBC and the SQL held in the
 * constants below. Most lookups are effective-dated: a correlated subquery picks the row with the
 * greatest effdt on or before the given date. The search methods build an argument list from a map
 * of search values in the same order as the placeholders in the assembled SQL, and they cap
 * results at 300 rows. getJobCode and the two getPosition methods build full object graphs by
 * calling the other lookups through HredocServiceLocator.getPositionDataAccessService(), and many
 * public lookups carry @CacheResult. The class has no instance fields; each query either builds a
 * new JdbcTemplate or uses the locator's HRE template.
 */
package edu.iu.hrms.hredoc.position.services;

import edu.iu.hrms.hredoc.cache.CacheResult;
import edu.iu.hrms.hredoc.document.DocumentAction;
import edu.iu.hrms.hredoc.exceptions.DataNotFoundException;
import edu.iu.hrms.hredoc.exceptions.HreRuntimeException;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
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
import edu.iu.hrms.hredoc.util.HreContext;
import edu.iu.hrms.hredoc.util.HredocConstants;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.kuali.rice.core.util.KeyLabelPair;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.support.lob.OracleLobHandler;
import org.springframework.jdbc.support.rowset.SqlRowSet;

/**
 * @see edu.iu.hrms.hredoc.position.services.PositionDataAccessService
 */
public class PositionDataAccessServiceImpl implements PositionDataAccessService {
	
    private static final Logger LOG = Logger.getLogger(PositionDataAccessServiceImpl.class);

	/**
	 * Opens the department search by joining the base and IU department tables on setid, deptid
	 * and effdt. It binds four like patterns in the order setid, deptid, description and location,
	 * and searchDepartments supplies them in that order. Only the column side of the description
	 * test is upper-cased, so callers pass upper-case description patterns.
	 */
	private static final String BEGIN_GET_DEPARTMENTS_SQL = "select a.setid, a.deptid, a.effdt, a.eff_status, a.descr, a.descrshort, a.location from sysadm.ps_dept_tbl a, sysadm.ps_iu_dept_tbl b where a.setid = b.setid and a.deptid = b.deptid and a.effdt = b.effdt and a.setid like ? and a.deptid like ? and UPPER(a.descr) like ? and a.location like ?";
	/**
	 * One of these four allow-flag fragments is placed between the opening and closing department
	 * SQL. They carry no placeholders, so the bind order is the same whichever one is used.
	 */
	private static final String DEPTID_ALLOWED_FOR_OCCUPATIONAL_UNIT_SQL = " and b.iu_occ_un_allow_fl = 'Y'";
	private static final String DEPTID_ALLOWED_FOR_POSN_SQL = " and b.iu_posn_allow_fl = 'Y'";
	private static final String DEPTID_ALLOWED_FOR_TENURE_SQL = " and b.iu_tenure_allow_fl = 'Y'";
	private static final String DEPTID_ALLOWED_FOR_TITLE_SQL = " and b.iu_title_allow_fl = 'Y'";
	/**
	 * Closes the department search with its one remaining placeholder, the as-of date for the
	 * max-effdt subquery, and keeps only active rows up to 300. ROWNUM is assigned before ORDER BY
	 * runs, so when more than 300 rows match, the 300 kept are not necessarily the lowest
	 * department ids.
	 */
	private static final String END_GET_DEPARTMENTS_SQL = " and a.effdt = (select max(c.effdt) from sysadm.ps_dept_tbl c where a.setid = c.setid and a.deptid = c.deptid and c.effdt <= ?) and a.eff_status = 'A' and ROWNUM <= 300 order by a.deptid ";
	/**
	 * Checks whether a salary plan under a setid is enabled for a mass document type.
	 * validateMassDocumentSalPlan only tests whether a row exists.
	 */
	private static final String GET_MASS_DOCUMENT_SAL_PLAN_SQL = "select a.iu_document_type from sysadm.ps_iu_mass_edocs a where a.setid = ? and a.sal_admin_plan = ? and a.iu_document_type = ?";
	/**
	 * The as-of date placeholder sits in the subquery ahead of the two like patterns, which is why
	 * searchConsensusCode adds the date first. Suppose one code has rows dated day 1 and day 10
	 * and the as-of date is day 5: the day-1 row is chosen. If that row is inactive, the code is
	 * dropped rather than falling back to an earlier active row.
	 */
	static final String GET_CENSUS_CODES_SQL = "select a.iu_census_cd, a.effdt, a.descr254 from sysadm.ps_iu_census_tbl a where a.effdt = ("
			+ "select max(s2.effdt) from sysadm.ps_iu_census_tbl s2 where a.iu_census_cd = s2.iu_census_cd and s2.effdt <= ?"
			+ ") and a.eff_status = 'A' and a.iu_census_cd like ? and upper(a.descr254) like upper(?) and ROWNUM <= 300 order by a.iu_census_cd";
	/**
	 * Same shape as the census search: the date comes first, then the job family and description
	 * patterns, both compared against upper-cased columns.
	 */
	private static final String GET_JOB_FAMILIES_SQL = "select a.job_family, a.effdt, a.descr from sysadm.ps_job_family_tbl a where a.effdt = ("
			+ "select max(s2.effdt) from sysadm.ps_job_family_tbl s2 where a.job_family = s2.job_family and s2.effdt <= ?"
			+ ") and a.eff_status = 'A' and UPPER(a.job_family) like ? and UPPER(a.descr) like ? and ROWNUM <= 300 order by a.job_family";
	/**
	 * Takes the date first, then setid, plan and description. Both sides of the description test
	 * are upper-cased, so this match is case-insensitive whatever case the caller passes.
	 */
	private static final String GET_SAL_PLANS_SQL = "select a.setid, a.sal_admin_plan, a.effdt, a.eff_status, a.descr, a.descrshort from sysadm.ps_sal_plan_tbl a "
			+ "where a.effdt = (select max(s2.effdt) from sysadm.ps_sal_plan_tbl s2 where a.setid = s2.setid and a.sal_admin_plan = s2.sal_admin_plan  and s2.effdt <= ?"
			+ ") and a.eff_status = 'A' and a.setid like ? and a.sal_admin_plan like ? and upper(a.descr) like upper(?) and ROWNUM <= 300 order by a.sal_admin_plan, a.setid";
	/**
	 * Joins position rows to the salary plan extension row in effect today (sysdate). The
	 * set-control tables map the position's business unit to the setid used for SAL_PLAN_TBL. The
	 * eight like placeholders run position number, description, business unit, department,
	 * jobcode, salary plan, position type and status. searchPositions adds its arguments in that
	 * order and may rewrite the position type predicate by its text.
	 */
	private static final String BEGIN_GET_POSITIONS_SQL = "select a.position_nbr, a.effdt, a.eff_status, a.posn_status, a.business_unit, a.deptid, a.location, a.jobcode, a.descr,"
			+ " a.SAL_ADMIN_PLAN, a.grade, a.std_hrs_frequency, b.iu_position_type from sysadm.ps_position_data a, sysadm.ps_iu_sal_plan_tbl b, sysadm.ps_rec_group_rec rc3,"
			+ " sysadm.ps_set_cntrl_group gr3 WHERE b.setid = gr3.setid AND b.sal_admin_plan = a.SAL_ADMIN_PLAN AND rc3.recname = 'SAL_PLAN_TBL' AND rc3.rec_group_id = gr3.rec_group_id"
			+ " AND gr3.setcntrlvalue = a.business_unit AND b.effdt = (select max(effdt) from sysadm.ps_iu_sal_plan_tbl b1 where b.setid = b1.setid and"
			+ " b.sal_admin_plan = b1.sal_admin_plan and b1.effdt <= sysdate) and a.position_nbr like ? and UPPER(a.descr) like ? and"
			+ " a.business_unit like ? and a.deptid like ? and a.jobcode like ? and a.SAL_ADMIN_PLAN like ? and b.iu_position_type like ? and a.posn_status like ? ";
	/**
	 * Joins each jobcode row to its IU extension row of the same date, to the salary plan
	 * extension in effect today and to an active salary grade in effect today. The first two
	 * placeholders are setid and jobcode; searchJobcodes then appends a salary plan fragment and
	 * END_GET_JOBCODES_SQL.
	 */
	private static final String BEGIN_GET_JOBCODES_SQL = "select a.jobcode, a.setid, a.effdt, a.eff_status, a.union_cd, a.sal_admin_plan, a.grade, a.descr, a.descrshort, a.reg_temp,"
			+ " a.std_hours, a.eg_group, a.job_family, b.iu_census_cd, c.iu_position_type from sysadm.ps_jobcode_tbl a, sysadm.ps_iu_jobcode_tbl b, sysadm.ps_sal_grade_tbl  d, "
			+ "(select sal_admin_plan, setid, iu_position_type, iu_dflt_obj_cd from sysadm.ps_iu_sal_plan_tbl s1 where s1.effdt = (select max(s2.effdt) from sysadm.ps_iu_sal_plan_tbl s2 where s1.sal_admin_plan = s2.sal_admin_plan and s1.setid = s2.setid and s2.effdt <= sysdate)) c where "
			+ "a.setid = b.setid and a.jobcode = b.jobcode and a.effdt = b.effdt and c.sal_admin_plan = a.sal_admin_plan and c.setid = a.setid and a.setid = d.setid "
			+ "and a.sal_admin_plan = d.sal_admin_plan and a.grade = d.grade and d.effdt = ( select max( effdt ) from sysadm.ps_sal_grade_tbl where setid = d.setid and"
			+ " sal_admin_plan = d.sal_admin_plan and grade = d.grade and effdt <= sysdate ) and d.eff_status = 'A' and a.setid like ? and a.jobcode like ? ";
	/**
	 * Bound salary plan filter, used whenever the caller does not ask for the combined academic
	 * plans.
	 */
	private static final String SAL_ADMIN_SQL = "and UPPER(a.sal_admin_plan) like ? ";
	/**
	 * Fixed filter used for the search value "AC1-AC5%". It adds no placeholder, so no salary plan
	 * argument is bound in that case.
	 */
	private static final String ACADEMIC_JOBCODES_SAL_ADMIN_SQL = "and (a.sal_admin_plan = 'AC1' or a.sal_admin_plan = 'AC5') ";
	/**
	 * Holds five like placeholders (description, grade, job family, census code, position type)
	 * and then the as-of date for the jobcode row. searchJobcodes may rewrite the position type
	 * predicate, so its text must stay exactly "and c.iu_position_type like ?".
	 */
	private static final String END_GET_JOBCODES_SQL = "and UPPER(a.descr) like ? and UPPER(a.grade) like ? and UPPER(a.job_family) like ? and b.iu_census_cd like ? "
			+ "and c.iu_position_type like ? and a.effdt = (select max(s2.effdt) from sysadm.ps_jobcode_tbl s2 where a.setid = s2.setid "
			+ "and a.jobcode = s2.jobcode and s2.effdt <= ?) and a.eff_status = 'A' and ROWNUM <= 300 order by a.jobcode";
	static final String GET_JOBCODE_SQL = "select a.jobcode, a.effdt, a.eff_status, a.descr, a.descrshort, a.setid_salary, a.sal_admin_plan, a.grade, a.union_cd, a.std_hours,"
			+ " a.std_hrs_frequency, a.reg_temp, a.eg_group, a.flsa_status, a.job_family, a.company from sysadm.ps_jobcode_tbl a where a.setid = ? and a.jobcode = ? and"
			+ " a.effdt = (select max(b.effdt) from sysadm.ps_jobcode_tbl b where a.setid = b.setid and a.jobcode = b.jobcode and b.effdt <= ?)";

	/**
	 * Reads the position saved with a document in the HRE schema, keyed only by document id.
	 */
	static final String GET_HRE_POSITION_SQL = "SELECT DOCUMENT_ID, POSITION_NBR, BUSINESS_UNIT, EFFDT, ORIG_POSN_EFFDT, "
			+ "ORIG_POSITION_NBR, EFF_STATUS, DESCR, DESCRSHORT, ACTION, ACTION_REASON, STATUS_DT, DEPTID, JOBCODE, POSN_STATUS, BUDGETED_POSN, CONFIDENTIAL_POSN, "
			+ "MAX_HEAD_COUNT, COMPANY, REPORTS_TO, LOCATION, STD_HRS_DEFAULT, STD_HRS_FREQUENCY, UNION_CD, REG_TEMP, "
			+ "FULL_PART_TIME, REG_REGION, FTE, EG_GROUP, DESCR254, SAL_PLAN_DFLT, GRADE_DFLT, IU_NORM_WORK_MONTH, "
			+ "IU_PAY_MONTHS, IU_OCCUP_UNIT, IU_BACKGROUND_CHEC, IU_POSITION_TYPE, DESCRLONG FROM HRE.HRE_POSITION_T "
			+ "WHERE DOCUMENT_ID = ?";
	/**
	 * Returns every position row dated on or before the given date, newest first, each joined to
	 * the IU extension row of the same date. getPosition takes the first row, which is the one in
	 * effect on that date.
	 */
	private static final String GET_POSITION_SQL = "select a.position_nbr, a.effdt, a.eff_status, a.descr, a.descrshort, a.action, a.action_reason, a.action_dt, a.business_unit, a.deptid,"
			+ " a.jobcode, a.posn_status, a.budgeted_posn, a.confidential_posn, a.company, a.max_head_count, a.reports_to, a.location, a.std_hours, a.std_hrs_frequency, "
			+ "a.union_cd, a.reg_temp, a.full_part_time, a.fte, a.reg_region, a.eg_group, a.FLSA_STATUS, b.descr254, a.sal_admin_plan, a.grade, a.descrlong, a.status_dt, "
			+ "b.iu_norm_work_month, b.iu_pay_months, b.iu_occup_unit, b.iu_background_chec from sysadm.ps_position_data a,"
			+ " sysadm.ps_iu_positiondata b where a.position_nbr = b.position_nbr and a.effdt = b.effdt and a.position_nbr = ? and a.effdt <= ? order by a.effdt desc";
	/**
	 * Reads the position group of the salary plan in effect on the date; isPooledPosition and
	 * isAppointedPosition compare it with POOLED or APPOINTED.
	 */
	private static final String IS_POOLED_OR_APPOINTED_POSITION_SQL = "select a.iu_posn_group from sysadm.ps_iu_sal_plan_tbl a where a.setid = ? "
			+ "and a.sal_admin_plan = ? and a.effdt = (select max(b.effdt) from sysadm.ps_iu_sal_plan_tbl b where a.setid = b.setid and"
			+ " a.sal_admin_plan = b.sal_admin_plan and b.effdt <= ?)";
	private static final String GET_JOB_FAMILY_SQL = "select a.job_family, a.effdt, a.eff_status, a.descr, a.descrshort from sysadm.ps_job_family_tbl a where"
			+ " a.job_family = ? and a.effdt = (select max(s2.effdt) from sysadm.ps_job_family_tbl s2 where a.job_family = s2.job_family and s2.effdt <= ?)";
	static final String GET_CENSUS_CODE_SQL = "select a.iu_census_cd, a.effdt, a.descr254 from sysadm.ps_iu_census_tbl a where a.iu_census_cd = ? and a.effdt = "
			+ "(select max(s2.effdt) from sysadm.ps_iu_census_tbl s2 where a.iu_census_cd = s2.iu_census_cd and s2.effdt <= ?)";
	/**
	 * Maps a record name and a set-control value, a business unit, to the setid configured for
	 * that record's group. getSetId expects exactly one row.
	 */
	private static final String GET_SETID_SQL = "select g.setid from sysadm.ps_set_cntrl_group g, sysadm.ps_rec_group_rec r "
			+ "where r.recname = ? and g.rec_group_id = r.rec_group_id and g.setcntrlvalue = ?";
	/**
	 * The subquery reuses alias b within its own scope, so there b means ps_dept_tbl, not the
	 * outer IU table. Binds setid, deptid, then date.
	 */
	static final String GET_DEPARTMENT_SQL = "select a.setid, a.effdt, a.eff_status, a.deptid, a.descr, a.descrshort, a.location, a.tax_location_cd, "
			+ "b.iu_rc_cd, b.iu_rc_nm from sysadm.ps_dept_tbl a, sysadm.ps_iu_dept_tbl b where "
			+ "a.setid = b.setid and a.deptid = b.deptid and a.effdt = b.effdt and a.setid = ? and a.deptid = ? and a.effdt = ("
			+ "select max(b.effdt) from sysadm.ps_dept_tbl b where a.setid = b.setid and a.deptid = b.deptid and b.effdt <= ?)";	
	/**
	 * Lists the distinct work-period codes configured for a position type, each taken at its own
	 * latest row on or before the date.
	 */
	static final String GET_WORK_PERIODS_SQL = "select unique a.std_hrs_frequency from sysadm.ps_iu_posn_dat_edt a where a.iu_position_type = ? and"
			+ " a.effdt = (select max(b.effdt) from sysadm.ps_iu_posn_dat_edt b "
			+ "where a.iu_position_type = b.iu_position_type and a.std_hrs_frequency = b.std_hrs_frequency and b.effdt <= ?)";	
	static final String GET_WORK_PERIOD_DESCR50_SQL = "select a.descr50 from sysadm.ps_stdhrs_freq_vw a where a.frequency_id = ? and a.effdt = (select max(b.effdt) from sysadm.ps_stdhrs_freq_vw b where a.frequency_id = b.frequency_id and b.effdt <= ?)";
	static final String GET_WORK_PERIOD_SQL = "select a.effdt, a.eff_status, a.frequency_id, a.descr50, a.descrshort from sysadm.ps_stdhrs_freq_vw a where a.frequency_id = ? and a.effdt = (select max(b.effdt) from sysadm.ps_stdhrs_freq_vw b where a.frequency_id = b.frequency_id and b.effdt <= ?)";	
	/**
	 * Selects all columns of the extension row for a position type and work period.
	 * getPosnDatEdtData reads the columns by name, so the table must keep those names.
	 */
	static final String GET_POSITION_EXTENSION_DATA_SQL = "select * from sysadm.ps_iu_posn_dat_edt a where a.iu_position_type = ?"
			+ " and a.std_hrs_frequency = ? and a.effdt = (select max(b.effdt) from sysadm.ps_iu_posn_dat_edt b where a.iu_position_type = b.iu_position_type "
			+ "and a.std_hrs_frequency = b.std_hrs_frequency and b.effdt <= ?)";
	/**
	 * As in GET_DEPARTMENT_SQL, the inner b is the base plan table, not the outer IU extension
	 * table. The extension row must share the chosen row's effdt.
	 */
	static final String GET_SALARY_PLAN_SQL = "select a.setid, a.effdt, a.eff_status, a.sal_admin_plan, a.descr, a.descrshort, b.iu_position_type,"
			+" b.iu_dflt_obj_cd, b.iu_benadmin_ec6 from sysadm.ps_sal_plan_tbl a, sysadm.ps_iu_sal_plan_tbl b where a.setid = b.setid"
			+" and a.sal_admin_plan = b.sal_admin_plan and a.effdt = b.effdt and a.setid = ? and a.sal_admin_plan = ? and a.effdt ="
			+" (select max(b.effdt) from sysadm.ps_sal_plan_tbl b where a.setid = b.setid and a.sal_admin_plan = b.sal_admin_plan and b.effdt <= ?)";
	/**
	 * Matches any department row dated on or before the date, not only the latest, and makes no
	 * effective-status test. isDeptIdValid may append one more column test after the trailing
	 * space.
	 */
	static final String IS_DEPTID_VALID_SQL = "select a.deptid from sysadm.ps_dept_tbl a, sysadm.ps_iu_dept_tbl b where a.deptid = ?"
			+ " and a.setid = ? and a.effdt <= ?"			
			+ " and a.setid = b.setid and a.deptid = b.deptid and a.effdt = b.effdt ";
	/**
	 * Returns the distinct setids under which a department id has a row on or before the date.
	 */
	static final String GET_LOCATION_DEPARTMENT_SQL = "select unique a.setid from sysadm.ps_dept_tbl a where a.deptid = ? and a.effdt <= ?";	
	/**
	 * Position-number prefix of pooled templates. searchPositions writes the same prefix as the
	 * literal 'PPT%' in its like patterns, so both must change together.
	 */
	public static final String POOLED_POSITION_TEMPLATE_PREFIX = "PPT";
	/**
	 * Matches any active row of the position, whatever its date.
	 */
	static final String IS_VALID_TEMPLATE_SQL = "select a.position_nbr, a.business_unit from"
			+" sysadm.ps_position_data a where a.position_nbr = ? and a.eff_status = 'A'";
	/**
	 * Returns a row only when the latest row on or before the date has status 'I'.
	 */
	static final String IS_POSITION_INACTIVE_SQL = "select position_nbr from sysadm.ps_position_data posn where position_nbr = ? and eff_status = 'I' "
			+ "and effdt = (select max(effdt) from sysadm.ps_position_data where position_nbr = posn.position_nbr and effdt <= ?)";
	/**
	 * Any active row on or before the date counts, even when a later row on or before that date is
	 * inactive.
	 */
	static final String IS_POSITION_VALID_SQL = "select position_nbr from sysadm.ps_position_data posn where position_nbr = ? and effdt <= ? and eff_status = 'A'";
	/**
	 * Binds jobcode, setid, exact position type and date. The salary plan extension row used is
	 * the one in effect on the jobcode row's own effdt, matched through setid_salary.
	 */
	static final String IS_JOBCODE_VALID_FOR_POSITION_TYPE_SQL = "select a.jobcode from sysadm.ps_jobcode_tbl a, sysadm.ps_iu_sal_plan_tbl b"
			+" where a.jobcode = ? and a.setid = ? and a.eff_status = 'A' and b.iu_position_type = ?"
			+" and a.effdt = (select max(b.effdt) from sysadm.ps_jobcode_tbl b where a.jobcode = b.jobcode and a.setid = b.setid and b.effdt <= ? ) and"
			+" b.setid = a.setid_salary and b.sal_admin_plan = a.sal_admin_plan and b.effdt = ( select max(c.effdt) from sysadm.ps_iu_sal_plan_tbl c where c.sal_admin_plan = b.sal_admin_plan and c.setid = b.setid and c.effdt <= a.effdt )";
	/**
	 * Same as the position-type check, but the position type is matched with like, so a pattern
	 * such as '%' accepts any type.
	 */
	static final String IS_JOBCODE_VALID_FOR_CLASSIFICATION_CHANGE = "select a.jobcode from sysadm.ps_jobcode_tbl a, sysadm.ps_iu_sal_plan_tbl b"
			+ " where a.jobcode = ? and a.setid = ? and a.eff_status = 'A' and b.iu_position_type like ?"
			+ " and a.effdt = (select max(b.effdt) from sysadm.ps_jobcode_tbl b where a.jobcode = b.jobcode and a.setid = b.setid and b.effdt <= ? ) and"
			+ " b.setid = a.setid_salary and b.sal_admin_plan = a.sal_admin_plan and b.effdt = ( select max(c.effdt) from sysadm.ps_iu_sal_plan_tbl c where c.sal_admin_plan = b.sal_admin_plan and c.setid = b.setid and c.effdt <= a.effdt )";
	/**
	 * Requires the jobcode row in effect on the date to be active and to carry the given salary
	 * plan.
	 */
	static final String IS_JOBCODE_VALID_FOR_SALARY_PLAN_SQL = "select a.jobcode from sysadm.ps_jobcode_tbl a where"
			+" a.jobcode = ? and a.setid = ? and a.sal_admin_plan = ? and a.effdt = (select max(b.effdt) from sysadm.ps_jobcode_tbl b"
			+" where a.jobcode = b.jobcode and a.setid = b.setid and b.effdt <= ?) and a.eff_status = 'A'";
	/**
	 * Requires only that the jobcode row in effect on the date is active.
	 */
	static final String IS_JOBCODE_VALID_SQL = "select a.jobcode from sysadm.ps_jobcode_tbl a where"
		+" a.jobcode = ? and a.setid = ? and a.effdt = (select max(b.effdt) from sysadm.ps_jobcode_tbl b"
		+" where a.jobcode = b.jobcode and a.setid = b.setid and b.effdt <= ?) and a.eff_status = 'A'";			
	private static final String GET_XLAT_POSITION_TYPE_VALUE_SQL = "from sysadm.psxlatitem a where fieldname = 'IU_POSITION_TYPE' and a.eff_status = 'A'"
			+" and a.effdt = (select max(b.effdt) from sysadm.psxlatitem b where a.fieldname = b.fieldname and a.fieldvalue = b.fieldvalue and b.effdt <= ?)";
	/**
	 * The date placeholder comes before the field value, so getPositionType binds the date first.
	 */
	private static final String GET_POSITION_TYPE_SQL = "select a.effdt, a.eff_status, a.xlatlongname, a.xlatshortname from sysadm.psxlatitem a where fieldname = 'IU_POSITION_TYPE' and a.eff_status = 'A'"
			+" and a.effdt = (select max(b.effdt) from sysadm.psxlatitem b where a.fieldname = b.fieldname and a.fieldvalue = b.fieldvalue and b.effdt <= ?) and a.fieldvalue = ?";			
	private static final String GET_SALARY_GRADE_SQL = "select a.setid, a.effdt, a.eff_status, a.grade, a.descr, a.sal_admin_plan, a.descrshort from sysadm.ps_sal_grade_tbl a"
			+" where a.setid = ? and a.grade = ? and a.sal_admin_plan = ? and a.effdt = (select max(b.effdt) from sysadm.ps_sal_grade_tbl b where a.setid = b.setid and a.grade = b.grade and a.sal_admin_plan = b.sal_admin_plan and b.effdt <= ?)";
	private static final String GET_UNION_SQL = "select a.effdt, a.eff_status, a.union_cd, a.descr, a.descrshort from sysadm.ps_union_tbl a where a.union_cd = ? and a.effdt ="
			+" (select max(b.effdt) from sysadm.ps_union_tbl b where a.union_cd = b.union_cd and b.effdt <= ?)";
	private static final String GET_XLAT_POSITION_STATUS_VALUE_SQL = "from sysadm.psxlatitem a where a.fieldname = 'POSN_STATUS' and a.eff_status = 'A' and a.effdt = (select max(b.effdt)"
			+" from sysadm.psxlatitem b where a.fieldname = b.fieldname and a.fieldvalue = b.fieldvalue and b.effdt <= ?)";
	/**
	 * As with position types, the date binds before the status value.
	 */
	static final String GET_POSITION_STATUS_SQL = "select a.effdt, a.eff_status, a.xlatlongname, a.fieldvalue, a.xlatshortname from sysadm.psxlatitem a where a.fieldname = 'POSN_STATUS' and a.eff_status = 'A' and a.effdt = (select max(b.effdt)"
			+" from sysadm.psxlatitem b where a.fieldname = b.fieldname and a.fieldvalue = b.fieldvalue and b.effdt <= ?) and a.fieldvalue = ?";
	/**
	 * Lists the work areas of a department in effect on the date; isTimePosition only checks that
	 * at least one exists.
	 */
	private static final String TK_POSITION_SQL = "SELECT * FROM TK.TK_WORK_AREA_T A WHERE  DEPTID = ? AND EFFDT = (SELECT MAX(B.EFFDT) FROM TK.TK_WORK_AREA_T B WHERE A.DEPTID = B.DEPTID AND A.WORK_AREA_ID = B.WORK_AREA_ID AND B.EFFDT <=  ?)";
	/**
	 * Binds position number, the position's exact effdt, action, document type and position type.
	 * The position's status on that row selects which reasons apply, and DISTINCT removes the
	 * repeats produced by the join to alias c.
	 */
	static final String GET_ACTION_REASONS_SQL = "select distinct a.action_reason,  b.descr action_reason_descr from sysadm.ps_iu_actn_rsn_edt a, sysadm.ps_position_data b, sysadm.ps_iu_actn_rsn_edt c where b.position_nbr = ? "
			+"and b.effdt = ? and a.posn_status = b.posn_status and a.action = ? and a.iu_document_type = ? and a.iu_position_type = ? and a.action = c.action and a.action_reason = c.action_reason";
	/**
	 * For each employee record, picks the job row with the latest effdt on or before the date and,
	 * within that date, the highest effseq. It then counts distinct employees on the position
	 * whose status is not T, R or D. The date binds before the position number.
	 */
	static final String GET_HEADCOUNT_SQL=("select /*+RULE */ count(distinct(a.emplid)) headcount from sysadm.ps_job a where a.effdt = "
	                                                    +"(select max(b.effdt) from sysadm.ps_job b where a.emplid = b.emplid and a.empl_rcd = b.empl_rcd "
	                                                    +"and b.effdt <= ?) "
	                                                    +"and a.effseq = (select max(c.effseq) from sysadm.ps_job c"
	                                                    +" where a.emplid = c.emplid and a.empl_rcd = c.empl_rcd "
	                                                    +"and a.effdt = c.effdt) "
	                                                    +"and a.position_nbr = ? "
	                                                    +"and a.empl_status not in ('T', 'R', 'D')");
	static final String GET_HRE_INCUMBENTS_SQL = "SELECT DOCUMENT_ID, EMPLID, EMPL_RCD, NAME, UPDATE_INCUMBENT "
			+ "FROM HRE.HRE_INCUMBENTS_T WHERE DOCUMENT_ID = ?";
	/**
	 * Uses the same current-job-row selection as the head count but returns one row per employee
	 * record, so an employee with two records on the position appears twice; getIncumbents drops
	 * the repeat.
	 */
	static final String GET_PS_INCUMBENTS_SQL = "select a.emplid, a.empl_rcd, a.effdt, a.position_override from sysadm.ps_job a where a.effdt ="
			+" (select max(b.effdt) from sysadm.ps_job b where a.emplid = b.emplid "
			+"and a.empl_rcd = b.empl_rcd and b.effdt <= ?) "
			+"and a.effseq = (select max(c.effseq) from sysadm.ps_job c"
			+" where a.emplid = c.emplid and a.empl_rcd = c.empl_rcd and a.effdt = c.effdt) "
			+"and a.position_nbr = ? and a.empl_status not in ('D', 'R', 'T')";
	
	/**
	 * Matches any job row with the given department, business unit and salary plan, with no
	 * effective dating.
	 */
	private static String IS_PS_SALARY_PLAN_VALID_SQL = "select * from sysadm.ps_job where DEPTID = ? and BUSINESS_UNIT = ? and SAL_ADMIN_PLAN = ?";
	/**
	 * Like GET_SAL_PLANS_SQL, but the description match is case-sensitive and there is no ORDER BY
	 * here. searchSalaryPlansForMassDocuments appends an IN list and then FOOTER.
	 */
	private static final String GET_SAL_PLANS_FOR_MASS_DOCS_SQL = "select a.setid, a.sal_admin_plan, a.effdt, a.eff_status, a.descr, a.descrshort from sysadm.ps_sal_plan_tbl a "
			+ "where a.effdt = (select max(s2.effdt) from sysadm.ps_sal_plan_tbl s2 where a.setid = s2.setid and a.sal_admin_plan = s2.sal_admin_plan  and s2.effdt <= ?"
			+ ") and a.eff_status = 'A' and a.setid like ? and a.sal_admin_plan like ? and a.descr like ?";
	/**
	 * Caps the mass-document plan search at 300 rows and sorts by plan; ROWNUM is applied before
	 * the sort.
	 */
	private static final String FOOTER = " and ROWNUM <= 300 order by a.sal_admin_plan";
	
	/**
	 * Selects POSN_STATUS translate values that are active at the date. The two variants below
	 * each add one filter: 'D' only, or everything except 'A'.
	 */
	private static final String BEGIN_GET_INACTIVE_STATUSES_SQL = "select a.xlatlongname, a.fieldvalue from sysadm.psxlatitem a where a.fieldname = 'POSN_STATUS' and a.eff_status = 'A'" +
			" and a.effdt = (select max(b.effdt) from sysadm.psxlatitem b where a.fieldname = b.fieldname and a.fieldvalue = b.fieldvalue and b.effdt <= ?)";
	static final String GET_INACTIVE_POOLED_STATUSES_SQL = BEGIN_GET_INACTIVE_STATUSES_SQL +" and a.fieldvalue = 'D'";
	static final String GET_INACTIVE_STATUSES_SQL = BEGIN_GET_INACTIVE_STATUSES_SQL +" and a.fieldvalue <> 'A'";
	/**
	 * Finds the earliest position row dated strictly after the given date.
	 */
	static final String GET_NEXT_PS_KEY_SQL = "select a.effdt from sysadm.ps_position_data a where "
			+"a.position_nbr = ? and a.effdt = (select min(b.effdt) from sysadm.ps_position_data b where a.position_nbr = b.position_nbr and b.effdt > ?)";
	/**
	 * The subquery takes the latest effdt among active grade rows of the whole plan. Every grade
	 * of the plan dated at that one effdt is listed, and a grade whose newest row is older than
	 * that date is left out.
	 */
	static final String GET_GRADES_SQL = "select grade, descr from sysadm.ps_sal_grade_tbl a where setid = ? and sal_admin_plan = ? and effdt = " +
			 "(select max(b.effdt) from sysadm.ps_sal_grade_tbl b where a.setid = b.setid and a.sal_admin_plan = b.sal_admin_plan and b.eff_status = 'A' and b.effdt <= ?) " +
			 "order by a.grade";
	/**
	 * Uses the same plan-wide date as GET_GRADES_SQL, then keeps one grade. Binds plan, grade,
	 * setid, then date.
	 */
	static final String GET_GRADES_DESCRIPTION_SQL = "select descr from sysadm.ps_sal_grade_tbl a where sal_admin_plan = ? and grade = ? and setid = ? and effdt = " +
			 "(select max(b.effdt) from sysadm.ps_sal_grade_tbl b where a.setid = b.setid and a.sal_admin_plan = b.sal_admin_plan and b.eff_status = 'A' and b.effdt <= ?) " +
			 "order by a.grade";

	/**
	 * Returns true when at least one job row has the given department, business unit and salary
	 * plan; any exception raised while querying makes it return false.
	 */
	@CacheResult
	public boolean isSalaryPlanIdValid(String departmentId, String businessUnit, String salaryPlanId)
	{
		try{
		String sql = IS_PS_SALARY_PLAN_VALID_SQL;
		SqlRowSet isSalaryPlanIdValidResult = getJdbcTemplate().queryForRowSet(sql,new Object[]{departmentId,businessUnit,salaryPlanId});
		if (isSalaryPlanIdValidResult == null) {
			System.out.println("bug");
		}
		return isSalaryPlanIdValidResult.next();
		}catch(Exception e) {
			System.out.println("bug");
		}
		return false;
	}
	
	/**
	 * Only the first true flag, in the order position, occupational unit, title, tenure, adds an
	 * allow-flag filter; with all four false there is no flag filter. The like values come
	 * straight from the map, so the caller supplies any '%' wildcards, and a null value matches
	 * nothing.
	 */
	public List<Department> searchDepartments(Map<String, Object> searchValues, boolean positionSearch, boolean forOccupationalUnit, boolean forTitle, boolean forTenure){
		String sql = BEGIN_GET_DEPARTMENTS_SQL;
		
    	if(positionSearch){
			sql += DEPTID_ALLOWED_FOR_POSN_SQL;
		} else if(forOccupationalUnit){
			sql += DEPTID_ALLOWED_FOR_OCCUPATIONAL_UNIT_SQL;
		} else if(forTitle){
			sql += DEPTID_ALLOWED_FOR_TITLE_SQL;
		} else if(forTenure){
			sql += DEPTID_ALLOWED_FOR_TENURE_SQL;
		}
		
		sql += END_GET_DEPARTMENTS_SQL;
		
		List<Object> params = new ArrayList<Object>();
		params.add(searchValues.get("setid"));
		params.add(searchValues.get("departmentId"));
		params.add(searchValues.get("departmentIdDescription"));
		params.add(searchValues.get("location"));
		
		// With no effective date the search runs as of now. The date goes last because
		// END_GET_DEPARTMENTS_SQL holds the only remaining placeholder.
		if(searchValues.get("effectiveDate") != null) {
			params.add(searchValues.get("effectiveDate"));
		} else {
			params.add(new Date(System.currentTimeMillis()));
		}

		SqlRowSet rs = getJdbcTemplate().queryForRowSet( sql, params.toArray() );

		List<Department> departments = new ArrayList<Department>();
		
		while ( rs.next() ) {
			Department department = new Department();
			department.setSetid( rs.getString("setid") );
			department.setDepartmentId( rs.getString("deptid") );
			department.setEffectiveDate( rs.getDate("effdt") );
			department.setEffectiveStatus( rs.getString("eff_status") );
			department.setDepartmentIdDescription( rs.getString("descr") );
			department.setShortDescription( rs.getString("descrshort") );
			department.setLocation( rs.getString("location") );
			departments.add( department );
		} 
		return departments;
	}

	/**
	 * Builds the arguments in placeholder order: the as-of date (now when absent), then the code
	 * and description patterns. Each row becomes a ConsensusCode holding only its code,
	 * description and date.
	 */
	public List<ConsensusCode> searchConsensusCode(Map<String, Object> searchValues) {
		String sql = GET_CENSUS_CODES_SQL;
		
		List<Object> args = new ArrayList<Object>();
		if(searchValues.get("effectiveDate") == null) {
			args.add(new Date(System.currentTimeMillis()));
		} else {
			args.add(searchValues.get("effectiveDate"));
		}
		args.add(searchValues.get("consensusCode"));
		args.add(searchValues.get("consensusDescription"));

		SqlRowSet rs = getJdbcTemplate().queryForRowSet(sql, args.toArray());
		List<ConsensusCode> results = new ArrayList<ConsensusCode>();
		while(rs.next()) { 
			ConsensusCode consensusCode = new ConsensusCode();

			consensusCode.setConsensusCode(rs.getString("iu_census_cd"));
			consensusCode.setConsensusDescription(rs.getString("descr254"));
			consensusCode.setEffectiveDate(rs.getDate("effdt"));

			results.add(consensusCode);
		}
		
		return results;
	}

	/**
	 * Follows the same flow as searchConsensusCode, over job families.
	 */
	public List<JobFamily> searchJobFamily(Map<String, Object> searchValues) {
		String sql = GET_JOB_FAMILIES_SQL;
		
		List<Object> args = new ArrayList<Object>();
		if(searchValues.get("effectiveDate") == null) {
			args.add(new Date(System.currentTimeMillis()));
		} else {
			args.add(searchValues.get("effectiveDate"));
		}
		args.add(searchValues.get("jobFamily"));
		args.add(searchValues.get("jobFamilyDescription"));

		SqlRowSet rs = getJdbcTemplate().queryForRowSet(sql, args.toArray());
		List<JobFamily> results = new ArrayList<JobFamily>();
		while(rs.next()) { 
			JobFamily jobFamily = new JobFamily();

			jobFamily.setJobFamily(rs.getString("job_family"));
			jobFamily.setJobFamilyDescription(rs.getString("descr"));
			jobFamily.setEffectiveDate(rs.getDate("effdt"));

			results.add(jobFamily);
		}
		
		return results;
	}


	/**
	 * Follows the same flow with four arguments: date, setid, plan and description patterns.
	 */
	public List<SalaryPlan> searchSalaryPlan(Map<String, Object> searchValues) {
		String sql = GET_SAL_PLANS_SQL;
		
		List<Object> args = new ArrayList<Object>();
		if(searchValues.get("effectiveDate") == null) {
			args.add(new Date(System.currentTimeMillis()));
		} else {
			args.add(searchValues.get("effectiveDate"));
		}
		args.add(searchValues.get("setid"));
		args.add(searchValues.get("salaryPlanId"));
		args.add(searchValues.get("salaryPlanIdDescription"));

		SqlRowSet rs = getJdbcTemplate().queryForRowSet(sql, args.toArray());
		List<SalaryPlan> results = new ArrayList<SalaryPlan>();
		while(rs.next()) { 
			SalaryPlan salaryPlan = new SalaryPlan();

			salaryPlan.setSetid(rs.getString("setid"));
			salaryPlan.setSalaryPlanId(rs.getString("sal_admin_plan"));
			salaryPlan.setEffectiveDate(rs.getDate("effdt"));
			salaryPlan.setSalaryPlanIdDescription(rs.getString("descr"));

			results.add(salaryPlan);
		}
		
		return results;
	}

	/**
	 * Builds the position SQL from its opening text plus clauses chosen by the flags, adding
	 * arguments in the order their placeholders appear. Historical mode comes from the map entry
	 * includeHistory holding "H". It drops the today-or-future restriction, so dated rows matching
	 * the patterns can return, limited only by any date clause for a dated non-inquiry search.
	 * Each result row also runs a head-count query, so up to 300 extra queries run per search.
	 */
	public List<Position> searchPositions(Map<String, Object> searchValues, boolean templateSearch, boolean inquirySearch, boolean includeHistory, String documentType,
			boolean atStepOne) 
	{
		String sql = BEGIN_GET_POSITIONS_SQL;
		
		List<Object> args = new ArrayList<Object>();
		
		args.add(searchValues.get( "positionNumber"));
		args.add(searchValues.get( "description"));
		args.add(searchValues.get( "businessUnit"));
		args.add(searchValues.get("department.departmentId" ));
		args.add(searchValues.get( "jobcode.jobcode"));
		args.add(searchValues.get( "jobcode.salaryPlan.salaryPlanId"));
		boolean historicalSearch = StringUtils.equals( "H", (String)searchValues.get("includeHistory") );
		
		// When a document type is given and the position type pattern is the bare '%', the pattern
		// is replaced by the document's valid position types. Additional-pay document types are
		// the exception and keep '%'. Any other pattern is bound as given. The map must hold a
		// position type entry whenever documentType is non-empty, because equals is called on it.
		if (StringUtils.isNotEmpty(documentType) && searchValues.get("jobcode.salaryPlan.positionType.iuPositionType").equals("%")) 
		{
			if(!HredocConstants.AdditionalPay.ADDITONAL_PAY_DOCTYPES.contains(documentType)) //Exclude Additional Pay Document Types From Position Type Filter
			{
				List<String> validPositionTypes = HredocServiceLocator.getController().getValidPositionTypes(documentType, (Date)searchValues.get("effectiveDate"));		
				// With valid types [X, Y, Z], the loop builds "b.iu_position_type in (? ,? ,? )"
				// and adds X, Y and Z to args right after the salary plan pattern, which is where
				// the replaced predicate sits in the SQL.
				String positionTypeSql = "b.iu_position_type in (";
				for (String validPositionType : validPositionTypes) {
					
					positionTypeSql += (validPositionTypes.indexOf(validPositionType)>0) ? "," : "";
					positionTypeSql += "? ";
					args.add(validPositionType);
				}
				positionTypeSql += ")";

				// replaceAll takes a regex, hence the escaped question mark. With no valid types
				// the predicate stays as it was and '%' is bound to it, so the list text built
				// above is not used and every type matches.
				if (validPositionTypes.size() > 0) {
					sql = sql.replaceAll("b.iu_position_type like \\?", positionTypeSql);
				} else {
					args.add("%"); 						
				}
			} else {
				args.add("%");
			}

		}
		else
		{
			args.add(searchValues.get("jobcode.salaryPlan.positionType.iuPositionType"));
		}

		args.add(searchValues.get( "positionStatus.positionStatus"));
		
		// Template searches keep only numbers with the pooled prefix, non-template non-inquiry
		// searches exclude them, and inquiry searches apply neither filter.
		if (templateSearch && inquirySearch==false)
		{		
			sql += "and a.position_nbr like 'PPT%' ";
		}
		else if (templateSearch==false && inquirySearch==false)
		{
			sql += "and a.position_nbr not like 'PPT%' ";
		}

		if (inquirySearch==false)
		{
			// Without an effective date, and outside historical mode, each position is limited to
			// its row in effect today plus any future-dated rows.
			if(searchValues.get("effectiveDate")==null) 
			{
				if(!historicalSearch) 
					sql += "and (a.effdt = (select max(a1.effdt) from sysadm.ps_position_data a1 where a.position_nbr = a1.position_nbr and a1.effdt <= sysdate) or a.effdt > sysdate)";
			}
			else 
			{
				// The date is bound once, for the single placeholder in whichever clause follows.
				// Additional-pay creation also accepts future-dated rows, and hires also require
				// an active row.
				args.add(searchValues.get("effectiveDate"));
				
				if(!"CreateAdditionalPayDocument".equals(documentType))
				{
					sql+="and a.effdt = (select max(a1.effdt) from sysadm.ps_position_data a1 where a.position_nbr = a1.position_nbr and a1.effdt <= ?)";
				} else {
					sql+="and (a.effdt = (select max(a1.effdt) from sysadm.ps_position_data a1 where a.position_nbr = a1.position_nbr and a1.effdt <= ?) or a.effdt > sysdate)";
				}
				if(StringUtils.equals("HireEmployeeDocument", documentType)){
					sql+="and a.eff_status = 'A' ";
				}
			}
			
		}
		// Inquiry searches, and searches without a date, get the today-or-future restriction here
		// unless the search is historical.
		if(!historicalSearch && (inquirySearch || searchValues.get("effectiveDate") == null)) 
			sql += "and (a.effdt = (select max(a1.effdt) from sysadm.ps_position_data a1 where a.position_nbr = a1.position_nbr and a1.effdt <= sysdate) or a.effdt > sysdate)";
		// Any non-blank document type excludes positions whose status is 'D'.
		if(StringUtils.isNotBlank(documentType)){
			sql += " and a.posn_status <> 'D'";
		}
		sql += " and ROWNUM <= 300";
		
		SqlRowSet rs = getJdbcTemplate().queryForRowSet(sql, args.toArray());

		List<Position> results = new ArrayList<Position>();
		
		while(rs.next()) { 
			Position positionResult = new Position();
			
			positionResult.setPositionNumber(rs.getString("position_nbr"));
			positionResult.setEffectiveDate(rs.getDate("effdt"));
			positionResult.setBusinessUnit(rs.getString("business_unit"));
			positionResult.getDepartment().setDepartmentId(rs.getString("deptid"));
			positionResult.getJobcode().setJobcode(rs.getString("jobcode"));
			positionResult.setDescription(rs.getString("descr"));
			positionResult.getJobcode().getSalaryPlan().setSalaryPlanId(rs.getString("sal_admin_plan"));
			positionResult.getJobcode().getSalaryGrade().setGrade(rs.getString("grade"));
			positionResult.getJobcode().getSalaryPlan().getPositionType().setIuPositionType(rs.getString("iu_position_type"));
			positionResult.getJobcode().getStandardHoursFrequency().setStandardHoursFrequency(rs.getString("std_hrs_frequency"));
			// The head count is taken as of now for every row, not as of the search date.
			positionResult.setCurrHeadCount(this.getHeadCount(positionResult.getPositionNumber(), new Date(System.currentTimeMillis())));
			positionResult.setHreDocFormKey((String)searchValues.get("hreDocFormKey"));
			positionResult.getPositionStatus().setPositionStatus(rs.getString("posn_status"));
			
			results.add(positionResult);
		}

		return results;
	}

	/**
	 * Adds parameters in placeholder order: setid and jobcode; then the salary plan, only when the
	 * bound plan filter is used; then description, grade, job family, census code, position type
	 * and the date. The value "AC1-AC5%" swaps in the fixed academic filter and binds nothing for
	 * it.
	 */
	public List<Jobcode> searchJobcodes(Map<String, Object> searchValues) {
		List<Object> params = new ArrayList<Object>();
		params.add(searchValues.get("setid"));
		params.add(searchValues.get("jobcode"));

		String sql = BEGIN_GET_JOBCODES_SQL;
		if("AC1-AC5%".equals(searchValues.get("salaryPlan.salaryPlanId"))) {
			sql += ACADEMIC_JOBCODES_SAL_ADMIN_SQL;
		} else {
			params.add(searchValues.get("salaryPlan.salaryPlanId"));
			sql += SAL_ADMIN_SQL;
		}
		sql += END_GET_JOBCODES_SQL;
		params.add(searchValues.get("jobcodeDescription"));
		params.add(searchValues.get("salaryGrade.gradeTxt"));
		params.add(searchValues.get("jobFamily.jobFamily"));
		params.add(searchValues.get("consensusCode.consensusCode"));
		//constrain by position type from document here
		//add as sql condition and parameter to match
		if(searchValues.get("documentType") != null && (StringUtils.equals((String)searchValues.get("positionType"), "SB%") || StringUtils.equals((String)searchValues.get("positionType"), "SM%"))){
			sql = StringUtils.replace(sql, "and c.iu_position_type like ?", "and (c.iu_position_type = 'SB' or c.iu_position_type = 'SM')");
		}else{
			params.add(searchValues.get("positionType"));
		}
		if(searchValues.get("effectiveDate") != null) {
			params.add(searchValues.get("effectiveDate"));
		} else {
			params.add(new Date(System.currentTimeMillis()));
		}
		System.out.println(sql);
		List<Jobcode> jobcodes = new ArrayList<Jobcode>();
		SqlRowSet rs = getJdbcTemplate().queryForRowSet(sql, params.toArray());
		while (rs.next()) {
			Jobcode jobcode = new Jobcode();

			jobcode.setEffectiveDate(rs.getDate("effdt"));
			jobcode.setSetid( rs.getString("setid"));
			jobcode.setJobcode( rs.getString("jobcode") );
			jobcode.setJobcodeDescription( rs.getString("descr") );
			jobcode.setShortDescription( rs.getString("descrshort") );
			SalaryPlan salaryPlan = new SalaryPlan();
			salaryPlan.setSalaryPlanId( rs.getString("sal_admin_plan"));
			jobcode.setSalaryPlan(salaryPlan);
			SalaryGrade salaryGrade = new SalaryGrade();
			salaryGrade.setGradeTxt(rs.getString("grade"));
			jobcode.setSalaryGrade(salaryGrade);
			jobcode.setEgGroup(rs.getString("eg_group"));

			ConsensusCode consensusCode = new ConsensusCode();
			consensusCode.setConsensusCode(rs.getString("iu_census_cd"));
			jobcode.setConsensusCode(consensusCode);
			
			JobFamily jobFamily = new JobFamily();
			jobFamily.setJobFamily(rs.getString("job_family"));
			jobcode.setJobFamily(jobFamily);
			
			jobcodes.add(jobcode);
		}
		return jobcodes;
	}
	
	/**
	 * Resolves the jobcode setid for the business unit and reads the jobcode row in effect on the
	 * date. It then fills in translate descriptions and the nested work period, salary plan,
	 * grade, union and job family through the locator's position service. Any
	 * EmptyResultDataAccessException raised inside the call, including one from a nested
	 * single-row lookup such as getSalaryPlan, becomes DataNotFoundException.
	 */
	@CacheResult
	public Jobcode getJobCode(final String businessUnit, final String jobcode, final Date effectiveDate) throws DataNotFoundException {
		try{
			String sql = "select a.jobcode, a.effdt, a.eff_status, a.descr, a.descrshort, a.setid_salary, a.sal_admin_plan, a.grade, a.union_cd, a.std_hours, a.std_hrs_frequency, a.reg_temp, a.eg_group, a.flsa_status, a.job_family, a.company from sysadm.ps_jobcode_tbl a where a.setid = ? and a.jobcode = ? and a.effdt = (select max(b.effdt) from sysadm.ps_jobcode_tbl b where a.setid = b.setid and a.jobcode = b.jobcode and b.effdt <= ?)";
			String setid = HredocServiceLocator.getPositionDataAccessService().getJobCodeSetId(businessUnit); 
			// The mapper reads setid from the enclosing method, so the returned jobcode carries
			// the resolved setid even though the query does not select it.
			return (Jobcode) getJdbcTemplate().queryForObject( sql, new Object[]{ setid, jobcode, effectiveDate }, new RowMapper() {
				public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
					Jobcode jobcode = new Jobcode();
					
					jobcode.setSetid( setid );
					jobcode.setJobcode( rs.getString( "jobcode" ) );
					jobcode.setEffectiveDate( rs.getDate( "effdt" ) );
					jobcode.setEffectiveStatus( rs.getString( "eff_status" ) );
					jobcode.setJobcodeDescription( rs.getString( "descr" ) );
					jobcode.setShortDescription( rs.getString( "descrshort" ) );
					jobcode.setEgGroup(rs.getString("eg_group"));
					jobcode.setRegularOrTemporary( rs.getString( "reg_temp" ) );
					// The raw reg_temp code is stored as the long name and is then used as the key
					// for its translate description.
					jobcode.setRegularOrTemporaryLongname( rs.getString( "reg_temp" ) );
					String reqularOrTemporaryDescription = HredocServiceLocator.getController().getXLATLongNm("REG_TEMP", jobcode.getRegularOrTemporaryLongname(), effectiveDate);
					jobcode.setRegularOrTemporaryLongnameDescription(reqularOrTemporaryDescription);
					jobcode.setSetidSalary(rs.getString("setid_salary"));

					jobcode.setFlsaStatus(rs.getString("flsa_status"));
					jobcode.setFlsaStatusDescription(HredocServiceLocator.getController().getXLATLongNm("FLSA_STATUS", jobcode.getFlsaStatus(), effectiveDate));
					jobcode.setStandardHours(rs.getBigDecimal("std_hours"));
					// The standard hours and work period are copied into the default fields.
					// getPosition later overwrites the current values, and the jobcode defaults
					// remain in these fields.
					jobcode.setDefaultStandardHours(jobcode.getStandardHours());
					jobcode.setCompany(rs.getString("company"));
					StandardHoursFrequency standardHoursFrequency = HredocServiceLocator.getPositionDataAccessService().getStandardHoursFrequency( rs.getString("std_hrs_frequency"), effectiveDate );
					if(standardHoursFrequency==null){
						throw new HreRuntimeException("standard hours frequency for jobcode "+jobcode+" returned null.  From sql selection (' "+rs.getString("std_hrs_frequency")+"')");
					}
					jobcode.setStandardHoursFrequency(standardHoursFrequency);
					jobcode.setDefaultStandardHoursFrequency(jobcode.getStandardHoursFrequency().getStandardHoursFrequency());
					
					// Salary plan and grade are looked up under setid_salary, which can differ
					// from the jobcode setid.
					SalaryPlan salaryPlan = HredocServiceLocator.getPositionDataAccessService().getSalaryPlan(jobcode.getSetidSalary(), rs.getString("sal_admin_plan"), effectiveDate);
					jobcode.setSalaryPlan(salaryPlan);
					SalaryGrade salaryGrade = HredocServiceLocator.getPositionDataAccessService().getSalaryGrade(jobcode.getSetidSalary(), rs.getString("grade"), rs.getString("sal_admin_plan"), effectiveDate);
					jobcode.setSalaryGrade(salaryGrade);
					// Union and job family are optional; blank codes leave those properties as the
					// Jobcode constructor set them.
					if(StringUtils.isNotBlank(rs.getString("union_cd"))){
						Union union = HredocServiceLocator.getPositionDataAccessService().getUnion(rs.getString("union_cd"), effectiveDate);
						jobcode.setUnion(union);
					}
					if(StringUtils.isNotBlank(rs.getString("job_family"))){
						JobFamily jobFamily = HredocServiceLocator.getPositionDataAccessService().getJobFamily(rs.getString("job_family"), effectiveDate);
						jobcode.setJobFamily(jobFamily);
					}
					
					return jobcode;
				}
			});
			
		
		} catch(EmptyResultDataAccessException erdae) {
			throw new DataNotFoundException(erdae);
		}
	}
	
	/**
	 * Rebuilds a position from the copy saved with a document, loading jobcode, department, status
	 * and extension values as of the saved effective date. Returns null when the document has no
	 * saved row.
	 */
	public Position getPosition(final String documentId) throws DataNotFoundException {
		try{
			String sql = GET_HRE_POSITION_SQL;
			
			List<Position> positions = (List<Position>) getJdbcTemplate().query( sql, new Object[]{ documentId }, new RowMapper() {
				public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
					Position position = new Position();
					position.setEffectiveDate(rs.getDate("EFFDT"));
					position.setPositionNumber(rs.getString("POSITION_NBR"));
					position.setPositionNumberLabel(rs.getString("DESCR"));
					position.setBusinessUnit(rs.getString("BUSINESS_UNIT"));
					position.setBudgetedPosition("Y".equals(rs.getString("BUDGETED_POSN")));
					position.setEffectiveStatus(rs.getString("EFF_STATUS"));
					position.setLocation(rs.getString("LOCATION"));
					position.setConfidentialPosition("Y".equals(rs.getString("confidential_posn")));
					position.setCompany(rs.getString("COMPANY"));
					position.setDescription(rs.getString("DESCR"));
					position.setTitle(rs.getString("DESCR"));
					position.setComment(rs.getString("DESCR254"));
					position.setLongDescription(rs.getString("DESCRLONG"));
					if(StringUtils.isNotBlank(rs.getString("REPORTS_TO"))){
						// The reports-to position is loaded in full through the source-table
						// getPosition, whose own reports-to is only a stub, so this lookup goes
						// one level deep.
						Position reportsToPosition = HredocServiceLocator.getPositionDataAccessService().getPosition(rs.getString("reports_to"), position.getEffectiveDate());
						position.setReportsToPosition(reportsToPosition);
					}
					position.setRegulatoryRegion(rs.getString("REG_REGION"));
					position.setStatusDate(rs.getDate("STATUS_DT"));
					
					position.setMaxHeadCount(rs.getBigDecimal("MAX_HEAD_COUNT"));
					// The head count always reflects today, independent of the saved effective
					// date.
					position.setCurrHeadCount(getHeadCount(position.getPositionNumber(), new java.sql.Date(System.currentTimeMillis())));
					position.setFte(rs.getBigDecimal("FTE"));
					// The saved work period and standard hours replace the jobcode's current
					// values, while the defaults set in getJobCode stay unchanged.
					Jobcode jobcode = HredocServiceLocator.getPositionDataAccessService().getJobCode(position.getBusinessUnit(), rs.getString("JOBCODE"), position.getEffectiveDate());
					StandardHoursFrequency standardHoursFrequency = HredocServiceLocator.getPositionDataAccessService().getStandardHoursFrequency( rs.getString("STD_HRS_FREQUENCY"), position.getEffectiveDate() );
					jobcode.setStandardHoursFrequency(standardHoursFrequency);
					jobcode.setStandardHours(rs.getBigDecimal("STD_HRS_DEFAULT"));
					
					jobcode.setFlsaStatusDescription(HredocServiceLocator.getController().getXLATLongNm("FLSA_STATUS", jobcode.getFlsaStatus(), position.getEffectiveDate()));
					position.setJobcode(jobcode);
					// Here the jobcode's company always replaces the saved company.
					position.setCompany(jobcode.getCompany());
					Department department = HredocServiceLocator.getPositionDataAccessService().getDepartment(rs.getString("DEPTID"), position.getBusinessUnit(), position.getEffectiveDate());
					department.setLocation(rs.getString("LOCATION"));
					position.setDepartment(department);
					PositionStatus positionStatus = HredocServiceLocator.getPositionDataAccessService().getPositionStatus(rs.getString("POSN_STATUS"), position.getEffectiveDate());
					position.setPositionStatus(positionStatus);
					// Extension values come from the jobcode's position type and the saved work
					// period. When no extension row exists an empty object comes back, and the
					// saved work month and pay months are then set on it.
					PositionExtensionValues extValues = HredocServiceLocator.getPositionDataAccessService().getPosnDatEdtData(
							jobcode.getSalaryPlan().getPositionType().getIuPositionType(), 
							jobcode.getStandardHoursFrequency().getStandardHoursFrequency(), 
							position.getEffectiveDate());
					extValues.setIuNormalWorkMonth(rs.getBigDecimal("IU_NORM_WORK_MONTH"));
					extValues.setIuPayMonths(rs.getBigDecimal("IU_PAY_MONTHS"));
					position.setPositionExtensionValues(extValues);
					position.getOccupationalUnit().setDepartmentId(rs.getString("IU_OCCUP_UNIT"));
					position.setBackgroundCheck(rs.getString("IU_BACKGROUND_CHEC"));
					position.setAction(rs.getString("ACTION"));
					DocumentAction action = HredocServiceLocator.getController().getDocumentAction(position.getAction());
					if(action != null){
						position.setActionDescription(action.getActionDescription());
					}
					position.setActionReason(rs.getString("ACTION_REASON"));
					position.setBackgroundCheckLongName(HredocServiceLocator.getController().getXLATLongNm("IU_BACKGROUND_CHEC", position.getBackgroundCheck(), position.getEffectiveDate()));
					position.setEffectiveStatusLongname(HredocServiceLocator.getController().getXLATLongNm("EFF_STATUS", position.getEffectiveStatus(), position.getEffectiveDate()));
					position.setTimePosition(HredocServiceLocator.getPositionDataAccessService().isTimePosition(position, position.getEffectiveDate()));
					return position;
				}
			});

			// query returns an empty list rather than throwing when no rows match. The catch below
			// handles the empty-result exception raised by single-row lookups made inside the
			// mapper.
			if( positions.isEmpty() ) {
				return null;
			}
			
			return positions.get( 0 );
		} catch(EmptyResultDataAccessException erdae) {
			throw new DataNotFoundException(erdae);
		}
	}
	
	/**
	 * Loads the position from the source tables as of the date. The query lists every row on or
	 * before the date, newest first, and the first is returned. Each listed row is mapped with all
	 * its nested lookups, so a position with many history rows costs that many jobcode, department
	 * and status lookups. Returns null when no row is dated on or before the date.
	 */
	public Position getPosition(final String positionNumber, final Date effectiveDate) throws DataNotFoundException {
		try{
			String sql = GET_POSITION_SQL;
			List<Position> positions = (List<Position>) getJdbcTemplate().query( sql, new Object[]{ positionNumber, effectiveDate }, new RowMapper() {
				public Object mapRow(ResultSet rs, int count) throws SQLException {
					Position position = new Position();
					position.setEffectiveDate(rs.getDate("effdt"));
					position.setPositionNumber(rs.getString("position_nbr"));
					position.setPositionNumberLabel(rs.getString("descr"));
					position.setBusinessUnit(rs.getString("business_unit"));
					position.setBudgetedPosition("Y".equals(rs.getString("budgeted_posn")));
					position.setEffectiveStatus(rs.getString("eff_status"));
					position.setLocation(rs.getString("location"));
					position.setConfidentialPosition("Y".equals(rs.getString("confidential_posn")));
					position.setCompany(rs.getString("company"));
					position.setDescription(rs.getString("descr"));
					position.setTitle(rs.getString("descr"));
					position.setComment(rs.getString("descr254"));
					// descrlong is a CLOB, so it is read through the LOB handler instead of
					// getString.
					String content = new OracleLobHandler().getClobAsString(rs, "descrlong");
					position.setLongDescription(content);
					if(StringUtils.isNotBlank(rs.getString("reports_to"))){
						// Only a stub reports-to position is built here, holding the number and
						// the requested date, so no chain of supervisor positions is loaded.
						Position reportsToPosition = new Position();
						reportsToPosition.setPositionNumber(rs.getString("reports_to"));
						reportsToPosition.setEffectiveDate(new java.sql.Date(effectiveDate.getTime()));
						position.setReportsToPosition(reportsToPosition);
					}
					position.setRegulatoryRegion(rs.getString("reg_region"));
					position.setStatusDate(rs.getDate("status_dt"));
					
					position.setMaxHeadCount(rs.getBigDecimal("max_head_count"));
					position.setCurrHeadCount(getHeadCount(position.getPositionNumber(), new java.sql.Date(System.currentTimeMillis())));
					position.setFte(rs.getBigDecimal("fte"));
					Jobcode jobcode = HredocServiceLocator.getPositionDataAccessService().getJobCode(position.getBusinessUnit(), rs.getString("jobcode"), effectiveDate);
					StandardHoursFrequency standardHoursFrequency = HredocServiceLocator.getPositionDataAccessService().getStandardHoursFrequency( rs.getString("std_hrs_frequency"), effectiveDate );
					jobcode.setStandardHoursFrequency(standardHoursFrequency);
					jobcode.setStandardHours(rs.getBigDecimal("std_hours"));
					// The FLSA status is taken from the position row and replaces the jobcode's
					// value before its description is looked up.
					jobcode.setFlsaStatus( rs.getString("FLSA_STATUS") );
					jobcode.setFlsaStatusDescription(HredocServiceLocator.getController().getXLATLongNm("FLSA_STATUS", jobcode.getFlsaStatus(), effectiveDate));
					position.setJobcode(jobcode);
					// prefer the job code's company unless the position's company is INE
					if (!StringUtils.equals(position.getCompany(),"INE") ){
						position.setCompany(jobcode.getCompany());
					}
					

					// The department is resolved under the business unit's department setid, and
					// its location is overwritten with the position's own location.
					Department department = HredocServiceLocator.getPositionDataAccessService().getDepartment(rs.getString("deptid"), position.getBusinessUnit(), effectiveDate);
					department.setLocation(rs.getString("location"));
					position.setDepartment(department);
					PositionStatus positionStatus = HredocServiceLocator.getPositionDataAccessService().getPositionStatus(rs.getString("posn_status"), effectiveDate);
					position.setPositionStatus(positionStatus);
					PositionExtensionValues extValues = HredocServiceLocator.getPositionDataAccessService().getPosnDatEdtData(
							jobcode.getSalaryPlan().getPositionType().getIuPositionType(), 
							jobcode.getStandardHoursFrequency().getStandardHoursFrequency(), 
							effectiveDate);
					extValues.setIuNormalWorkMonth(rs.getBigDecimal("iu_norm_work_month"));
					extValues.setIuPayMonths(rs.getBigDecimal("iu_pay_months"));
					position.setPositionExtensionValues(extValues);
					position.getOccupationalUnit().setDepartmentId(rs.getString("iu_occup_unit"));
					position.setBackgroundCheck(rs.getString("iu_background_chec"));
					position.setAction(rs.getString("action"));
					DocumentAction action = HredocServiceLocator.getController().getDocumentAction(position.getAction());
					if(action != null){
						position.setActionDescription(action.getActionDescription());
					}
					position.setActionReason(rs.getString("action_reason"));
					// Only this source-table version sets the action date.
					position.setActionDate(rs.getDate("action_dt"));
					
					position.setBackgroundCheckLongName(HredocServiceLocator.getController().getXLATLongNm("IU_BACKGROUND_CHEC", position.getBackgroundCheck(), effectiveDate));
					position.setEffectiveStatusLongname(HredocServiceLocator.getController().getXLATLongNm("EFF_STATUS", position.getEffectiveStatus(), effectiveDate));
					position.setTimePosition(HredocServiceLocator.getPositionDataAccessService().isTimePosition(position, effectiveDate));
					return position;
				}
			});

			if( positions.isEmpty() ) {
				return null;
			}
			
			return positions.get( 0 );
		} catch(EmptyResultDataAccessException erdae) {
			throw new DataNotFoundException(erdae);
		}
	}
	
	/**
	 * Binds the position's business unit where the query compares setid, together with the salary
	 * plan and effective date. Returns false when no plan row exists.
	 */
	@SuppressWarnings("deprecation")
	public boolean isPooledPosition(Position position) {
		SqlRowSet rs = getJdbcTemplate().queryForRowSet( IS_POOLED_OR_APPOINTED_POSITION_SQL, new Object[]{ position.getBusinessUnit(), position.getJobcode().getSalaryPlan().getSalaryPlanId(), position.getEffectiveDate() } );
		return rs.next() && "POOLED".equals(rs.getString("iu_posn_group"));
	}

	@SuppressWarnings("deprecation")
	public boolean isAppointedPosition(Position position) {
		SqlRowSet rs = getJdbcTemplate().queryForRowSet( IS_POOLED_OR_APPOINTED_POSITION_SQL, new Object[]{ position.getBusinessUnit(), position.getJobcode().getSalaryPlan().getSalaryPlanId(), position.getEffectiveDate() } );
		return rs.next() && "APPOINTED".equals(rs.getString("iu_posn_group"));
	}

	/**
	 * Returns null, not an exception, when no job family row exists on or before the date.
	 */
	@CacheResult
	public JobFamily getJobFamily(String jobFamilyId, Date effectiveDate) {
		JdbcTemplate jdbcTemplate = getJdbcTemplate();

		String sql = GET_JOB_FAMILY_SQL;
		SqlRowSet rs = jdbcTemplate.queryForRowSet( sql, new Object[]{ jobFamilyId, effectiveDate } );
		if( rs.next() ) {
			JobFamily jobFamily = new JobFamily();
			
			jobFamily.setJobFamily( rs.getString("job_family") );
			jobFamily.setEffectiveDate( rs.getDate("effdt") );
			jobFamily.setEffectiveStatus( rs.getString("eff_status") );
			jobFamily.setJobFamilyDescription( rs.getString("descr") );
			jobFamily.setShortDescription( rs.getString("descrshort") );
			
			return jobFamily;
		}
		
		return null;
	}

	/**
	 * Returns null when no census row exists on or before the date.
	 */
	@CacheResult
	public ConsensusCode getConsensusCode(String consensusCodeId, Date effectiveDate) {
		String sql = GET_CENSUS_CODE_SQL;

		SqlRowSet rs = getJdbcTemplate().queryForRowSet(sql, new Object[]{ consensusCodeId, effectiveDate });
		if( rs.next() ) {
			ConsensusCode consensusCode = new ConsensusCode();
			
			consensusCode.setConsensusCode( rs.getString("iu_census_cd"));
			consensusCode.setConsensusDescription( rs.getString("descr254") );
			consensusCode.setEffectiveDate( rs.getDate("effdt") );
			
			return consensusCode;
		}
		
		return null;
	}
	
	/**
	 * Builds a new template over the locator's data source on every call. Because the method is
	 * package-private, a subclass in the same package can override it.
	 */
	JdbcTemplate getJdbcTemplate() {
		return new JdbcTemplate( HredocServiceLocator.getDataSource() );
	}

	/**
	 * Each setid getter resolves the business unit through GET_SETID_SQL for a fixed record name.
	 */
	@CacheResult
	public String getPositionSetId(String businessUnit) {
		return getSetId( "POSITION_DATA", businessUnit );
	}

	@CacheResult
	public String getDepartmentSetId(String businessUnit) {
		return getSetId( "DEPT_TBL", businessUnit );
	}
	
	@CacheResult
	public String getJobCodeSetId(String businessUnit) {
		return getSetId( "JOBCODE_TBL", businessUnit );
	}

	/**
	 * queryForObject throws EmptyResultDataAccessException when the business unit has no mapping,
	 * and IncorrectResultSizeDataAccessException when it has several.
	 */
	String getSetId( String tableName, String businessUnit ) {
		JdbcTemplate jdbcTemplate = getJdbcTemplate();
		return (String) jdbcTemplate.queryForObject( GET_SETID_SQL, new Object[]{ tableName, businessUnit }, new RowMapper() {
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				return rs.getString( "setid" );
			}
		});
	}

	/**
	 * Resolves the department setid, then reads the department row and its IU extension in effect
	 * on the date; returns null when none exists. The returned department keeps the id as passed
	 * rather than the stored value.
	 */
	@CacheResult
	public Department getDepartment(String departmentId, String businessUnit, Date effectiveDate) {
		String setId = HredocServiceLocator.getPositionDataAccessService().getDepartmentSetId( businessUnit );
		
		String sql = GET_DEPARTMENT_SQL;

		SqlRowSet rs = getJdbcTemplate().queryForRowSet(sql, new Object[]{ setId, departmentId, effectiveDate });
		if( rs.next() ) {
			Department department = null;
			department = new Department();
		
			department.setDepartmentId( departmentId );
			department.setSetid( setId );
			department.setEffectiveDate( rs.getDate("effdt") );
			department.setEffectiveStatus( rs.getString("eff_status") );
			department.setDepartmentIdDescription( rs.getString("descr") );
			department.setShortDescription( rs.getString("descrshort") );
			department.setLocation( rs.getString("location") );
			department.setTaxLocation( rs.getString("tax_location_cd") );
			department.setResponsibilityCenterCode( rs.getString("iu_rc_cd") );
			department.setResponsibilityCenterName( rs.getString("iu_rc_nm") );
			
			// Chart and org come from splitting the id on hyphens: "AB-CDEF" gives chart "AB" and
			// org "CDEF". An id with no hyphen has no element 1, so the org line throws
			// ArrayIndexOutOfBoundsException.
			department.setChart(department.getDepartmentId().split("-")[0]);
			department.setOrg(department.getDepartmentId().split("-")[1]);

			return department;
		}
		
		return null;
	}

	/**
	 * Each distinct work period of the position type becomes a StandardHoursFrequency holding only
	 * the code and its descr50, which a further lookup fetches for each row.
	 */
	@CacheResult
	public List<StandardHoursFrequency> getWorkPeriods(final Date effectiveDate, String positionType) {
		String sql = GET_WORK_PERIODS_SQL;
		return getJdbcTemplate().query( sql, new Object[]{ positionType, effectiveDate }, new RowMapper() {
	
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				StandardHoursFrequency shf = new StandardHoursFrequency();
				shf.setStandardHoursFrequency(rs.getString("std_hrs_frequency"));
				shf.setStandardHoursFrequencyDescription(HredocServiceLocator.getPositionDataAccessService().getPSStdHoursFreqDescr50(effectiveDate, shf.getStandardHoursFrequency()));
				return shf;
			}
			
		});
	}

	/**
	 * Returns the descr50 of the work period row in effect on the date; no row raises
	 * EmptyResultDataAccessException.
	 */
	@CacheResult
	public String getPSStdHoursFreqDescr50(final Date effdt, String standardHoursFrequency) {
		return (String)getJdbcTemplate().queryForObject(GET_WORK_PERIOD_DESCR50_SQL, new Object[]{standardHoursFrequency,effdt}, 
				new RowMapper() {
					public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
						return rs.getString("descr50"); 
					}
				});
	}
	
	/**
	 * Maps the full work period row in effect on the date. No row raises
	 * EmptyResultDataAccessException rather than returning null.
	 */
	@CacheResult
	public StandardHoursFrequency getStandardHoursFrequency(String standardHoursFrequencyId, Date effectiveDate){
		return (StandardHoursFrequency)getJdbcTemplate().queryForObject(GET_WORK_PERIOD_SQL, new Object[]{standardHoursFrequencyId, effectiveDate}, 
				new RowMapper(){
					public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
						StandardHoursFrequency standardHoursFrequency = new StandardHoursFrequency();
						standardHoursFrequency.setStandardHoursFrequencyDescription(rs.getString("descr50"));
						standardHoursFrequency.setShortDescription(rs.getString("descrshort"));
						standardHoursFrequency.setEffectiveStatus(rs.getString("eff_status"));
						standardHoursFrequency.setEffectiveDate(rs.getDate("effdt"));
						standardHoursFrequency.setStandardHoursFrequency(rs.getString("frequency_id"));
						return standardHoursFrequency;
					}
				});
	}
	
	/**
	 * A missing row yields a new empty PositionExtensionValues instead of DataNotFoundException,
	 * so getPosition can set fields on the result.
	 */
	@CacheResult
	public PositionExtensionValues getPosnDatEdtData(String iu_position_type, String std_hrs_frequency, Date effectiveDate) throws DataNotFoundException {
		try{
			return (PositionExtensionValues)getJdbcTemplate().queryForObject(GET_POSITION_EXTENSION_DATA_SQL, new Object[]{iu_position_type, std_hrs_frequency, effectiveDate},
					new RowMapper() {
	
						public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
							PositionExtensionValues posnDat = new PositionExtensionValues();
							posnDat.setStandardHoursFrequency(rs.getString("std_hrs_frequency"));
							posnDat.setEffectiveDate(rs.getDate("effdt"));
							posnDat.setIuNormalWorkMonth(rs.getBigDecimal("iu_norm_work_month"));
							posnDat.setIuPayMonths(rs.getBigDecimal("iu_pay_months"));
							posnDat.setPaygroup(rs.getString("paygroup"));
							posnDat.setHolidaySchedule(rs.getString("holiday_schedule"));
							posnDat.setEmployeeType(rs.getString("empl_type"));
							// Employee type and compensation frequency get translate descriptions
							// as of the requested date, the long name for the first and the short
							// name for the second.
							posnDat.setEmployeeTypeDescription(HredocServiceLocator.getController().getXLATLongNm("EMPLTYPE_FILTR", posnDat.getEmployeeType(), effectiveDate));
							posnDat.setCompRateCd(rs.getString("comp_ratecd"));
							posnDat.setCompFrequency(rs.getString("comp_frequency"));
							posnDat.setCompFrequencyDescription(HredocServiceLocator.getController().getXLATShortNm("COMP_FREQUENCY", posnDat.getCompFrequency(), effectiveDate));
							return posnDat;
						}
					});
		} catch(EmptyResultDataAccessException erdae) {
			PositionExtensionValues posnDat = new PositionExtensionValues();
			return posnDat;
		}
	}

	/**
	 * Reads the plan row and its IU extension of the same effdt in effect on the date. Its
	 * position type is resolved through getPositionType, which throws when that type has no active
	 * translate row.
	 */
	@CacheResult
	public SalaryPlan getSalaryPlan(String setId, String salaryPlanId, Date effectiveDate){
		return (SalaryPlan)getJdbcTemplate().queryForObject(GET_SALARY_PLAN_SQL, new Object[]{setId, salaryPlanId, effectiveDate},
				new RowMapper(){

					public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
						SalaryPlan salaryPlan = new SalaryPlan();
						salaryPlan.setSalaryPlanIdDescription(rs.getString("descr"));
						salaryPlan.setEffectiveDate(rs.getDate("effdt"));
						salaryPlan.setEffectiveStatus(rs.getString("eff_status"));
						PositionType positionType = HredocServiceLocator.getPositionDataAccessService().getPositionType(effectiveDate, rs.getString("iu_position_type"));
						salaryPlan.setPositionType(positionType);
						salaryPlan.setSetid(rs.getString("setid"));
						salaryPlan.setSalaryPlanId(rs.getString("sal_admin_plan"));
						salaryPlan.setEligConfig6(rs.getString("iu_benadmin_ec6"));
						return salaryPlan;
					}
				});
	}
	
	/**
	 * Checks the department with no occupational-unit override and no extra flag.
	 */
	public boolean isDeptIdValid(Department dept) {
		return this.isDeptIdValid(dept, null, null);
	}
	
	/**
	 * @see edu.iu.hrms.hredoc.position.services.PositionDataAccessService#isDeptIdValid(edu.iu.hrms.hredoc.position.Department, java.lang.String, java.lang.String)
	 */
	public boolean isDeptIdValid(Department dept, String occupationalUnitId, String flag) {
		
		String sql = this.IS_DEPTID_VALID_SQL;
		String deptId = dept.getDepartmentId();
		if(StringUtils.isNotEmpty(flag)){
			sql += "and " + flag +" = 'Y' ";
		}
		if(StringUtils.isNotEmpty(occupationalUnitId)){
			deptId = occupationalUnitId;
		}
		SqlRowSet isDeptIdValidResult = getJdbcTemplate().queryForRowSet(sql, new Object[]{deptId.toUpperCase(), dept.getSetid(), dept.getEffectiveDate()});
		return isDeptIdValidResult.next();
	}

	/**
	 * @see edu.iu.hrms.hredoc.position.services.PositionDataAccessService#getDepartmentLoction(java.lang.String, java.util.Date)
	 */
	public String getDepartmentLoction(String deptId, Date effdt) {
		JdbcTemplate jdbcTemplate = HredocServiceLocator.getHreJdbcTemplate();
		SqlRowSet rs = jdbcTemplate.queryForRowSet(this.GET_LOCATION_DEPARTMENT_SQL, new Object[]{deptId,effdt});
		if(rs.next()){
			return rs.getString("setid");
		}
		return null;
	}

	/**
	 * Returns true when the pooled position named on the position has an active row of any date.
	 * That number must be non-null, since equalsIgnoreCase is called on it.
	 */
	public boolean isValidTemplate(Position position) {
		boolean isValid = false;
		SqlRowSet isValidTemplateResult = getJdbcTemplate().queryForRowSet(this.IS_VALID_TEMPLATE_SQL, new Object[]{position.getPooledPosition().getPositionNumber()});
		if(isValidTemplateResult.next()){
			if(position.getPooledPosition().getPositionNumber().equalsIgnoreCase(isValidTemplateResult.getString("position_nbr"))){
				isValid = true;
			}
		}
		return isValid;
	}
	
	/**
	 * Compares, ignoring case, the position's business unit with the business unit of the first
	 * active row of its pooled position. The query does not fix the order of rows.
	 */
	public boolean isValidBusinessUnitForPooledPosition(Position position) {
		boolean isValid = false;
		SqlRowSet isValidTemplateResult = getJdbcTemplate().queryForRowSet(this.IS_VALID_TEMPLATE_SQL, new Object[]{position.getPooledPosition().getPositionNumber()});
		if(isValidTemplateResult.next()){
			if(position.getBusinessUnit().equalsIgnoreCase(isValidTemplateResult.getString("business_unit"))){
				isValid = true;
			}
		}
		return isValid;
	}

	/**
	 * Looks only at the latest row on or before the date.
	 */
	public boolean isInactivePosition(String positionNumber, Date effectiveDate) {
		SqlRowSet isPositionInactiveResult = getJdbcTemplate().queryForRowSet(IS_POSITION_INACTIVE_SQL, new Object[]{positionNumber, effectiveDate});
		return isPositionInactiveResult.next();
	}

	/**
	 * Example: with a row active on day 1 and a row inactive on day 5, a query at day 10 makes
	 * this true while isInactivePosition is also true, because this check accepts any active row
	 * on or before the date.
	 */
	@CacheResult
	public boolean isValidPosition(String positionNumber, Date effectiveDate) {
		SqlRowSet isPositionValidResult = getJdbcTemplate().queryForRowSet(this.IS_POSITION_VALID_SQL, new Object[]{positionNumber, effectiveDate});
		return isPositionValidResult.next();
	}

	/**
	 * Binds the business unit as the jobcode setid, together with the position's exact position
	 * type and date.
	 */
	public boolean isValidJobcodeForPositionType(Position position){
		SqlRowSet isValidJobCodeForPositionTypeResult = getJdbcTemplate().queryForRowSet(this.IS_JOBCODE_VALID_FOR_POSITION_TYPE_SQL, 
				new Object[]{	position.getJobcode().getJobcode(),
								position.getBusinessUnit(),	
								position.getJobcode().getSalaryPlan().getPositionType().getIuPositionType(),
								position.getEffectiveDate()});
		return isValidJobCodeForPositionTypeResult.next();
	}

	/**
	 * Uses the same bindings, but the position type is matched with like.
	 */
	public boolean isValidJobcodeForClassificationChange(Position position){
		SqlRowSet isValidJobcodeForClassificationChange = getJdbcTemplate().queryForRowSet(this.IS_JOBCODE_VALID_FOR_CLASSIFICATION_CHANGE, 
				new Object[]{	position.getJobcode().getJobcode(),
								position.getBusinessUnit(),	
								position.getJobcode().getSalaryPlan().getPositionType().getIuPositionType(),
								position.getEffectiveDate()});
		return isValidJobcodeForClassificationChange.next();
	}
	
	public boolean isValidJobcodeForSalaryPlan(Position position){
		SqlRowSet isValidJobcodeForSalaryPlanResult = getJdbcTemplate().queryForRowSet(this.IS_JOBCODE_VALID_FOR_SALARY_PLAN_SQL,
				new Object[]{	position.getJobcode().getJobcode(),
								position.getBusinessUnit(),
								position.getJobcode().getSalaryPlan().getSalaryPlanId(),
								position.getEffectiveDate()});
		return isValidJobcodeForSalaryPlanResult.next();
	}

	/**
	 * Upper-cases the jobcode before matching; the other jobcode checks bind it as stored.
	 */
	public boolean isValidJobcode(Position position){
		SqlRowSet isValidJobCodeResult = getJdbcTemplate().queryForRowSet(this.IS_JOBCODE_VALID_SQL,
				new Object[]{	position.getJobcode().getJobcode().toUpperCase(),
								position.getBusinessUnit(),
								position.getEffectiveDate()});
		return isValidJobCodeResult.next();
	}
	
	/**
	 * Throws EmptyResultDataAccessException when the type has no active translate row on the date.
	 * The description is the translate short name, fetched again through the controller for the
	 * row's own effdt.
	 */
	@CacheResult
	public PositionType getPositionType(final Date effectiveDate, final String iuPositionType){
		PositionType positionType = (PositionType)getJdbcTemplate().queryForObject(GET_POSITION_TYPE_SQL, new Object[]{effectiveDate, iuPositionType},
					new RowMapper(){

						public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
							PositionType positionType = new PositionType();
							positionType.setEffectiveDate(rs.getDate("effdt"));
							positionType.setEffectiveStatus(rs.getString("eff_status"));
							positionType.setShortName(rs.getString("xlatshortname"));
							positionType.setLongName(rs.getString("xlatlongname"));
							positionType.setIuPositionType(iuPositionType);
							positionType.setIuPositionTypeDescription(HredocServiceLocator.getController().getXLATShortNm("IU_POSITION_TYPE", positionType.getIuPositionType(), positionType.getEffectiveDate()));
							return positionType;
						}
					});
		return positionType;
	}	
	
	/**
	 * A null grade is stored as a single space. When no row matches, an empty SalaryGrade is
	 * returned rather than null, so its getters can be called without a null check.
	 */
	@CacheResult
	public SalaryGrade getSalaryGrade(String salarySetId, final String grade, String salAdminPlan, Date effectiveDate){
		JdbcTemplate jdbcTemplate = getJdbcTemplate();
		SqlRowSet rs = jdbcTemplate.queryForRowSet(GET_SALARY_GRADE_SQL, new Object[]{salarySetId, grade, salAdminPlan, effectiveDate});
		if(rs.next()){
			SalaryGrade salaryGrade = new SalaryGrade();
			
			salaryGrade.setGrade(grade == null? " ":grade);
			salaryGrade.setGradeTxt(grade == null? " ":grade);
			salaryGrade.setSalaryPlanId(rs.getString("sal_admin_plan"));
			salaryGrade.setEffectiveDate(rs.getDate("effdt"));
			salaryGrade.setEffectiveStatus(rs.getString("eff_status"));
			salaryGrade.setGradeDescription(rs.getString("descr"));
			salaryGrade.setShortDescription(rs.getString("descrshort"));
			salaryGrade.setSetid(rs.getString("setid"));
			return salaryGrade;
		}
		return new SalaryGrade();
	}		
	
	/**
	 * The union's effective date is set to the requested date, not the row's effdt; no row raises
	 * EmptyResultDataAccessException.
	 */
	@CacheResult
	public Union getUnion(final String unionCode, final Date effectiveDate){
		Union union = (Union)getJdbcTemplate().queryForObject(GET_UNION_SQL, new Object[]{unionCode, effectiveDate}, 
				new RowMapper(){
					public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
						Union union = new Union();
						
						union.setUnionCode(rs.getString("union_cd"));
						union.setEffectiveDate(effectiveDate);
						union.setEffectiveStatus(rs.getString("eff_status"));
						union.setDescription(rs.getString("descr"));
						union.setShortDescription(rs.getString("descrshort"));
						return union;
					}
				});
		return union;
	}

	/**
	 * Returns null when the status has no active translate row on the date, whereas
	 * getPositionType throws in that case.
	 */
	@CacheResult
	public PositionStatus getPositionStatus(final String positionStatus, final Date effectiveDate){
		List<PositionStatus> positionStatuses = getJdbcTemplate().query(GET_POSITION_STATUS_SQL, new Object[]{effectiveDate, positionStatus}, 
				new RowMapper(){
					public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
						PositionStatus positionStatus = new PositionStatus();
						
						positionStatus.setEffectiveDate(rs.getDate("effdt"));
						positionStatus.setEffectiveStatus(rs.getString("eff_status"));
						positionStatus.setShortName(rs.getString("xlatshortname"));
						positionStatus.setLongName(rs.getString("xlatlongname"));
						positionStatus.setPositionStatus(rs.getString("fieldvalue"));
						positionStatus.setPositionStatusDescription(rs.getString("xlatshortname"));
						return positionStatus;
					}
				});
		if(positionStatuses.isEmpty()) return null;
		return positionStatuses.get(0);
	}
	
	/**
	 * Returns true only when both hold: the department has a work area in the TK table on the
	 * date, and the position is of the hourly or the staff bi-weekly type.
	 */
	@CacheResult
	public boolean isTimePosition(Position position, Date effectiveDate ){
		boolean inTk = false;
		
		JdbcTemplate jdbcTemplate = getJdbcTemplate();
		SqlRowSet rs = jdbcTemplate.queryForRowSet(TK_POSITION_SQL, new Object[]{position.getDepartment().getDepartmentId(), effectiveDate});
		
		if(rs.next()){
			inTk = true;
		}
		
		if(inTk && (position.isHourlyPositionType() || position.isStaffBiWeeklyPositionType())){
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Lists action reasons valid for the position's status at its original effective date, for the
	 * position's pending action, the fixed document type MP and the position type. Pooled
	 * positions skip ACT, RCL and STA, and isPooledPosition runs a query on every row. Labels read
	 * "description (code)", for example "Reason text (ABC)", with descriptions looked up as of
	 * now.
	 */
	@CacheResult
	public List<KeyLabelPair> getActionReasonKeyVals(Position position, Date originalEffectiveDate, boolean isAnHreFinalApprover) {
		JdbcTemplate jdbcTemplate = getJdbcTemplate();
		String sql = "";
		List<KeyLabelPair> actionReasons = new ArrayList<KeyLabelPair>();
		if(isAnHreFinalApprover){
			sql=GET_ACTION_REASONS_SQL;
		} else {
			// sql starts empty, so += yields the base query plus the filter limiting non-final
			// approvers to reasons with iu_final_approve 'N'.
			sql+=GET_ACTION_REASONS_SQL + " and a.iu_final_approve = 'N'";
		}
		SqlRowSet rs = jdbcTemplate.queryForRowSet(sql, new Object[]{position.getPositionNumber(), originalEffectiveDate, position.getEaAction(), "MP", position.getJobcode().getSalaryPlan().getPositionType().getIuPositionType()}
		);

		while(rs.next()){
			if (isPooledPosition(position) && ("ACT".equals(rs.getString("action_reason")) || "RCL".equals(rs.getString("action_reason"))  || "STA".equals(rs.getString("action_reason")))) {
				continue;
			}
			String actionReasonDescr = HredocServiceLocator.getController().getActionReasonDescr(position.getEaAction(), rs.getString("action_reason"), new Date(System.currentTimeMillis()));
			actionReasons.add(new KeyLabelPair(rs.getString("action_reason"), actionReasonDescr+" ("+rs.getString("action_reason")+")"));
		}
	
		return actionReasons;
	}
	
	/**
	 * The count query always returns one row, so the result is the number of distinct active
	 * employees on the position as of the date, and 0 when there are none.
	 */
	@CacheResult
	public int getHeadCount(String positionNo, Date effectiveDate) {
		int headCount = 0;
		SqlRowSet rs = this.getJdbcTemplate().queryForRowSet(GET_HEADCOUNT_SQL, new Object[]{effectiveDate, positionNo});
		if(rs.next()){
			headCount = rs.getInt("headcount");
		}
		return headCount;
	}

	
	/**
	 * @see edu.iu.hrms.hredoc.position.services.PositionDataAccessService#getIncumbents(edu.iu.hrms.hredoc.position.Position, java.lang.String)
	 */
	public List<Incumbent> getIncumbents(Position position, String documentId){
		SqlRowSet rs = getJdbcTemplate().queryForRowSet(GET_HRE_INCUMBENTS_SQL, new Object[]{documentId});
		List<Incumbent> incumbents = new ArrayList<Incumbent>();
		while(rs.next()){
			Incumbent incumbent = new Incumbent();
			
			incumbent.setEmplid(rs.getString("EMPLID"));
			incumbent.setEmplRecord(rs.getInt("EMPL_RCD"));
			incumbent.setEffectiveDate(position.getEffectiveDate());
			incumbent.setEmplName(rs.getString("NAME"));
			incumbent.setUpdateIncumbent("Y".equals(rs.getString("UPDATE_INCUMBENT")));
			
			incumbents.add(incumbent);
		}
		return incumbents;
	}

	/*
	 * (non-Javadoc)
	 * @see edu.iu.hrms.hredoc.position.services.PositionDataAccessService#getIncumbents(edu.iu.hrms.hredoc.position.Position, java.util.Date)
	 */
	@CacheResult
	public List<Incumbent> getIncumbents(Position position, Date effDt){
		SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_PS_INCUMBENTS_SQL, new Object[]{effDt, position.getPositionNumber()});

		List<Incumbent> incumbents = new ArrayList<Incumbent>();
		while(rs.next()){
			Incumbent incumbent = new Incumbent();
			incumbent.setEmplid(rs.getString("emplid"));
			incumbent.setEmplRecord(rs.getInt("empl_rcd"));
			incumbent.setEffectiveDate(rs.getDate("effdt"));
			incumbent.setEmplName(HredocServiceLocator.getPersonDataAccessService().getEmployeeName(incumbent.getEmplid()));
			String positionOverride = rs.getString("position_override");
			if("Y".equals(positionOverride)){
				incumbent.setUpdateIncumbent(false);
			} else {
				incumbent.setUpdateIncumbent(true);
			}
			
			boolean addToList = true;
			for(Incumbent currIncumbentInList : incumbents){
				if(currIncumbentInList.getEmplid().equals(incumbent.getEmplid())){
					addToList = false;
				}
			}
			if(addToList && incumbent.isUpdateIncumbent()){
				incumbents.add(incumbent);
			}
		}

		return incumbents;
	}

	/**
	 * With allowed plans P1, P2 and P3, the filter becomes " and a.sal_admin_plan IN (?, ?, ?) "
	 * and the three values bind after the description, matching where the IN list sits before
	 * FOOTER. An empty array adds no IN list, so no plan restriction applies.
	 */
	public List<SalaryPlan> searchSalaryPlansForMassDocuments(
			Map<String, Object> searchValues, String[] allowedSalPlans) {
		
		
		String sql = this.GET_SAL_PLANS_FOR_MASS_DOCS_SQL;
		String massFilter = " and a.sal_admin_plan IN ("; 
		
		if (allowedSalPlans.length > 0 )
		  {
		  for (String temp : allowedSalPlans) { massFilter = massFilter.concat("?, "); }
		  // drop the trailing ", " before closing the list
		  massFilter = massFilter.substring(0, massFilter.length() - 2);
		  massFilter = massFilter + ") ";
		  sql=sql.concat(massFilter);		
		  }
		 
		
		sql = sql.concat(FOOTER);
		List<Object> args = new ArrayList<Object>();
		// Arguments follow placeholder order: the date (now when absent), the setid, plan and
		// description patterns, then the allowed plans.
		if(searchValues.get("effectiveDate") == null) {
			args.add(new Date(System.currentTimeMillis()));
		} else {
			args.add(searchValues.get("effectiveDate"));
		}
		args.add(searchValues.get("setid"));
		args.add(searchValues.get("salaryPlanId"));
		args.add(searchValues.get("salaryPlanIdDescription"));
		for (String temp : allowedSalPlans) {
			args.add(temp);
		}

		SqlRowSet rs = getJdbcTemplate().queryForRowSet(sql, args.toArray());
		List<SalaryPlan> results = new ArrayList<SalaryPlan>();
		while(rs.next()) { 
			SalaryPlan salaryPlan = new SalaryPlan();

			salaryPlan.setSetid(rs.getString("setid"));
			salaryPlan.setSalaryPlanId(rs.getString("sal_admin_plan"));
			salaryPlan.setEffectiveDate(rs.getDate("effdt"));
			salaryPlan.setSalaryPlanIdDescription(rs.getString("descr"));

			results.add(salaryPlan);
		}
		
		return results;
	}

	/**
	 * Returns translate value and long name pairs for status D only.
	 */
	public List<KeyLabelPair> getPSNonActivePosnStatusValuesForPooled(
			Date effectiveDate) {
		String sql = this.GET_INACTIVE_POOLED_STATUSES_SQL;
		List<KeyLabelPair> statuses = new ArrayList<KeyLabelPair>();
		SqlRowSet rs = getJdbcTemplate().queryForRowSet( sql, new Object[]{ effectiveDate});
		while ( rs.next() ) {
			String key = rs.getString("fieldvalue");
			String value = rs.getString("xlatlongname");
			statuses.add( new KeyLabelPair(key, value));
		}
		return statuses;
	}
	
	/**
	 * Returns translate value and long name pairs for every status other than A.
	 */
	public List<KeyLabelPair> getPSNonActivePosnStatusValues(Date effectiveDate) {
		String sql = this.GET_INACTIVE_STATUSES_SQL;
		List<KeyLabelPair> statuses = new ArrayList<KeyLabelPair>();
		SqlRowSet rs = getJdbcTemplate().queryForRowSet( sql, new Object[]{ effectiveDate});
		while ( rs.next() ) {
			String key = rs.getString("fieldvalue");
			String value = rs.getString("xlatlongname");
			statuses.add( new KeyLabelPair(key, value));
		}
		return statuses;
	}
	
	/**
	 * Returns true when the position has a row dated strictly after the given date, meaning a
	 * later change already exists in the source tables.
	 */
	public boolean hasNextPSKKey(String positionNumber, Date effectiveDate){
		SqlRowSet nextPSKey = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet( this.GET_NEXT_PS_KEY_SQL, new Object[]{positionNumber, effectiveDate});
		return nextPSKey.next();
	}

	/**
	 * Loads the position as of now, then checks that its jobcode setid and salary plan are enabled
	 * for the type of the document held by HreContext. A missing position gives false.
	 */
	public boolean validateMassDocumentSalPlan(String positionNumber,
			Date effectiveDate) {
		boolean isValid = false;
		Position pos = null;
		try {
			pos = this.getPosition(positionNumber, new Date(System.currentTimeMillis()));
		} catch(DataNotFoundException e) {
			return isValid;
		}
		if(pos == null) {
			return isValid;
		}
		SqlRowSet rs = getJdbcTemplate().queryForRowSet( GET_MASS_DOCUMENT_SAL_PLAN_SQL, new Object[]{pos.getJobcode().getSetid(), pos.getJobcode().getSalaryPlan().getSalaryPlanId(), HreContext.getDocument().getDocumentTypeCode()});
		if(rs != null && rs.next()) {
			isValid = true;
		}
		return isValid;
	}

	/**
	 * Loads the position as of now and compares its jobcode work period with the given code. A
	 * missing position gives false.
	 */
	public boolean validateMassRenewWorkPeriod(String positionNumber,
			Date effectiveDate, String stdHoursFrequency) {
		boolean isValid = false;
		Position pos = null;
		try {
			pos = this.getPosition(positionNumber, new Date(System.currentTimeMillis()));
		} catch(DataNotFoundException e) {
			return isValid;
		}
		if(pos == null) {
			return isValid;
		}
		if(StringUtils.equals(pos.getJobcode().getStandardHoursFrequency().getStandardHoursFrequency(), stdHoursFrequency)) {
			isValid = true;
		}
		return isValid;
	}
	
	public String getPositionNumberFromHreTable(String documentId) {
		String sql = "select POSITION_NBR from HRE_POSITION_T where DOCUMENT_ID = ?";
		// A document with no saved position row gives null.
		List numbers = getJdbcTemplate().query( sql, new Object[]{ documentId }, new RowMapper() {
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				return rs.getString("POSITION_NBR");
			}
		});
		return numbers.isEmpty() ? null : (String) numbers.get(0);
	}

	/**
	 * Resolves the SAL_GRADE_TBL setid directly through getSetId on each call, then lists the
	 * grades labelled "description (grade)".
	 */
	public List<KeyLabelPair> getGrades(String businessUnit, String salAdminPlan, Date effectiveDate) {
		List<KeyLabelPair> grades = new ArrayList<KeyLabelPair>();
		SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(this.GET_GRADES_SQL, 
				new Object[]{this.getSetId("SAL_GRADE_TBL", businessUnit),salAdminPlan, effectiveDate});
		while ( rs.next() ) {
			String key = rs.getString("grade");
			String value = rs.getString("descr") +" ("+key+")";
			grades.add( new KeyLabelPair(key, value));
		}
		return grades;
	
	}
	
	/**
	 * Returns the description from the first row, or null when the grade has no row.
	 */
	public String getGradesDescription(String salAdminPlan, String grade, String setId, Date effectiveDate) {
		
		SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(this.GET_GRADES_DESCRIPTION_SQL, 
				new Object[]{salAdminPlan,grade, setId,effectiveDate});
		while ( rs.next() ) {
			
			String description = rs.getString("descr");
			return description;
		}
		return null;
	
	}
}
