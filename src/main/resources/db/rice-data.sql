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

-- ===== Workflow routing (KEW stand-in) =====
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
  (900, 'HREDOC.HREEA.HRE-MR', 'F', 0, '07/01/2025 Type: SB SalPlan: SM Dept: BL-UITS UnivId: 2000000002-0', '3000000001', '3000000001',
   TIMESTAMP '2025-06-20 10:00:00', TIMESTAMP '2025-06-28 10:00:00');
-- Dated after Bob's hire and the position's start, as the job inquiry looks both up on the staged date. Its step row,
-- done in PeopleSoft (OldApplicationDocumentHandlerAction opens a document by its steps), and the job rows it staged,
-- which that inquiry shows (JobDataAccessServiceImpl.getJob by document id).
INSERT INTO HRE.HRE_DOCUMENT_STP_T (DOCUMENT_ID, STEP_NO, ROW_EFFDT, EMPL_RCD, EMPLID, DOCUMENT_TYPE, COMPONENT_NAME, STATUS, TIMESTAMP, OPERID) VALUES
  ('900', 1, DATE '2025-07-01', 0, '2000000002', 'MR', 'JOB_DATA', 'Y', TIMESTAMP '2025-06-28 10:00:00', 'hruser1');
INSERT INTO HRE.HRE_JOB_T (DOCUMENT_ID, EMPLID, EMPL_RCD, EFFDT, EFFSEQ, ACTION, ACTION_REASON, EMPL_STATUS, JOB_INDICATOR, POSITION_NBR, TAX_LOCATION_CD,
    GRADE, STD_HOURS, COMP_RATECD, COMPRATE, EMPL_CLASS, GRADE_ENTRY_DT, EARNS_DIST_TYPE, TIME_EMPLOYEE_IND, CTRCT_EMPLOYEE_IND, STEP, PRORATE_CNT_AMT, REPORTS_TO) VALUES
  ('900', '2000000002', 0, DATE '2025-07-01', 0, 'PAY', 'MER', 'A', 'P', '00100002', '18105', 'S05', 40, 'UAHRLY', 19, 'STF', DATE '2025-01-06', 'N', 'N', 'N', '2', 'N', '00100001');
INSERT INTO HRE.HRE_DERIVED_JOB_T (DOCUMENT_ID, EMPLID, EMPL_RCD, EFFDT, EFFSEQ, COMPANY, DEPTID, JOBCODE, LOCATION, SAL_ADMIN_PLAN, STD_HRS_FREQUENCY, REG_TEMP,
    FULL_PART_TIME, COMP_RATECD, COMP_FREQUENCY, FTE, FLSA_STATUS, EG_GROUP, BAS_GROUP_ID, ANNL_BENEF_BASE_RT, ELIG_CONFIG3, ELIG_CONFIG6, TENURE_ACCR_FLG, FTE_TENURE,
    HOLIDAY_SCHEDULE, PAYGROUP, BUSINESS_UNIT, EMPL_TYPE) VALUES
  ('900', '2000000002', 0, DATE '2025-07-01', 0, 'IU', 'BL-UITS', 'STF020', 'BL', 'SM', 'W', 'R', 'F', 'UAHRLY', 'H', 1, 'N', ' ', 'STF', 39520, ' ', 'BEN', 'N', 0,
    'IU', 'BW1', 'IUBLA', 'H');
-- its change note in the project's note table, which the inquiries by document id list (ControllerImpl.getNotes)
INSERT INTO HRE.HRE_NOTE_T (AUTHOR_EMPLID, CREATE_DATE, DOCUMENT_ID, NOTE) VALUES ('3000000001', TIMESTAMP '2025-06-20 10:00:00', '900',
  'Action Reason. Old value: ''HIR'' New value: ''MER'' <br>Effective Date. Old value: ''2025-01-06'' New value: ''2025-07-01'' <br>');
INSERT INTO RICE_DOC_SRCH_VAL (DOC_HDR_ID, ATTR_KEY, ATTR_VAL) VALUES
  (900, 'universityId', '2000000002'), (900, 'departmentId', 'BL-UITS'), (900, 'effectiveDate', '07/01/2025'),
  (900, 'positionNumber', '00100002'), (900, 'positionType', 'SB'), (900, 'salaryPlan', 'SM');
