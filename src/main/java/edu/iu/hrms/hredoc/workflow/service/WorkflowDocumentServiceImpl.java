/*
 * Stores HRE documents as XStream XML in a CLOB column of the document data table and reads them
 * back. The document most recently loaded or saved is kept in HreContext, so asking again for the
 * same id skips the database. save serializes the document, inserts or updates its row, then
 * copies header attributes into HRE_DOCUMENT_INFO_T. Content updates check a lock_cnt column, so a
 * stale copy cannot overwrite a newer save, except in test mode, for maintenance documents, or
 * while the document is in exception routing. The remaining methods write single columns (status,
 * PS flags, employee fields, raw XML) directly by document id.
 */
package edu.iu.hrms.hredoc.workflow.service;

import com.thoughtworks.xstream.XStream;

import edu.iu.hrms.hredoc.additionalpay.document.AdditionalPayDocument;
import edu.iu.hrms.hredoc.document.HreDocument;
import edu.iu.hrms.hredoc.exceptions.HreConcurrentException;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.MassEmployeeActionResultBean;
import edu.iu.hrms.hredoc.job.document.EmployeeActivitiesDocument;
import edu.iu.hrms.hredoc.job.document.HireEmployDocument;
import edu.iu.hrms.hredoc.job.document.MassEmployeeDocument;
import edu.iu.hrms.hredoc.job.funding.AccountingLine;
import edu.iu.hrms.hredoc.job.funding.EarnCode;
import edu.iu.hrms.hredoc.job.funding.Earning;
import edu.iu.hrms.hredoc.job.funding.ObjectCode;
import edu.iu.hrms.hredoc.job.funding.VoucherCode;
import edu.iu.hrms.hredoc.util.HreContext;
import edu.iu.hrms.hredoc.workflow.WorkflowDocumentData;
import edu.iu.hrms.hredoc.workflow.document.MaintainWorkflowDocumentDataDocument;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.SerializationUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.kuali.rice.core.config.ConfigContext;
import org.kuali.rice.kns.dao.BusinessObjectDao;
import org.kuali.rice.kns.document.Document;
import org.kuali.rice.kns.service.KNSServiceLocator;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.support.SqlLobValue;
import org.springframework.jdbc.support.lob.OracleLobHandler;
import org.springframework.jdbc.support.rowset.SqlRowSet;

public class WorkflowDocumentServiceImpl implements WorkflowDocumentService{
	
	/**
	 * Most statements below are built from this constant, but UPDATE_EMPLOYEE_FIELDS,
	 * UPDATE_DOCUMENT_DATA, the hire-document statement and the test lookup spell the table name
	 * out. Renaming it here would not move those statements.
	 */
	public static final String DOCUMENT_DATA_TABLE = "hre.hre_document_data2_t";
	private static Logger LOG = Logger.getLogger(WorkflowDocumentServiceImpl.class);
	
	private static final String INSERT_DOCUMENT_CONTENT_SQL = "insert into " 
		+ DOCUMENT_DATA_TABLE + " (DOCUMENT_ID, DOCUMENT_DATA, DOCUMENT_TYPE, DOCUMENT_STATUS) values (?,?,?,?)";
    private static final String SELECT_DOCUMENT_CONTENT_SQL = "select document_data, lock_cnt from " + DOCUMENT_DATA_TABLE + " where document_id = ?";
    /**
     * Parameters are new XML, new lock count, document id and expected old count.
     * updateDocumentData builds its unchecked variants by deleting the exact substrings ",
     * lock_cnt = ?" and " and lock_cnt = ?", so that text must stay as written.
     */
    private static final String UPDATE_DOCUMENT_CONTENT_SQL = "update " + DOCUMENT_DATA_TABLE + " set document_data = ?, lock_cnt = ? where document_id = ? and lock_cnt = ?";
    private static final String UPDATE_DOCUMENT_STATUS_SQL = "update " + DOCUMENT_DATA_TABLE +
	" set document_status= ? where document_id = ?" ;
    private static final String UPDATE_DOCUMENT_SAVE_TO_PS_SQL = "update " + DOCUMENT_DATA_TABLE +
	" set SAVED_TO_PS_FLAG = ?, SAVED_TO_PS_DATE = ?, VERSION = ? where document_id = ?" ;
    //the statements below maintain the older HRE_DOCUMENT_INFO_T table, which holds
    //document header attributes alongside the HRE_DOCUMENT_DATA2 table.
	final static String SELECT_DOCUMENT_INFO_SQL =  "select count(*) from hre.HRE_DOCUMENT_INFO_T where document_id = ?";
	final static String UPDATE_DOCUMENT_INFO_SQL = "update hre.HRE_DOCUMENT_INFO_T set document_type = ?, document_status = ?, document_status_dt = ?, initiator_emplid = ?, saved_to_ps_flag = ?, saved_to_ps_date = ? where document_id = ?";
	final static String INSERT_DOCUMENT_INFO_SQL =  "insert into hre.HRE_DOCUMENT_INFO_T (document_id, document_type, document_status, document_status_dt," +
			"initiator_emplid, initiate_date, saved_to_ps_flag, saved_to_ps_date) values (?,?,?,?,?,?,?,?)";
	
