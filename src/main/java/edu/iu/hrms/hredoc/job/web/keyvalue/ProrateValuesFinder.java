/*
 * Returns the prorate options that apply on a date. For an employee activities document this is
 * the job's effective date; otherwise it is today.
 */
package edu.iu.hrms.hredoc.job.web.keyvalue;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.document.EmployeeActivitiesDocument;
import edu.iu.hrms.hredoc.util.HREKeyValuesBase;
import edu.iu.hrms.hredoc.util.HreContext;

import java.sql.Date;
import java.util.List;

import org.kuali.rice.core.util.KeyLabelPair;

public class ProrateValuesFinder extends HREKeyValuesBase {

    @Override
    public List<KeyLabelPair> getKeyLabelPairs() {
        Date effectiveDate = null;
        if (HreContext.getDocument() instanceof EmployeeActivitiesDocument) {
            effectiveDate = ((EmployeeActivitiesDocument) HreContext.getDocument()).getJob().getEffectiveDate();
        }
        // This covers documents of any other type and a job with no effective date; the current
        // time becomes a java.sql.Date.
        if (effectiveDate == null) {
            effectiveDate = new Date(System.currentTimeMillis());
        }

        return HredocServiceLocator.getController().getProrateOption(effectiveDate);

    }
}
