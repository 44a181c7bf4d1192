/*
 * Matches workflow rules against HR documents by chart, org and position type, and builds the
 * rule, search and routing-data form rows for those three values. The values live in instance
 * fields shared by every method: validateRoutingData fills them from form parameters named with
 * delegation_role_ keys, getRuleExtensionValues writes them out under the fin_coa_cd, org_cd and
 * pos_typ keys, and isMatch reloads them from a rule's stored extension values before comparing
 * them with the document's department ids. Because of this shared state, validation has to run
 * before extension values are requested, and concurrent calls on one instance would see each
 * other's values.
 */
package edu.iu.hrms.hredoc.workflow.attribute;

import edu.iu.hrms.hredoc.document.HreDocument;
import edu.iu.hrms.hredoc.document.RoutingData;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.position.Department;
import edu.iu.hrms.hredoc.workflow.FiscalOrganization;
import edu.iu.hrms.hredoc.workflow.service.FiscalOrganizationService;
import edu.iu.hrms.hredoc.workflow.service.WorkflowDocumentService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.kuali.rice.core.util.KeyLabelPair;
import org.kuali.rice.kew.exception.WorkflowServiceErrorImpl;
import org.kuali.rice.kew.routeheader.DocumentContent;
import org.kuali.rice.kew.rule.OddSearchAttribute;
import org.kuali.rice.kew.rule.RuleExtension;
import org.kuali.rice.kew.rule.RuleExtensionValue;
import org.kuali.rice.kew.rule.WorkflowAttribute;
import org.kuali.rice.kew.util.Utilities;
import org.kuali.rice.kns.document.Document;
import org.kuali.rice.kns.web.ui.Field;
import org.kuali.rice.kns.web.ui.Row;

/**
 * Defines a delegation attribute to be used in workflow rule lookups
 *
 *
 */
public class HRMSFiscalUpaaDelegationAttribute implements WorkflowAttribute, OddSearchAttribute {
    private static final Logger LOG = Logger.getLogger(HRMSFiscalUpaaDelegationAttribute.class);
    /**
     * Read only by validateRoutingData; when true, an empty chart or org yields the required error
     * instead of the invalid one.
     */
    private boolean required;
    /**
     * Current chart, org and position type, set by isMatch from rule extensions, by the setters
     * from form input, and, for position type, defaulted to Any by getPositionTypes.
     */
    private String chart;
    private String org;
    private String positionType;

    public static final String WRAPPER_ELEMENT = "HRMSFiscalUpaaDelegationRoleAttribute";
    /**
     * Storage keys for rule extension values, read back in isMatch; the delegation_role_ keys are
     * the form field names, so each value travels under two names.
     */
    public static final String FIN_COA_CD_KEY = "fin_coa_cd";
    private static final String CHART_ORG_FIN_COA_CD_KEY = "delegation_role_fin_coa_cd";
    public static final String ORG_CD_KEY = "org_cd";
    private static final String CHART_ORG_ORG_CD_KEY = "delegation_role_org_cd";
    public static final String POSITION_TYPE_KEY = "pos_typ";
    public static final String HRMS_FISCAL_UPAA_DELEGATION_ROLE_POSITION_TYPE_KEY = "delegation_role_pos_typ";
    /**
     * A rule with this position type matches a document of any position type, and it is the
     * default when none is set.
     */
    private static final String POS_TYPE_ANY_VAL = "Any";