	private static final String UPDATE_EMPLOYEE_FIELDS="update hre.hre_document_data2_t set emplid = ?, empl_rcd = ? where document_id = ?";
	private static final String UPDATE_DOCUMENT_DATA="update hre.hre_document_data2_t set document_data = ? where document_id = ?";
	
	/**
	 * Only the route header id, a Long, is serialized here, not the document;
	 * getRouteHeaderIdFromXmlContent reverses it.
	 */
	public String getWorkflowXmlContent(HreDocument hreDocument) {
		final XStream xStream = new XStream();
		return xStream.toXML(hreDocument.getRouteHeader().getRouteHeaderId());
	}
	
	@Override
	public Long getRouteHeaderIdFromXmlContent(String xml) {
		
		final XStream xStream = new XStream();
		// The cast fails with ClassCastException if the XML holds anything other than a serialized
		// Long.
		final Long routeHeaderId = (Long) xStream.fromXML(xml); 
		return routeHeaderId;
	}
	
	/**
	 * Compares as strings, so docId 42 matches document number "42" but not "042". A null document
	 * never matches.
	 */
	private boolean isDocumentMatchingDocId(Long docId, HreDocument document) {
		
		return document != null && StringUtils.equals(document.getDocumentNumber(), docId.toString());
	}
	
	@Override
    public Document getDocument(final Long docId) {
       
		final HreDocument document = HreContext.getDocument();
       
		if(!isDocumentMatchingDocId(docId, document)) {
			final XStream xStream = new XStream();
		    // Spring's queryForObject throws unless exactly one row is returned, so an unknown id
		    // fails here instead of returning null.
		    HreDocument docFromDb = (HreDocument) getJdbcTemplate().queryForObject(SELECT_DOCUMENT_CONTENT_SQL, new Object[]{docId}, new RowMapper() {
				public Object mapRow(ResultSet resultSet, int i) throws SQLException {
					String content = new OracleLobHandler().getClobAsString(resultSet, "document_data");
					HreDocument document = (HreDocument) xStream.fromXML(content);
					// The stored lock count travels with the object so that a later
					// updateDocumentData can require the row to still hold it.
					document.setLockCnt(resultSet.getInt("lock_cnt"));
					return document;
				}
			});
		
		    // Later calls with this id return this same instance, including any unsaved changes
		    // made to it in the meantime.
		    HreContext.setDocument(docFromDb);
		
		    return docFromDb;
		    
		} else {
			
			return document;
		}
    }

  
    /**
     * Returns the raw XML without deserializing it and without reading or changing HreContext.
     */
    public String getDocumentStringData(final Long docId) {
        return (String) getJdbcTemplate().queryForObject(SELECT_DOCUMENT_CONTENT_SQL, new Object[]{docId}, new RowMapper() {
            public Object mapRow(ResultSet resultSet, int i) throws SQLException {
                return new OracleLobHandler().getClobAsString(resultSet, "document_data");
            }
        });
    }

   
    public void save(final Document document) {
        final XStream xStream = new XStream();
        final HreDocument hreDoc = (HreDocument)document;
        // beforePersist and the earnings copy run before serialization so their effects reach the
        // stored XML.
        hreDoc.beforePersist();
        handleEarningsHack(document);
        if (hreDoc instanceof MassEmployeeDocument) {
        	MassEmployeeDocument doc = (MassEmployeeDocument) hreDoc;
        	for (MassEmployeeActionResultBean bean: doc.getJobs()) {
        		// Each bean's current job is cleared so it is not written into the XML. The
        		// in-memory document is changed too, and that same object is then cached.
        		bean.setCurrentJob(null);
        	}
        }
        
        SqlLobValue xml = new SqlLobValue(xStream.toXML(document), new OracleLobHandler());
        
        Long docId = Long.valueOf(document.getDocumentNumber());
        String docType = ((HreDocument)document).getDocumentTypeCode();
        String docStatus = ((HreDocument)document).getWorkflowDocumentData().getDocumentStatus();
        // The row count decides between insert and update. The insert supplies no lock_cnt, so a
        // new row gets whatever the column defaults to.
        int count = getJdbcTemplate().queryForInt("select count(*) from " + DOCUMENT_DATA_TABLE + " where document_id = ?", new Object[]{docId});
        if (count == 0) { 		
        	getJdbcTemplate().update(INSERT_DOCUMENT_CONTENT_SQL,
        			new Object[]{docId, xml, docType, docStatus},
        			new int[]{Types.BIGINT, Types.CLOB, Types.CHAR, Types.CHAR});
        } else {
        	updateDocumentData(xml, docId, hreDoc);
        }
        // The header table is written after the data row, with its own existence check.
        this.saveToOldHeader((HreDocument)document);
        
        HreContext.setDocument((HreDocument)document);
        
    }
    
