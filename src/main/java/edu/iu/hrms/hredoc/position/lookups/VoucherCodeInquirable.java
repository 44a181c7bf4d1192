/*
 * Fetches a voucher code for the inquiry screen and builds the inquiry link that leads to it. The
 * code travels as the "voucherCode" parameter: getInquiryUrl writes it, and getBusinessObject
 * reads it back to fetch the voucher.
 */
package edu.iu.hrms.hredoc.position.lookups;

import edu.iu.hrms.hredoc.exceptions.HreRuntimeException;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.funding.VoucherCode;
import edu.iu.hrms.hredoc.util.ricehelpers.HreInquirable;

import java.util.Map;
import java.util.Properties;

import org.kuali.rice.kns.bo.BusinessObject;
import org.kuali.rice.kns.lookup.HtmlData;
import org.kuali.rice.kns.util.UrlFactory;

public class VoucherCodeInquirable extends HreInquirable { 
    
    public BusinessObject getBusinessObject(Map fieldValues) {
         try {
            // The lookup uses only the request parameter and ignores fieldValues. Any failure is
            // rethrown as the unchecked HreRuntimeException.
            return HredocServiceLocator.getVoucherService().getVoucherCode(getParameter("voucherCode"));
        } catch (Exception e) {
            throw new HreRuntimeException(e);
        }
    }

    @Override
   public HtmlData.AnchorHtmlData getInquiryUrl(BusinessObject bo, String attributeName, boolean forceInquiry) {
        // Without forceInquiry the method returns null, which means no link.
        if (forceInquiry) {
            Properties params = new Properties();
            VoucherCode voucherCode = (VoucherCode) bo;
            params.put("voucherCode", voucherCode.getVoucherCode());
            params.put("businessObjectClassName", bo.getClass().getName());
            params.put("methodToCall", "start");
          
            return new HtmlData.AnchorHtmlData(UrlFactory.parameterizeUrl("inquiry.do", params), "return value");
          }
        return null;
    }

}
