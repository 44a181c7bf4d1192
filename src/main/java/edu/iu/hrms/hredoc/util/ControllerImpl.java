package edu.iu.hrms.hredoc.util;

import edu.iu.hrms.hredoc.cache.CacheResult;
import edu.iu.hrms.hredoc.document.DocumentAction;
import edu.iu.hrms.hredoc.exceptions.DataNotFoundException;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.core.util.KeyLabelPair;
import org.kuali.rice.kns.bo.Note;
import org.kuali.rice.kns.service.KNSServiceLocator;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.support.rowset.SqlRowSet;

/**
 * Convenience Methods Class, which is a collection of miscellaneous convenience methods used in this HrEDoc application.
 */
public class ControllerImpl implements Controller {
    /**
     * Effective-dated lookup. For each fieldname and fieldvalue, the subquery finds the latest
     * effdt on or before the bind date without looking at eff_status. The outer filter then keeps
     * that row only if it is active. An inactive latest row therefore hides the value entirely
     * rather than falling back to an earlier active row. For example, with rows effective at three
     * dates, where the one nearest the bind date is inactive, nothing is returned for that value.
     */
    private static final String MID_GET_XLAT_VALUES_SQL = "from sysadm.psxlatitem a where a.fieldname = ? and a.effdt = (select max(b.effdt) from sysadm.psxlatitem b where a.fieldname = b.fieldname and a.fieldvalue = b.fieldvalue and b.effdt <= ?) and a.eff_status = 'A'";
    private static final String GET_XLAT_SHORTNAMES_SQL = "select a.xlatshortname, a.fieldvalue " + ControllerImpl.MID_GET_XLAT_VALUES_SQL + " order by a.xlatshortname";
    private static final String GET_XLAT_VALUES_SQL = "select a.fieldvalue " + ControllerImpl.MID_GET_XLAT_VALUES_SQL + " order by a.xlatshortname";
    private static final String END_GET_XLAT_VALUE_SQL = "from sysadm.psxlatitem a where a.fieldname = ? and a.fieldvalue = ? and a.effdt = (select max(b.effdt) from sysadm.psxlatitem b where a.fieldname = b.fieldname and a.fieldvalue = b.fieldvalue and b.effdt <= ?) and a.eff_status = 'A'";
    private static final String GET_XLAT_SHORTNAME_SQL = "select a.xlatshortname " + ControllerImpl.END_GET_XLAT_VALUE_SQL;
    static final String GET_XLAT_LONGNAME_SQL = "select a.xlatlongname, a.fieldvalue " + ControllerImpl.END_GET_XLAT_VALUE_SQL;
    static final String GET_LOCATIONS_SQL = "select distinct location from sysadm.ps_dept_tbl where location <> 'IU2' and setid in (select business_unit from hre.hre_bus_unit_v) order by location";
    private static final String GET_ACTION_REASONS_SQL = "select distinct a.action_reason, b.descr action_reason_descr from sysadm.ps_iu_actn_rsn_edt a, sysadm.ps_actn_reason_tbl b where a.iu_document_type = ? and iu_position_type = ? and a.action = ? and a.action = b.action and a.action_reason = b.action_reason and b.effdt = (select max(c.effdt) from sysadm.ps_actn_reason_tbl c where b.action_reason = c.action_reason and b.action = c.action and c.effdt <= sysdate) and b.eff_status = 'A'";
    private static final String GET_ACTIONS_SQL = "select distinct a.action, b.ACTION_DESCR action_descr from sysadm.ps_iu_actn_rsn_edt a, sysadm.PS_ACTION_TBL b where a.iu_document_type = ? and a.iu_position_type = ? and a.action = b.ACTION and b.effdt = (select max(c.effdt) from sysadm.PS_ACTION_TBL c where b.ACTION = c.ACTION and c.effdt <= sysdate) and b.eff_status = 'A'";
    private static final String GET_ACTION_DESCR_SQL = "select * from sysadm.PS_ACTION_TBL act where act.action = ? and act.effdt = (select max(effdt) from sysadm.PS_ACTION_TBL actsub where act.action = actsub.action and actsub.effdt < sysdate) and act.eff_status = 'A' order by act.action";
    /**
     * Unlike the xlat lookups, eff_status is checked inside the subquery here. The latest active
     * row on or before the date wins, even when a later inactive row exists.
     */
    static final String GET_ACTION_REASON_DESCR_SQL = "select a.descr from sysadm.ps_actn_reason_tbl a where a.action = ? and action_reason = ? and effdt = (select max(b.effdt) from sysadm.ps_actn_reason_tbl b where a.action = b.action and a.action_reason = b.action_reason and b.effdt <= ? and b.eff_status = 'A')";
    static final String GET_FREQUENCY_ANNUAL_FACTOR_SQL = "select a.freq_annual_factor from sysadm.ps_frequency_tbl a where frequency_id = ? and effdt = (select max(b.effdt) from sysadm.ps_frequency_tbl b where a.frequency_id = b.frequency_id and b.effdt <= ?)";
    static final String GET_POSITION_TYPE_FROM_SAL_PLAN_SQL = "select a.iu_position_type iu_position_type from sysadm.ps_iu_sal_plan_tbl a where a.sal_admin_plan = ? and a.setid = ? and a.effdt = (select max(b.effdt) from sysadm.ps_iu_sal_plan_tbl b where a.sal_admin_plan = b.sal_admin_plan and a.setid = b.setid and b.effdt <= ?)";
    static final String GET_PAYGROUPS_SQL = "select distinct a.paygroup from sysadm.ps_paygroup_tbl a where a.effdt = (select max(b.effdt) from sysadm.ps_paygroup_tbl b where a.company = b.company and a.paygroup = b.paygroup and b.effdt <= ?) and a.eff_status = 'A' order by a.paygroup";
    private static final String GET_TAX_LOCATIONS_SQL = "select distinct tax_location_cd from sysadm.ps_tax_location2 order by tax_location_cd";
    private static final String POSITION_TYPE_SELECTION_BY_DOCUMENT_TYPE_FOR_ACTION_REASON_SQL = "select distinct(IU_POSITION_TYPE) from sysadm.PS_IU_ACTN_RSN_EDT where IU_DOCUMENT_TYPE = ?";
    private static final String GET_STEP_PROGRESSION_COMP_RATE_SQL = "select * from sysadm.PS_SAL_RATECD_TBL a where EFFDT = (select max(b.effdt) from sysadm.PS_SAL_RATECD_TBL b where b.effdt <= ? and b.setid = a.setid and b.SAL_ADMIN_PLAN = a.SAL_ADMIN_PLAN and b.GRADE = a.grade and b.STEP = a.step) and a.setid = ? and a.sal_admin_plan = ? and a.grade = ? and a.step = ?";
    private static final String GET_STEPS_SQL = "select a.step from sysadm.ps_sal_step_tbl a where a.setid = ? and a.sal_admin_plan = ? and a.grade = ? and a.effdt = (select max(b.effdt) from sysadm.ps_sal_step_tbl b where a.setid = b.setid and a.sal_admin_plan = b.sal_admin_plan and a.grade = b.grade and b.effdt <= ?) order by a.step";
    static final String GET_HRE_NOTES_SQL = "select author_emplid, create_date, note from hre.hre_note_t where document_id = ? order by create_date";