    public boolean isMatch(DocumentContent docContent, List ruleExtensions) {
        Long ruleId = null;

        // With no extensions there is nothing to compare, so no rule can match.
        if (ruleExtensions.size() == 0) {
            return false;
        }

        // get chart/org, position type, and rule Id from rule extension
        Iterator iter = ruleExtensions.iterator();
        // Every extension must belong to this attribute class and carry values. A later
        // extension's values overwrite an earlier one's, and an absent key leaves whatever the
        // field already held, possibly from an earlier call.
        while (iter.hasNext()) {
            RuleExtension extension = (RuleExtension) iter.next();
            LOG.debug("Analyzing isMatch for rule: " + extension.getRuleBaseValuesId() + " and extension: "
                    + extension.getRuleExtensionId());
            // Only the last extension's rule id survives, and it is used only in the debug log
            // below.
            ruleId = extension.getRuleBaseValuesId();
            if (!extension.getRuleTemplateAttribute().getRuleAttribute().getClassName()
                    .equals(this.getClass().getName())) {
                return false;
            }
            LOG.debug("Extension has " + extension.getExtensionValues().size() + " extension values");
            if (extension.getExtensionValues().size() == 0) {
                return false;
            }

            Iterator iterator = extension.getExtensionValues().iterator();
            while (iterator.hasNext()) {
                RuleExtensionValue value = (RuleExtensionValue) iterator.next();
                LOG.debug("Processing RuleExtensionValue key=" + value.getKey() + ", value=" + value.getValue());
                if (value.getKey().equals(FIN_COA_CD_KEY)) {
                    this.chart = value.getValue();
                }
                if (value.getKey().equals(ORG_CD_KEY)) {
                    this.org = value.getValue();
                }
                if (value.getKey().equals(POSITION_TYPE_KEY)) {
                    this.positionType = value.getValue();
                }
            }
        }

        try {
            LOG.debug("From extensions, chart=" + chart + ", org=" + org + ", posType=" + positionType + ", ruleId="
                    + ruleId);
            // get routing data from the document
            WorkflowDocumentService docService = HredocServiceLocator.getWorkflowDocumentService();
            // The document is loaded by its route header id and cast to HreDocument; a failed
            // lookup or cast lands in the catch below and is rethrown unchecked.
            HreDocument doc = (HreDocument) docService.getDocument(docContent.getRouteContext().getRouteHeader()
                    .getRouteHeaderId());
            RoutingData data = doc.getRoutingData();

            // if chart/org and position type from document has same property
            // as rule's chart/org and position type, then it is a match.
            for (String chartOrg : data.getDepartmentIds()) {
                // Each department id is split into chart and org, and the first id whose pair
                // matches the rule decides. Example: a rule with chart C1, org O1 and type Any
                // matches whenever some id yields C1 and O1, whatever the document's position
                // type; with type A, the document's type must also equal A.
                String docOrg = Department.getOrg(chartOrg);
                String docChart = Department.getChart(chartOrg);
                String docPositionType = data.getPositionType();

                // Comparisons are exact and case-sensitive, and a null rule chart, org or position
                // type never matches; values read from extensions are not uppercased the way
                // setChart and setOrg do it.
                if (getOrg() != null && getOrg().equals(docOrg)
                        && getChart() != null && getChart().equals(docChart)
                        && getPositionType() != null
                        && (getPositionType().equals(docPositionType) || getPositionType().equals(
                                POS_TYPE_ANY_VAL))) {
                    return true;
                }
            }
        } catch (Exception e) {
            LOG.error("Caught exception finding match", e);
            throw new RuntimeException(e);
        }
        // No department id matched, which includes a document with no department ids.
        return false;
    }

    /**
     * Defines what inputs will appear on the KEW Document Search screen to indicate that the routing of the document
     * is to be retrieved based on this value.
     *
     */
    public List getSearchRows() {
        // getPositionTypes builds a fresh list on each call, so the blank first option inserted
        // here, which lets a search leave position type unset, does not show up in the rule rows.
        List positionTypes = getPositionTypes();
        positionTypes.add(0, new KeyLabelPair("", ""));

        List rows = new ArrayList();
        List fields = new ArrayList();

        // The field name is the delegation_role_ key that validateRoutingData later reads back
        // from the parameter map.
        fields.add(new Field("Chart", "", Field.TEXT, true, CHART_ORG_FIN_COA_CD_KEY, "", false, false, null,
                "ChartOrgLookupableImplService"));
        rows.add(new Row(fields));

        fields = new ArrayList();
        fields.add(new Field("Org", "", Field.TEXT, true, CHART_ORG_ORG_CD_KEY, "", false, false, null,
                "ChartOrgLookupableImplService"));
        // The quickfinder sits in the org row and points at the same chart/org lookup service as
        // the text fields.
        fields.add(new Field("", "", Field.QUICKFINDER, false, "", "", false, false, null,
                "ChartOrgLookupableImplService"));
        rows.add(new Row(fields));

        fields = new ArrayList();
        // Uses DROPDOWN_REFRESH here, while the rule rows use a plain DROPDOWN with no blank
        // option.
        fields.add(new Field("Position Type", "", Field.DROPDOWN_REFRESH, true,
                HRMS_FISCAL_UPAA_DELEGATION_ROLE_POSITION_TYPE_KEY, "", false, false, positionTypes, null));
        rows.add(new Row(fields));

        fields = new ArrayList();


        return rows;
    }

    /**
     * Defines what rule configuration lines will appear on the rule for to indicate that this exention value is one
     * that we should know about
     *
     */
    public List getRuleRows() {
        List rows = new ArrayList();
        List fields = new ArrayList();

        fields.add(new Field("Chart", "", Field.TEXT, true, CHART_ORG_FIN_COA_CD_KEY, "", false, false, null,
                "ChartOrgLookupableImplService"));
        rows.add(new Row(fields));

        fields = new ArrayList();
        fields.add(new Field("Org", "", Field.TEXT, true, CHART_ORG_ORG_CD_KEY, "", false, false, null,
                "ChartOrgLookupableImplService"));
        fields.add(new Field("", "", Field.QUICKFINDER, false, "", "", false, false, null,
                "ChartOrgLookupableImplService"));
        rows.add(new Row(fields));

        fields = new ArrayList();
        // Rule configuration offers only the types from HRMSReviewPositionTypes;
        // getRoutingDataRows reuses these same rows.
        fields.add(new Field("Position Type", "", Field.DROPDOWN, true, HRMS_FISCAL_UPAA_DELEGATION_ROLE_POSITION_TYPE_KEY, "", false,
                false, getPositionTypes(), null));
        rows.add(new Row(fields));

        return rows;
    }

