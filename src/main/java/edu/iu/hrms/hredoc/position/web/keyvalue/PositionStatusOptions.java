package edu.iu.hrms.hredoc.position.web.keyvalue;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.position.document.PositionDocument;
import edu.iu.hrms.hredoc.util.HREKeyValuesBase;
import edu.iu.hrms.hredoc.util.HreContext;

import java.util.Date;
import java.util.List;

import org.kuali.rice.core.util.KeyLabelPair;

/**
 * Purpose: KeyValuesFinder for the Position Status options.<br>
 * 
 * 
 */

public class PositionStatusOptions extends HREKeyValuesBase {

	/**
	 * @see edu.iu.hrms.hredoc.util.HREKeyValuesBase#noBlank()
	 */
	@Override
	protected boolean noBlank() {
		return true;
	}

	/**
	 * Options start as the XLAT short names for POSN_STATUS. When a position document is in
	 * context, they are replaced entirely by the non-active status values, picked by whether the
	 * position is pooled.
	 */
	@Override
	public List<KeyLabelPair> getKeyLabelPairs() {
    	  //Take the effective date from the position document in context, falling back to the current date
    	  Date effectiveDate = null;
        if (HreContext.getDocument() instanceof PositionDocument) {
      	  	effectiveDate = ((PositionDocument) HreContext.getDocument()).getPosition().getEffectiveDate();          
        }
        // The current-date fallback only feeds the XLAT lookup. The document branch below passes
        // the position's own effective date.
        if(effectiveDate == null) {
          effectiveDate = new Date(System.currentTimeMillis());
        }
 		List<KeyLabelPair> positionStatusOptions = HredocServiceLocator.getController()
				.getXLATShortNmKeyVals("POSN_STATUS",effectiveDate);
        
        if(HreContext.getDocument() instanceof PositionDocument){
        	final PositionDocument posDoc = ((PositionDocument) HreContext.getDocument());
			//Document is available in context, use the non-active status values for the position
        	positionStatusOptions = posDoc.getPosition().isPooled() ? HredocServiceLocator.getPositionDataAccessService().getPSNonActivePosnStatusValuesForPooled(posDoc.getPosition().getEffectiveDate()):
        		  																HredocServiceLocator.getPositionDataAccessService().getPSNonActivePosnStatusValues(posDoc.getPosition().getEffectiveDate());        	        	
        }

		return positionStatusOptions;
	}
}
