/* Stand-in for Kuali Rice 1.0 KEW (no registry serves it): the workflow engine, bean
   "enWorkflowEngine" (the ids "enRouteHeaderService" and "enWorkflowUtilityService" name it too).
   Route headers, action requests, actions taken, rules and search values live in the RICE_*
   tables of db/rice-kew.sql; ids come from RICE_SEQ. Routing walks the route levels of the
   document type (DocumentTypeService): each level's route module or rule attribute gives action
   requests (a route module's request goes to the party its responsibility id resolves to; a rule's
   request also goes to the delegates of the matching delegation rules, who may act for it); a level
   with no open approve request is passed; past the last level the document is
   P, then F once no acknowledgement is open. A blanket approval passes the levels before its target
   level (or all): their approve requests are satisfied, their acknowledgements and FYIs stay open.
   Every status change is stored first and then passed to the bean "enPostProcessor"; each call runs
   in one transaction, so a failing post-processor, route module or attribute undoes the whole action. */
package org.kuali.rice.kew.engine;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.commons.lang.StringUtils;

import org.kuali.rice.core.resourceloader.GlobalResourceLoader;
import org.kuali.rice.kew.docsearch.DocumentSearchContext;
import org.kuali.rice.kew.docsearch.SearchableAttributeValue;
import org.kuali.rice.kew.docsearch.StandardDocumentSearchGenerator;
import org.kuali.rice.kew.docsearch.xml.StandardGenericXMLSearchableAttribute;
import org.kuali.rice.kew.doctype.bo.DocumentType;
import org.kuali.rice.kew.dto.ActionRequestDTO;
import org.kuali.rice.kew.dto.DocumentContentDTO;
import org.kuali.rice.kew.dto.DocumentRouteStatusChangeDTO;
import org.kuali.rice.kew.dto.ResponsiblePartyDTO;
import org.kuali.rice.kew.dto.RouteHeaderDTO;
import org.kuali.rice.kew.exception.InvalidActionTakenException;
import org.kuali.rice.kew.exception.WorkflowException;
import org.kuali.rice.kew.identity.PrincipalId;
import org.kuali.rice.kew.plugin.Plugin;
import org.kuali.rice.kew.plugin.PluginListener;
import org.kuali.rice.kew.postprocessor.PostProcessor;
import org.kuali.rice.kew.routeheader.DocumentContent;
import org.kuali.rice.kew.routeheader.DocumentRouteHeaderValue;
import org.kuali.rice.kew.routemodule.RouteModuleRemote;
import org.kuali.rice.kew.rule.MassRuleAttribute;
import org.kuali.rice.kew.rule.RoleAttribute;
import org.kuali.rice.kew.rule.RuleBaseValues;
import org.kuali.rice.kew.rule.RuleExtensionValue;
import org.kuali.rice.kew.rule.WorkflowAttribute;
import org.kuali.rice.kew.service.DocumentTypeService;
import org.kuali.rice.kew.service.KEWServiceLocator;
import org.kuali.rice.kew.service.RouteHeaderService;
import org.kuali.rice.kew.service.WorkflowUtility;
import org.kuali.rice.kim.service.KIMServiceLocator;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * In Rice, WorkflowEngine is an interface for the engine that processes route nodes, and route
 * headers and the utility calls are served by separate services backed by the KREW tables. This
 * stub instead puts route header storage, actions, routing and search in one class over its own
 * RICE_ tables.
 */
public class WorkflowEngine implements RouteHeaderService, WorkflowUtility, InitializingBean, DisposableBean {
    /** actions (also the codes of RICE_ACTN_TKN.ACTN_CD) */
    public static final String SAVE = "S", ROUTE = "O", APPROVE = "A", DISAPPROVE = "D", CANCEL = "X", ACKNOWLEDGE = "K",
            FYI = "F", BLANKET_APPROVE = "B", SUPER_USER_APPROVE = "U", LOG = "L";
    /** RICE_ACTN_RQST.STAT_CD */
    private static final String OPEN = "A", DONE = "D";