    /**
     * Reusable method that returns the PeopleSoft Action Description for the Action code specified
     * 
     * @param action
     */
    @CacheResult
    public String getActionDescription(final String action) {
        // Only the first row is used. When no row matches, the method returns the action code
        // itself rather than null, so callers always get something displayable.
        final SqlRowSet rs = this.getJdbcTemplate().queryForRowSet("select * from sysadm.PS_ACTION_TBL act where act.action = ? and act.effdt = (select max(effdt) from sysadm.PS_ACTION_TBL actsub where act.action = actsub.action and actsub.effdt < sysdate) and act.eff_status = 'A' order by act.action", new Object[] { action });
        if (rs.next()) {
            return rs.getString("action_descr");
        }
        return action;
    }

    /**
     * Returns a List of <key. value> pairs of valid PS Action Reason codes and descriptions for this document type and position type according to Employee Action Rule Edits in PeopleSoft.
     * 
     * @param documentType
     * @param action
     * @param positionType
     * @param isFinalApprover
     * @param isPrimaryJob
     */
    public List<KeyLabelPair> getActionReasonKeyVals(final String documentType, final String action, final String positionType, final Boolean isFinalApprover, final Boolean isPrimaryJob) {
        try {
            String sql = "select distinct a.action_reason, b.descr action_reason_descr from sysadm.ps_iu_actn_rsn_edt a, sysadm.ps_actn_reason_tbl b where a.iu_document_type = ? and iu_position_type = ? and a.action = ? and a.action = b.action and a.action_reason = b.action_reason and b.effdt = (select max(c.effdt) from sysadm.ps_actn_reason_tbl c where b.action_reason = c.action_reason and b.action = c.action and c.effdt <= sysdate) and b.eff_status = 'A'";
            // isFinalApprover and isPrimaryJob are unboxed, so a null for either throws
            // NullPointerException, which is rethrown unchanged. Users who are not final approvers
            // do not see reasons flagged for final approval.
            if (!isFinalApprover) {
                sql += " and iu_final_approve <> 'Y'";
            }
            // The extra clauses are appended after every placeholder, so the bind array below
            // keeps the same order whichever flags are set.
            if (isPrimaryJob) {
                sql += " and a.action_reason <> 'CJI'";
            }
            return this.getJdbcTemplate().query(sql, new Object[] { documentType, positionType, action }, new RowMapper() {
                @Override
                public Object mapRow(final ResultSet rs, final int rowNum) throws SQLException {
                    final String code = rs.getString("action_reason");
                    String desc = rs.getString("action_reason_descr");
                    // The label carries the code in brackets. For example, description "Transfer"
                    // with code "XFR" gives "Transfer (XFR)". A null description gives "null
                    // (XFR)".
                    desc = desc + " (" + code + ")";
                    return new KeyLabelPair(code, desc);
                }
            });
        }
        catch (Throwable t) {
            // Every Throwable, including Errors and SQLExceptions surfaced by Spring, reaches the
            // caller with its original type and stack trace. Nothing is logged or translated here.
            throw rethrow(t);
        }
    }

