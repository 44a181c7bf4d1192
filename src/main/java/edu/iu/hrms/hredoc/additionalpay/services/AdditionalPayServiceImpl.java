/*
 * Reads additional-pay records for an employee from two sources: the payroll tables under sysadm
 * (ps_addl_pay_data, joined to translate and earnings tables) and the HRE document table
 * hre_addl_pay_t. Every query runs through the shared JDBC template from HredocServiceLocator.
 * Each row found becomes an AdditionalPay, and further locator lookups fill in its job, position,
 * earn code and earnings. When a payroll row is read, the total is computed as pay per period
 * times the pay periods that a shared AdditionalPayDocumentRule counts between the effective date
 * and the earnings end date. Small helpers return effective-dated earn code dates, pay begin and
 * end dates per business unit and reason, and the effective dates already on file.
 */
package edu.iu.hrms.hredoc.additionalpay.services;

import edu.iu.hrms.hredoc.additionalpay.AdditionalPay;
import edu.iu.hrms.hredoc.additionalpay.document.rule.AdditionalPayDocumentRule;
import edu.iu.hrms.hredoc.exceptions.DataNotFoundException;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.Job;
import edu.iu.hrms.hredoc.position.Position;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.jdbc.support.rowset.SqlRowSet;

public class AdditionalPayServiceImpl implements AdditionalPayService{
    
    /**
     * Lists additional pays for one emplid, record and earn code. The reason description comes
     * from psxlatitem and the earn code description from ps_earnings_tbl, each from the latest
     * active row effective on or before the pay's effdt. Because these are inner joins, a pay with
     * no such active row is left out. Placeholders are emplid, empl_rcd, erncd in that order.
     * searchAdditionalPays removes the empl_rcd condition by exact text match, so that fragment
     * must stay exactly "AND a.empl_rcd = ?".
     */
    private static final String GET_ADDITIONAL_PAYS_SQL =   "SELECT a.emplid, a.effdt, a.addl_seq, a.erncd, a.empl_rcd, b.xlatlongname additionalPayReasonDescr, " +
			"a.earnings_end_dt, a.addlpay_reason, a.oth_hrs, a.oth_pay, a.hourly_rt, a.position_nbr, " +
			"c.descr earnCodeDescr " +
		"FROM sysadm.ps_addl_pay_data a " +
		"   , sysadm.psxlatitem       b " +
		"   , sysadm.ps_earnings_tbl  c " +
		"WHERE a.emplid = ? " +
		  "AND a.empl_rcd = ? " +
		  "AND a.erncd = ? " +
		  "AND b.fieldname = 'ADDLPAY_REASON' " +
		  "AND b.fieldvalue = a.addlpay_reason " +
		  "AND b.effdt = " +
		             "(SELECT MAX (effdt)" +
		                "                FROM sysadm.psxlatitem " +
		                 "                WHERE fieldname = b.fieldname " +
		                  "               AND fieldvalue  = b.fieldvalue " +
		                    "               AND effdt <= a.effdt) " +
		  "AND b.eff_status = 'A' " +
		  "AND a.erncd      = c.erncd " +
		  "AND c.effdt = " +
		             "(SELECT MAX (effdt)" +
		                "                FROM sysadm.ps_earnings_tbl " +
		               "               WHERE erncd = c.erncd " +
		                 "               AND effdt <= a.effdt) " +
		  "AND c.eff_status = 'A' " +
		               "ORDER BY a.erncd, a.effdt, a.addl_seq";

    /**
     * Fetches one payroll row by its full key. The placeholders are emplid, empl_rcd, erncd,
     * effdt, addl_seq, which is the order of the params array built in getAdditionalPay.
     */
    private static final String GET_ADDITIONAL_PAY_SQL = 	"SELECT a.emplid, a.empl_rcd, a.erncd, a.effdt, a.addl_seq, a.addlpay_reason, " +
			"a.earnings_end_dt, a.position_nbr, a.business_unit, a.deptid, a.jobcode, a.hourly_rt, " +
			"a.oth_hrs, a.oth_pay, a.ok_to_pay, a.pay_period1, a.pay_period2, a.pay_period3, a.pay_period4, " +
			"a.pay_period5, a.tax_periods, a.addl_pay_frequency " +
		"FROM sysadm.ps_addl_pay_data a " +
		"WHERE a.emplid = ? " +
		 "AND a.empl_rcd = ? " +
		 "AND a.erncd = ? " +
		 "AND a.effdt = ? " +
		 "AND a.addl_seq = ? ";
    