    private JdbcTemplate jdbc;
    private TransactionTemplate transactions;
    private List<PluginListener> pluginListeners = new ArrayList<PluginListener>();

    public void setDataSource(DataSource dataSource) {
        jdbc = new JdbcTemplate(dataSource);
        transactions = new TransactionTemplate(new DataSourceTransactionManager(dataSource));
    }

    public void setPluginListeners(List<PluginListener> pluginListeners) {
        this.pluginListeners = pluginListeners;
    }

    public void afterPropertiesSet() {
        for (PluginListener listener : pluginListeners) {
            // Rice's plugin registry notifies listeners for each plugin it loads. This stub
            // notifies each listener once at startup with a new, empty Plugin, and the same again
            // at shutdown.
            listener.pluginInitialized(new Plugin());
        }
    }

    public void destroy() {
        for (PluginListener listener : pluginListeners) {
            listener.pluginDestroyed(new Plugin());
        }
    }

    private static DocumentTypeService docTypes() {
        return KEWServiceLocator.getDocumentTypeService();
    }

    private static Timestamp now() {
        return new Timestamp(System.currentTimeMillis());
    }

    public Long nextId() {
        return jdbc.queryForObject("select RICE_SEQ.NEXTVAL from DUAL", Long.class);
    }

    // ---------------------------------------------------------------- route headers

    public DocumentRouteHeaderValue getRouteHeader(Long routeHeaderId) {
        List<DocumentRouteHeaderValue> found = jdbc.query("select * from RICE_DOC_HDR where DOC_HDR_ID = ?",
                new RowMapper<DocumentRouteHeaderValue>() {
                    public DocumentRouteHeaderValue mapRow(ResultSet rs, int row) throws SQLException {
                        DocumentRouteHeaderValue header = new DocumentRouteHeaderValue();
                        header.setRouteHeaderId(rs.getLong("DOC_HDR_ID"));
                        header.setDocumentTypeName(rs.getString("DOC_TYP_NM"));
                        header.setDocRouteStatus(rs.getString("STAT_CD"));
                        header.setDocRouteLevel(rs.getInt("RTE_LVL"));
                        header.setDocTitle(rs.getString("TTL"));
                        header.setInitiatorPrincipalId(rs.getString("INITR_PRNCPL_ID"));
                        header.setRoutedByPrincipalId(rs.getString("RTE_PRNCPL_ID"));
                        header.setCreateDate(rs.getTimestamp("CRTE_DT"));
                        header.setAppDocContent(rs.getString("APP_CNTNT"));
                        return header;
                    }
                }, routeHeaderId);
        return found.isEmpty() ? null : found.get(0);
    }

    public Long createRouteHeader(String documentTypeName, String initiatorPrincipalId) throws WorkflowException {
        if (docTypes().findByName(documentTypeName) == null) {
            throw new WorkflowException("Unknown document type " + documentTypeName);
        }
        Long id = nextId();
        Timestamp now = now();
        jdbc.update("insert into RICE_DOC_HDR (DOC_HDR_ID, DOC_TYP_NM, STAT_CD, RTE_LVL, INITR_PRNCPL_ID, CRTE_DT, STAT_MDFN_DT)"
                + " values (?, ?, ?, ?, ?, ?, ?)", id, documentTypeName, "I", 0, initiatorPrincipalId, now, now);
        return id;
    }

    public void setTitle(Long routeHeaderId, String title) {
        jdbc.update("update RICE_DOC_HDR set TTL = ? where DOC_HDR_ID = ?", title, routeHeaderId);
    }

    public void setApplicationContent(Long routeHeaderId, String content) {
        jdbc.update("update RICE_DOC_HDR set APP_CNTNT = ? where DOC_HDR_ID = ?", content, routeHeaderId);
    }