    /**
     * Returns a List of <key. value> pairs of valid Salary Plans for specified document type.
     * 
     * @param documentType
     */
    public List<KeyLabelPair> getSalaryPlanKeyVals(final String documentType) {
        // Delegates entirely to the salary plan service; nothing is filtered or cached here.
        final List<KeyLabelPair> salaryPlans = HredocServiceLocator.getSalaryPlanService().getSalaryPlansForDocType(documentType);
        return salaryPlans;
    }

    /**
     * Returns a List of <key. value> pairs of valid actions for specified document type and position type.
     * 
     * @param document_type
     * @param iu_position_type
     */
    public List<KeyLabelPair> getDocumentActions(final String document_type, final String iu_position_type) {
        final List<KeyLabelPair> actions = new ArrayList<KeyLabelPair>();
        final SqlRowSet rs = this.getJdbcTemplate().queryForRowSet("select distinct a.action, b.ACTION_DESCR action_descr from sysadm.ps_iu_actn_rsn_edt a, sysadm.PS_ACTION_TBL b where a.iu_document_type = ? and a.iu_position_type = ? and a.action = b.ACTION and b.effdt = (select max(c.effdt) from sysadm.PS_ACTION_TBL c where b.ACTION = c.ACTION and c.effdt <= sysdate) and b.eff_status = 'A'", new Object[] { document_type, iu_position_type });
        while (rs.next()) {
            // The key is the action code and the label is the action description, without the code
            // appended, unlike the action reason labels.
            actions.add(new KeyLabelPair(rs.getString("action"), rs.getString("ACTION_DESCR")));
        }
        return actions;
    }

