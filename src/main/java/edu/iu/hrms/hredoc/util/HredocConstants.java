/*
 * Holds the fixed codes, names and lookup tables shared across the application: document type
 * codes and names, action reasons, route and employment statuses, pay groups, earn codes,
 * configuration keys and option lists for people, positions, jobs and locations. Nested static
 * classes group related values. Each nested class runs its own static blocks in textual order the
 * first time it is used, so its sets and maps are filled once per class loader. The only behaviour
 * is isInPlugin and setInPlugin, which read and write one flag in the current Rice configuration
 * through the ConfigSettings.IN_PLUGIN key.
 */
package edu.iu.hrms.hredoc.util;

import edu.iu.hrms.hredoc.additionalpay.document.HireForAdditionalPayDocument;
import edu.iu.hrms.hredoc.additionalpay.document.HireForSummerPayDocument;
import edu.iu.hrms.hredoc.job.document.HireEmployDocument;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.kuali.rice.core.config.ConfigContext;
import org.kuali.rice.core.util.JSTLConstants;
import org.kuali.rice.core.util.KeyLabelPair;

/**
 * Every member is static, so callers reach values through the class name and need no instance. The
 * static final String and int fields initialised from literals are compile-time constants, so Java
 * copies their values into each class that uses them. After changing such a value, those callers
 * must be recompiled or they keep the old value. A nested class such as DocumentTypes is
 * initialised independently of this outer class, when it is first touched.
 */
public class HredocConstants extends JSTLConstants{

	/**
	 * Fixes the serialization stream identifier for this class, so serialized instances stay
	 * compatible when the class is recompiled. Change it only if the serialized form must be
	 * rejected deliberately.
	 */
	private static final long serialVersionUID = 7567273253422921236L;

	/**
	 * A java.text.SimpleDateFormat-style pattern: two-digit month, two-digit day, then a
	 * four-digit year, separated by slashes. Uppercase MM means month and lowercase mm would mean
	 * minutes, so the case of each letter matters if this is edited.
	 */
	public static final String DATEFORMAT = "MM/dd/yyyy";

    /**
     * Global KIM namespace
     */
    public static final String KIM_NAMESPACE = "KUALI";
    /**
     * Prefix for group names in namespace:name form. Workflow builds its group names by
     * concatenating this value, a colon and a name. HRE_SUPER_USER_GROUP spells the same prefix as
     * a literal, so changing this value does not change that constant.
     */
    public static final String ADS_NAMESPACE = "ADS";
	
	/**
	 * An SQL condition on the ROWNUM pseudo-column that stops a query after 300 rows. It is a raw
	 * fragment, so it only has meaning when appended to a WHERE clause of a database that supports
	 * ROWNUM.
	 */
	public static final String LOOKUP_ROW_LIMIT = "ROWNUM <= 300";
	
	/**
	 * Names of lookup request fields. They are matched as exact, case-sensitive strings, so the
	 * spelling here must match wherever the fields are written or read.
	 */
	public static final String LOOKUP_FIELD_NAME_DOCUMENT_TYPE = "documentType";
	public static final String LOOKUP_FIELD_NAME_INITIATE= "initiate";
	public static final String LOOKUP_FIELD_NAME_TEMPLATE_SEARCH = "templateSearch";
	public static final String LOOKUP_FIELD_NAME_PERSON_LOOKUP = "personLookup";
	public static final String LOOKUP_FIELD_NAME_POSITION_TYPE = "positionType";
	public static final String LOOKUP_FIELD_STANDALONE = "standalone";
    public static final String LOOKUP_FIELD_NAME_EFFECTIVE_DATE = "effectiveDate";
    public static final String LOOKUP_FIELD_NAME_FOR_OCCUPATIONAL_UNIT = "forOccupationalUnit";
    /**
     * The value carried under this field name is expected to be one of EXPIRED_ACCOUNTS_OPTION,
     * NON_EXPIRED_ACCOUNTS_OPTION or EXPIRED_AND_NON_EXPIRED_ACCOUNTS_OPTION defined below.
     */
    public static final String LOOKUP_FIELD_ACCOUNT_EXPIRATION_OPTION = "expirationOption";
    public static final String LOOKUP_FIELD_SHOW_DOCUMENT_TYPE_LABEL = "showDocumentLabel";
	
	/**
	 * Attribute keys for sets of field names with different display rules. Each key is a distinct
	 * string, so the read-only, required, output-only and changed groups never collide under the
	 * same attribute.
	 */
	public static final String READ_ONLY_FIELDS_ATTRIBUTE = "ReadOnlyFields";
	
	public static final String REQUIRED_FIELDS_ATTRIBUTE = "RequiredFields";
	
	public static final String OUTPUT_ONLY_FIELDS_ATTRIBUTE = "OutputOnlyFields";

    public static final String CHANGED_FIELDS_ATTRIBUTE = "ChangedFields";
	
	public static final String DOC_HANDLER = "docHandler";
	
	public static final String USER_SESSION_GROUP_KEY = "_userSessionGroupKey"; 
	
	public static final String JOB_LOOKUP_INCLUDE_HISTORY = "includeHistory";
	
	/**
	 * Three distinct single-letter options for account expiration filtering. "N" is also the value
	 * of UPDATE_INCUMBENT_NO, so a bare "N" cannot tell these groups apart; compare against the
	 * constant of the intended group.
	 */
	public static final String EXPIRED_ACCOUNTS_OPTION = "E";
	public static final String NON_EXPIRED_ACCOUNTS_OPTION = "N";
	public static final String EXPIRED_AND_NON_EXPIRED_ACCOUNTS_OPTION = "B";
	
	/**
	 * Yes/no flag values. They are plain strings, so comparisons need equals, not ==, unless both
	 * sides come from these constants.
	 */
	public static final String UPDATE_INCUMBENT_YES = "Y";
	public static final String UPDATE_INCUMBENT_NO = "N";
	
	/**
	 * Two job lookup options, current active jobs ("C") or historical jobs ("H"). The two letters
	 * differ, so a value can match at most one of them.
	 */
	public static final String CURRENT_ACTIVE_JOBS_OPTION = "C";
	public static final String HISTORICAL_JOBS_OPTION = "H";
	
    /**
     * Default home state is Indiana
     */
    public static final String DEFAULT_HOME_STATE = "IN";
    
    /**
     * Default home country is USA, 
     *
     */
    public static final String DEFAULT_HOME_COUTRY = "USA";
    
    /**
     * Salary administration plan codes. "AC1" and "ACNP" also appear in
     * AdministrativePosts.EA_ADMIN_POST_SALARY_PLANS, and "RA" appears in
     * MassDocumentSalaryTypes.MASS_TERMINATE_SALARY_PLANS and MASS_MAINTAIN_PAY_RATE_PLANS, where
     * they are repeated as literals rather than referencing these fields.
     */
    public static final String APPOINTED_ACADEMIC_SAL_ADMIN_PLAN = "AC1";
    public static final String ACADEMIC_NO_PAY_SAL_ADMIN_PLAN = "ACNP";
    public static final String ACADEMIC_RESIDENT_APPOINTEE_SAL_ADMIN_PLAN = "RA";
    public static final String ACADEMIC_FELLOWSHIP_SAL_ADMIN_PLAN = "FLP";
    
    /**
     * Work period codes with the same values as WorkPeriods.WEEKLY ("W") and
     * WorkPeriods.SUMMER_ONLY_APPT ("SUM"), so a value equals either constant of each pair.
     */
    public static final String WEEKLY_WORK_PERIOD = "W";
    public static final String SUMMER_WORK_PERIOD = "SUM";
    
    /**
     * Top-level pay group codes. Contract.PAYGROUPS_TO_CONTRACT_MONTLY_FREQUENCY uses the three
     * academic ones as keys. PayGroups.STAFF_BIWEEKLY_PAYGROUP has the same name but the value
     * "BW1", not "BWP", so which one a caller gets depends on how it qualifies the name.
     */
    public static final String STAFF_BIWEEKLY_PAYGROUP = "BWP";
    public static final String ACADEMIC_12_MONTH_PAYGROUP = "A12";
    public static final String ACADEMIC_STUDENT_12_MONTH_PAYGROUP = "AS2";
    public static final String ACADEMIC_STUDENT_10_MONTH_PAYGROUP = "AS0";
    
    /**
     * Computed once, from the JVM's default time zone and locale, when this class is initialised.
     * It is not a compile-time constant. It keeps that year for the life of the class loader, so a
     * server that stays up across a new year still returns the year in which the class was loaded.
     */
    public static final int DEFAULT_CONTRACT_YEAR = Calendar.getInstance().get(Calendar.YEAR);
    
    /**
     * Row limit for mass documents. It is a compile-time int constant, so callers that use it hold
     * a copied value until recompiled.
     */
    public static final int MASS_DOCUMENT_MAX_ROWS = 50;

    /**
     * Group name in the same namespace:name form as the Workflow group names. Here the "ADS"
     * prefix is written as a literal instead of being built from ADS_NAMESPACE.
     */
    public static final String HRE_SUPER_USER_GROUP = "ADS:BL-UITS-HRE_SUPER_USERS";
    
    /**
     * Same value as ActionReasons.ACTION_REASON_SRT, so a reason code compared against either
     * constant gives the same result.
     */
    public static final String HIRE_DOCUMENT_ACTION_REASON_RESTRICTED_USE = "SRT";
    
