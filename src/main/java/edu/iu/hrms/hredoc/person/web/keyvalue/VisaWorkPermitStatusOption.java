/*
 * Supplies visa work-permit status options from the controller's getXLATShortNmKeyVals for the
 * "iu_visa_wrkpmt_st" field. The lookup is keyed to the person on the document held in HreContext.
 */
package edu.iu.hrms.hredoc.person.web.keyvalue;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.person.document.PersonDocument;
import edu.iu.hrms.hredoc.util.HREKeyValuesBase;
import edu.iu.hrms.hredoc.util.HreContext;

import java.sql.Date;
import java.util.List;

import org.kuali.rice.core.util.KeyLabelPair;

public class VisaWorkPermitStatusOption extends HREKeyValuesBase {

	@Override
	public List<KeyLabelPair> getKeyLabelPairs() {

		PersonDocument personDocument = (PersonDocument) HreContext.getDocument();

		// The person's getEffdtBioDemo date is passed to the lookup, so the values returned depend
		// on that date.
		Date effDtBioDemo = personDocument.getPerson().getEffdtBioDemo();

		return HredocServiceLocator.getController().getXLATShortNmKeyVals("iu_visa_wrkpmt_st", effDtBioDemo);
	}

}
