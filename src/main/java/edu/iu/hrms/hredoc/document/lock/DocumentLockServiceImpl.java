/*
 * Records which document holds a lock on an employee, an employee's job, an admin post or a
 * position, as rows in one lock table reached through the shared JDBC template from the service
 * locator. Each set method reads the locking flag from configuration, looks for an existing lock
 * with a search query, and either inserts a new row or passes the found lock to
 * documentLockExistException, which throws unless that lock belongs to the document in the current
 * HreContext. Position locks also lock the jobs of the position's incumbents. Other methods read,
 * search, save and delete rows, and match current rows against three older per-subject lock tables
 * to build a conflict list that can be mailed as a report.
 */
package edu.iu.hrms.hredoc.document.lock;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.Job;
import edu.iu.hrms.hredoc.job.document.MassEmployeeDocument;
import edu.iu.hrms.hredoc.position.Incumbent;
import edu.iu.hrms.hredoc.position.Position;
import edu.iu.hrms.hredoc.util.HreContext;
import edu.iu.uis.sit.util.mail.AuthenticatedMailer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.kuali.rice.core.config.ConfigContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.rowset.SqlRowSet;

/* CHECKSTYLE:OFF */
public class DocumentLockServiceImpl implements DocumentLockService {
	
	/**
	 * Used only by sendLockConflictReport to trace the message and log failures.
	 */
	private static Logger LOG = Logger.getLogger(DocumentLockServiceImpl.class);
	
	private static final String GET_POSITION_LOCK_SQL = "SELECT * FROM HRE.HRE_LOCK_TABLE_T WHERE position_nbr=?";
	private static final String INSERT_POSITION_LOCK_SQL = "INSERT INTO HRE.HRE_LOCK_TABLE_T (lock_id,position_nbr,document_id,lock_type,initiator_network_id,timestamp) VALUES (hre_lock_table_lockid_seq.nextval,?,?,?,?,?)";
	/**
	 * The lock type is joined in with the enum's string form when the class loads, so it matches
	 * rows that the setters write with DocumentLockTypeEnum.PERSON.toString().
	 */
	private static final String GET_PERSON_LOCK_SQL = "SELECT * FROM HRE.HRE_LOCK_TABLE_T WHERE emplid=? AND lock_type = '" + DocumentLockTypeEnum.PERSON + "'";
	private static final String INSERT_PERSON_LOCK_SQL = "INSERT INTO HRE.HRE_LOCK_TABLE_T (lock_id,emplid,document_id,lock_type,initiator_network_id,timestamp) VALUES (hre_lock_table_lockid_seq.nextval,?,?,?,?,?)";
	private static final String GET_ADMIN_POST_LOCK_SQL = "SELECT * FROM HRE.HRE_LOCK_TABLE_T WHERE emplid=? AND lock_type = '" + DocumentLockTypeEnum.ADMIN_POST + "'";
	private static final String INSERT_ADMIN_POST_LOCK_SQL = "INSERT INTO HRE.HRE_LOCK_TABLE_T (lock_id,emplid,document_id,lock_type,initiator_network_id,timestamp) VALUES (hre_lock_table_lockid_seq.nextval,?,?,?,?,?)";
	/**
	 * Filters on emplid and record only, with no lock type, so a row of any type for that pair
	 * matches.
	 */
	private static final String GET_JOB_LOCKS_SQL = "SELECT * FROM HRE.HRE_LOCK_TABLE_T WHERE emplid=? AND empl_rcd=?";
	private static final String INSERT_JOB_LOCK_SQL = "INSERT INTO HRE.HRE_LOCK_TABLE_T (lock_id,emplid,empl_rcd,document_id,lock_type,initiator_network_id,timestamp) VALUES (hre_lock_table_lockid_seq.nextval,?,?,?,?,?,?)";	
	/**
	 * Keyed on emplid alone, so an employee has at most one primary job lock that this query will
	 * find, whatever record it carries.
	 */
	private static final String GET_PRIMARY_JOB_LOCK_SQL = "SELECT * FROM HRE.HRE_LOCK_TABLE_T WHERE emplid=? AND lock_type = '" + DocumentLockTypeEnum.PRIMARY_JOB + "'";
	private static final String INSERT_PRIMARY_JOB_LOCK_SQL = "INSERT INTO HRE.HRE_LOCK_TABLE_T (lock_id,emplid,empl_rcd,document_id,lock_type,initiator_network_id,timestamp) VALUES (hre_lock_table_lockid_seq.nextval,?,?,?,?,?,?)";
	private static final String IS_ANY_JOB_LOCK_SQL = "SELECT * FROM HRE.HRE_LOCK_TABLE_T WHERE emplid=? AND lock_type = '" + DocumentLockTypeEnum.JOB + "'";
	
	private static final String SELECT_LOCK_BY_DOC_ID_SQL = "select * from HRE.HRE_LOCK_TABLE_T WHERE DOCUMENT_ID=?";
	private static final String REMOVE_LOCK_BY_DOC_ID_SQL = "delete from HRE.HRE_LOCK_TABLE_T where DOCUMENT_ID=?";
	private static final String REMOVE_LOCK_BY_LOCK_TYPE_SQL = "delete from HRE.HRE_LOCK_TABLE_T where DOCUMENT_ID=? and LOCK_TYPE=?";
	
	private static final String SEARCH_LOCK_LEFT_JOIN_SQL = "SELECT l.LOCK_ID,l.DOCUMENT_ID,l.EMPLID,l.EMPL_RCD,l.POSITION_NBR,l.LOCK_TYPE,l.INITIATOR_NETWORK_ID,l.TIMESTAMP,d.document_status,d.document_type FROM HRE.HRE_LOCK_TABLE_T l LEFT JOIN HRE_DOCUMENT_DATA2_T d ON l.document_id = d.document_id ";
	