    /**
     * Eleven action names, checked by exact, case-sensitive string equality through
     * HashSet.contains. A name must match the caller's action string letter for letter. HashSet
     * iteration order is unspecified, so nothing should depend on the order of these entries.
     */
    public static final Set<String> ALLOW_ACTIONS_AFTER_SAVE_TO_PS = new HashSet<String>();
    static {
    	ALLOW_ACTIONS_AFTER_SAVE_TO_PS.add("saveToPSComplete");
    	ALLOW_ACTIONS_AFTER_SAVE_TO_PS.add("saveToPeopleSoft");
    	ALLOW_ACTIONS_AFTER_SAVE_TO_PS.add("displayDocSearchView");
    	ALLOW_ACTIONS_AFTER_SAVE_TO_PS.add("close");
    	ALLOW_ACTIONS_AFTER_SAVE_TO_PS.add("convertToPDF");
        ALLOW_ACTIONS_AFTER_SAVE_TO_PS.add("printCoverSheet");
        ALLOW_ACTIONS_AFTER_SAVE_TO_PS.add("acknowledge");
        ALLOW_ACTIONS_AFTER_SAVE_TO_PS.add("hideAllTabs");
        ALLOW_ACTIONS_AFTER_SAVE_TO_PS.add("showAllTabs");
        ALLOW_ACTIONS_AFTER_SAVE_TO_PS.add("insertBONote");
        ALLOW_ACTIONS_AFTER_SAVE_TO_PS.add("downloadBOAttachment");
    }

    /**
     * A LinkedHashSet, unlike the HashSets elsewhere in this class, so iteration returns
     * "Description", "Label", "Descr" in exactly the order they are added. Reordering the add
     * calls changes the order callers see.
     */
    public static final Set<String> JSP_BEAN_LABEL_SUFFIXES;
    static {
        JSP_BEAN_LABEL_SUFFIXES = new LinkedHashSet<String>();
        JSP_BEAN_LABEL_SUFFIXES.add("Description");
        JSP_BEAN_LABEL_SUFFIXES.add("Label");
        JSP_BEAN_LABEL_SUFFIXES.add("Descr");
        }
    
    /**
     * Single-letter route status codes. "F", "P", "D" and "X" have the same values as
     * DocumentStatus.FINAL, PROCESSED, DISAPPROVED and CANCELLED. They are written as literals, so
     * editing DocumentStatus does not change this set.
     */
    public static final Set<String> ROUTE_STATUS_ALLOWED_TO_UNLOCK = new HashSet<String>();
    static {
    	ROUTE_STATUS_ALLOWED_TO_UNLOCK.add("F");
    	ROUTE_STATUS_ALLOWED_TO_UNLOCK.add("P");
        ROUTE_STATUS_ALLOWED_TO_UNLOCK.add("D");
        ROUTE_STATUS_ALLOWED_TO_UNLOCK.add("C");
        ROUTE_STATUS_ALLOWED_TO_UNLOCK.add("X");
    }
    
    /**
     * Holds the same values as DocumentStatus.CANCELLED ("X") and DocumentStatus.DISAPPROVED
     * ("D"), written as literals.
     */
    public static final Set<String> REMOVE_ASSIGNMENT_DATA_STATUS = new HashSet<String>();
    static {
    	REMOVE_ASSIGNMENT_DATA_STATUS.add("X");
    	REMOVE_ASSIGNMENT_DATA_STATUS.add("D");      
    }
    
    /**
     * Holds the same values as DocumentStatus.INITIATED ("I") and DocumentStatus.SAVED ("S"). It
     * shares no code with REMOVE_ASSIGNMENT_DATA_STATUS, so a status is in at most one of the two
     * sets.
     */
    public static final Set<String> INIT_ASSIGNMENT_DATA_STATUS = new HashSet<String>();
    static {
    	INIT_ASSIGNMENT_DATA_STATUS.add("I");
    	INIT_ASSIGNMENT_DATA_STATUS.add("S");
    }
    
    /**
     * Each of the eight codes here has a matching ActionReasons constant with the same value. This
     * set, LEAVE_ABS_REG_EARN and LEAVE_ABS_P_EARNDIST share no code, so a leave reason belongs to
     * at most one of the three groups.
     */
    public static final Set<String> LEAVE_ABS_NORMAL_GROUP = new HashSet<String>();
    
    static {
    	LEAVE_ABS_NORMAL_GROUP.add("APF");
    	LEAVE_ABS_NORMAL_GROUP.add("AWO");
    	LEAVE_ABS_NORMAL_GROUP.add("AML");
    	LEAVE_ABS_NORMAL_GROUP.add("EDU");
    	LEAVE_ABS_NORMAL_GROUP.add("MED");
    	LEAVE_ABS_NORMAL_GROUP.add("OTH");
    	LEAVE_ABS_NORMAL_GROUP.add("1MD");
    	LEAVE_ABS_NORMAL_GROUP.add("1OT");
    }
    
    /**
     * Seven reason codes, all also defined as ActionReasons constants. "FPR" is added last, and
     * none of them appears in LEAVE_ABS_NORMAL_GROUP or LEAVE_ABS_P_EARNDIST.
     */
    public static final Set<String> LEAVE_ABS_REG_EARN = new HashSet<String>();
    
    static {
    	LEAVE_ABS_REG_EARN.add("AFP");
    	LEAVE_ABS_REG_EARN.add("APL");
    	LEAVE_ABS_REG_EARN.add("AMH");
    	LEAVE_ABS_REG_EARN.add("APP");
    	LEAVE_ABS_REG_EARN.add("ASH");
    	LEAVE_ABS_REG_EARN.add("SPL");
        LEAVE_ABS_REG_EARN.add("FPR");
    }

    /**
     * Six reason codes, each also an ActionReasons constant, and none shared with the other two
     * leave sets.
     */
    public static final Set<String> LEAVE_ABS_P_EARNDIST = new HashSet<String>();
    
    static {
    	LEAVE_ABS_P_EARNDIST.add("ALF");
    	LEAVE_ABS_P_EARNDIST.add("APG");
    	LEAVE_ABS_P_EARNDIST.add("AMF");
    	LEAVE_ABS_P_EARNDIST.add("ASF");
    	LEAVE_ABS_P_EARNDIST.add("AAL");
    	LEAVE_ABS_P_EARNDIST.add("ADD");
    }

    /**
     * The following codes allow incomplete bio/demo data:
     * 
     * HR
     * HRR
     * HS
     * HO
     * WSU
     * HRW
     */
    public static final Set<String> ALLOW_INCOMPLETE_BIO_DEMO_DATA = new HashSet<String>();
    static {
    	// The same strings occur elsewhere in this class with other roles: "HR" is also the hire
    	// document code and the hourly position type, and "WSU" is also in
    	// REQUIRED_EMPL_CLASS_SAL_PLAN. Membership here says nothing about those other meanings.
    	ALLOW_INCOMPLETE_BIO_DEMO_DATA.add("HR");
    	ALLOW_INCOMPLETE_BIO_DEMO_DATA.add("HRR");
    	ALLOW_INCOMPLETE_BIO_DEMO_DATA.add("HS");
    	ALLOW_INCOMPLETE_BIO_DEMO_DATA.add("HO");
    	ALLOW_INCOMPLETE_BIO_DEMO_DATA.add("WSU");
    	ALLOW_INCOMPLETE_BIO_DEMO_DATA.add("HRW"); 	
    }
    
    /**
     * Two action codes with distinct values, one for unpaid and one for paid actions.
     */
    public static final String UNPAID_ACTN = "LOA";
    public static final String PAID_ACTN = "PLA";
    
    /**
     * The following employment classes, requires sal plan
     * 
     * WSU
     * WSG
     */
    public static Set<String> REQUIRED_EMPL_CLASS_SAL_PLAN = new HashSet<String>();
    static {
    	// "WSG" also appears in Contract.ALLOW_CONTRACT_CHANGE_SAL_PLANS, and "WSU" in the mass
    	// document salary plan arrays.
    	REQUIRED_EMPL_CLASS_SAL_PLAN.add("WSU");
    	REQUIRED_EMPL_CLASS_SAL_PLAN.add("WSG");
    }
    
    /**
     * Group names here are built as ADS_NAMESPACE + ":" + name. Because every part is a constant,
     * the result is also a compile-time constant, for example "ADS:BL-UITS-HRE_USERS" for
     * HRE_USERS_WORKGROUP_NAME.
     */
    public static class Workflow {
        public static final String APPROVE_WORKGROUP_TYPE = "A";
        public static final String BLANKET_APPROVER_WORKGROUP_NAME =
                ADS_NAMESPACE + ":" + "BL-UITS-HRE_BLANKET_APPROVERS";
        public static final String HRE_USERS_WORKGROUP_NAME =
                ADS_NAMESPACE + ":" + "BL-UITS-HRE_USERS";
        
        /**
         * Name of a configuration property holding a URL. The URL itself is read from
         * configuration, so it changes per environment without touching this class.
         */
        public static final String PEOPLESOFT_CONFIG_PARAM_KEY = "ps.url";
    }
    
    public static class AdditionalPayReasons {
        /**
         * Additional pay reason code for irregular pay.
         */
        public static final String IRREGULAR_ADDLPAY_REASON = "IRR";
    }
    
