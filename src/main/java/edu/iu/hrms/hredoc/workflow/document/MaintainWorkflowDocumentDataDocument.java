package edu.iu.hrms.hredoc.workflow.document;

import edu.iu.hrms.hredoc.document.HreDocument;
import edu.iu.hrms.hredoc.document.RoutingData;
import edu.iu.hrms.hredoc.document.lock.DocumentLock;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.peoplesoft.DocumentStep;
import edu.iu.hrms.hredoc.workflow.WorkflowDocumentData;
import edu.iu.hrms.hredoc.workflow.service.WorkflowDocumentService;

import java.util.ArrayList;
import java.util.List;

import org.kuali.rice.kew.dto.DocumentRouteStatusChangeDTO;

/**
 * Document that maintains the workflow data, steps and locks of a target document.
 * 
 */
public class MaintainWorkflowDocumentDataDocument extends HreDocument {

    private static final long serialVersionUID = -4115868391145728762L;

    // Document used to modify to WorkflowDocumentData table
    private WorkflowDocumentData targetWorkflowDocumentData = new WorkflowDocumentData();
    /**
     * The lists start empty, so a route with no edits saves empty lists rather than null.
     */
    private List<DocumentStep> targetDocumentSteps = new ArrayList<DocumentStep>();
    private List<DocumentLock> targetDocumentLocks = new ArrayList<DocumentLock>();

    /**
     * Plain holders that default to 0; this class only stores them.
     */
    private int stepIndex;
    private int lockIndex;

    @Override
    public String getDocumentTypeCode() {
        return "MD";
    }

    /**
     * @see edu.iu.hrms.hredoc.document.HreDocument#getRoutingData()
     */
    @Override
    public RoutingData getRoutingData() {
        // Returns a new empty RoutingData on every call, so values set on the result are not kept.
        return new RoutingData();
    }

    /**
     * @see org.kuali.rice.kns.document.DocumentBase#doRouteStatusChange(org.kuali.rice.kew.dto.DocumentRouteStatusChangeDTO)
     */
    @Override
    public void doRouteStatusChange(DocumentRouteStatusChangeDTO statusChangeEvent) {

        // "P" is the processed route status
        if (statusChangeEvent.getNewRouteStatus().equals("P")) {
            // Nothing is written for any status other than processed. The order is: this
            // document's status first, then the target data, then its locks, then its steps.
            WorkflowDocumentService workflowDocumentService = HredocServiceLocator.getWorkflowDocumentService();

            workflowDocumentService.updateDocumentStatus(statusChangeEvent.getRouteHeaderId(), statusChangeEvent.getNewRouteStatus());

            workflowDocumentService.update(getTargetWorkflowDocumentData());

            // Locks are saved under the target's document id, so the target data must carry that
            // id before this point.
            HredocServiceLocator.getDocumentLockService().save(getTargetDocumentLocks(), getTargetWorkflowDocumentData().getDocumentId());

            // The service gets this whole document and reads the target steps from it.
            HredocServiceLocator.getStepTableService().saveToStepTable(this);

        }
    }

    // target* getters and setters
    /**
     * @return current getTargetWorkflowDocumentData
     */
    public WorkflowDocumentData getTargetWorkflowDocumentData() {
        return targetWorkflowDocumentData;
    }

    /**
     * @param data
     *            setTargetWorkflowDocumentData value to target
     */
    public void setTargetWorkflowDocumentData(WorkflowDocumentData data) {
        targetWorkflowDocumentData = data;
    }

    /**
     * @return the targetDocumentSteps
     */
    public List<DocumentStep> getTargetDocumentSteps() {
        return targetDocumentSteps;
    }

    /**
     * @param targetActionItems
     *            the targetDocumentSteps to set
     */
    public void setTargetDocumentSteps(List<DocumentStep> targetActionItems) {
        // Stores the caller's list itself, so later changes to that list show up here.
        this.targetDocumentSteps = targetActionItems;
    }

    /**
     * @return the targetDocumentLocks
     */
    public List<DocumentLock> getTargetDocumentLocks() {
        return targetDocumentLocks;
    }

    /**
     * @param targetDocumentLocks
     *            the targetDocumentLocks to set
     */
    public void setTargetDocumentLocks(List<DocumentLock> targetDocumentLocks) {
        this.targetDocumentLocks = targetDocumentLocks;
    }

    // other stuff
    /**
     * @return the stepIndex
     */
    public int getStepIndex() {
        return stepIndex;
    }

    /**
     * @param stepIndex
     *            the stepIndex to set
     */
    public void setStepIndex(int stepIndex) {
        this.stepIndex = stepIndex;
    }

    /**
     * @return the lockIndex
     */
    public int getLockIndex() {
        return lockIndex;
    }

    /**
     * @param lockIndex
     *            the lockIndex to set
     */
    public void setLockIndex(int lockIndex) {
        this.lockIndex = lockIndex;
    }

}
