/*
 * Picks, from the rules the workflow engine hands over, those that match a document's departments,
 * position type, salary plan and document type. filterNonMatchingRules first indexes each rule
 * into ruleCache under a key built from its extensions and document type. It then collects each
 * department plus every org above it in the fiscal hierarchy, and findBestMatch looks up the most
 * specific key for each. Rule, search and routing forms share one set of rows. Validation stores
 * the entered values in fields that getRuleExtensionValues returns, and subclasses supply the
 * parameter keys and department ids.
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
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.log4j.Logger;
import org.kuali.rice.core.exception.InvalidXmlException;
import org.kuali.rice.core.util.KeyLabelPair;
import org.kuali.rice.kew.dto.DocumentTypeDTO;
import org.kuali.rice.kew.engine.RouteContext;
import org.kuali.rice.kew.exception.WorkflowException;
import org.kuali.rice.kew.exception.WorkflowServiceErrorImpl;
import org.kuali.rice.kew.routeheader.DocumentContent;
import org.kuali.rice.kew.rule.MassRuleAttribute;
import org.kuali.rice.kew.rule.OddSearchAttribute;
import org.kuali.rice.kew.rule.RuleBaseValues;
import org.kuali.rice.kew.rule.RuleExtensionValue;
import org.kuali.rice.kew.rule.WorkflowAttribute;
import org.kuali.rice.kew.service.WorkflowInfo;
import org.kuali.rice.kew.util.Utilities;
import org.kuali.rice.kns.document.Document;
import org.kuali.rice.kns.web.ui.Field;
import org.kuali.rice.kns.web.ui.Row;

/**
 * This class is the base HREDOC OrgReview attribute
 */
public abstract class HRMSOrgReviewAttribute implements WorkflowAttribute, MassRuleAttribute, OddSearchAttribute {

    private static Logger LOG = Logger.getLogger(HRMSOrgReviewAttribute.class);

    private boolean required;
    public static final String FIN_COA_CD_KEY = "fin_coa_cd";
    public static final String ORG_CD_KEY = "org_cd";
    public static final String POSITION_TYPE_KEY = "pos_typ";
    public static final String SAL_PLAN_KEY = "sal_plan";
    public static final String SAL_PLAN_ANY_VAL = "Any";
    public static final String POS_TYPE_ANY_VAL = "Any";

    /**
     * Rules grouped by index key, with rules sharing a key kept in one list. Entries stay on the
     * instance between calls, and indexRules only adds to it.
     */
    private Map<String, List<RuleBaseValues>> ruleCache = new TreeMap<String, List<RuleBaseValues>>();

    /**
     * Values read by validateRoutingData; setChart and setOrg ignore null, so a null in the map
     * leaves the earlier value in place.
     */
    private String chart;
    private String org;
    private String positionType;
    private String salPlan;
    
    /**
     * Always matches; the real selection happens in filterNonMatchingRules.
     */
    public boolean isMatch(DocumentContent docContent, List ruleExtensions) {
        return true;
    }

    /**
     * This method returns a subset of the given rules which match the selection criteria.
     * 
     * @see org.kuali.rice.kew.rule.MassRuleAttribute#filterNonMatchingRules(org.kuali.rice.kew.engine.RouteContext, java.util.List)
     */
    public List filterNonMatchingRules(RouteContext routeContext, List rules) {
        List<RuleBaseValues> matchingRules = new ArrayList<RuleBaseValues>();

        // Indexing must come before any lookup, since findBestMatch consults only ruleCache.
        indexRules(rules);

        try {
            WorkflowDocumentService docService = HredocServiceLocator.getWorkflowDocumentService();
            HreDocument doc = (HreDocument)docService.getDocument(routeContext.getDocument().getRouteHeaderId());
            RoutingData data = doc.getRoutingData();
            String positionType = data.getPositionType() ;
            String salPlan = data.getSalAdminPlan() ;
            Set<String> deptIds = getDepartmentIds(data);
            // The HashSet drops departments repeated on the document and orgs shared by several
            // departments' hierarchies, so each chart/org is matched once.
            Set<String> orgHierarchy = new HashSet<String>();
            
            // Each department is walked up to its top org so that rules written on parent orgs
            // also apply.
            for (String deptId : deptIds) {
            	buildOrgReviewHierarchy(orgHierarchy, deptId);
            }
            
            // For each chart/org the first level findBestMatch hits is added, and an org with no
            // match adds nothing. The set's iteration order is undefined, so the order of the
            // returned rules is too.
            for (String deptId : orgHierarchy) {
                matchingRules.addAll(findBestMatch(Department.getChart(deptId), Department.getOrg(deptId), 
                		positionType, salPlan, routeContext.getDocument().getDocumentType().getName()));
            }
        } catch (Exception e) {
            // Any failure, including a WorkflowException from the document type lookup, is
            // rethrown unchecked and stops the filtering.
            throw new RuntimeException(e);
        }
        return matchingRules;
    }
    
