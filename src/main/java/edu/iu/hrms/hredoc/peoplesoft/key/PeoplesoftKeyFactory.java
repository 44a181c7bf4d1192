/*
 * Builds lists of PeopleSoft row keys around an HR document's effective date by querying the
 * effective-dated table rows nearest before and after it. generate picks a per-type method from
 * the document's runtime class. Each method runs paired before and after queries and appends any
 * key found to the caller's two lists, which are never cleared here. For person documents in
 * self-service mode, more tables and two audit tables add keys whose employee ids carry numeric
 * suffixes, so keys from different sources never compare equal.
 */
package edu.iu.hrms.hredoc.peoplesoft.key;

import edu.iu.hrms.hredoc.additionalpay.document.AdditionalPayDocument;
import edu.iu.hrms.hredoc.document.HreDocument;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.document.EmployeeActivitiesDocument;
import edu.iu.hrms.hredoc.person.document.PersonDocument;
import edu.iu.hrms.hredoc.position.document.PositionDocument;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.rowset.SqlRowSet;

public class PeoplesoftKeyFactory {

	/**
	 * Before queries take the latest effdt strictly below the bound date, and this pair's after
	 * query takes the earliest strictly above it. With rows at days 10, 20 and 30 and a document
	 * at day 20, the before row is day 10 and the after row is day 30. The document's own date is
	 * never picked here.
	 */
	private static final String PERSON_BEFORE_KEY_SQL = "select a.emplid, a.effdt from "
			+ "sysadm.ps_pers_data_effdt a "
			+ "where a.emplid = ? and a.effdt = (select max(b.effdt) from sysadm.ps_pers_data_effdt b where a.emplid = b.emplid and b.effdt < ?)";
	private static final String PERSON_AFTER_KEY_SQL = "select a.emplid, a.effdt from "
			+ "sysadm.ps_pers_data_effdt a "
			+ "where a.emplid = ? and a.effdt = (select min(b.effdt) from sysadm.ps_pers_data_effdt b where a.emplid = b.emplid and b.effdt > ?)";

	private static final String PERSON_BEFORE_NAME_SQL = "select a.emplid, a.effdt from "
			+ "sysadm.ps_names a "
			+ "where a.emplid = ? and a.effdt = (select max(b.effdt) from sysadm.ps_names b where a.emplid = b.emplid and b.effdt < ?)";
	/**
	 * Unlike the pair above, this after query and the two like it below take the latest effdt on
	 * or after the bound date, so a row dated exactly on the document date qualifies.
	 */
	private static final String PERSON_AFTER_NAME_SQL = "select a.emplid, a.effdt from "
			+ "sysadm.ps_names a "
			+ "where a.emplid = ? and a.effdt = (select max(b.effdt) from sysadm.ps_names b where a.emplid = b.emplid and b.effdt >= ?)";

	private static final String PERSON_BEFORE_PERS_DATA_SQL = "select a.emplid, a.effdt from "
			+ "sysadm.PS_PERS_DATA_USA a "
			+ "where a.emplid = ? and a.effdt = (select max(b.effdt) from sysadm.PS_PERS_DATA_USA b where a.emplid = b.emplid and b.effdt < ?)";
	private static final String PERSON_AFTER_PERS_DATA_SQL = "select a.emplid, a.effdt from "
			+ "sysadm.PS_PERS_DATA_USA a "
			+ "where a.emplid = ? and a.effdt = (select max(b.effdt) from sysadm.PS_PERS_DATA_USA b where a.emplid = b.emplid and b.effdt >= ?)";

	private static final String PERSON_BEFORE_ADDR_DATA_SQL = "select a.emplid, a.effdt from "
			+ "sysadm.PS_ADDRESSES a "
			+ "where a.emplid = ? and a.effdt = (select max(b.effdt) from sysadm.PS_ADDRESSES b where a.emplid = b.emplid and b.effdt < ?)";
	private static final String PERSON_AFTER_ADDR_DATA_SQL = "select a.emplid, a.effdt from "
			+ "sysadm.PS_ADDRESSES a "
			+ "where a.emplid = ? and a.effdt = (select max(b.effdt) from sysadm.PS_ADDRESSES b where a.emplid = b.emplid and b.effdt >= ?)";

