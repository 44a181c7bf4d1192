package edu.iu.hrms.hredoc.document;

import edu.iu.hrms.hredoc.additionalpay.document.HireForAdditionalPayDocument;
import edu.iu.hrms.hredoc.exceptions.HreRuntimeException;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.document.HireEmployDocument;
import edu.iu.hrms.hredoc.peoplesoft.DocumentStep;
import edu.iu.hrms.hredoc.peoplesoft.key.PeoplesoftKey;
import edu.iu.hrms.hredoc.person.Person;
import edu.iu.hrms.hredoc.position.Position;
import edu.iu.hrms.hredoc.util.HredocConstants;
import edu.iu.hrms.hredoc.workflow.WorkflowDocumentData;
import edu.iu.hrms.hredoc.workflow.service.WorkflowDocumentService;
import edu.iu.uis.sit.util.directory.translate.UserNotFoundException;

import java.sql.Date;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.ojb.broker.PersistenceBroker;
import org.apache.ojb.broker.PersistenceBrokerException;
import org.kuali.rice.core.config.ConfigContext;
import org.kuali.rice.kew.dto.DocumentRouteStatusChangeDTO;
import org.kuali.rice.kew.routeheader.DocumentRouteHeaderValue;
import org.kuali.rice.kew.service.KEWServiceLocator;
import org.kuali.rice.kns.bo.DocumentHeader;
import org.kuali.rice.kns.document.TransactionalDocumentBase;
import org.kuali.rice.kns.service.KNSServiceLocator;

/**
 * This class represents the base functionality for a hredoc document.
 */
public abstract class HreDocument extends TransactionalDocumentBase {

    private static final long serialVersionUID = 78139627698660833L;

    private static final long DEFAULT_VERSION_NUM = 1;
    private static final Logger LOG = Logger.getLogger(HreDocument.class);
    // This boolean will specify if a document has its peoplesoft key's set or not
    // True means the peoplesoft key's have been set.
    // False means they have not been set yet.
    private boolean peoplesoftKeySet;
    private List<PeoplesoftKey> beforeKeyList;
    private List<PeoplesoftKey> afterKeyList;
    /**
     * Starts as a new instance so the status accessors work right away.
     * setWorkflowDocumentData(null) would make them throw NullPointerException.
     */
    protected WorkflowDocumentData workflowDocumentData = new WorkflowDocumentData();
    private Date documentStatusDate;
    private String initiatorImplId;
    private Date initiateDate;
    private String documentType;
    private List<DocumentStep> steps;

    // Number of locks currently held on the document
    private int lockCnt = 0;

    /**
     * Constructor - sets the document description to the Class Name
     */
    public HreDocument() {
        // This is the default description
        getDocumentHeader().setDocumentDescription(this.getClass().getSimpleName());
        // This runs in the base constructor before subclass fields are initialised.
        // getDocumentTypeCode implementations must not read their own instance fields.
        documentType = getDocumentTypeCode();
    }

    /**
     * This method grabs the documentHeader and sets the objectId if it is empty
     * 
     * @see org.kuali.rice.kns.document.TransactionalDocumentBase#getDocumentHeader()
     */
    @Override
    public DocumentHeader getDocumentHeader() {
        DocumentHeader documentHeader = super.getDocumentHeader();
        // isEmpty covers both null and "". The constructor calls this method, so every new
        // document gets its UUID at construction.
        if (StringUtils.isEmpty(documentHeader.getObjectId())) {
            // Set a new UUID for the objectId
            documentHeader.setObjectId(UUID.randomUUID().toString());
        }
        return documentHeader;
    }

    /**
     * Gets the documentStatus attribute.
     * 
     * @return Returns the documentStatus
     */
    public String getDocumentStatus() {
        return getWorkflowDocumentData().getDocumentStatus();
    }