    public String getCurrentLevelName(DocumentRouteHeaderValue doc) {
        List<String[]> levels = docTypes().getRouteLevels(doc.getDocumentTypeName());
        return doc.getDocRouteLevel() < levels.size() ? levels.get(doc.getDocRouteLevel())[0] : "";
    }

    /** the route log's actions taken, oldest first: ACTION (its name), NAME (the principal's name), ANNOTATION, ACTN_DT */
    public List<Map<String, Object>> getActionsTaken(Long routeHeaderId) {
        List<Map<String, Object>> actions = jdbc.queryForList("select T.ACTN_CD, coalesce(P.PRINCIPAL_NM, T.PRNCPL_ID) NAME, T.ANNOTATION,"
                + " T.ACTN_DT from RICE_ACTN_TKN T left join RICE_PRINCIPAL P on P.PRINCIPAL_ID = T.PRNCPL_ID where T.DOC_HDR_ID = ?"
                + " order by T.ACTN_TKN_ID", routeHeaderId);
        for (Map<String, Object> action : actions) {
            action.put("ACTION", ACTION_NAMES[ACTION_CODES.indexOf((String) action.get("ACTN_CD"))]);
        }
        return actions;
    }

    private static final String ACTION_CODES = "SOADXKFBUL";
    private static final String[] ACTION_NAMES = { "Saved", "Routed", "Approved", "Disapproved", "Canceled", "Acknowledged", "FYI",
            "Blanket approved", "Super user approved", "Annotated" };
    private static final String[] REQUEST_NAMES = { "Approve", "Complete", "Acknowledge", "FYI" };

    /** the route log's requests, oldest first: REQUEST (its name), NAME (the principal's or group's name), STAT_CD (A open, D done),
        NODE (the route level's name) */
    public List<Map<String, Object>> getActionRequests(Long routeHeaderId) {
        List<Map<String, Object>> requests = jdbc.queryForList("select R.ACTN_RQST_CD, coalesce(P.PRINCIPAL_NM, G.GROUP_NM, R.PRNCPL_ID,"
                + " R.GRP_ID) NAME, R.STAT_CD, R.RTE_LVL, D.DOC_TYP_NM from RICE_ACTN_RQST R join RICE_DOC_HDR D on D.DOC_HDR_ID = R.DOC_HDR_ID"
                + " left join RICE_PRINCIPAL P on P.PRINCIPAL_ID = R.PRNCPL_ID left join RICE_GROUP G on G.GROUP_ID = R.GRP_ID"
                + " where R.DOC_HDR_ID = ? order by R.ACTN_RQST_ID", routeHeaderId);
        for (Map<String, Object> request : requests) {
            List<String[]> levels = docTypes().getRouteLevels((String) request.get("DOC_TYP_NM"));
            int level = request.get("RTE_LVL") == null ? levels.size() : ((Number) request.get("RTE_LVL")).intValue();
            request.put("NODE", level < levels.size() ? levels.get(level)[0] : "");
            request.put("REQUEST", REQUEST_NAMES["ACKF".indexOf((String) request.get("ACTN_RQST_CD"))]);
        }
        return requests;
    }

    // ---------------------------------------------------------------- queries

    /** codes: the request codes asked about, e.g. "AC" for approve or complete */
    public boolean isRequested(Long routeHeaderId, String principalId, String codes) {
        return !openRequestsFor(routeHeaderId, principalId, codes).isEmpty();
    }

    public boolean isBlanketApproveCapable(DocumentRouteHeaderValue doc, String principalId) {
        String group = docTypes().getSetting(doc.getDocumentTypeName(), "blanketApproveGroup");
        return "ISR".contains(doc.getDocRouteStatus()) && (group == null || isMember(principalId, group));
    }