	private static final String POSITION_BEFORE_KEY_SQL = "select a.position_nbr, a.effdt from "
			+ "sysadm.ps_position_data a "
			+ "where a.position_nbr = ? and a.effdt = (select max(b.effdt) from sysadm.ps_position_data b where a.position_nbr = b.position_nbr and b.effdt < ?)";
	private static final String POSITION_AFTER_KEY_SQL = "select a.position_nbr, a.effdt from "
			+ "sysadm.ps_position_data a "
			+ "where a.position_nbr = ? and a.effdt = (select min(b.effdt) from sysadm.ps_position_data b where a.position_nbr = b.position_nbr and b.effdt > ?)";
	
	/**
	 * For ps_job there is only an after query. The effseq test is nested inside the effdt subquery
	 * and ties each candidate to the highest effseq for its own date, so only that sequence of the
	 * chosen date can match. The placeholders bind emplid, empl_rcd and effdt in that order.
	 */
	private static final String JOB_AFTER_KEY_SQL = "select a.emplid, a.effdt, a.empl_rcd, a.effseq from "
			+ "sysadm.ps_job a "
			+ "where a.emplid = ? and a.empl_rcd = ? and (a.effdt = "
			+ "(select min(b.effdt) from sysadm.ps_job b where b.emplid = a.emplid and b.empl_rcd = a.empl_rcd and b.effdt > ? and a.effseq = "
			+ "(select max(c.effseq) from sysadm.ps_job c where a.emplid = c.emplid and a.empl_rcd = c.empl_rcd and a.effdt = c.effdt)))";
	
	/**
	 * Both additional pay queries narrow by emplid, empl_rcd, erncd and addl_seq before the date
	 * test, and their placeholders must be bound in exactly that order, with effdt last.
	 */
	private static final String AP_BEFORE_KEY_SQL = "select a.emplid, a.effdt, a.empl_rcd, a.addl_seq, a.erncd from "
			+ "sysadm.ps_addl_pay_data a "
			+ "where a.emplid = ? and a.empl_rcd = ? and a.erncd = ? and a.addl_seq = ? and a.effdt = "
			+ "(select max(b.effdt) from sysadm.ps_addl_pay_data b where a.emplid = b.emplid and a.empl_rcd = b.empl_rcd and a.erncd = b.erncd and a.addl_seq = b.addl_seq and b.effdt < ?)";
	private static final String AP_AFTER_KEY_SQL = "select a.emplid, a.effdt, a.empl_rcd, a.addl_seq, a.erncd from "
			+ "sysadm.ps_addl_pay_data a "
			+ "where a.emplid = ? and a.empl_rcd = ? and a.erncd = ? and a.addl_seq = ? and a.effdt = "
			+ "(select min(b.effdt) from sysadm.ps_addl_pay_data b where a.emplid = b.emplid and a.empl_rcd = b.empl_rcd and a.erncd = b.erncd and a.addl_seq = b.addl_seq and b.effdt > ?)";
	
	
	/**
	 * The contract queries have no document type of their own. generateJobKey runs them alongside
	 * the job query, keyed by emplid and empl_rcd.
	 */
	private static final String CONTRACT_BEFORE_KEY_SQL = "select a.emplid, a.empl_rcd, a.effdt from "
			+ "sysadm.ps_contract a "
			+ "where a.emplid = ? and a.empl_rcd = ? and a.effdt = "
			+ "(select max(b.effdt) from sysadm.ps_contract b where b.emplid = a.emplid and b.empl_rcd = a.empl_rcd and b.effdt < ?)";
	private static final String CONTRACT_AFTER_KEY_SQL = "select a.emplid, a.empl_rcd, a.effdt from "
			+ "sysadm.ps_contract a "
			+ "where a.emplid = ? and a.empl_rcd = ? and a.effdt = "
			+ "(select min(b.effdt) from sysadm.ps_contract b where b.emplid = a.emplid and b.empl_rcd = a.empl_rcd and b.effdt > ?)";

	public PeoplesoftKeyFactory() {
		super();
	}