	/**
	 * The search queries left join the document data table so that document_status and
	 * document_type come back with the lock (null when no document row exists);
	 * populateDocumentLock reads those two columns only for these joined queries.
	 */
	private static final String SEARCH_PERSON_LOCK_SQL = "SELECT l.LOCK_ID,l.DOCUMENT_ID,l.EMPLID,l.EMPL_RCD,l.POSITION_NBR,l.LOCK_TYPE,l.INITIATOR_NETWORK_ID,l.TIMESTAMP,d.document_status,d.document_type FROM HRE.HRE_LOCK_TABLE_T l LEFT JOIN HRE_DOCUMENT_DATA2_T d ON l.document_id = d.document_id  WHERE l.emplid=? AND l.lock_type = '" + DocumentLockTypeEnum.PERSON + "'";
	private static final String SEARCH_ADMIN_POST_LOCK_SQL = "SELECT l.LOCK_ID,l.DOCUMENT_ID,l.EMPLID,l.EMPL_RCD,l.POSITION_NBR,l.LOCK_TYPE,l.INITIATOR_NETWORK_ID,l.TIMESTAMP,d.document_status,d.document_type FROM HRE.HRE_LOCK_TABLE_T l LEFT JOIN HRE_DOCUMENT_DATA2_T d ON l.document_id = d.document_id WHERE l.emplid=? AND l.lock_type = '" + DocumentLockTypeEnum.ADMIN_POST + "'";
	private static final String SEARCH_POSITION_LOCK_SQL = "SELECT l.LOCK_ID,l.DOCUMENT_ID,l.EMPLID,l.EMPL_RCD,l.POSITION_NBR,l.LOCK_TYPE,l.INITIATOR_NETWORK_ID,l.TIMESTAMP,d.document_status,d.document_type FROM HRE.HRE_LOCK_TABLE_T l LEFT JOIN HRE_DOCUMENT_DATA2_T d ON l.document_id = d.document_id WHERE l.position_nbr=? AND l.lock_type = '" + DocumentLockTypeEnum.POSITION + "'";
	/**
	 * Matches either a JOB lock on the same emplid and record, or a PRIMARY_JOB lock on the emplid
	 * for any record; for example, searching emplid E with record 1 also returns E's primary job
	 * lock stored on record 0.
	 */
	private static final String SEARCH_JOB_LOCK_SQL = "SELECT l.LOCK_ID,l.DOCUMENT_ID,l.EMPLID,l.EMPL_RCD,l.POSITION_NBR," +
			"l.LOCK_TYPE,l.INITIATOR_NETWORK_ID,l.TIMESTAMP,d.document_status,d.document_type " +
			"FROM HRE.HRE_LOCK_TABLE_T l " +
			"LEFT JOIN HRE_DOCUMENT_DATA2_T d ON l.document_id = d.document_id " +
			"WHERE l.emplid=? AND ((l.empl_rcd=? AND l.lock_type = '" + DocumentLockTypeEnum.JOB + "') " +
			"OR l.lock_type = '" + DocumentLockTypeEnum.PRIMARY_JOB + "')";
	private static final String GET_ALL_SECONDARY_JOB_LOCKS_SQL = "SELECT l.LOCK_ID,l.DOCUMENT_ID,l.EMPLID,l.EMPL_RCD,l.POSITION_NBR,l.LOCK_TYPE,l.INITIATOR_NETWORK_ID,l.TIMESTAMP,d.document_status,d.document_type FROM HRE.HRE_LOCK_TABLE_T l LEFT JOIN HRE_DOCUMENT_DATA2_T d ON l.document_id = d.document_id WHERE l.emplid=? AND l.lock_type = '" + DocumentLockTypeEnum.JOB + "'";
	
	/**
	 * The lock id comes from the sequence, so the seven placeholders are the remaining columns in
	 * the order save builds its insert arguments.
	 */
	private static final String INSERT_LOCK_SQL = "insert into hre_lock_table_t " +
			" (LOCK_ID, DOCUMENT_ID, EMPLID, EMPL_RCD, POSITION_NBR, LOCK_TYPE, INITIATOR_NETWORK_ID, TIMESTAMP) " +
			" values(hre_lock_table_lockid_seq.nextval,?,?,?,?,?,?,?)";
	
	/**
	 * LOCK_ID is the last placeholder, which is why save appends getLockId() after the seven
	 * column values.
	 */
	private static final String UPDATE_LOCK_SQL = "update hre_lock_table_t " +
			" set DOCUMENT_ID = ?, EMPLID = ?, EMPL_RCD = ?, POSITION_NBR = ?, LOCK_TYPE = ?, INITIATOR_NETWORK_ID = ?, TIMESTAMP = ? " +
			" where LOCK_ID = ?";
	
	/**
	 * save uses this count to choose between updating an existing row and inserting a new one.
	 */
	private static final String GET_LOCK_SQL = "SELECT count(*) FROM HRE.HRE_LOCK_TABLE_T WHERE lock_id = ?";
	private static final String DELETE_LOCK_SQL = "delete from hre_lock_table_t where LOCK_ID = ?";
	private static final String DOCUMENT_LOCK_BY_DOCID_SQL = "select * from hre.hre_document_lock_t where document_id = ?";
	private static final String JOB_LOCK_BY_DOCID_SQL = "select * from hre.hre_job_lock_t where document_id = ?";
	private static final String POSITION_LOCK_BY_DOCID_SQL = "select * from hre.hre_posn_lock_t where document_id = ?";
	private static final String PERSON_LOCK_BY_DOCID_SQL = "select * from hre.hre_person_lock_t where document_id = ?";
	private static final String DOC_LOCK_SEARCH_SQL = "select * from hre.hre_document_lock_t where document_id like ?";
	
