/*
 * Looks up payroll earn codes and additional-pay reasons through a JdbcTemplate taken from
 * HredocServiceLocator, and returns them as EarnCode objects or KeyLabelPair lists. Most queries
 * pick, per key, the latest effective-dated row at or before a given date; the reason queries
 * instead compare against the database's current date. getEarnCode builds an EarnCode from two
 * joined earnings tables, then fills derived flags (CSF tracker, additional pay, regular) with
 * further queries that read fields already set on that object. Several methods call back through
 * the locator's EarnCodeService rather than this instance, so the registered bean does those
 * lookups.
 */
package edu.iu.hrms.hredoc.job.services;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.funding.EarnCode;
import edu.iu.hrms.hredoc.position.Position;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.kuali.rice.core.util.KeyLabelPair;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.rowset.SqlRowSet;

public class EarnCodeServiceImpl implements EarnCodeService {

    private static final Logger LOG = Logger.getLogger(EarnCodeServiceImpl.class);
    
    public static final String ADDITIONAL_PAY_REASON_FIELDNAME = "ADDLPAY_REASON";
	
	/**
	 * Document-type codes bound to iu_document_type in the ps_iu_erncd_doc_vw queries:
	 * additional-pay earnings versus job earnings.
	 */
	private static final String ADDITIONAL_PAY_EARNING = "AP";
	public static final String JOB_EARNING = "JF";