    /**
     * Two parallel vocabularies for document types: short two-letter codes and longer type names.
     * The sets and maps below say which form each one expects. Some codes share a value, so
     * code-based lookups cannot tell those document types apart.
     */
    public static class DocumentTypes {
        public static final String HIRE_DOCUMENT_TYPE_CODE = "HR";
        public static final String HIRE_ADDITIONAL_PAY_DOCUMENT_TYPE_CODE = "HA";
        public static final String CREATE_POSITION_DOCUMENT_TYPE_CODE = "CP";
        public static final String MAINTAIN_POSITION_DOCUMENT_TYPE_CODE = "MP";
        public static final String MAINTAIN_JOB_DATA_DOCUMENT_TYPE_CODE = "JD";
        public static final String ADD_NEW_PERS0N_DOCUMENT_TYPE_CODE = "NP";
        public static final String MAINTAIN_PERSON_DATA_DOCUMENT_CODE = "PM";
        public static final String ADMINISTRATIVE_POST_DOCUMENT_CODE = "MA";
        public static final String CREATE_ADDITIONAL_PAY_DOCUMENT_CODE = "AP";
        public static final String MAINTAIN_PAY_RATE_DOCUMENT_CODE = "MR";
        public static final String PROMOTE_DOCUMENT_TYPE_CODE = "PR";
        public static final String DEMOTE_DOCUMENT_TYPE_CODE = "DM";
        public static final String TRANSFER_DOCUMENT_TYPE_CODE = "TR";
        public static final String LEAVE_OF_ABSENCE_TYPE_CODE = "GA"; 
        public static final String SHORT_WORK_BREAK_TYPE_CODE = "GB";
        public static final String SUSPEND_TYPE_CODE = "SP";
        /**
         * "XC" is also the value of MASS_RENEW_CONTRACT_DOCUMENT_TYPE_CODE, so any set or map
         * containing one of them also matches the other.
         */
        public static final String MASS_MAINTAIN_CONTRACT_TYPE_CODE = "XC";
        /**
         * "MC" is also the value of RENEW_CONTRACT_DOCUMENT_TYPE_CODE, so code comparisons treat
         * maintain-contract-pay and renew-contract as the same type.
         */
        public static final String MAINTAIN_CONTRACT_PAY_DOCUMENT_TYPE_CODE = "MC";
        public static final String TERMINATE_DOCUMENT_CODE = "TM";
        public static final String MASS_TERMINATE_DOCUMENT_TYPE_CODE = "XT";
        public static final String MASS_MAINTAIN_PAY_RATE_DOCUMENT_TYPE_CODE = "XR";
        public static final String MASS_RENEW_CONTRACT_DOCUMENT_TYPE_CODE = "XC";
        public static final String MAINTAIN_ADDITIONAL_PAY_DOCUMENT_CODE = "AM";
        public static final String RETURN_TO_DUTIES_DOCUMENT_CODE = "RD";
        public static final String RENEW_CONTRACT_DOCUMENT_TYPE_CODE = "MC";
        public static final String MAINTAIN_FUNDING_DOCUMENT_TYPE_CODE = "JF";
        public static final String MAINTAIN_TIME_ASSIGNMENTS_DOCUMENT_TYPE_CODE = "MW";
        public static final String MAINTAIN_FINAL_APPROVER_DOCUMENT_CODE = "MF";
        public static final String MAINTAIN_WORKFLOW_DOCUMENT_DATA_CODE = "MD";
        public static final String CREATE_SUMMER_PAY_DOCUMENT_CODE = "SA";
        
        
        /**
         * Document type names. The DOCTYPE_DOCNAME_MAP below pairs most of them with a code. A
         * code lookup therefore yields one of these strings, never a class.
         */
        public static final String ADD_NEW_PERSON_DOCUMENT_TYPE_NAME = "AddNewPersonDocument";
        public static final String MAINTAIN_PERSON_DOCUMENT_TYPE_NAME = "MaintainPersonDocument";  
        public static final String ADMINISTRATIVE_POST_DOCUMENT_TYPE_NAME = "AdministrativePostDocument";
        public static final String CREATE_ADDITIONAL_PAY_DOCUMENT_TYPE_NAME = "CreateAdditionalPayDocument";
        public static final String MAINTAIN_ADDITIONAL_PAY_DOCUMENT_TYPE_NAME = "MaintainAdditionalPayDocument";
        public static final String HIRE_ADDITIONAL_PAY_DOCUMENT_TYPE_NAME = "HireForAdditionalPayDocument";
        public static final String CREATE_SUMMER_PAY_DOCUMENT_TYPE_NAME = "HireForSummerPayDocument";
        public static final String DEMOTE_EMPLOYEE_DOCUMENT_TYPE_NAME = "DemoteEmployeeDocument";
        public static final String HIRE_EMPLOYEE_DOCUMENT_TYPE_NAME = "HireEmployeeDocument";
        public static final String LEAVE_OF_ABSENCE_TYPE_NAME = "LeaveOfAbsenceDocument";    
        public static final String MAINTAIN_FINAL_APPROVER_DOCUMENT_TYPE_NAME = "FinalApproverDocument";
        public static final String MAINTAIN_FUNDING_DOCUMENT_TYPE_NAME = "MaintainFundingDocument";
        public static final String MANTAIN_JOB_DOCUMENT_TYPE_NAME ="MaintainJobDataDocument";
        public static final String MAINTAIN_PAY_RATE_DOCUMENT_CODE_TYPE_NAME = "MaintainPayRateDocument";
        public static final String CREATE_POSITION_DOCUMENT_TYPE_NAME = "CreatePositionDocument";
        public static final String MANTAIN_POSITION_DOCUMENT_TYPE_NAME = "MaintainPositionDocument";
        public static final String MAINTAIN_TIME_ASSIGNMENTS_DOCUMENT_TYPE = "MaintainTimeAssignmentsDocument";
        public static final String MASS_MAINTAIN_PAY_RATE_DOCUMENT_TYPE_NAME = "MassMaintainPayRateDocument";
        public static final String MASS_RENEW_CONTRACT_DOCUMENT_TYPE_NAME = "MassRenewContractDocument";
        public static final String MASS_TERMINATE_EMPLOYEE_DOCUMENT_TYPE_NAME = "MassTerminateEmployeeDocument";
        public static final String PROMOTE_EMPLOYEE_DOCUMENT_TYPE_NAME = "PromoteEmployeeDocument";
        public static final String RENEW_CONTRACT_DOCUMENT_TYPE_NAME = "RenewContractDocument";
        public static final String RETURN_TO_DUTIES_DOCUMENT_TYPE_NAME = "ReturnToDutiesDocument";
        public static final String SHORT_WORK_BREAK_DOCUMENT_TYPE_NAME = "ShortWorkBreakDocument";      
        public static final String SUSPEND_EMPLOYEE_DOCUMENT_TYPE_NAME = "SuspendEmployeeDocument";
        public static final String TERMINATE_EMPLOYEE_DOCUMENT_TYPE_NAME = "TerminateEmployeeDocument";
        public static final String TRANSFER_EMPLOYEE_DOCUMENT_TYPE_NAME = "TransferEmployeeDocument";
        
        /**
         * Mixes codes and names. A lookup succeeds whether the caller has "TR" or
         * "TransferEmployeeDocument", for the four hire, transfer, promote and demote types only.
         */
        public static Set<String> SHOW_POSITION_TYPE_DOCUMENTS = new HashSet<String>();
        static{
        	SHOW_POSITION_TYPE_DOCUMENTS.add(HIRE_DOCUMENT_TYPE_CODE);
        	SHOW_POSITION_TYPE_DOCUMENTS.add(TRANSFER_DOCUMENT_TYPE_CODE);
        	SHOW_POSITION_TYPE_DOCUMENTS.add(PROMOTE_DOCUMENT_TYPE_CODE);
        	SHOW_POSITION_TYPE_DOCUMENTS.add(DEMOTE_DOCUMENT_TYPE_CODE);
        	SHOW_POSITION_TYPE_DOCUMENTS.add(HIRE_EMPLOYEE_DOCUMENT_TYPE_NAME);
        	SHOW_POSITION_TYPE_DOCUMENTS.add(TRANSFER_EMPLOYEE_DOCUMENT_TYPE_NAME);
        	SHOW_POSITION_TYPE_DOCUMENTS.add(PROMOTE_EMPLOYEE_DOCUMENT_TYPE_NAME);
        	SHOW_POSITION_TYPE_DOCUMENTS.add(DEMOTE_EMPLOYEE_DOCUMENT_TYPE_NAME);

        }
        /**
         * Holds codes, not names: "CP" and "MP".
         */
        public static Set<String> POSITION_DOCUMENT_TYPE;
        static{
        	POSITION_DOCUMENT_TYPE = new HashSet<String>();
            POSITION_DOCUMENT_TYPE.add(CREATE_POSITION_DOCUMENT_TYPE_CODE);
            POSITION_DOCUMENT_TYPE.add(MAINTAIN_POSITION_DOCUMENT_TYPE_CODE);
        }
        /**
         * Holds the codes "NP" and "PM". The first constant's name is spelled with a zero in
         * PERS0N, so references must use that exact spelling.
         */
        public static Set<String> PERSON_DOCUMENT_TYPE;
        static{
        	PERSON_DOCUMENT_TYPE = new HashSet<String>();
        	PERSON_DOCUMENT_TYPE.add(ADD_NEW_PERS0N_DOCUMENT_TYPE_CODE);
        	PERSON_DOCUMENT_TYPE.add(MAINTAIN_PERSON_DATA_DOCUMENT_CODE);
        }
        /**
         * Four codes: "AP", "AM", "HA" and "SA". The name-based counterparts are
         * AdditionalPay.ADDITONAL_PAY_DOCTYPES, and ADDITIONAL_PAY_DOCUMENTS holds only one name.
         */
        public static Set<String> ADDITIONAL_PAY_DOCUMENT_TYPE;
        static{
        	ADDITIONAL_PAY_DOCUMENT_TYPE = new HashSet<String>();
        	ADDITIONAL_PAY_DOCUMENT_TYPE.add(CREATE_ADDITIONAL_PAY_DOCUMENT_CODE);
        	ADDITIONAL_PAY_DOCUMENT_TYPE.add(MAINTAIN_ADDITIONAL_PAY_DOCUMENT_CODE);
        	ADDITIONAL_PAY_DOCUMENT_TYPE.add(HIRE_ADDITIONAL_PAY_DOCUMENT_TYPE_CODE);
        	ADDITIONAL_PAY_DOCUMENT_TYPE.add(CREATE_SUMMER_PAY_DOCUMENT_CODE);
        }
        /**
         * Seventeen distinct codes. Because MASS_RENEW_CONTRACT_DOCUMENT_TYPE_CODE and
         * RENEW_CONTRACT_DOCUMENT_TYPE_CODE share values with the "XC" and "MC" entries added
         * here, renew-contract codes also test as members.
         */
        public static Set<String> JOB_DOCUMENT_TYPE;
        static{
            JOB_DOCUMENT_TYPE = new HashSet<String>();
            JOB_DOCUMENT_TYPE.add(DEMOTE_DOCUMENT_TYPE_CODE);
            JOB_DOCUMENT_TYPE.add(HIRE_DOCUMENT_TYPE_CODE);
            JOB_DOCUMENT_TYPE.add(LEAVE_OF_ABSENCE_TYPE_CODE);
            JOB_DOCUMENT_TYPE.add(MAINTAIN_FUNDING_DOCUMENT_TYPE_CODE);
            JOB_DOCUMENT_TYPE.add(MAINTAIN_JOB_DATA_DOCUMENT_TYPE_CODE);
            JOB_DOCUMENT_TYPE.add(MAINTAIN_PAY_RATE_DOCUMENT_CODE);
            JOB_DOCUMENT_TYPE.add(MAINTAIN_TIME_ASSIGNMENTS_DOCUMENT_TYPE_CODE);
            JOB_DOCUMENT_TYPE.add(MASS_TERMINATE_DOCUMENT_TYPE_CODE);
            JOB_DOCUMENT_TYPE.add(MASS_MAINTAIN_PAY_RATE_DOCUMENT_TYPE_CODE);
            JOB_DOCUMENT_TYPE.add(MASS_MAINTAIN_CONTRACT_TYPE_CODE);
            JOB_DOCUMENT_TYPE.add(PROMOTE_DOCUMENT_TYPE_CODE);
            JOB_DOCUMENT_TYPE.add(RETURN_TO_DUTIES_DOCUMENT_CODE);
            JOB_DOCUMENT_TYPE.add(MAINTAIN_CONTRACT_PAY_DOCUMENT_TYPE_CODE);
            JOB_DOCUMENT_TYPE.add(SHORT_WORK_BREAK_TYPE_CODE);
            JOB_DOCUMENT_TYPE.add(SUSPEND_TYPE_CODE);
            JOB_DOCUMENT_TYPE.add(TERMINATE_DOCUMENT_CODE);
            JOB_DOCUMENT_TYPE.add(TRANSFER_DOCUMENT_TYPE_CODE);
        }
        
