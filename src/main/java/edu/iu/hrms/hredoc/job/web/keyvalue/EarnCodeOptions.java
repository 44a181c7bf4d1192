/*
 * Supplies earn code choices based on the document in HreContext. Employee activity documents get
 * the earn codes the service returns for the job's position and effective date. Additional pay
 * documents get a single entry: their own earn code as both key and label. Any other document type
 * throws instead of returning an empty list.
 */
package edu.iu.hrms.hredoc.job.web.keyvalue;

import edu.iu.hrms.hredoc.additionalpay.document.AdditionalPayDocument;
import edu.iu.hrms.hredoc.document.HreDocument;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.document.EmployeeActivitiesDocument;
import edu.iu.hrms.hredoc.position.Position;
import edu.iu.hrms.hredoc.util.HREKeyValuesBase;
import edu.iu.hrms.hredoc.util.HreContext;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import org.kuali.rice.core.util.KeyLabelPair;

/**
 * Provides the dropdown values for earn code
 *
 */
public class EarnCodeOptions extends HREKeyValuesBase {

    @Override
    public List<KeyLabelPair> getKeyLabelPairs() {

        HreDocument document = HreContext.getDocument();
        if (document instanceof EmployeeActivitiesDocument) {
            EmployeeActivitiesDocument empActivityDoc = (EmployeeActivitiesDocument) document;
            Position position = empActivityDoc.getJob().getPosition();
            // The java.sql.Date effective date goes to the service together with the position, so
            // the codes offered depend on both.
            Date effectiveDate = empActivityDoc.getJob().getEffectiveDate();
            return HredocServiceLocator.getEarnCodeService().getJobEarnCodes(position, effectiveDate);

        } else if (document instanceof AdditionalPayDocument) {
            // For an additional pay document, the only option is the document's own earn code.
            AdditionalPayDocument additionalPayDocument = (AdditionalPayDocument) document;
            KeyLabelPair klp = new KeyLabelPair(additionalPayDocument.getAdditionalPay().getEarnCode().getEarnCode(),
                    additionalPayDocument.getAdditionalPay().getEarnCode().getEarnCode());
            List<KeyLabelPair> returnList = new ArrayList<KeyLabelPair>();
            returnList.add(klp);
            return returnList;

        } else {
            // Pages that use this list for another document type fail here; the message names this
            // class.
            throw new UnsupportedOperationException(EarnCodeOptions.class.getName() + " given unsupported document type");
        }
    }
}
