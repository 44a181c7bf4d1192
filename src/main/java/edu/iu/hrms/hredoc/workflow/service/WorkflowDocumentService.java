/*
 * Extends the KNS document DAO with HRE operations. They load documents and their workflow data by
 * id or by criteria, produce workflow XML content and read a route header id back from it, and
 * update status, stored fields and keyed values. One update variant declares
 * HreConcurrentException for conflicting writes.
 */
package edu.iu.hrms.hredoc.workflow.service;

import edu.iu.hrms.hredoc.document.HreDocument;
import edu.iu.hrms.hredoc.exceptions.HreConcurrentException;
import edu.iu.hrms.hredoc.workflow.WorkflowDocumentData;

import java.util.Map;

import org.kuali.rice.kns.dao.DocumentDao;
import org.kuali.rice.kns.document.Document;

public interface WorkflowDocumentService extends DocumentDao {

	public static final String DOCUMENT_KEY = "_HRE_DOCUMENT";
	public Document getDocument(Long documentId);
	public WorkflowDocumentData getWorkflowDocumentData(Map<String, Object> criteria);
	public WorkflowDocumentData getWorkflowDocumentData(Long documentId);
	public String getWorkflowXmlContent(HreDocument document);
	public Long getRouteHeaderIdFromXmlContent(String xmlContent);
	public void updateDocumentStatus(Long documentId, String status); 

	public Document getTestDocumentByType(String nameSuffix);
	public void updatePSFields(HreDocument document);
	void saveToOldHeader(HreDocument hreDocument);
	public String getDocumentStringData(Long documentId);
	/**
	 * Overloaded updates write a value under a key, with an Integer version in one form and a Long
	 * value in another.
	 */
	public void update(String key, Integer version, String value);
	public void update(WorkflowDocumentData wfd) throws HreConcurrentException;
	public void update(String key, Long value);
}