	/**
	 * The lists are filled in place, so entries the caller already holds stay. A null document
	 * fails every instanceof test and also ends in the UnsupportedOperationException.
	 */
	public void generate(HreDocument document,
			List<PeoplesoftKey> beforeKeyList, List<PeoplesoftKey> afterKeyList)
			throws UnsupportedOperationException {
		if (document instanceof PersonDocument) {
			generatePersonKey((PersonDocument) document, beforeKeyList, afterKeyList);
		} else if (document instanceof PositionDocument) {
			generatePositionKey((PositionDocument) document, beforeKeyList, afterKeyList);
		} else if (document instanceof EmployeeActivitiesDocument) {
			generateJobKey((EmployeeActivitiesDocument) document, beforeKeyList, afterKeyList);
		} else if (document instanceof AdditionalPayDocument) {
			generateAPKey((AdditionalPayDocument) document, beforeKeyList, afterKeyList);
		} else {
			throw new UnsupportedOperationException(
					"Tried to generate PeoplesoftKeys on an unsupported Document");
		}
	}

	private void generatePersonKey(PersonDocument document,
			List<PeoplesoftKey> beforeKeyList, List<PeoplesoftKey> afterKeyList) {
		SqlRowSet sqlResult = getJdbcTemplate().queryForRowSet(PERSON_BEFORE_KEY_SQL,
				new Object[] { document.getPerson().getEmplid(),
						document.getPerson().getEffdt() });
		// Only the first row is read. An empty result adds nothing, so the before and after lists
		// can differ in length.
		if (sqlResult.next()) {
			beforeKeyList.add(new PersonKey(sqlResult.getString("emplid"),
					sqlResult.getDate("effdt")));
		}
		sqlResult = getJdbcTemplate().queryForRowSet(PERSON_AFTER_KEY_SQL,
				new Object[] { document.getPerson().getEmplid(),
						document.getPerson().getEffdt() });
		if (sqlResult.next()) {
			afterKeyList.add(new PersonKey(sqlResult.getString("emplid"),
					sqlResult.getDate("effdt")));
		}
		// This adds a catalog query to every person document, and it runs on the HRE template
		// rather than the factory's own data source.
		if(isSelfServiceMode())
		{
			
			/*
			 * PS_NAMES
			 */
			sqlResult = getJdbcTemplate().queryForRowSet(PERSON_BEFORE_NAME_SQL,
					new Object[] { document.getPerson().getEmplid(),
							document.getPerson().getEffdt() });
			if (sqlResult.next()) {
				// The _1 suffix separates the names-table key from the plain emplid key, because
				// PersonKey equality compares the whole id string.
				beforeKeyList.add(new PersonKey(sqlResult.getString("emplid")+"_1",
						sqlResult.getDate("effdt")));
			}
			
			
			sqlResult = getJdbcTemplate().queryForRowSet(PERSON_AFTER_NAME_SQL,
					new Object[] { document.getPerson().getEmplid(),
							document.getPerson().getEffdt() });
			if (sqlResult.next()) {
				afterKeyList.add(new PersonKey(sqlResult.getString("emplid")+"_1",
						sqlResult.getDate("effdt")));
			}
			/*
			 * PS_PERS_DATA_USA
			 */
			sqlResult = getJdbcTemplate().queryForRowSet(PERSON_BEFORE_PERS_DATA_SQL,
					new Object[] { document.getPerson().getEmplid(),
							document.getPerson().getEffdt() });
			if (sqlResult.next()) {
				beforeKeyList.add(new PersonKey(sqlResult.getString("emplid")+"_2",
						sqlResult.getDate("effdt")));
			}
			
			
			sqlResult = getJdbcTemplate().queryForRowSet(PERSON_AFTER_PERS_DATA_SQL,
					new Object[] { document.getPerson().getEmplid(),
							document.getPerson().getEffdt() });
			if (sqlResult.next()) {
				afterKeyList.add(new PersonKey(sqlResult.getString("emplid")+"_2",
						sqlResult.getDate("effdt")));
			}
			/*
			 * PS_ADDRESSES
			 */
			sqlResult = getJdbcTemplate().queryForRowSet(PERSON_BEFORE_ADDR_DATA_SQL,
					new Object[] { document.getPerson().getEmplid(),
							document.getPerson().getEffdt() });
			// Address rows can share the chosen date, so every matching row is read and numbered
			// from _4 upward. Two rows give _4 and _5. The query has no order by, so which row
			// gets which number follows the order the database returns.
			int cnt =4;
			while (sqlResult.next()) {
				beforeKeyList.add(new PersonKey(sqlResult.getString("emplid")+"_"+(cnt++),
						sqlResult.getDate("effdt")));
				
			}
			
			// The counter is reset so the after rows take the same suffixes as the before rows,
			// starting again at _4.
			cnt=4;
			sqlResult = getJdbcTemplate().queryForRowSet(PERSON_AFTER_ADDR_DATA_SQL,
					new Object[] { document.getPerson().getEmplid(),
							document.getPerson().getEffdt() });
			while (sqlResult.next()) {
				afterKeyList.add(new PersonKey(sqlResult.getString("emplid")+"_"+(cnt++),
						sqlResult.getDate("effdt")));
			}
			// Both counts take audit rows stamped at or after the workflow document's creation
			// date, bound as the second placeholder.
			String sqlDiver = "select count(audit_stamp) from ps_audit_iu_diveth where emplid = ? and audit_stamp >= ?";
			String sqlPhn = "select count(audit_stamp) from ps_audit_iu_perphn where emplid = ? and audit_stamp >= ?";
			
			// Audited changes since the document was created get before/after keys with differing dates
			cnt = HredocServiceLocator.getHreJdbcTemplate().queryForInt(sqlDiver, new Object[] {
					document.getPerson().getEmplid(),document.getDocumentHeader().getWorkflowDocument().getCreateDate()});
			if(cnt>0)
			{
				// Today's date on the before side and a date one millisecond after the epoch on
				// the after side never match, so any counted change yields an unequal _3 pair.
				// Both audit tables use the _3 suffix, so hits in both add two identical pairs.
				beforeKeyList.add(new PersonKey(document.getPerson().getEmplid()+"_3",
						new java.sql.Date(System.currentTimeMillis())));
				afterKeyList.add(new PersonKey(document.getPerson().getEmplid()+"_3",
						new java.sql.Date(1)));
			}
			
			cnt = HredocServiceLocator.getHreJdbcTemplate().queryForInt(sqlPhn, new Object[] {
					document.getPerson().getEmplid(),document.getDocumentHeader().getWorkflowDocument().getCreateDate()});
			if(cnt>0)
			{
				beforeKeyList.add(new PersonKey(document.getPerson().getEmplid()+"_3",
						new java.sql.Date(System.currentTimeMillis())));
				afterKeyList.add(new PersonKey(document.getPerson().getEmplid()+"_3",
						new java.sql.Date(1)));
			}
		}
		
	}
	
