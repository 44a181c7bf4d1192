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
  ('1013', 'ADS', 'BL-UITS-HRE_CAMPUS_ADMINS_SE');

INSERT INTO RICE_GROUP_MEMBER (GROUP_ID, MEMBER_ID, MEMBER_TYPE_CD) VALUES
  ('1001', '3000000001', 'P'), ('1001', '3000000002', 'P'), ('1001', '3000000003', 'P'), ('1001', '3000000004', 'P'),
  ('1002', '3000000004', 'P'),
  ('1003', '3000000004', 'P'),
  ('1004', '3000000003', 'P'),
  ('1005', '1006', 'G'), ('1005', '1007', 'G'), ('1005', '1008', 'G'), ('1005', '1009', 'G'),
  ('1005', '1010', 'G'), ('1005', '1011', 'G'), ('1005', '1012', 'G'), ('1005', '1013', 'G');
