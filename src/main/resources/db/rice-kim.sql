-- Identity tables of the Kuali Rice KIM stand-in (org.kuali.rice.kim.service.impl.IdentityManagementServiceImpl).
-- Group ids must be numeric strings: the project keeps them in HRE_WORKGROUP_T.WRKGRP_ID (read with Long.valueOf)
-- and writes a user's group ids unquoted into SQL (HreUser.isAnHreFinalApprover).

CREATE TABLE RICE_PRINCIPAL (
    PRINCIPAL_ID   VARCHAR2(40)  NOT NULL PRIMARY KEY,
    PRINCIPAL_NM   VARCHAR2(100) NOT NULL UNIQUE,
    FIRST_NM       VARCHAR2(40),
    LAST_NM        VARCHAR2(80),
    EMAIL_ADDR     VARCHAR2(200)
);

CREATE TABLE RICE_GROUP (
    GROUP_ID       VARCHAR2(40)  NOT NULL PRIMARY KEY,
    NAMESPACE_CD   VARCHAR2(40)  NOT NULL,
    GROUP_NM       VARCHAR2(80)  NOT NULL,
    UNIQUE (NAMESPACE_CD, GROUP_NM)
);

-- MEMBER_TYPE_CD: 'P' = MEMBER_ID is a RICE_PRINCIPAL.PRINCIPAL_ID, 'G' = MEMBER_ID is a RICE_GROUP.GROUP_ID
CREATE TABLE RICE_GROUP_MEMBER (
    GROUP_ID       VARCHAR2(40)  NOT NULL,
    MEMBER_ID      VARCHAR2(40)  NOT NULL,
    MEMBER_TYPE_CD CHAR(1)       NOT NULL,
    PRIMARY KEY (GROUP_ID, MEMBER_ID, MEMBER_TYPE_CD)
);
