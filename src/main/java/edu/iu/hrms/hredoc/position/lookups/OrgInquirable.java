/*
 * Resolves an organization for the inquiry screen and builds the inquiry link that leads to it.
 * getInquiryUrl writes the org's key and whichever optional attributes are set into the query
 * string of inquiry.do. When that page opens, getBusinessObject reads the same parameter names
 * back through getParameter, runs an org search with them and shows the first match. The two
 * methods must keep the same parameter names, or the round trip breaks.
 */
package edu.iu.hrms.hredoc.position.lookups;

import edu.iu.hrms.hredoc.exceptions.HreRuntimeException;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.funding.Org;
import edu.iu.hrms.hredoc.util.ricehelpers.HreInquirable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.kuali.rice.kns.bo.BusinessObject;
import org.kuali.rice.kns.lookup.HtmlData;
import org.kuali.rice.kns.util.UrlFactory;

public class OrgInquirable extends HreInquirable { 
    
    @SuppressWarnings("unchecked")
    public BusinessObject getBusinessObject(Map fieldValues) {
        // The criteria come from getParameter, not from fieldValues. A parameter that the link
        // left out is passed as whatever getParameter returns for it.
        List<Org> listOfOrgs = null;
        try {
            Map orgFields = new HashMap();
            orgFields.put("org", getParameter("org"));
            orgFields.put("chart", getParameter("chart"));
            orgFields.put("orgManagerUnivId", getParameter("orgManagerUnivId"));
            orgFields.put("orgType", getParameter("orgType"));
            orgFields.put("orgName", getParameter("orgName"));
            orgFields.put("rcCode", getParameter("rcCode"));
            orgFields.put("reportsToChart", getParameter("reportsToChart"));
            orgFields.put("reportsToOrg", getParameter("reportsToOrg"));
            // The effective date is always sent as null, because no parameter carries it.
            orgFields.put("effectiveDate", null);
            listOfOrgs = HredocServiceLocator.getOrgService().searchOrgs(orgFields);
            // No match means no Org is shown.
            if (listOfOrgs.isEmpty())
                return null;
            // When several orgs match, only the first one in the service's result order is used.
            return (Org) listOfOrgs.get(0);
        } catch (Exception e) {
            // Any failure, including one from the service, is wrapped in the unchecked
            // HreRuntimeException.
            throw new HreRuntimeException(e);
        }

    }

    @Override
   public HtmlData.AnchorHtmlData getInquiryUrl(BusinessObject bo, String attributeName, boolean forceInquiry) {
        // A link is built only for forced inquiries. Otherwise null is returned, which means no
        // link.
        if (forceInquiry) {
            Properties params = new Properties();
            Org org = (Org) bo;
            // org and chart are put without a check. Properties, as a Hashtable, throws
            // NullPointerException on a null value, so these two must be set.
            params.put("org", org.getOrg());
            params.put("chart", org.getChart());
            putIfNotNull(params, "orgManagerUnivId", org.getOrgManagerUnivId());
            putIfNotNull(params, "orgType", org.getOrgType());
            putIfNotNull(params, "orgName", org.getOrgName());
            putIfNotNull(params, "rcCode", org.getRcCode());
            putIfNotNull(params, "reportsToChart", org.getReportsToChart());
            putIfNotNull(params, "reportsToOrg", org.getReportsToOrg());
            params.put("businessObjectClassName", bo.getClass().getName());
            params.put("methodToCall", "start");
          
            return new HtmlData.AnchorHtmlData(UrlFactory.parameterizeUrl("inquiry.do", params), "return value");
          }
        return null;

    }

    /**
     * Keeps null optional attributes out of the Properties, which would throw on them, and so out
     * of the URL.
     */
    private static void putIfNotNull(Properties params, String key, Object value) {
        if (value != null) {
            params.put(key, value);
        }
    }

}
