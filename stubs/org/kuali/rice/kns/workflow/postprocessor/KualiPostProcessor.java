/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): the KEW post-processor, bean "enPostProcessor". It finds the
   KNS document (the one the document service is acting on in this thread, else the one on the current form, else the
   one documentDao loads), calls its doRouteStatusChange and stores it through documentDao. */
package org.kuali.rice.kns.workflow.postprocessor;

import org.kuali.rice.kew.dto.DocumentRouteStatusChangeDTO;
import org.kuali.rice.kew.postprocessor.PostProcessor;
import org.kuali.rice.kns.dao.DocumentDao;
import org.kuali.rice.kns.datadictionary.DocumentEntry;
import org.kuali.rice.kns.document.Document;
import org.kuali.rice.kns.service.KNSServiceLocator;
import org.kuali.rice.kns.service.impl.DocumentServiceImpl;
import org.kuali.rice.kns.util.GlobalVariables;
import org.kuali.rice.kns.web.struts.form.KualiDocumentFormBase;

public class KualiPostProcessor implements PostProcessor {

    public void doRouteStatusChange(DocumentRouteStatusChangeDTO change) throws Exception {
        String documentNumber = change.getRouteHeaderId().toString();
        DocumentDao documentDao = KNSServiceLocator.getDocumentDao();
        Document document = DocumentServiceImpl.getDocumentInAction(documentNumber);
        if (document == null && GlobalVariables.getKualiForm() instanceof KualiDocumentFormBase) {
            Document onForm = ((KualiDocumentFormBase) GlobalVariables.getKualiForm()).getDocument();
            document = onForm != null && documentNumber.equals(onForm.getDocumentNumber()) ? onForm : null;
        }
        if (document == null) {
            DocumentEntry entry = KNSServiceLocator.getDataDictionaryService().getDataDictionary().getDocumentEntry(
                    change.getDocumentTypeName());
            document = documentDao.findByDocumentHeaderId(entry == null ? null : entry.getDocumentClass(), documentNumber);
            if (document == null) {
                return;
            }
        }
        if (document.getDocumentHeader().getWorkflowDocument() == null && GlobalVariables.getUserSession() != null) {
            document.getDocumentHeader().setWorkflowDocument(KNSServiceLocator.getWorkflowDocumentService().loadWorkflowDocument(
                    change.getRouteHeaderId(), GlobalVariables.getUserSession().getPrincipalName()));
        }
        document.doRouteStatusChange(change);
        documentDao.save(document);
    }
}