        /**
         * Holds a single type name, CreateAdditionalPayDocument. The maintain, hire and summer
         * additional pay names are not in it, unlike AdditionalPay.ADDITONAL_PAY_DOCTYPES, which
         * holds all four.
         */
        public static Set<String> ADDITIONAL_PAY_DOCUMENTS;
        static{
            ADDITIONAL_PAY_DOCUMENTS = new HashSet<String>();
            ADDITIONAL_PAY_DOCUMENTS.add(CREATE_ADDITIONAL_PAY_DOCUMENT_TYPE_NAME);
        }
        
        /**
         * Maps name to code and has one entry. For example, get("MaintainPositionDocument")
         * returns "MP", and any other name returns null.
         */
        public static Map<String,String> DOCNAME_DOCTYPE_MAP = new HashMap<String,String>();
        static{
        	DOCNAME_DOCTYPE_MAP.put(MANTAIN_POSITION_DOCUMENT_TYPE_NAME,MAINTAIN_POSITION_DOCUMENT_TYPE_CODE);
        }
        
        /**
         * Maps code to type name, with one put per code. For example, get("XC") returns
         * "MassRenewContractDocument" and get("MC") returns "RenewContractDocument". Codes never
         * put, such as "MF" and "MD", return null even though some have a name constant.
         */
        public static final Map<String, String> DOCTYPE_DOCNAME_MAP =
                new HashMap<String, String>();
        static {
            DOCTYPE_DOCNAME_MAP.put(ADD_NEW_PERS0N_DOCUMENT_TYPE_CODE, ADD_NEW_PERSON_DOCUMENT_TYPE_NAME);
            DOCTYPE_DOCNAME_MAP.put(MAINTAIN_PERSON_DATA_DOCUMENT_CODE, MAINTAIN_PERSON_DOCUMENT_TYPE_NAME);
            DOCTYPE_DOCNAME_MAP.put(CREATE_POSITION_DOCUMENT_TYPE_CODE, CREATE_POSITION_DOCUMENT_TYPE_NAME);
            DOCTYPE_DOCNAME_MAP.put(MAINTAIN_POSITION_DOCUMENT_TYPE_CODE, MANTAIN_POSITION_DOCUMENT_TYPE_NAME);

            DOCTYPE_DOCNAME_MAP.put(CREATE_ADDITIONAL_PAY_DOCUMENT_CODE, CREATE_ADDITIONAL_PAY_DOCUMENT_TYPE_NAME);
            DOCTYPE_DOCNAME_MAP.put(MAINTAIN_ADDITIONAL_PAY_DOCUMENT_CODE, MAINTAIN_ADDITIONAL_PAY_DOCUMENT_TYPE_NAME);
            DOCTYPE_DOCNAME_MAP.put(HIRE_ADDITIONAL_PAY_DOCUMENT_TYPE_CODE, HIRE_ADDITIONAL_PAY_DOCUMENT_TYPE_NAME);
            DOCTYPE_DOCNAME_MAP.put(CREATE_SUMMER_PAY_DOCUMENT_CODE, CREATE_SUMMER_PAY_DOCUMENT_TYPE_NAME);
            DOCTYPE_DOCNAME_MAP.put(ADMINISTRATIVE_POST_DOCUMENT_CODE, ADMINISTRATIVE_POST_DOCUMENT_TYPE_NAME);
            
            DOCTYPE_DOCNAME_MAP.put(DEMOTE_DOCUMENT_TYPE_CODE, DEMOTE_EMPLOYEE_DOCUMENT_TYPE_NAME);
            DOCTYPE_DOCNAME_MAP.put(LEAVE_OF_ABSENCE_TYPE_CODE, LEAVE_OF_ABSENCE_TYPE_NAME);
            DOCTYPE_DOCNAME_MAP.put(HIRE_DOCUMENT_TYPE_CODE, HIRE_EMPLOYEE_DOCUMENT_TYPE_NAME);
            DOCTYPE_DOCNAME_MAP.put(MAINTAIN_FUNDING_DOCUMENT_TYPE_CODE, MAINTAIN_FUNDING_DOCUMENT_TYPE_NAME);
            DOCTYPE_DOCNAME_MAP.put(MAINTAIN_JOB_DATA_DOCUMENT_TYPE_CODE, MANTAIN_JOB_DOCUMENT_TYPE_NAME);
            DOCTYPE_DOCNAME_MAP.put(MAINTAIN_PAY_RATE_DOCUMENT_CODE, MAINTAIN_PAY_RATE_DOCUMENT_CODE_TYPE_NAME);
            DOCTYPE_DOCNAME_MAP.put(MAINTAIN_TIME_ASSIGNMENTS_DOCUMENT_TYPE_CODE, MAINTAIN_TIME_ASSIGNMENTS_DOCUMENT_TYPE);
            DOCTYPE_DOCNAME_MAP.put(MASS_TERMINATE_DOCUMENT_TYPE_CODE, MASS_TERMINATE_EMPLOYEE_DOCUMENT_TYPE_NAME);
            DOCTYPE_DOCNAME_MAP.put(MASS_MAINTAIN_PAY_RATE_DOCUMENT_TYPE_CODE, MASS_MAINTAIN_PAY_RATE_DOCUMENT_TYPE_NAME);
            DOCTYPE_DOCNAME_MAP.put(MASS_RENEW_CONTRACT_DOCUMENT_TYPE_CODE, MASS_RENEW_CONTRACT_DOCUMENT_TYPE_NAME);
            DOCTYPE_DOCNAME_MAP.put(RENEW_CONTRACT_DOCUMENT_TYPE_CODE, RENEW_CONTRACT_DOCUMENT_TYPE_NAME);
            DOCTYPE_DOCNAME_MAP.put(PROMOTE_DOCUMENT_TYPE_CODE, PROMOTE_EMPLOYEE_DOCUMENT_TYPE_NAME);
            DOCTYPE_DOCNAME_MAP.put(RETURN_TO_DUTIES_DOCUMENT_CODE, RETURN_TO_DUTIES_DOCUMENT_TYPE_NAME);
            DOCTYPE_DOCNAME_MAP.put(SHORT_WORK_BREAK_TYPE_CODE, SHORT_WORK_BREAK_DOCUMENT_TYPE_NAME);
            DOCTYPE_DOCNAME_MAP.put(SUSPEND_TYPE_CODE, SUSPEND_EMPLOYEE_DOCUMENT_TYPE_NAME);
            DOCTYPE_DOCNAME_MAP.put(TERMINATE_DOCUMENT_CODE, TERMINATE_EMPLOYEE_DOCUMENT_TYPE_NAME);
            DOCTYPE_DOCNAME_MAP.put(TRANSFER_DOCUMENT_TYPE_CODE, TRANSFER_EMPLOYEE_DOCUMENT_TYPE_NAME);
        }
        
    }
    
    /**
     * MAINTAIN_JOB_DEFAULT_ACTION and RENEW_CONTRACT_DEFAULT_ACTION both hold "DTA", so a stored
     * action cannot show which of the two set it.
     */
    public static class Actions {
        public static final String TERMINATE_DEFAULT_ACTION = "TER";
        public static final String POSITION_DEFAULT_ACTION = "POS";
        public static final String HIRE_DEFAULT_ACTION = "HIR";
        public static final String MAINTAIN_JOB_DEFAULT_ACTION = "DTA";
        public static final String MAINTAIN_PAYRATE_DEFAULT_ACTION = "PAY";
        public static final String POI_ACTION = "POI";
        public static final String RENEW_CONTRACT_DEFAULT_ACTION = "DTA";
   }
	
