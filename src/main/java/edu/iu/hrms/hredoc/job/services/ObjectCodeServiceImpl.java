package edu.iu.hrms.hredoc.job.services;

import edu.iu.hrms.hredoc.cache.CacheResult;
import edu.iu.hrms.hredoc.exceptions.DataNotFoundException;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.funding.EarnCode;
import edu.iu.hrms.hredoc.job.funding.ObjectCode;
import edu.iu.hrms.hredoc.position.Position;

import java.sql.Date;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.jdbc.support.rowset.SqlRowSet;

/**
 * Derives object codes from the earn code, pay group, salary plan and employee class tables, using
 * effective-dated rows.
 */
public class ObjectCodeServiceImpl implements ObjectCodeService {
    private static final Logger LOG = Logger.getLogger(ObjectCodeServiceImpl.class);

    /**
     * Shared tail of a query. For the given earn code it takes the row with the latest effdt on or
     * before the given date. It binds two parameters: erncd, then the date.
     */
    private static final String END_GET_ERNCD_ATTRIBUTE_SQL =
            "from sysadm.ps_iu_earnings_tbl a " +
                    "where " +
                    "a.erncd = ? and " +
                    "a.effdt = (select max(b.effdt) " +
                    "from sysadm.ps_iu_earnings_tbl b " +
                    "where " +
                    "b.erncd = a.erncd and " +
                    "b.effdt <= ?)";

    private static final String USE_REGULAR_OBJECT_CD_SQL =
            "select a.iu_use_reg_obj " +
                    END_GET_ERNCD_ATTRIBUTE_SQL;

    private static final String GET_DEFAULT_ERNCD_OBJECT_CD_SQL =
            "select " +
                    "a.iu_dflt_obj_cd " +
                    END_GET_ERNCD_ATTRIBUTE_SQL;

    /**
     * Same latest-effdt-on-or-before rule, also keyed by pay group. Binds erncd, paygroup, then
     * the date.
     */
    private static final String GET_DEFAULT_PAYGROUP_OBJECT_CD_SQL =
            "select " +
                    "a.iu_dflt_obj_cd " +
                    "from sysadm.ps_iu_erncd_paygrp a " +
                    "where " +
                    "a.erncd = ? and " +
                    "a.paygroup = ? and " +
                    "a.effdt = (select max(b.effdt) " +
                    "from sysadm.ps_iu_erncd_paygrp b " +
                    "where " +
                    "b.erncd = a.erncd and " +
                    "b.paygroup = a.paygroup and " +
                    "b.effdt <= ?)";

    private static final String END_GET_REGULAR_OBJECT_CD_SQL =
            "from sysadm.ps_iu_object_code a " +
                    "where " +
                    "a.sal_admin_plan = ? and " +
                    "(a.empl_class = ? or " +
                    "a.empl_class = ' ') and " +
                    "a.paygroup = ? and " +
                    "a.erncd = ? and " +
                    "a.effdt = (select max(b.effdt) " +
                    "from sysadm.ps_iu_object_code b " +
                    "where " +
                    "a.sal_admin_plan = b.sal_admin_plan and " +
                    "a.empl_class = b.empl_class and " +
                    "a.paygroup = b.paygroup and " +
                    "a.erncd = b.erncd and " +
                    "b.effdt <= ?)";

    private static final String END_GET_REGULAR_OBJECT_CD_SQL_REVAMP =
            ", max(effdt) from ( SELECT ?, effdt FROM ps_iu_objcd_reg_v where sal_admin_plan = ? and ( empl_class   in ( ' ', ? ) or empl_class is null ) and paygroup = ? and erncd = ? UNION SELECT ?, effdt FROM ps_iu_objcd_oth_v where sal_admin_plan = ? and (empl_class in ( ' ', ? ) or empl_class is null ) and paygroup = ? and erncd = ? ) group by ? order by max(effdt) desc";

    /**
     * Pieces 1 to 4 are joined with the column name between each, so the column appears in the
     * select list, in both union branches and in the group by. The union spans the regular and
     * other views. A row's empl_class matches when it is blank, null or equal to the given class.
     * Ordering by max(effdt) descending puts the most recent value first.
     */
    private static final String END_REGULAR_OBJECT_CD_SQL_1 = ", max(effdt) from ( SELECT ";
    private static final String END_REGULAR_OBJECT_CD_SQL_2 = ", effdt FROM ps_iu_objcd_reg_v where sal_admin_plan = ? and ( empl_class   in ( ' ', ? ) or empl_class is null ) and paygroup = ? and erncd = ? and effdt <= ? UNION SELECT ";
    private static final String END_REGULAR_OBJECT_CD_SQL_3 = ", effdt FROM ps_iu_objcd_oth_v where sal_admin_plan = ? and (empl_class in ( ' ', ? ) or empl_class is null ) and paygroup = ? and erncd = ? and effdt <= ? ) group by ";
    /**
     * The extra predicate 4 = 4 is always true, so this returns the same rows as _3. It is used
     * only for the student column.
     */
    private static final String END_REGULAR_OBJECT_CD_SQL_3_WS = ", effdt FROM ps_iu_objcd_oth_v where sal_admin_plan = ? and (empl_class in ( ' ', ? ) or empl_class is null ) and paygroup = ? and erncd = ? and 4 = 4 and effdt <= ?) group by ";
    private static final String END_REGULAR_OBJECT_CD_SQL_4 = " order by max(effdt) desc";

