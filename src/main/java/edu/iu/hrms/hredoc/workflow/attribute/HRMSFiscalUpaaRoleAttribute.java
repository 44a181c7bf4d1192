/*
 * Resolves two workflow roles, "Personnel Approver" and "Fiscal Approver", to people for each
 * department on an HRE document. The engine gets the roles from getRoleNames.
 * getQualifiedRoleNames turns the routed document into its department ids, and
 * resolveQualifiedRole splits each id into chart and org, asks the fiscal organization service to
 * traverse from that org, and maps the UUID on the result to a principal id. validateRoutingData
 * stores chart, org and position type from a parameter map in instance fields and checks the pair
 * against the same service. getRoutingDataRows builds the matching input form.
 */
package edu.iu.hrms.hredoc.workflow.attribute;

import edu.iu.hrms.hredoc.document.HreDocument;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.workflow.FiscalOrganization;
import edu.iu.hrms.hredoc.workflow.service.FiscalOrganizationService;
import edu.iu.hrms.hredoc.workflow.service.WorkflowDocumentService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.kuali.rice.core.util.KeyLabelPair;
import org.kuali.rice.kew.engine.RouteContext;
import org.kuali.rice.kew.exception.WorkflowServiceErrorImpl;
import org.kuali.rice.kew.identity.Id;
import org.kuali.rice.kew.identity.PrincipalId;
import org.kuali.rice.kew.routeheader.DocumentContent;
import org.kuali.rice.kew.rule.ResolvedQualifiedRole;
import org.kuali.rice.kew.rule.Role;
import org.kuali.rice.kew.rule.RoleAttribute;
import org.kuali.rice.kew.rule.WorkflowAttribute;
import org.kuali.rice.kew.util.Utilities;
import org.kuali.rice.kns.web.ui.Field;
import org.kuali.rice.kns.web.ui.Row;

/**
 * This class is used to determine the Fiscal Upaa for a chart or dept
 */
public class HRMSFiscalUpaaRoleAttribute implements WorkflowAttribute, RoleAttribute {

    private static final Logger LOG = Logger.getLogger(HRMSFiscalUpaaRoleAttribute.class);
    /**
     * Chart, org and position type hold the last values read by validateRoutingData; positionType
     * is also defaulted by getPositionTypes while the form is built.
     */
    private String chart;
    private String org;
    /**
     * When true, validateRoutingData reports an empty chart or org as "required" instead of
     * accepting an empty pair.
     */
    private boolean required;

    public static final String WRAPPER_ELEMENT = "HRMSFiscalUpaaRoleAttribute";
    private static final String FIN_COA_CD_KEY = "fin_coa_cd";
    private static final String CHART_ORG_FIN_COA_CD_KEY = "role_fin_coa_cd";
    private static final String ORG_CD_KEY = "org_cd";
    private static final String CHART_ORG_ORG_CD_KEY = "role_org_cd";
    public static final String FISCAL_UPAA_ROLE_NAME = "Personnel Approver";
    public static final String  FISCAL_MANAGER_ROLE_NAME = "Fiscal Approver";
    public static final String POSITION_TYPE_KEY = "pos_typ";
    public static final String HRMS_FISCAL_UPAA_ROLE_POSITION_TYPE_KEY = "role_pos_typ";
    /**
     * Position type code shown in the dropdown with the label "ANY".
     */
    private static final String POS_TYPE_ANY_VAL = "LL";
    private String positionType;

    private int maxDepth = 100;
    
    /**
     * Every document matches here; people are chosen by role resolution, not by rule extension
     * matching.
     */
    public boolean isMatch(DocumentContent docContent, List ruleExtensions) {
        return true;
    }

    public List getRuleRows() {
        return new ArrayList();
    }