	// Self-service mode is on when both audit tables exist
	private boolean isSelfServiceMode()
	{
		// The table names are in upper case, as Oracle stores unquoted names. The result must be
		// exactly 2 for the extra keys to be built.
		String sql = "select count(table_name) from all_tables where table_name = ? or table_name = ?";
		int cnt = HredocServiceLocator.getHreJdbcTemplate().queryForInt(sql, new Object[] {"PS_AUDIT_IU_PERPHN","PS_AUDIT_IU_DIVETH"});
		return cnt ==2;
	}
	
	private void generatePositionKey(PositionDocument document,
			List<PeoplesoftKey> beforeKeyList, List<PeoplesoftKey> afterKeyList) {
		// Position keys bind the position number and the effective date, and add at most one key
		// to each list.
		SqlRowSet sqlResult = getJdbcTemplate().queryForRowSet(POSITION_BEFORE_KEY_SQL,
				new Object[] { document.getPosition().getPositionNumber(),
						document.getPosition().getEffectiveDate() });
		if (sqlResult.next()) {
			beforeKeyList.add(new PositionKey(sqlResult.getString("position_nbr"),
					sqlResult.getDate("effdt")));
		}
		sqlResult = getJdbcTemplate().queryForRowSet(POSITION_AFTER_KEY_SQL,
				new Object[] { document.getPosition().getPositionNumber(),
						document.getPosition().getEffectiveDate() });
		if (sqlResult.next()) {
			afterKeyList.add(new PositionKey(sqlResult.getString("position_nbr"),
					sqlResult.getDate("effdt")));
		}
	}

