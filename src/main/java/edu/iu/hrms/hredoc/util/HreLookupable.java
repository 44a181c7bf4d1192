/*
 * Supplies the lookup page title and the clear action for lookups whose helper service may
 * implement HreLookupableHelper. getTitle takes the helper's own title, and replaces it with the
 * data dictionary label of the requested document type when the helper asks for that label. An
 * empty result falls back to the standard title. performClear resets the visible search fields to
 * their defaults and leaves hidden rows untouched, such as the parameter row that
 * HreLookupableHelperService appends.
 */
package edu.iu.hrms.hredoc.util;

import edu.iu.hrms.hredoc.util.ricehelpers.HreLookupableHelper;

import java.util.Iterator;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.kns.lookup.KualiLookupableImpl;
import org.kuali.rice.kns.lookup.LookupableHelperService;
import org.kuali.rice.kns.service.KNSServiceLocator;
import org.kuali.rice.kns.web.struts.form.LookupForm;
import org.kuali.rice.kns.web.ui.Field;
import org.kuali.rice.kns.web.ui.Row;
import org.mortbay.log.Log;
import org.springframework.aop.support.AopUtils;

public class HreLookupable extends KualiLookupableImpl{
	
	private static final long serialVersionUID = -7096958722057353166L;

	@Override
	public String getTitle() {
		LookupableHelperService lookupHelper = getLookupableHelperService();
		Class lookupClass = lookupHelper.getClass();
		boolean hreLookup = false;
		// A proxied helper reports the proxy class, so the interface test is made against the
		// proxy's target class instead.
		if(AopUtils.isAopProxy(lookupHelper)){
			lookupClass = AopUtils.getTargetClass(lookupHelper);
		}
		hreLookup = HreLookupableHelper.class.isAssignableFrom(lookupClass);
		String title = "";
		if(hreLookup){
			HreLookupableHelper hreLookupHelper = (HreLookupableHelper)lookupHelper;
			title = hreLookupHelper.getTitle();
			if(StringUtils.isNotEmpty(hreLookupHelper.getDocumentType()) && hreLookupHelper.getShowDocumentTypeLabel()){
			    String documentType = hreLookupHelper.getDocumentType();
				String label = KNSServiceLocator.getDataDictionaryService().getDocumentLabelByTypeName(documentType);
				if (label != null) {
					title = label + " Lookup";
				}
			}
		}
		
		return StringUtils.isEmpty(title) ? super.getTitle() : title;
	}
	
	public void performClear(LookupForm lookupForm) {

		Iterator iter = getRows().iterator();

		while (iter.hasNext()) {
		      Row row = (Row) iter.next();
		      // Hidden rows are skipped so the values they carry between requests, such as the
		      // document type and the form key, are not reset to defaults.
		      if(row.isHidden()){
			      Log.info("Skipping hidden row during clear.");
		    	  continue;
		      }
		      Iterator iterator = row.getFields().iterator();
		      while (iterator.hasNext()) {
		        Field field = (Field) iterator.next();
		        if (field.isSecure()) // when cleared, we should unmask the unencrypted value vs original
		        {
		          field.setSecure(false);
		          field.setDisplayMaskValue(null);
		          field.setEncryptedValue(null);
		        }
		        // Radio fields keep their current selection; every other field goes back to its
		        // default value.
		        if (!field.getFieldType().equals("radio")) {
		          field.setPropertyValue(field.getDefaultValue());
		        }
		      }
		    }

	}
	
}
