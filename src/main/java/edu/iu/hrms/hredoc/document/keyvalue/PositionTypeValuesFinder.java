/*
 * Picks an effective date from the document held in HreContext and asks the controller for
 * position choices as of that date. Position and employee activity documents supply their position
 * or job effective date, with today used when that date is null or there is no such document. Hire
 * for additional pay documents are answered with position codes rather than position types.
 */
package edu.iu.hrms.hredoc.document.keyvalue;

import edu.iu.hrms.hredoc.additionalpay.document.HireForAdditionalPayDocument;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.document.EmployeeActivitiesDocument;
import edu.iu.hrms.hredoc.position.document.PositionDocument;
import edu.iu.hrms.hredoc.util.HREKeyValuesBase;
import edu.iu.hrms.hredoc.util.HreContext;

import java.sql.Date;
import java.util.List;

import org.kuali.rice.core.util.KeyLabelPair;

/**
 * Returns PositionType Key values
 * 
 */
public class PositionTypeValuesFinder extends HREKeyValuesBase {
    /*
     * (non-Javadoc)
     * 
     * @see edu.iu.hrms.hredoc.util.HREKeyValuesBase#getKeyLabelPairs()
     */
    @Override
    public List<KeyLabelPair> getKeyLabelPairs() {
	Date effectiveDate = null;
	
	// determine if this values is being used on a Position Document,
	// a Job Document or a Hire for Additional Pay Document
	if (HreContext.getDocument() instanceof PositionDocument) {
	     effectiveDate = ((PositionDocument) HreContext.getDocument()).getPosition().getEffectiveDate();	
	   
	} else if (HreContext.getDocument() instanceof EmployeeActivitiesDocument) {
	    effectiveDate = ((EmployeeActivitiesDocument)HreContext.getDocument()).getJob().getEffectiveDate();
	}  else if (HreContext.getDocument() instanceof HireForAdditionalPayDocument) {
	    effectiveDate = ((HireForAdditionalPayDocument)HreContext.getDocument()).getJob().getEffectiveDate();
	    // This branch returns early, so the today fallback below never applies to it and a null
	    // job effective date is passed on as null.
	    return HredocServiceLocator.getController().getPositionCodes(effectiveDate);
	}
	// Reached for a null date from a position or job, for any other document kind and for no
	// document at all.
	if (effectiveDate == null) {
	    effectiveDate = new Date(System.currentTimeMillis());
	}
	return HredocServiceLocator.getController().getPositionTypes(effectiveDate);
    }

}
