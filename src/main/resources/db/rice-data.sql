-- Users and groups of the Rice identity stand-in. Principal id = emplid; group ids are numeric.
INSERT INTO RICE_PRINCIPAL (PRINCIPAL_ID, PRINCIPAL_NM, FIRST_NM, LAST_NM, EMAIL_ADDR) VALUES
  ('3000000001', 'hruser1', 'Harriet', 'User', 'hruser1@localhost'),
  ('3000000002', 'approver1', 'Andrew', 'Approver', 'approver1@localhost'),
  ('3000000003', 'finalapprover1', 'Fiona', 'Final', 'finalapprover1@localhost'),
  ('3000000004', 'superuser1', 'Sam', 'Super', 'superuser1@localhost'),
  ('3000000009', 'outsider1', 'Oscar', 'Outsider', 'outsider1@localhost');

INSERT INTO RICE_GROUP (GROUP_ID, NAMESPACE_CD, GROUP_NM) VALUES
  ('1001', 'ADS', 'BL-UITS-HRE_USERS'),
  ('1002', 'ADS', 'BL-UITS-HRE_SUPER_USERS'),
  ('1003', 'ADS', 'BL-UITS-HRE_BLANKET_APPROVERS'),
  ('1004', 'KUALI', 'HRE_FINAL_APPROVERS'),
  ('1005', 'ADS', 'BL-UITS-HRE_CAMPUS_ADMINS_ALL'),
  ('1006', 'ADS', 'BL-UITS-HRE_CAMPUS_ADMINS_BL'),
  ('1007', 'ADS', 'BL-UITS-HRE_CAMPUS_ADMINS_EA'),
  ('1008', 'ADS', 'BL-UITS-HRE_CAMPUS_ADMINS_FW'),
  ('1009', 'ADS', 'BL-UITS-HRE_CAMPUS_ADMINS_IN'),
  ('1010', 'ADS', 'BL-UITS-HRE_CAMPUS_ADMINS_KO'),
  ('1011', 'ADS', 'BL-UITS-HRE_CAMPUS_ADMINS_NW'),
  ('1012', 'ADS', 'BL-UITS-HRE_CAMPUS_ADMINS_SB'),
  ('1013', 'ADS', 'BL-UITS-HRE_CAMPUS_ADMINS_SE'),
  ('1014', 'KUALI', 'HRE_FINAL_APPROVERS_ACADEMIC');

INSERT INTO RICE_GROUP_MEMBER (GROUP_ID, MEMBER_ID, MEMBER_TYPE_CD) VALUES
  ('1001', '3000000001', 'P'), ('1001', '3000000002', 'P'), ('1001', '3000000003', 'P'), ('1001', '3000000004', 'P'),
  ('1002', '3000000004', 'P'),
  ('1003', '3000000004', 'P'),
  ('1004', '3000000003', 'P'), ('1014', '3000000003', 'P'),
  ('1005', '1006', 'G'), ('1005', '1007', 'G'), ('1005', '1008', 'G'), ('1005', '1009', 'G'),
  ('1005', '1010', 'G'), ('1005', '1011', 'G'), ('1005', '1012', 'G'), ('1005', '1013', 'G');

-- ===== Workflow routing (KEW stand-in, issue 16) =====
-- Org reviewers of the two departments (HRMS Approve Hierarchy); approver1 (fiscal and personnel approver of
-- both departments in CA_ORG_V) cannot be the reviewer of each department apart.
INSERT INTO RICE_PRINCIPAL (PRINCIPAL_ID, PRINCIPAL_NM, FIRST_NM, LAST_NM, EMAIL_ADDR) VALUES
  ('3000000005', 'reviewer-uits', 'Uma', 'Reviewer', 'reviewer-uits@localhost'),
  ('3000000006', 'reviewer-chem', 'Chris', 'Reviewer', 'reviewer-chem@localhost');
INSERT INTO RICE_GROUP_MEMBER (GROUP_ID, MEMBER_ID, MEMBER_TYPE_CD) VALUES ('1001', '3000000005', 'P'), ('1001', '3000000006', 'P');

