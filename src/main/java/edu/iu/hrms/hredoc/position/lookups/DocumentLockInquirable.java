package edu.iu.hrms.hredoc.position.lookups;

import edu.iu.hrms.hredoc.document.lock.DocumentLock;
import edu.iu.hrms.hredoc.exceptions.HreRuntimeException;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.util.ricehelpers.HreInquirable;

import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.kuali.rice.kns.bo.BusinessObject;
import org.kuali.rice.kns.lookup.HtmlData;
import org.kuali.rice.kns.util.UrlFactory;

/**
 * 
 * Inquirable document locks.
 * 
 * 
 * @see HreInquirable
 * @see BusinessObject
 */
public class DocumentLockInquirable extends HreInquirable {

	/**
	 * Returns the document's lock matching the lock ID, lock type and employee ID in the request,
	 * or the first lock the document lock service finds for the document if none matches
	 * @see org.kuali.rice.kns.inquiry.Inquirable#getBusinessObject(java.util.Map)
	 */
	public BusinessObject getBusinessObject(Map fieldValues) {
		try{
			String docId = getParameter("documentId");
			String lockId = getParameter("lockId");
			String lockType = getParameter("lockType");
			String emplid = org.apache.commons.lang.StringUtils.defaultString(getParameter("emplid"));
			List<DocumentLock> locks = HredocServiceLocator.getDocumentLockService().getLocks(docId);
			for (DocumentLock lock : locks) {
				if (String.valueOf(lock.getLockId()).equals(lockId)
						&& String.valueOf(lock.getLockType()).equals(lockType)
						&& org.apache.commons.lang.StringUtils.defaultString(lock.getEmplid()).equals(emplid)) {
					return lock;
				}
			}
   			// No matching lock falls back to the first lock returned for that document.
   			// No locks throws IndexOutOfBoundsException, which is wrapped below.
   			return locks.get(0);
		}
		catch (Exception e) {
			throw new HreRuntimeException(e);
		}
	}

	/**
	 * Gets the URL for a DocumentLock's inquiry screen
	 * 
	 * @see org.kuali.rice.kns.inquiry.Inquirable#getInquiryUrl(org.kuali.rice.kns.bo.BusinessObject,
	 *      java.lang.String, boolean)
	 */
	@Override
	public HtmlData.AnchorHtmlData getInquiryUrl(BusinessObject businessObject, String attributeName, boolean forceInquiry) {
		if (forceInquiry) {
			Properties params = new Properties();
			DocumentLock documentLock = (DocumentLock) businessObject;
			// getBusinessObject uses documentId, lockId, lockType and emplid to choose the lock.
			params.put("lockId", documentLock.getLockId());
			params.put("lockType", documentLock.getLockType());
			params.put("documentId", documentLock.getDocumentId());
			params.put("emplid", org.apache.commons.lang.StringUtils.defaultString(documentLock.getEmplid()));
			params.put("businessObjectClassName", businessObject.getClass().getName());
			params.put("methodToCall", "start");
			return new HtmlData.AnchorHtmlData(UrlFactory.parameterizeUrl("inquiry.do", params), "return value");
		}
		return null;
	}

}