    /**
     * Builds three rows: a chart text field, an org text field plus a quick-finder, and a required
     * position type dropdown. The chart and org fields are tied to the chart/org lookup service.
     * The field keys are the role_ prefixed names that validateRoutingData later reads from the
     * parameter map.
     */
    public List getRoutingDataRows() {
        List rows = new ArrayList();
        List fields = new ArrayList();
        // chart
        fields.add(new Field("Chart", "", Field.TEXT, true, CHART_ORG_FIN_COA_CD_KEY, "", false, false, null,
                "ChartOrgLookupableImplService"));
        rows.add(new Row(fields));

        // org
        fields = new ArrayList();
        fields.add(new Field("Org", "", Field.TEXT, true, CHART_ORG_ORG_CD_KEY, "", false, false, null,
                "ChartOrgLookupableImplService"));
        fields.add(new Field("", "", Field.QUICKFINDER, false, "", "", false, false, null,
                "ChartOrgLookupableImplService"));
        rows.add(new Row(fields));

        // Position Type
        fields = new ArrayList();
        fields.add(new Field("Position Type", "", Field.DROPDOWN, true, HRMS_FISCAL_UPAA_ROLE_POSITION_TYPE_KEY,
        		"", false, false, getPositionTypes(), null));
        rows.add(new Row(fields));
        return rows;
    }

    /**
     * Sets the positionType field to "LL" when it is empty, then turns each service position type
     * into a key/label pair labelled with its own code, except "LL", which is labelled "ANY". The
     * loop variable of the same name shadows the field, so the loop leaves the field alone.
     */
    private List getPositionTypes() {

        if (Utilities.isEmpty(positionType)) {
            positionType = POS_TYPE_ANY_VAL;
        }
        List positionTypes = new ArrayList();
        Iterator iter = new HRMSReviewPositionTypes().iterator();
        while (iter.hasNext()) {
        	String positionType = (String)iter.next();
        	if (positionType.equals("LL")) {
        		positionTypes.add(new KeyLabelPair(positionType, "ANY") );
        	} else {
        		positionTypes.add(new KeyLabelPair(positionType, positionType) );
        	}	
        }

        return positionTypes;
    }

    public String getDocContent() {
        throw new UnsupportedOperationException("Not supported by hredoc application");
    }

    public List getRuleExtensionValues() {
        return new ArrayList();
    }

    /**
     * Reads chart, org and position type straight from the map, without trimming or case change,
     * and keeps them in the fields. If required, an empty chart or org gives one "required" error.
     * Otherwise a chart without an org, or an org without a chart, gives "invalid". Example: chart
     * "BL", org "" and not required yields one invalid error. When both are present the pair must
     * exist in the fiscal organization service, or one more invalid error is added.
     */
    public List validateRoutingData(Map paramMap) {
        List errors = new ArrayList();
        chart = (String) paramMap.get(CHART_ORG_FIN_COA_CD_KEY);
        org = (String) paramMap.get(CHART_ORG_ORG_CD_KEY);

        positionType = (String) paramMap.get(HRMS_FISCAL_UPAA_ROLE_POSITION_TYPE_KEY);

        if (isRequired() && (((chart == null) || "".equals(chart)) || ((org == null) || "".equals(org)))) {
            errors.add(new WorkflowServiceErrorImpl("Chart/org is required.",
                    "routetemplate.chartorgattribute.chartorg.required"));
        } else if ((chart != null) && !"".equals(chart)) {
            // first check to make sure they also provided a org
            if ((org == null) || "".equals(org)) {
                errors.add(new WorkflowServiceErrorImpl("Chart/org is invalid.",
                        "routetemplate.chartorgattribute.chartorg.invalid"));
            }
        } else if ((org != null) && !"".equals(org)) {
            // if they specify an org, make sure they also specified a chart
            errors.add(new WorkflowServiceErrorImpl("Chart/org is invalid.",
                    "routetemplate.chartorgattribute.chartorg.invalid"));
        }

        // last, let's validate the chart and org
        if ((chart != null) && !"".equals(chart) && (org != null) && !"".equals(org)) {
            FiscalOrganizationService fiscalOrgService = HredocServiceLocator.getFiscalOrgService();
            FiscalOrganization fiscalOrganization = fiscalOrgService.getOrg(chart, org);
            if (fiscalOrganization == null) {
                errors.add(new WorkflowServiceErrorImpl("Chart/org is invalid.",
                        "routetemplate.chartorgattribute.chartorg.invalid"));
            }
        }

        return errors;
    }