    /**
     * Adds the department id and recurses to its reports-to org, written as chart-org. It stops at
     * an org that reports to itself. Example: BL-1234 reporting to BL-UNIV, which reports to
     * itself, yields {BL-1234, BL-UNIV}.
     */
    private void buildOrgReviewHierarchy(Set<String> chartOrgs, String deptId) {
    	chartOrgs.add(deptId);
    	FiscalOrganizationService foSrv = HredocServiceLocator.getFiscalOrgService();
    	FiscalOrganization org = foSrv.getOrg(Department.getChart(deptId), Department.getOrg(deptId));
    	if (org.getReportsToFinCoaCd().equals(Department.getChart(deptId)) &&
    			org.getReportsToOrgCd().equals(Department.getOrg(deptId))) {
    		return;
    	}
    	buildOrgReviewHierarchy(chartOrgs, org.getReportsToFinCoaCd()+"-"+org.getReportsToOrgCd());
    }

    /**
     * This method searches for the rule with the most specific match for the given chart/org and document type.
     * 
     * @throws WorkflowException
     */
    private List<RuleBaseValues> findBestMatch(String chart, String org, String positionType, String salPlan,
            String docTypeFullName) throws WorkflowException {
        // The first key found wins, in this order: the exact key; then "Any" salary plan for the
        // doc type; then "Any" salary plan for the doc type and each ancestor group, nearest
        // first; finally "Any" position type and salary plan for the doc type and its ancestors.
        // Example: chart BL, org 1234, type X, plan P and doc D with parent G tries BL_1234_X_P_D,
        // BL_1234_X_Any_D (twice), BL_1234_X_Any_G, BL_1234_Any_Any_D, BL_1234_Any_Any_G. A hit
        // returns the cached list itself.
        List<RuleBaseValues> bestMatch = new ArrayList<RuleBaseValues>();

        // first check to see if a rule exists with the full doc type spec
        String indexKey = makeRuleIndexKey(chart, org, positionType, salPlan, docTypeFullName);
        if (ruleCache.containsKey(indexKey)) {
            return ruleCache.get(indexKey);
        }

        // now check if there is a rule with a wildcarded salary plan
        indexKey = makeRuleIndexKey(chart, org, positionType, SAL_PLAN_ANY_VAL, docTypeFullName);
        if (ruleCache.containsKey(indexKey)) {
            return ruleCache.get(indexKey);
        }

        List<String> docGroups = getDocGroups(docTypeFullName);

        // Now let's see if there is a default chart/org rule for the doc type or groups
        Iterator<String> iter = docGroups.iterator();
        while (iter.hasNext()) {
            String docGroupName = iter.next();
            indexKey = makeRuleIndexKey(chart, org, positionType, SAL_PLAN_ANY_VAL, docGroupName);
            if (ruleCache.containsKey(indexKey)) {
                return ruleCache.get(indexKey);
            }
        }

        // Now let's see if there is a chart/org rule for any position type and salary plan for the doc type or groups
        Iterator<String> iter1 = docGroups.iterator();
        while (iter1.hasNext()) {
            String docGroupName = iter1.next();
            // The position type slot uses SAL_PLAN_ANY_VAL, which has the same value "Any" as
            // POS_TYPE_ANY_VAL.
            indexKey = makeRuleIndexKey(chart, org, SAL_PLAN_ANY_VAL, SAL_PLAN_ANY_VAL, docGroupName);
            if (ruleCache.containsKey(indexKey)) {
                return ruleCache.get(indexKey);
            }
        }


        // No level matched, so the empty list makes this org contribute no rules.
        return bestMatch;
    }

    /**
     * This method indexes the rules so that we can quickly find them later.
     * 
     * @param rules
     */
    private void indexRules(List<RuleBaseValues> rules) {
        // Each rule is appended to the list for its key. A key already present, from this call or
        // an earlier one, gets the rule added plus a debug message.
        Iterator<RuleBaseValues> iter = rules.iterator();
        while (iter.hasNext()) {
            RuleBaseValues rule = iter.next();
            String ruleKey = makeRuleIndexKey(rule);
            if (ruleCache.containsKey(ruleKey)) {
                LOG.debug("Duplicate rule " + rule.getDescription());
                List<RuleBaseValues> ruleList = ruleCache.get(ruleKey);
                ruleList.add(rule);
            } else {
                List<RuleBaseValues> ruleList = new ArrayList<RuleBaseValues>();
                ruleList.add(rule);
                ruleCache.put(ruleKey, ruleList);
            }
        }
    }

