/*
 * Struts action that loads one additional pay for inquiry and forwards to "basic". With a document
 * id, it checks route log authorization unless the request says that check is already done, then
 * loads the pay by that id. Without one, it loads by the five lookup keys on the form. The result
 * is put on the form and in the "AdditionalPay" request attribute.
 */
package edu.iu.hrms.hredoc.additionalpay.web;

import edu.iu.hrms.hredoc.additionalpay.AdditionalPay;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.kuali.rice.kns.util.GlobalVariables;
import org.kuali.rice.kns.web.struts.action.KualiAction;

public class AdditionalPayInquiryAction extends KualiAction {

   public ActionForward start(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
      AdditionalPayInquiryForm additionalPayInquiryForm = (AdditionalPayInquiryForm)form;
      String docId = additionalPayInquiryForm.getDocId();
      AdditionalPay additionalPay = null;

      if (StringUtils.isNotEmpty(docId)) { // route log getting called, so continue the old/new way
         // Boolean.valueOf is true only for the string "true" (any case); a missing attribute
         // gives null, which is false, so the route log check runs.
         if (!Boolean.valueOf((String)request.getAttribute("_INQUIRY_AUTH"))) {
            if (!HredocServiceLocator.getHredocAuthorizationService().isRouteLogAuthorized(docId, GlobalVariables.getUserSession().getPrincipalName())) {
               return mapping.findForward("unauthorized");
            }
         }

         additionalPay = HredocServiceLocator.getAdditionalPayService().getAdditionalPayFromHre(docId);
      } else { // someone is looking up an inquiry, do the "new" way
         // The form's lookup fields are passed in this order: emplid, employee record, effective
         // date, earn code, additional sequence.
         additionalPay = HredocServiceLocator.getAdditionalPayService().getAdditionalPay(additionalPayInquiryForm.getLookupEmplId(), additionalPayInquiryForm.getLookupEmplRecord(), additionalPayInquiryForm.getLookupEffectiveDate(), additionalPayInquiryForm.getLookupEarnCode(), additionalPayInquiryForm.getLookupAdditionalSequence());
      }

      additionalPayInquiryForm.setAdditionalPay(additionalPay);
      // The same object is also exposed under the request attribute "AdditionalPay" for the view.
      request.setAttribute("AdditionalPay", additionalPay);

      return mapping.findForward("basic");
   }
}