    /**
     * Single-letter position status codes. "A", "D" and "F" are the same letters used by
     * DocumentStatus and EmplStatus with other meanings, so compare against this class's constants
     * when checking positions.
     */
    public static class PositionStatus {
		public static final String APPROVED = "A";
		public static final String DELETED = "D";
		public static final String FROZEN = "F";
		public static final String TMP_INACTIVE = "T";
    }

    /**
     * Each constant's value is the three characters after ACTION_REASON_. For example,
     * ACTION_REASON_1MD is "1MD". The leave sets at the top of the class use the same strings as
     * literals.
     */
    public static class ActionReasons {
		public static final String ACTION_REASON_NPV = "NPV";
		public static final String ACTION_REASON_CAN = "CAN";
		public static final String ACTION_REASON_CHG = "CHG";
		public static final String ACTION_REASON_STH = "STH";
		public static final String ACTION_REASON_CJI = "CJI";
		public static final String ACTION_REASON_NLS = "NLS";
		public static final String ACTION_REASON_HPS = "HPS";
		public static final String ACTION_REASON_SPG = "SPG";
		public static final String ACTION_REASON_CPR = "CPR";
		public static final String ACTION_REASON_ECL = "ECL";
		public static final String ACTION_REASON_RET = "RET";
		public static final String ACTION_REASON_AFP = "AFP";
		public static final String ACTION_REASON_AMH = "AMH";
		public static final String ACTION_REASON_APP = "APP";
		public static final String ACTION_REASON_APL = "APL";
		public static final String ACTION_REASON_SPL = "SPL";
		public static final String ACTION_REASON_ASH = "ASH";
		public static final String ACTION_REASON_AAL = "AAL";
		public static final String ACTION_REASON_ADD = "ADD";
		public static final String ACTION_REASON_ALF = "ALF";
		public static final String ACTION_REASON_APG = "APG";
		public static final String ACTION_REASON_AMF = "AMF";
		public static final String ACTION_REASON_ASF = "ASF";
		public static final String ACTION_REASON_ALP = "ALP";
		public static final String ACTION_REASON_COP = "COP";
		public static final String ACTION_REASON_APF = "APF";
		public static final String ACTION_REASON_AWO = "AWO";
		public static final String ACTION_REASON_AML = "AML";
		public static final String ACTION_REASON_EDU = "EDU";
		public static final String ACTION_REASON_MED = "MED";
		public static final String ACTION_REASON_OTH = "OTH";
        public static final String ACTION_REASON_FML = "FML";
        public static final String ACTION_REASON_MIL = "MIL";
        public static final String ACTION_REASON_1ML = "1ML";
        public static final String ACTION_REASON_HIR = "HIR";
        public static final String ACTION_REASON_ICT = "ICT";
        public static final String ACTION_REASON_LTS = "LTS";
        public static final String ACTION_REASON_STT = "STT";
        public static final String ACTION_REASON_HPF = "HPF";
        public static final String ACTION_REASON_HWS = "HWS";
        public static final String ACTION_REASON_WHR = "WHR";
        public static final String ACTION_REASON_WIH = "WIH";
        public static final String ACTION_REASON_TER = "TER"; 
        public static final String ACTION_REASON_EDP = "EDP";
        public static final String ACTION_REASON_FMP = "FMP";
        public static final String ACTION_REASON_MDP = "MDP";
        public static final String ACTION_REASON_MLP = "MLP";
        public static final String ACTION_REASON_OTP = "OTP";
        public static final String ACTION_REASON_1MD = "1MD"; 
        public static final String ACTION_REASON_1OT = "1OT";
        public static final String ACTION_REASON_SRT = "SRT"; 
        
        public static final String ACTION_REASON_FPR = "FPR"; 
        public static final String ACTION_REASON_BWP = "BWP";
        
        public static final String ACTION_REASON_ACT = "ACT";
        public static final String ACTION_REASON_APR = "APR";
        public static final String ACTION_REASON_DSC = "DSC";
		public static final String ACTION_REASON_INA = "INA";
		public static final String ACTION_REASON_RCL = "RCL";
		public static final String ACTION_REASON_PRV = "PRV";
		public static final String ACTION_REASON_REO = "REO";
		public static final String ACTION_REASON_STA = "STA";

		public static final String ACTION_REASON_UPD = "UPD";
		public static final String ACTION_REASON_NEW = "NEW";
		
		public static final String ACTION_REASON_CSC = "CSC";
        public static final String ACTION_REASON_ADP = "ADP";
        
        public static final String ACTION_REASON_SAC = "SAC";
        
        
    }
    
    public static class PositionTypes {
        /**
         * Maps each of the six position type codes to a display label. A HashMap, so iteration
         * order is unspecified, and get on an unknown code such as "SMO" returns null.
         */
        public static Map<String, String> POSITION_TYPES = new HashMap<String, String>();
        static {
            POSITION_TYPES.put("AC", "Academic Appointed Position");
            POSITION_TYPES.put("HR", "Hourly");
            POSITION_TYPES.put("NP", "No Pay");
            POSITION_TYPES.put("SB", "Staff Biweekly");
            POSITION_TYPES.put("SM", "Staff Monthly");
            POSITION_TYPES.put("AS", "Student Academic");
        }
        
        /**
         * Three ArrayLists, so order is preserved and duplicates would be kept.
         * ACCOUNT_POSITION_TYPES ("HR", "NP") and PERCENT_POSITION_TYPES ("SB", "SM", "AS", "AC")
         * together cover all six POSITION_TYPES keys with no overlap. AMOUNT_POSITION_TYPES holds
         * the same four codes, in the same order, as PERCENT_POSITION_TYPES.
         */
        public static List<String> ACCOUNT_POSITION_TYPES = new ArrayList<String>();
        public static List<String> AMOUNT_POSITION_TYPES = new ArrayList<String>();
        public static List<String> PERCENT_POSITION_TYPES = new ArrayList<String>();
        static {
            ACCOUNT_POSITION_TYPES.add("HR");
            ACCOUNT_POSITION_TYPES.add("NP");
            
            PERCENT_POSITION_TYPES.add("SB");
            PERCENT_POSITION_TYPES.add("SM");
            PERCENT_POSITION_TYPES.add("AS");
            PERCENT_POSITION_TYPES.add("AC");
            
            AMOUNT_POSITION_TYPES.add("SB");
            AMOUNT_POSITION_TYPES.add("SM");
            AMOUNT_POSITION_TYPES.add("AS");
            AMOUNT_POSITION_TYPES.add("AC");
        }
        
        /**
         * The same six codes as the POSITION_TYPES keys, as named constants. AdditionalPay repeats
         * several of them as its own non-final fields.
         */
        public static final String ACADEMIC_APPOINTED_POSITION = "AC";
        public static final String HOURLY = "HR";
        public static final String NO_PAY = "NP";
        public static final String STAFF_BIWEEKLY = "SB";
        public static final String STAFF_MONTHLY = "SM";
        public static final String STUDENT_ACADEMIC = "AS";
        
        /**
         * Pooled position code. It has three letters, unlike the two-letter position types above,
         * so it is not a key of POSITION_TYPES.
         */
        public static final String POOLED_POSITION_CODE = "PPT";
    }
    
    /**
     * Single-letter employment statuses. JobConstants.ACTIVE_EMPL_STATUS and
     * TERMINATED_EMPL_STATUS hold the same values as ACTIVE_STATUS ("A") and TERMINATE_STATUS
     * ("T").
     */
    public static class EmplStatus {
		public static final String RETIRED_STATUS = "R";
		public static final String TERMINATE_STATUS = "T";
		public static final String WORKBREAK_STATUS = "W";
		public static final String SUSPENDED_STATUS = "S"; 
		public static final String LEAVE_STATUS = "L";
		public static final String LEAVE_PAY_STATUS = "P"; 
		public static final String DEATH_STATUS = "D";	
		public static final String ACTIVE_STATUS = "A";
	}
    
	/**
	 * Short label strings. "Posn Nbr" contains a space, so matching must be on the full string.
	 */
	public static class DocumentLables {
		public static final String EMPLOYEE_ACTIVITY_DOCUMENT_LABLE = "UnivId";
		public static final String MASS_DOCUMENT_LABLE = "Count";
		public static final String POSITION_LABLE = "Posn Nbr";
	}
	
	/**
	 * Single-letter route status codes. The status sets near the top of the class
	 * (ROUTE_STATUS_ALLOWED_TO_UNLOCK, REMOVE_ASSIGNMENT_DATA_STATUS, INIT_ASSIGNMENT_DATA_STATUS)
	 * use these same letters as literals.
	 */
	public static class DocumentStatus {
		public static final String FINAL = "F";
		public static final String INITIATED = "I";
		public static final String APPROVED = "A";
		public static final String ROUTED = "R";
		public static final String SAVED = "S";
		public static final String DISAPPROVED = "D";
		public static final String CANCELLED = "X";
		public static final String PROCESSED = "P";
	}

    /**
     * Work period codes. SUMMER_ONLY_APPT and WEEKLY equal the top-level SUMMER_WORK_PERIOD and
     * WEEKLY_WORK_PERIOD. CONTRACT_10_MONTHS and CONTRACT_12_MONTHS feed
     * Contract.ALLOW_CONTRACT_CHANGE_WORK_PERIODS.
     */
    public static class WorkPeriods {
        public static final String SUMMER_ONLY_APPT = "SUM";
        public static final String WEEKLY = "W";
        public static final String WEEKLY_10_MONTHS = "W10";
        public static final String CONTRACT_10_MONTHS = "W10C";
        public static final String CONTRACT_12_MONTHS = "WC";
        public static final String WEEKLY_18_20_DISABILITY = "WDSB";
        /**
         * FELLOWSHIP and WEEKLY_OVERTIME both hold "WF", so a value equal to one equals the other.
         */
        public static final String FELLOWSHIP = "WF";
        public static final String WEEKLY_OVERTIME = "WF";
        public static final String RESIDENT_FELLOW = "WR";
        public static final String Weekly_18_20_EARLY_RETIREMENT = "WRTD";
    }
    