    /**
     * Sets the documentStatus attribute.
     * 
     * @param documentStatus
     *            The documentStatus to set.
     */
    public void setDocumentStatus(String documentStatus) {
        getWorkflowDocumentData().setDocumentStatus(documentStatus);
    }

    /**
     * Gets the documentStatusDate attribute.
     * 
     * @return Returns the documentStatusDate
     */
    public Date getDocumentStatusDate() {
        return documentStatusDate;
    }

    /**
     * Sets the documentStatusDate attribute.
     * 
     * @param documentStatusDate
     *            The documentStatusDate to set.
     */
    public void setDocumentStatusDate(Date documentStatusDate) {
        this.documentStatusDate = documentStatusDate;
    }

    /**
     * Gets the initiatorImplId attribute.
     * 
     * @return Returns the initiatorImplId
     */
    public String getInitiatorImplId() {
        return initiatorImplId;
    }

    /**
     * Sets the initiatorImplId attribute.
     * 
     * @param initiatorImplId
     *            The initiatorImplId to set.
     */
    public void setInitiatorImplId(String initiatorImplId) {
        this.initiatorImplId = initiatorImplId;
    }

    /**
     * Gets the initiateDate attribute.
     * 
     * @return Returns the initiateDate
     */
    public Date getInitiateDate() {
        return initiateDate;
    }

    /**
     * Sets the initiateDate attribute.
     * 
     * @param initiateDate
     *            The initiateDate to set.
     */
    public void setInitiateDate(Date initiateDate) {
        this.initiateDate = initiateDate;
    }

    /**
     * @return The DocumentRouteHeaderValue for the document represented by this HreDocument.
     */
    public DocumentRouteHeaderValue getRouteHeader() {
        // The document number is parsed as a Long, so a null or non-numeric number throws
        // NumberFormatException. Each call queries the route header service again.
        return KEWServiceLocator.getRouteHeaderService().getRouteHeader(new Long(getDocumentNumber()));
    }

