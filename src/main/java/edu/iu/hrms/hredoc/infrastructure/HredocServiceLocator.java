/*
 * Process-wide singleton that holds one Spring application context and hands out beans from it by
 * name. The start method builds a ClassPathXmlApplicationContext from the SPRING_BEANS location
 * and stop closes it; every static getter reads the context through getInstance, looks up a bean
 * under one of the names declared here, casts it to the type the caller expects and returns it.
 * The getters depend on start, initializeApplicationContext or setApplicationContext having run
 * first, because before that the context is null and any getter throws NullPointerException. A
 * name absent from the configuration fails inside the Spring lookup, and a bean of another type
 * fails at the cast, rather than either returning null.
 */
package edu.iu.hrms.hredoc.infrastructure;

import edu.iu.hrms.hredoc.additionalpay.services.AdditionalPayService;
import edu.iu.hrms.hredoc.adminpost.services.AdministrativePostService;
import edu.iu.hrms.hredoc.authorization.HredocAuthorizationService;
import edu.iu.hrms.hredoc.availablehours.services.AvailableHoursService;
import edu.iu.hrms.hredoc.cache.CacheManagementService;
import edu.iu.hrms.hredoc.document.lock.DocumentLockService;
import edu.iu.hrms.hredoc.fop.TransformDocumentService;
import edu.iu.hrms.hredoc.job.contract.services.ContractDataAccessService;
import edu.iu.hrms.hredoc.job.funding.services.AccountService;
import edu.iu.hrms.hredoc.job.funding.services.ProjectService;
import edu.iu.hrms.hredoc.job.funding.services.SubAccountService;
import edu.iu.hrms.hredoc.job.funding.services.SubObjectService;
import edu.iu.hrms.hredoc.job.funding.services.TaskService;
import edu.iu.hrms.hredoc.job.funding.services.WorkAreaService;
import edu.iu.hrms.hredoc.job.services.EarnCodeService;
import edu.iu.hrms.hredoc.job.services.EarningService;
import edu.iu.hrms.hredoc.job.services.JobDataAccessService;
import edu.iu.hrms.hredoc.job.services.JobService;
import edu.iu.hrms.hredoc.job.services.ObjectCodeService;
import edu.iu.hrms.hredoc.job.services.OrgService;
import edu.iu.hrms.hredoc.job.services.PrimaryJobService;
import edu.iu.hrms.hredoc.job.services.SalaryPlanService;
import edu.iu.hrms.hredoc.job.services.TkAssignmentManagerService;
import edu.iu.hrms.hredoc.job.services.VoucherCodeService;
import edu.iu.hrms.hredoc.notifications.service.HreNotificationService;
import edu.iu.hrms.hredoc.peoplesoft.DocumentDataCleanupService;
import edu.iu.hrms.hredoc.peoplesoft.StepTableService;
import edu.iu.hrms.hredoc.peoplesoft.key.service.KeyVerificationService;
import edu.iu.hrms.hredoc.person.services.PersonDataAccessService;
import edu.iu.hrms.hredoc.position.services.PositionDataAccessService;
import edu.iu.hrms.hredoc.transformXml.TransformXMLService;
import edu.iu.hrms.hredoc.user.service.HreUserGroupService;
import edu.iu.hrms.hredoc.util.Controller;
import edu.iu.hrms.hredoc.web.services.HreConfigService;
import edu.iu.hrms.hredoc.workflow.service.CacheWorkGroup;
import edu.iu.hrms.hredoc.workflow.service.FiscalOrganizationService;
import edu.iu.hrms.hredoc.workflow.service.OrgResponsibilityService;
import edu.iu.hrms.hredoc.workflow.service.WorkflowDocumentService;
import edu.iu.hrms.hredoc.workflow.service.WorkgroupService;

import javax.sql.DataSource;

import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.PlatformTransactionManager;

/**
 * This class locates the Spring services used in the HREDOC application
 * 
 */