    /**
     * Matches the top-level pay group constants except STAFF_BIWEEKLY_PAYGROUP, which is "BW1"
     * here and "BWP" at the top level.
     */
    public static class PayGroups {
        public static final String STAFF_BIWEEKLY_PAYGROUP = "BW1";
        public static final String ACADEMIC_12_MONTH_PAYGROUP = "A12";
        public static final String ACADEMIC_STUDENT_12_MONTH_PAYGROUP = "AS2";
        public static final String ACADEMIC_STUDENT_10_MONTH_PAYGROUP = "AS0";
    }
    
    /**
     * Display strings that contain spaces, such as "12 Month". Comparisons must match spacing and
     * case exactly.
     */
    public static class ContractPayTypes {
        public static final String TWELVE_MONTH_CONTRACT_PAY_TYPE = "12 Month";
        public static final String TEN_MONTH_CONTRACT_PAY_TYPE = "10 Month";
        public static final String SEMESTER_ONE_CONTRACT_PAY_TYPE = "Sem 1";
        public static final String SEMESTER_TWO_CONTRACT_PAY_TYPE = "Sem 2";       
    }
    
    /**
     * Sets and maps that decide which contracts may change. Document type codes, work periods and
     * salary plans are held in separate sets, so each kind of value is checked against its own
     * set.
     */
    public static class Contract {
        public static Set<String> ALLOW_CONTRACT_CHANGE_DOCUMENT_TYPE_CODES = new HashSet<String>();
        static {
            // Adds "MC", the value shared by RENEW_CONTRACT_DOCUMENT_TYPE_CODE and
            // MAINTAIN_CONTRACT_PAY_DOCUMENT_TYPE_CODE, so both document types pass this check.
            ALLOW_CONTRACT_CHANGE_DOCUMENT_TYPE_CODES.add(DocumentTypes.RENEW_CONTRACT_DOCUMENT_TYPE_CODE);
            ALLOW_CONTRACT_CHANGE_DOCUMENT_TYPE_CODES.add(DocumentTypes.HIRE_DOCUMENT_TYPE_CODE);
        }
        
        public static Set<String> ALLOW_CONTRACT_CHANGE_WORK_PERIODS;
        static {
            ALLOW_CONTRACT_CHANGE_WORK_PERIODS = new HashSet<String>();
            ALLOW_CONTRACT_CHANGE_WORK_PERIODS.add(WorkPeriods.CONTRACT_10_MONTHS);
            ALLOW_CONTRACT_CHANGE_WORK_PERIODS.add(WorkPeriods.CONTRACT_12_MONTHS);      
        }
        
        /**
         * Salary plan codes as literals. "AC2" also appears in
         * AdministrativePosts.EA_ADMIN_POST_SALARY_PLANS, and "WSG" in
         * REQUIRED_EMPL_CLASS_SAL_PLAN.
         */
        public static Set<String> ALLOW_CONTRACT_CHANGE_SAL_PLANS;
        static {
            ALLOW_CONTRACT_CHANGE_SAL_PLANS = new HashSet<String>();
            ALLOW_CONTRACT_CHANGE_SAL_PLANS.add("AC2"); 
            ALLOW_CONTRACT_CHANGE_SAL_PLANS.add("AC3");   
            ALLOW_CONTRACT_CHANGE_SAL_PLANS.add("AC4");    
            ALLOW_CONTRACT_CHANGE_SAL_PLANS.add("WSG");    
        }
        
        /**
         * First step of a two-map chain: pay group to frequency code, then
         * CONTRACT_MONTHLY_FREQUENCY from code to label. For example, "AS0" gives "M10", which
         * gives "Monthly-10"; "A12" gives "M", which gives "Monthly". A pay group not listed, such
         * as "BWP", gives null at the first step. "A10" is a literal with no named constant. The
         * keys come from the outer class's constants, since no nested class qualifies them.
         */
        public static Map<String, String> PAYGROUPS_TO_CONTRACT_MONTLY_FREQUENCY;
        static {
            PAYGROUPS_TO_CONTRACT_MONTLY_FREQUENCY = new HashMap<String, String>();
            PAYGROUPS_TO_CONTRACT_MONTLY_FREQUENCY.put(ACADEMIC_12_MONTH_PAYGROUP, "M");
            PAYGROUPS_TO_CONTRACT_MONTLY_FREQUENCY.put(ACADEMIC_STUDENT_12_MONTH_PAYGROUP, "M");
            PAYGROUPS_TO_CONTRACT_MONTLY_FREQUENCY.put("A10", "M10");
            PAYGROUPS_TO_CONTRACT_MONTLY_FREQUENCY.put(ACADEMIC_STUDENT_10_MONTH_PAYGROUP, "M10");
        }
        
        /**
         * Labels for the two codes produced by the map above. Every value in that map is a key
         * here, so the chain never breaks at the second step.
         */
        public static Map<String, String> CONTRACT_MONTHLY_FREQUENCY;
        static {
            CONTRACT_MONTHLY_FREQUENCY = new HashMap<String, String>();
            CONTRACT_MONTHLY_FREQUENCY.put("M", "Monthly");
            CONTRACT_MONTHLY_FREQUENCY.put("M10", "Monthly-10");
        }
    }
    
    public static class EarnCode {
    	 public static final String LVE = "LVE";
    	 public static final String LFL = "LFL";
    	 public static final String LML = "LML";
    }
    
    /**
     * Salary plans for administrative posts. "AC1" and "ACNP" equal
     * APPOINTED_ACADEMIC_SAL_ADMIN_PLAN and ACADEMIC_NO_PAY_SAL_ADMIN_PLAN at the top level.
     */
    public static class AdministrativePosts {
        public static Set<String> EA_ADMIN_POST_SALARY_PLANS = new HashSet<String>();
        static {
            EA_ADMIN_POST_SALARY_PLANS.add("AC1"); 
            EA_ADMIN_POST_SALARY_PLANS.add("AC2");   
            EA_ADMIN_POST_SALARY_PLANS.add("AC5");    
            EA_ADMIN_POST_SALARY_PLANS.add("ACNP");    
        }
        /**
         * "REG" is also the value of AdditionalPay.OTHER_EARN_CODE, with a different role.
         */
        public static final String DEFAULT_APPOINTMENT_TYPE = "REG";
    }
    
    public static class AdditionalPay {
        public static Map<String, BigDecimal> DEFAULT_HOURLY_RATES = new HashMap<String, BigDecimal>();
        static {
            // Built from the string "0.05", so the BigDecimal is exactly 0.05 with scale 2.
            // Constructing it from the double 0.05 would give a long binary approximation instead.
            // Earn codes not in the map return null from get.
            DEFAULT_HOURLY_RATES.put("PRA", new BigDecimal("0.05"));
        }
        
        public static Set<String> NOT_SHOW_BEGIN_END_DT_EARNCODES;
        static {
            NOT_SHOW_BEGIN_END_DT_EARNCODES = new HashSet<String>();
            // "PRA" is the same code as PREMIUM_ATENDANCE_EARNCODE, and it is also in
            // NOT_ALLOW_TOTAL_AMT_STAFF_ERNCDS and DEFAULT_HOURLY_RATES.
            NOT_SHOW_BEGIN_END_DT_EARNCODES.add("PRA");
        }

        /**
         * Thirty-nine distinct earn codes, including "TPA" (the same as TEMP_ADJ_ERNCD) and "PRA".
         * LOCK_POSITION_ERNCDS copies this set, so its static block must stay above that one.
         */
        public static Set<String> NOT_ALLOW_TOTAL_AMT_STAFF_ERNCDS;
        static {
            NOT_ALLOW_TOTAL_AMT_STAFF_ERNCDS = new HashSet<String>();
            NOT_ALLOW_TOTAL_AMT_STAFF_ERNCDS.add("TE0");
            NOT_ALLOW_TOTAL_AMT_STAFF_ERNCDS.add("TE3");
            NOT_ALLOW_TOTAL_AMT_STAFF_ERNCDS.add("TE4");
            NOT_ALLOW_TOTAL_AMT_STAFF_ERNCDS.add("TE5");
            NOT_ALLOW_TOTAL_AMT_STAFF_ERNCDS.add("TE6");
            NOT_ALLOW_TOTAL_AMT_STAFF_ERNCDS.add("TE7");
            NOT_ALLOW_TOTAL_AMT_STAFF_ERNCDS.add("TE8");
            NOT_ALLOW_TOTAL_AMT_STAFF_ERNCDS.add("TE9");
            NOT_ALLOW_TOTAL_AMT_STAFF_ERNCDS.add("TX0");
            NOT_ALLOW_TOTAL_AMT_STAFF_ERNCDS.add("TX6");
            NOT_ALLOW_TOTAL_AMT_STAFF_ERNCDS.add("TX7");
            NOT_ALLOW_TOTAL_AMT_STAFF_ERNCDS.add("TX8");
            NOT_ALLOW_TOTAL_AMT_STAFF_ERNCDS.add("TX9");
            NOT_ALLOW_TOTAL_AMT_STAFF_ERNCDS.add("TXV");
            NOT_ALLOW_TOTAL_AMT_STAFF_ERNCDS.add("TPA");
            NOT_ALLOW_TOTAL_AMT_STAFF_ERNCDS.add("CP3");
            NOT_ALLOW_TOTAL_AMT_STAFF_ERNCDS.add("CP4");
            NOT_ALLOW_TOTAL_AMT_STAFF_ERNCDS.add("CP5");
            NOT_ALLOW_TOTAL_AMT_STAFF_ERNCDS.add("CP6");
            NOT_ALLOW_TOTAL_AMT_STAFF_ERNCDS.add("CP7");
            NOT_ALLOW_TOTAL_AMT_STAFF_ERNCDS.add("CP8");
            NOT_ALLOW_TOTAL_AMT_STAFF_ERNCDS.add("CP9");
            NOT_ALLOW_TOTAL_AMT_STAFF_ERNCDS.add("CP0");
            NOT_ALLOW_TOTAL_AMT_STAFF_ERNCDS.add("TP0");
            NOT_ALLOW_TOTAL_AMT_STAFF_ERNCDS.add("TP3");
            NOT_ALLOW_TOTAL_AMT_STAFF_ERNCDS.add("TP4");
            NOT_ALLOW_TOTAL_AMT_STAFF_ERNCDS.add("TP5");
            NOT_ALLOW_TOTAL_AMT_STAFF_ERNCDS.add("TP6");
            NOT_ALLOW_TOTAL_AMT_STAFF_ERNCDS.add("TP7");
            NOT_ALLOW_TOTAL_AMT_STAFF_ERNCDS.add("TP8");
            NOT_ALLOW_TOTAL_AMT_STAFF_ERNCDS.add("TP9");
            NOT_ALLOW_TOTAL_AMT_STAFF_ERNCDS.add("T15");
            NOT_ALLOW_TOTAL_AMT_STAFF_ERNCDS.add("T16");
            NOT_ALLOW_TOTAL_AMT_STAFF_ERNCDS.add("T17");
            NOT_ALLOW_TOTAL_AMT_STAFF_ERNCDS.add("T18");
            NOT_ALLOW_TOTAL_AMT_STAFF_ERNCDS.add("T19");
            NOT_ALLOW_TOTAL_AMT_STAFF_ERNCDS.add("T20");
            NOT_ALLOW_TOTAL_AMT_STAFF_ERNCDS.add("LGY");
            NOT_ALLOW_TOTAL_AMT_STAFF_ERNCDS.add("PRA");
        }
        
