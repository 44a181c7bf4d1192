-- Tables of the Kuali Rice 1.0 KEW stand-in (stubs/org/kuali/rice/kew, engine.WorkflowEngine).
-- Ids of route headers (= document numbers), action requests, actions taken and
-- responsibility ids (WorkflowInfo.getNewResponsibilityId) all come from RICE_SEQ.
CREATE SEQUENCE RICE_SEQ START WITH 1000 INCREMENT BY 1;

-- Route headers. STAT_CD: I initiated, S saved, R enroute, P processed, F final, D disapproved,
-- X canceled, E exception. RTE_LVL: index of the current route level of the document type
-- (workflow-doctypes.properties), = number of levels once past the last one.
CREATE TABLE RICE_DOC_HDR (
    DOC_HDR_ID      NUMBER(14) NOT NULL PRIMARY KEY,
    DOC_TYP_NM      VARCHAR2(100) NOT NULL,
    STAT_CD         CHAR(1) NOT NULL,
    RTE_LVL         NUMBER(8) DEFAULT 0 NOT NULL,
    TTL             VARCHAR2(1000),
    INITR_PRNCPL_ID VARCHAR2(40),
    RTE_PRNCPL_ID   VARCHAR2(40),
    CRTE_DT         TIMESTAMP,
    STAT_MDFN_DT    TIMESTAMP,
    APP_CNTNT       CLOB
);

-- Action requests. ACTN_RQST_CD: A approve, C complete, K acknowledge, F FYI. Recipient: PRNCPL_ID
-- or GRP_ID (KIM group id; any member may act). STAT_CD: A open, D done. PARNT_ID: set on a delegate's
-- request, the request it acts for; an action on one of them settles both (and the other delegates).
CREATE TABLE RICE_ACTN_RQST (
    ACTN_RQST_ID NUMBER(14) NOT NULL PRIMARY KEY,
    DOC_HDR_ID   NUMBER(14) NOT NULL,
    ACTN_RQST_CD CHAR(1) NOT NULL,
    PRNCPL_ID    VARCHAR2(40),
    GRP_ID       VARCHAR2(40),
    STAT_CD      CHAR(1) NOT NULL,
    RTE_LVL      NUMBER(8),
    RSP_ID       NUMBER(14),
    RSP_DESC     VARCHAR2(200),
    ANNOTATION   VARCHAR2(2000),
    CRTE_DT      TIMESTAMP,
    PARNT_ID     NUMBER(14)
);
CREATE INDEX RICE_ACTN_RQST_DOC ON RICE_ACTN_RQST (DOC_HDR_ID);

-- Actions taken. ACTN_CD: S save, O route, A approve, D disapprove, X cancel, K acknowledge, F FYI,
-- B blanket approve, U super user approve, L annotation only.
CREATE TABLE RICE_ACTN_TKN (
    ACTN_TKN_ID NUMBER(14) NOT NULL PRIMARY KEY,
    DOC_HDR_ID  NUMBER(14) NOT NULL,
    PRNCPL_ID   VARCHAR2(40) NOT NULL,
    ACTN_CD     VARCHAR2(2) NOT NULL,
    ANNOTATION  VARCHAR2(2000),
    ACTN_DT     TIMESTAMP
);
CREATE INDEX RICE_ACTN_TKN_DOC ON RICE_ACTN_TKN (DOC_HDR_ID);

-- Routing rules, read at a route level whose class is the rule attribute ATTR_CLS_NM, for the
-- document's type and its ancestors. The request (ACTN_RQST_CD) goes to PRNCPL_ID or GRP_ID, or,
-- with ROLE_NM set and a RoleAttribute, to the principals the role resolves to. A delegation rule
-- names in PARNT_RULE_ID the rule whose requests it delegates: when its attribute (ATTR_CLS_NM, a
-- WorkflowAttribute) matches the document, its principal or group gets a request beside each request
-- of that rule, with the same code, and may act for it.
CREATE TABLE RICE_RULE (
    RULE_ID       NUMBER(14) NOT NULL PRIMARY KEY,
    DOC_TYP_NM    VARCHAR2(100) NOT NULL,
    ATTR_CLS_NM   VARCHAR2(200) NOT NULL,
    RULE_DESC     VARCHAR2(200),
    ACTN_RQST_CD  CHAR(1) NOT NULL,
    PRNCPL_ID     VARCHAR2(40),
    GRP_ID        VARCHAR2(40),
    ROLE_NM       VARCHAR2(100),
    PARNT_RULE_ID NUMBER(14)
);

-- Values of a rule for its attribute (e.g. fin_coa_cd, org_cd, pos_typ, sal_plan).
CREATE TABLE RICE_RULE_EXT_VAL (
    RULE_ID NUMBER(14) NOT NULL,
    EXT_KEY VARCHAR2(100) NOT NULL,
    EXT_VAL VARCHAR2(200)
);

-- Document search index: the values of the searchable attributes, written on save/route.
CREATE TABLE RICE_DOC_SRCH_VAL (
    DOC_HDR_ID NUMBER(14) NOT NULL,
    ATTR_KEY   VARCHAR2(100) NOT NULL,
    ATTR_VAL   VARCHAR2(400)
);
CREATE INDEX RICE_DOC_SRCH_VAL_DOC ON RICE_DOC_SRCH_VAL (DOC_HDR_ID);