    /**
     * Uses the same five key placeholders in the same order as GET_ADDITIONAL_PAY_SQL, so
     * getAdditionalPay can pass one array to both queries.
     */
    private static final String GET_ADDITIONAL_PAY_HREDOC_SQL = "SELECT begin_date, end_date from hre_addl_pay_t a "+
        "WHERE a.emplid = ? " +
		 "AND a.empl_rcd = ? " +
		 "AND a.erncd = ? " +
		 "AND a.effdt = ? " +
		 "AND a.addl_seq = ? ";
						
    /**
     * Static, so one rule instance counts pay periods for every call to searchAdditionalPays and
     * getAdditionalPay.
     */
    private final static AdditionalPayDocumentRule apDocRule = new AdditionalPayDocumentRule();
    
	/**
	 * Reads a saved document row by document id, including its stored total_amt, which
	 * getAdditionalPayFromHre uses instead of recomputing the total.
	 */
	final static String GET_HRE_ADDITIONAL_PAY_SQL = "SELECT document_id, emplid, empl_rcd, erncd, effdt, addl_seq, addlpay_reason, "+
											 "earnings_end_dt,total_amt, position_nbr, business_unit, deptid, jobcode, hourly_rt, oth_hrs, oth_pay,"+
											 "ok_to_pay, pay_period1, pay_period2, pay_period3, pay_period4, pay_period5,"+
											 "begin_date, end_date, comments, doc_nm, "+
											 "tax_periods, addl_pay_frequency "+
								  "FROM HRE.HRE_ADDL_PAY_T " +
								  "WHERE DOCUMENT_ID = ?";
	/**
	 * Only the first matching row is read by getPayBeginDate.
	 */
	final static String GET_PAY_BEGIN_DT_SQL = "select a.iu_pay_begin_dt from "+
												"sysadm.ps_iu_addpay_dates a where "+
												"a.business_unit = ? and "+
												"a.addlpay_reason = ?";
	/**
	 * Only the first matching row is read by getPayEndDate.
	 */
	final static String GET_PAY_END_DT_SQL = "select a.iu_pay_end_dt from "+
											"sysadm.ps_iu_addpay_dates a where "+
											"a.business_unit = ? and "+
											"a.addlpay_reason = ?";
	
    @SuppressWarnings("unchecked")
	public List<AdditionalPay> searchAdditionalPays(Map<String, Object> searchCriteria) {
		String sql = GET_ADDITIONAL_PAYS_SQL;
		Object[] params;
		// searchCriteria must hold job.emplRecord, because equals is called on it. An empty string
		// means any record, and the parameter array then has two entries instead of three to match
		// the remaining placeholders.
		if (searchCriteria.get("job.emplRecord").equals("")) {
			// The fragment is replaced by a space so the neighbouring clauses stay apart, giving
			// "a.emplid = ?   AND a.erncd = ?".
			sql = StringUtils.replace(sql, "AND a.empl_rcd = ?", " ");
			params = new Object[] {searchCriteria.get("job.employee.emplid"), searchCriteria.get("earnCode.earnCode")};
		} else {
			params = new Object[] {searchCriteria.get("job.employee.emplid"), searchCriteria.get("job.emplRecord"), searchCriteria.get("earnCode.earnCode")};
		}
		List<AdditionalPay> results = new ArrayList<AdditionalPay>();
		// Every row read below triggers its own job lookup and pay-period count, so the cost grows
		// with the number of rows.
		SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(sql,params);
		while (rs.next()) {
			AdditionalPay addlPay = new AdditionalPay();
			addlPay.setEffectiveDate(rs.getDate("effdt"));
			addlPay.setAdditionalSequence(rs.getInt("addl_seq"));
			addlPay.setAdditionalPayReasonDescr(rs.getString("additionalPayReasonDescr"));
			addlPay.setEarningsEndDt(rs.getDate("earnings_end_dt"));
			addlPay.setAdditionalPayReason(rs.getString("addlpay_reason"));
			addlPay.setPayPerPeriod(rs.getBigDecimal("oth_pay"));
			addlPay.setHourlyRate(rs.getBigDecimal("hourly_rt"));
			addlPay.setHours(rs.getBigDecimal("oth_hrs"));
			// The position holds only its number; no position lookup is made during a search.
			addlPay.setPosition(new Position());
			addlPay.getPosition().setPositionNumber(rs.getString("position_nbr"));
			
			addlPay.getEarnCode().setEarnCodeDescription(rs.getString("earnCodeDescr"));
			addlPay.getEarnCode().setEarnCode(rs.getString("erncd"));
			// The job is looked up with the row's own empl_rcd as of the pay's effdt. Without a
			// record criterion, rows may belong to different records.
			Job job = HredocServiceLocator.getJobDataAccessService().getJob(rs.getString("emplid"),
					Integer.valueOf(rs.getInt("empl_rcd")),
					rs.getDate("effdt"));
			addlPay.setJob(job);
			BigDecimal payPeriods = apDocRule.getPayPeriods(job, rs.getDate("effdt"), rs.getDate("earnings_end_dt"));
			// For example, 4 pay periods at 250.00 per period give a total of 1000.00.
			addlPay.setTotalAmount(payPeriods.multiply(addlPay.getPayPerPeriod()));
			results.add(addlPay);
		}
		return results;
    }