    /**
     * Returns the Action Reason Description for the specified Action Reason code and Action code.
     * 
     * @param action
     * @param actionReason
     * @param effDt
     * @return actionReasonDescription
     */
    public String getActionReasonDescr(final String action, final String actionReason, final Date effDt) {
        final SqlRowSet rs = this.getJdbcTemplate().queryForRowSet("select a.descr from sysadm.ps_actn_reason_tbl a where a.action = ? and action_reason = ? and effdt = (select max(b.effdt) from sysadm.ps_actn_reason_tbl b where a.action = b.action and a.action_reason = b.action_reason and b.effdt <= ? and b.eff_status = 'A')", new Object[] { action, actionReason, effDt });
        if (rs.next()) {
            return rs.getString("descr");
        }
        // Null, not an exception, when no active description exists on or before effDt.
        return null;
    }

    /**
     * Reusable method that retrieves a list of KeyLabelPairs (key value, xlat short name) for the specified field name, sorted by xlat short name.
     * 
     * @param fieldname
     * @param effdt
     */
    @CacheResult
    public List<KeyLabelPair> getXLATShortNmKeyVals(final String fieldname, final Date effdt) {
        try {
            // fieldname is upper-cased before binding, so a null fieldname throws
            // NullPointerException. Results are ordered by short name, not by value.
            return this.getJdbcTemplate().query(ControllerImpl.GET_XLAT_SHORTNAMES_SQL, new Object[] { fieldname.toUpperCase(), effdt }, new RowMapper() {
                @Override
                public Object mapRow(final ResultSet rs, final int rowNum) throws SQLException {
                    return new KeyLabelPair(rs.getString("fieldvalue"), rs.getString("xlatshortname"));
                }
            });
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Reusable method that retrieves a list of KeyLabelPairs (key value, xlat long name) for the specified field name.
     * 
     * @param fieldname
     * @param effdt
     */
    @CacheResult
    public List<KeyLabelPair> getXLATLongNmKeyVals(final String fieldname, final Date effdt) {
        try {
            // This query has no ORDER BY, unlike the short-name variant, so the database decides
            // the order of the returned pairs.
            return this.getJdbcTemplate().query("select a.xlatlongname, a.fieldvalue " + ControllerImpl.MID_GET_XLAT_VALUES_SQL, new Object[] { fieldname.toUpperCase(), effdt }, new RowMapper() {
                @Override
                public Object mapRow(final ResultSet rs, final int rowNum) throws SQLException {
                    return new KeyLabelPair(rs.getString("fieldvalue"), rs.getString("xlatlongname"));
                }
            });
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Reusable method that retrieves a list of KeyLabelPairs (key value, key value) for the specified field name. Description for field is same as key value.
     * 
     * @param fieldname
     * @param effdt
     */
    @CacheResult
    public List<KeyLabelPair> getNmKeyVals(final String fieldname, final Date effdt) {
        try {
            // The ordering comes from the shared SQL, which sorts by short name even though only
            // fieldvalue is selected. Values therefore appear in short-name order, not
            // alphabetically by value.
            return this.getJdbcTemplate().query(ControllerImpl.GET_XLAT_VALUES_SQL, new Object[] { fieldname.toUpperCase(), effdt }, new RowMapper() {
                @Override
                public Object mapRow(final ResultSet rs, final int rowNum) throws SQLException {
                    return new KeyLabelPair(rs.getString("fieldvalue"), rs.getString("fieldvalue"));
                }
            });
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * A new JdbcTemplate is built over the locator's data source on every call. Several methods
     * below use HredocServiceLocator.getHreJdbcTemplate() instead, so a change to either source
     * affects only the methods that use it.
     */
    JdbcTemplate getJdbcTemplate() {
        return new JdbcTemplate(HredocServiceLocator.getDataSource());
    }

    /**
     * Reusable method that returns the xlat short name for the specified key value and field name.
     * 
     * @param fieldname
     * @param value
     * @param effdt
     */
    public String getXLATShortNm(final String fieldname, String value, final Date effdt) {
        // value is upper-cased only when non-empty. A null value is bound as-is, and "fieldvalue =
        // null" matches no row in SQL, so the method returns null.
        if (StringUtils.isNotEmpty(value)) {
            value = value.toUpperCase();
        }
        final SqlRowSet rs = this.getJdbcTemplate().queryForRowSet("select a.xlatshortname from sysadm.psxlatitem a where a.fieldname = ? and a.fieldvalue = ? and a.effdt = (select max(b.effdt) from sysadm.psxlatitem b where a.fieldname = b.fieldname and a.fieldvalue = b.fieldvalue and b.effdt <= ?) and a.eff_status = 'A'", new Object[] { fieldname.toUpperCase(), value, effdt });
        if (rs.next()) {
            return rs.getString("xlatshortname");
        }
        return null;
    }

    /**
     * Reusable method that returns the xlat long name for the specified key value and field name.
     * 
     * @param fieldname
     * @param value
     * @param effectiveDate
     */
    @CacheResult
    public String getXLATLongNm(final String fieldname, String value, final Date effectiveDate) {
        if (StringUtils.isNotEmpty(value)) {
            value = value.toUpperCase();
        }
        final SqlRowSet rs = this.getJdbcTemplate().queryForRowSet("select a.xlatlongname, a.fieldvalue from sysadm.psxlatitem a where a.fieldname = ? and a.fieldvalue = ? and a.effdt = (select max(b.effdt) from sysadm.psxlatitem b where a.fieldname = b.fieldname and a.fieldvalue = b.fieldvalue and b.effdt <= ?) and a.eff_status = 'A'", new Object[] { fieldname.toUpperCase(), value, effectiveDate });
        if (rs.next()) {
            return rs.getString("xlatlongname");
        }
        return null;
    }

    /**
     * Retrieves a List of KeyLabelPair objects for each PeopleSoft location code
     */
    @CacheResult
    public List<KeyLabelPair> getLocations() {
        try {
            // Location 'IU2' is always excluded, and only departments whose setid appears in
            // hre.hre_bus_unit_v are considered. Each location code is its own label.
            return this.getJdbcTemplate().query("select distinct location from sysadm.ps_dept_tbl where location <> 'IU2' and setid in (select business_unit from hre.hre_bus_unit_v) order by location", new RowMapper() {
                @Override
                public Object mapRow(final ResultSet rs, final int rowNum) throws SQLException {
                    return new KeyLabelPair(rs.getString("location"), rs.getString("location"));
                }
            });
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Retrieves the numeric Frequency Annual factor for the specified frequency id and effective date.
     * 
     * @param frequencyId
     * @param effectiveDate
     */
    @CacheResult
    public BigDecimal getFreqAnnlFactor(final String frequencyId, final Date effectiveDate) {
        try {
            // queryForObject expects exactly one row. Spring throws EmptyResultDataAccessException
            // when none match and IncorrectResultSizeDataAccessException when several do. Both
            // reach the caller unchanged.
            return (BigDecimal)HredocServiceLocator.getHreJdbcTemplate().queryForObject("select a.freq_annual_factor from sysadm.ps_frequency_tbl a where frequency_id = ? and effdt = (select max(b.effdt) from sysadm.ps_frequency_tbl b where a.frequency_id = b.frequency_id and b.effdt <= ?)", new Object[] { frequencyId, effectiveDate }, new RowMapper() {
                @Override
                public Object mapRow(final ResultSet rs, final int rowNum) throws SQLException {
                    return rs.getBigDecimal("freq_annual_factor");
                }
            });
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Retrieves the position type corresponding to the specified salary administration plan (defined in the PS iu_sal_plan_tbl)
     * 
     * @param sal_admin_plan
     * @param setid
     * @param effdt
     */
    @CacheResult
    public String getPositionTypeFromSalAdminPlan(final String sal_admin_plan, final String setid, final Date effdt) {
        try {
            // Same single-row rule as above. A plan with no row for the setid on or before effdt
            // raises an exception rather than returning null.
            return (String)HredocServiceLocator.getHreJdbcTemplate().queryForObject("select a.iu_position_type iu_position_type from sysadm.ps_iu_sal_plan_tbl a where a.sal_admin_plan = ? and a.setid = ? and a.effdt = (select max(b.effdt) from sysadm.ps_iu_sal_plan_tbl b where a.sal_admin_plan = b.sal_admin_plan and a.setid = b.setid and b.effdt <= ?)", new Object[] { sal_admin_plan, setid, effdt }, new RowMapper() {
                @Override
                public Object mapRow(final ResultSet rs, final int rowNum) throws SQLException {
                    return rs.getString("iu_position_type");
                }
            });
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Reusable method that returns a List of KeyLabelPair objects for available PS paygroups.
     * 
     * @param transactionRecordEffdt
     */
    @CacheResult
    public List<KeyLabelPair> getPSPaygroups(final Date transactionRecordEffdt) {
        try {
            // distinct collapses a paygroup that is active under several companies into one entry.
            return HredocServiceLocator.getHreJdbcTemplate().query("select distinct a.paygroup from sysadm.ps_paygroup_tbl a where a.effdt = (select max(b.effdt) from sysadm.ps_paygroup_tbl b where a.company = b.company and a.paygroup = b.paygroup and b.effdt <= ?) and a.eff_status = 'A' order by a.paygroup", new Object[] { transactionRecordEffdt }, new RowMapper() {
                @Override
                public Object mapRow(final ResultSet rs, final int rowNum) throws SQLException {
                    return new KeyLabelPair(rs.getString("paygroup"), rs.getString("paygroup"));
                }
            });
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Returns a List of KeyLabelPair objects for the tax locations as defined by the PS table sysadm.ps_tax_location2
     */
    @CacheResult
    public List<KeyLabelPair> getTaxLocations() {
        try {
            return HredocServiceLocator.getHreJdbcTemplate().query("select distinct tax_location_cd from sysadm.ps_tax_location2 order by tax_location_cd", new RowMapper() {
                @Override
                public Object mapRow(final ResultSet rs, final int rowNum) throws SQLException {
                    return new KeyLabelPair(rs.getString("tax_location_cd"), rs.getString("tax_location_cd"));
                }
            });
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Reusable method that returns a List of KeyLabelPair objects representing all business unit values (setids).
     */
    @CacheResult
    public List<KeyLabelPair> getBusinessUnits() {
        try {
            // Every business unit in the view is returned, with each code serving as its own
            // label, in the order the view yields them.
            return HredocServiceLocator.getHreJdbcTemplate().query("select * from hre.hre_bus_unit_v", new RowMapper() {
                @Override
                public Object mapRow(final ResultSet rs, final int rowNum) throws SQLException {
                    return new KeyLabelPair(rs.getString("business_unit"), rs.getString("business_unit"));
                }
            });
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Reusable method that provides a list of the entries in the Position Type table that are valid or available for the specified document type and document date.
     * 
     * @param documentType
     * @param effectiveDate
     */
    public List<KeyLabelPair> getValidPositionTypeKeyLabelPairs(final String documentType, Date effectiveDate) {
        // The data-dictionary label is used as the document code when present, otherwise the type
        // name itself. Codes HA and SA are both looked up under HR.
        String docCode = KNSServiceLocator.getDataDictionaryService().getDocumentLabelByTypeName(documentType);
        if (StringUtils.isEmpty(docCode)) {
            docCode = documentType;
        }
        if (docCode.equals("HA") || docCode.equals("SA")) {
            docCode = "HR";
        }
        if (effectiveDate == null) {
            // A null date means now. getValidPositionTypes passes its date through, so it relies
            // on this too.
            effectiveDate = new Date(System.currentTimeMillis());
        }
        // This edit-table query is not effective-dated. Any position type ever listed for the
        // document code counts as allowed, and the date only affects which labels are found below.
        final SqlRowSet rs = this.getJdbcTemplate().queryForRowSet("select distinct(IU_POSITION_TYPE) from sysadm.PS_IU_ACTN_RSN_EDT where IU_DOCUMENT_TYPE = ?", new Object[] { docCode });
        final List<String> positionTypes = new ArrayList<String>();
        while (rs.next()) {
            positionTypes.add(rs.getString("IU_POSITION_TYPE"));
        }
        // Goes through the locator's Controller rather than this, so the list comes from whatever
        // instance the locator returns.
        final List<KeyLabelPair> positionTypeDropDown = HredocServiceLocator.getController().getPositionTypes(effectiveDate);
        final List<KeyLabelPair> filteredPositionTypeDropDown = new ArrayList<KeyLabelPair>();
        // Filtering keeps the order of the position type list, which is sorted by short name.
        // Position types in the edit table with no active xlat entry on the date are dropped.
        for (final KeyLabelPair dropDownVal : positionTypeDropDown) {
            if (positionTypes.contains(dropDownVal.getKey())) {
                filteredPositionTypeDropDown.add(dropDownVal);
            }
        }
        return filteredPositionTypeDropDown;
    }

    /**
     * Reusable method that returns a list of valid position types for the specified document type and document date.
     * 
     * @param documentType
     * @param effectiveDate
     */
    @CacheResult
    public List<String> getValidPositionTypes(final String documentType, final Date effectiveDate) {
        final List<KeyLabelPair> validPositionTypePairs = HredocServiceLocator.getController().getValidPositionTypeKeyLabelPairs(documentType, effectiveDate);
        final List<String> validPositionTypes = new ArrayList<String>();
        for (final KeyLabelPair validPositionType : validPositionTypePairs) {
            // getKey() must be non-null here. A pair with a null key throws NullPointerException.
            validPositionTypes.add(validPositionType.getKey().toString());
        }
        return validPositionTypes;
    }

    /**
     * Reusable method that generates a List of KeyLabelPairs for the Position Type Drop down that is used in many locations thru the application.
     * 
     * @param effectiveDate
     */
    @CacheResult
    public List<KeyLabelPair> getPositionTypes(final Date effectiveDate) {
        // Position types are the xlat entries of field IU_POSITION_TYPE, keyed by code and
        // labelled by short name.
        return HredocServiceLocator.getController().getXLATShortNmKeyVals("IU_POSITION_TYPE", effectiveDate);
    }

    /**
     * Returns the key label pair values for the position type codes, each code serving as its own label.
     * 
     * @param effectiveDate
     */
    @CacheResult
    public List<KeyLabelPair> getPositionCodes(final Date effectiveDate) {
        // Same field as getPositionTypes, but each code is its own label.
        return HredocServiceLocator.getController().getNmKeyVals("IU_POSITION_TYPE", effectiveDate);
    }

    /**
     * Reusable method that generates a List of KeyLabelPairs for the Prorated Salary Amount Drop down that is used in many locations thru the application.
     * 
     * @param effectiveDate
     */
    @CacheResult
    public List<KeyLabelPair> getProrateOption(final Date effectiveDate) {
        return HredocServiceLocator.getController().getXLATShortNmKeyVals("PRORATE_CNT_AMT", effectiveDate);
    }

    /**
     * Returns the Document action whose action code matches the specified parameter
     * 
     * @param action
     * @throws DataNotFoundException
     */
    @CacheResult
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public DocumentAction getDocumentAction(final String action) throws DataNotFoundException {
        try {
            DocumentAction documentAction = null;
            try {
                // query() returns an empty list rather than throwing when nothing matches, so a
                // missing action yields null through the check below.
                final List<DocumentAction> documentActions = this.getJdbcTemplate().query(ControllerImpl.GET_ACTION_DESCR_SQL, new Object[] { action }, new RowMapper() {
                    @Override
                    public Object mapRow(final ResultSet rs, final int rowNum) throws SQLException {
                        final DocumentAction action = new DocumentAction();
                        action.setAction(rs.getString("ACTION"));
                        action.setEffectiveDate(rs.getDate("EFFDT"));
                        action.setEffectiveStatus(rs.getString("EFF_STATUS"));
                        action.setActionDescription(rs.getString("ACTION_DESCR"));
                        action.setShortActionDescription(rs.getString("ACTION_DESCRSHORT"));
                        action.setObjectOwnerId(rs.getString("OBJECTOWNERID"));
                        action.setLastUpdateTime(rs.getDate("LASTUPDDTTM"));
                        action.setLastUpdateNetworkId(rs.getString("LASTUPDOPRID"));
                        action.setSystemDataFlag(rs.getString("SYSTEM_DATA_FLG"));
                        return action;
                    }
                });
                if (documentActions.isEmpty()) {
                    return null;
                }
                // When several rows match, only the first is used, and the SQL orders by action
                // only.
                documentAction = documentActions.get(0);
            }
            catch (EmptyResultDataAccessException erdae) {
                // DataNotFoundException wraps the Spring exception. The outer catch then passes it
                // on unchanged.
                throw new DataNotFoundException(erdae);
            }
            return documentAction;
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * This logic retrieves the PS default hourly compensation rate for the specified step
     * 
     * @param effdt
     * @param businessUnit
     * @param salPlan
     * @param grade
     * @param step
     */
    public BigDecimal getDefaultCompRateByStepProgression(final Date effdt, final String businessUnit, final String salPlan, final String grade, final String step) {
        // For each setid, plan, grade and step, the latest rate row on or before effdt is chosen.
        // Only hourly_rt of the first matching row is returned, or null when no row exists.
        final SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet("select * from sysadm.PS_SAL_RATECD_TBL a where EFFDT = (select max(b.effdt) from sysadm.PS_SAL_RATECD_TBL b where b.effdt <= ? and b.setid = a.setid and b.SAL_ADMIN_PLAN = a.SAL_ADMIN_PLAN and b.GRADE = a.grade and b.STEP = a.step) and a.setid = ? and a.sal_admin_plan = ? and a.grade = ? and a.step = ?", new Object[] { effdt, businessUnit, salPlan, grade, step });
        if (rs.next()) {
            return rs.getBigDecimal("hourly_rt");
        }
        return null;
    }

    /**
     * This method retrieves a List of Steps associated with the specified business unit, salary plan, grade and effective date
     * 
     * @param business_unit
     * @param sal_admin_plan
     * @param grade
     * @param effdt
     */
    public List<String> getSteps(final String business_unit, final String sal_admin_plan, final String grade, final Date effdt) {
        final List<String> steps = new ArrayList<String>();
        // Steps come back in database order of the step column for the grade's latest row set on
        // or before effdt. An empty list means no step table entry applies.
        final SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet("select a.step from sysadm.ps_sal_step_tbl a where a.setid = ? and a.sal_admin_plan = ? and a.grade = ? and a.effdt = (select max(b.effdt) from sysadm.ps_sal_step_tbl b where a.setid = b.setid and a.sal_admin_plan = b.sal_admin_plan and a.grade = b.grade and b.effdt <= ?) order by a.step", new Object[] { business_unit, sal_admin_plan, grade, effdt });
        while (rs.next()) {
            steps.add(rs.getString("step"));
        }
        return steps;
    }

    /**
     * Retrieves the notes for the specified document id.
     * 
     * @param documentId
     */
    public List<Note> getNotes(final String documentId) {
        final List<Note> notes = new ArrayList<Note>();
        // Notes are ordered oldest first by create_date. Only author, timestamp and text are
        // filled in; every other Note field keeps its default.
        final SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(ControllerImpl.GET_HRE_NOTES_SQL, new Object[] { documentId });
        while (rs.next()) {
            final Note note = new Note();
            note.setAuthorUniversalIdentifier(rs.getString("author_emplid"));
            note.setNotePostedTimestamp(rs.getTimestamp("create_date"));
            note.setNoteText(rs.getString("note"));
            notes.add(note);
        }
        return notes;
    }

    /**
     * Rethrows any throwable unchanged without requiring it to be declared.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // Relies on generic erasure: the cast to T is unchecked, so any Throwable, checked or not,
        // is thrown unchanged without being declared or wrapped. The RuntimeException return type
        // exists only so callers can write "throw rethrow(t)" and the compiler accepts that the
        // catch block ends there. The method never actually returns.
        throw (T) thrown;
    }
}