	/**
	 * Finds the paygroup's regular-hours earn code from the latest active paygroup row whose
	 * effective date is on or before the bound date.
	 */
	private static final String GET_REGULAR_ERNCD_SQL = "select a.erncd_reg_hrs from sysadm.ps_paygroup_tbl a where a.company = ? and a.paygroup = ? and a.effdt = (select max(b.effdt) from sysadm.ps_paygroup_tbl b where a.company = b.company and a.paygroup = b.paygroup and b.effdt <= ?) and a.eff_status = 'A'";
	/**
	 * Same lookup with the earn code as a fourth parameter, so any returned row means that code is
	 * the paygroup's regular-hours code.
	 */
	private static final String IS_REGULAR_ERNCD_SQL = "select a.erncd_reg_hrs from sysadm.ps_paygroup_tbl a where a.company = ? and a.paygroup = ? and a.effdt = (select max(b.effdt) from sysadm.ps_paygroup_tbl b where a.company = b.company and a.paygroup = b.paygroup and b.effdt <= ?) and a.eff_status = 'A' and a.erncd_reg_hrs = ?";
	/**
	 * Each earnings table is effective-dated on its own, so the date is bound twice; the
	 * erncd_effdt alias exposes the first table's effdt, since both a.* and b.* carry an effdt
	 * column.
	 */
	private static final String GET_EARN_CODE_SQL = "select a.*, b.*, a.effdt as erncd_effdt from sysadm.ps_earnings_tbl a, SYSADM.PS_IU_EARNINGS_TBL b where a.ERNCD = b.ERNCD and a.ERNCD = ? and a.eff_status = 'A' and a.effdt = (select max(c.effdt) from sysadm.ps_earnings_tbl c where c.erncd = a.erncd and c.effdt <= ?) and b.effdt = (select max(d.effdt) from SYSADM.PS_IU_EARNINGS_TBL d where d.erncd = b.erncd and d.effdt <= ?)";
	private static final String ALLOW_CSF_TRACKER_SQL = "select a.csf_eligible_flag from ps_iu_ld_csf_ern_w a where a.company = ? and a.paygroup = ? and a.erncd_reg_earns = ? and a.effdt = (select max(b.effdt) from ps_iu_ld_csf_ern_w b where b.paygroup = a.paygroup and b.company = a.company and b.effdt <= ?)";
	private static final String GET_ERNCDS_SQL = "select a.erncd, a.descr from sysadm.ps_iu_erncd_doc_vw a where a.iu_document_type = ? and a.effdt = (select max(b.effdt) from sysadm.ps_iu_erncd_doc_vw b where b.iu_document_type = a.iu_document_type and b.paygroup = a.paygroup and b.effdt <= ?)";
	/**
	 * The view holds one row per paygroup, so DISTINCT collapses a code offered to several
	 * paygroups into one code/description pair; the document type is fixed here rather than bound.
	 */
	private static final String GET_DISTINCT_AP_ERNCDS_SQL = "select DISTINCT a.erncd, a.descr from sysadm.ps_iu_erncd_doc_vw a where a.iu_document_type = 'AP' and a.effdt = (select max(b.effdt) from sysadm.ps_iu_erncd_doc_vw b where b.iu_document_type = a.iu_document_type and b.paygroup = a.paygroup and b.effdt <= ?)";	
	private static final String IS_ADDITIONAL_PAY_ERNCD_SQL = "select a.erncd, a.descr from sysadm.ps_iu_erncd_doc_vw a where a.iu_document_type = ? and a.effdt = (select max(b.effdt) from sysadm.ps_iu_erncd_doc_vw b where b.iu_document_type = a.iu_document_type and b.paygroup = a.paygroup and b.effdt <= ?) and a.erncd = ?";
	private static final String IS_VALID_SQL = "select a.erncd, a.descr from sysadm.ps_iu_erncd_doc_vw a where a.iu_document_type = ? and a.effdt = (select max(b.effdt) from sysadm.ps_iu_erncd_doc_vw b where b.iu_document_type = a.iu_document_type and b.paygroup = a.paygroup and b.effdt <= ?) and a.paygroup = ? and a.erncd = ?";	
	private static final String GET_ERNCDS_FOR_PAYGROUP_SQL = "select a.erncd, a.descr from sysadm.ps_iu_erncd_doc_vw a where a.iu_document_type = ? and a.effdt = (select max(b.effdt) from sysadm.ps_iu_erncd_doc_vw b where b.iu_document_type = a.iu_document_type and b.paygroup = a.paygroup and b.effdt <= ?) and a.paygroup = ? order by a.descr";
	/**
	 * Placeholders in order: document type, paygroup, view date, earnings-table date, summer flag.
	 * The two fragments below each start with a space and are appended as extra AND conditions.
	 */
	private static final String GET_ERNCDS_JOIN_SQL = "select a.erncd, a.descr from sysadm.ps_iu_erncd_doc_vw a, sysadm.ps_iu_earnings_tbl c where a.iu_document_type = ? and a.paygroup = ? and a.effdt = (select max(b.effdt) from sysadm.ps_iu_erncd_doc_vw b where b.iu_document_type = a.iu_document_type and b.paygroup = a.paygroup and b.erncd=a.erncd and b.effdt <= ?) and a.erncd = c.erncd and c.effdt = (select max(d.effdt) from sysadm.ps_iu_earnings_tbl d where c.erncd = d.erncd and d.effdt <= ?) and c.iu_smr_erncd_flag = ?";
	private static final String GET_ERNCDS_JOIN_SQL_NO_FA = " and c.iu_addl_pay_fa = 'N'";
	private static final String GET_ERNCDS_JOIN_SQL_NO_TPX_EARNINGS_HACK = " and a.erncd not in ('TP0','TP3','TP4','TP5','TP6','TP7','TP8','TP9','T15')"; 
	
	private static final String BEGIN_GET_REASONS_SQL = "select a.addlpay_reason, b.xlatlongname descr from sysadm.ps_iu_addpay_rsn_t a, sysadm.xlattable b where a.erncd = ? and b.fieldname = 'ADDLPAY_REASON' and a.addlpay_reason = b.fieldvalue and b.effdt = (select max(c.effdt) from sysadm.xlattable c where b.fieldname = c.fieldname and b.fieldvalue = c.fieldvalue and b.language_cd = c.language_cd and c.effdt <= ?) and b.eff_status = 'A'";
	private static final String END_GET_REASONS_SQL = "order by b.xlatlongname";
	/**
	 * Inserted between BEGIN and END to keep only reasons whose long name matches the bound
	 * pattern, plus the IRR value.
	 */
	private static final String MID_GET_SUMMER_REASONS_SQL = " and (b.xlatlongname like ? or b.fieldvalue = 'IRR') ";

