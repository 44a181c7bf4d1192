-- hredoc seed data (H2, Oracle mode; run after hredoc-schema.sql).
-- One business unit/setid IUBLA (company IU, location BL), two departments BL-UITS and BL-CHEM,
-- setup rows effective 2000-01-01, people and jobs effective 2020..2026. Rows the rules compare with today are dated
-- from SYSDATE (Alice's job row of this year, this year's summer session, June Jones's last contract); pay calendars
-- and summer terms run to the end of 2028.
--
-- Users (KIM principal id = emplid, principal name = network id; identity tables written elsewhere):
--   hruser1        3000000001  initiator              groups: BL-UITS-HRE_USERS
--   approver1      3000000002  fiscal/UPAA approver   groups: BL-UITS-HRE_USERS (CA_ORG_V fiscal approver of BL-UITS, BL-CHEM)
--   finalapprover1 3000000003  final approver         groups: BL-UITS-HRE_USERS, final approver group id 1004 (HRE_WORKGROUP_T)
--   superuser1     3000000004  super user             groups: BL-UITS-HRE_USERS, BL-UITS-HRE_SUPER_USERS, BL-UITS-HRE_BLANKET_APPROVERS
-- KIM group ids must be numeric strings: HreUser.isAnHreFinalApprover builds "wrkgrp_id in (<group ids>)"
-- unquoted from all of the user's groups, and WorkgroupServiceImpl reads WRKGRP_ID with Long.valueOf.
-- Employees the documents act on:
--   2000000001 Alice Adams  staff monthly (plan PA, type SM), BL-UITS posn 00100001, additional pay SUP
--   2000000002 Bob Brown    staff biweekly (plan SM, type SB, step 2), BL-UITS posn 00100002, timekeeping
--   2000000003 Carol Clark  academic (plan AC1, type AC), BL-CHEM posn 00200001, contract, admin post
--   2000000004 David Davis  hourly (plan HR, type HR), BL-CHEM posn 00200002 (primary) + BL-UITS posn 00100003
--   2000000005 Eve Evans    person without a job (to hire)
--   2000000006..09 Frank Foster, Grace Green (hourly), Henry Hill, Irene Irving (academic): BL-CHEM, for the mass documents (end of file)
-- Vacant positions: 00200003 (grade 3A, hire/transfer), 00100004 (grade 4A, promote), 00100005 (grade 2A, demote)

-- ===== HRE application settings =====
INSERT INTO HRE.HRE_AVAILABLE_HOURS (DAY, START_HOUR, START_MINUTE, END_HOUR, END_MINUTE)
  SELECT X, 0, 0, 23, 59 FROM SYSTEM_RANGE(1, 7);
INSERT INTO HRE.HRE_BUS_UNIT_V (BUSINESS_UNIT) VALUES ('IUBLA');
-- final approver routing: the all-'*' fallback and one campus row, both to KIM group id 1004
INSERT INTO HRE.HRE_WORKGROUP_T (DOCUMENT_TYPE, IU_POSITION_TYPE, SAL_ADMIN_PLAN, CAMPUS, WORKGROUP_TYPE, WRKGRP_ID, RESPONSIBILITY_ID) VALUES
  ('*', '*', '*', '*', 'A', '1004', NULL),
  ('*', '*', '*', 'BL', 'A', '1004', NULL);
INSERT INTO HRE.EN_ORG_RESP_ID_T (ORG_CD, FIN_COA_CD, ORG_RESP_ID, ORG_RESP_ID_APRVR_TYP_CD, DB_LOCK_VER_NBR) VALUES
  ('UITS', 'BL', 5001, 'F', 1), ('UITS', 'BL', 5002, 'U', 1), ('CHEM', 'BL', 5003, 'F', 1), ('CHEM', 'BL', 5004, 'U', 1);
-- current timekeeping assignment of Bob's job (marks the job as a time job)
INSERT INTO HRE.HRE_ASSIGNMENT_T (EMPLID, EMPL_RCD, EFFDT, EFFSEQ, ERNCD, ADDL_SEQ, IU_FIN_COA_CD, IU_ACCOUNT_NBR, IU_SUB_ACCT_NBR, IU_FIN_OBJECT_CD, IU_FIN_SUB_OBJ_CD, IU_PROJECT_CD, PERCENT, WORK_AREA_ID, TASK_ID) VALUES
  ('2000000002', 0, DATE '2025-01-06', 0, 'RGH', 0, 'BL', '1234567', ' ', '2100', ' ', ' ', 100, 100, 1000);

-- ===== organisations, workflow hierarchy, identity =====
INSERT INTO FIS.CA_ORG_V (FIN_COA_CD, ORG_CD, ORG_NM, ORG_ACTIVE_CD, RPTS_TO_FIN_COA_CD, RPTS_TO_ORG_CD, ORG_FSCL_APRVR_UID, MANAGER_UNVL_ID, ORG_BEGIN_DT, ORG_END_DT) VALUES
  ('IU', 'UNIV', 'Indiana University', 'Y', 'IU', 'UNIV', '9000000003', '9000000003', TIMESTAMP '2000-01-01 00:00:00', NULL),
  ('BL', 'BL', 'Bloomington Campus', 'Y', 'IU', 'UNIV', NULL, NULL, TIMESTAMP '2000-01-01 00:00:00', NULL),
  ('BL', 'UITS', 'University Information Technology Services', 'Y', 'BL', 'BL', '9000000002', '9000000002', TIMESTAMP '2000-01-01 00:00:00', NULL),
  ('BL', 'CHEM', 'Chemistry', 'Y', 'BL', 'BL', '9000000002', '9000000002', TIMESTAMP '2000-01-01 00:00:00', NULL);
INSERT INTO IMS.IMS_UUID_T (PERSON_UNVL_ID, EMPLID) VALUES
  ('9000000001', '3000000001'), ('9000000002', '3000000002'), ('9000000003', '3000000003'), ('9000000004', '3000000004');
INSERT INTO SYSADM.PS_IU_CA_ORG_W (IU_FIN_COA, IU_ORG_CD, IU_ORG_NM, IU_ORG_ACTIVE_CD, IU_ORG_TYP_CD, IU_RC_CD, IU_RPTS_TO_FIN_COA, IU_RPTS_TO_ORG_CD, IU_ORG_MGR_UNVL_ID, IU_ORG_STREET_ADDR, IU_ORG_CITY_NM, IU_ORG_STATE_CD, IU_ORG_ZIP_CD) VALUES
  ('BL', 'UITS', 'UNIVERSITY INFORMATION TECHNOLOGY SERVICES', 'Y', 'D', 'UITS', 'BL', 'BL', '9000000002', '2709 E 10th St', 'Bloomington', 'IN', '47408'),
  ('BL', 'CHEM', 'CHEMISTRY', 'Y', 'D', 'COAS', 'BL', 'BL', '9000000002', '800 E Kirkwood Ave', 'Bloomington', 'IN', '47405');
INSERT INTO SYSADM.PS_IU_CA_ORG_V (IU_FIN_COA, IU_ORG_CD, IU_ORG_DFLT_ACCT_N) VALUES ('BL', 'UITS', '1234567'), ('BL', 'CHEM', '2345678');

-- ===== setids, departments =====
INSERT INTO SYSADM.PS_REC_GROUP_REC (RECNAME, REC_GROUP_ID) VALUES ('SAL_PLAN_TBL', 'HR_01'), ('JOBCODE_TBL', 'HR_01'), ('DEPT_TBL', 'HR_01'),
  ('SAL_GRADE_TBL', 'HR_01'), ('POSITION_DATA', 'HR_01');
INSERT INTO SYSADM.PS_SET_CNTRL_GROUP (SETCNTRLVALUE, REC_GROUP_ID, SETID) VALUES ('IUBLA', 'HR_01', 'IUBLA');
INSERT INTO SYSADM.PS_DEPT_TBL (SETID, DEPTID, EFFDT, EFF_STATUS, DESCR, DESCRSHORT, LOCATION, TAX_LOCATION_CD) VALUES
  ('IUBLA', 'BL-UITS', DATE '2000-01-01', 'A', 'University Information Technology Services', 'UITS', 'BL', '18105'),
  ('IUBLA', 'BL-CHEM', DATE '2000-01-01', 'A', 'Chemistry', 'CHEM', 'BL', '18105');
INSERT INTO SYSADM.PS_IU_DEPT_TBL (SETID, DEPTID, EFFDT, IU_RC_CD, IU_RC_NM, IU_POSN_ALLOW_FL, IU_OCC_UN_ALLOW_FL, IU_TITLE_ALLOW_FL, IU_TENURE_ALLOW_FL) VALUES
  ('IUBLA', 'BL-UITS', DATE '2000-01-01', 'UITS', 'Information Technology', 'Y', 'Y', 'Y', 'N'),
  ('IUBLA', 'BL-CHEM', DATE '2000-01-01', 'COAS', 'College of Arts and Sciences', 'Y', 'Y', 'Y', 'Y');
INSERT INTO SYSADM.PS_TAX_LOCATION2 (TAX_LOCATION_CD) VALUES ('18105'), ('18097');

-- ===== translate values =====
INSERT INTO SYSADM.PSXLATITEM (FIELDNAME, FIELDVALUE, EFFDT, EFF_STATUS, XLATLONGNAME, XLATSHORTNAME) VALUES
  ('IU_POSITION_TYPE', 'AC', DATE '2000-01-01', 'A', 'Academic Appointed Position', 'Academic'),
  ('IU_POSITION_TYPE', 'AS', DATE '2000-01-01', 'A', 'Student Academic', 'Student Acad'),
  ('IU_POSITION_TYPE', 'HR', DATE '2000-01-01', 'A', 'Hourly', 'Hourly'),
  ('IU_POSITION_TYPE', 'NP', DATE '2000-01-01', 'A', 'No Pay', 'No Pay'),
  ('IU_POSITION_TYPE', 'SB', DATE '2000-01-01', 'A', 'Staff Biweekly', 'Staff Biwkly'),
  ('IU_POSITION_TYPE', 'SM', DATE '2000-01-01', 'A', 'Staff Monthly', 'Staff Mthly'),
  ('POSN_STATUS', 'A', DATE '2000-01-01', 'A', 'Approved', 'Approved'),
  ('POSN_STATUS', 'F', DATE '2000-01-01', 'A', 'Frozen', 'Frozen'),
  ('POSN_STATUS', 'D', DATE '2000-01-01', 'A', 'Deleted', 'Deleted'),
  ('ADDLPAY_REASON', 'IRR', DATE '2000-01-01', 'A', 'Irregular', 'Irregular'),
  ('ADDLPAY_REASON', 'SS1', DATE '2000-01-01', 'A', 'Summer Session I', 'Summer I'),
  ('PRORATE_CNT_AMT', 'C', DATE '2000-01-01', 'A', 'Prorate by Calendar Days', 'Calendar'),
  ('PRORATE_CNT_AMT', 'N', DATE '2000-01-01', 'A', 'No Proration', 'None'),
  ('IU_VISA_WRKPMT_ST', 'V', DATE '2000-01-01', 'A', 'Verified', 'Verified'),
  ('IU_VISA_WRKPMT_ST', 'P', DATE '2000-01-01', 'A', 'Pending', 'Pending'),
  ('FLSA_STATUS', 'E', DATE '2000-01-01', 'A', 'Exempt', 'Exempt'),
  ('FLSA_STATUS', 'N', DATE '2000-01-01', 'A', 'Nonexempt', 'Nonexempt'),
  ('REG_TEMP', 'R', DATE '2000-01-01', 'A', 'Regular', 'Regular'),
  ('REG_TEMP', 'T', DATE '2000-01-01', 'A', 'Temporary', 'Temporary'),
  ('EFF_STATUS', 'A', DATE '2000-01-01', 'A', 'Active', 'Active'),
  ('EFF_STATUS', 'I', DATE '2000-01-01', 'A', 'Inactive', 'Inactive'),
  ('IU_BACKGROUND_CHEC', 'Y', DATE '2000-01-01', 'A', 'Background check required', 'Required'),
  ('IU_BACKGROUND_CHEC', 'N', DATE '2000-01-01', 'A', 'No background check', 'None'),
  ('EMPLTYPE_FILTR', 'S', DATE '2000-01-01', 'A', 'Salaried', 'Salaried'),
  ('EMPLTYPE_FILTR', 'H', DATE '2000-01-01', 'A', 'Hourly', 'Hourly'),
  ('COMP_FREQUENCY', 'A', DATE '2000-01-01', 'A', 'Annual', 'Annual'),
  ('COMP_FREQUENCY', 'H', DATE '2000-01-01', 'A', 'Hourly', 'Hourly'),
  ('COMP_FREQUENCY', 'M', DATE '2000-01-01', 'A', 'Monthly', 'Monthly'),
  ('AV_MTCH_EMP_STAT', 'FULL', DATE '2000-01-01', 'A', 'Full-Time', 'Full-Time'),
  ('AV_MTCH_EMP_STAT', 'PART', DATE '2000-01-01', 'A', 'Part-Time', 'Part-Time');
INSERT INTO SYSADM.XLATTABLE (FIELDNAME, FIELDVALUE, LANGUAGE_CD, EFFDT, EFF_STATUS, XLATLONGNAME) VALUES
  ('ADDLPAY_REASON', 'IRR', 'ENG', DATE '2000-01-01', 'A', 'Irregular'),
  ('ADDLPAY_REASON', 'SS1', 'ENG', DATE '2000-01-01', 'A', 'Summer Session I');

-- ===== actions and reasons (edit table: every document type code x position type) =====
INSERT INTO SYSADM.PS_ACTION_TBL (ACTION, EFFDT, EFF_STATUS, ACTION_DESCR, ACTION_DESCRSHORT) VALUES
  ('HIR', DATE '2000-01-01', 'A', 'Hire', 'Hire'), ('TER', DATE '2000-01-01', 'A', 'Termination', 'Term'),
  ('XFR', DATE '2000-01-01', 'A', 'Transfer', 'Transfer'), ('PRO', DATE '2000-01-01', 'A', 'Promotion', 'Promotion'),
  ('DEM', DATE '2000-01-01', 'A', 'Demotion', 'Demotion'), ('LOA', DATE '2000-01-01', 'A', 'Leave of Absence', 'Leave'),
  ('PLA', DATE '2000-01-01', 'A', 'Paid Leave of Absence', 'Paid Leave'), ('SWB', DATE '2000-01-01', 'A', 'Short Work Break', 'Work Break'),
  ('SUS', DATE '2000-01-01', 'A', 'Suspension', 'Suspension'), ('RFL', DATE '2000-01-01', 'A', 'Return from Leave', 'Return'),
  ('PAY', DATE '2000-01-01', 'A', 'Pay Rate Change', 'Pay Rate'), ('DTA', DATE '2000-01-01', 'A', 'Data Change', 'Data Chg'),
  ('POS', DATE '2000-01-01', 'A', 'Position Change', 'Position'), ('POI', DATE '2000-01-01', 'A', 'Person of Interest', 'POI');
INSERT INTO SYSADM.PS_ACTN_REASON_TBL (ACTION, ACTION_REASON, EFFDT, EFF_STATUS, DESCR) VALUES
  ('HIR', 'HIR', DATE '2000-01-01', 'A', 'New Hire'), ('HIR', 'SAC', DATE '2000-01-01', 'A', 'Hire for Additional Pay'),
  ('HIR', 'ADP', DATE '2000-01-01', 'A', 'Additional Pay Only'), ('TER', 'RES', DATE '2000-01-01', 'A', 'Resignation'),
  ('TER', 'OTH', DATE '2000-01-01', 'A', 'Other'), ('TER', 'END', DATE '2000-01-01', 'A', 'End of Appointment'),
  ('TER', 'DIS', DATE '2000-01-01', 'A', 'Dismissal'), ('XFR', 'LAT', DATE '2000-01-01', 'A', 'Lateral Transfer'),
  ('XFR', 'NLS', DATE '2000-01-01', 'A', 'New Position Same Grade'), ('PRO', 'PRO', DATE '2000-01-01', 'A', 'Promotion'),
  ('DEM', 'DEM', DATE '2000-01-01', 'A', 'Demotion'), ('LOA', 'MED', DATE '2000-01-01', 'A', 'Medical'),
  ('LOA', 'OTH', DATE '2000-01-01', 'A', 'Other'), ('PLA', 'FPR', DATE '2000-01-01', 'A', 'Family Partial Pay'),
  ('SWB', 'STR', DATE '2000-01-01', 'A', 'Summer Term Break'), ('SUS', 'CON', DATE '2000-01-01', 'A', 'Conduct'),
  ('RFL', 'RFL', DATE '2000-01-01', 'A', 'Return from Leave'), ('PAY', 'MER', DATE '2000-01-01', 'A', 'Merit'),
  ('PAY', 'SPG', DATE '2000-01-01', 'A', 'Step Progression'), ('DTA', 'CHG', DATE '2000-01-01', 'A', 'Job Data Change'),
  ('DTA', 'STH', DATE '2000-01-01', 'A', 'Standard Hours Change'), ('DTA', 'CJI', DATE '2000-01-01', 'A', 'Change Job Indicator'),
  ('DTA', 'FND', DATE '2000-01-01', 'A', 'Funding Change'), ('DTA', 'TKA', DATE '2000-01-01', 'A', 'Time Assignment Change'),
  ('DTA', 'RNC', DATE '2000-01-01', 'A', 'Renew Contract'), ('POS', 'NEW', DATE '2000-01-01', 'A', 'New Position'),
  ('POS', 'REO', DATE '2000-01-01', 'A', 'Reorganization'), ('POS', 'RCL', DATE '2000-01-01', 'A', 'Reclassification'),
  ('POS', 'UPD', DATE '2000-01-01', 'A', 'Update Position'), ('POS', 'INA', DATE '2000-01-01', 'A', 'Inactivate');
INSERT INTO SYSADM.PS_IU_ACTN_RSN_EDT (IU_DOCUMENT_TYPE, ACTION, ACTION_REASON, IU_POSITION_TYPE, POSN_STATUS, IU_FINAL_APPROVE)
  SELECT D.DT, D.ACT, D.RSN, P.PT, 'A', 'N' FROM (VALUES
    ('HR', 'HIR', 'HIR'), ('TM', 'TER', 'RES'), ('TM', 'TER', 'OTH'), ('TR', 'XFR', 'LAT'), ('TR', 'XFR', 'NLS'),
    ('PR', 'PRO', 'PRO'), ('DM', 'DEM', 'DEM'), ('GA', 'LOA', 'MED'), ('GA', 'PLA', 'FPR'), ('GB', 'SWB', 'STR'),
    ('SP', 'SUS', 'CON'), ('RD', 'RFL', 'RFL'), ('MR', 'PAY', 'MER'), ('MR', 'PAY', 'SPG'), ('JD', 'DTA', 'CHG'),
    ('JD', 'DTA', 'STH'), ('JD', 'DTA', 'CJI'), ('JF', 'DTA', 'FND'), ('MW', 'DTA', 'TKA'), ('MC', 'DTA', 'RNC'),
    ('XR', 'PAY', 'MER'), ('XC', 'DTA', 'RNC'), ('XT', 'TER', 'END'), ('MP', 'POS', 'REO'), ('MP', 'POS', 'RCL'),
    ('MP', 'POS', 'UPD'), ('MP', 'POS', 'INA')) D(DT, ACT, RSN)
  CROSS JOIN (VALUES 'SM', 'SB', 'HR', 'AC') P(PT);
INSERT INTO SYSADM.PS_IU_TERM_RVW_RSN (ACTION_REASON) VALUES ('DIS');

-- ===== pay groups, frequencies, calendars =====
INSERT INTO SYSADM.PS_PAYGROUP_TBL (COMPANY, PAYGROUP, EFFDT, EFF_STATUS, ERNCD_REG_HRS) VALUES
  ('IU', 'MS1', DATE '2000-01-01', 'A', 'REG'), ('IU', 'BW1', DATE '2000-01-01', 'A', 'RGH'),
  ('IU', 'A12', DATE '2000-01-01', 'A', 'REG'), ('IU', 'A10', DATE '2000-01-01', 'A', 'REG');
INSERT INTO SYSADM.PS_FREQUENCY_TBL (FREQUENCY_ID, EFFDT, FREQ_ANNUAL_FACTOR) VALUES
  ('A', DATE '2000-01-01', 1), ('M', DATE '2000-01-01', 12), ('B', DATE '2000-01-01', 26), ('H', DATE '2000-01-01', 2080), ('W', DATE '2000-01-01', 52);
INSERT INTO SYSADM.PS_STDHRS_FREQ_VW (FREQUENCY_ID, EFFDT, EFF_STATUS, DESCR50, DESCRSHORT) VALUES
  ('W', DATE '2000-01-01', 'A', 'Weekly', 'Weekly'), ('WC', DATE '2000-01-01', 'A', 'Weekly - 12 Month Contract', '12 Mo Cntrct'),
  ('W10C', DATE '2000-01-01', 'A', 'Weekly - 10 Month Contract', '10 Mo Cntrct');
-- monthly pay periods 2025-2028 for the monthly pay groups, biweekly periods for BW1
INSERT INTO SYSADM.PS_PAY_CALENDAR (COMPANY, PAYGROUP, PAY_BEGIN_DT, PAY_END_DT, PAY_OFF_CYCLE_CAL)
  SELECT 'IU', G.PG, ADD_MONTHS(DATE '2025-01-01', X), LAST_DAY(ADD_MONTHS(DATE '2025-01-01', X)), 'N'
  FROM SYSTEM_RANGE(0, 47) CROSS JOIN (VALUES 'MS1', 'A12', 'A10') G(PG);
INSERT INTO SYSADM.PS_PAY_CALENDAR (COMPANY, PAYGROUP, PAY_BEGIN_DT, PAY_END_DT, PAY_OFF_CYCLE_CAL)
  SELECT 'IU', 'BW1', DATE '2024-12-29' + CAST(14 * X AS INT), DATE '2024-12-29' + CAST(14 * X + 13 AS INT), 'N' FROM SYSTEM_RANGE(0, 104);
INSERT INTO SYSADM.PS_IU_POSN_DAT_EDT (IU_POSITION_TYPE, STD_HRS_FREQUENCY, EFFDT, COMP_FREQUENCY, COMP_RATECD, EMPL_TYPE, HOLIDAY_SCHEDULE, IU_NORM_WORK_MONTH, IU_PAY_MONTHS, PAYGROUP) VALUES
  ('SM', 'W', DATE '2000-01-01', 'A', 'UAANN', 'S', 'IU', 12, 12, 'MS1'),
  ('SB', 'W', DATE '2000-01-01', 'H', 'UAHRLY', 'H', 'IU', 12, 12, 'BW1'),
  ('HR', 'W', DATE '2000-01-01', 'H', 'UAHRLY', 'H', 'IU', 12, 12, 'BW1'),
  ('AC', 'WC', DATE '2000-01-01', 'A', 'UAANN', 'S', 'IU', 12, 12, 'A12'),
  ('AC', 'W10C', DATE '2000-01-01', 'A', 'UAANN', 'S', 'IU', 10, 10, 'A10');
INSERT INTO SYSADM.PS_IU_HLTH_SBSDY (FROMDATE, MAX_AMOUNT) VALUES (DATE '2000-01-01', 500);
INSERT INTO SYSADM.PS_IU_WS_TERM (BUSINESS_UNIT, IU_SUM_BEGIN_DT, IU_SUM_END_DT) VALUES ('IUBLA', DATE '2026-05-11', DATE '2026-08-14'),
  ('IUBLA', DATE '2027-05-11', DATE '2027-08-14'), ('IUBLA', DATE '2028-05-11', DATE '2028-08-14');

-- ===== salary plans, grades, steps, employee classes, job codes =====
INSERT INTO SYSADM.PS_SAL_PLAN_TBL (SETID, SAL_ADMIN_PLAN, EFFDT, EFF_STATUS, DESCR, DESCRSHORT) VALUES
  ('IUBLA', 'PA', DATE '2000-01-01', 'A', 'Professional Staff', 'Prof Staff'),
  ('IUBLA', 'SM', DATE '2000-01-01', 'A', 'Support Staff', 'Supp Staff'),
  ('IUBLA', 'HR', DATE '2000-01-01', 'A', 'Hourly', 'Hourly'),
  ('IUBLA', 'AC1', DATE '2000-01-01', 'A', 'Appointed Academic', 'Academic');
INSERT INTO SYSADM.PS_IU_SAL_PLAN_TBL (SETID, SAL_ADMIN_PLAN, EFFDT, IU_POSITION_TYPE, IU_POSN_GROUP, IU_USE_STD_OBJ_CD, IU_BENADMIN_EC6, IU_DFLT_OBJ_CD) VALUES
  ('IUBLA', 'PA', DATE '2000-01-01', 'SM', 'REGULAR', 'N', 'BEN', '2000'),
  ('IUBLA', 'SM', DATE '2000-01-01', 'SB', 'REGULAR', 'N', 'BEN', '2100'),
  ('IUBLA', 'HR', DATE '2000-01-01', 'HR', 'REGULAR', 'N', 'NOB', '2400'),
  ('IUBLA', 'AC1', DATE '2000-01-01', 'AC', 'APPOINTED', 'N', 'BEN', '1000');
INSERT INTO SYSADM.PS_SAL_GRADE_TBL (SETID, SAL_ADMIN_PLAN, GRADE, EFFDT, EFF_STATUS, DESCR, DESCRSHORT) VALUES
  ('IUBLA', 'PA', '2A', DATE '2000-01-01', 'A', 'Professional 2', '2A'), ('IUBLA', 'PA', '3A', DATE '2000-01-01', 'A', 'Professional 3', '3A'), ('IUBLA', 'PA', '4A', DATE '2000-01-01', 'A', 'Professional 4', '4A'),
  ('IUBLA', 'SM', 'S05', DATE '2000-01-01', 'A', 'Support 5', 'S05'), ('IUBLA', 'SM', 'S06', DATE '2000-01-01', 'A', 'Support 6', 'S06'),
  ('IUBLA', 'HR', 'HR1', DATE '2000-01-01', 'A', 'Hourly 1', 'HR1'), ('IUBLA', 'AC1', 'PRF', DATE '2000-01-01', 'A', 'Professor', 'PRF');
INSERT INTO SYSADM.PS_SAL_STEP_TBL (SETID, SAL_ADMIN_PLAN, GRADE, STEP, EFFDT)
  SELECT 'IUBLA', 'SM', G.GR, X, DATE '2000-01-01' FROM SYSTEM_RANGE(1, 3) CROSS JOIN (VALUES 'S05', 'S06') G(GR);
INSERT INTO SYSADM.PS_SAL_RATECD_TBL (SETID, SAL_ADMIN_PLAN, GRADE, STEP, EFFDT, HOURLY_RT)
  SELECT 'IUBLA', 'SM', G.GR, X, DATE '2000-01-01', G.BASE + X FROM SYSTEM_RANGE(1, 3) CROSS JOIN (VALUES ('S05', 17), ('S06', 20)) G(GR, BASE);
INSERT INTO SYSADM.PS_EMPL_CLASS_TBL (SETID, EMPL_CLASS, EFFDT, EFF_STATUS, DESCR, DESCRSHORT) VALUES
  ('STD', 'STF', DATE '2000-01-01', 'A', 'Staff', 'Staff'), ('STD', 'FAC', DATE '2000-01-01', 'A', 'Faculty', 'Faculty'),
  ('STD', 'HR', DATE '2000-01-01', 'A', 'Hourly Regular', 'Hourly'), ('STD', 'WSU', DATE '2000-01-01', 'A', 'Work Study Undergraduate', 'Work Study');
INSERT INTO SYSADM.PS_JOB_FAMILY_TBL (JOB_FAMILY, EFFDT, EFF_STATUS, DESCR, DESCRSHORT) VALUES
  ('ITPROF', DATE '2000-01-01', 'A', 'Information Technology', 'IT'), ('FACULT', DATE '2000-01-01', 'A', 'Faculty', 'Faculty'),
  ('TECHSV', DATE '2000-01-01', 'A', 'Technical Service', 'Tech Svc');
INSERT INTO SYSADM.PS_IU_CENSUS_TBL (IU_CENSUS_CD, EFFDT, EFF_STATUS, DESCR254) VALUES
  ('1511', DATE '2000-01-01', 'A', 'Computer Occupations'), ('2510', DATE '2000-01-01', 'A', 'Postsecondary Teachers'),
  ('1940', DATE '2000-01-01', 'A', 'Life, Physical, and Social Science Technicians');
INSERT INTO SYSADM.PS_UNION_TBL (UNION_CD, EFFDT, EFF_STATUS, DESCR, DESCRSHORT) VALUES ('AFS', DATE '2000-01-01', 'A', 'AFSCME Local 832', 'AFSCME');
INSERT INTO SYSADM.PS_JOBCODE_TBL (SETID, JOBCODE, EFFDT, EFF_STATUS, DESCR, DESCRSHORT, SETID_SALARY, SAL_ADMIN_PLAN, GRADE, UNION_CD, STD_HOURS, STD_HRS_FREQUENCY, REG_TEMP, EG_GROUP, FLSA_STATUS, JOB_FAMILY, COMPANY, IU_POSITION_TYPE) VALUES
  ('IUBLA', 'STF009', DATE '2000-01-01', 'A', 'Systems Technician', 'Sys Tech', 'IUBLA', 'PA', '2A', ' ', 40, 'W', 'R', ' ', 'E', 'ITPROF', 'IU', 'SM'),
  ('IUBLA', 'STF010', DATE '2000-01-01', 'A', 'Systems Analyst', 'Sys Analyst', 'IUBLA', 'PA', '3A', ' ', 40, 'W', 'R', ' ', 'E', 'ITPROF', 'IU', 'SM'),
  ('IUBLA', 'STF011', DATE '2000-01-01', 'A', 'Senior Systems Analyst', 'Sr Sys Anlst', 'IUBLA', 'PA', '4A', ' ', 40, 'W', 'R', ' ', 'E', 'ITPROF', 'IU', 'SM'),
  ('IUBLA', 'STF020', DATE '2000-01-01', 'A', 'Help Desk Consultant', 'Help Desk', 'IUBLA', 'SM', 'S05', 'AFS', 40, 'W', 'R', ' ', 'N', 'ITPROF', 'IU', 'SB'),
  ('IUBLA', 'HRL100', DATE '2000-01-01', 'A', 'Laboratory Assistant', 'Lab Asst', 'IUBLA', 'HR', 'HR1', ' ', 20, 'W', 'T', ' ', 'N', 'TECHSV', 'IU', 'HR'),
  ('IUBLA', 'ACD100', DATE '2000-01-01', 'A', 'Professor', 'Professor', 'IUBLA', 'AC1', 'PRF', ' ', 40, 'WC', 'R', 'TEN', 'E', 'FACULT', 'IU', 'AC');
INSERT INTO SYSADM.PS_IU_JOBCODE_TBL (SETID, JOBCODE, EFFDT, IU_CENSUS_CD) VALUES
  ('IUBLA', 'STF009', DATE '2000-01-01', '1511'), ('IUBLA', 'STF010', DATE '2000-01-01', '1511'), ('IUBLA', 'STF011', DATE '2000-01-01', '1511'), ('IUBLA', 'STF020', DATE '2000-01-01', '1511'),
  ('IUBLA', 'HRL100', DATE '2000-01-01', '1940'), ('IUBLA', 'ACD100', DATE '2000-01-01', '2510');
INSERT INTO SYSADM.PS_IU_MASS_EDOCS (SETID, SAL_ADMIN_PLAN, IU_DOCUMENT_TYPE, EFFDT) VALUES
  ('IUBLA', 'PA', 'XR', DATE '2000-01-01'), ('IUBLA', 'SM', 'XR', DATE '2000-01-01'), ('IUBLA', 'HR', 'XR', DATE '2000-01-01'),
  ('IUBLA', 'HR', 'XT', DATE '2000-01-01'), ('IUBLA', 'AC1', 'XT', DATE '2000-01-01'), ('IUBLA', 'AC1', 'XC', DATE '2000-01-01');
INSERT INTO SYSADM.PS_CNTRCT_TYPE_TBL (CONTRACT_PAY_TYPE, EFFDT, DESCR, DESCRSHORT, PAYMENT_TERM, FREQ_ID_MONTHLY) VALUES
  ('12 Month', DATE '2000-01-01', '12 Month Contract', '12 Month', 'C', 'M'), ('10 Month', DATE '2000-01-01', '10 Month Contract', '10 Month', 'C', 'M10'),
  ('Sem 1', DATE '2000-01-01', 'Semester One', 'Sem 1', 'C', 'M10'), ('Sem 2', DATE '2000-01-01', 'Semester Two', 'Sem 2', 'C', 'M10');
INSERT INTO SYSADM.PS_EG_ADM_POST_TBL (ADMIN_POST, EFFDT, EFF_STATUS, DESCR50) VALUES
  ('CHAIR', DATE '2000-01-01', 'A', 'Department Chair'), ('DIRECTOR', DATE '2000-01-01', 'A', 'Director'), ('ASSOCDEAN', DATE '2000-01-01', 'A', 'Associate Dean');

-- ===== earn codes, object codes =====
INSERT INTO SYSADM.PS_EARNINGS_TBL (ERNCD, EFFDT, EFF_STATUS, DESCR, IU_POSN_FLAG, IU_SMR_ERNCD_FLAG, IU_TITLE_FLAG, IU_USE_BEG_END_DT, PERUNIT_OVR_RT) VALUES
  ('REG', DATE '2000-01-01', 'A', 'Regular', 'N', 'N', 'N', 'N', 0), ('RGH', DATE '2000-01-01', 'A', 'Regular Hourly', 'N', 'N', 'N', 'N', 0),
  ('LVE', DATE '2000-01-01', 'A', 'Leave with Pay', 'N', 'N', 'N', 'N', 0), ('SUP', DATE '2000-01-01', 'A', 'Supplemental Pay', 'Y', 'N', 'N', 'Y', 0),
  ('ADM', DATE '2000-01-01', 'A', 'Administrative Stipend', 'Y', 'N', 'Y', 'Y', 0), ('SMR', DATE '2000-01-01', 'A', 'Summer Teaching', 'Y', 'Y', 'N', 'Y', 0);
INSERT INTO SYSADM.PS_IU_EARNINGS_TBL (ERNCD, EFFDT, IU_DFLT_OBJ_CD, IU_SMR_ERNCD_FLAG, IU_USE_REG_OBJ, IU_ADDL_PAY_FA) VALUES
  ('REG', DATE '2000-01-01', '2000', 'N', 'Y', 'N'), ('RGH', DATE '2000-01-01', '2100', 'N', 'Y', 'N'), ('LVE', DATE '2000-01-01', '2000', 'N', 'Y', 'N'),
  ('SUP', DATE '2000-01-01', '2050', 'N', 'N', 'N'), ('ADM', DATE '2000-01-01', '1050', 'N', 'N', 'N'), ('SMR', DATE '2000-01-01', '1060', 'Y', 'N', 'N');
INSERT INTO SYSADM.PS_IU_ERNCD_DOC_VW (IU_DOCUMENT_TYPE, PAYGROUP, ERNCD, EFFDT, DESCR) VALUES
  ('JF', 'MS1', 'REG', DATE '2000-01-01', 'Regular'), ('JF', 'MS1', 'LVE', DATE '2000-01-01', 'Leave with Pay'),
  ('JF', 'BW1', 'RGH', DATE '2000-01-01', 'Regular Hourly'), ('JF', 'BW1', 'LVE', DATE '2000-01-01', 'Leave with Pay'),
  ('JF', 'A12', 'REG', DATE '2000-01-01', 'Regular'), ('JF', 'A12', 'LVE', DATE '2000-01-01', 'Leave with Pay'),
  ('AP', 'MS1', 'SUP', DATE '2000-01-01', 'Supplemental Pay'), ('AP', 'A12', 'SUP', DATE '2000-01-01', 'Supplemental Pay'),
  ('AP', 'A12', 'ADM', DATE '2000-01-01', 'Administrative Stipend'), ('AP', 'A12', 'SMR', DATE '2000-01-01', 'Summer Teaching'),
  ('AP', 'BW1', 'SUP', DATE '2000-01-01', 'Supplemental Pay');
INSERT INTO SYSADM.PS_IU_ERNCD_PAYGRP (ERNCD, PAYGROUP, EFFDT, IU_DFLT_OBJ_CD) VALUES
  ('REG', 'MS1', DATE '2000-01-01', '2000'), ('RGH', 'BW1', DATE '2000-01-01', '2100'), ('REG', 'A12', DATE '2000-01-01', '1000');
INSERT INTO SYSADM.PS_IU_LD_CSF_ERN_W (COMPANY, PAYGROUP, ERNCD_REG_EARNS, EFFDT, CSF_ELIGIBLE_FLAG) VALUES
  ('IU', 'MS1', 'REG', DATE '2000-01-01', 'Y'), ('IU', 'A12', 'REG', DATE '2000-01-01', 'Y'), ('IU', 'BW1', 'RGH', DATE '2000-01-01', 'N');
INSERT INTO SYSADM.PS_IU_ADDPAY_RSN_T (ERNCD, ADDLPAY_REASON) VALUES ('SUP', 'IRR'), ('ADM', 'IRR'), ('SMR', 'SS1'), ('SMR', 'IRR');
-- the summer session dates of this year (the rules read the one row of the business unit and reason)
INSERT INTO SYSADM.PS_IU_ADDPAY_DATES (BUSINESS_UNIT, ADDLPAY_REASON, IU_PAY_BEGIN_DT, IU_PAY_END_DT) VALUES ('IUBLA', 'SS1',
  TO_DATE(TO_CHAR(SYSDATE, 'YYYY') || '-05-11', 'YYYY-MM-DD'), TO_DATE(TO_CHAR(SYSDATE, 'YYYY') || '-06-30', 'YYYY-MM-DD'));
INSERT INTO SYSADM.PS_IU_OBJCD_REG_V (SAL_ADMIN_PLAN, EMPL_CLASS, PAYGROUP, ERNCD, EFFDT, IU_DFLT_OBJ_CD, IU_SUM_OBJ_CD, IU_STDT_OBJ_CD) VALUES
  ('PA', ' ', 'MS1', 'REG', DATE '2000-01-01', '2000', '2000', '2900'), ('SM', ' ', 'BW1', 'RGH', DATE '2000-01-01', '2100', '2100', '2900'),
  ('HR', ' ', 'BW1', 'RGH', DATE '2000-01-01', '2400', '2400', '2900'), ('AC1', ' ', 'A12', 'REG', DATE '2000-01-01', '1000', '1060', '1900');
INSERT INTO SYSADM.PS_IU_OBJCD_OTH_V (SAL_ADMIN_PLAN, EMPL_CLASS, PAYGROUP, ERNCD, EFFDT, IU_DFLT_OBJ_CD, IU_SUM_OBJ_CD, IU_STDT_OBJ_CD) VALUES
  ('PA', ' ', 'MS1', 'LVE', DATE '2000-01-01', '2000', '2000', '2900'), ('AC1', ' ', 'A12', 'SUP', DATE '2000-01-01', '1050', '1060', '1900');

-- ===== accounts and funding references =====
INSERT INTO SYSADM.PS_IU_CA_CHART_W (IU_FIN_COA_CD, IU_FINCOA_ACTIVE) VALUES ('BL', 'Y'), ('IU', 'Y');
INSERT INTO SYSADM.PS_IU_CA_SUBFUND_W (IU_SUB_FUND_GRP_CD, IU_SUBFUNDGRP_WAGE) VALUES ('GENFND', 'Y'), ('CGFED', 'Y');
INSERT INTO SYSADM.PS_IU_CA_ACCOUNT_W (IU_FIN_COA_CD, IU_ACCOUNT_NBR, IU_ACCOUNT_NM, IU_ORG_CD, IU_ACCT_MGR_UNVL, IU_ACCT_SPVSR_UNVL, IU_SUB_FUND_GRP_CD, IU_ACCT_EXPIR_DT, IU_ACCT_CLOSED_IND, IU_CONT_FIN_COA_CD, IU_CONT_ACCT_NBR) VALUES
  ('BL', '1234567', 'UITS Operations', 'UITS', '9000000002', '9000000002', 'GENFND', DATE '2099-12-31', 'N', 'BL', '1234567'),
  ('BL', '2345678', 'Chemistry Instruction', 'CHEM', '9000000002', '9000000002', 'GENFND', DATE '2099-12-31', 'N', 'BL', '2345678'),
  ('BL', '3456789', 'Chemistry NSF Grant', 'CHEM', '9000000002', '9000000002', 'CGFED', DATE '2028-06-30', 'N', 'BL', '2345678'),
  ('BL', '4567890', 'Expired UITS Project', 'UITS', '9000000002', '9000000002', 'GENFND', DATE '2025-06-30', 'N', 'BL', '1234567');
-- the NSF grant account is on a federal award that needs E-Verify (JobDataAccessServiceImpl.isEVerifyAcct):
-- routing a job document funded on it for an employee without E-Verify mails the final approvers
INSERT INTO FIS.CG_AWD_T (CGPRPSL_NBR, CG_GRANT_DESC_CD) VALUES ('NSF3456789', 'FPE');
INSERT INTO FIS.CG_AWD_ACCT_T (CGPRPSL_NBR, ACCOUNT_NBR) VALUES ('NSF3456789', '3456789');
INSERT INTO SYSADM.PS_IU_WRK_STDY_DIS (IU_ACCOUNT_NBR, IU_SUB_FUND_GRP_CD, IU_SUBFUNDGRP_WAGE) VALUES ('9999999', 'GENFND', 'Y');
INSERT INTO SYSADM.PS_IU_SUB_ACTTYP_V (IU_FIN_COA_CD, IU_ACCOUNT_NBR, IU_SUB_ACCT_NBR, IU_SUB_ACCT_NM, IU_SUB_ACCT_TYP_CD, IU_CST_SHRSRCACCT, IU_SUB_ACCT_ACTV) VALUES
  ('BL', '1234567', 'HELP', 'Help Desk', 'EX', ' ', 'Y'), ('BL', '3456789', 'CS001', 'Cost Share', 'CS', '2345678', 'Y');
INSERT INTO SYSADM.PS_IU_CA_SUBOBJ_W (IU_FIN_COA_CD, IU_ACCOUNT_NBR, IU_FIN_OBJECT_CD, IU_FIN_SUB_OBJ_CD, IU_FIN_SUB_OBJ_NM, IU_UNIV_FISCAL_YR, IU_FIN_SUBOBJ_ACTV) VALUES
  ('BL', '1234567', '2000', '001', 'Analysts', 2027, 'Y'), ('BL', '2345678', '1000', '001', 'Faculty Salaries', 2027, 'Y');
INSERT INTO SYSADM.PS_IU_CA_PROJECT_W (IU_PROJECT_CD, IU_PROJECT_NM, IU_FIN_COA_CD, IU_ORG_CD, IU_PROJ_ACTIVE_CD, IU_PROJ_MGR_UNVL) VALUES
  ('NETUPG', 'Network Upgrade', 'BL', 'UITS', 'Y', '9000000002'), ('LABREN', 'Lab Renovation', 'BL', 'CHEM', 'Y', '9000000002');
INSERT INTO SYSADM.PS_IU_VCHR_CODE_T (IU_WORK_AREA_ID, DEPTID, EFFDT, DESCR, DESCRSHORT) VALUES
  ('V100', 'BL-UITS', DATE '2000-01-01', 'UITS Voucher', 'UITSV'), ('V200', 'BL-CHEM', DATE '2000-01-01', 'Chemistry Voucher', 'CHEMV');
INSERT INTO TK.TK_WORK_AREA_T (WORK_AREA_ID, EFFDT, EFFSEQ, EFF_STATUS, DEPTID, DESCR, EMPL_TYPE) VALUES
  (100, DATE '2000-01-01', 0, 'A', 'BL-UITS', 'UITS Support Center', 'H'), (200, DATE '2000-01-01', 0, 'A', 'BL-CHEM', 'Chemistry Teaching Labs', 'H');
INSERT INTO TK.TK_TASK_T (TASK_ID, WORK_AREA_ID, EFFDT, EFFSEQ, DESCR) VALUES
  (1000, 100, DATE '2000-01-01', 0, 'Phone Support'), (1001, 100, DATE '2000-01-01', 0, 'Walk-in Support'), (2000, 200, DATE '2000-01-01', 0, 'Lab Setup');

-- ===== positions =====
INSERT INTO SYSADM.PS_POSITION_DATA (POSITION_NBR, EFFDT, EFF_STATUS, DESCR, DESCRSHORT, ACTION, ACTION_REASON, ACTION_DT, BUSINESS_UNIT, DEPTID, JOBCODE, POSN_STATUS, STATUS_DT, BUDGETED_POSN, CONFIDENTIAL_POSN, COMPANY, MAX_HEAD_COUNT, REPORTS_TO, LOCATION, STD_HOURS, STD_HRS_FREQUENCY, UNION_CD, REG_TEMP, FULL_PART_TIME, FTE, REG_REGION, EG_GROUP, FLSA_STATUS, SAL_ADMIN_PLAN, GRADE, DESCRLONG) VALUES
  ('00100001', DATE '2020-01-01', 'A', 'Systems Analyst', 'Sys Analyst', 'POS', 'NEW', DATE '2020-01-01', 'IUBLA', 'BL-UITS', 'STF010', 'A', DATE '2020-01-01', 'Y', 'N', 'IU', 1, ' ', 'BL', 40, 'W', ' ', 'R', 'F', 1, 'USA', ' ', 'E', 'PA', '3A', 'Supports campus systems.'),
  ('00100002', DATE '2020-01-01', 'A', 'Help Desk Consultant', 'Help Desk', 'POS', 'NEW', DATE '2020-01-01', 'IUBLA', 'BL-UITS', 'STF020', 'A', DATE '2020-01-01', 'Y', 'N', 'IU', 1, '00100001', 'BL', 40, 'W', 'AFS', 'R', 'F', 1, 'USA', ' ', 'N', 'SM', 'S05', 'Answers support calls.'),
  ('00100003', DATE '2020-01-01', 'A', 'Student Technician', 'Student Tech', 'POS', 'NEW', DATE '2020-01-01', 'IUBLA', 'BL-UITS', 'HRL100', 'A', DATE '2020-01-01', 'Y', 'N', 'IU', 3, '00100001', 'BL', 10, 'W', ' ', 'T', 'P', 0.25, 'USA', ' ', 'N', 'HR', 'HR1', 'Part-time technical help.'),
  ('00100004', DATE '2020-01-01', 'A', 'Senior Systems Analyst', 'Sr Sys Anlst', 'POS', 'NEW', DATE '2020-01-01', 'IUBLA', 'BL-UITS', 'STF011', 'A', DATE '2020-01-01', 'Y', 'N', 'IU', 1, ' ', 'BL', 40, 'W', ' ', 'R', 'F', 1, 'USA', ' ', 'E', 'PA', '4A', 'Leads systems projects.'),
  ('00100005', DATE '2020-01-01', 'A', 'Systems Technician', 'Sys Tech', 'POS', 'NEW', DATE '2020-01-01', 'IUBLA', 'BL-UITS', 'STF009', 'A', DATE '2020-01-01', 'Y', 'N', 'IU', 1, '00100001', 'BL', 40, 'W', ' ', 'R', 'F', 1, 'USA', ' ', 'E', 'PA', '2A', 'Maintains campus systems.'),
  ('00200001', DATE '2020-01-01', 'A', 'Professor of Chemistry', 'Professor', 'POS', 'NEW', DATE '2020-01-01', 'IUBLA', 'BL-CHEM', 'ACD100', 'A', DATE '2020-01-01', 'Y', 'N', 'IU', 1, ' ', 'BL', 40, 'WC', ' ', 'R', 'F', 1, 'USA', 'TEN', 'E', 'AC1', 'PRF', 'Teaching and research.'),
  ('00200002', DATE '2020-01-01', 'A', 'Laboratory Assistant', 'Lab Asst', 'POS', 'NEW', DATE '2020-01-01', 'IUBLA', 'BL-CHEM', 'HRL100', 'A', DATE '2020-01-01', 'Y', 'N', 'IU', 2, '00200001', 'BL', 20, 'W', ' ', 'T', 'P', 0.5, 'USA', ' ', 'N', 'HR', 'HR1', 'Prepares teaching labs.'),
  ('00200003', DATE '2020-01-01', 'A', 'Laboratory Coordinator', 'Lab Coord', 'POS', 'NEW', DATE '2020-01-01', 'IUBLA', 'BL-CHEM', 'STF010', 'A', DATE '2020-01-01', 'Y', 'N', 'IU', 1, '00200001', 'BL', 40, 'W', ' ', 'R', 'F', 1, 'USA', ' ', 'E', 'PA', '3A', 'Coordinates teaching labs.');
INSERT INTO SYSADM.PS_IU_POSITIONDATA (POSITION_NBR, EFFDT, DESCR254, IU_NORM_WORK_MONTH, IU_PAY_MONTHS, IU_OCCUP_UNIT, IU_BACKGROUND_CHEC)
  SELECT POSITION_NBR, EFFDT, DESCR, CASE WHEN STD_HRS_FREQUENCY = 'W10C' THEN 10 ELSE 12 END, 12, DEPTID, 'N' FROM SYSADM.PS_POSITION_DATA;

-- ===== people (3000000001..4 users, 2000000001..5 employees) =====
INSERT INTO SYSADM.PS_NAMES (EMPLID, NAME_TYPE, EFFDT, NAME, FIRST_NAME, MIDDLE_NAME, LAST_NAME, NAME_SUFFIX) VALUES
  ('3000000001', 'PRI', DATE '2020-01-01', 'User,Harriet', 'Harriet', ' ', 'User', ' '),
  ('3000000002', 'PRI', DATE '2020-01-01', 'Approver,Andrew', 'Andrew', ' ', 'Approver', ' '),
  ('3000000003', 'PRI', DATE '2020-01-01', 'Finalapprover,Fiona', 'Fiona', ' ', 'Finalapprover', ' '),
  ('3000000004', 'PRI', DATE '2020-01-01', 'Superuser,Simon', 'Simon', ' ', 'Superuser', ' '),
  ('2000000001', 'PRI', DATE '2020-01-01', 'Adams,Alice M', 'Alice', 'M', 'Adams', ' '),
  ('2000000001', 'PRF', DATE '2020-01-01', 'Adams,Ali', 'Ali', ' ', 'Adams', ' '),
  ('2000000002', 'PRI', DATE '2020-01-01', 'Brown,Robert', 'Robert', ' ', 'Brown', ' '),
  ('2000000003', 'PRI', DATE '2020-01-01', 'Clark,Carol J', 'Carol', 'J', 'Clark', ' '),
  ('2000000004', 'PRI', DATE '2020-01-01', 'Davis,David', 'David', ' ', 'Davis', ' '),
  ('2000000005', 'PRI', DATE '2020-01-01', 'Evans,Eve', 'Eve', ' ', 'Evans', ' ');
INSERT INTO SYSADM.PS_PERSON (EMPLID, BIRTHDATE)
  SELECT EMPLID, DATE '1980-01-01' + 400 * CAST(SUBSTR(EMPLID, 10, 1) AS INT) FROM SYSADM.PS_NAMES WHERE NAME_TYPE = 'PRI';
INSERT INTO SYSADM.PS_PERS_DATA_EFFDT (EMPLID, EFFDT, MAR_STATUS, SEX)
  SELECT EMPLID, DATE '2020-01-01', 'S', CASE WHEN EMPLID IN ('3000000002', '3000000004', '2000000002', '2000000004') THEN 'M' ELSE 'F' END
  FROM SYSADM.PS_NAMES WHERE NAME_TYPE = 'PRI';
INSERT INTO SYSADM.PS_PERS_DATA_USA (EMPLID, EFFDT, MILITARY_STATUS, US_WORK_ELIGIBILTY)
  SELECT EMPLID, DATE '2020-01-01', '1', 'Y' FROM SYSADM.PS_NAMES WHERE NAME_TYPE = 'PRI';
INSERT INTO SYSADM.PS_PERS_NID (EMPLID, COUNTRY, NATIONAL_ID_TYPE, NATIONAL_ID, SSN_KEY_FRA, PRIMARY_NID)
  SELECT EMPLID, 'USA', 'PR', '9' || SUBSTR(EMPLID, 1, 1) || '000000' || SUBSTR(EMPLID, 10, 1), ' ', 'Y' FROM SYSADM.PS_NAMES WHERE NAME_TYPE = 'PRI';
INSERT INTO SYSADM.PS_CITIZENSHIP (EMPLID, COUNTRY, CITIZENSHIP_STATUS)
  SELECT EMPLID, 'USA', '1' FROM SYSADM.PS_NAMES WHERE NAME_TYPE = 'PRI';
INSERT INTO SYSADM.PS_DIVERS_ETHNIC (EMPLID, ETHNIC_GRP_CD)
  SELECT EMPLID, 'WHITE' FROM SYSADM.PS_NAMES WHERE NAME_TYPE = 'PRI';
INSERT INTO SYSADM.PS_ADDRESSES (EMPLID, ADDRESS_TYPE, EFFDT, COUNTRY, ADDRESS1, ADDRESS2, ADDRESS3, ADDRESS4, CITY, CITY_AC, COUNTY, STATE, POSTAL)
  SELECT EMPLID, 'HOME', DATE '2020-01-01', 'USA', SUBSTR(EMPLID, 10, 1) || '01 N College Ave', ' ', ' ', ' ', 'Bloomington', ' ', 'Monroe', 'IN', '47404'
  FROM SYSADM.PS_NAMES WHERE NAME_TYPE = 'PRI';
INSERT INTO SYSADM.PS_ADDRESSES (EMPLID, ADDRESS_TYPE, EFFDT, COUNTRY, ADDRESS1, ADDRESS2, ADDRESS3, ADDRESS4, CITY, CITY_AC, COUNTY, STATE, POSTAL) VALUES
  ('2000000001', 'CAMP', DATE '2020-01-01', 'USA', 'Wrubel Computing Center', ' ', ' ', ' ', 'Bloomington', ' ', 'Monroe', 'IN', '47408'),
  ('2000000003', 'CAMP', DATE '2020-01-01', 'USA', 'Chemistry Building C121', ' ', ' ', ' ', 'Bloomington', ' ', 'Monroe', 'IN', '47405');
INSERT INTO SYSADM.PS_PERSONAL_PHONE (EMPLID, PHONE_TYPE, PHONE)
  SELECT EMPLID, 'HOME', '812/555-01' || SUBSTR(EMPLID, 9, 2) FROM SYSADM.PS_NAMES WHERE NAME_TYPE = 'PRI';
INSERT INTO SYSADM.PS_PERSONAL_PHONE (EMPLID, PHONE_TYPE, PHONE) VALUES ('2000000001', 'CAMP', '812/855-0101'), ('2000000003', 'CAMP', '812/855-0103');
INSERT INTO SYSADM.PS_VISA_PMT_DATA (EMPLID, COUNTRY, VISA_PERMIT_TYPE, EFFDT, VISA_WRKPMT_STATUS, STATUS_DT, EXPIRATN_DT, PLACE_ISSUED) VALUES
  ('2000000001', 'USA', 'EVFY', DATE '2024-07-01', 'V', DATE '2024-07-01', NULL, ' ');
INSERT INTO SYSADM.PS_STATE_NAMES_TBL (COUNTRY, STATE, DESCR) VALUES
  ('USA', 'IN', 'Indiana'), ('USA', 'IL', 'Illinois'), ('USA', 'OH', 'Ohio'), ('USA', 'KY', 'Kentucky'), ('CAN', 'ON', 'Ontario');
INSERT INTO SYSADM.PS_COUNTRY_TBL (COUNTRY, DESCR) VALUES ('USA', 'United States'), ('CAN', 'Canada'), ('MEX', 'Mexico'), ('GBR', 'United Kingdom');
INSERT INTO SYSADM.PS_ETHNIC_GRP_TBL (ETHNIC_GRP_CD, ETHNIC_GROUP, DESCRSHORT) VALUES
  ('WHITE', '1', 'White'), ('BLACK', '2', 'Black'), ('HISPA', '3', 'Hispanic'), ('ASIAN', '4', 'Asian'), ('AMIND', '5', 'Am Indian'), ('PACIF', '7', 'Pac Island');

-- ===== jobs =====
INSERT INTO SYSADM.PS_JOB (EMPLID, EMPL_RCD, EFFDT, EFFSEQ, ACTION, ACTION_REASON, EMPL_STATUS, HR_STATUS, JOB_INDICATOR, BUSINESS_UNIT, COMPANY, DEPTID, POSITION_NBR, JOBCODE, LOCATION, TAX_LOCATION_CD, REG_REGION,
    SAL_ADMIN_PLAN, GRADE, STEP, GRADE_ENTRY_DT, COMPRATE, COMP_FREQUENCY, ANNUAL_RT, ANNL_BENEF_BASE_RT, STD_HOURS, STD_HRS_FREQUENCY, FTE, FULL_PART_TIME, REG_TEMP, EMPL_CLASS, EMPL_TYPE, PAYGROUP,
    HOLIDAY_SCHEDULE, FLSA_STATUS, BAS_GROUP_ID, ELIG_CONFIG3, ELIG_CONFIG6, EARNS_DIST_TYPE, ENCUMB_OVERRIDE, POSITION_OVERRIDE, POSN_CHANGE_RECORD, PRORATE_CNT_AMT, REPORTS_TO, EXPECTED_RETURN_DT) VALUES
  ('2000000001', 0, DATE '2024-07-01', 0, 'HIR', 'HIR', 'A', 'A', 'P', 'IUBLA', 'IU', 'BL-UITS', '00100001', 'STF010', 'BL', '18105', 'USA',
    'PA', '3A', 0, DATE '2024-07-01', 60000, 'A', 60000, 60000, 40, 'W', 1, 'F', 'R', 'STF', 'S', 'MS1', 'IU', 'E', 'STF', ' ', 'BEN', 'N', 'N', 'N', 'N', 'N', ' ', NULL),
  ('2000000001', 0, TO_DATE(TO_CHAR(SYSDATE, 'YYYY') || '-01-01', 'YYYY-MM-DD'), 0, 'PAY', 'MER', 'A', 'A', 'P', 'IUBLA', 'IU', 'BL-UITS', '00100001', 'STF010', 'BL', '18105', 'USA',
    'PA', '3A', 0, DATE '2024-07-01', 62000, 'A', 62000, 62000, 40, 'W', 1, 'F', 'R', 'STF', 'S', 'MS1', 'IU', 'E', 'STF', ' ', 'BEN', 'N', 'N', 'N', 'N', 'N', ' ', NULL),
  ('2000000002', 0, DATE '2025-01-06', 0, 'HIR', 'HIR', 'A', 'A', 'P', 'IUBLA', 'IU', 'BL-UITS', '00100002', 'STF020', 'BL', '18105', 'USA',
    'SM', 'S05', 2, DATE '2025-01-06', 19, 'H', 39520, 39520, 40, 'W', 1, 'F', 'R', 'STF', 'H', 'BW1', 'IU', 'N', 'STF', ' ', 'BEN', 'N', 'N', 'N', 'N', 'N', '00100001', NULL),
  ('2000000003', 0, DATE '2024-07-01', 0, 'HIR', 'HIR', 'A', 'A', 'P', 'IUBLA', 'IU', 'BL-CHEM', '00200001', 'ACD100', 'BL', '18105', 'USA',
    'AC1', 'PRF', 0, DATE '2024-07-01', 90000, 'A', 90000, 90000, 40, 'WC', 1, 'F', 'R', 'FAC', 'S', 'A12', 'IU', 'E', 'FAC', ' ', 'BEN', 'N', 'N', 'N', 'N', 'C', ' ', NULL),
  ('2000000003', 0, DATE '2025-07-01', 0, 'DTA', 'RNC', 'A', 'A', 'P', 'IUBLA', 'IU', 'BL-CHEM', '00200001', 'ACD100', 'BL', '18105', 'USA',
    'AC1', 'PRF', 0, DATE '2024-07-01', 92000, 'A', 92000, 92000, 40, 'WC', 1, 'F', 'R', 'FAC', 'S', 'A12', 'IU', 'E', 'FAC', ' ', 'BEN', 'N', 'N', 'N', 'N', 'C', ' ', NULL),
  ('2000000004', 0, DATE '2025-08-18', 0, 'HIR', 'HIR', 'A', 'A', 'P', 'IUBLA', 'IU', 'BL-CHEM', '00200002', 'HRL100', 'BL', '18105', 'USA',
    'HR', 'HR1', 0, DATE '2025-08-18', 15, 'H', 15600, 15600, 20, 'W', 0.5, 'P', 'T', 'HR', 'H', 'BW1', 'IU', 'N', 'HRL', ' ', 'NOB', 'N', 'N', 'N', 'N', 'N', '00200001', NULL),
  ('2000000004', 1, DATE '2025-09-01', 0, 'HIR', 'HIR', 'A', 'A', 'S', 'IUBLA', 'IU', 'BL-UITS', '00100003', 'HRL100', 'BL', '18105', 'USA',
    'HR', 'HR1', 0, DATE '2025-09-01', 12, 'H', 6240, 6240, 10, 'W', 0.25, 'P', 'T', 'HR', 'H', 'BW1', 'IU', 'N', 'HRL', ' ', 'NOB', 'N', 'N', 'N', 'N', 'N', '00100001', NULL);
INSERT INTO SYSADM.PS_COMPENSATION (EMPLID, EMPL_RCD, EFFDT, EFFSEQ, COMP_RATECD)
  SELECT EMPLID, EMPL_RCD, EFFDT, EFFSEQ, CASE WHEN COMP_FREQUENCY = 'H' THEN 'UAHRLY' ELSE 'UAANN' END FROM SYSADM.PS_JOB;
INSERT INTO SYSADM.PS_PER_ORG_ASGN (EMPLID, EMPL_RCD, SERVICE_DT)
  SELECT EMPLID, EMPL_RCD, MIN(EFFDT) FROM SYSADM.PS_JOB GROUP BY EMPLID, EMPL_RCD;
INSERT INTO SYSADM.PS_PER_ORG_ASG_HP (EMPLID, EMPL_RCD, EG_GROUP, FTE_TENURE, TENURE_ACCR_FLG, FTE_FLX_SRVC)
  SELECT DISTINCT EMPLID, EMPL_RCD, CASE WHEN SAL_ADMIN_PLAN = 'AC1' THEN 'TEN' ELSE ' ' END, CASE WHEN SAL_ADMIN_PLAN = 'AC1' THEN 1 ELSE 0 END,
    CASE WHEN SAL_ADMIN_PLAN = 'AC1' THEN 'Y' ELSE 'N' END, 'N' FROM SYSADM.PS_JOB;
-- funding (percent/account) of every job row that is not a time job; Bob's job uses HRE_ASSIGNMENT_T
INSERT INTO SYSADM.PS_IU_JOB_FUND_HDR (EMPLID, EMPL_RCD, EFFDT, EFFSEQ, ERNCD, ADDL_SEQ, EFF_STATUS, IU_CSF_TRACKER, IU_WORK_AREA_ID)
  SELECT EMPLID, EMPL_RCD, EFFDT, EFFSEQ, CASE WHEN PAYGROUP = 'BW1' THEN 'RGH' ELSE 'REG' END, 0, 'A', 'N', CASE WHEN DEPTID = 'BL-UITS' THEN 'V100' ELSE 'V200' END
  FROM SYSADM.PS_JOB WHERE EMPLID <> '2000000002';
INSERT INTO SYSADM.PS_IU_JOB_FUND_DTL (EMPLID, EMPL_RCD, EFFDT, EFFSEQ, ERNCD, ADDL_SEQ, IU_ORDER, IU_FIN_COA_CD, IU_ACCOUNT_NBR, IU_SUB_ACCT_NBR, IU_FIN_OBJECT_CD, IU_FIN_SUB_OBJ_CD, IU_PROJECT_CD, IU_ORG_REF_ID, AMOUNT, PERCENTAGE, IU_RESIDUAL_FLAG, IU_WORK_AREA_ID)
  SELECT H.EMPLID, H.EMPL_RCD, H.EFFDT, H.EFFSEQ, H.ERNCD, 0, 1, 'BL', CASE WHEN J.DEPTID = 'BL-UITS' THEN '1234567' ELSE '2345678' END, ' ',
    CASE J.SAL_ADMIN_PLAN WHEN 'AC1' THEN '1000' WHEN 'HR' THEN '2400' ELSE '2000' END, ' ', ' ', ' ', 0, 100, 'N', H.IU_WORK_AREA_ID
  FROM SYSADM.PS_IU_JOB_FUND_HDR H JOIN SYSADM.PS_JOB J ON J.EMPLID = H.EMPLID AND J.EMPL_RCD = H.EMPL_RCD AND J.EFFDT = H.EFFDT AND J.EFFSEQ = H.EFFSEQ;
-- Carol: contract ended 2026-06-30 (renew contract), department chair post
INSERT INTO SYSADM.PS_CONTRACT (EMPLID, EMPL_RCD, EFFDT, CONTRACT_PAY_TYPE, PAYMENT_TERM, FREQ_ID_MONTHLY, CONTRACT_BEGIN_DT, CONTRACT_END_DT, PAYMENT_BEGIN_DT, PAYMENT_END_DT) VALUES
  ('2000000003', 0, DATE '2024-07-01', '12 Month', 'C', 'M', DATE '2024-07-01', DATE '2025-06-30', DATE '2024-07-01', DATE '2025-06-30'),
  ('2000000003', 0, DATE '2025-07-01', '12 Month', 'C', 'M', DATE '2025-07-01', DATE '2026-06-30', DATE '2025-07-01', DATE '2026-06-30');
INSERT INTO SYSADM.PS_EG_ADMIN_POSTS (EMPLID, ADMIN_POST, FROMDATE, SETID, DEPTID, DESCR50, END_DATE, DESCR100, APPOINTMENT_TYPE, REVISION_DT, REASON) VALUES
  ('2000000003', 'CHAIR', DATE '2024-07-01', 'IUBLA', 'BL-CHEM', 'Department Chair', DATE '2029-06-30', 'Chair, Department of Chemistry', 'REG', DATE '2024-07-01', ' ');
-- Alice: supplemental additional pay for 2026
INSERT INTO SYSADM.PS_ADDL_PAY_DATA (EMPLID, EMPL_RCD, ERNCD, EFFDT, ADDL_SEQ, ADDLPAY_REASON, EARNINGS_END_DT, POSITION_NBR, BUSINESS_UNIT, DEPTID, JOBCODE, HOURLY_RT, OTH_HRS, OTH_PAY, OK_TO_PAY, PAY_PERIOD1, PAY_PERIOD2, PAY_PERIOD3, PAY_PERIOD4, PAY_PERIOD5, TAX_PERIODS, ADDL_PAY_FREQUENCY) VALUES
  ('2000000001', 0, 'SUP', DATE '2026-01-01', 1, 'IRR', DATE '2026-12-31', '00100001', 'IUBLA', 'BL-UITS', 'STF010', 0, 0, 200, 'Y', 'Y', 'Y', 'Y', 'Y', 'Y', 1, 'M');

-- ===== old application's subject locks (the Subject Lock lookup lists them when a new lock holds the same subject) =====
INSERT INTO HRE.HRE_PERSON_LOCK_T (DOCUMENT_ID, EMPLID, SUBJECT_TYPE) VALUES ('880001', '2000000003', 'PE');
INSERT INTO HRE.HRE_POSN_LOCK_T (DOCUMENT_ID, POSITION_NBR, SUBJECT_TYPE) VALUES ('880002', '00100004', 'PP');

-- person documents: the work permit status that AddNewPersonDocumentAction.stepOne gives a lawful permanent resident
INSERT INTO SYSADM.PSXLATITEM (FIELDNAME, FIELDVALUE, EFFDT, EFF_STATUS, XLATLONGNAME, XLATSHORTNAME) VALUES
  ('IU_VISA_WRKPMT_ST', 'A', DATE '2000-01-01', 'A', 'Approved', 'Approved');

-- ===== mass documents: three employees found by each mass search =====
-- IUBLA / BL-CHEM / plan HR (mass pay rate, mass terminate): David Davis (primary, with his secondary BL-UITS job) and
--   2000000006 Frank Foster, 2000000007 Grace Green, hourly lab assistants on posn 00200004
-- IUBLA / BL-CHEM / plan AC1 / frequency WC (mass renew contract): Carol Clark and
--   2000000008 Henry Hill, 2000000009 Irene Irving, lecturers on posn 00200005, contracts ended 2026-06-30
INSERT INTO SYSADM.PS_POSITION_DATA (POSITION_NBR, EFFDT, EFF_STATUS, DESCR, DESCRSHORT, ACTION, ACTION_REASON, ACTION_DT, BUSINESS_UNIT, DEPTID, JOBCODE, POSN_STATUS, STATUS_DT, BUDGETED_POSN, CONFIDENTIAL_POSN, COMPANY, MAX_HEAD_COUNT, REPORTS_TO, LOCATION, STD_HOURS, STD_HRS_FREQUENCY, UNION_CD, REG_TEMP, FULL_PART_TIME, FTE, REG_REGION, EG_GROUP, FLSA_STATUS, SAL_ADMIN_PLAN, GRADE, DESCRLONG) VALUES
  ('00200004', DATE '2020-01-01', 'A', 'Laboratory Assistant', 'Lab Asst', 'POS', 'NEW', DATE '2020-01-01', 'IUBLA', 'BL-CHEM', 'HRL100', 'A', DATE '2020-01-01', 'Y', 'N', 'IU', 2, '00200001', 'BL', 20, 'W', ' ', 'T', 'P', 0.5, 'USA', ' ', 'N', 'HR', 'HR1', 'Prepares research labs.'),
  ('00200005', DATE '2020-01-01', 'A', 'Lecturer in Chemistry', 'Lecturer', 'POS', 'NEW', DATE '2020-01-01', 'IUBLA', 'BL-CHEM', 'ACD100', 'A', DATE '2020-01-01', 'Y', 'N', 'IU', 2, '00200001', 'BL', 40, 'WC', ' ', 'R', 'F', 1, 'USA', 'TEN', 'E', 'AC1', 'PRF', 'Teaches introductory chemistry.');
INSERT INTO SYSADM.PS_IU_POSITIONDATA (POSITION_NBR, EFFDT, DESCR254, IU_NORM_WORK_MONTH, IU_PAY_MONTHS, IU_OCCUP_UNIT, IU_BACKGROUND_CHEC)
  SELECT POSITION_NBR, EFFDT, DESCR, 12, 12, DEPTID, 'N' FROM SYSADM.PS_POSITION_DATA WHERE POSITION_NBR IN ('00200004', '00200005');
INSERT INTO SYSADM.PS_NAMES (EMPLID, NAME_TYPE, EFFDT, NAME, FIRST_NAME, MIDDLE_NAME, LAST_NAME, NAME_SUFFIX) VALUES
  ('2000000006', 'PRI', DATE '2020-01-01', 'Foster,Frank', 'Frank', ' ', 'Foster', ' '),
  ('2000000007', 'PRI', DATE '2020-01-01', 'Green,Grace', 'Grace', ' ', 'Green', ' '),
  ('2000000008', 'PRI', DATE '2020-01-01', 'Hill,Henry', 'Henry', ' ', 'Hill', ' '),
  ('2000000009', 'PRI', DATE '2020-01-01', 'Irving,Irene', 'Irene', ' ', 'Irving', ' ');
-- the mass search shows each employee's preferred name (PersonDataAccessService.getPreferredName needs a PRF row)
INSERT INTO SYSADM.PS_NAMES (EMPLID, NAME_TYPE, EFFDT, NAME, FIRST_NAME, MIDDLE_NAME, LAST_NAME, NAME_SUFFIX)
  SELECT EMPLID, 'PRF', EFFDT, NAME, FIRST_NAME, MIDDLE_NAME, LAST_NAME, NAME_SUFFIX FROM SYSADM.PS_NAMES
  WHERE NAME_TYPE = 'PRI' AND EMPLID IN ('2000000002', '2000000003', '2000000004', '2000000006', '2000000007', '2000000008', '2000000009');
INSERT INTO SYSADM.PS_PERSON (EMPLID, BIRTHDATE)
  SELECT EMPLID, DATE '1980-01-01' + 400 * CAST(SUBSTR(EMPLID, 10, 1) AS INT) FROM SYSADM.PS_NAMES WHERE NAME_TYPE = 'PRI' AND EMPLID BETWEEN '2000000006' AND '2000000009';
INSERT INTO SYSADM.PS_PERS_DATA_EFFDT (EMPLID, EFFDT, MAR_STATUS, SEX)
  SELECT EMPLID, DATE '2020-01-01', 'S', CASE WHEN EMPLID IN ('2000000006', '2000000008') THEN 'M' ELSE 'F' END
  FROM SYSADM.PS_NAMES WHERE NAME_TYPE = 'PRI' AND EMPLID BETWEEN '2000000006' AND '2000000009';
INSERT INTO SYSADM.PS_PERS_DATA_USA (EMPLID, EFFDT, MILITARY_STATUS, US_WORK_ELIGIBILTY)
  SELECT EMPLID, DATE '2020-01-01', '1', 'Y' FROM SYSADM.PS_NAMES WHERE NAME_TYPE = 'PRI' AND EMPLID BETWEEN '2000000006' AND '2000000009';
INSERT INTO SYSADM.PS_PERS_NID (EMPLID, COUNTRY, NATIONAL_ID_TYPE, NATIONAL_ID, SSN_KEY_FRA, PRIMARY_NID)
  SELECT EMPLID, 'USA', 'PR', '92000000' || SUBSTR(EMPLID, 10, 1), ' ', 'Y' FROM SYSADM.PS_NAMES WHERE NAME_TYPE = 'PRI' AND EMPLID BETWEEN '2000000006' AND '2000000009';
INSERT INTO SYSADM.PS_CITIZENSHIP (EMPLID, COUNTRY, CITIZENSHIP_STATUS)
  SELECT EMPLID, 'USA', '1' FROM SYSADM.PS_NAMES WHERE NAME_TYPE = 'PRI' AND EMPLID BETWEEN '2000000006' AND '2000000009';
INSERT INTO SYSADM.PS_DIVERS_ETHNIC (EMPLID, ETHNIC_GRP_CD)
  SELECT EMPLID, 'WHITE' FROM SYSADM.PS_NAMES WHERE NAME_TYPE = 'PRI' AND EMPLID BETWEEN '2000000006' AND '2000000009';
INSERT INTO SYSADM.PS_ADDRESSES (EMPLID, ADDRESS_TYPE, EFFDT, COUNTRY, ADDRESS1, ADDRESS2, ADDRESS3, ADDRESS4, CITY, CITY_AC, COUNTY, STATE, POSTAL)
  SELECT EMPLID, 'HOME', DATE '2020-01-01', 'USA', SUBSTR(EMPLID, 10, 1) || '01 N College Ave', ' ', ' ', ' ', 'Bloomington', ' ', 'Monroe', 'IN', '47404'
  FROM SYSADM.PS_NAMES WHERE NAME_TYPE = 'PRI' AND EMPLID BETWEEN '2000000006' AND '2000000009';
INSERT INTO SYSADM.PS_PERSONAL_PHONE (EMPLID, PHONE_TYPE, PHONE)
  SELECT EMPLID, 'HOME', '812/555-01' || SUBSTR(EMPLID, 9, 2) FROM SYSADM.PS_NAMES WHERE NAME_TYPE = 'PRI' AND EMPLID BETWEEN '2000000006' AND '2000000009';
INSERT INTO SYSADM.PS_JOB (EMPLID, EMPL_RCD, EFFDT, EFFSEQ, ACTION, ACTION_REASON, EMPL_STATUS, HR_STATUS, JOB_INDICATOR, BUSINESS_UNIT, COMPANY, DEPTID, POSITION_NBR, JOBCODE, LOCATION, TAX_LOCATION_CD, REG_REGION,
    SAL_ADMIN_PLAN, GRADE, STEP, GRADE_ENTRY_DT, COMPRATE, COMP_FREQUENCY, ANNUAL_RT, ANNL_BENEF_BASE_RT, STD_HOURS, STD_HRS_FREQUENCY, FTE, FULL_PART_TIME, REG_TEMP, EMPL_CLASS, EMPL_TYPE, PAYGROUP,
    HOLIDAY_SCHEDULE, FLSA_STATUS, BAS_GROUP_ID, ELIG_CONFIG3, ELIG_CONFIG6, EARNS_DIST_TYPE, ENCUMB_OVERRIDE, POSITION_OVERRIDE, POSN_CHANGE_RECORD, PRORATE_CNT_AMT, REPORTS_TO, EXPECTED_RETURN_DT) VALUES
  ('2000000006', 0, DATE '2025-08-18', 0, 'HIR', 'HIR', 'A', 'A', 'P', 'IUBLA', 'IU', 'BL-CHEM', '00200004', 'HRL100', 'BL', '18105', 'USA',
    'HR', 'HR1', 0, DATE '2025-08-18', 14, 'H', 14560, 14560, 20, 'W', 0.5, 'P', 'T', 'HR', 'H', 'BW1', 'IU', 'N', 'HRL', ' ', 'NOB', 'N', 'N', 'N', 'N', 'N', '00200001', NULL),
  ('2000000007', 0, DATE '2025-08-18', 0, 'HIR', 'HIR', 'A', 'A', 'P', 'IUBLA', 'IU', 'BL-CHEM', '00200004', 'HRL100', 'BL', '18105', 'USA',
    'HR', 'HR1', 0, DATE '2025-08-18', 16, 'H', 16640, 16640, 20, 'W', 0.5, 'P', 'T', 'HR', 'H', 'BW1', 'IU', 'N', 'HRL', ' ', 'NOB', 'N', 'N', 'N', 'N', 'N', '00200001', NULL),
  ('2000000008', 0, DATE '2025-07-01', 0, 'HIR', 'HIR', 'A', 'A', 'P', 'IUBLA', 'IU', 'BL-CHEM', '00200005', 'ACD100', 'BL', '18105', 'USA',
    'AC1', 'PRF', 0, DATE '2025-07-01', 70000, 'A', 70000, 70000, 40, 'WC', 1, 'F', 'R', 'FAC', 'S', 'A12', 'IU', 'E', 'FAC', ' ', 'BEN', 'N', 'N', 'N', 'N', 'C', ' ', NULL),
  ('2000000009', 0, DATE '2025-07-01', 0, 'HIR', 'HIR', 'A', 'A', 'P', 'IUBLA', 'IU', 'BL-CHEM', '00200005', 'ACD100', 'BL', '18105', 'USA',
    'AC1', 'PRF', 0, DATE '2025-07-01', 72000, 'A', 72000, 72000, 40, 'WC', 1, 'F', 'R', 'FAC', 'S', 'A12', 'IU', 'E', 'FAC', ' ', 'BEN', 'N', 'N', 'N', 'N', 'C', ' ', NULL);
INSERT INTO SYSADM.PS_COMPENSATION (EMPLID, EMPL_RCD, EFFDT, EFFSEQ, COMP_RATECD)
  SELECT EMPLID, EMPL_RCD, EFFDT, EFFSEQ, CASE WHEN COMP_FREQUENCY = 'H' THEN 'UAHRLY' ELSE 'UAANN' END FROM SYSADM.PS_JOB WHERE EMPLID BETWEEN '2000000006' AND '2000000009';
INSERT INTO SYSADM.PS_PER_ORG_ASGN (EMPLID, EMPL_RCD, SERVICE_DT)
  SELECT EMPLID, EMPL_RCD, MIN(EFFDT) FROM SYSADM.PS_JOB WHERE EMPLID BETWEEN '2000000006' AND '2000000009' GROUP BY EMPLID, EMPL_RCD;
INSERT INTO SYSADM.PS_PER_ORG_ASG_HP (EMPLID, EMPL_RCD, EG_GROUP, FTE_TENURE, TENURE_ACCR_FLG, FTE_FLX_SRVC)
  SELECT DISTINCT EMPLID, EMPL_RCD, CASE WHEN SAL_ADMIN_PLAN = 'AC1' THEN 'TEN' ELSE ' ' END, CASE WHEN SAL_ADMIN_PLAN = 'AC1' THEN 1 ELSE 0 END,
    CASE WHEN SAL_ADMIN_PLAN = 'AC1' THEN 'Y' ELSE 'N' END, 'N' FROM SYSADM.PS_JOB WHERE EMPLID BETWEEN '2000000006' AND '2000000009';
INSERT INTO SYSADM.PS_IU_JOB_FUND_HDR (EMPLID, EMPL_RCD, EFFDT, EFFSEQ, ERNCD, ADDL_SEQ, EFF_STATUS, IU_CSF_TRACKER, IU_WORK_AREA_ID)
  SELECT EMPLID, EMPL_RCD, EFFDT, EFFSEQ, CASE WHEN PAYGROUP = 'BW1' THEN 'RGH' ELSE 'REG' END, 0, 'A', 'N', 'V200'
  FROM SYSADM.PS_JOB WHERE EMPLID BETWEEN '2000000006' AND '2000000009';
INSERT INTO SYSADM.PS_IU_JOB_FUND_DTL (EMPLID, EMPL_RCD, EFFDT, EFFSEQ, ERNCD, ADDL_SEQ, IU_ORDER, IU_FIN_COA_CD, IU_ACCOUNT_NBR, IU_SUB_ACCT_NBR, IU_FIN_OBJECT_CD, IU_FIN_SUB_OBJ_CD, IU_PROJECT_CD, IU_ORG_REF_ID, AMOUNT, PERCENTAGE, IU_RESIDUAL_FLAG, IU_WORK_AREA_ID)
  SELECT H.EMPLID, H.EMPL_RCD, H.EFFDT, H.EFFSEQ, H.ERNCD, 0, 1, 'BL', '2345678', ' ', CASE J.SAL_ADMIN_PLAN WHEN 'AC1' THEN '1000' ELSE '2400' END, ' ', ' ', ' ', 0, 100, 'N', H.IU_WORK_AREA_ID
  FROM SYSADM.PS_IU_JOB_FUND_HDR H JOIN SYSADM.PS_JOB J ON J.EMPLID = H.EMPLID AND J.EMPL_RCD = H.EMPL_RCD AND J.EFFDT = H.EFFDT AND J.EFFSEQ = H.EFFSEQ
  WHERE H.EMPLID BETWEEN '2000000006' AND '2000000009';
INSERT INTO SYSADM.PS_CONTRACT (EMPLID, EMPL_RCD, EFFDT, CONTRACT_PAY_TYPE, PAYMENT_TERM, FREQ_ID_MONTHLY, CONTRACT_BEGIN_DT, CONTRACT_END_DT, PAYMENT_BEGIN_DT, PAYMENT_END_DT) VALUES
  ('2000000008', 0, DATE '2025-07-01', '12 Month', 'C', 'M', DATE '2025-07-01', DATE '2026-06-30', DATE '2025-07-01', DATE '2026-06-30'),
  ('2000000009', 0, DATE '2025-07-01', '12 Month', 'C', 'M', DATE '2025-07-01', DATE '2026-06-30', DATE '2025-07-01', DATE '2026-06-30');

-- ===== additional pay documents (AP, AM, HA, SA) =====
-- object codes of the additional pay earn codes on the plans and pay groups of the seed jobs
INSERT INTO SYSADM.PS_IU_OBJCD_OTH_V (SAL_ADMIN_PLAN, EMPL_CLASS, PAYGROUP, ERNCD, EFFDT, IU_DFLT_OBJ_CD, IU_SUM_OBJ_CD, IU_STDT_OBJ_CD) VALUES
  ('PA', ' ', 'MS1', 'SUP', DATE '2000-01-01', '2050', '2050', '2900'), ('SM', ' ', 'BW1', 'SUP', DATE '2000-01-01', '2150', '2150', '2900'),
  ('HR', ' ', 'BW1', 'SUP', DATE '2000-01-01', '2450', '2450', '2900'), ('AC1', ' ', 'A12', 'SMR', DATE '2000-01-01', '1060', '1060', '1900'),
  ('AC1', ' ', 'A12', 'ADM', DATE '2000-01-01', '1050', '1050', '1900'), ('AC2', ' ', 'A12', 'SUP', DATE '2000-01-01', '1050', '1060', '1900'),
  ('AC2', ' ', 'A12', 'SMR', DATE '2000-01-01', '1060', '1060', '1900'), ('AC2', ' ', 'A12', 'ADM', DATE '2000-01-01', '1050', '1050', '1900');

-- ===== employee-activity documents: support-staff grades to promote and demote to =====
-- vacant staff biweekly positions 00100006 (grade S06, promote) and 00100007 (grade S04, demote) in BL-UITS
INSERT INTO SYSADM.PS_SAL_GRADE_TBL (SETID, SAL_ADMIN_PLAN, GRADE, EFFDT, EFF_STATUS, DESCR, DESCRSHORT) VALUES
  ('IUBLA', 'SM', 'S04', DATE '2000-01-01', 'A', 'Support 4', 'S04');
INSERT INTO SYSADM.PS_SAL_STEP_TBL (SETID, SAL_ADMIN_PLAN, GRADE, STEP, EFFDT) SELECT 'IUBLA', 'SM', 'S04', X, DATE '2000-01-01' FROM SYSTEM_RANGE(1, 3);
INSERT INTO SYSADM.PS_SAL_RATECD_TBL (SETID, SAL_ADMIN_PLAN, GRADE, STEP, EFFDT, HOURLY_RT) SELECT 'IUBLA', 'SM', 'S04', X, DATE '2000-01-01', 14 + X FROM SYSTEM_RANGE(1, 3);
INSERT INTO SYSADM.PS_JOBCODE_TBL (SETID, JOBCODE, EFFDT, EFF_STATUS, DESCR, DESCRSHORT, SETID_SALARY, SAL_ADMIN_PLAN, GRADE, UNION_CD, STD_HOURS, STD_HRS_FREQUENCY, REG_TEMP, EG_GROUP, FLSA_STATUS, JOB_FAMILY, COMPANY, IU_POSITION_TYPE) VALUES
  ('IUBLA', 'STF019', DATE '2000-01-01', 'A', 'Help Desk Assistant', 'Help Asst', 'IUBLA', 'SM', 'S04', 'AFS', 40, 'W', 'R', ' ', 'N', 'ITPROF', 'IU', 'SB'),
  ('IUBLA', 'STF021', DATE '2000-01-01', 'A', 'Help Desk Lead', 'Help Lead', 'IUBLA', 'SM', 'S06', 'AFS', 40, 'W', 'R', ' ', 'N', 'ITPROF', 'IU', 'SB');
INSERT INTO SYSADM.PS_IU_JOBCODE_TBL (SETID, JOBCODE, EFFDT, IU_CENSUS_CD) VALUES ('IUBLA', 'STF019', DATE '2000-01-01', '1511'), ('IUBLA', 'STF021', DATE '2000-01-01', '1511');
INSERT INTO SYSADM.PS_POSITION_DATA (POSITION_NBR, EFFDT, EFF_STATUS, DESCR, DESCRSHORT, ACTION, ACTION_REASON, ACTION_DT, BUSINESS_UNIT, DEPTID, JOBCODE, POSN_STATUS, STATUS_DT, BUDGETED_POSN, CONFIDENTIAL_POSN, COMPANY, MAX_HEAD_COUNT, REPORTS_TO, LOCATION, STD_HOURS, STD_HRS_FREQUENCY, UNION_CD, REG_TEMP, FULL_PART_TIME, FTE, REG_REGION, EG_GROUP, FLSA_STATUS, SAL_ADMIN_PLAN, GRADE, DESCRLONG) VALUES
  ('00100006', DATE '2020-01-01', 'A', 'Help Desk Lead', 'Help Lead', 'POS', 'NEW', DATE '2020-01-01', 'IUBLA', 'BL-UITS', 'STF021', 'A', DATE '2020-01-01', 'Y', 'N', 'IU', 1, '00100001', 'BL', 40, 'W', 'AFS', 'R', 'F', 1, 'USA', ' ', 'N', 'SM', 'S06', 'Leads the support consultants.'),
  ('00100007', DATE '2020-01-01', 'A', 'Help Desk Assistant', 'Help Asst', 'POS', 'NEW', DATE '2020-01-01', 'IUBLA', 'BL-UITS', 'STF019', 'A', DATE '2020-01-01', 'Y', 'N', 'IU', 1, '00100001', 'BL', 40, 'W', 'AFS', 'R', 'F', 1, 'USA', ' ', 'N', 'SM', 'S04', 'Assists the support consultants.');
INSERT INTO SYSADM.PS_IU_POSITIONDATA (POSITION_NBR, EFFDT, DESCR254, IU_NORM_WORK_MONTH, IU_PAY_MONTHS, IU_OCCUP_UNIT, IU_BACKGROUND_CHEC)
  SELECT POSITION_NBR, EFFDT, DESCR, 12, 12, DEPTID, 'N' FROM SYSADM.PS_POSITION_DATA WHERE POSITION_NBR IN ('00100006', '00100007');
-- the funding of Bob's time job in PeopleSoft (voucher code and accounting line), which the assignment rows of
-- HRE_ASSIGNMENT_T split by work area and task (JobDataAccessServiceImpl.getAssignments)
INSERT INTO SYSADM.PS_IU_JOB_FUND_HDR (EMPLID, EMPL_RCD, EFFDT, EFFSEQ, ERNCD, ADDL_SEQ, EFF_STATUS, IU_CSF_TRACKER, IU_WORK_AREA_ID) VALUES
  ('2000000002', 0, DATE '2025-01-06', 0, 'RGH', 0, 'A', 'N', 'V100');
INSERT INTO SYSADM.PS_IU_JOB_FUND_DTL (EMPLID, EMPL_RCD, EFFDT, EFFSEQ, ERNCD, ADDL_SEQ, IU_ORDER, IU_FIN_COA_CD, IU_ACCOUNT_NBR, IU_SUB_ACCT_NBR, IU_FIN_OBJECT_CD, IU_FIN_SUB_OBJ_CD, IU_PROJECT_CD, IU_ORG_REF_ID, AMOUNT, PERCENTAGE, IU_RESIDUAL_FLAG, IU_WORK_AREA_ID) VALUES
  ('2000000002', 0, DATE '2025-01-06', 0, 'RGH', 0, 1, 'BL', '1234567', ' ', '2100', ' ', ' ', ' ', 0, 100, 'N', 'V100');
-- funding of Alice's supplemental pay, and Bob's supplemental pay for 2026 (Maintain Additional Pay starts from them)
INSERT INTO SYSADM.PS_ADDL_PAY_DATA (EMPLID, EMPL_RCD, ERNCD, EFFDT, ADDL_SEQ, ADDLPAY_REASON, EARNINGS_END_DT, POSITION_NBR, BUSINESS_UNIT, DEPTID, JOBCODE, HOURLY_RT, OTH_HRS, OTH_PAY, OK_TO_PAY, PAY_PERIOD1, PAY_PERIOD2, PAY_PERIOD3, PAY_PERIOD4, PAY_PERIOD5, TAX_PERIODS, ADDL_PAY_FREQUENCY) VALUES
  ('2000000002', 0, 'SUP', DATE '2026-03-01', 1, 'IRR', DATE '2026-08-31', '00100002', 'IUBLA', 'BL-UITS', 'STF020', 0, 0, 50, 'Y', 'Y', 'Y', 'Y', 'N', 'N', 1, 'P');
INSERT INTO SYSADM.PS_IU_JOB_FUND_HDR (EMPLID, EMPL_RCD, EFFDT, EFFSEQ, ERNCD, ADDL_SEQ, EFF_STATUS, IU_CSF_TRACKER, IU_WORK_AREA_ID) VALUES
  ('2000000001', 0, DATE '2026-01-01', 0, 'SUP', 1, 'A', 'N', 'V100'), ('2000000002', 0, DATE '2026-03-01', 0, 'SUP', 1, 'A', 'N', 'V100');
INSERT INTO SYSADM.PS_IU_JOB_FUND_DTL (EMPLID, EMPL_RCD, EFFDT, EFFSEQ, ERNCD, ADDL_SEQ, IU_ORDER, IU_FIN_COA_CD, IU_ACCOUNT_NBR, IU_SUB_ACCT_NBR, IU_FIN_OBJECT_CD, IU_FIN_SUB_OBJ_CD, IU_PROJECT_CD, IU_ORG_REF_ID, AMOUNT, PERCENTAGE, IU_RESIDUAL_FLAG, IU_WORK_AREA_ID) VALUES
  ('2000000001', 0, DATE '2026-01-01', 0, 'SUP', 1, 1, 'BL', '1234567', ' ', '2050', ' ', ' ', ' ', 0, 100, 'N', 'V100'),
  ('2000000002', 0, DATE '2026-03-01', 0, 'SUP', 1, 1, 'BL', '1234567', ' ', '2150', ' ', ' ', ' ', 0, 100, 'N', 'V100');
-- hiring for additional or summer pay needs complete bio/demo data (BioDemoValidationRule.bioDemoValidationForHire:
-- a preferred name and a campus address of three lines): Eve Evans (HA), David Davis (HA, SA), Carol Clark (SA)
INSERT INTO SYSADM.PS_NAMES (EMPLID, NAME_TYPE, EFFDT, NAME, FIRST_NAME, MIDDLE_NAME, LAST_NAME, NAME_SUFFIX) VALUES
  ('2000000005', 'PRF', DATE '2020-01-01', 'Evans,Eve', 'Eve', ' ', 'Evans', ' ');
INSERT INTO SYSADM.PS_ADDRESSES (EMPLID, ADDRESS_TYPE, EFFDT, COUNTRY, ADDRESS1, ADDRESS2, ADDRESS3, ADDRESS4, CITY, CITY_AC, COUNTY, STATE, POSTAL) VALUES
  ('2000000005', 'CAMP', DATE '2020-01-01', 'USA', 'Chemistry Building', 'Room C130', '800 E Kirkwood Ave', ' ', 'Bloomington', ' ', 'Monroe', 'IN', '47405'),
  ('2000000004', 'CAMP', DATE '2020-01-01', 'USA', 'Chemistry Building', 'Room A010', '800 E Kirkwood Ave', ' ', 'Bloomington', ' ', 'Monroe', 'IN', '47405'),
  ('2000000003', 'CAMP', DATE '2025-07-01', 'USA', 'Chemistry Building', 'Room C121', '800 E Kirkwood Ave', ' ', 'Bloomington', ' ', 'Monroe', 'IN', '47405');
-- summer pay (SA): work period SUM, a summer instructor position 00200008 in BL-CHEM (academic, pay group A12)
INSERT INTO SYSADM.PS_STDHRS_FREQ_VW (FREQUENCY_ID, EFFDT, EFF_STATUS, DESCR50, DESCRSHORT) VALUES ('SUM', DATE '2000-01-01', 'A', 'Summer Session', 'Summer');
INSERT INTO SYSADM.PS_IU_POSN_DAT_EDT (IU_POSITION_TYPE, STD_HRS_FREQUENCY, EFFDT, COMP_FREQUENCY, COMP_RATECD, EMPL_TYPE, HOLIDAY_SCHEDULE, IU_NORM_WORK_MONTH, IU_PAY_MONTHS, PAYGROUP) VALUES
  ('AC', 'SUM', DATE '2000-01-01', 'A', 'UAANN', 'S', 'IU', 3, 3, 'A12');
INSERT INTO SYSADM.PS_JOBCODE_TBL (SETID, JOBCODE, EFFDT, EFF_STATUS, DESCR, DESCRSHORT, SETID_SALARY, SAL_ADMIN_PLAN, GRADE, UNION_CD, STD_HOURS, STD_HRS_FREQUENCY, REG_TEMP, EG_GROUP, FLSA_STATUS, JOB_FAMILY, COMPANY, IU_POSITION_TYPE) VALUES
  ('IUBLA', 'ACD900', DATE '2000-01-01', 'A', 'Summer Instructor', 'Summer Inst', 'IUBLA', 'AC1', 'PRF', ' ', 40, 'SUM', 'T', ' ', 'E', 'FACULT', 'IU', 'AC');
INSERT INTO SYSADM.PS_IU_JOBCODE_TBL (SETID, JOBCODE, EFFDT, IU_CENSUS_CD) VALUES ('IUBLA', 'ACD900', DATE '2000-01-01', '2510');
INSERT INTO SYSADM.PS_POSITION_DATA (POSITION_NBR, EFFDT, EFF_STATUS, DESCR, DESCRSHORT, ACTION, ACTION_REASON, ACTION_DT, BUSINESS_UNIT, DEPTID, JOBCODE, POSN_STATUS, STATUS_DT, BUDGETED_POSN, CONFIDENTIAL_POSN, COMPANY, MAX_HEAD_COUNT, REPORTS_TO, LOCATION, STD_HOURS, STD_HRS_FREQUENCY, UNION_CD, REG_TEMP, FULL_PART_TIME, FTE, REG_REGION, EG_GROUP, FLSA_STATUS, SAL_ADMIN_PLAN, GRADE, DESCRLONG) VALUES
  ('00200008', DATE '2020-01-01', 'A', 'Summer Instructor in Chemistry', 'Summer Inst', 'POS', 'NEW', DATE '2020-01-01', 'IUBLA', 'BL-CHEM', 'ACD900', 'A', DATE '2020-01-01', 'Y', 'N', 'IU', 5, '00200001', 'BL', 40, 'SUM', ' ', 'T', 'F', 1, 'USA', ' ', 'E', 'AC1', 'PRF', 'Teaches summer sessions.');
INSERT INTO SYSADM.PS_IU_POSITIONDATA (POSITION_NBR, EFFDT, DESCR254, IU_NORM_WORK_MONTH, IU_PAY_MONTHS, IU_OCCUP_UNIT, IU_BACKGROUND_CHEC) VALUES
  ('00200008', DATE '2020-01-01', 'Teaches summer sessions.', 3, 3, 'BL-CHEM', 'N');
-- the mass renew search offers the work periods of position type AS (StandardHoursFrequencyValueFinder): the contract ones
INSERT INTO SYSADM.PS_IU_POSN_DAT_EDT (IU_POSITION_TYPE, STD_HRS_FREQUENCY, EFFDT, COMP_FREQUENCY, COMP_RATECD, EMPL_TYPE, HOLIDAY_SCHEDULE, IU_NORM_WORK_MONTH, IU_PAY_MONTHS, PAYGROUP) VALUES
  ('AS', 'WC', DATE '2000-01-01', 'A', 'UAANN', 'S', 'IU', 12, 12, 'A12'),
  ('AS', 'W10C', DATE '2000-01-01', 'A', 'UAANN', 'S', 'IU', 10, 10, 'A10');

-- ===== employee-activity documents: a term contract to renew and a second support-staff job =====
-- 2000000010 June Jones: visiting lecturer (plan AC2, a contract plan of Renew Contract), BL-CHEM posn 00200006, contract ended on the last June 30
-- 2000000011 Kyle King: help desk consultant (plan SM, type SB, not on time keeping), BL-UITS posn 00100002
INSERT INTO SYSADM.PS_SAL_PLAN_TBL (SETID, SAL_ADMIN_PLAN, EFFDT, EFF_STATUS, DESCR, DESCRSHORT) VALUES ('IUBLA', 'AC2', DATE '2000-01-01', 'A', 'Academic Term Contract', 'Term Acad');
INSERT INTO SYSADM.PS_IU_SAL_PLAN_TBL (SETID, SAL_ADMIN_PLAN, EFFDT, IU_POSITION_TYPE, IU_POSN_GROUP, IU_USE_STD_OBJ_CD, IU_BENADMIN_EC6, IU_DFLT_OBJ_CD) VALUES
  ('IUBLA', 'AC2', DATE '2000-01-01', 'AC', 'APPOINTED', 'N', 'BEN', '1000');
INSERT INTO SYSADM.PS_SAL_GRADE_TBL (SETID, SAL_ADMIN_PLAN, GRADE, EFFDT, EFF_STATUS, DESCR, DESCRSHORT) VALUES ('IUBLA', 'AC2', 'LEC', DATE '2000-01-01', 'A', 'Lecturer', 'LEC');
INSERT INTO SYSADM.PS_JOBCODE_TBL (SETID, JOBCODE, EFFDT, EFF_STATUS, DESCR, DESCRSHORT, SETID_SALARY, SAL_ADMIN_PLAN, GRADE, UNION_CD, STD_HOURS, STD_HRS_FREQUENCY, REG_TEMP, EG_GROUP, FLSA_STATUS, JOB_FAMILY, COMPANY, IU_POSITION_TYPE) VALUES
  ('IUBLA', 'ACD200', DATE '2000-01-01', 'A', 'Visiting Lecturer', 'Vis Lect', 'IUBLA', 'AC2', 'LEC', ' ', 40, 'WC', 'T', ' ', 'E', 'FACULT', 'IU', 'AC');
INSERT INTO SYSADM.PS_IU_JOBCODE_TBL (SETID, JOBCODE, EFFDT, IU_CENSUS_CD) VALUES ('IUBLA', 'ACD200', DATE '2000-01-01', '2510');
INSERT INTO SYSADM.PS_IU_OBJCD_REG_V (SAL_ADMIN_PLAN, EMPL_CLASS, PAYGROUP, ERNCD, EFFDT, IU_DFLT_OBJ_CD, IU_SUM_OBJ_CD, IU_STDT_OBJ_CD) VALUES
  ('AC2', ' ', 'A12', 'REG', DATE '2000-01-01', '1000', '1060', '1900');
INSERT INTO SYSADM.PS_POSITION_DATA (POSITION_NBR, EFFDT, EFF_STATUS, DESCR, DESCRSHORT, ACTION, ACTION_REASON, ACTION_DT, BUSINESS_UNIT, DEPTID, JOBCODE, POSN_STATUS, STATUS_DT, BUDGETED_POSN, CONFIDENTIAL_POSN, COMPANY, MAX_HEAD_COUNT, REPORTS_TO, LOCATION, STD_HOURS, STD_HRS_FREQUENCY, UNION_CD, REG_TEMP, FULL_PART_TIME, FTE, REG_REGION, EG_GROUP, FLSA_STATUS, SAL_ADMIN_PLAN, GRADE, DESCRLONG) VALUES
  ('00200006', DATE '2020-01-01', 'A', 'Visiting Lecturer', 'Vis Lect', 'POS', 'NEW', DATE '2020-01-01', 'IUBLA', 'BL-CHEM', 'ACD200', 'A', DATE '2020-01-01', 'Y', 'N', 'IU', 1, '00200001', 'BL', 40, 'WC', ' ', 'T', 'F', 1, 'USA', ' ', 'E', 'AC2', 'LEC', 'Teaches general chemistry for a term.');
INSERT INTO SYSADM.PS_IU_POSITIONDATA (POSITION_NBR, EFFDT, DESCR254, IU_NORM_WORK_MONTH, IU_PAY_MONTHS, IU_OCCUP_UNIT, IU_BACKGROUND_CHEC) VALUES
  ('00200006', DATE '2020-01-01', 'Visiting Lecturer', 12, 12, 'BL-CHEM', 'N');
INSERT INTO SYSADM.PS_NAMES (EMPLID, NAME_TYPE, EFFDT, NAME, FIRST_NAME, MIDDLE_NAME, LAST_NAME, NAME_SUFFIX) VALUES
  ('2000000010', 'PRI', DATE '2020-01-01', 'Jones,June', 'June', ' ', 'Jones', ' '), ('2000000011', 'PRI', DATE '2020-01-01', 'King,Kyle', 'Kyle', ' ', 'King', ' ');
INSERT INTO SYSADM.PS_PERSON (EMPLID, BIRTHDATE) VALUES ('2000000010', DATE '1985-03-10'), ('2000000011', DATE '1990-11-02');
INSERT INTO SYSADM.PS_PERS_DATA_EFFDT (EMPLID, EFFDT, MAR_STATUS, SEX) VALUES ('2000000010', DATE '2020-01-01', 'S', 'F'), ('2000000011', DATE '2020-01-01', 'S', 'M');
INSERT INTO SYSADM.PS_PERS_DATA_USA (EMPLID, EFFDT, MILITARY_STATUS, US_WORK_ELIGIBILTY) VALUES ('2000000010', DATE '2020-01-01', '1', 'Y'), ('2000000011', DATE '2020-01-01', '1', 'Y');
INSERT INTO SYSADM.PS_PERS_NID (EMPLID, COUNTRY, NATIONAL_ID_TYPE, NATIONAL_ID, SSN_KEY_FRA, PRIMARY_NID) VALUES
  ('2000000010', 'USA', 'PR', '920000010', ' ', 'Y'), ('2000000011', 'USA', 'PR', '920000011', ' ', 'Y');
INSERT INTO SYSADM.PS_CITIZENSHIP (EMPLID, COUNTRY, CITIZENSHIP_STATUS) VALUES ('2000000010', 'USA', '1'), ('2000000011', 'USA', '1');
INSERT INTO SYSADM.PS_DIVERS_ETHNIC (EMPLID, ETHNIC_GRP_CD) VALUES ('2000000010', 'WHITE'), ('2000000011', 'WHITE');
INSERT INTO SYSADM.PS_ADDRESSES (EMPLID, ADDRESS_TYPE, EFFDT, COUNTRY, ADDRESS1, ADDRESS2, ADDRESS3, ADDRESS4, CITY, CITY_AC, COUNTY, STATE, POSTAL) VALUES
  ('2000000010', 'HOME', DATE '2020-01-01', 'USA', '1010 E 3rd St', ' ', ' ', ' ', 'Bloomington', ' ', 'Monroe', 'IN', '47401'),
  ('2000000011', 'HOME', DATE '2020-01-01', 'USA', '1111 S Walnut St', ' ', ' ', ' ', 'Bloomington', ' ', 'Monroe', 'IN', '47401');
INSERT INTO SYSADM.PS_PERSONAL_PHONE (EMPLID, PHONE_TYPE, PHONE) VALUES ('2000000010', 'HOME', '812/555-0110'), ('2000000011', 'HOME', '812/555-0111');
INSERT INTO SYSADM.PS_JOB (EMPLID, EMPL_RCD, EFFDT, EFFSEQ, ACTION, ACTION_REASON, EMPL_STATUS, HR_STATUS, JOB_INDICATOR, BUSINESS_UNIT, COMPANY, DEPTID, POSITION_NBR, JOBCODE, LOCATION, TAX_LOCATION_CD, REG_REGION,
    SAL_ADMIN_PLAN, GRADE, STEP, GRADE_ENTRY_DT, COMPRATE, COMP_FREQUENCY, ANNUAL_RT, ANNL_BENEF_BASE_RT, STD_HOURS, STD_HRS_FREQUENCY, FTE, FULL_PART_TIME, REG_TEMP, EMPL_CLASS, EMPL_TYPE, PAYGROUP,
    HOLIDAY_SCHEDULE, FLSA_STATUS, BAS_GROUP_ID, ELIG_CONFIG3, ELIG_CONFIG6, EARNS_DIST_TYPE, ENCUMB_OVERRIDE, POSITION_OVERRIDE, POSN_CHANGE_RECORD, PRORATE_CNT_AMT, REPORTS_TO, EXPECTED_RETURN_DT) VALUES
  ('2000000010', 0, DATE '2025-07-01', 0, 'HIR', 'HIR', 'A', 'A', 'P', 'IUBLA', 'IU', 'BL-CHEM', '00200006', 'ACD200', 'BL', '18105', 'USA',
    'AC2', 'LEC', 0, DATE '2025-07-01', 60000, 'A', 60000, 60000, 40, 'WC', 1, 'F', 'T', 'FAC', 'S', 'A12', 'IU', 'E', 'FAC', ' ', 'BEN', 'N', 'N', 'N', 'N', 'C', ' ', NULL),
  ('2000000011', 0, DATE '2025-03-03', 0, 'HIR', 'HIR', 'A', 'A', 'P', 'IUBLA', 'IU', 'BL-UITS', '00100002', 'STF020', 'BL', '18105', 'USA',
    'SM', 'S05', 1, DATE '2025-03-03', 18, 'H', 37440, 37440, 40, 'W', 1, 'F', 'R', 'STF', 'H', 'BW1', 'IU', 'N', 'STF', ' ', 'BEN', 'N', 'N', 'N', 'N', 'N', '00100001', NULL);
INSERT INTO SYSADM.PS_COMPENSATION (EMPLID, EMPL_RCD, EFFDT, EFFSEQ, COMP_RATECD) VALUES
  ('2000000010', 0, DATE '2025-07-01', 0, 'UAANN'), ('2000000011', 0, DATE '2025-03-03', 0, 'UAHRLY');
INSERT INTO SYSADM.PS_PER_ORG_ASGN (EMPLID, EMPL_RCD, SERVICE_DT) VALUES ('2000000010', 0, DATE '2025-07-01'), ('2000000011', 0, DATE '2025-03-03');
INSERT INTO SYSADM.PS_PER_ORG_ASG_HP (EMPLID, EMPL_RCD, EG_GROUP, FTE_TENURE, TENURE_ACCR_FLG, FTE_FLX_SRVC) VALUES
  ('2000000010', 0, ' ', 0, 'N', 'N'), ('2000000011', 0, ' ', 0, 'N', 'N');
INSERT INTO SYSADM.PS_IU_JOB_FUND_HDR (EMPLID, EMPL_RCD, EFFDT, EFFSEQ, ERNCD, ADDL_SEQ, EFF_STATUS, IU_CSF_TRACKER, IU_WORK_AREA_ID) VALUES
  ('2000000010', 0, DATE '2025-07-01', 0, 'REG', 0, 'A', 'N', 'V200'), ('2000000011', 0, DATE '2025-03-03', 0, 'RGH', 0, 'A', 'N', 'V100');
INSERT INTO SYSADM.PS_IU_JOB_FUND_DTL (EMPLID, EMPL_RCD, EFFDT, EFFSEQ, ERNCD, ADDL_SEQ, IU_ORDER, IU_FIN_COA_CD, IU_ACCOUNT_NBR, IU_SUB_ACCT_NBR, IU_FIN_OBJECT_CD, IU_FIN_SUB_OBJ_CD, IU_PROJECT_CD, IU_ORG_REF_ID, AMOUNT, PERCENTAGE, IU_RESIDUAL_FLAG, IU_WORK_AREA_ID) VALUES
  ('2000000010', 0, DATE '2025-07-01', 0, 'REG', 0, 1, 'BL', '2345678', ' ', '1000', ' ', ' ', ' ', 0, 100, 'N', 'V200'),
  ('2000000011', 0, DATE '2025-03-03', 0, 'RGH', 0, 1, 'BL', '1234567', ' ', '2100', ' ', ' ', ' ', 0, 100, 'N', 'V100');
INSERT INTO SYSADM.PS_CONTRACT (EMPLID, EMPL_RCD, EFFDT, CONTRACT_PAY_TYPE, PAYMENT_TERM, FREQ_ID_MONTHLY, CONTRACT_BEGIN_DT, CONTRACT_END_DT, PAYMENT_BEGIN_DT, PAYMENT_END_DT) VALUES
  ('2000000010', 0, DATE '2025-07-01', '12 Month', 'C', 'M',
    TO_DATE(TO_CHAR(ADD_MONTHS(SYSDATE, -18), 'YYYY') || '-07-01', 'YYYY-MM-DD'), TO_DATE(TO_CHAR(ADD_MONTHS(SYSDATE, -6), 'YYYY') || '-06-30', 'YYYY-MM-DD'),
    TO_DATE(TO_CHAR(ADD_MONTHS(SYSDATE, -18), 'YYYY') || '-07-01', 'YYYY-MM-DD'), TO_DATE(TO_CHAR(ADD_MONTHS(SYSDATE, -6), 'YYYY') || '-06-30', 'YYYY-MM-DD'));
-- June's post (the plans that allow posts require at least one in force, AdminPostValidation)
INSERT INTO SYSADM.PS_EG_ADM_POST_TBL (ADMIN_POST, EFFDT, EFF_STATUS, DESCR50) VALUES ('COORD', DATE '2000-01-01', 'A', 'Course Coordinator');
INSERT INTO SYSADM.PS_EG_ADMIN_POSTS (EMPLID, ADMIN_POST, FROMDATE, SETID, DEPTID, DESCR50, END_DATE, DESCR100, APPOINTMENT_TYPE, REVISION_DT, REASON) VALUES
  ('2000000010', 'COORD', DATE '2025-07-01', 'IUBLA', 'BL-CHEM', 'Course Coordinator', DATE '2029-06-30', 'Coordinator, General Chemistry', 'REG', DATE '2025-07-01', ' ');
-- 2000000012 Lena Lopez: a second visiting lecturer (plan AC2), BL-CHEM posn 00200007, contract ended 2026-06-30;
-- Kyle King's preferred name and campus address, which a hire's bio-demographic check asks for; June's and Lena's preferred names
INSERT INTO SYSADM.PS_POSITION_DATA (POSITION_NBR, EFFDT, EFF_STATUS, DESCR, DESCRSHORT, ACTION, ACTION_REASON, ACTION_DT, BUSINESS_UNIT, DEPTID, JOBCODE, POSN_STATUS, STATUS_DT, BUDGETED_POSN, CONFIDENTIAL_POSN, COMPANY, MAX_HEAD_COUNT, REPORTS_TO, LOCATION, STD_HOURS, STD_HRS_FREQUENCY, UNION_CD, REG_TEMP, FULL_PART_TIME, FTE, REG_REGION, EG_GROUP, FLSA_STATUS, SAL_ADMIN_PLAN, GRADE, DESCRLONG) VALUES
  ('00200007', DATE '2020-01-01', 'A', 'Visiting Lecturer', 'Vis Lect', 'POS', 'NEW', DATE '2020-01-01', 'IUBLA', 'BL-CHEM', 'ACD200', 'A', DATE '2020-01-01', 'Y', 'N', 'IU', 1, '00200001', 'BL', 40, 'WC', ' ', 'T', 'F', 1, 'USA', ' ', 'E', 'AC2', 'LEC', 'Teaches organic chemistry for a term.');
INSERT INTO SYSADM.PS_IU_POSITIONDATA (POSITION_NBR, EFFDT, DESCR254, IU_NORM_WORK_MONTH, IU_PAY_MONTHS, IU_OCCUP_UNIT, IU_BACKGROUND_CHEC) VALUES
  ('00200007', DATE '2020-01-01', 'Visiting Lecturer', 12, 12, 'BL-CHEM', 'N');
INSERT INTO SYSADM.PS_NAMES (EMPLID, NAME_TYPE, EFFDT, NAME, FIRST_NAME, MIDDLE_NAME, LAST_NAME, NAME_SUFFIX) VALUES
  ('2000000012', 'PRI', DATE '2020-01-01', 'Lopez,Lena', 'Lena', ' ', 'Lopez', ' '), ('2000000011', 'PRF', DATE '2020-01-01', 'King,Kyle', 'Kyle', ' ', 'King', ' '),
  ('2000000010', 'PRF', DATE '2020-01-01', 'Jones,June', 'June', ' ', 'Jones', ' '), ('2000000012', 'PRF', DATE '2020-01-01', 'Lopez,Lena', 'Lena', ' ', 'Lopez', ' ');
INSERT INTO SYSADM.PS_PERSON (EMPLID, BIRTHDATE) VALUES ('2000000012', DATE '1982-05-20');
INSERT INTO SYSADM.PS_PERS_DATA_EFFDT (EMPLID, EFFDT, MAR_STATUS, SEX) VALUES ('2000000012', DATE '2020-01-01', 'M', 'F');
INSERT INTO SYSADM.PS_PERS_DATA_USA (EMPLID, EFFDT, MILITARY_STATUS, US_WORK_ELIGIBILTY) VALUES ('2000000012', DATE '2020-01-01', '1', 'Y');
INSERT INTO SYSADM.PS_PERS_NID (EMPLID, COUNTRY, NATIONAL_ID_TYPE, NATIONAL_ID, SSN_KEY_FRA, PRIMARY_NID) VALUES ('2000000012', 'USA', 'PR', '920000012', ' ', 'Y');
INSERT INTO SYSADM.PS_CITIZENSHIP (EMPLID, COUNTRY, CITIZENSHIP_STATUS) VALUES ('2000000012', 'USA', '1');
INSERT INTO SYSADM.PS_DIVERS_ETHNIC (EMPLID, ETHNIC_GRP_CD) VALUES ('2000000012', 'HISPA');
INSERT INTO SYSADM.PS_ADDRESSES (EMPLID, ADDRESS_TYPE, EFFDT, COUNTRY, ADDRESS1, ADDRESS2, ADDRESS3, ADDRESS4, CITY, CITY_AC, COUNTY, STATE, POSTAL) VALUES
  ('2000000012', 'HOME', DATE '2020-01-01', 'USA', '1212 N Dunn St', ' ', ' ', ' ', 'Bloomington', ' ', 'Monroe', 'IN', '47408'),
  ('2000000011', 'CAMP', DATE '2020-01-01', 'USA', 'Wrubel Computing Center', 'Support Center', '2711 E 10th St', ' ', 'Bloomington', ' ', 'Monroe', 'IN', '47408');
INSERT INTO SYSADM.PS_PERSONAL_PHONE (EMPLID, PHONE_TYPE, PHONE) VALUES ('2000000012', 'HOME', '812/555-0112');
INSERT INTO SYSADM.PS_JOB (EMPLID, EMPL_RCD, EFFDT, EFFSEQ, ACTION, ACTION_REASON, EMPL_STATUS, HR_STATUS, JOB_INDICATOR, BUSINESS_UNIT, COMPANY, DEPTID, POSITION_NBR, JOBCODE, LOCATION, TAX_LOCATION_CD, REG_REGION,
    SAL_ADMIN_PLAN, GRADE, STEP, GRADE_ENTRY_DT, COMPRATE, COMP_FREQUENCY, ANNUAL_RT, ANNL_BENEF_BASE_RT, STD_HOURS, STD_HRS_FREQUENCY, FTE, FULL_PART_TIME, REG_TEMP, EMPL_CLASS, EMPL_TYPE, PAYGROUP,
    HOLIDAY_SCHEDULE, FLSA_STATUS, BAS_GROUP_ID, ELIG_CONFIG3, ELIG_CONFIG6, EARNS_DIST_TYPE, ENCUMB_OVERRIDE, POSITION_OVERRIDE, POSN_CHANGE_RECORD, PRORATE_CNT_AMT, REPORTS_TO, EXPECTED_RETURN_DT) VALUES
  ('2000000012', 0, DATE '2025-07-01', 0, 'HIR', 'HIR', 'A', 'A', 'P', 'IUBLA', 'IU', 'BL-CHEM', '00200007', 'ACD200', 'BL', '18105', 'USA',
    'AC2', 'LEC', 0, DATE '2025-07-01', 64000, 'A', 64000, 64000, 40, 'WC', 1, 'F', 'T', 'FAC', 'S', 'A12', 'IU', 'E', 'FAC', ' ', 'BEN', 'N', 'N', 'N', 'N', 'C', ' ', NULL);
INSERT INTO SYSADM.PS_COMPENSATION (EMPLID, EMPL_RCD, EFFDT, EFFSEQ, COMP_RATECD) VALUES ('2000000012', 0, DATE '2025-07-01', 0, 'UAANN');
INSERT INTO SYSADM.PS_PER_ORG_ASGN (EMPLID, EMPL_RCD, SERVICE_DT) VALUES ('2000000012', 0, DATE '2025-07-01');
INSERT INTO SYSADM.PS_PER_ORG_ASG_HP (EMPLID, EMPL_RCD, EG_GROUP, FTE_TENURE, TENURE_ACCR_FLG, FTE_FLX_SRVC) VALUES ('2000000012', 0, ' ', 0, 'N', 'N');
INSERT INTO SYSADM.PS_IU_JOB_FUND_HDR (EMPLID, EMPL_RCD, EFFDT, EFFSEQ, ERNCD, ADDL_SEQ, EFF_STATUS, IU_CSF_TRACKER, IU_WORK_AREA_ID) VALUES
  ('2000000012', 0, DATE '2025-07-01', 0, 'REG', 0, 'A', 'N', 'V200');
INSERT INTO SYSADM.PS_IU_JOB_FUND_DTL (EMPLID, EMPL_RCD, EFFDT, EFFSEQ, ERNCD, ADDL_SEQ, IU_ORDER, IU_FIN_COA_CD, IU_ACCOUNT_NBR, IU_SUB_ACCT_NBR, IU_FIN_OBJECT_CD, IU_FIN_SUB_OBJ_CD, IU_PROJECT_CD, IU_ORG_REF_ID, AMOUNT, PERCENTAGE, IU_RESIDUAL_FLAG, IU_WORK_AREA_ID) VALUES
  ('2000000012', 0, DATE '2025-07-01', 0, 'REG', 0, 1, 'BL', '2345678', ' ', '1000', ' ', ' ', ' ', 0, 100, 'N', 'V200');
INSERT INTO SYSADM.PS_CONTRACT (EMPLID, EMPL_RCD, EFFDT, CONTRACT_PAY_TYPE, PAYMENT_TERM, FREQ_ID_MONTHLY, CONTRACT_BEGIN_DT, CONTRACT_END_DT, PAYMENT_BEGIN_DT, PAYMENT_END_DT) VALUES
  ('2000000012', 0, DATE '2025-07-01', '12 Month', 'C', 'M', DATE '2025-07-01', DATE '2026-06-30', DATE '2025-07-01', DATE '2026-06-30');
INSERT INTO SYSADM.PS_EG_ADMIN_POSTS (EMPLID, ADMIN_POST, FROMDATE, SETID, DEPTID, DESCR50, END_DATE, DESCR100, APPOINTMENT_TYPE, REVISION_DT, REASON) VALUES
  ('2000000012', 'COORD', DATE '2025-07-01', 'IUBLA', 'BL-CHEM', 'Course Coordinator', DATE '2027-06-30', 'Coordinator, Organic Chemistry', 'REG', DATE '2025-07-01', ' ');