    /**
     * initiate_date is set to the current date only when the header row is first inserted. Updates
     * leave it unchanged, and the status comes from getDocumentStatus rather than the workflow
     * data.
     */
    public void saveToOldHeader(HreDocument hreDocument) {
    	String docId = hreDocument.getDocumentNumber();
    	String docType = hreDocument.getDocumentTypeCode();
    	String docStatus = hreDocument.getDocumentStatus();
    	Date docStatusDate = hreDocument.getDocumentStatusDate();
    	String initiatorEmplId = hreDocument.getInitiatorImplId();
    	boolean savedToPS = hreDocument.getWorkflowDocumentData().isSaveToPeopleSoft();
    	Date savedToPSDate = hreDocument.getWorkflowDocumentData().getSaveToPeopleSoftDate();
    	int count = getJdbcTemplate().queryForInt(SELECT_DOCUMENT_INFO_SQL, new Object[]{docId});
        if (count == 0) { 		
        	getJdbcTemplate().update(INSERT_DOCUMENT_INFO_SQL,
        			new Object[]{docId, docType, docStatus, docStatusDate, initiatorEmplId, KNSServiceLocator.getDateTimeService().getCurrentSqlDate(), savedToPS, savedToPSDate} );
        } else {
        	getJdbcTemplate().update(UPDATE_DOCUMENT_INFO_SQL,
        			new Object[]{docType, docStatus, docStatusDate, initiatorEmplId, savedToPS, savedToPSDate, docId} );
        }
    }
    
    /**
     * The XML comes from the argument, but the lock count and route header come from the
     * HreContext document, so that document must have this id and must be current.
     */
    public void update(final WorkflowDocumentData workflowDocumentData) {
        SqlLobValue xml = new SqlLobValue(workflowDocumentData.getDocumentData(), new OracleLobHandler());
        Long docId = Long.valueOf(workflowDocumentData.getDocumentId());
        final HreDocument doc = HreContext.getDocument();
        updateDocumentData(xml,docId, doc);
        
    }
    