public class HredocServiceLocator {
	// not final, so the Spring configuration location can be overridden
	public static String SPRING_BEANS = "classpath:SpringBeans.xml";
	/**
	 * Name read by getDataSource(); EDEN_DATA_SOURCE and SUDS_DATA_SOURCE below are plain bean
	 * names that a caller can hand to getDataSource(String).
	 */
	public static final String DATA_SOURCE = "dataSource";
	public static final String EDEN_DATA_SOURCE = "EDEN";
	public static final String SUDS_DATA_SOURCE = "SUDS";
	/**
	 * Read by getPositionDataAccessService, so the bean under this name must implement
	 * PositionDataAccessService or that getter's cast fails.
	 */
	public static final String DATA_ACCESS_SERVICE = "dataAccessService";
	public static final String SPRING_TRANSACTION_MANAGER = "transactionManager";
	public static final String PERSON_DATA_ACCESS_SERVICE = "personDataAccessService";
	public static final String CONTROLLER_SERVICE = "controllerService";
	/**
	 * Bean name read by getJobDataAccessService.
	 */
	public static final String JOB_DATA_ACCESS_CONTROLLER = "jobDataAccessService";
	public static final String CONTRACT_DATA_ACCESS_SERVICE = "contractDataAccessService";
	public static final String EARN_CODE_SERVICE = "earnCodeService";
	public static final String OBJECT_CODE_SERVICE = "objectCodeService";
	public static final String ACCOUNT_SERVICE = "accountService";
	public static final String VOUCHER_CODE_SERVICE = "voucherCodeService";
	public static final String ORG_SERVICE = "orgService";
	public static final String PROJECT_SERVICE = "projectService";
	public static final String SUB_OBJECT_SERVICE = "subObjectService";
	public static final String SUB_ACCOUNT_SERVICE = "subAccountService";
	public static final String TASK_SERVICE = "taskService";
	public static final String WORKAREA_SERVICE = "workAreaService";
	public static final String ADDITIONAL_PAY_SERVICE = "additionalPayService";
	public static final String WORKFLOW_DOCUMENT_SERVICE = "hreWorkflowDocumentService";
	public static final String DOCUMENT_SERVICE = "hreDocumentService";
	public static final String WORKGROUP_SERVICE = "hreWorkgroupService";
	public static final String ORG_RESPONSIBILITY_SERVICE = "orgResponsibilityService";
	public static final String STEP_TABLE_SERVICE = "stepTableService";
	public static final String DOCUMENT_DATA_CLEANUP_SERVICE = "documentDataCleanupService";
	public static final String FISCAL_ORG_SERVICE = "fiscalOrganizationService";
	public static final String ADMIN_POST_SERVICE = "adminPostService";
	public static final String EARNING_SERVICE = "earningService";
	/**
	 * The cache management service is registered as cacheManager, the name getCacheManagerService
	 * reads.
	 */
	public static final String CACHE_MANAGER_SERVICE = "cacheManager";
	public static final String USER_SERVICE = "universalUserService";
	public static final String USER_GROUP_SERVICE = "hreUserGroupService";
	public static final String DOCUMENT_LOCK_SERVICE = "documentLockService";
	public static final String DOCUMENT_LOCK_TRANSITION_SERVICE = "documentLockTransitionService";
	public static final String TRANSFORM_SERVICE = "transformDocumentService";
	public static final String KEY_VERIFICATION_SERVICE = "keyVerificationService";
	public static final String TRANSFORM_XML_SERVICE = "transformXmlService";
	public static final String JOB_SERVICE = "jobService";
	public static final String HRE_LOOKUPABLE_HELPER_SERVICE = "hreLookupableHelperService";
	public static final String PRIMARY_JOB_FINDER_SERVICE = "primaryJobService";
	public static final String SALARY_PLAN_SERVICE = "salaryPlanService";
	public static final String HREDOC_AUTHORIZATION_SERVICE = "hredocAuthorizationService";
	public static final String TK_ASSIGNMENT_DATA_SERVICE = "tkAssignmentManagerService";
	/**
	 * Read by getCacheWorkGroup, whose returned type is CacheWorkGroup.
	 */
	public static final String WORKGROUP_CACHER_SERVICE = "cacheWorkGroupService";
	public static final String AVAILABLE_HOURS_SERVICE = "availableHoursService";
	public static final String HRE_CONFIG_SERVICE = "configService";
	public static final String HRE_NOTIFICATION_SERVICE = "hreNotificationService";