    /**
     * A row exists when the date falls inside the business unit's summer term, with both ends
     * inclusive. Binds the business unit, then the same date twice.
     */
    private static final String USE_SUMMER_OBJECT_CD_SQL =
            "select business_unit " +
                    "from sysadm.ps_iu_ws_term " +
                    "where " +
                    "business_unit = ? and " +
                    "iu_sum_begin_dt <= ? and " +
                    "iu_sum_end_dt >= ?";

    /**
     * The position's business unit is bound to setid. The salary plan row is the latest one on or
     * before the date.
     */
    private static final String USE_STUDENT_OBJECT_CD_SQL =
            "select " +
                    "a.iu_use_std_obj_cd " +
                    "from sysadm.ps_iu_sal_plan_tbl a " +
                    "where " +
                    "a.setid = ? and " +
                    "a.sal_admin_plan = ? and " +
                    "a.effdt = (select max(b.effdt) " +
                    "from sysadm.ps_iu_sal_plan_tbl b " +
                    "where " +
                    "a.setid = b.setid and " +
                    "a.sal_admin_plan = b.sal_admin_plan and " +
                    "b.effdt <= ?)";


    /**
     * Returns null rather than throwing when no object code can be found; the failure is only
     * logged.
     */
    public ObjectCode getObjectCode(Position position, String emplClass,
                                    EarnCode earnCode, Date effectiveDate) {

        try {
            // 1) based on the earncode, effective date, paygroup, emplclass and salary plan we need to
            // determine if we can use the regular object code from the associated Job record or if we
            // need to derive some object code.
            if (useRegular(position, earnCode, effectiveDate)) {
                // 2) Let's assume we can just use the regular object code from the job record that
                // otherwise conforms with all the requirements for the earning record.
                return new ObjectCode(getRegularObjectCode(position, emplClass, earnCode, effectiveDate));
            } else {
                // otherwise we need to derive one based upon a series of rules.
                return new ObjectCode(getDefaultObjectCode(position, emplClass, earnCode, effectiveDate));
            }
        } catch (DataNotFoundException e) {
            LOG.error("Failed to select ObjectCode", e);
        }

        return null;
    }

    /**
     * If the earn code is flagged regular, that settles it without a query. Otherwise the answer
     * comes from iu_use_reg_obj, and a missing row means false.
     */
    public boolean useRegular(Position position, EarnCode earnCode, Date transactionRecordEffdt) {
        SqlRowSet rs;

        if (earnCode.getRegular()) return true;

        rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(USE_REGULAR_OBJECT_CD_SQL,
                new Object[]{earnCode.getEarnCode(), transactionRecordEffdt});
        if (rs.next()) {
            return "Y".equals(rs.getString("iu_use_reg_obj"));
        }
        return false;
    }

    /**
     * The earn code table is tried first, where a blank value counts as missing. Then the earn
     * code and pay group table is tried, where only null or empty counts as missing. If neither
     * yields a value, DataNotFoundException is thrown.
     */
    public String getDefaultObjectCode(Position position, String emplClass,
                                       EarnCode earnCode, Date transactionRecordEffdt)
            throws DataNotFoundException {
        SqlRowSet rs;

        // 3) If we can't use the regular object code then we need to get a default object code
        // either from the earncode table or the earncode-paygroup table
        rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_DEFAULT_ERNCD_OBJECT_CD_SQL,
                new Object[]{earnCode.getEarnCode(), transactionRecordEffdt});
        if (rs.next()) {
            // we've retrieved the default object code; return it from the earncode extension table.
            if (StringUtils.isNotBlank(rs.getString("iu_dflt_obj_cd")))
                return rs.getString("iu_dflt_obj_cd");
        }

        rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_DEFAULT_PAYGROUP_OBJECT_CD_SQL,
                new Object[]{earnCode.getEarnCode(), position.getPaygroup(),
                        transactionRecordEffdt});
        if (rs.next()) {
            // we've retrieved the default object code; return it from the earncode-paygroup table.
            if (StringUtils.isNotEmpty(rs.getString("iu_dflt_obj_cd")))
                return rs.getString("iu_dflt_obj_cd");
        }

        throw new DataNotFoundException(
                getInvalidObjectCodeMessage(position, emplClass, earnCode, transactionRecordEffdt));
    }

    /**
     * Column precedence is summer, then student, then default. The summer check therefore wins
     * even when the student check would also be true.
     */
    public String getRegularObjectCode(Position position, String emplClass, EarnCode earnCode, Date transactionRecordEffdt)
            throws DataNotFoundException {
        String objectCodeType = null;

        if (useSummer(position, transactionRecordEffdt)) {
            objectCodeType = "iu_sum_obj_cd";
        } else if (useStudent(position, transactionRecordEffdt)) {
            objectCodeType = "iu_stdt_obj_cd";
        } else {
            objectCodeType = "iu_dflt_obj_cd";
        }

        return HredocServiceLocator.getObjectCodeService().getObjectCode(objectCodeType, position.getJobcode().getSalaryPlan().getSalaryPlanId(),
                earnCode.getEarnCode(), position.getPaygroup(), emplClass, transactionRecordEffdt);
    }

    /**
     * Looks up the object code held in the given column, taking the row with the latest effective date
     * on or before the given date.
     *
     * @param objectCodeType the object code column to read
     * @param salaryPlanId
     * @param earnCode
     * @param payGroup
     * @param emplClass
     * @param effectiveDate
     * @return
     * @throws DataNotFoundException
     */
    @CacheResult
    public String getObjectCode(String objectCodeType, String salaryPlanId,
                                String earnCode, String payGroup, String emplClass, Date effectiveDate)
            throws DataNotFoundException {
        // objectCodeType is concatenated into the SQL as a column name, so it must be one of the
        // three columns chosen in getRegularObjectCode.
        String sql="";
        if (StringUtils.equals("iu_stdt_obj_cd",objectCodeType)){
            sql="select "+objectCodeType+END_REGULAR_OBJECT_CD_SQL_1+objectCodeType+END_REGULAR_OBJECT_CD_SQL_2+objectCodeType+END_REGULAR_OBJECT_CD_SQL_3_WS+objectCodeType+END_REGULAR_OBJECT_CD_SQL_4;
        }else{
            sql="select "+objectCodeType+END_REGULAR_OBJECT_CD_SQL_1+objectCodeType+END_REGULAR_OBJECT_CD_SQL_2+objectCodeType+END_REGULAR_OBJECT_CD_SQL_3+objectCodeType+END_REGULAR_OBJECT_CD_SQL_4;
        }

        // The same five values are bound twice, once per union branch, in this order: salary plan,
        // employee class, pay group, earn code, date.
        SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(sql,
                new Object[]{salaryPlanId, emplClass, payGroup, earnCode, effectiveDate, salaryPlanId, emplClass, payGroup, earnCode, effectiveDate});
        // Only the first row is used, which is the value with the latest effdt on or before the
        // date, whichever view it comes from. An empty value throws, just as no row does.
        if (rs.next()) {
            // we've retrieved the default object code; return it.
            if (StringUtils.isNotEmpty(rs.getString(objectCodeType))) return rs.getString(objectCodeType);
        }
        throw new DataNotFoundException("bad object code");

    }

    private String getInvalidObjectCodeMessage(Position position, String emplClass,
                                               EarnCode earnCode, Date transactionRecordEffdt) {
        return "bad object code";

    }

    /**
     * Summer applies only when the salary plan is non-blank and starts with "W", and a summer term
     * row covers the date.
     */
    public boolean useSummer(Position position, Date effectiveDate) {
        SqlRowSet rs;

        if (StringUtils.isNotBlank(position.getJobcode().getSalaryPlan().getSalaryPlanId()) &&
                position.getJobcode().getSalaryPlan().getSalaryPlanId().startsWith("W")) {
            rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(USE_SUMMER_OBJECT_CD_SQL,
                    new Object[]{position.getBusinessUnit(), effectiveDate, effectiveDate});
            return rs.next();
        }

        return false;
    }

    public boolean useStudent(Position position, Date effectiveDate) {
        SqlRowSet rs;

        rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(USE_STUDENT_OBJECT_CD_SQL,
                new Object[]{position.getBusinessUnit(), position.getJobcode().getSalaryPlan().getSalaryPlanId(), effectiveDate});
        if (rs.next()) {
            return "Y".equals(rs.getString("iu_use_std_obj_cd"));
        }
        return false;
    }


}
