package edu.iu.hrms.hredoc.job.contract.services;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.Contract;
import edu.iu.hrms.hredoc.util.HredocConstants;
import edu.iu.hrms.hredoc.util.TimelessDate;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.kuali.rice.core.util.KeyLabelPair;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.support.rowset.SqlRowSet;

/**
 * Reads contract data from the PeopleSoft contract and pay calendar tables and from the HRE
 * contract table. The default-date methods act only for paygroup AS0.
 */
public class ContractDataAccessServiceImpl implements ContractDataAccessService {
	
	/*
	 * People soft paygroup for Contracts is AS0
	 */
	
	final static String GET_CONTRACT_PAY_TYPES_SQL = "select a.contract_pay_type, descr, descrshort from sysadm.ps_cntrct_type_tbl a where a.effdt = (select max(b.effdt) from sysadm.ps_cntrct_type_tbl b where a.contract_pay_type = b.contract_pay_type and b.effdt <= ?)";
	/**
	 * These fragments are appended after the whole base query, so they filter the outer row. The
	 * removal flags are applied in either order.
	 */
	final static String REMOVE_12MONTH_SQL = "and a.contract_pay_type <> '12 Month'";
	final static String REMOVE_10MONTH_SQL = "and a.contract_pay_type <> '10 Month'";
	final static String GET_HRE_CONTRACT_SQL = "SELECT DOCUMENT_ID, EMPLID, EMPL_RCD, FREQ_ID_MONTHLY, CONTRACT_PAY_TYPE, PAYMENT_TERM, CONTRACT_BEGIN_DT, CONTRACT_END_DT, PAYMENT_BEGIN_DT, PAYMENT_END_DT FROM HRE.HRE_EA_CONTRACT_T WHERE DOCUMENT_ID = ?";
	final static String GET_CONTRACT_SQL = "select a.emplid, a.empl_rcd, a.effdt, a.freq_id_monthly, a.contract_pay_type, a.payment_term, a.contract_begin_dt, a.contract_end_dt, a.payment_begin_dt, a.payment_end_dt from sysadm.ps_contract a where a.emplid = ? and a.empl_rcd = ? and a.effdt = (select max(b.effdt) from sysadm.ps_contract b where a.emplid = b.emplid and a.empl_rcd = b.empl_rcd )";
	final static String GET_CONTRACT_TYPES_SQL =  "select contract_pay_type type, payment_term term, freq_id_monthly freq, descr, descrshort from sysadm.ps_cntrct_type_tbl a where contract_pay_type = ? and effdt = (select max(b.effdt) from sysadm.ps_cntrct_type_tbl b where a.contract_pay_type = b.contract_pay_type and b.effdt <= ?)";
	/**
	 * Only on-cycle pay calendar rows count toward default dates and pay period checks.
	 */
	private final static String MID_GET_DEFAULT_CONTRACT_DT_SQL = "from sysadm.ps_pay_calendar where company = ? and paygroup = ? and pay_off_cycle_cal = 'N'";
	final static String GET_DEFAULT_CONTRACT_BEGIN_DT_SQL = "select min(pay_begin_dt) pay_begin_dt " + MID_GET_DEFAULT_CONTRACT_DT_SQL + " and pay_begin_dt > ?";
	final static String GET_DEFAULT_AS0_SEM1_CONTRACT_END_DT = "select max(pay_end_dt) pay_end_dt " + MID_GET_DEFAULT_CONTRACT_DT_SQL + " and pay_end_dt < ?";
	final static String GET_DEFAULT_AS0_SEM2_CONTRACT_END_DT = "select min(pay_end_dt) pay_end_dt " + MID_GET_DEFAULT_CONTRACT_DT_SQL + " and pay_begin_dt > ?";
	final static String GET_CONTRACT_END_DATE_SQL = "select a.contract_end_dt from sysadm.ps_contract a where a.emplid = ? and a.empl_rcd = ? and a.effdt = ?";
	final static String GET_MAX_CONTRACT_EFFDT_SQL = "select a.effdt from sysadm.ps_contract a where a.emplid = ? and a.empl_rcd = ? and a.effdt = (select max(b.effdt) from sysadm.ps_contract b where a.emplid = b.emplid and a.empl_rcd = b.empl_rcd)";
	final static String IS_PAY_BEGIN_DATE_SQL = "select pay_begin_dt from sysadm.ps_pay_calendar where company = ? and paygroup = ? and pay_off_cycle_cal = 'N' and pay_begin_dt = ?";
	final static String IS_PAY_END_DATE_SQL = "select pay_end_dt from sysadm.ps_pay_calendar where company = ? and paygroup = ? and pay_off_cycle_cal = 'N' and pay_end_dt = ?";
	
