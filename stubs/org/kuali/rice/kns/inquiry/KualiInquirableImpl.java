/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): the default inquirable; the data dictionary names a
   subclass per business object ("inquirable"). */
package org.kuali.rice.kns.inquiry;

import java.util.Map;
import java.util.Properties;

import org.kuali.rice.kns.bo.BusinessObject;
import org.kuali.rice.kns.lookup.HtmlData;
import org.kuali.rice.kns.service.KNSServiceLocator;
import org.kuali.rice.kns.util.FieldUtils;
import org.kuali.rice.kns.util.UrlFactory;

public class KualiInquirableImpl {

    /** the business object inquiry.do shows, from the request's field values; the project's inquirables load it */
    public BusinessObject getBusinessObject(Map fieldValues) {
        return null;
    }

    /** the inquiry link of an attribute on a lookup result (null for none) */
    public HtmlData getInquiryUrl(BusinessObject businessObject, String attributeName, boolean forceInquiry) {
        if (!forceInquiry) {
            return null;
        }
        Properties params = new Properties();
        params.put("methodToCall", "start");
        params.put("businessObjectClassName", businessObject.getClass().getName());
        return new HtmlData.AnchorHtmlData(UrlFactory.parameterizeUrl("inquiry.do", params), "inquiry");
    }

    /** the data dictionary's inquirable of the class */
    public static KualiInquirableImpl getInquirable(Class businessObjectClass) {
        String className = KNSServiceLocator.getDataDictionaryService().getDataDictionary().getBusinessObjectProperty(
                businessObjectClass, "inquirable");
        return className == null ? new KualiInquirableImpl() : (KualiInquirableImpl) FieldUtils.newInstance(className);
    }
}