	/**
	 * The single space is needed because END_GET_REASONS_SQL has no leading space; the summer
	 * variant gets its spacing from MID_GET_SUMMER_REASONS_SQL.
	 */
	private static final String GET_NONSUMMER_REASONS_SQL = BEGIN_GET_REASONS_SQL + " " + END_GET_REASONS_SQL;
	private static final String GET_SUMMER_REASONS_SQL = BEGIN_GET_REASONS_SQL + MID_GET_SUMMER_REASONS_SQL + END_GET_REASONS_SQL;
	
	
	/**
	 * Returns null when no active earnings row exists at the date. With a null position the CSF
	 * tracker and regular flags are not computed and stay at whatever EarnCode holds by default.
	 */
	public EarnCode getEarnCode(Position position, String earnCd,
			Date effectiveDate) {
		SqlRowSet rs = getJdbcTemplate().queryForRowSet(
				EarnCodeServiceImpl.GET_EARN_CODE_SQL, earnCd, effectiveDate, effectiveDate);
		if (rs.next()) {
			EarnCode earnCode = new EarnCode();
			earnCode.setEarnCode(rs.getString("erncd"));
			earnCode.setEarnCodeDescription(rs.getString("descr"));
			// Must be set before isForAdditionalPay and isRegular run, because both bind
			// earnCode.getEffectiveDate() as their query date.
			earnCode.setEffectiveDate(rs.getDate("erncd_effdt"));
			earnCode.setAllowPosition("Y".equals(rs.getString("iu_posn_flag")));
			earnCode.setPerUnitOverrideRate(rs
					.getBigDecimal("perunit_ovr_rt"));
			earnCode.setAllowTitle("Y".equals(rs.getString("iu_title_flag")));
			earnCode.setForSummer("Y"
					.equals(rs.getString("iu_smr_erncd_flag")));
			
			if(position != null)
				earnCode.setAllowCsfTracker(getAllowCsfTracker(position, earnCode));
			
			earnCode.setForAdditionalPay(isForAdditionalPay(earnCode));
			earnCode.setRequiresBeginingEndDate("Y"
					.equals(rs.getString("iu_use_beg_end_dt")));
			
			if(position != null)
				earnCode.setRegular(isRegular(position, earnCode));
			
			return earnCode;
		} else {
			return null;
		}
	}
	
	@Override
	public EarnCode getEarnCode(String earnCd, Date effectiveDate) {
		// Passing a null position makes getEarnCode skip the queries that need company, paygroup
		// or business unit.
		return HredocServiceLocator.getEarnCodeService().getEarnCode(null, earnCd, effectiveDate);
	}

	/**
	 * Yields true only for a non-null, budgeted position whose company, paygroup and earn code
	 * match a CSF row flagged Y; the date used is the position's effective date, not the earn
	 * code's.
	 */
	public boolean getAllowCsfTracker(Position position, EarnCode earnCode) {
		if (position == null) {
			return false;
		} else if (position.getBudgetedPosition()) {
			SqlRowSet rs = getJdbcTemplate().queryForRowSet(
					EarnCodeServiceImpl.ALLOW_CSF_TRACKER_SQL,
					position.getCompany(), position.getPaygroup(),
					earnCode.getEarnCode(), position.getEffectiveDate());
			if (rs.next()) {
				return "Y".equals(rs.getString("csf_eligible_flag"));
			}
		}

		return false;
	}

	/**
	 * A code counts as regular only when the position's paygroup names it as the regular-hours
	 * code at the earn code's own effective date; position must be non-null.
	 */
	public boolean isRegular(Position position, EarnCode earnCode) {
		SqlRowSet rs = getJdbcTemplate().queryForRowSet(
				EarnCodeServiceImpl.IS_REGULAR_ERNCD_SQL,
				position.getCompany(), position.getPaygroup(),
				earnCode.getEffectiveDate(), earnCode.getEarnCode());
		return rs.next();
	}
	
	/**
	 * Any additional-pay row for the code in the view, for any paygroup, at the earn code's
	 * effective date, makes this true.
	 */
	protected boolean isForAdditionalPay(EarnCode earnCode) {
		SqlRowSet rs = getJdbcTemplate().queryForRowSet(
				EarnCodeServiceImpl.IS_ADDITIONAL_PAY_ERNCD_SQL,
				EarnCodeServiceImpl.ADDITIONAL_PAY_EARNING, earnCode.getEffectiveDate(), earnCode.getEarnCode());
		return rs.next();
	}
	
