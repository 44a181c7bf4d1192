/* Stand-in for Kuali Rice 1.0 KEW (no registry serves it): builds the document search query (WorkflowEngine.searchDocuments);
   subclasses may widen the document types searched through addExtraDocumentTypesToSearch. */
package org.kuali.rice.kew.docsearch;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.kuali.rice.kew.doctype.bo.DocumentType;
import org.springframework.jdbc.core.JdbcTemplate;

public class StandardDocumentSearchGenerator {
    private final List<Object> params = new ArrayList<Object>();

    /** Ids of the documents of docType or a type below it (plus what the hook adds) whose index holds every key/value of criteria, newest first. */
    public List<Long> search(JdbcTemplate jdbc, DocumentType docType, Map<String, String> criteria) {
        params.clear();
        StringBuffer where = new StringBuffer("h.DOC_TYP_NM = ?");
        params.add(docType.getName());
        addChildren(where, docType);
        addExtraDocumentTypesToSearch(where, docType);
        StringBuffer sql = new StringBuffer("select h.DOC_HDR_ID from RICE_DOC_HDR h where (").append(where).append(")");
        for (Map.Entry<String, String> criterion : criteria.entrySet()) {
            sql.append(" and exists (select 1 from RICE_DOC_SRCH_VAL v where v.DOC_HDR_ID = h.DOC_HDR_ID and v.ATTR_KEY = ? and v.ATTR_VAL = ?)");
            params.add(criterion.getKey());
            params.add(criterion.getValue());
        }
        return jdbc.queryForList(sql.append(" order by h.DOC_HDR_ID desc").toString(), Long.class, params.toArray());
    }

    private void addChildren(StringBuffer whereSql, DocumentType docType) {
        for (Iterator it = docType.getChildrenDocTypes().iterator(); it.hasNext();) {
            DocumentType child = (DocumentType) it.next();
            addDocumentTypeNameToSearchOn(whereSql, child.getName());
            addChildren(whereSql, child);
        }
    }

    /** hook: called while the document type criterion is built */
    public void addExtraDocumentTypesToSearch(StringBuffer whereSql, DocumentType docType) {
    }

    protected void addDocumentTypeNameToSearchOn(StringBuffer whereSql, String documentTypeName) {
        whereSql.append(" or h.DOC_TYP_NM = ?");
        params.add(documentTypeName);
    }
}