    public List validateRuleData(Map paramMap) {
        return new ArrayList();
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public boolean isRequired() {
        return required;
    }

    /**
     * Offers the two roles this attribute resolves; each role uses its name as its label too.
     */
    public List getRoleNames() {
        List roleNames = new ArrayList();
        roleNames.add(new Role(this.getClass(), FISCAL_UPAA_ROLE_NAME, FISCAL_UPAA_ROLE_NAME));
        roleNames.add(new Role(this.getClass(), FISCAL_MANAGER_ROLE_NAME, FISCAL_MANAGER_ROLE_NAME));
        return roleNames;
    }

    /**
     * Loads the HRE document for the route header being routed and returns its department ids as
     * the qualified role names, so resolveQualifiedRole handles each department separately.
     * roleName is not consulted, so both roles get the same list.
     */
    public List getQualifiedRoleNames(String roleName, DocumentContent docContent) {
        WorkflowDocumentService workflowDocumentService = HredocServiceLocator.getWorkflowDocumentService();
        HreDocument document = (HreDocument) workflowDocumentService.getDocument(docContent.getRouteContext().getRouteHeader()
                .getRouteHeaderId());

        return new ArrayList(document.getRoutingData().getDepartmentIds());
    }

    /**
     * The qualified role is a department id in chart-org form; "bl-1234" gives chart "BL", org
     * "1234" and label "Personnel Approver BL-1234". An id with no hyphen makes the [1] index
     * throw ArrayIndexOutOfBoundsException.
     */
    public ResolvedQualifiedRole resolveQualifiedRole(RouteContext routeContext, String roleName, String qualifiedRole) {
        List<Id> users = new ArrayList<Id>();
        String chart = qualifiedRole.split("-")[0].toUpperCase();
        String org = qualifiedRole.split("-")[1].toUpperCase();
        FiscalOrganizationService fiscalOrgService = HredocServiceLocator.getFiscalOrgService();
        FiscalOrganization fiscalOrg = null;
        String label = roleName + " " + chart.toUpperCase() + "-" + org.toUpperCase();

        if (roleName.equals(FISCAL_UPAA_ROLE_NAME)) {
        	// Traverses from the department with a role-specific code and uses the Fiscal Upaa
        	// UUID on the org returned. A blank UUID is logged and returns the label with no users
        	// rather than failing.
        	fiscalOrg = fiscalOrgService.traverseOrgs(chart, org, "U");
        	String uuId = fiscalOrg.getFiscalUpaaUid();
        	if (StringUtils.isBlank(uuId)) {
        		LOG.error("No Fiscal Upaa UuId found for " + chart + "-" + org + " returning nothing.");
                return new ResolvedQualifiedRole(label, users);
        	}
			users.add(new PrincipalId(HredocServiceLocator.getPersonDataAccessService().getPrincipalIdFromUUID(uuId)));
        } else if (roleName.equals(FISCAL_MANAGER_ROLE_NAME)) {
        	// For the fiscal approver, a null org from the traversal is the empty case: it is
        	// logged and a role with no users is returned.
        	fiscalOrg = fiscalOrgService.traverseOrgs(chart, org, "F");
        	if (fiscalOrg == null) {
        		LOG.error("No Fiscal Approver UuId found for " + chart + "-" + org + " returning nothing.");
                return new ResolvedQualifiedRole(label, users);
        	}
			String uuId = fiscalOrg.getFiscalManagerUid();
			users.add(new PrincipalId(HredocServiceLocator.getPersonDataAccessService().getPrincipalIdFromUUID(uuId)));
        }
        // Both known roles either return early or add exactly one user, so this exception is
        // thrown only for a role name other than those two.
        if (users.isEmpty()) {
            throw new RuntimeException("No Upaa or Fiscal Manager found for DEPT: " + chart + "-" + org);
        }
        return new ResolvedQualifiedRole(label, users);
        
    }
}