	@SuppressWarnings("unchecked")
	public List<KeyLabelPair> getContractPayTypes(Date effectiveDate, boolean remove12Month, boolean remove10Month) {
		String sql = GET_CONTRACT_PAY_TYPES_SQL;
		if (remove12Month) {
			sql = sql + REMOVE_12MONTH_SQL;
		}
		if (remove10Month) {
			sql = sql + REMOVE_10MONTH_SQL;
		}
		return (List<KeyLabelPair>) HredocServiceLocator.getHreJdbcTemplate().query(
				sql, 
				new Object[] {effectiveDate}, 
				new RowMapper() {

					@Override
					public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
						// The pay type code is the key and the short description is the label.
						return new KeyLabelPair(rs.getString("contract_pay_type"), rs.getString("descrshort"));
					} 
				});	
	}
	
	public Contract getContract(String documentId) {
		SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_HRE_CONTRACT_SQL, new Object[] {documentId});
		if (rs.next()) {
			Contract contract = new Contract();
			contract.setFreq_id_monthly(rs.getString("FREQ_ID_MONTHLY"));
			contract.setContract_pay_type(rs.getString("CONTRACT_PAY_TYPE"));
			contract.setPayment_term(rs.getString("PAYMENT_TERM"));
			contract.setContract_begin_dt(rs.getDate("CONTRACT_BEGIN_DT"));
			contract.setContract_end_dt(rs.getDate("CONTRACT_END_DT"));
			contract.setPayment_begin_dt(rs.getDate("PAYMENT_BEGIN_DT"));
			contract.setPayment_end_dt(rs.getDate("PAYMENT_END_DT"));
			return contract;
		} else {
			return null;
		}
	}

     public Contract getContractFromPS(String emplId, Integer emplRcd, String payGroup) {
		// Only the row with the max effdt for this emplid and empl_rcd is used.
		SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_CONTRACT_SQL, new Object[] {emplId, emplRcd});
		if (rs.next()) {
			Contract contract = new Contract();
			contract.setEffdt(rs.getDate("effdt"));
			// Frequency comes from the paygroup map, not from the PS row. It is null for a
			// paygroup the map does not hold.
			contract.setFreq_id_monthly((String) HredocConstants.Contract.PAYGROUPS_TO_CONTRACT_MONTLY_FREQUENCY.get(payGroup));
			contract.setContract_pay_type(rs.getString("contract_pay_type"));
			contract.setPayment_term(rs.getString("payment_term"));
			contract.setContract_begin_dt(rs.getDate("contract_begin_dt"));
			contract.setContract_end_dt(rs.getDate("contract_end_dt"));
			contract.setPayment_begin_dt(rs.getDate("payment_begin_dt"));
			contract.setPayment_end_dt(rs.getDate("payment_end_dt"));
			return contract;
		} else {
			return null;
		}
    }
    
	@Override
	public Contract getContractTypeTableData(String contractPayType, Date effectiveDate, String payGroup) {
		// Uses the type table row whose effdt is the latest on or before effectiveDate.
		SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_CONTRACT_TYPES_SQL, new Object[] {contractPayType, effectiveDate});
		if (rs.next()) {
			Contract contract = new Contract();
			// The pay type is taken from the argument. Frequency comes from the paygroup map, as
			// in getContractFromPS.
			contract.setContract_pay_type(contractPayType);
			contract.setPayment_term(rs.getString("term"));
			contract.setFreq_id_monthly((String) HredocConstants.Contract.PAYGROUPS_TO_CONTRACT_MONTLY_FREQUENCY.get(payGroup));
			contract.setContract_pay_typeDescr(rs.getString("descr"));
			contract.setContract_pay_typeDescrshort(rs.getString("descrshort"));
			return contract;
		} else {
			return null;
		}
		
	}

	/*
	 * This method takes the first day of pay period that is after a cutoff date derived from the year of the effective date
	 * (date user recommends changes to Contract). Returns null for paygroups other than AS0.
	 * If no date exists (for whatever reason), defaults to the current date.
	 */
	@Override
	public Date getDefaultContractBeginDate(Date effDt, String contractPayType, String company,
			String payGroup) {
		// Get the year from the recommendation
		TimelessDate effectiveDt = new TimelessDate(effDt);
		int year = effectiveDt.getYear();
		String modPayBeginDate = "";
		Date defaultContractBeginDate = new Date(System.currentTimeMillis());
		// Any paygroup other than AS0 returns null before any query is run.
		if ("AS0".equals(payGroup)) {
			if("Sem 1".equals(contractPayType) || "10 Month".equals(contractPayType)) {
				// The cutoff is passed as a DD-MON-YYYY string for the database to convert. For an
				// effective date in 2024, Sem 1 and 10 Month use 31-JUL-2024. Sem 2 uses
				// 31-DEC-2023, so its begin date is the first period starting in January 2024.
				modPayBeginDate = "31-JUL-" + year;
			} else if ("Sem 2".equals(contractPayType)) {
				modPayBeginDate = "31-DEC-" + new Integer(year-1);
			}
		} else {
			return null;
		}
		SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_DEFAULT_CONTRACT_BEGIN_DT_SQL, new Object[] {company, payGroup, modPayBeginDate});
		if (rs.next() && rs.getDate("pay_begin_dt") != null) {
			defaultContractBeginDate = rs.getDate("pay_begin_dt");
		}

		return defaultContractBeginDate;
	}

	/*
	 * Populates the default value of the contract end date.
	 * 
	 * For Sem 1 this method takes the last pay period end date before January 1st of the following year.
	 * For Sem 2 and 10 Month it takes the first pay period end date of a period beginning after April 30th.
	 * Returns null for paygroups other than AS0.
	 * If no date exists (for whatever reason), defaults to the current date.
	 */
	@Override
	public Date getDefaultContractEndDate(Date effDt, String contractPayType, String company,
			String payGroup) {
		// Get the year from the recommendation
		TimelessDate effectiveDt = new TimelessDate(effDt);
		int year = effectiveDt.getYear();
		String modPayEndDate = "";
		Date defaultContractEndDate = new Date(System.currentTimeMillis());
		if ("AS0".equals(payGroup)) {
			if("Sem 1".equals(contractPayType)) {
				// For an effective date in 2024, Sem 1 ends on the last pay end date before
				// 01-JAN-2025.
				modPayEndDate = "01-JAN-" + new Integer(year + 1);
				SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_DEFAULT_AS0_SEM1_CONTRACT_END_DT, new Object[] {company, payGroup, modPayEndDate});
				if (rs.next() && rs.getDate("pay_end_dt") != null) {
					defaultContractEndDate = rs.getDate("pay_end_dt");
				}
			} else if ("Sem 2".equals(contractPayType) || "10 Month".equals(contractPayType)) {
				// The += moves a 10 Month contract into the following spring. For an effective
				// date in 2024, 10 Month uses 30-APR-2025 and Sem 2 uses 30-APR-2024. The end date
				// is the end of the first period beginning after that cutoff.
				int yr = contractPayType.equals("10 Month") ? year += 1 : year;   // Determine which year
				modPayEndDate = "30-APR-" + yr;
				SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_DEFAULT_AS0_SEM2_CONTRACT_END_DT, new Object[] {company, payGroup, modPayEndDate});
				if (rs.next() && rs.getDate("pay_end_dt") != null) {
					defaultContractEndDate = rs.getDate("pay_end_dt");
				}				
			}
		} else {
			return null;
		}
		return defaultContractEndDate;
	}

	/*
	 * The date passed should be the same record as the one being acted on in PS. (effective date)
	 */
	@Override
	public Date getContractEndDate(String emplId, Integer emplRcd, Date effDt) {
		// effDt must match the PS row's effdt exactly. There is no as-of lookup.
		SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_CONTRACT_END_DATE_SQL, new Object[] {emplId, emplRcd, effDt});
		if (rs.next()) {
			return rs.getDate("contract_end_dt");
		} else {
			return null;
		}
	}

    /*
     * This method will return the effdt of the record with the max effdt in PS
     */
    public Date getMaxEffDtPSContract(String emplId, Integer emplRcd) {
		SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_MAX_CONTRACT_EFFDT_SQL, new Object[] {emplId, emplRcd});
		if (rs.next()) {
			return rs.getDate("effdt");
		} else {
			return null;
		}
	 }

	public Date getLastContractEndDate(String emplId, Integer emplRcd) {
		Date maxEffDt = getMaxEffDtPSContract(emplId, emplRcd);
		// With no PS contract, maxEffDt is null. An "effdt = null" comparison matches no row, so
		// the result is null.
		return this.getContractEndDate(emplId, emplRcd, maxEffDt);
	}

	/*
	 * This checks to determine that the date passed is a pay period begin date in the PS_PAY_CALENDAR for the company and paygroup
	 *
	 * (non-Javadoc)
	 * @see edu.iu.hrms.hredoc.job.contract.services.ContractDataAccessService#isBeginningPayPeriod(java.sql.Date, java.lang.String, java.lang.String)
	 */
	@Override
	public boolean isBeginningPayPeriod(Date date, String company, String paygroup) {
		SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(IS_PAY_BEGIN_DATE_SQL, new Object[] {company, paygroup, date});
		// Any matching calendar row means true. Duplicate rows do not change the result.
		if (rs.next()) {
			return true;
		} else {
			return false;
		}
	}

	/*
	 * This checks to determine that the date passed is a pay period end date in the PS_PAY_CALENDAR for the company and paygroup
	 * 
	 * (non-Javadoc)
	 * @see edu.iu.hrms.hredoc.job.contract.services.ContractDataAccessService#isEndPayPeriod(java.sql.Date, java.lang.String, java.lang.String)
	 */
	@Override
	public boolean isEndPayPeriod(Date date, String company, String paygroup) {
		SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(IS_PAY_END_DATE_SQL, new Object[] {company, paygroup, date});
		if (rs.next()) {
			return true;
		} else {
			return false;
		}
	}
	
}