	/**
	 * Pairs each row of the older job lock table with each current lock row for the same emplid;
	 * LIKE lets a '%' pattern match many employees, and one old row against two current rows gives
	 * two result rows.
	 */
	private static final String JOB_LOCK_SEARCH_SQL = "select old.subject_type, old.document_id as old_document_id, new.document_id as new_document_id, old.emplid " +
			"from hre.hre_job_lock_t old, " +
			"hre.hre_lock_table_t new " +
			"where old.emplid like ? " +
			"and old.emplid = new.emplid";
	
	private static final String POSITION_LOCK_SEARCH_SQL = "select old.subject_type, old.position_nbr, old.document_id as old_document_id, new.document_id as new_document_id " +
			"from hre.hre_posn_lock_t old, " +
			"hre.hre_lock_table_t new " +
			"where old.position_nbr like ? " +
			"and old.position_nbr = new.position_nbr";
	
	private static final String PERSON_LOCK_SEARCH_SQL = "select old.subject_type, old.document_id as old_document_id, new.document_id as new_document_id, old.emplid " +
			"from hre.hre_person_lock_t old, " +
			"hre.hre_lock_table_t new " +
			"where old.emplid like ? " +
			"and old.emplid = new.emplid";
	
	/**
	 * Exact-match form of the job query, used by getSubjectLocks for one lock at a time.
	 */
	private static final String JOB_SUBJECT_LOCK_SQL = "select old.subject_type, old.document_id as old_document_id, new.document_id as new_document_id, old.emplid " +
			"from hre.hre_job_lock_t old, " +
			"hre.hre_lock_table_t new " +
			"where old.emplid = ? " +
			"and old.emplid = new.emplid";
	
	private static final String POSITION_SUBJECT_LOCK_SQL = "select old.subject_type, old.position_nbr, old.document_id as old_document_id, new.document_id as new_document_id " +
			"from hre.hre_posn_lock_t old, " +
			"hre.hre_lock_table_t new " +
			"where old.position_nbr = ? " +
			"and old.position_nbr = new.position_nbr";

	private static final String PERSON_SUBJECT_LOCK_SQL = "select old.subject_type, old.document_id as old_document_id, new.document_id as new_document_id, old.emplid " +
			"from hre.hre_person_lock_t old, " +
			"hre.hre_lock_table_t new " +
			"where old.emplid = ? " +
			"and old.emplid = new.emplid";
	
	/**
	 * Feeds the full conflict scan in getSubjectLockConflicts.
	 */
	private static final String GET_ALL_LOCKS_SQL = "select * from hre.hre_lock_table_t";
	private static final String DELETE_LOCK_BY_ID_SQL = "delete from hre.hre_lock_table_t where lock_id = ?";
	private static final String GET_LOCK_BY_ID_SQL = "select * from hre.hre_lock_table_t where lock_id = ?";
	