	private void generateJobKey(EmployeeActivitiesDocument document,
			List<PeoplesoftKey> beforeKeyList, List<PeoplesoftKey> afterKeyList) {
		// At most one job key is added, and only to the after list. The contract queries below add
		// keys to both lists.
		SqlRowSet sqlResult = getJdbcTemplate().queryForRowSet(JOB_AFTER_KEY_SQL,
				new Object[] { document.getJob().getEmployee().getEmplid(),
						document.getJob().getEmplRecord(), document.getJob().getEffectiveDate() });
		if (sqlResult.next()) {
			afterKeyList.add(new JobKey(sqlResult.getString("emplid"), sqlResult.getInt("empl_rcd"),
					sqlResult.getDate("effdt"), sqlResult.getInt("effseq")));
		}
		
		sqlResult = getJdbcTemplate().queryForRowSet(CONTRACT_BEFORE_KEY_SQL,
				new Object[] { document.getJob().getEmployee().getEmplid(),
						document.getJob().getEmplRecord(), document.getJob().getEffectiveDate() });
		if (sqlResult.next()) {
			beforeKeyList.add(new ContractKey(sqlResult.getString("emplid"), sqlResult.getInt("empl_rcd"),
					sqlResult.getDate("effdt")));
		}
		
		sqlResult = getJdbcTemplate().queryForRowSet(CONTRACT_AFTER_KEY_SQL,
				new Object[] { document.getJob().getEmployee().getEmplid(),
						document.getJob().getEmplRecord(), document.getJob().getEffectiveDate() });
		if (sqlResult.next()) {
			afterKeyList.add(new ContractKey(sqlResult.getString("emplid"), sqlResult.getInt("empl_rcd"),
					sqlResult.getDate("effdt")));
		}
		
	}
	
	private void generateAPKey(AdditionalPayDocument document,
			List<PeoplesoftKey> beforeKeyList, List<PeoplesoftKey> afterKeyList) {
		// Both calls pass the same five values in the placeholder order. A change to either SQL
		// string needs the matching argument order here.
		SqlRowSet sqlResult = getJdbcTemplate().queryForRowSet(AP_BEFORE_KEY_SQL,
				new Object[] { 
						document.getAdditionalPay().getJob().getEmployee().getEmplid(),
						document.getAdditionalPay().getJob().getEmplRecord(), 
						document.getAdditionalPay().getEarnCode().getEarnCode() ,
						document.getAdditionalPay().getAdditionalSequence(),
						document.getAdditionalPay().getEffectiveDate() });
		if (sqlResult.next()) {
			beforeKeyList.add(new AdditionalPayKey(sqlResult.getString("emplid"), 
					sqlResult.getInt("empl_rcd"), sqlResult.getString("erncd"),
					sqlResult.getDate("effdt"), sqlResult.getInt("addl_seq")));
		}
		
		sqlResult = getJdbcTemplate().queryForRowSet(AP_AFTER_KEY_SQL,
				new Object[] { 
						document.getAdditionalPay().getJob().getEmployee().getEmplid(),
						document.getAdditionalPay().getJob().getEmplRecord(), 
						document.getAdditionalPay().getEarnCode().getEarnCode() ,
						document.getAdditionalPay().getAdditionalSequence(),
						document.getAdditionalPay().getEffectiveDate() });
		if (sqlResult.next()) {
			afterKeyList.add(new AdditionalPayKey(sqlResult.getString("emplid"), 
					sqlResult.getInt("empl_rcd"), sqlResult.getString("erncd"),
					sqlResult.getDate("effdt"), sqlResult.getInt("addl_seq")));
		}
	
	}
	
	/**
	 * Creates a new JdbcTemplate over the locator's data source on each call, so each query gets
	 * its own template. The HRE template used for the audit and catalog counts comes from
	 * HredocServiceLocator instead.
	 */
	JdbcTemplate getJdbcTemplate() {
		return new JdbcTemplate(HredocServiceLocator.getDataSource());
	}

}