	/**
	 * Created when the class loads, so getInstance never returns null and needs no locking to
	 * build it.
	 */
	private static HredocServiceLocator instance = new HredocServiceLocator();
	/**
	 * Null until start, initializeApplicationContext or setApplicationContext assigns it; stop
	 * closes the context but keeps the reference, so getters called after stop reach a closed
	 * context.
	 */
	private ConfigurableApplicationContext applicationContext;
	
	/**
	 * Private so that the static instance above is the only one.
	 */
	private HredocServiceLocator() {
	}

	public static HredocServiceLocator getInstance() {
		return instance;
	}

	/**
	 * Called by the lifecycle start hook; all work happens in initializeApplicationContext.
	 */
	public void start() throws Exception {
		initializeApplicationContext();
	}

	/**
	 * Goes through getInstance, which is this same object; on a locator that was never started the
	 * context is null and nothing happens.
	 */
	public void stop() throws Exception {
		if (HredocServiceLocator.getInstance().getApplicationContext()!= null) {
			HredocServiceLocator.getInstance().getApplicationContext().close();
		}
	}

	/**
	 * Reads SPRING_BEANS as it stands at the moment of the call, so any override of that field has
	 * to be made before start. The context constructor loads and refreshes the configuration at
	 * once, so bean definition errors surface here as the thrown exception. The new context
	 * replaces any held one without closing it.
	 */
	public static void initializeApplicationContext() throws Exception {
		getInstance().setApplicationContext(new ClassPathXmlApplicationContext(SPRING_BEANS));
	}

	public ConfigurableApplicationContext getApplicationContext() {
		return applicationContext;
	}

	/**
	 * Installs a context built elsewhere in place of the one start builds; stop will close
	 * whatever context was set here.
	 */
	public void setApplicationContext(ConfigurableApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}

	
	/**
	 * Looks up the bean named by DATA_SOURCE, which is a different name from the DATASOURCE value
	 * in Constants.
	 */
	public static DataSource getDataSource() {
		return (DataSource) getInstance().getApplicationContext().getBean(DATA_SOURCE);
	}
	
	/**
	 * Accepts any bean name and casts the result, so a name such as EDEN works only if that bean
	 * is a DataSource; any other bean type gives a ClassCastException.
	 */
	public static DataSource getDataSource(String dataSourceName) {
		return (DataSource) getInstance().getApplicationContext().getBean(dataSourceName);
	}
	
	/**
	 * Returns the bean under DATA_ACCESS_SERVICE cast to PositionDataAccessService.
	 */
	public static PositionDataAccessService getPositionDataAccessService() {
		return (PositionDataAccessService) getInstance().getApplicationContext().getBean(DATA_ACCESS_SERVICE);
	}
	
	/**
	 * Returns whatever bean the context holds as transactionManager; whether callers share one
	 * instance depends on that bean's scope in the Spring configuration.
	 */
	public static PlatformTransactionManager getSpringTransactionManager() {
		return (PlatformTransactionManager) getInstance().getApplicationContext().getBean(SPRING_TRANSACTION_MANAGER);
	}
	
	public static PersonDataAccessService getPersonDataAccessService() {
		return (PersonDataAccessService) getInstance().getApplicationContext().getBean(PERSON_DATA_ACCESS_SERVICE);
	}
	
	/**
	 * Returns the bean under controllerService cast to Controller.
	 */
	public static Controller getController() {
		return (Controller) getInstance().getApplicationContext().getBean(CONTROLLER_SERVICE);
	}
	
	public static JobDataAccessService getJobDataAccessService() {
		return (JobDataAccessService) getInstance().getApplicationContext().getBean(JOB_DATA_ACCESS_CONTROLLER);
	}	
	
