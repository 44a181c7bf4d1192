/*
 * Base for XML searchable attributes that index HR documents. It takes the document id out of the
 * workflow content and loads the document through the workflow document service. It then hands the
 * document's routing data to the subclass method, which returns the key/value pairs to store.
 */
package edu.iu.hrms.hredoc.workflow.attribute;

import edu.iu.hrms.hredoc.document.HreDocument;
import edu.iu.hrms.hredoc.document.RoutingData;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.kew.docsearch.DocumentSearchContext;
import org.kuali.rice.kew.docsearch.SearchableAttributeValue;
import org.kuali.rice.kew.docsearch.xml.StandardGenericXMLSearchableAttribute;

public abstract class HreSearchableAttribute extends StandardGenericXMLSearchableAttribute {
	private static final long serialVersionUID = 5434441200466593969L;
	
	/**
	 * Each subclass stores its value under one of these keys.
	 */
	protected static final String VOUCHER_CODE = "voucherCode";
	protected static final String WORK_AREA = "workArea";
	protected static final String EMPL_ID = "universityId";
	protected static final String EFFDT = "effectiveDate";
	protected static final String SAL_PLAN = "salaryPlan";
	protected static final String POS_TYPE = "positionType";
	protected static final String DEPT_ID = "departmentId";
	protected static final String POS_NUMBER = "positionNumber";


	@Override
	public List getSearchStorageValues(DocumentSearchContext docContext) {
        /* Extract the document id from the xml content */
        String documentId = StringUtils.substringBetween(docContext.getDocumentContent(), "<long>", "</long>");
        
        // Content without the tag, or with an empty one, indexes nothing and skips the document
        // lookup.
        if(StringUtils.isEmpty(documentId)){
        	return new ArrayList<SearchableAttributeValue>();
        }
        
        // Long.valueOf throws NumberFormatException if the extracted text is not a number.
        HreDocument hreDocument = (HreDocument) HredocServiceLocator.getWorkflowDocumentService().getDocument(Long.valueOf(documentId));
	        
		return getSearchStorageValues(hreDocument.getRoutingData());
	}
	
	public abstract List<SearchableAttributeValue> getSearchStorageValues(RoutingData data); 

}