        /**
         * addAll copies the elements present at this moment, then adds "INP", giving forty codes.
         * The two sets are separate objects, so a later change to NOT_ALLOW_TOTAL_AMT_STAFF_ERNCDS
         * does not reach this set. Moving this block above the one that fills that set would leave
         * only "INP" here.
         */
        public static Set<String> LOCK_POSITION_ERNCDS;
        static {
            LOCK_POSITION_ERNCDS = new HashSet<String>();
            LOCK_POSITION_ERNCDS.addAll(NOT_ALLOW_TOTAL_AMT_STAFF_ERNCDS);
            LOCK_POSITION_ERNCDS.add("INP");
        }
        
        /**
         * All four additional pay type names, referenced through DocumentTypes so they follow any
         * change there. Compare DocumentTypes.ADDITIONAL_PAY_DOCUMENT_TYPE, which holds the
         * matching codes.
         */
        public static Set<String> ADDITONAL_PAY_DOCTYPES;
        static {
            ADDITONAL_PAY_DOCTYPES = new HashSet<String>();
            ADDITONAL_PAY_DOCTYPES.add(HredocConstants.DocumentTypes.CREATE_ADDITIONAL_PAY_DOCUMENT_TYPE_NAME);
            ADDITONAL_PAY_DOCTYPES.add(HredocConstants.DocumentTypes.MAINTAIN_ADDITIONAL_PAY_DOCUMENT_TYPE_NAME);
            ADDITONAL_PAY_DOCTYPES.add(HredocConstants.DocumentTypes.HIRE_ADDITIONAL_PAY_DOCUMENT_TYPE_NAME);
            ADDITONAL_PAY_DOCTYPES.add(HredocConstants.DocumentTypes.CREATE_SUMMER_PAY_DOCUMENT_TYPE_NAME);
        }
        
        /**
         * Five earn codes, disjoint from NOT_ALLOW_TOTAL_AMT_STAFF_ERNCDS, so no code is in both
         * sets.
         */
        public static Set<String> ALLOW_STD_HRS_EARNCODES = new HashSet<String>();
        static {
            ALLOW_STD_HRS_EARNCODES.add("SA3");
            ALLOW_STD_HRS_EARNCODES.add("SA4");
            ALLOW_STD_HRS_EARNCODES.add("SGC");
            ALLOW_STD_HRS_EARNCODES.add("SGT");
            ALLOW_STD_HRS_EARNCODES.add("SME");           
        }
        
        /**
         * These are plain static Strings, not final, so Java does not copy them into callers;
         * readers see the current field value. "AC", "AS", "SM" and "SB" equal the PositionTypes
         * constants. "SMO" is not a POSITION_TYPES key.
         */
        public static String ACADEMIC_POSITION_TYPE = "AC";
        public static String ACADEMIC_STUDENT_POSITION_TYPE = "AS";
        public static String STAFF_MONTHLY_POSITION_TYPE = "SM";
        public static String SMO_POSITION_TYPE = "SMO";
        public static String STAFF_BIWEEKLY_POSITION_TYPE = "SB";
        public static String TEMP_ADJ_ERNCD = "TPA";
        public static String PREMIUM_ATENDANCE_EARNCODE = "PRA";

        /**
         * Earn codes. "REG" equals AdministrativePosts.DEFAULT_APPOINTMENT_TYPE, and the two serve
         * unrelated roles.
         */
        public static String STUDENT_ACADEMIC_EARN_CODE = "RGS";
        public static String  ACADEMIC_EARN_CODE = "RGA";
        public static String  OTHER_EARN_CODE = "REG";
        
        /**
         * "BL" is also a key in LocationConstants.LOCATIONS. SERVICE_MAINTENANCE_SALPLAN's "SM"
         * has the same text as the staff monthly position type, so the context decides which is
         * meant.
         */
        public static String BLOOMINGTON_LOCATION_CODE = "BL";
        public static String SERVICE_MAINTENANCE_SALPLAN = "SM";
        
        public static String SERVICE_SALPLAN = "SS";
        
        public static String NO_BENEFITS_ELIG6 = "NOB";
        
        public static String BENEFITS_SYSTEM_DEFAULT = "BA";
    }
    
    public static class MassDocumentSalaryTypes {
        /**
         * Arrays, so the final modifier fixes only the reference and elements can still be
         * reassigned. Membership needs a loop or Arrays.asList. MASS_TERMINATE_SALARY_PLANS holds
         * exactly the union of the other two arrays: pay-rate plans plus "AC3" and "AC4".
         */
        public static final String[] MASS_TERMINATE_SALARY_PLANS = { "AC3", "AC4", "HO", "HP", "HR", "HS", "RA", "WSU" };
        public static final String[] MASS_MAINTAIN_PAY_RATE_PLANS = { "HO", "HP", "HR", "HS", "RA", "WSU" };
        public static final String[] MASS_RENEW_CONTRACT_PLANS = { "AC3", "AC4" };
    }
    
    /**
     * Configuration property names, not values. The values are read from configuration at run
     * time.
     */
    public static class ConfigSettings {
        public static final String NO_SAVE_DOCUMENT_ON_CREATE = "no.save.document.on.create";        
        public static final String FINAL_APPROVER_OVERRIDE = "override.finalapprover";       
        /**
         * DOCUMENT_LOCKING_ON and DOC_LOCKING hold the same key, so reading either gets the same
         * setting.
         */
        public static final String DOCUMENT_LOCKING_ON = "document.locking.on";
        public static final String PLEASE_WAIT_PAGE_ON = "please.wait.page.on";
        public static final String ROUTING_DONT_PERFORM_PS_SAVE_STEPS = "routing.dont.perform.ps.save.steps";
        /**
         * The key that isInPlugin and setInPlugin read and write.
         */
        public static final String IN_PLUGIN = "hredoc.in.plugin";
        public static final String SESSION_TIMEOUT = "session.timeout";
        public static final String DO_NOT_DESTROY_SESSION = "session.dont.destroy";
        public static final String APPLICATION_URL = "application.url";
        public static final String LOG_PERFORMANCE = "log.performance";
        public static final String LOG_PERFORM_TIME_IGNORE = "log.performance.time.ignore";
        public static final String LOG_PERFORM_SERVICE = "log.performance.services";
        public static final String TEST_MODE = "test.mode";
        public static final String DEV_MODE = "dev.mode";
        public static final String CACHE_WORKGROUP_TIMEOUT ="cacheWorkGroupTime";
        public static final String THROTTLE_WORKGROUP = "throttleWorkGroup";
        public static final String EMAIL_LOCK_REPORT_ENABLED = "email.lock.report.enabled";
        public static final String EMAIL_LOCK_REPORT_TIME = "email.lock.report.time.interval";
        public static final String IP_RESOURCE_POPULATION = "ip.resource.service";
        public static final String DOC_LOCKING = "document.locking.on";
    }
    
    public static class RulesDisplayConstants {
        public static final String CHANGED_FIELD_ATTRIBUTE_NAME = "changedFieldAttributeName";
        public static final String TAG_SUPPORT_READ_ONLY_ATTRIBUTE_NAME = "tagSupportReadOnly";
        public static final String TAG_SUPPORT_REQUIRED_ATTRIBUTE_NAME = "tagSupportRequired";
    }
    
    public static class PersonConstants {
        /**
         * Option maps keyed by code. They are HashMaps, so iteration order is unspecified and need
         * not follow the order of the put calls.
         */
        public static Map<String, String> US_STATUS_OPTIONS = new HashMap<String, String>();
        static {
            US_STATUS_OPTIONS.put("C", "U.S. Citizen");
            US_STATUS_OPTIONS.put("L", "Lawful Permanent Resident (LPR)");
            US_STATUS_OPTIONS.put("O", "Other");
        }
        