-- Routing rules (db/rice-kew.sql). Org review rules key on chart, org, position type and salary plan
-- (HRMSOrgReviewAttribute: the department and the orgs above it in CA_ORG_V, "Any" matches all).
--  101, 102  every document: the org reviewer of its department approves
--  103       academic positions of the Bloomington campus (BL-BL, above both departments): approver1 acknowledges
--  104       terminations: the department's personnel approver (UPAA of CA_ORG_V) approves
--  105       delegation of 104: in BL-CHEM, academic terminations may be approved by reviewer-chem instead
INSERT INTO RICE_RULE (RULE_ID, DOC_TYP_NM, ATTR_CLS_NM, RULE_DESC, ACTN_RQST_CD, PRNCPL_ID, GRP_ID, ROLE_NM, PARNT_RULE_ID) VALUES
  (101, 'HREEDocs v2', 'edu.iu.hrms.hredoc.workflow.attribute.HRMSApproveOrgReviewAttribute', 'BL-UITS org review', 'A', '3000000005', NULL, NULL, NULL),
  (102, 'HREEDocs v2', 'edu.iu.hrms.hredoc.workflow.attribute.HRMSApproveOrgReviewAttribute', 'BL-CHEM org review', 'A', '3000000006', NULL, NULL, NULL),
  (103, 'HREEDocs v2', 'edu.iu.hrms.hredoc.workflow.attribute.HRMSAcknowledgeHierarchyAttribute', 'Bloomington academic acknowledgement', 'K', '3000000002', NULL, NULL, NULL),
  (104, 'TerminateEmployeeDocument', 'edu.iu.hrms.hredoc.workflow.attribute.HRMSFiscalUpaaRoleAttribute', 'Personnel approval of terminations', 'A', NULL, NULL, 'Personnel Approver', NULL),
  (105, 'TerminateEmployeeDocument', 'edu.iu.hrms.hredoc.workflow.attribute.HRMSFiscalUpaaDelegationAttribute', 'BL-CHEM academic terminations delegate', 'A', '3000000006', NULL, NULL, 104);
INSERT INTO RICE_RULE_EXT_VAL (RULE_ID, EXT_KEY, EXT_VAL) VALUES
  (101, 'fin_coa_cd', 'BL'), (101, 'org_cd', 'UITS'), (101, 'pos_typ', 'Any'), (101, 'sal_plan', 'Any'),
  (102, 'fin_coa_cd', 'BL'), (102, 'org_cd', 'CHEM'), (102, 'pos_typ', 'Any'), (102, 'sal_plan', 'Any'),
  (103, 'fin_coa_cd', 'BL'), (103, 'org_cd', 'BL'), (103, 'pos_typ', 'AC'), (103, 'sal_plan', 'Any'),
  (105, 'fin_coa_cd', 'BL'), (105, 'org_cd', 'CHEM'), (105, 'pos_typ', 'AC');

-- A final document of the old application (type HREDOC.HREEA.HRE-MR, pay rate change of Bob Brown) with its search values;
-- document searches on the new types find it through HreDocumentSearchGenerator.
INSERT INTO RICE_DOC_HDR (DOC_HDR_ID, DOC_TYP_NM, STAT_CD, RTE_LVL, TTL, INITR_PRNCPL_ID, RTE_PRNCPL_ID, CRTE_DT, STAT_MDFN_DT) VALUES
  (900, 'HREDOC.HREEA.HRE-MR', 'F', 0, '07/01/2019 Type: SB SalPlan: SM Dept: BL-UITS UnivId: 2000000002-0', '3000000001', '3000000001',
   TIMESTAMP '2019-06-20 10:00:00', TIMESTAMP '2019-06-28 10:00:00');
INSERT INTO RICE_DOC_SRCH_VAL (DOC_HDR_ID, ATTR_KEY, ATTR_VAL) VALUES
  (900, 'universityId', '2000000002'), (900, 'departmentId', 'BL-UITS'), (900, 'effectiveDate', '07/01/2019'),
  (900, 'positionNumber', '00100002'), (900, 'positionType', 'SB'), (900, 'salaryPlan', 'SM');