	public boolean isValid(String paygroup, EarnCode earnCode) {
		// The document type is chosen first, so a code present as additional pay for some paygroup
		// is checked only against additional-pay rows for this paygroup.
		String type = (isForAdditionalPay(earnCode)) ? ADDITIONAL_PAY_EARNING : JOB_EARNING ;
		SqlRowSet rs = getJdbcTemplate().queryForRowSet(
				EarnCodeServiceImpl.IS_VALID_SQL, type, earnCode.getEffectiveDate(), paygroup, earnCode.getEarnCode());
		return rs.next();
	}
	
	
	/**
	 * Lists job earn codes offered to the position's paygroup, ordered by description; position
	 * must be non-null.
	 */
	public List<KeyLabelPair> getJobEarnCodes(Position position, Date effectiveDate) {
		List<KeyLabelPair> earnCodes = new ArrayList<KeyLabelPair>();
		SqlRowSet rs = getJdbcTemplate().queryForRowSet(GET_ERNCDS_FOR_PAYGROUP_SQL, JOB_EARNING, effectiveDate, position.getPaygroup());
		while (rs.next()) {
			earnCodes.add(new KeyLabelPair(rs.getString("erncd"), rs.getString("descr")));
		}
		return earnCodes;
	}
	
	public static List getAdditionalPayEarnCodes() {
		throw new UnsupportedOperationException("rk");
	}
	
	/**
	 * Unlike the effective-dated queries above, the four reason queries below take the latest
	 * translation row and require it to be in effect as of SYSDATE.
	 */
	private static String ADDITIONAL_PAY_REASONS = "SELECT a.ERNCD, a.ADDLPAY_REASON, b.xlatlongname as descr "
		+ "FROM ps_iu_addpay_rsn_t a, psxlatitem b WHERE erncd = ? AND b.fieldname='ADDLPAY_REASON' AND a.ADDLPAY_REASON=b.fieldvalue "
		+ "AND b.effdt = ( SELECT MAX(effdt) FROM psxlatitem WHERE fieldname=b.fieldname AND fieldvalue=b.fieldvalue ) AND b.eff_status='A' "
		+ "AND b.effdt <= SYSDATE";
	
	private static String ADDITIONAL_PAY_REASONS_FOR_AR = "SELECT a.ERNCD, a.ADDLPAY_REASON, b.xlatlongname as descr "
		+ "FROM ps_iu_addpay_rsn_t a, psxlatitem b WHERE erncd = ? AND addlpay_reason = ? AND b.fieldname='ADDLPAY_REASON' AND a.ADDLPAY_REASON=b.fieldvalue "
		+ "AND b.effdt = ( SELECT MAX(effdt) FROM psxlatitem WHERE fieldname=b.fieldname AND fieldvalue=b.fieldvalue ) AND b.eff_status='A' "
		+ "AND b.effdt <= SYSDATE";	
	

	/**
	 * The outer join to the dates table lets IRR reasons through even without a row for the
	 * business unit; other reasons need a dates row matching the bound business unit.
	 */
	private static String SUMMER_ADDITIONAL_PAY_REASONS = "SELECT a.erncd, a.addlpay_reason, c.xlatlongname AS descr, b.business_unit "
		+ "FROM ps_iu_addpay_rsn_t a LEFT OUTER JOIN ps_IU_ADDPAY_DATES b ON a.addlpay_reason=b.addlpay_reason, psxlatitem c "
		+ "WHERE a.erncd = ? AND ( b.business_unit=? OR a.addlpay_reason='IRR')  AND c.fieldname='ADDLPAY_REASON' AND a.ADDLPAY_REASON=c.fieldvalue "
		+ "AND c.effdt = ( SELECT MAX(effdt) FROM psxlatitem WHERE fieldname=c.fieldname AND fieldvalue=c.fieldvalue ) AND c.eff_status='A' "
		+ "AND c.effdt <= SYSDATE";