    private void updateDocumentData(SqlLobValue xml, Long docId, final HreDocument doc) {
    	// When the test.mode property is "true", or the document is a maintenance document,
    	// content is overwritten with no lock check.
    	if (Boolean.parseBoolean(ConfigContext.getCurrentContextConfig().getProperty("test.mode")) || doc instanceof MaintainWorkflowDocumentDataDocument) {
    		// Produces "update … set document_data = ? where document_id = ?".
    		String updateTestSql = UPDATE_DOCUMENT_CONTENT_SQL.
        	replace(", lock_cnt = ?", StringUtils.EMPTY).
        	replace(" and lock_cnt = ?", StringUtils.EMPTY);
    		getJdbcTemplate().update(updateTestSql, new Object[] {xml, docId}, new int[] {Types.CLOB, Types.BIGINT});
    	} else {
            // Example: a document read with lockCnt 3 writes lock_cnt 4 only where lock_cnt is
            // still 3. If another save already moved the row to 4, no row matches and numRows is
            // 0.
            int numRows = getJdbcTemplate().update(UPDATE_DOCUMENT_CONTENT_SQL, new Object[]{xml, doc.getLockCnt() + 1, docId, doc.getLockCnt()}, new int[]{Types.CLOB, Types.INTEGER,Types.BIGINT,Types.INTEGER});
            // The in-memory count is bumped before numRows is checked, so after a successful save
            // the object holds 4, matching the row, and a further save from the same object passes
            // the check.
            doc.setLockCnt(doc.getLockCnt() +1);
            if (numRows == 0) {
            	// do not throw this exception if the document is in exception routing, as they have multiple users working on a single document:
            	// save over the other user's version instead
            	if (!doc.getRouteHeader().isInException()) {
            		throw new HreConcurrentException("Cannot take action on document " + doc.getDocumentNumber() + ".  Another user has saved the document"); 
            	} else {
            		LOG.warn("Document ID: " + doc.getDocumentNumber() + " Version: " + doc.getLockCnt() + " went into Exception Routing");	
            		// In exception routing the row is rewritten without the lock condition, and
            		// lock_cnt is set to the already incremented count (4 in the example),
            		// whatever the row held.
            		getJdbcTemplate().update(UPDATE_DOCUMENT_CONTENT_SQL.replace(" and lock_cnt = ?", StringUtils.EMPTY), new Object[]{xml, doc.getLockCnt(), docId}, new int[]{Types.CLOB, Types.INTEGER, Types.BIGINT});
            	}
            	
            }
            // Hire documents also copy emplid and empl_rcd into the row. This happens only on the
            // checked path and is skipped when the job or its employee is null.
            if (doc instanceof HireEmployDocument) {
            	final String updateEmplidRcd = "update hre.hre_document_data2_t set emplid = ?, empl_rcd = ? where document_id = ?";
            	final HireEmployDocument hireDoc = (HireEmployDocument) doc;
            	if (hireDoc.getJob() != null && hireDoc.getJob().getEmployee() != null) {
            		getJdbcTemplate().update(updateEmplidRcd, new Object[] {hireDoc.getJob().getEmployee().getEmplid(),
            				hireDoc.getJob().getEmplRecord(), hireDoc.getDocumentNumber()});
            	}
            }
    	}
    }
    
    
    // Gives each accounting line its own copy of the parent earning's codes,
    // so the accounting lines carry their earning when the document is serialized.
    public void handleEarningsHack(final Document document) {
    	
             // Mass employee documents are left out here even though they pass the
             // EmployeeActivitiesDocument test; save clears their jobs' current job instead.
             if (document instanceof EmployeeActivitiesDocument && !(document instanceof MassEmployeeDocument)) {
                EmployeeActivitiesDocument employeeActivitiesDocument = (EmployeeActivitiesDocument) document;
                serializeEarningOnAccountingLine(employeeActivitiesDocument.getJob().getEarnings());
            
        } else if (document instanceof AdditionalPayDocument) {
            AdditionalPayDocument additionalPayDocument = (AdditionalPayDocument) document;
            // Additional pay with no job has no earnings to copy.
            if (additionalPayDocument.getAdditionalPay().getJob() != null) {
                serializeEarningOnAccountingLine(additionalPayDocument.getAdditionalPay().getJob().getEarnings());
            }
        } 
    }
    
    /**
     * For every accounting line, a fresh Earning gets deep copies of the earn, voucher and object
     * codes (SerializationUtils.clone round-trips them through Java serialization) plus the csf
     * flag. No accounting lines are set on the copy, so the line-to-earning link does not point
     * back through the original earning's lines.
     */
    private void serializeEarningOnAccountingLine(List<Earning> earnings) {
        for (Earning earning : earnings) {
            for (final AccountingLine accountingLine : earning.getAccountingLines()) {
                final Earning newEarning = new Earning();
                newEarning.setEarnCode((EarnCode) SerializationUtils.clone(earning.getEarnCode()));
                newEarning.setVoucherCode((VoucherCode) SerializationUtils.clone(earning.getVoucherCode()));
                newEarning.setCsfTracker(earning.isCsfTracker());
                newEarning.setObjectCode((ObjectCode) SerializationUtils.clone(earning.getObjectCode()));
                accountingLine.setEarning(newEarning);
            }
        }
    }
    

    @Override
    public Document findByDocumentHeaderId(Class className, String documentHeaderId) {
        // className is ignored; the lookup is by id alone and shares getDocument's HreContext
        // caching.
        return getDocument(Long.valueOf(documentHeaderId));
    }

    @Override
    public List<Document> findByDocumentHeaderIds(Class className, List documentHeaderIds) {
        // Unsupported, as are the other two methods below; callers get
        // UnsupportedOperationException.
        throw new UnsupportedOperationException("Not implemented by HRMS Teams");
    }

    @Override
    public Collection<Document> findByDocumentHeaderStatusCode(Class className, String statusCode) {
        throw new UnsupportedOperationException("Not implemented by HRMS Teams");
    }
    