    private List getPositionTypes() {
        // Side effect: an unset position type field becomes Any here, so building form rows
        // changes what getRuleExtensionValues later returns.
        if (Utilities.isEmpty(positionType)) {
            positionType = POS_TYPE_ANY_VAL;
        }
        List positionTypes = new ArrayList();
        Iterator iter = new HRMSReviewPositionTypes().iterator();
        while (iter.hasNext()) {
            // Each type string serves as both key and label of its option; this local shadows the
            // field of the same name.
            String positionType = (String) iter.next();
            positionTypes.add(new KeyLabelPair(positionType, positionType));
        }
        return positionTypes;
    }


    /**
     * Inputs that will appear on the KEW Document's RoutingData screen; the same as the rule rows.
     *
     */
    public List getRoutingDataRows() {
        return getRuleRows();
    }

    public String getDocContent() {
        // Throws for every caller; document data is taken from the HR document's routing data
        // instead, as isMatch does.
        throw new UnsupportedOperationException("Doc content is retrieved from hre doument data table");
    }

    /**
     * Generates RuleExtensionValue objects from the chart, org and position type
     * that structurally mimic the rule configuration used in the rule rows.
     */
    public List getRuleExtensionValues() {
        // Keys and order mirror what isMatch reads back; a value is null if nothing has set it
        // yet.
        List ruleExtensions = new ArrayList();
        ruleExtensions.add(new RuleExtensionValue(FIN_COA_CD_KEY, chart));
        ruleExtensions.add(new RuleExtensionValue(ORG_CD_KEY, org));
        ruleExtensions.add(new RuleExtensionValue(POSITION_TYPE_KEY, positionType));
        return ruleExtensions;
    }

    public List validateRoutingData(Map paramMap) {

        List errors = new ArrayList();

        // The chart and org setters ignore null, so a parameter missing from the map keeps the
        // previous value, while a missing position type clears it.
        setChart((String) paramMap.get(CHART_ORG_FIN_COA_CD_KEY));
        setOrg((String) paramMap.get(CHART_ORG_ORG_CD_KEY));
        setPositionType((String) paramMap.get(HRMS_FISCAL_UPAA_DELEGATION_ROLE_POSITION_TYPE_KEY));

        // Example: with required set, chart C1 and an empty org give the required error; with
        // required unset, the same input gives the invalid error; both empty and not required
        // gives no error.
        if (isRequired()
                && ((chart == null || "".equals(chart)) || (org == null || "".equals(org)))) {
            errors.add(new WorkflowServiceErrorImpl("Chart/org is required.",
                    "routetemplate.chartorgattribute.chartorg.required"));
        } else if ((chart != null && !"".equals(chart)) && (org == null || "".equals(org))
                || (chart == null || "".equals(chart)) && (org != null && !"".equals(org))) {
            errors.add(new WorkflowServiceErrorImpl("Chart/org is invalid.",
                    "routetemplate.chartorgattribute.chartorg.invalid"));
        }

        // also check against fiscal org table
        if ((chart != null && !"".equals(chart)) && (org != null && !"".equals(org))) {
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
        // Rule and search data go through the same checks as routing data and overwrite the same
        // fields.
        return validateRoutingData(paramMap);
    }

    public List validateSearchData(Map paramMap) {
        return validateRoutingData(paramMap);
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    /**
     * @return true if this attribute must be specified in routing, false otherwise
     */
    public boolean isRequired() {
        return required;
    }

    private String getPositionType(Document jdomDoc) throws Exception {
        throw new UnsupportedOperationException("Doc content is retrieved from hre doument data table");
    }

    private FiscalOrganization getChartOrg(Document jdomDoc) throws Exception {
        throw new UnsupportedOperationException("Doc content is retrieved from hre doument data table");
    }

    public String getChart() {
        return chart;
    }

    public void setChart(String chart) {
        if (chart != null) {
            // Example: " c1 " is stored as "C1"; an empty string stays empty and still counts as
            // missing in validateRoutingData.
            this.chart = chart.toUpperCase().trim();
        }
    }

    public String getOrg() {
        return org;
    }

    public void setOrg(String org) {
        if (org != null) {
            this.org = org.toUpperCase().trim();
        }
    }

    public String getPositionType() {
        return positionType;
    }

    public void setPositionType(String positionType) {
        // Stored as given, without the case and whitespace change applied to chart and org.
        this.positionType = positionType;
    }

}