    public boolean isUserInRouteLog(Long routeHeaderId, String principalId, boolean lookFuture) {
        DocumentRouteHeaderValue doc = getRouteHeader(routeHeaderId);
        if (doc == null) {
            return false;
        }
        if (principalId.equals(doc.getInitiatorPrincipalId()) || principalId.equals(doc.getRoutedByPrincipalId())
                || jdbc.queryForObject("select count(*) from RICE_ACTN_TKN where DOC_HDR_ID = ? and PRNCPL_ID = ?",
                        Integer.class, routeHeaderId, principalId) > 0) {
            return true;
        }
        for (Map<String, Object> request : jdbc.queryForList("select PRNCPL_ID, GRP_ID from RICE_ACTN_RQST where DOC_HDR_ID = ?",
                routeHeaderId)) {
            if (isAddressedTo(request, principalId)) {
                return true;
            }
        }
        return false;
    }

    /** the ids of the documents of the type (and the types below it) whose search values hold every key/value of criteria */
    public List<Long> searchDocuments(String documentTypeName, Map<String, String> criteria) throws WorkflowException {
        DocumentType type = docTypes().findByName(documentTypeName);
        if (type == null) {
            throw new WorkflowException("Unknown document type " + documentTypeName);
        }
        String generator = docTypes().getSetting(documentTypeName, "searchGenerator");
        try {
            return (generator == null ? new StandardDocumentSearchGenerator()
                    : (StandardDocumentSearchGenerator) Class.forName(generator).newInstance()).search(jdbc, type, criteria);
        } catch (ReflectiveOperationException e) {
            throw new WorkflowException("Cannot create search generator " + generator, e);
        }
    }

    private boolean isMember(String principalId, String groupId) {
        return KIMServiceLocator.getGroupService().isMemberOfGroup(principalId, groupId);
    }

    private boolean isAddressedTo(Map<String, Object> request, String principalId) {
        String groupId = (String) request.get("GRP_ID");
        return principalId.equals(request.get("PRNCPL_ID")) || (groupId != null && isMember(principalId, groupId));
    }

    /** the ids of the open requests of the document with one of the codes that the principal may satisfy */
    private List<Long> openRequestsFor(Long routeHeaderId, String principalId, String codes) {
        List<Long> ids = new ArrayList<Long>();
        for (Map<String, Object> request : jdbc.queryForList("select ACTN_RQST_ID, ACTN_RQST_CD, PRNCPL_ID, GRP_ID"
                + " from RICE_ACTN_RQST where DOC_HDR_ID = ? and STAT_CD = ?", routeHeaderId, OPEN)) {
            if (codes.contains((String) request.get("ACTN_RQST_CD")) && isAddressedTo(request, principalId)) {
                ids.add(((Number) request.get("ACTN_RQST_ID")).longValue());
            }
        }
        return ids;
    }

