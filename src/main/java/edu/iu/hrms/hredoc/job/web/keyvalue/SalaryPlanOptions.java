/*
 * Returns the salary plans allowed for the current mass document's document type.
 */
package edu.iu.hrms.hredoc.job.web.keyvalue;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.document.MassEmployeeDocument;
import edu.iu.hrms.hredoc.util.HREKeyValuesBase;
import edu.iu.hrms.hredoc.util.HreContext;

import java.util.List;

import org.kuali.rice.core.util.KeyLabelPair;

public class SalaryPlanOptions extends HREKeyValuesBase {

    @SuppressWarnings("unchecked")
    @Override
    public List<KeyLabelPair> getKeyLabelPairs() {
        if (HreContext.getDocument() instanceof MassEmployeeDocument) {
            MassEmployeeDocument doc = (MassEmployeeDocument) HreContext.getDocument();
            
            return HredocServiceLocator.getSalaryPlanService().getSalaryPlansForDocType(doc.getDocumentType());
        }
        // Any other kind of document yields null rather than an empty list, so callers must handle
        // a null option list.
        return null;
        
    }
}