    /**
     * This method makes up the map key from a rule object
     * 
     * @param rule
     */
    private String makeRuleIndexKey(RuleBaseValues rule) {

        // Reads the four extension values a rule was saved with, under the same keys
        // getRuleExtensionValues writes, plus the rule's document type name.
        return makeRuleIndexKey(rule.getRuleExtensionValue(FIN_COA_CD_KEY).getValue(), rule.getRuleExtensionValue(ORG_CD_KEY)
                .getValue(), rule.getRuleExtensionValue(POSITION_TYPE_KEY).getValue(), rule.getRuleExtensionValue(
                SAL_PLAN_KEY).getValue(), rule.getDocTypeName());

    }

    /**
     * This method makes up the map key
     * 
     * @param chart
     * @param org
     * @param positionType
     * @param salPlan
     * @param docTypeName
     */
    private String makeRuleIndexKey(String chart, String org, String positionType, String salPlan, String docTypeName) {
        // Joins the parts with underscores; Java concatenation writes a null part as "null", so
        // chart BL, org 1234, null type, plan Any and doc D give "BL_1234_null_Any_D".
        return chart + "_" + org + "_" + positionType + "_" + salPlan + "_" + docTypeName;
    }


    /**
     * Rule editing uses the same rows as searching.
     */
    public List<Row> getRuleRows() {
        return getSearchRows();
    }

    public List<Row> getSearchRows() {
        // getPositionTypes runs first because it defaults the positionType field to "Any", and
        // getSalPlans reads that field to choose its plans. Each list then gets a blank entry at
        // index 0.
        List<KeyLabelPair> positionTypes = getPositionTypes();
        positionTypes.add(0, new KeyLabelPair("", ""));
        List<KeyLabelPair> salPlans = getSalPlans();
        salPlans.add(0, new KeyLabelPair("", ""));

        List<Row> rows = new ArrayList<Row>();
        List<Field> fields = new ArrayList<Field>();
        // chart
        fields.add(new Field("Chart", "", Field.TEXT, true, getHRMSOrgReviewChart(), "", false, false, null,
                "ChartOrgLookupableImplService"));
        rows.add(new Row(fields));

        // org
        fields = new ArrayList<Field>();
        fields.add(new Field("Org", "", Field.TEXT, true, getHRMSOrgReviewOrg(), "", false, false, null,
                "ChartOrgLookupableImplService"));
        fields.add(new Field("", "", Field.QUICKFINDER, false, "", "", false, false, null,
                "ChartOrgLookupableImplService"));
        rows.add(new Row(fields));

        // Position Type
        fields = new ArrayList<Field>();
        // Position type uses a refreshing dropdown while salary plan uses a plain one; the salary
        // plan choices depend on the position type field.
        fields.add(new Field("Position Type", "", Field.DROPDOWN_REFRESH, true, getHRMSOrgReviewPositionType(),
                "", false, false, positionTypes, null));
        rows.add(new Row(fields));

        // Salary Plan
        fields = new ArrayList<Field>();
        fields.add(new Field("Salary Plan", "", Field.DROPDOWN, true, getHRMSOrgReviewSalPlan(),
                "", false, false, salPlans, null));
        rows.add(new Row(fields));


        return rows;
    }

    /**
     * Defaults the positionType field to "Any" when empty, then lists each service position type
     * with its code as both key and label. The loop variable shadows the field.
     */
    private List<KeyLabelPair> getPositionTypes() {

        if (Utilities.isEmpty(positionType)) {
            positionType = POS_TYPE_ANY_VAL;
        }

        List<KeyLabelPair> positionTypes = new ArrayList<KeyLabelPair>();
        Iterator<String> iter = new HRMSReviewPositionTypes().iterator();
        while (iter.hasNext()) {
            String positionType = iter.next();
            positionTypes.add(new KeyLabelPair(positionType, positionType) );
         }

        return positionTypes;
    }

    /**
     * This method gets the list of salary plans for the current position type
     */
    private List<KeyLabelPair> getSalPlans() {

        List<KeyLabelPair> salPlans = new ArrayList<KeyLabelPair>();
        // The plans depend on the positionType field, so its value at call time decides the list.
        Iterator<String> iter = new HRMSReviewSalaryPlans(positionType).iterator();
        while (iter.hasNext()) {
            String salPlan = iter.next();
            salPlans.add(new KeyLabelPair(salPlan, salPlan) );
        }

        return salPlans;
    }