	private static String SUMMER_ADDITIONAL_PAY_REASONS_FOR_AR = "SELECT a.erncd, a.addlpay_reason, c.xlatlongname AS descr, b.business_unit "
		+ "FROM ps_iu_addpay_rsn_t a LEFT OUTER JOIN ps_IU_ADDPAY_DATES b ON a.addlpay_reason=b.addlpay_reason, psxlatitem c "
		+ "WHERE a.erncd = ? AND a.addlpay_reason = ? AND ( b.business_unit=? OR a.addlpay_reason='IRR')  AND c.fieldname='ADDLPAY_REASON' AND a.ADDLPAY_REASON=c.fieldvalue "
		+ "AND c.effdt = ( SELECT MAX(effdt) FROM psxlatitem WHERE fieldname=c.fieldname AND fieldvalue=c.fieldvalue ) AND c.eff_status='A' "
		+ "AND c.effdt <= SYSDATE";	

	/**
	 * Builds the SQL from flags, binds parameters in placeholder order, then re-reads each
	 * returned code through the service. For pg "s10", getFaPayEarnCodes false and
	 * getSummerEarnCodes true, the SQL gets both the FA and the listed-code exclusions and the
	 * parameters are AP, s10, date, date, Y.
	 */
	public List<KeyLabelPair> getAdditionalPayEarnCodes(String pg, Date effectiveDate, boolean getSummerEarnCodes, boolean getFaPayEarnCodes) {
		List<KeyLabelPair> earnCodes = new ArrayList<KeyLabelPair>();
		String ernsql = null;

		if (getFaPayEarnCodes) {
			// Get the earn codes including those allowed for FA pay.
			ernsql = GET_ERNCDS_JOIN_SQL;
		} else {
			// Get the additional pay earn codes that are not needed for FA pay.
			ernsql = GET_ERNCDS_JOIN_SQL + GET_ERNCDS_JOIN_SQL_NO_FA;
		}

		// Remove TPX earnings from Summer additional pay.
		if ("S12".equalsIgnoreCase(pg) || "S10".equalsIgnoreCase(pg)) {
			ernsql = ernsql + GET_ERNCDS_JOIN_SQL_NO_TPX_EARNINGS_HACK;
		}
		
		List<Object> params = new ArrayList<Object>();
		params.add(ADDITIONAL_PAY_EARNING);
		params.add(pg);
		params.add(effectiveDate);
		params.add(effectiveDate);

		if (getSummerEarnCodes) {
			params.add("Y");
		} else {
			params.add("N");
		}

		SqlRowSet rs =getJdbcTemplate().queryForRowSet(ernsql, params.toArray());
		while(rs.next()) {
			// The label comes from the earnings table's description, not from the view's descr
			// column.
			EarnCode earnCode = HredocServiceLocator.getEarnCodeService()
				.getEarnCode(rs.getString("erncd"), effectiveDate);
			// Codes with no active earnings row at the date are logged and left out instead of
			// ending the whole list.
			if (earnCode == null) {
				LOG.warn("Unable to find Earn Code for erncd value '" + rs.getString("erncd") + "' and effective date '" + effectiveDate + "'");
				continue;
			}
			earnCodes.add(new KeyLabelPair(earnCode.getEarnCode(), earnCode.getEarnCodeDescription()));
		}

		return earnCodes;
	}

	/**
	 * Each label is the translated long name followed by the reason code in parentheses, e.g. key
	 * R1 with name Travel becomes "Travel (R1)".
	 */
	public List<KeyLabelPair> getAdditionalPayReasons(EarnCode earnCode) {
		List<KeyLabelPair> additionalPayReasons = new ArrayList<KeyLabelPair>();
		
		SqlRowSet rs = getJdbcTemplate().queryForRowSet(EarnCodeServiceImpl.ADDITIONAL_PAY_REASONS, earnCode.getEarnCode());
		
		while(rs.next()) {
			additionalPayReasons.add(new KeyLabelPair(rs.getString("addlpay_reason"), rs.getString("descr") + " (" + rs.getString("addlpay_reason") + ")"));       			
		}
		
		return additionalPayReasons;
	}
	