        public static Map<String, String> ETHNIC_GROUP_OPTIONS;
        static {
            ETHNIC_GROUP_OPTIONS = new HashMap<String, String>();
            // Keys are one-character Strings. get with an Integer, such as get(4), compiles
            // because Map.get takes Object but returns null; only get("4") finds "Asian".
            ETHNIC_GROUP_OPTIONS.put("5", "American Indian/Alaska Native");
            ETHNIC_GROUP_OPTIONS.put("4", "Asian");
            ETHNIC_GROUP_OPTIONS.put("2", "Black/African American");
            ETHNIC_GROUP_OPTIONS.put("3", "Hispanic/Latino");
            ETHNIC_GROUP_OPTIONS.put("7", "Native Hawaiian/Oth Pac Island");
            ETHNIC_GROUP_OPTIONS.put("1", "White");
        }
      
        public static Map<String, String> GENDER_GROUP_OPTIONS;
        static {
            GENDER_GROUP_OPTIONS = new HashMap<String, String>();
            GENDER_GROUP_OPTIONS.put("M", "Male");
            GENDER_GROUP_OPTIONS.put("F", "Female");
        }
        
        public static Map<String, String> MARITAL_STATUS_OPTIONS;
        static {
            MARITAL_STATUS_OPTIONS = new HashMap<String, String>();
            MARITAL_STATUS_OPTIONS.put("U", "");
            MARITAL_STATUS_OPTIONS.put("S", "Single");
            MARITAL_STATUS_OPTIONS.put("M", "Married");
        }
        
        /**
         * The field name and the text used for an invalid military status. They sit next to
         * MILITARY_STATUS_OPTIONS, whose keys mix digits and letters ("1", "S", "4", "D", "M").
         */
        public static final String MILITARY_STATUS_FIELD_NAME = "MILITARY_STATUS";
        public static final String INVALID_MILITARY_STATUS_DESC = "Invalid Military Status";
        
        public static Map<String, String> MILITARY_STATUS_OPTIONS;
        static {
            MILITARY_STATUS_OPTIONS = new HashMap<String, String>();
            MILITARY_STATUS_OPTIONS.put("1", "Not indicated");
            MILITARY_STATUS_OPTIONS.put("S", "Recently Separated Veteran");
            MILITARY_STATUS_OPTIONS.put("4", "Other Protected Veteran");
            MILITARY_STATUS_OPTIONS.put("D", "Disabled Veteran");
            MILITARY_STATUS_OPTIONS.put("M", "Armed Forces Service Medal Vet");
        }
        
        /**
         * Holds document type names, not codes, from DocumentTypes, so a caller must test with a
         * name such as "HireEmployeeDocument" rather than "HR".
         */
        public static Set<String> DEFAULT_EMPLID_LOOKUP_DOCUMENT_TYPE;
        static {
            DEFAULT_EMPLID_LOOKUP_DOCUMENT_TYPE = new HashSet<String>();
            DEFAULT_EMPLID_LOOKUP_DOCUMENT_TYPE.add(DocumentTypes.HIRE_EMPLOYEE_DOCUMENT_TYPE_NAME);
            DEFAULT_EMPLID_LOOKUP_DOCUMENT_TYPE.add(DocumentTypes.CREATE_SUMMER_PAY_DOCUMENT_TYPE_NAME);
            DEFAULT_EMPLID_LOOKUP_DOCUMENT_TYPE.add(DocumentTypes.MAINTAIN_PERSON_DOCUMENT_TYPE_NAME);
            DEFAULT_EMPLID_LOOKUP_DOCUMENT_TYPE.add(DocumentTypes.HIRE_ADDITIONAL_PAY_DOCUMENT_TYPE_NAME);
        }
    }
    
    public static class PositionConstants {
        public static final String POSITION_GROUP_APPOINTED = "APPOINTED";
        public static final String POSITION_GROUP_POOLED = "POOLED";
        /**
         * Keys are String digits "0" to "3", so lookups must use a String, not an int.
         */
        public static Map<String, String> BACKGROUND_CHECK_OPTIONS = new HashMap<String, String>();
        static {
            BACKGROUND_CHECK_OPTIONS.put("2", "Background Check Only");
            BACKGROUND_CHECK_OPTIONS.put("1", "Motor Vehicle Check Only");
            BACKGROUND_CHECK_OPTIONS.put("3", "Motor Vehicle and Background");
            BACKGROUND_CHECK_OPTIONS.put("0", "No Check Required");
        }
    }
    
    /**
     * The status values equal EmplStatus.ACTIVE_STATUS and TERMINATE_STATUS.
     */
    public static class JobConstants {
        public static final String ACTIVE_EMPL_STATUS = "A";
        public static final String TERMINATED_EMPL_STATUS = "T";
        public static Map<String, String> JOB_INDICATOR = new HashMap<String, String>();
        static {
            JOB_INDICATOR.put("P", "Primary");
            JOB_INDICATOR.put("S", "Secondary");
        }
        
        public static Map<String, String> FULL_PART_TIME;
        static {
            FULL_PART_TIME = new HashMap<String, String>();
            FULL_PART_TIME.put("F", "Full Time");
            FULL_PART_TIME.put("P", "Part Time");
        }
    }
	
    /**
     * Reads the in-plugin property from the current Rice configuration and converts it with the
     * Boolean(String) constructor. That constructor gives true only for "true" in any letter case;
     * null, "false", "yes" or a missing property all give false. A new Boolean object is returned
     * each call, so compare with equals or booleanValue, not ==.
     */
    public static Boolean isInPlugin(){
        return new Boolean(ConfigContext.getCurrentContextConfig().getProperty(ConfigSettings.IN_PLUGIN));
    }
    
    /**
     * Writes the flag as "true" or "false" through Boolean.toString, the form isInPlugin reads
     * back as true or false. A null argument throws NullPointerException from toString before the
     * configuration is touched.
     */
    public static void setInPlugin(Boolean inPlugin){
    	ConfigContext.getCurrentContextConfig().overrideProperty(ConfigSettings.IN_PLUGIN,inPlugin.toString());
    }
    
    public static class LocationConstants {
        /**
         * An ArrayList, so the order of the add calls is the display order. The "*" entry comes
         * first as the all-locations choice. Each KeyLabelPair holds a code and its label.
         */
        public static List<KeyLabelPair> LOCATIONS = new ArrayList<KeyLabelPair>();
        static {
            LOCATIONS.add(new KeyLabelPair("*", "All Locations"));
            LOCATIONS.add(new KeyLabelPair("BL", "BL Campus"));
            LOCATIONS.add(new KeyLabelPair("CO", "CO Campus"));
            LOCATIONS.add(new KeyLabelPair("EA", "EA Campus"));
            LOCATIONS.add(new KeyLabelPair("FW", "FW Campus"));
            LOCATIONS.add(new KeyLabelPair("IN", "IN Campus"));
            LOCATIONS.add(new KeyLabelPair("KO", "KO Campus"));
            LOCATIONS.add(new KeyLabelPair("MT", "MT Montana"));
            LOCATIONS.add(new KeyLabelPair("NW", "NW Campus"));  
            LOCATIONS.add(new KeyLabelPair("SB", "SB Campus"));
            LOCATIONS.add(new KeyLabelPair("SE", "SE Campus"));
        }
    }
    
    /**
     * Configuration parameter name for test email notifications.
     */
    public static final String TEST_EMAIL_NOTIFICATION = "test.email.notification";
    
    /**
     * Turns on or off the email notifications as a whole.
     */
    public static final String EMAIL_NOTIFICATIONS_ON = "notifications.on";
    
    /** User name for the email server */
    public static final String MAIL_USER = "user_mail";
    /** password for the email server */
    public static final String MAIL_PWD = "user_pwd";

    public static final String PAGE_CONTEXT_SESSION_ID = "_PAGE_CONTEXT_SESSION_ID";
    
    public static final String DOC_FORM_KEY = "hreDocFormKey";

    /**
     * Map of keynames and group names, used for business unit special groups
     */
    public static final Map<String, String> BUSINESS_UNIT_MAP;
    static {
        // Nine keys, with "IUBLA" and "IUSYB" both mapping to the same BL group, so the map cannot
        // be inverted without losing a key. The group names carry no "ADS:" prefix, unlike the
        // Workflow names.
        BUSINESS_UNIT_MAP = new HashMap<String, String>();
        BUSINESS_UNIT_MAP.put("IUBLA", "BL-UITS-HRE_CAMPUS_ADMINS_BL");
        BUSINESS_UNIT_MAP.put("IUEAA", "BL-UITS-HRE_CAMPUS_ADMINS_EA");
        BUSINESS_UNIT_MAP.put("IUFWA", "BL-UITS-HRE_CAMPUS_ADMINS_FW");
        BUSINESS_UNIT_MAP.put("IUINA", "BL-UITS-HRE_CAMPUS_ADMINS_IN");
        BUSINESS_UNIT_MAP.put("IUKOA", "BL-UITS-HRE_CAMPUS_ADMINS_KO");
        BUSINESS_UNIT_MAP.put("IUNWA", "BL-UITS-HRE_CAMPUS_ADMINS_NW");
        BUSINESS_UNIT_MAP.put("IUSBA", "BL-UITS-HRE_CAMPUS_ADMINS_SB");
        BUSINESS_UNIT_MAP.put("IUSEA", "BL-UITS-HRE_CAMPUS_ADMINS_SE");
        BUSINESS_UNIT_MAP.put("IUSYB", "BL-UITS-HRE_CAMPUS_ADMINS_BL");
    }

    /**
     * Document classes that cause the EMPL_RCD_NBR to be incremented.
     *
     */
    public static Set<Class> INCREMENT_EMPL_RCD_SET;
    static {
        // HashSet.contains on Class objects compares by identity. Only these three exact classes
        // match, and a subclass of any of them is not found unless the caller checks assignability
        // itself.
        INCREMENT_EMPL_RCD_SET = new HashSet<Class>();
        INCREMENT_EMPL_RCD_SET.add(HireEmployDocument.class);
        INCREMENT_EMPL_RCD_SET.add(HireForAdditionalPayDocument.class);
        INCREMENT_EMPL_RCD_SET.add(HireForSummerPayDocument.class);
    }
}