	public static ContractDataAccessService getContractDataAccessService() {
		return (ContractDataAccessService) getInstance().getApplicationContext().getBean(CONTRACT_DATA_ACCESS_SERVICE);
	}		
	
	/**
	 * The bean name is written inline here rather than as a constant, and the same holds for
	 * getTkJdbcTemplate below.
	 */
	public static JdbcTemplate getHreJdbcTemplate() {
		return (JdbcTemplate) getInstance().getApplicationContext().getBean("hreJdbcTemplate");
	}
	
	public static JdbcTemplate getTkJdbcTemplate() {
		return (JdbcTemplate) getInstance().getApplicationContext().getBean("tkJdbcTemplate");
	}
	
	public static EarnCodeService getEarnCodeService() {
		return (EarnCodeService) getInstance().getApplicationContext().getBean(EARN_CODE_SERVICE);
	}
	
	public static ObjectCodeService getObjectCodeService() {
		return (ObjectCodeService) getInstance().getApplicationContext().getBean(OBJECT_CODE_SERVICE);
	}
	
	public static AccountService getAccountService() {
		return (AccountService) getInstance().getApplicationContext().getBean(ACCOUNT_SERVICE);
	}
	
	public static OrgService getOrgService() {
		return (OrgService) getInstance().getApplicationContext().getBean(ORG_SERVICE);
	}
	
	public static SubAccountService getSubAccountService() {
		return (SubAccountService) getInstance().getApplicationContext().getBean(SUB_ACCOUNT_SERVICE);
	}
	
	/**
	 * Reads the bean under VOUCHER_CODE_SERVICE and returns it as a VoucherCodeService.
	 */
	public static VoucherCodeService getVoucherService() {
		return (VoucherCodeService) getInstance().getApplicationContext().getBean(VOUCHER_CODE_SERVICE);
	}

	public static WorkflowDocumentService getWorkflowDocumentService() {
        return (WorkflowDocumentService) getInstance().getApplicationContext().getBean(WORKFLOW_DOCUMENT_SERVICE);
    }
	
	public static SubObjectService getSubObjectService() {
		return (SubObjectService) getInstance().getApplicationContext().getBean(SUB_OBJECT_SERVICE);
	}
	
	public static ProjectService getProjectService() {
		return (ProjectService) getInstance().getApplicationContext().getBean(PROJECT_SERVICE);
	}

	public static TaskService getTaskService() {
		return (TaskService) getInstance().getApplicationContext().getBean(TASK_SERVICE);
	}
	
	public static WorkAreaService getWorkAreaService() {
		return (WorkAreaService) getInstance().getApplicationContext().getBean(WORKAREA_SERVICE);
	}
	
	public static WorkgroupService getWorkgroupService() {
		return (WorkgroupService) getInstance().getApplicationContext().getBean(WORKGROUP_SERVICE);
	}
	
	public static OrgResponsibilityService getOrgResponsibilityService() {
		return (OrgResponsibilityService) getInstance().getApplicationContext().getBean(ORG_RESPONSIBILITY_SERVICE);
	}
	          
	/**
	 * Reads the bean under FISCAL_ORG_SERVICE, whose value is fiscalOrganizationService.
	 */
	public static FiscalOrganizationService getFiscalOrgService() {
		return (FiscalOrganizationService) getInstance().getApplicationContext().getBean(FISCAL_ORG_SERVICE);
	}
	
	public static AdditionalPayService getAdditionalPayService() {
		return (AdditionalPayService) getInstance().getApplicationContext().getBean(ADDITIONAL_PAY_SERVICE);
	}
	
	public static StepTableService getStepTableService() {
		return (StepTableService) getInstance().getApplicationContext().getBean(STEP_TABLE_SERVICE);
	}
	
	public static DocumentDataCleanupService getDocumentDataCleanupService() {
		return (DocumentDataCleanupService) getInstance().getApplicationContext().getBean(DOCUMENT_DATA_CLEANUP_SERVICE);
	}
	