    /**
     * Routing data uses the same rows as rules and search.
     */
    public List getRoutingDataRows() {
        return getRuleRows();
    }

    public String getDocContent() {
        throw new UnsupportedOperationException("Doc content is retrieved from hre doument data table");
    }

    /**
     * Returns the values stored by the last validateRoutingData call, under the keys
     * makeRuleIndexKey(rule) reads back, so validation must run before this.
     */
    public List<RuleExtensionValue> getRuleExtensionValues() {
        List<RuleExtensionValue> ruleExtensions = new ArrayList<RuleExtensionValue>();

        ruleExtensions.add(new RuleExtensionValue(FIN_COA_CD_KEY, chart));
        ruleExtensions.add(new RuleExtensionValue(ORG_CD_KEY, org));
        ruleExtensions.add(new RuleExtensionValue(POSITION_TYPE_KEY, positionType));
        ruleExtensions.add(new RuleExtensionValue(SAL_PLAN_KEY, salPlan));

        return ruleExtensions;
    }

    public List<WorkflowServiceErrorImpl> validateSearchData(Map paramMap) {
        return validateRoutingData(paramMap);
    }

    /**
     * Chart and org are stored upper-cased and trimmed, position type and salary plan as given.
     * When required, both chart and org must be present; otherwise both or neither. When both are
     * present the pair must exist in the fiscal organization service. Example: org "10" with no
     * chart gives one invalid error; chart "bl" with org "10" unknown to the service gives one
     * invalid error.
     */
    public List<WorkflowServiceErrorImpl> validateRoutingData(Map paramMap) {
        List<WorkflowServiceErrorImpl> errors = new ArrayList<WorkflowServiceErrorImpl>();
        setChart((String) paramMap.get(getHRMSOrgReviewChart()));
        setOrg((String) paramMap.get(getHRMSOrgReviewOrg()));
        setPositionType((String) paramMap.get(getHRMSOrgReviewPositionType()));
        setSalPlan((String) paramMap.get(getHRMSOrgReviewSalPlan()));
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

    /**
     * Rule data, search data and routing data share one validation.
     */
    public List validateRuleData(Map paramMap) {
        return validateRoutingData(paramMap);
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public boolean isRequired() {
        return required;
    }

    /**
     * Not supported; doc content is retrieved from the hre document data table.
     * 
     * @param xmlContent
     * @throws InvalidXmlException
     */
    protected Document buildDoc(String xmlContent) throws InvalidXmlException {
        throw new UnsupportedOperationException("Doc content is retrieved from hre doument data table");
    }

    /**
     * Returns the doc type, then each ancestor up the parent chain, nearest first, which is the
     * order findBestMatch searches. Example: D with parent G, whose parent is null, gives [D, G].
     */
    protected List<String> getDocGroups(String docTypeName) throws WorkflowException {

        ArrayList<String> docGroups = new ArrayList<String>();

        // Start with the most specific and climb up the tree
        docGroups.add(docTypeName);

        WorkflowInfo workflowInfo = new WorkflowInfo();
        DocumentTypeDTO docType = workflowInfo.getDocType(docTypeName);

        while (docType.getDocTypeParentName() != null) {
            docGroups.add(docType.getDocTypeParentName());
            docType = workflowInfo.getDocType(docType.getDocTypeParentName());
        }

        return docGroups;
    }

    public String getChart() {
        return chart;
    }

    public void setChart(String chart) {
        // A null is ignored rather than stored, so the previous value survives; other values are
        // upper-cased, then trimmed.
        if (chart != null) {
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
        this.positionType = positionType;
    }

    public String getSalPlan() {
        return salPlan;
    }

    public void setSalPlan(String salPlan) {
        this.salPlan = salPlan;
    }

    /**
     * Subclasses name the parameter keys used both as form field names and for reading values back
     * in validateRoutingData.
     */
    public abstract String getHRMSOrgReviewChart();
    public abstract String getHRMSOrgReviewOrg();
    public abstract String getHRMSOrgReviewSalPlan();
    public abstract String getHRMSOrgReviewPositionType();
    /**
     * The returned department ids are the starting points of the hierarchy walk, which writes
     * parent ids as chart-org.
     */
    public abstract Set<String> getDepartmentIds(RoutingData routingData);
    public abstract String getRowsLabel();
    public abstract String getWrapperElement();
}
