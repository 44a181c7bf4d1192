/*
 * Widens a document search so that searching one of the listed document types also matches a
 * second, mapped type and every type below it. addExtraDocumentTypesToSearch looks the searched
 * type's name up in a static name-to-name table and resolves the result through the KEW document
 * type service. When a type is found, it appends that type's name to the SQL where clause and then
 * walks its child types recursively through addChildrenDocs. The table is filled once in the
 * static initializer and is only read afterwards.
 */
package edu.iu.hrms.hredoc.workflow.attribute;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.kuali.rice.kew.docsearch.StandardDocumentSearchGenerator;
import org.kuali.rice.kew.doctype.bo.DocumentType;
import org.kuali.rice.kew.service.KEWServiceLocator;

public class HreDocumentSearchGenerator extends StandardDocumentSearchGenerator implements Serializable {
	private static final long serialVersionUID = -4510677277471201143L;
	/**
	 * Keys are searched type names and values are names of types to add, e.g.
	 * "HireEmployeeDocument" adds "HREDOC.HREEA.HRE-HR". Lookup is case-sensitive, so two
	 * spellings that differ only in case each need their own key, as with the two time assignment
	 * entries that map to the same value.
	 */
	private static final Map<String, String> DOCUMENT_TYPE_MAP = new HashMap<String, String>();

	static {
		// Because children are added recursively, these top-level keys widen the search to the
		// mapped type and to everything under it in the hierarchy.
		DOCUMENT_TYPE_MAP.put("HREEDocs v2", "HREDOC");
		DOCUMENT_TYPE_MAP.put("Employee Activities Documents v2", "HREDOC.HREEA");
		DOCUMENT_TYPE_MAP.put("Additional Pay Documents v2", "HREDOC.HREADP");
		DOCUMENT_TYPE_MAP.put("Person Documents v2", "HREDOC.HREPRSN");
		DOCUMENT_TYPE_MAP.put("Position Documents v2", "HREDOC.HREPOS");

		DOCUMENT_TYPE_MAP.put("AdministrativePostDocument", "HREDOC.HREEA.HRE-MA");
		DOCUMENT_TYPE_MAP.put("DemoteEmployeeDocument", "HREDOC.HREEA.HRE-DM");
		DOCUMENT_TYPE_MAP.put("HireEmployeeDocument", "HREDOC.HREEA.HRE-HR");
		DOCUMENT_TYPE_MAP.put("LeaveOfAbsenceDocument", "HREDOC.HREEA.HRE-GA");
		DOCUMENT_TYPE_MAP.put("MaintainFundingDocument", "HREDOC.HREEA.HRE-JF");
		DOCUMENT_TYPE_MAP.put("MaintainJobDataDocument", "HREDOC.HREEA.HRE-JD");
		DOCUMENT_TYPE_MAP.put("MaintainPayRateDocument", "HREDOC.HREEA.HRE-MR");
		DOCUMENT_TYPE_MAP.put("MaintainTIMEAssignmentsDocument", "HREDOC.HREEA.HRE-MW");
		DOCUMENT_TYPE_MAP.put("MaintainTimeAssignmentsDocument", "HREDOC.HREEA.HRE-MW");
		DOCUMENT_TYPE_MAP.put("MassMaintainPayRateDocument", "HREDOC.HREEA.HRE-XR");
		DOCUMENT_TYPE_MAP.put("MassRenewContractDocument", "HREDOC.HREEA.HRE-XC");
		DOCUMENT_TYPE_MAP.put("MassTerminateEmployeeDocument", "HREDOC.HREEA.HRE-XT");
		DOCUMENT_TYPE_MAP.put("PromoteEmployeeDocument", "HREDOC.HREEA.HRE-PR");
		DOCUMENT_TYPE_MAP.put("RenewContractDocument", "HREDOC.HREEA.HRE-MC");
		DOCUMENT_TYPE_MAP.put("RetireEmployeeDocument", "HREDOC.HREEA.HRE-RT");
		DOCUMENT_TYPE_MAP.put("ReturnToDutiesDocument", "HREDOC.HREEA.HRE-RD");
		DOCUMENT_TYPE_MAP.put("ShortWorkBreakDocument", "HREDOC.HREEA.HRE-GB");
		DOCUMENT_TYPE_MAP.put("SuspendEmployeeDocument", "HREDOC.HREEA.HRE-SP");
		DOCUMENT_TYPE_MAP.put("TerminateEmployeeDocument", "HREDOC.HREEA.HRE-TM");
		DOCUMENT_TYPE_MAP.put("TransferEmployeeDocument", "HREDOC.HREEA.HRE-TR");

		DOCUMENT_TYPE_MAP.put("CreateAdditionalPayDocument", "HREDOC.HREADP.HRE-AP");
		DOCUMENT_TYPE_MAP.put("HireForAdditionalPayDocument", "HREDOC.HREADP.HRE-HA");
		DOCUMENT_TYPE_MAP.put("MaintainAdditionalPayDocument", "HREDOC.HREADP.HRE-AM");

		DOCUMENT_TYPE_MAP.put("AddNewPersonDocument", "HREDOC.HREPRSN.HRE-NP");
		DOCUMENT_TYPE_MAP.put("MaintainPersonDocument", "HREDOC.HREPRSN.HRE-PM");

		DOCUMENT_TYPE_MAP.put("CreatePositionDocument", "HREDOC.HREPOS.HRE-CP");
		DOCUMENT_TYPE_MAP.put("MaintainPositionDocument", "HREDOC.HREPOS.HRE-MP");
	}

	@SuppressWarnings("unchecked")
	private void addChildrenDocs(StringBuffer whereSql, DocumentType docType) {
		// An empty child list ends the recursion here.
		if (docType.getChildrenDocTypes().size() == 0) {
			return;
		}

		Iterator iter = docType.getChildrenDocTypes().iterator();
		while (iter.hasNext()) {
			DocumentType documentType = (DocumentType) iter.next();
			// The recursion comes before the name is added, so descendants are appended depth
			// first, deepest first. For a mapped type A with child B and grandchild C, the order
			// is A (added by the caller), then C, then B.
			addChildrenDocs(whereSql, documentType);
			addDocumentTypeNameToSearchOn(whereSql, documentType.getName());
		}
	}

	public void addExtraDocumentTypesToSearch(StringBuffer whereSql, DocumentType docType) {
		// Only a type that the service actually finds changes whereSql. When the name is not in
		// the map or no such type exists, the clause is left as it was.
		String oldDocTypeName = DOCUMENT_TYPE_MAP.get(docType.getName());
		DocumentType oldDocumentType = KEWServiceLocator.getDocumentTypeService().findByName(oldDocTypeName);
		if (oldDocumentType != null) {
			// The mapped type's own name goes in first, followed by its descendants.
			addDocumentTypeNameToSearchOn(whereSql, oldDocumentType.getName());
			addChildrenDocs(whereSql, oldDocumentType);
		}
	}

}