    @Override
    public BusinessObjectDao getBusinessObjectDao() {
        throw new UnsupportedOperationException("Not implemented by HRMS Teams");
    }

    
    /**
     * Most queries use this accessor, but several later methods call HredocServiceLocator
     * directly; both reach the same template.
     */
    JdbcTemplate getJdbcTemplate() {
        return HredocServiceLocator.getHreJdbcTemplate();
    }


	@Override
	public WorkflowDocumentData getWorkflowDocumentData(
			Map<String, Object> searchCriteria) {
		String docid = (String)searchCriteria.get("documentId");
		// The "documentId" entry must be a String of digits; a missing entry makes Long.valueOf
		// throw NumberFormatException.
		return getWorkflowDocumentData(Long.valueOf(docid));
	}
	
	public WorkflowDocumentData getWorkflowDocumentData(Long id) {
		WorkflowDocumentData documentData = null;
		String sql = "select document_id, document_type, document_status, saved_to_ps_flag, saved_to_ps_date, version, emplid from " + DOCUMENT_DATA_TABLE +
    		" where document_id = ?";
		// Returns null when no row exists. The CLOB is fetched by a second query through
		// getDocumentStringData instead of from this row set.
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet(sql, new Object[] { id });
    	if (rowSet.next()) {
    		documentData = new WorkflowDocumentData();
    		documentData.setDocumentId(rowSet.getString("DOCUMENT_ID"));
    		documentData.setDocumentType(rowSet.getString("DOCUMENT_TYPE"));
    		documentData.setDocumentStatus(rowSet.getString("DOCUMENT_STATUS"));
    		documentData.setSaveToPeopleSoft(rowSet.getBoolean("SAVED_TO_PS_FLAG"));
    		documentData.setSaveToPeopleSoftDate(rowSet.getDate("SAVED_TO_PS_DATE"));
    		documentData.setDocumentData(getDocumentStringData(id));
    		documentData.setVersion(rowSet.getInt("VERSION"));
    		documentData.setEmployeeId(rowSet.getString("EMPLID"));
    	}
    	return documentData;
	}


	@Override
	public void updateDocumentStatus(Long id, String status) {
		// Only the data table's status changes; HRE_DOCUMENT_INFO_T keeps its old status until the
		// next save.
		getJdbcTemplate().update(UPDATE_DOCUMENT_STATUS_SQL, new Object[] { status, id});
	}


	@Override
	public void updatePSFields(HreDocument document) {
		// Order matches UPDATE_DOCUMENT_SAVE_TO_PS_SQL: flag, date, version, then id.
		Object[] params = new Object[] { document.getWorkflowDocumentData().isSaveToPeopleSoft(),
			document.getWorkflowDocumentData().getSaveToPeopleSoftDate(), document.getVersionNumber(),
			document.getDocumentNumber() };
		getJdbcTemplate().update(UPDATE_DOCUMENT_SAVE_TO_PS_SQL, params);
	}
	
	public Document getTestDocumentByType(String documentTypeCode) {
		// Oracle assigns rownum before ORDER BY, so at most 99 rows with a status other than 'F'
		// are taken first and then reversed. get(0) is the last of those fetched rows, not the
		// newest by any column.
		String sql ="select * from hre.hre_document_data2_t where document_type = ? and document_status != 'F' and rownum < 100 order by rownum desc";
		List list = HredocServiceLocator.getHreJdbcTemplate().queryForList(sql, new Object[] {documentTypeCode});
		Document document = null;
		if (!list.isEmpty()) {
			Map map = (Map) list.get(0);
			if (map != null) {
				String documentData =(String) map.get("DOCUMENT_DATA");
				XStream xStream = new XStream();
				// The result is neither cached in HreContext nor given a lock count.
				document = (Document)xStream.fromXML(documentData);
			}
		}
		return document;
	}

	@Override
	public void update(String employeeId, Integer employeeRecord, String documentId) {
		Object[] params = new Object[] { employeeId, employeeRecord , documentId };
		// The id is bound as a String here, unlike the Long bindings elsewhere.
		HredocServiceLocator.getHreJdbcTemplate().update(UPDATE_EMPLOYEE_FIELDS, params);
	}

	@Override
	public void update(String xml, Long docId) {
		// Overwrites the XML with no lock check and leaves lock_cnt unchanged, so a lock count
		// already held by an in-memory copy stays valid.
		HredocServiceLocator.getHreJdbcTemplate().update(UPDATE_DOCUMENT_DATA, new Object[] { xml, docId.toString() });
		
	}
	
}