    /**
     * Runs on every insert and update. It stamps the status date with the current time, copies
     * initiator and route status, and clears the PeopleSoft save flag and date.
     * doRouteStatusChange sets that flag again on the "P" transition. Any failure, including a
     * missing route header, becomes a RuntimeException that aborts the persist.
     */
    public void beforePersist() {
        try {
            DocumentRouteHeaderValue routeHeaderValue = getRouteHeader();
            setDocumentStatusDate(new Date(System.currentTimeMillis()));
            setInitiatorImplId(routeHeaderValue.getInitiatorPrincipal().getPrincipalId());
            getWorkflowDocumentData().setDocumentStatus(routeHeaderValue.getDocRouteStatus());
            getWorkflowDocumentData().setSaveToPeopleSoft(Boolean.FALSE);
            getWorkflowDocumentData().setSaveToPeopleSoftDate(null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void beforeInsert(PersistenceBroker persistenceBroker) throws PersistenceBrokerException {
        // Insert and update share beforePersist, so both apply the same stamping.
        beforePersist();

    }

    public void beforeUpdate(PersistenceBroker persistenceBroker) throws PersistenceBrokerException {
        beforePersist();
    }

    public abstract RoutingData getRoutingData();

    public abstract String getDocumentTypeCode();

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    /**
     * Updates the workflow document data and related records when the document's route status changes.
     */
    @Override
    public void doRouteStatusChange(DocumentRouteStatusChangeDTO statusChangeEvent) {
        getWorkflowDocumentData().setDocumentStatus(statusChangeEvent.getNewRouteStatus());
        getWorkflowDocumentData().setDocumentType(getDocumentTypeCode());
        getWorkflowDocumentData().setDocumentId(statusChangeEvent.getRouteHeaderId().toString());

        // The lock is released only for statuses in ROUTE_STATUS_ALLOWED_TO_UNLOCK; every other
        // transition keeps it.
        if (HredocConstants.ROUTE_STATUS_ALLOWED_TO_UNLOCK.contains(statusChangeEvent.getNewRouteStatus())) {
            HredocServiceLocator.getDocumentLockService().unLock(statusChangeEvent.getRouteHeaderId().toString());
        }

        WorkflowDocumentService workflowDocumentService = HredocServiceLocator.getWorkflowDocumentService();
        workflowDocumentService.updateDocumentStatus(statusChangeEvent.getRouteHeaderId(), statusChangeEvent
                .getNewRouteStatus());

        // Timekeeping assignment management runs only on the "R" status.
        if (StringUtils.equals(statusChangeEvent.getNewRouteStatus(), "R")) {
            HredocServiceLocator.getTkAssignmentDataService().manageTkAssignment(this);
        }

        // On transition to processed, the document must already have been saved to PeopleSoft
        if (!new Boolean(ConfigContext.getCurrentContextConfig().getProperty(
                "routing.dont.perform.ps.save.steps"))
                && statusChangeEvent.getNewRouteStatus().equals("P")) {
            // The PeopleSoft check is skipped only when routing.dont.perform.ps.save.steps is
            // "true" in any case; a missing property parses as false. The stored document is
            // reloaded here, so the check sees the saved copy rather than this object.
            HreDocument doc = (HreDocument) HredocServiceLocator.getWorkflowDocumentService().getDocument(
                    statusChangeEvent.getRouteHeaderId());
            if (!HredocServiceLocator.getStepTableService().isDocumentSavedToPS(doc)) {
                // Throwing here stops the transition before the PeopleSoft fields, the hire update
                // and super.doRouteStatusChange run.
                throw new HreRuntimeException("Attempting to transition document " + doc.getDocumentNumber()
                        + " to processed " + "but the document has not yet been saved to PeopleSoft.");
            }
            getWorkflowDocumentData().setSaveToPeopleSoft(Boolean.TRUE);
            getWorkflowDocumentData().setSaveToPeopleSoftDate(new Date(System.currentTimeMillis()));
            // The version number goes back to 1 before updatePSFields writes the PeopleSoft
            // fields.
            setVersionNumber(new Long(DEFAULT_VERSION_NUM));
            workflowDocumentService.updatePSFields(this);
        }

        // Only the two hire document types push employee id and record. Their job, employee and
        // empl record must be non-null, or intValue and getEmplid throw NullPointerException.
        if (this instanceof HireForAdditionalPayDocument || this instanceof HireEmployDocument) {
            String employeeId = null;
            Integer employeeRecord = null;
            if (this instanceof HireForAdditionalPayDocument) {

                employeeId = ((HireForAdditionalPayDocument) this).getJob().getEmployee().getEmplid();
                employeeRecord = new Integer(((HireForAdditionalPayDocument) this).getJob().getEmplRecord().intValue());

            } else {
                employeeId = ((HireEmployDocument) this).getJob().getEmployee().getEmplid();
                employeeRecord = new Integer(((HireEmployDocument) this).getJob().getEmplRecord().intValue());
            }
            HredocServiceLocator.getWorkflowDocumentService().update(employeeId, employeeRecord, getDocumentNumber());
        }

        // Called last, so all hredoc updates and checks above finish first, and an exception above
        // skips it.
        super.doRouteStatusChange(statusChangeEvent);
    }

    /**
     * Get the initiator of the routing header.
     * 
     * @return The document's initiator.
     * @throws UserNotFoundException
     */
    public Person getInitiator() throws UserNotFoundException {
        // Each getRouteHeader call queries the service again. The log strings are built even when
        // debug is off.
        LOG.debug("Getting route header " + getRouteHeader());
        LOG.debug("Getting initiator " + getRouteHeader().getInitiatorDisplayName());
        LOG.debug("Getting emlid " + getRouteHeader().getInitiatorPrincipal().getPrincipalId());
        return HredocServiceLocator.getPersonDataAccessService().getPerson(
                getRouteHeader().getInitiatorPrincipal().getPrincipalId());
    }

    /**
     * Builds a document title from the effective date, the position's type, salary plan and department, and the
     * employee id, record and count when given.
     * 
     * @return The string representation of the document.
     */
    public static String getTitle(Date effdt, Position position, String emplId, Integer emplRcd, Integer count) {
        // Example: type "A", salary plan "P", dept "D1", emplId "123", emplRcd 0 and count 2 give
        // "Type: A SalPlan: P Dept: D1 UnivId: 123-0 Count: 2". With position null the title
        // starts with " UnivId:", and with all arguments null it is "". A non-null position needs
        // its jobcode, salary plan and department set.
        String title = "";

        if (position != null) {
            if (effdt == null) {
                title = "Type: " + position.getPositionType() + " SalPlan: "
                        + position.getJobcode().getSalaryPlan().getSalaryPlanId() + " Dept: "
                        + position.getDepartment().getDepartmentId();
            } else {
                title = KNSServiceLocator.getDateTimeService().toDateString(effdt) + " Type: "
                        + position.getPositionType() + " SalPlan: "
                        + position.getJobcode().getSalaryPlan().getSalaryPlanId() + " Dept: "
                        + position.getDepartment().getDepartmentId();

            }
        }
        title = title + (emplId == null ? "" : " UnivId: " + emplId);
        // The record is appended even when emplId is null, giving just "-0".
        title = title + (emplRcd == null ? "" : "-" + emplRcd);
        title = title + (count == null ? "" : " Count: " + count);

        return title;
    }

    /**
     * Serializes the document to its workflow XML content.
     * 
     * @return workflow xml content
     */
    public String serializeDocumentToXml() {
        return HredocServiceLocator.getWorkflowDocumentService().getWorkflowXmlContent(this);
    }

    /**
     * Gets the peoplesoftKeySet attribute.
     * 
     * @return Returns the peoplesoftKeySet
     */
    public boolean isPeoplesoftKeySet() {
        return peoplesoftKeySet;
    }

    /**
     * Sets the peoplesoftKeySet attribute.
     * 
     * @param peoplesoftKeySet
     *            The peoplesoftKeySet to set.
     */
    public void setPeoplesoftKeySet(boolean peoplesoftKeySet) {
        this.peoplesoftKeySet = peoplesoftKeySet;
    }

    /**
     * Gets the beforeKeyList attribute.
     * 
     * @return Returns the beforeKeyList
     */
    public List<PeoplesoftKey> getBeforeKeyList() {
        return beforeKeyList;
    }

    /**
     * Sets the beforeKeyList attribute.
     * 
     * @param beforeKeyList
     *            The beforeKeyList to set.
     */
    public void setBeforeKeyList(List<PeoplesoftKey> beforeKeyList) {
        this.beforeKeyList = beforeKeyList;
    }

    /**
     * Gets the afterKeyList attribute.
     * 
     * @return Returns the afterKeyList
     */
    public List<PeoplesoftKey> getAfterKeyList() {
        return afterKeyList;
    }

    /**
     * Sets the afterKeyList attribute.
     * 
     * @param afterKeyList
     *            The afterKeyList to set.
     */
    public void setAfterKeyList(List<PeoplesoftKey> afterKeyList) {
        this.afterKeyList = afterKeyList;
    }

    public List<DocumentStep> getSteps() {
        return steps;
    }

    public void setSteps(List<DocumentStep> steps) {
        this.steps = steps;
    }

    public WorkflowDocumentData getWorkflowDocumentData() {
        return workflowDocumentData;
    }

    public void setWorkflowDocumentData(WorkflowDocumentData workflowDocumentData) {
        this.workflowDocumentData = workflowDocumentData;
    }

    public int getLockCnt() {
        // Only stored here; this class never changes the count itself.
        return lockCnt;
    }

    public void setLockCnt(int lockCnt) {
        this.lockCnt = lockCnt;
    }

}