	/**
	 * With a blank reason it returns the description of the first matching reason for the earn
	 * code; otherwise it returns the named reason's description. Summer lookups also filter on the
	 * position's business unit. Null when nothing matches; without an ORDER BY, which row counts
	 * as first is not fixed.
	 */
	public String getAdditionalPayReason(EarnCode earnCode, Position position, boolean summer, String additionalPayReason) {
		
		if(StringUtils.isBlank(additionalPayReason)){
			
			if(summer){
				SqlRowSet rs = getJdbcTemplate().queryForRowSet(EarnCodeServiceImpl.SUMMER_ADDITIONAL_PAY_REASONS, earnCode.getEarnCode(), position.getBusinessUnit());
				return rs.next() ? rs.getString("descr") : null;
			}
			else{
				SqlRowSet rs = getJdbcTemplate().queryForRowSet(EarnCodeServiceImpl.ADDITIONAL_PAY_REASONS, earnCode.getEarnCode());
				return rs.next() ? rs.getString("descr") : null;
			}
		}
		else{
			if(summer){
				SqlRowSet rs = getJdbcTemplate().queryForRowSet(EarnCodeServiceImpl.SUMMER_ADDITIONAL_PAY_REASONS_FOR_AR, earnCode.getEarnCode(), additionalPayReason, position.getBusinessUnit());
				return rs.next() ? rs.getString("descr") : null;
			}
			else{
				SqlRowSet rs = getJdbcTemplate().queryForRowSet(EarnCodeServiceImpl.ADDITIONAL_PAY_REASONS_FOR_AR, earnCode.getEarnCode(), additionalPayReason);
				return rs.next() ? rs.getString("descr") : null;
			}
		}
		
	}
	
	/**
	 * Same label format as getAdditionalPayReasons, restricted to reasons tied to the position's
	 * business unit, plus IRR.
	 */
	public List<KeyLabelPair> getSummerAdditionalPayReasons(EarnCode earnCode, Position position) {
		List<KeyLabelPair> additionalPayReasons = new ArrayList<KeyLabelPair>();
		
		SqlRowSet rs = getJdbcTemplate().queryForRowSet(EarnCodeServiceImpl.SUMMER_ADDITIONAL_PAY_REASONS, earnCode.getEarnCode(), position.getBusinessUnit());
		
		while(rs.next()) {
			additionalPayReasons.add(new KeyLabelPair(rs.getString("addlpay_reason"), rs.getString("descr") + " (" + rs.getString("addlpay_reason") + ")"));       			
		}
		
		return additionalPayReasons;
	}

	/**
	 * The template is fetched from the locator on every call rather than held in a field.
	 */
	private JdbcTemplate getJdbcTemplate() {
		return HredocServiceLocator.getHreJdbcTemplate();
	}

	/**
	 * Two steps: read the paygroup's regular-hours code, then load it in full with the position so
	 * the position-dependent flags are filled. Null if the paygroup has no active row at the date.
	 */
	public EarnCode getRegularEarnCode(Position position, Date effectiveDate) {

		SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate()
				.queryForRowSet(
						EarnCodeServiceImpl.GET_REGULAR_ERNCD_SQL,
						position.getCompany(), position.getPaygroup(),
						effectiveDate);

		if (rs.next()) {
			String earnCode = rs.getString("erncd_reg_hrs");
			return HredocServiceLocator.getEarnCodeService().getEarnCode(
					position, earnCode, effectiveDate);
		}

		return null;
	}
	
	/**
	 * Uses today's date as the effective date; the rows come back in no set order because the
	 * query has no ORDER BY.
	 */
	public List<KeyLabelPair> getAllEarnCodes(){
		List<KeyLabelPair> earnCodes = new ArrayList<KeyLabelPair>();
		SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(
				EarnCodeServiceImpl.GET_DISTINCT_AP_ERNCDS_SQL, new Date(
						System.currentTimeMillis()));
		while (rs.next()) {
			earnCodes.add(new KeyLabelPair(rs.getString("erncd"), rs
					.getString("descr")));
		}
		return earnCodes;
	}

}