	/**
	 * Does nothing when locking is off. A found person lock goes to documentLockExistException,
	 * which throws unless the current document already holds it; if it does, the insert below is
	 * skipped, so a document locking the same person twice keeps its single row.
	 */
	public void setPersonLock(final String emplid, final String documentNumber, final String initiatorNetworkId) {
        // Boolean(String) is true only for "true" in any case, so a missing property turns locking
        // off.
        if (!new Boolean(ConfigContext.getCurrentContextConfig().getProperty("document.locking.on"))) {
			return;
        }
		
		DocumentLock documentLock = searchPersonLock(emplid);
		
		if (documentLock != null) {
			documentLockExistException(documentLock);
		}
		
		if (documentLock == null) {
			HredocServiceLocator.getHreJdbcTemplate().update(INSERT_PERSON_LOCK_SQL, new Object[] { emplid, documentNumber, DocumentLockTypeEnum.PERSON.toString(), initiatorNetworkId, new java.util.Date(System.currentTimeMillis())});
		}
	}
	/**
	 * Returns a lock with only the document id set, taken from the first matching row, or null
	 * when none exists.
	 */
	public DocumentLock getPersonLock(String emplid) {
		SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_PERSON_LOCK_SQL, new Object[] { emplid });
		if (rs.next()) {
			return new DocumentLock(rs.getString("DOCUMENT_ID"));
		} else {
			return null;
		}
	}
	
	/**
	 * Unlike getPersonLock, fills every lock column plus the joined document status and type; with
	 * several rows only the first is used.
	 */
	public DocumentLock searchPersonLock(String emplid) {
		SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(SEARCH_PERSON_LOCK_SQL, new Object[] { emplid });
		if (rs.next()) {
			return populateDocumentLock(rs);			
		} else {
			return null;
		}		
	}
	
	/**
	 * Same check-then-insert order as setPersonLock: an existing admin post lock either throws or,
	 * when it belongs to the current document, is left as the only row.
	 */
	public void setAdminPostLock(final String emplid, final String documentNumber, final String initiatorNetworkId) {
		
        if (!isDocumentLockingOn()) {
			return;
        }
		
		DocumentLock documentLock = searchAdminPostLock(emplid);
		
		if (documentLock != null) {
			documentLockExistException(documentLock);
		} else {
			HredocServiceLocator.getHreJdbcTemplate().update(INSERT_ADMIN_POST_LOCK_SQL, new Object[] { emplid, documentNumber, DocumentLockTypeEnum.ADMIN_POST.toString(), initiatorNetworkId, new java.util.Date(System.currentTimeMillis()) });
		}
	}
	
	/**
	 * Returns only the document id of the first admin post lock for the employee, or null.
	 */
	public DocumentLock getAdminPostLock(String emplid) {
		SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_ADMIN_POST_LOCK_SQL, new Object[] { emplid });
		if (rs.next()) {
			return new DocumentLock(rs.getString("DOCUMENT_ID"));
		} else {
			return null;
		}
	}
	
	/**
	 * Full lock plus document status and type for the first admin post lock, or null.
	 */
	public DocumentLock searchAdminPostLock(String emplid) {
		SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(SEARCH_ADMIN_POST_LOCK_SQL, new Object[] { emplid });
		if (rs.next()) {
			return populateDocumentLock(rs);			
		} else {
			return null;
		}		
	}
	
	/**
	 * After the position row is inserted, the caller's Position gets today's date as effective
	 * date so that getIncumbents looks up the current incumbents, and each incumbent's job is
	 * locked under the same document. The job locks are set one at a time; an exception from
	 * setJobLock ends the loop at that incumbent.
	 */
	public void setPositionLock(final Position position, final String documentNumber, final String initiatorNetworkId) {
        if (!isDocumentLockingOn()) {
			return;
        }
			
		DocumentLock documentLock = searchPositionLock(position.getPositionNumber());
		
		if (documentLock != null) {
			documentLockExistException(documentLock);
		}
		
		if (documentLock == null) {
			HredocServiceLocator.getHreJdbcTemplate().update(INSERT_POSITION_LOCK_SQL, new Object[] { position.getPositionNumber(), documentNumber, DocumentLockTypeEnum.POSITION.toString(), initiatorNetworkId, new java.util.Date() });
			// Changes the caller's Position object, not only a local value.
			position.setEffectiveDate(new java.sql.Date(System.currentTimeMillis()));
			
			if (HredocServiceLocator.getPositionDataAccessService().isAppointedPosition(position)) {
				List<Incumbent> incumbentList = HredocServiceLocator.getPositionDataAccessService().getIncumbents(position, position.getEffectiveDate());
				for (Incumbent incumbent: incumbentList) {
					setJobLock(incumbent.getEmplid(), incumbent.getEmplRecord(), documentNumber, initiatorNetworkId);
				}
			}
		}
	}
	
	/**
	 * Same as setPositionLock except the incumbent whose job equals the given job is not
	 * job-locked here. When the position is appointed, job, its employee and its emplRecord must
	 * be non-null, since each incumbent is compared against them.
	 */
	public void setPositionLockNoIncumbentUpdate(final Position position, final String documentNumber, final String initiatorNetworkId, Job job) {
        if (!isDocumentLockingOn()) {
			return;
        }
			
		DocumentLock documentLock = searchPositionLock(position.getPositionNumber());
		
		if (documentLock != null) {
			documentLockExistException(documentLock);
		}
		
		if (documentLock == null) {
			HredocServiceLocator.getHreJdbcTemplate().update(INSERT_POSITION_LOCK_SQL, new Object[] { position.getPositionNumber(), documentNumber, DocumentLockTypeEnum.POSITION.toString(), initiatorNetworkId, new java.util.Date() });
			position.setEffectiveDate(new java.sql.Date(System.currentTimeMillis()));
			
			if (HredocServiceLocator.getPositionDataAccessService().isAppointedPosition(position)) {
				List<Incumbent> incumbentList = HredocServiceLocator.getPositionDataAccessService().getIncumbents(position, position.getEffectiveDate());
				for (Incumbent incumbent: incumbentList) {
					// Both emplid and record must match to skip; an incumbent with the same emplid
					// on record 2 while job is on record 0 is still locked.
					if (!(StringUtils.equals(job.getEmployee().getEmplid(), incumbent.getEmplid()) && job.getEmplRecord().equals(incumbent.getEmplRecord()))) {
						setJobLock(incumbent.getEmplid(), incumbent.getEmplRecord(), documentNumber, initiatorNetworkId);
					}
				}
			}
		}
	}
	
	/**
	 * This query has no lock type filter, so any row with that position number counts; only the
	 * document id is returned.
	 */
	public DocumentLock getPositionLock(String positionNumber) {
		SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_POSITION_LOCK_SQL, new Object[] { positionNumber });
		if (rs.next()) {
			return new DocumentLock(rs.getString("DOCUMENT_ID"));
		} else {
			return null;
		}
	}
	
	/**
	 * Restricted to POSITION locks and joined to document data; returns the first match or null.
	 */
	public DocumentLock searchPositionLock(String positionNbr) {
		SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(SEARCH_POSITION_LOCK_SQL, new Object[] { positionNbr });
		if (rs.next()) {
			return populateDocumentLock(rs);			
		} else {
			return null;
		}		
	}
	
	/**
	 * Checks the employee's primary job lock first and then the lock for this record; a new JOB
	 * row is inserted only when searchJobLock finds nothing.
	 */
	public void setJobLock(final String emplid, final Integer emplRecord, final String documentNumber,
			final String initiatorNetworkId) {
		
		DocumentLock primaryJobLock = getPrimaryJobLock(emplid);
		if (primaryJobLock != null) {
			// A primary job lock is let through without any check only when the context document
			// is a MassEmployeeDocument that itself holds that lock; any other case goes to
			// documentLockExistException, which still lets the lock pass when it belongs to the
			// context document.
			if(!(HreContext.getDocument() instanceof MassEmployeeDocument && StringUtils.equals(documentNumber, primaryJobLock.getDocumentId()))) {
				documentLockExistException(primaryJobLock);
			}
		}

		// Because SEARCH_JOB_LOCK_SQL also returns primary job locks, the row found here may be a
		// PRIMARY_JOB lock on another record.
		DocumentLock documentLock = searchJobLock(emplid, emplRecord);
		if (documentLock != null) {
			if(HreContext.getDocument() instanceof MassEmployeeDocument) {
				// For a mass document, a lock on the same record is accepted as is; a lock on
				// another record, such as a primary job lock on record 0 while locking record 1,
				// is passed on to the existence check.
				if(!documentLock.getEmplRcd().equals(emplRecord)) {
					documentLockExistException(documentLock);
				}
			} 
			else {
				documentLockExistException(documentLock);
			}
		}

		// Any accepted existing lock is kept as is, so no duplicate row is written for the same
		// record.
		if (documentLock == null) {
			HredocServiceLocator.getHreJdbcTemplate().update(INSERT_JOB_LOCK_SQL, new Object[] {emplid, emplRecord, documentNumber, DocumentLockTypeEnum.JOB.toString(),
					initiatorNetworkId, new java.util.Date(System.currentTimeMillis()) });
		}
	}
	
	/**
	 * Returns an empty DocumentLock, not null, when no row matches, so a caller tests its fields
	 * rather than null.
	 */
	public DocumentLock getJobLock(String emplid, Integer emplRecord) {
		DocumentLock documentLock = new DocumentLock();
		SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_JOB_LOCKS_SQL,  new Object[] { emplid, emplRecord });	
		if (rs.next()) {
			return populateDocumentLock(rs);	
		} 
		return documentLock;
	}
	
	/**
	 * Returns null whenever locking is off, so callers see no existing job lock in that mode.
	 */
	public DocumentLock searchJobLock(String emplId, Integer emplRecord) {
        if (!isDocumentLockingOn()) {
            return null;
        }
		SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(SEARCH_JOB_LOCK_SQL, new Object[] {emplId, emplRecord});
		if (rs.next()) {
			return populateDocumentLock(rs);	
		} 
		return null;
	}
	
	/**
	 * A primary job, or a job whose action reason is the code "CJI", gets a primary job lock;
	 * otherwise any primary job lock this document holds is removed, so a job that stops being
	 * primary on a later save loses that lock.
	 */
	public void setNewHirePrimaryJobLock(final String documentNumber, final Job job, final String initiatorNetworkId) {
        if (!isDocumentLockingOn()) {
			return;
        }
			
		String emplid = job.getEmployee().getEmplid();
		if (job.getPrimaryJob() || "CJI".equals(job.getActionReason())) {
			setPrimaryJobLock(emplid, documentNumber, initiatorNetworkId);
		}
		else removeLockByLockType(documentNumber, DocumentLockTypeEnum.PRIMARY_JOB.toString());
	}
	
	/**
	 * When any primary job lock already exists for the employee, nothing is written and nothing is
	 * thrown, whichever document holds it. Otherwise the row records the employee's current
	 * primary job record, or a null record when no current primary job is found.
	 */
	public void setPrimaryJobLock(final String emplid, final String documentNumber, final String initiatorNetworkId) {
        if (!isDocumentLockingOn()) {
			return;
        }
			
		DocumentLock documentLock = getPrimaryJobLock(emplid);
		
		if (documentLock == null) {
			Job currentPrimaryJob = HredocServiceLocator.getJobDataAccessService().getCurrentPrimaryJob(emplid);
			Integer emplRecord = null;
			if (currentPrimaryJob != null) {
				emplRecord = currentPrimaryJob.getEmplRecord();
			}
			
			HredocServiceLocator.getHreJdbcTemplate().update(INSERT_PRIMARY_JOB_LOCK_SQL, new Object[] { emplid, emplRecord, documentNumber, DocumentLockTypeEnum.PRIMARY_JOB.toString(), initiatorNetworkId, new java.util.Date(System.currentTimeMillis())});
		}
	}
	
	/**
	 * Only document id, lock type and emplid are filled; the record and other columns stay unset.
	 */
	public DocumentLock getPrimaryJobLock(String emplid) {
		SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_PRIMARY_JOB_LOCK_SQL, new Object[] { emplid });
		if (rs.next()) {
			DocumentLock lock = new DocumentLock(rs.getString("DOCUMENT_ID"));
			lock.setLockType(rs.getString("lock_type"));
			lock.setEmplid(rs.getString("emplid"));
			return lock;
		} else {
			return null;
		}
	}
	

	/**
	 * Returns every JOB lock for the employee across all records, with document status and type;
	 * an empty list when there are none.
	 */
	public List<DocumentLock> getAllSecondaryJobLocks(String emplid) {
		List<DocumentLock> secondaryLocks = new ArrayList<DocumentLock>();
		SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_ALL_SECONDARY_JOB_LOCKS_SQL, new Object[] { emplid });
		while (rs.next()) {
			secondaryLocks.add(populateDocumentLock(rs));
		}
		return secondaryLocks;
	}

	
	/**
	 * Deletes only this document's rows of the given type, and only while locking is on.
	 */
	public void removeLockByLockType(String documentId, String lockType) {
        if (isDocumentLockingOn()) {
		    HredocServiceLocator.getHreJdbcTemplate().update(REMOVE_LOCK_BY_LOCK_TYPE_SQL,new Object[] {documentId, lockType});
        }
	}

	/**
	 * Deletes every row the document holds, of any type, and only while locking is on.
	 */
	public void unLock(String documentId) {
        if (isDocumentLockingOn()) {
            HredocServiceLocator.getHreJdbcTemplate().update(REMOVE_LOCK_BY_DOC_ID_SQL,new Object[] {documentId});
        }
	}

	/**
	 * Plain lock table query with no join, so document status and type stay unset on the returned
	 * locks.
	 */
	public List<DocumentLock> getLocks(String docId) {
		SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(SELECT_LOCK_BY_DOC_ID_SQL, new Object[] {docId});
		List<DocumentLock> listOfLocks = new ArrayList<DocumentLock>();
		while(rs.next()) {
			DocumentLock documentLock = populateDocumentLock(rs, false);
			listOfLocks.add(documentLock);
		}
		return listOfLocks;
	}

	private DocumentLock populateDocumentLock(SqlRowSet rs) {
		return populateDocumentLock(rs, true);
	}
	
	/**
	 * getInt returns 0 for a null EMPL_RCD, so person and position locks read back with record 0
	 * rather than null.
	 */
	private DocumentLock populateDocumentLock(SqlRowSet rs, boolean isJoinSql) {
		DocumentLock documentLock = new DocumentLock(rs.getString("DOCUMENT_ID"));
		documentLock.setLockId(rs.getString("LOCK_ID"));
		documentLock.setEmplid(rs.getString("EMPLID"));
		documentLock.setEmplRcd(rs.getInt("EMPL_RCD"));
		documentLock.setPositionNbr(rs.getString("POSITION_NBR"));
		documentLock.setLockType(rs.getString("LOCK_TYPE"));
		documentLock.setInitiatorNetworkId(rs.getString("INITIATOR_NETWORK_ID"));
		// Only the joined search queries select DOCUMENT_STATUS and DOCUMENT_TYPE, so plain
		// lock-table queries must pass false here.
		if (isJoinSql) {
			documentLock.setDocumentStatus(rs.getString("DOCUMENT_STATUS"));
			documentLock.setDocumentType(rs.getString("DOCUMENT_TYPE"));
		}
		
		documentLock.setCreationDate(rs.getDate("TIMESTAMP"));
		
		return documentLock;
	}
	
	/**
	 * Every WHERE variant below uses the five placeholders in the same order, so one params array
	 * serves all branches; callers pass '%' for criteria they do not filter on. emplid must be
	 * present, and positionNbr too when emplid is '%', since both are cast and compared with
	 * equals.
	 */
	public List<DocumentLock> searchLocks(Map<String, Object> searchCriteria) {
		Object [] params = new Object []{searchCriteria.get("documentId"), searchCriteria.get("emplid"), searchCriteria.get("emplRcd"), searchCriteria.get("positionNbr"), searchCriteria.get("initiatorNetworkId")};
		List<DocumentLock> results = new ArrayList<DocumentLock>();
		String searchLocks_sql = "SELECT * FROM HRE.HRE_LOCK_TABLE_T";

		// An emplid search takes priority; position number then only narrows, and rows with no
		// position still match.
		if (!((String)searchCriteria.get("emplid")).equals("%")) {
			// A null or '%' record accepts rows with no record; with null, "empl_rcd like NULL" is
			// never true, so only rows whose record is null match, while '%' matches any record.
			if (searchCriteria.get("emplRcd") == null || "%".equals(searchCriteria.get("emplRcd"))) {
				searchLocks_sql += " WHERE document_id like ? AND emplid like ? AND (empl_rcd like ?  OR empl_rcd IS NULL) AND (position_nbr like ? OR position_nbr IS NULL) AND UPPER(initiator_network_id) like ? ";
			} else {
				searchLocks_sql += " WHERE document_id like ? AND emplid like ? AND empl_rcd like ? AND (position_nbr like ? OR position_nbr IS NULL) AND UPPER(initiator_network_id) like ? ";
			}		
		} else if (!((String)searchCriteria.get("positionNbr")).equals("%")) {
			searchLocks_sql += " WHERE document_id like ? AND (emplid like ? OR emplid IS NULL) AND (empl_rcd like ? OR empl_rcd IS NULL) AND position_nbr like ? AND UPPER(initiator_network_id) like ? ";
		} else {
			searchLocks_sql += " WHERE document_id like ? "+ 
				"\tAND (emplid like ? OR emplid IS NULL) " +
				"AND (empl_rcd like ? OR empl_rcd IS NULL) " +
				"AND (position_nbr like ? OR position_nbr IS NULL) " +
				"AND UPPER(initiator_network_id) like ? ";
		}

		// The initiator column is upper-cased before LIKE, so the initiator criterion matches only
		// when given in upper case or as '%'.
		SqlRowSet rs = getJdbcTemplate().queryForRowSet(searchLocks_sql, params);

		while (rs.next()) {
			DocumentLock documentLock = populateDocumentLock(rs, false);
			results.add(documentLock);
		}

		return results;
	}
	
	/**
	 * Same rule as in setPersonLock: only the text "true", ignoring case, turns locking on.
	 */
	public boolean isDocumentLockingOn(){
        return new Boolean(ConfigContext.getCurrentContextConfig().getProperty("document.locking.on"));
	}
	
	/**
	 * Throws only when the lock belongs to a document other than the one in HreContext, so a
	 * document re-saving its own locks passes; a context document must be set.
	 */
	private void documentLockExistException(DocumentLock documentLock) {
		if (!StringUtils.equals(documentLock.getDocumentId(), HreContext.getDocument().getDocumentNumber())) {
			throw new RuntimeException("Lock already exists. Refer to document: " + documentLock.getDocumentId());
		}
	}
	
	private JdbcTemplate getJdbcTemplate() {
		return HredocServiceLocator.getHreJdbcTemplate();
	}
	
	/**
	 * True only when the document status is the code "I" or "S" and the lock's initiator equals
	 * the current user's principal name; any exception, such as a null initiator or no user in the
	 * context, yields false.
	 */
	public boolean isUserAllowedToUnlock(DocumentLock documentLock) {
		try {
			if (("I".equals(documentLock.getDocumentStatus()) || "S".equals(documentLock.getDocumentStatus())) && documentLock.getInitiatorNetworkId().equals(HreContext.getHreUser().getPrincipal().getPrincipalName()))
				return true;
		}
		catch (Exception e) {
			return false;
		}
		return false;
	}
	
	/**
	 * Same rule as the DocumentLock overload, applied to a status and initiator passed in
	 * directly.
	 */
	public boolean isUserAllowedToUnlock(String docStatus, String initiatorNetworkId) {
		try {
			if (("I".equals(docStatus) || "S".equals(docStatus)) && initiatorNetworkId.equals(HreContext.getHreUser().getPrincipal().getPrincipalName()))
				return true;
		}
		catch (Exception e) {
			return false;
		}
		return false;
	}
	
	/**
	 * Deletes rows whose emplid or position number matches, for any document and whatever the
	 * locking flag; a null argument matches nothing on its side.
	 */
	public void unlockAllForTesting(String emplid, String positionNbr) {
		String sql = "delete from hre.hre_lock_table_t where emplid = ? or position_nbr = ?";
		HredocServiceLocator.getHreJdbcTemplate().update(sql, new Object []{emplid, positionNbr});
	}
	
	/**
	 * Upserts each lock by its lock id: an id already in the table updates every column of that
	 * row, otherwise a new row is inserted with an id from the sequence rather than the object's
	 * lockId, and a null lockId always inserts.
	 */
	public void save(Collection<DocumentLock> locks, String documentId) {
		
		Object [] args = null;
		
		for (DocumentLock documentLock : locks) {
			
			// For example, a lock with id 42 already stored gives a count of 1 and is updated in
			// place; an unsaved lock gives 0 and is inserted.
			int count = HredocServiceLocator.getHreJdbcTemplate().queryForInt(GET_LOCK_SQL, new Object[] { documentLock.getLockId() });
			
			if (count > 0) {
				args = new Object[]{
						documentLock.getDocumentId(),
						documentLock.getEmplid(),
						documentLock.getEmplRcd(),
						documentLock.getPositionNbr(),
						documentLock.getLockType(),
						documentLock.getInitiatorNetworkId(),
						documentLock.getCreationDate(),
						documentLock.getLockId()
				};
				
				HredocServiceLocator.getHreJdbcTemplate().update(UPDATE_LOCK_SQL, args);
				
			} else {
				
				args = new Object[]{
						documentLock.getDocumentId(),
						documentLock.getEmplid(),
						documentLock.getEmplRcd(),
						documentLock.getPositionNbr(),
						documentLock.getLockType(),
						documentLock.getInitiatorNetworkId(),
						documentLock.getCreationDate()
				};
				
				HredocServiceLocator.getHreJdbcTemplate().update(INSERT_LOCK_SQL, args);
			}
		}
	}
	
	/**
	 * Removes one row by its lock id regardless of the locking flag.
	 */
	public void delete(DocumentLock documentLock) {
		HredocServiceLocator.getHreJdbcTemplate().update(DELETE_LOCK_SQL, new Object[]{documentLock.getLockId()});
	}
	
	/**
	 * Both '%' values send the request to the full unfiltered scan. Otherwise results from the
	 * person, job and position helpers are merged in a HashSet, so entries that HreSubjectLock's
	 * equals treats as the same appear once. A null emplid is not '%' and therefore counts as a
	 * search, but a LIKE against null returns no rows.
	 */
	public List<HreSubjectLock> searchSubjectLocks(Map<String, Object> searchCriteria) {
		// Get the current subject(s) searched
		String emplid = (String) searchCriteria.get("emplid");
		// This method reads the key "positionNumber", while searchLocks reads "positionNbr".
		String positionNumber = (String) searchCriteria.get("positionNumber");
		
		// A '%' wildcard means that subject is not searched
		boolean isEmplidSearch = true;
		boolean isPosSearch = true;
		if (StringUtils.equals(positionNumber, "%"))
			isPosSearch = false;
		if (StringUtils.equals(emplid, "%"))
			isEmplidSearch = false;
		
		// An empty search returns all subject lock conflicts as an unfiltered list.
		if (!isEmplidSearch && !isPosSearch)
			return getSubjectLockConflicts();
			
		List<HreSubjectLock> results = new ArrayList<HreSubjectLock>();
		Set<HreSubjectLock> subjectLockSet = new HashSet<HreSubjectLock>();
		
		if (isEmplidSearch) {
			searchPersonLockTable(searchCriteria, subjectLockSet);
			searchJobLockTable(searchCriteria, subjectLockSet);
		}
		
		if (isPosSearch) {
			searchPositionLockTable(searchCriteria, subjectLockSet);
		}
		
		results.addAll(subjectLockSet);
		
		return results;
	}

	/**
	 * LIKE match on the older person lock table's emplid, paired with each current lock row for
	 * the same emplid, added into the caller's set.
	 */
	private void searchPersonLockTable(Map<String, Object> searchCriteria, Set<HreSubjectLock> subjectLockSet) {
		Object [] jobLockParams = new Object []{searchCriteria.get("emplid")};
		SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(PERSON_LOCK_SEARCH_SQL, jobLockParams);
		while (rs.next()) {
			HreSubjectLock subjectLock = new HreSubjectLock();
			subjectLock.setHreDocumentId(rs.getString("old_document_id"));
			subjectLock.setDocumentId(rs.getString("new_document_id"));
			subjectLock.setEmplid(rs.getString("emplid"));
			subjectLock.setSubjectType(rs.getString("subject_type"));
			subjectLockSet.add(subjectLock);
		}
	}

	/**
	 * Same pairing for the older job lock table; the subject type comes from the old row.
	 */
	private void searchJobLockTable(Map<String, Object> searchCriteria, Set<HreSubjectLock> subjectLockSet) {
		Object [] jobLockParams = new Object []{searchCriteria.get("emplid")};
		SqlRowSet rs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(JOB_LOCK_SEARCH_SQL, jobLockParams);
		while (rs.next()) {
			HreSubjectLock subjectLock = new HreSubjectLock();
			subjectLock.setHreDocumentId(rs.getString("old_document_id"));
			subjectLock.setDocumentId(rs.getString("new_document_id"));
			subjectLock.setEmplid(rs.getString("emplid"));
			subjectLock.setSubjectType(rs.getString("subject_type"));
			subjectLockSet.add(subjectLock);
		}
	}

	/**
	 * Position counterpart: pairs older position locks with current rows on position number and
	 * records the position number instead of an emplid.
	 */
	private void searchPositionLockTable(Map<String, Object> searchCriteria, Set<HreSubjectLock> subjectLockSet) {
		Object [] personLockParams = new Object []{searchCriteria.get("positionNumber")};
		SqlRowSet positionRs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(POSITION_LOCK_SEARCH_SQL, personLockParams);
		while (positionRs.next()) {
			HreSubjectLock subjectLock = new HreSubjectLock();
			subjectLock.setHreDocumentId(positionRs.getString("old_document_id"));
			subjectLock.setDocumentId(positionRs.getString("new_document_id"));
			subjectLock.setPositionNumber(positionRs.getString("position_nbr"));
			subjectLock.setSubjectType(positionRs.getString("subject_type"));
			subjectLockSet.add(subjectLock);
		}
	}

	/**
	 * Exact-match lookups for one current lock, added into the caller's set. A position-only lock
	 * has a null emplid, and "= NULL" never matches, so only the position query can add rows for
	 * it.
	 */
	public void getSubjectLocks(DocumentLock lock, Set<HreSubjectLock> subjectLockSet) {
		Object [] args = new Object []{lock.getEmplid()};
		SqlRowSet jobRs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(JOB_SUBJECT_LOCK_SQL, args);
		while (jobRs.next()) {
			HreSubjectLock subjectLock = new HreSubjectLock();
			subjectLock.setHreDocumentId(jobRs.getString("old_document_id"));
			subjectLock.setDocumentId(jobRs.getString("new_document_id"));
			subjectLock.setEmplid(jobRs.getString("emplid"));
			subjectLock.setSubjectType(jobRs.getString("subject_type"));
			subjectLockSet.add(subjectLock);
		}

		SqlRowSet personRs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(PERSON_SUBJECT_LOCK_SQL, args);
		while (personRs.next()) {
			HreSubjectLock subjectLock = new HreSubjectLock();
			subjectLock.setHreDocumentId(personRs.getString("old_document_id"));
			subjectLock.setDocumentId(personRs.getString("new_document_id"));
			subjectLock.setEmplid(personRs.getString("emplid"));
			subjectLock.setSubjectType(personRs.getString("subject_type"));
			subjectLockSet.add(subjectLock);
		}
		
		// Position locks are checked only when the current lock carries a position number.
		if (lock.getPositionNbr() != null) {
			args = new Object []{lock.getPositionNbr()};
			SqlRowSet positionRs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(POSITION_SUBJECT_LOCK_SQL, args);
			while (positionRs.next()) {
				HreSubjectLock subjectLock = new HreSubjectLock();
				subjectLock.setHreDocumentId(positionRs.getString("old_document_id"));
				subjectLock.setDocumentId(positionRs.getString("new_document_id"));
				subjectLock.setPositionNumber(positionRs.getString("position_nbr"));
				subjectLock.setSubjectType(positionRs.getString("subject_type"));
				subjectLockSet.add(subjectLock);
			}
		}
	}

	/**
	 * Runs up to three queries for every row in the current lock table; when several current rows
	 * share a subject, the set removes entries that compare equal.
	 */
	public List<HreSubjectLock> getSubjectLockConflicts() {
		List<HreSubjectLock> newLocks = new ArrayList<HreSubjectLock>();
		Set<HreSubjectLock> subjectLockSet = new HashSet<HreSubjectLock>();
		SqlRowSet locksRs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_ALL_LOCKS_SQL);
		while(locksRs.next()) {
			DocumentLock lock = populateDocumentLock(locksRs, false);
			getSubjectLocks(lock, subjectLockSet);
		}
		newLocks.addAll(subjectLockSet);
		return newLocks;
	}

	/**
	 * Sends mail only when there is at least one conflict and all four mail settings are present;
	 * the body has one paragraph per conflict naming the current and old document ids.
	 */
	public void sendLockConflictReport() {
		String emailMsg = "\n";
		AuthenticatedMailer mailer;
		
		try {
			LOG.debug("Setting up lock report email");		
			List<HreSubjectLock> locks = getSubjectLockConflicts();
			
			if (locks.size() > 0) {
				emailMsg += "There are posible conflicts between the old and new subject locks\n\n";
				LOG.debug(emailMsg);
				
				for (HreSubjectLock hreSubjectLock : locks) {
					emailMsg += "The HRMS eDocs Usability appliction generated a lock for document ID: ";
					emailMsg += hreSubjectLock.getDocumentId();
					emailMsg += "\nThere is a document in the old appliction, document ID: ";
					emailMsg += hreSubjectLock.getHreDocumentId();
					emailMsg += ",\nthat could be a potential conflict.\n";
					LOG.debug(emailMsg);
				}
				
				// Credentials and addresses come from configuration; any null value skips the send
				// without error.
				String emailUserName = ConfigContext.getCurrentContextConfig().getProperty("email.username");
				String emailPassword = ConfigContext.getCurrentContextConfig().getProperty("email.password");
				String fromAddress = ConfigContext.getCurrentContextConfig().getProperty("email.lock.fromAddress");
				String toAddress = ConfigContext.getCurrentContextConfig().getProperty("email.lock.toAddress");
				
				if (emailUserName != null && emailPassword != null && fromAddress != null && toAddress != null) {
					mailer = new AuthenticatedMailer(fromAddress, emailUserName, emailPassword);
					mailer.setHtmlMessage(false);
					mailer.sendMessage(toAddress, "HRMS eDocs Usability: potentially conflicting locks discovered.", emailMsg);
				}
			} 
				
		} catch (Throwable t) {
			// Catching Throwable means no failure in building or sending the report reaches the
			// caller; it is only logged.
			LOG.error(t);			
		} 
	}

	/**
	 * Deletes by lock id given as a string, without checking the locking flag.
	 */
	public void delete(String documentLockId) {
		HredocServiceLocator.getHreJdbcTemplate().update(DELETE_LOCK_BY_ID_SQL, new Object[] {documentLockId});
	}
	
	/**
	 * Long.valueOf throws NumberFormatException for a null or non-numeric id before any query
	 * runs; returns null when no row exists, and status and type stay unset because there is no
	 * join.
	 */
	public DocumentLock getLockByLockId(String lockId) {
		SqlRowSet locksRs = HredocServiceLocator.getHreJdbcTemplate().queryForRowSet(GET_LOCK_BY_ID_SQL, new Object[] {Long.valueOf(lockId)});
		if (locksRs.next()) {
			return populateDocumentLock(locksRs, false);
		}
		return null;
	}
}
/* CHECKSTYLE:ON */