    /**
     * If no row has this document id, an empty AdditionalPay is returned rather than null.
     * Otherwise only the first row is read.
     */
    public AdditionalPay getAdditionalPayFromHre(String documentId) {
        AdditionalPay ap = new AdditionalPay();
		SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_HRE_ADDITIONAL_PAY_SQL,
				new Object[] { documentId });
		if (rs.next()) {
            ap.setJob(HredocServiceLocator.getJobDataAccessService().getJob(rs.getString("emplid"), Integer
					.valueOf(rs.getInt("empl_rcd")), rs.getDate("effdt")));
            // The position is looked up by number as of effdt. A DataNotFoundException falls back
            // to the job's position.
            try {
				ap.setPosition(HredocServiceLocator.getPositionDataAccessService().getPosition(rs
						.getString("position_nbr"), rs.getDate("effdt")));
			} catch (DataNotFoundException e) {
				ap.setPosition(ap.getJob().getPosition());
			}
			// Covers a lookup that returns null without throwing, which gets the same fallback.
			if (ap.getPosition() == null) {
				ap.setPosition(ap.getJob().getPosition());
			}
			ap.setEffectiveDate(rs.getDate("effdt"));
			ap.setAdditionalSequence(rs.getInt("addl_seq"));
			ap.setEarningsEndDt(rs.getDate("earnings_end_dt"));
			ap.setAdditionalPayReason(rs.getString("addlpay_reason"));
			// The reason description comes from the controller's translate lookup, not from a SQL
			// join as in searchAdditionalPays.
			ap.setAdditionalPayReasonDescr(HredocServiceLocator.getController().getXLATLongNm("ADDLPAY_REASON",
					ap.getAdditionalPayReason(), ap.getEffectiveDate()));
			// The total saved with the document is used as is.
			ap.setTotalAmount(rs.getBigDecimal("total_amt"));
			ap.setHours(rs.getBigDecimal("oth_hrs"));
			ap.setPayPerPeriod(rs.getBigDecimal("oth_pay"));
			ap.setHourlyRate(rs.getBigDecimal("hourly_rt"));
			ap.setEarnCode(HredocServiceLocator.getEarnCodeService().getEarnCode(rs.getString("erncd"), rs
					.getDate("effdt")));
			
			// Each flag is true only for exactly "Y"; any other value, including "y", gives false.
			ap.setOkToPay(rs.getString("ok_to_pay").equals("Y") ? true : false);
			ap.setApplicableToPayPeriodOne(rs.getString("pay_period1").equals("Y") ? true : false);
			ap.setApplicableToPayPeriodTwo(rs.getString("pay_period2").equals("Y") ? true : false);
			ap.setApplicableToPayPeriodThree(rs.getString("pay_period3").equals("Y") ? true : false);
			ap.setApplicableToPayPeriodFour(rs.getString("pay_period4").equals("Y") ? true : false);
			ap.setApplicableToPayPeriodFive(rs.getString("pay_period5").equals("Y") ? true : false);
			
			ap.setTaxPeriods(rs.getInt("tax_periods"));
			ap.setAdditionalPayFrequency(rs.getString("addl_pay_frequency"));
			ap.setBeginDate(rs.getDate("begin_date"));
			ap.setEndDate(rs.getDate("end_date"));
			ap.setLegacyDocNm(rs.getString("doc_nm"));
			// Earnings are keyed by emplid, record, effective date and sequence; the earn code is
			// not passed.
			ap.setEarnings(HredocServiceLocator.getEarningService().getEarnings(rs.getString("emplid"), 
					rs.getInt("empl_rcd"), 
					ap.getEffectiveDate(), 
					rs.getInt("addl_seq")));
		}
		return ap;
    }
    
    /**
     * Builds the pay from the payroll row, then overlays begin and end dates from hre_addl_pay_t.
     * With no payroll row, the returned object carries at most those two dates.
     */
    public AdditionalPay getAdditionalPay(String emplid, Integer emplRecord, Date effectiveDate, String earnCode, Integer additionalSequence) {
        // This order must match the placeholders of both GET_ADDITIONAL_PAY_SQL and
        // GET_ADDITIONAL_PAY_HREDOC_SQL, since the array is passed to each.
        Object[] params = new Object[] {emplid, emplRecord, earnCode, effectiveDate, additionalSequence};
        AdditionalPay ap = new AdditionalPay();
        SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_ADDITIONAL_PAY_SQL,params);
        if (rs.next()) {
        	Job job = HredocServiceLocator.getJobDataAccessService().getJob(emplid, emplRecord, effectiveDate);
            ap.setJob(job);
            // A position number that is empty or a single space counts as none, so the job's
            // position is used without a lookup.
            if (StringUtils.isEmpty(rs.getString("POSITION_NBR")) || rs.getString("POSITION_NBR").equals(" ")) {
                ap.setPosition(job.getPosition());
            } else {
                try {
					// The position is looked up as of the row's effdt.
					ap.setPosition(HredocServiceLocator.getPositionDataAccessService().getPosition(rs.getString("POSITION_NBR"), rs.getDate("effdt")));
				} catch (DataNotFoundException e) {
					//swallow exception: the position stays null and the job's position is used below
				}
				if (ap.getPosition() == null) {
					ap.setPosition(job.getPosition());
				}
            }
            ap.setEffectiveDate(rs.getDate("effdt"));
            ap.setAdditionalSequence(rs.getInt("addl_seq"));
            ap.setEarningsEndDt(rs.getDate("earnings_end_dt"));
            ap.setAdditionalPayReason(rs.getString("addlpay_reason"));
            // Uses the effectiveDate argument, which equals the row's effdt because the query
            // filters on it.
            ap.setAdditionalPayReasonDescr(HredocServiceLocator.getController().getXLATLongNm("ADDLPAY_REASON",
                    ap.getAdditionalPayReason(), effectiveDate));
            ap.setPayPerPeriod(rs.getBigDecimal("oth_pay"));
            // The total is computed the same way as in searchAdditionalPays.
            BigDecimal payPeriods = apDocRule.getPayPeriods(job, rs.getDate("effdt"), rs.getDate("earnings_end_dt"));
			ap.setTotalAmount(payPeriods.multiply(ap.getPayPerPeriod()));
            ap.setHours(rs.getBigDecimal("oth_hrs"));
            ap.setHourlyRate(rs.getBigDecimal("hourly_rt"));
            ap.setEarnCode(HredocServiceLocator.getEarnCodeService().getEarnCode(rs.getString("erncd"), rs.getDate("effdt")));
            ap.setOkToPay(rs.getString("ok_to_pay").equals("Y") ? true : false);
            ap.setApplicableToPayPeriodOne(rs.getString("pay_period1").equals("Y") ? true : false);
            ap.setApplicableToPayPeriodTwo(rs.getString("pay_period2").equals("Y") ? true : false);
            ap.setApplicableToPayPeriodThree(rs.getString("pay_period3").equals("Y") ? true : false);
            ap.setApplicableToPayPeriodFour(rs.getString("pay_period4").equals("Y") ? true : false);
            ap.setApplicableToPayPeriodFive(rs.getString("pay_period5").equals("Y") ? true : false);
            ap.setTaxPeriods(rs.getInt("tax_periods")); //gets this from add pay data
            ap.setAdditionalPayFrequency(rs.getString("addl_pay_frequency")); //gets this from add pay data
            ap.setEarnings(HredocServiceLocator.getEarningService().getEarnings(emplid, emplRecord,effectiveDate,rs.getInt("addl_seq")));
        }
        //Populates the begin and end dates from the hre_addl_pay_t table.
        SqlRowSet rs2 = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_ADDITIONAL_PAY_HREDOC_SQL,params);
        if (rs2.next()) {
            ap.setEndDate(rs2.getDate("end_date")); 
            ap.setBeginDate(rs2.getDate("begin_date")); 
        }
        else
        {
        	// With no HRE row, both dates are set to null explicitly.
        	ap.setEndDate(null);
        	ap.setBeginDate(null);
        }
        return ap;
    }
     
	/**
	 * @see edu.iu.hrms.hredoc.additionalpay.services.AdditionalPayService#getEarnCodeDate(String, Date)
	 */
	public Date getEarnCodeDate(String earnCode, Date effectiveDate){
		Object[] params;
		Date effeDate = null;
		// Returns the effdt of the latest earnings row on or before the date. With rows at Jan 1
		// and Jul 1, a date of Mar 15 gives Jan 1. If that latest row is not active, the result is
		// null rather than an earlier active row, because eff_status is checked only on the outer
		// row.
		String sql = "select * from sysadm.ps_earnings_tbl e where e.erncd = ? and e.effdt="
				+ "(select max(effdt) from sysadm.ps_earnings_tbl ed where ed.erncd=e.erncd and ed.effdt<= ? ) and e.eff_status='A'";
		
		params = new Object[] {earnCode,effectiveDate};
		SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(sql,params);
		if (rs.next()) {
			// Only the first row is read; the result stays null when none matches.
			effeDate = rs.getDate("effdt");
		}
		return effeDate;
		}

	/**
	 * @see edu.iu.hrms.hredoc.additionalpay.services.AdditionalPayService#getEarnCodeDateNext(String, Date)
	 */
	public Date getEarnCodeDateNext(String earnCode, Date effectiveDate){
		Object[] params;
		Date effeDate = null;
		// Returns the earliest earnings row strictly after the date. With rows at Jan 1 and Jul 1,
		// Mar 15 gives Jul 1, and Jul 1 itself gives null. A null result also comes when that next
		// row is inactive.
		String sql = "select * from sysadm.ps_earnings_tbl e where e.erncd = ? and e.effdt="
				+ "(select min(effdt) from sysadm.ps_earnings_tbl ed where ed.erncd=e.erncd and ed.effdt> ? ) and e.eff_status='A'";
		
		params = new Object[] {earnCode,effectiveDate};
		SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(sql,params);
		if (rs.next()) {
			effeDate = rs.getDate("effdt");
		}
		return effeDate;
	}
	
	public Date getPayBeginDate(String businessUnit, String additionalPayReason) {
		// Returns the begin date of the first row for the business unit and reason, or null if
		// there is none.
		SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_PAY_BEGIN_DT_SQL,new Object[]{businessUnit,additionalPayReason});
		if (rs.next()) {
			return rs.getDate("iu_pay_begin_dt");
		} else {
			return null;
		}
	}

	public Date getPayEndDate(String businessUnit, String additionalPayReason) {
		// Returns the end date of the first row for the business unit and reason, or null if there
		// is none.
		SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_PAY_END_DT_SQL,new Object[]{businessUnit,additionalPayReason});
		if (rs.next()) {
			return rs.getDate("iu_pay_end_dt");
		} else {
			return null;
		}
	}
	
	public List<Date> getExistingEffectiveDates(String emplId, Integer emplRcd, String earnCode) {
		List<Date> existingEffectiveDates = new ArrayList<Date>();
		// Dates are ascending, and one date appears once per row, so several sequences on the same
		// date repeat it.
		String sql = "select effdt from sysadm.ps_addl_pay_data where emplid = ? and empl_rcd = ? and erncd = ? order by effdt asc";
		
		SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(sql,
				new Object[] {emplId, emplRcd, earnCode});
		while (rs.next()) {
			existingEffectiveDates.add(rs.getDate("effdt"));
		}
		// An empty list, never null, is returned when no rows match.
		return existingEffectiveDates;
	}
}