	public static AdministrativePostService getAdministrativePostService() {
		return (AdministrativePostService) getInstance().getApplicationContext().getBean(ADMIN_POST_SERVICE);
	}
	
	public static EarningService getEarningService() {
		return (EarningService) getInstance().getApplicationContext().getBean(EARNING_SERVICE);
	}
	
	public static CacheManagementService getCacheManagerService(){
		return (CacheManagementService) getInstance().getApplicationContext().getBean(CACHE_MANAGER_SERVICE);
	}
	
	public static HreUserGroupService getHreUserGroupService(){
		return (HreUserGroupService) getInstance().getApplicationContext().getBean(USER_GROUP_SERVICE);
	}
	
	/**
	 * HreBusinessObject and HreSubjectLockLookableHelperService reach the lock service through
	 * this getter, so both fail if the context is not started.
	 */
	public static DocumentLockService getDocumentLockService(){
		return (DocumentLockService) getInstance().getApplicationContext().getBean(DOCUMENT_LOCK_SERVICE) ;
	}

	/**
	 * The bean under transformDocumentService must implement TransformDocumentService; the
	 * implementation in this package calls back into getTransformXmlService for each PDF.
	 */
	public static TransformDocumentService getTransformDocumentService() 
	{
		return (TransformDocumentService) getInstance()
			.getApplicationContext().getBean(TRANSFORM_SERVICE);
	}
	
	public static KeyVerificationService getKeyVerificationService(){
		return (KeyVerificationService) getInstance().getApplicationContext().getBean(KEY_VERIFICATION_SERVICE) ;
	}
	
	/**
	 * Looked up again on every generatePDF call in TransformDocumentServiceImpl rather than held
	 * in a field there.
	 */
	public static TransformXMLService getTransformXmlService(){
		return (TransformXMLService) getInstance().getApplicationContext().getBean(TRANSFORM_XML_SERVICE) ;
	}
	
	public static JobService getJobService(){
		return (JobService) getInstance().getApplicationContext().getBean(JOB_SERVICE) ;
	}

    /**
     * Reads the bean under PRIMARY_JOB_FINDER_SERVICE, whose value is primaryJobService.
     */
    public static PrimaryJobService getPrimaryJobFinderService() {
        return (PrimaryJobService) getInstance().getApplicationContext().getBean(PRIMARY_JOB_FINDER_SERVICE);
    }
    
    public static SalaryPlanService getSalaryPlanService() {
        return (SalaryPlanService) getInstance().getApplicationContext().getBean(SALARY_PLAN_SERVICE);
    }

    /**
     * Reads the bean under TK_ASSIGNMENT_DATA_SERVICE, whose value is tkAssignmentManagerService.
     */
    public static TkAssignmentManagerService getTkAssignmentDataService() {
        return (TkAssignmentManagerService) getInstance().getApplicationContext().getBean(TK_ASSIGNMENT_DATA_SERVICE);
    }
    
    public static HredocAuthorizationService getHredocAuthorizationService() {
        return (HredocAuthorizationService)getInstance().getApplicationContext().getBean(HREDOC_AUTHORIZATION_SERVICE);
    }
    
    public static CacheWorkGroup getCacheWorkGroup(){
        return (CacheWorkGroup) getInstance().getApplicationContext().getBean(WORKGROUP_CACHER_SERVICE);
    }

	public static AvailableHoursService getAvailableHoursService() {
		return (AvailableHoursService) getInstance().getApplicationContext().getBean(AVAILABLE_HOURS_SERVICE);
	}
	
	/**
	 * Reads the bean under HRE_CONFIG_SERVICE, whose value is configService.
	 */
	public static HreConfigService getHreConfigService() {
		return (HreConfigService) getInstance().getApplicationContext().getBean(HRE_CONFIG_SERVICE);
	}
	
	/**
	 * Reads the bean under HRE_NOTIFICATION_SERVICE and returns it as an HreNotificationService.
	 */
	public static HreNotificationService getHreNotificationService() {
		return (HreNotificationService) getInstance().getApplicationContext().getBean(HRE_NOTIFICATION_SERVICE);
	}
}