    private boolean hasOpen(DocumentRouteHeaderValue doc, String codes) {
        for (String code : jdbc.queryForList("select ACTN_RQST_CD from RICE_ACTN_RQST where DOC_HDR_ID = ? and STAT_CD = ?",
                String.class, doc.getRouteHeaderId(), OPEN)) {
            if (codes.contains(code)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- actions

    private interface Step {
        void run(DocumentRouteHeaderValue doc) throws Exception;
    }

    private static class Failure extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Failure(Exception cause) {
            super(cause);
        }
    }

    /** runs the step on the document in one transaction, with a RouteContext for the document */
    private void inEngine(final Long routeHeaderId, final Step step) throws WorkflowException {
        try {
            transactions.execute(new TransactionCallbackWithoutResult() {
                protected void doInTransactionWithoutResult(TransactionStatus status) {
                    DocumentRouteHeaderValue doc = getRouteHeader(routeHeaderId);
                    if (doc == null) {
                        throw new Failure(new WorkflowException("No workflow document " + routeHeaderId));
                    }
                    RouteContext outer = RouteContext.getCurrentRouteContext();
                    RouteContext.setCurrentRouteContext(new RouteContext(doc));
                    try {
                        step.run(doc);
                    } catch (RuntimeException e) {
                        throw e;
                    } catch (Exception e) {
                        throw new Failure(e);
                    } finally {
                        RouteContext.setCurrentRouteContext(outer);
                    }
                }
            });
        } catch (Failure failure) {
            Exception cause = (Exception) failure.getCause();
            throw cause instanceof WorkflowException ? (WorkflowException) cause : new WorkflowException(cause.getMessage(), cause);
        }
    }

    /** toLevel: only for BLANKET_APPROVE, the route level to stop at (null: approve to the end) */
    public void act(Long routeHeaderId, final String principalId, final String action, final String annotation, final Integer toLevel)
            throws WorkflowException {
        inEngine(routeHeaderId, new Step() {
            public void run(DocumentRouteHeaderValue doc) throws Exception {
                takeAction(doc, principalId, action, annotation, toLevel);
            }
        });
    }

    /** adds an open request for the recipient at the document's current route level */
    public void adHocRoute(Long routeHeaderId, final String actionRequested, final String annotation,
            final String recipientPrincipalId, final String responsibilityDesc) throws WorkflowException {
        inEngine(routeHeaderId, new Step() {
            public void run(DocumentRouteHeaderValue doc) throws Exception {
                addRequest(doc, actionRequested, recipientPrincipalId, null, null, responsibilityDesc, annotation, null);
            }
        });
    }

    private void takeAction(DocumentRouteHeaderValue doc, String principalId, String action, String annotation, Integer toLevel)
            throws Exception {
        Long id = doc.getRouteHeaderId();
        String status = doc.getDocRouteStatus();
        if (ROUTE.equals(action)) {
            check(doc, "IS", null, principalId);
        } else if (APPROVE.equals(action) || DISAPPROVE.equals(action)) {
            check(doc, "R", "AC", principalId);
        } else if (ACKNOWLEDGE.equals(action) || FYI.equals(action)) {
            check(doc, null, action, principalId);
        } else if (!LOG.equals(action)) {
            check(doc, "ISR", null, principalId); // save (an enroute document keeps its status), cancel, blanket/super user approve
            if (BLANKET_APPROVE.equals(action) && !isBlanketApproveCapable(doc, principalId)) {
                throw new InvalidActionTakenException(principalId + " may not blanket approve document " + id);
            }
        }
        jdbc.update("insert into RICE_ACTN_TKN (ACTN_TKN_ID, DOC_HDR_ID, PRNCPL_ID, ACTN_CD, ANNOTATION, ACTN_DT) values (?, ?, ?, ?, ?, ?)",
                nextId(), id, principalId, action, annotation, now());

        if (SAVE.equals(action)) {
            index(doc);
            if (!"R".equals(status)) {
                changeStatus(doc, "S");
            }
        } else if (ROUTE.equals(action)) {
            index(doc);
            setRoutedBy(doc, principalId);
            changeStatus(doc, "R");
            walk(doc, 0, 0);
        } else if (APPROVE.equals(action)) {
            markDone(openRequestsFor(id, principalId, "ACKF"));
            if (!hasOpen(doc, "AC")) {
                walk(doc, doc.getDocRouteLevel() + 1, 0);
            }
        } else if (DISAPPROVE.equals(action) || CANCEL.equals(action)) {
            jdbc.update("update RICE_ACTN_RQST set STAT_CD = ? where DOC_HDR_ID = ? and STAT_CD = ?", DONE, id, OPEN);
            changeStatus(doc, action); // the codes D and X are the new statuses
        } else if (ACKNOWLEDGE.equals(action)) {
            markDone(openRequestsFor(id, principalId, "KF"));
            if ("P".equals(status) && !hasOpen(doc, "K")) {
                changeStatus(doc, "F");
            }
        } else if (FYI.equals(action)) {
            markDone(openRequestsFor(id, principalId, "F"));
        } else if (!LOG.equals(action)) {
            // blanket or super user approve: the open approve requests are satisfied, the levels before toLevel (or all) passed
            satisfyApprovals(doc);
            int passTo = toLevel == null ? docTypes().getRouteLevels(doc.getDocumentTypeName()).size() : toLevel;
            if (!"R".equals(status)) {
                index(doc);
                setRoutedBy(doc, principalId);
                changeStatus(doc, "R");
            }
            walk(doc, "R".equals(status) ? doc.getDocRouteLevel() + 1 : 0, passTo);
        }
    }

    private void check(DocumentRouteHeaderValue doc, String statuses, String requestCodes, String principalId)
            throws InvalidActionTakenException {
        if (statuses != null && !statuses.contains(doc.getDocRouteStatus())) {
            throw new InvalidActionTakenException("Document " + doc.getRouteHeaderId() + " is in route status " + doc.getDocRouteStatus());
        }
        if (requestCodes != null && openRequestsFor(doc.getRouteHeaderId(), principalId, requestCodes).isEmpty()) {
            throw new InvalidActionTakenException("No request for " + principalId + " to take this action on document "
                    + doc.getRouteHeaderId());
        }
    }

    private void setRoutedBy(DocumentRouteHeaderValue doc, String principalId) {
        doc.setRoutedByPrincipalId(principalId);
        jdbc.update("update RICE_DOC_HDR set RTE_PRNCPL_ID = ? where DOC_HDR_ID = ?", principalId, doc.getRouteHeaderId());
    }

    /** each request is done together with the request it acts for or that acts for it (delegation) */
    private void markDone(List<Long> requestIds) {
        for (Long requestId : requestIds) {
            Long primary = jdbc.queryForObject("select coalesce(PARNT_ID, ACTN_RQST_ID) from RICE_ACTN_RQST where ACTN_RQST_ID = ?",
                    Long.class, requestId);
            jdbc.update("update RICE_ACTN_RQST set STAT_CD = ? where ACTN_RQST_ID = ? or PARNT_ID = ?", DONE, primary, primary);
        }
    }

    /** stores the new status, then tells the post-processor */
    private void changeStatus(DocumentRouteHeaderValue doc, String status) throws Exception {
        String old = doc.getDocRouteStatus();
        if (status.equals(old)) {
            return;
        }
        doc.setDocRouteStatus(status);
        jdbc.update("update RICE_DOC_HDR set STAT_CD = ?, STAT_MDFN_DT = ? where DOC_HDR_ID = ?", status, now(), doc.getRouteHeaderId());
        // Rice takes the post-processor from the document type's configured post-processor name,
        // falling back to a default one when none is set. This stub looks up one global bean for
        // every document type and skips the notification when that bean is absent.
        PostProcessor postProcessor = (PostProcessor) GlobalResourceLoader.getService("enPostProcessor");
        if (postProcessor != null) {
            postProcessor.doRouteStatusChange(new DocumentRouteStatusChangeDTO(doc.getRouteHeaderId(), doc.getDocumentTypeName(), old, status));
        }
    }

    /** enters the route levels from 'from' on until one leaves an approve request open (the approve requests of the levels
        before passTo are satisfied); past the last, P then F */
    private void walk(DocumentRouteHeaderValue doc, int from, int passTo) throws Exception {
        List<String[]> levels = docTypes().getRouteLevels(doc.getDocumentTypeName());
        for (int level = from; level < levels.size(); level++) {
            setLevel(doc, level);
            findRequests(doc, levels.get(level)[1]);
            if (level < passTo) {
                satisfyApprovals(doc);
            } else if (hasOpen(doc, "AC")) {
                return;
            }
        }
        setLevel(doc, levels.size());
        changeStatus(doc, "P");
        if (!hasOpen(doc, "K")) {
            changeStatus(doc, "F");
        }
    }

    /** the open approve and complete requests are done (a blanket approval satisfies them) */
    private void satisfyApprovals(DocumentRouteHeaderValue doc) {
        jdbc.update("update RICE_ACTN_RQST set STAT_CD = ? where DOC_HDR_ID = ? and STAT_CD = ? and ACTN_RQST_CD in (?, ?)", DONE,
                doc.getRouteHeaderId(), OPEN, "A", "C");
    }

    private void setLevel(DocumentRouteHeaderValue doc, int level) {
        doc.setDocRouteLevel(level);
        jdbc.update("update RICE_DOC_HDR set RTE_LVL = ? where DOC_HDR_ID = ?", level, doc.getRouteHeaderId());
    }

    /** parentId: for a delegate's request, the request it acts for; returns the new request's id */
    private Long addRequest(DocumentRouteHeaderValue doc, String actionRequested, String principalId, String groupId,
            Long responsibilityId, String responsibilityDesc, String annotation, Long parentId) throws WorkflowException {
        if (StringUtils.isBlank(principalId) && StringUtils.isBlank(groupId)) {
            throw new WorkflowException("Action request without principal or group for document " + doc.getRouteHeaderId());
        }
        Long id = nextId();
        jdbc.update("insert into RICE_ACTN_RQST (ACTN_RQST_ID, DOC_HDR_ID, ACTN_RQST_CD, PRNCPL_ID, GRP_ID, STAT_CD, RTE_LVL, RSP_ID,"
                + " RSP_DESC, ANNOTATION, CRTE_DT, PARNT_ID) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", id, doc.getRouteHeaderId(),
                actionRequested, principalId, groupId, OPEN, doc.getDocRouteLevel(), responsibilityId, responsibilityDesc, annotation, now(),
                parentId);
        return id;
    }

    // ---------------------------------------------------------------- request sources

    /** className: a RouteModuleRemote or a WorkflowAttribute; null gives no requests */
    private void findRequests(DocumentRouteHeaderValue doc, String className) throws Exception {
        if (className == null) {
            return;
        }
        Object source = Class.forName(className).newInstance();
        if (!(source instanceof RouteModuleRemote)) {
            findRuleRequests(doc, (WorkflowAttribute) source, className);
            return;
        }
        RouteModuleRemote module = (RouteModuleRemote) source;
        for (ActionRequestDTO request : module.findActionRequests(new RouteHeaderDTO(doc), new DocumentContentDTO())) {
            String principalId = request.getPrincipalId();
            String groupId = request.getGroupId();
            ResponsiblePartyDTO party = request.getResponsibilityId() == null ? null
                    : module.resolveResponsibilityId(request.getResponsibilityId());
            if (party != null) {
                principalId = party.isPrincipal() ? party.getPrincipalId() : null;
                groupId = party.isPrincipal() ? null : party.getGroupId();
            }
            addRequest(doc, request.getActionRequested(), principalId, groupId, request.getResponsibilityId(),
                    request.getResponsibilityDesc(), null, null);
        }
    }

    /** the rules of the attribute for the document type and its ancestors that the attribute keeps */
    private void findRuleRequests(DocumentRouteHeaderValue doc, WorkflowAttribute attribute, String className) throws Exception {
        List rules = new ArrayList();
        for (String type = doc.getDocumentTypeName(); type != null; type = docTypes().getParentName(type)) {
            rules.addAll(findRules("ATTR_CLS_NM = ? and DOC_TYP_NM = ?", className, type));
        }
        if (rules.isEmpty()) {
            return;
        }
        final RouteContext context = RouteContext.getCurrentRouteContext();
        DocumentContent content = new DocumentContent() {
            private static final long serialVersionUID = 1L;

            public RouteContext getRouteContext() {
                return context;
            }
        };
        if (attribute instanceof MassRuleAttribute) {
            rules = ((MassRuleAttribute) attribute).filterNonMatchingRules(context, rules);
        }
        for (Object item : rules) {
            RuleBaseValues rule = (RuleBaseValues) item;
            if (!(attribute instanceof MassRuleAttribute) && !attribute.isMatch(content, rule.getRuleExtensions())) {
                continue;
            }
            List<Long> requestIds = new ArrayList<Long>();
            if (rule.getRoleName() != null && attribute instanceof RoleAttribute) {
                RoleAttribute roles = (RoleAttribute) attribute;
                for (Object qualifier : roles.getQualifiedRoleNames(rule.getRoleName(), content)) {
                    for (Object recipient : roles.resolveQualifiedRole(context, rule.getRoleName(), (String) qualifier).getRecipients()) {
                        requestIds.add(addRequest(doc, rule.getActionRequested(), ((PrincipalId) recipient).getPrincipalId(), null, null,
                                rule.getDescription(), null, null));
                    }
                }
            } else {
                requestIds.add(addRequest(doc, rule.getActionRequested(), rule.getPrincipalId(), rule.getGroupId(), null,
                        rule.getDescription(), null, null));
            }
            for (RuleBaseValues delegation : findRules("PARNT_RULE_ID = ?", rule.getRuleId())) {
                WorkflowAttribute delegationAttribute = (WorkflowAttribute) Class.forName(delegation.getAttributeClassName()).newInstance();
                if (delegationAttribute.isMatch(content, delegation.getRuleExtensions())) {
                    for (Long requestId : requestIds) {
                        addRequest(doc, rule.getActionRequested(), delegation.getPrincipalId(), delegation.getGroupId(), null,
                                delegation.getDescription(), null, requestId);
                    }
                }
            }
        }
    }

    /** the rules of RICE_RULE meeting the condition, with their values */
    private List<RuleBaseValues> findRules(String condition, Object... args) {
        List<RuleBaseValues> rules = new ArrayList<RuleBaseValues>();
        for (Map<String, Object> row : jdbc.queryForList("select * from RICE_RULE where " + condition + " order by RULE_ID", args)) {
            Long ruleId = ((Number) row.get("RULE_ID")).longValue();
            List<RuleExtensionValue> values = jdbc.query("select EXT_KEY, EXT_VAL from RICE_RULE_EXT_VAL where RULE_ID = ?",
                    new RowMapper<RuleExtensionValue>() {
                        public RuleExtensionValue mapRow(ResultSet rs, int i) throws SQLException {
                            return new RuleExtensionValue(rs.getString("EXT_KEY"), rs.getString("EXT_VAL"));
                        }
                    }, ruleId);
            rules.add(new RuleBaseValues(ruleId, (String) row.get("DOC_TYP_NM"), (String) row.get("ATTR_CLS_NM"), (String) row.get("RULE_DESC"),
                    (String) row.get("ACTN_RQST_CD"), (String) row.get("PRNCPL_ID"), (String) row.get("GRP_ID"), (String) row.get("ROLE_NM"),
                    values));
        }
        return rules;
    }

    // ---------------------------------------------------------------- search index

    /** asks the type's searchable attributes for values of the document's application content and stores them */
    private void index(DocumentRouteHeaderValue doc) throws Exception {
        jdbc.update("delete from RICE_DOC_SRCH_VAL where DOC_HDR_ID = ?", doc.getRouteHeaderId());
        DocumentSearchContext context = new DocumentSearchContext(doc.getAppDocContent());
        for (String className : docTypes().getSettingList(doc.getDocumentTypeName(), "searchableAttributes")) {
            StandardGenericXMLSearchableAttribute attribute = (StandardGenericXMLSearchableAttribute) Class.forName(className).newInstance();
            for (Object item : attribute.getSearchStorageValues(context)) {
                SearchableAttributeValue value = (SearchableAttributeValue) item;
                if (value.getSearchableAttributeDisplayValue() != null) {
                    jdbc.update("insert into RICE_DOC_SRCH_VAL (DOC_HDR_ID, ATTR_KEY, ATTR_VAL) values (?, ?, ?)", doc.getRouteHeaderId(),
                            value.getSearchableAttributeKey(), value.getSearchableAttributeDisplayValue());
                }
            }
        }
    }
}
