/*
 * Holds a batch of employee search results for a mass action, with a default effective date and
 * action reason, error messages and search criteria. The first result row supplies the document's
 * job: getJob loads that row's Job through the job data access service and caches it, so the
 * inherited routing-data logic routes on the first employee only. getDocumentTitle counts the
 * result rows and picks its date according to the concrete subclass.
 */
package edu.iu.hrms.hredoc.job.document;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.Job;
import edu.iu.hrms.hredoc.job.MassEmployeeActionResultBean;
import edu.iu.hrms.hredoc.job.MassEmployeeActionSearchCriteria;
import edu.iu.hrms.hredoc.job.MassEmployeeErrorMessage;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import org.kuali.rice.kns.service.KNSServiceLocator;

/**
 * This class represents mass employee transaction.
 */
public class MassEmployeeDocument extends EmployeeActivitiesDocument {

    private static final long serialVersionUID = 6799324713320220507L;

    /**
     * Rows currently on the document; getJob and the title read this list, not totalJobs.
     */
    private List<MassEmployeeActionResultBean> jobs = new ArrayList<MassEmployeeActionResultBean>();
    private List<MassEmployeeActionResultBean> totalJobs = new ArrayList<MassEmployeeActionResultBean>();
    /**
     * Evaluated once at construction, so it holds the creation date until set.
     */
    private Date defaultEffectiveDate = KNSServiceLocator.getDateTimeService().getCurrentSqlDate();
    private String defaultActionReason;
    private Job firstJob;
    private List<MassEmployeeErrorMessage> errorList = new ArrayList<MassEmployeeErrorMessage>();
    private MassEmployeeActionSearchCriteria massSearchCriteria = new MassEmployeeActionSearchCriteria();

    @Override
    public String getDocumentTypeCode() {
        // Returns null; MassMaintainPayRateDocument, MassRenewContractDocument and
        // MassTerminateEmployeeDocument each override it with a code.
        return null;
    }

    public List<MassEmployeeActionResultBean> getJobs() {
        return jobs;
    }

    public void setJobs(List<MassEmployeeActionResultBean> jobs) {
        this.jobs = jobs;
    }

    public List<MassEmployeeActionResultBean> getTotalJobs() {
        return totalJobs;
    }

    public void setTotalJobs(List<MassEmployeeActionResultBean> selectedJobs) {
        this.totalJobs = selectedJobs;
    }

    public Date getDefaultEffectiveDate() {
        return defaultEffectiveDate;
    }

    public void setDefaultEffectiveDate(Date defaultEffectiveDate) {
        this.defaultEffectiveDate = defaultEffectiveDate;
    }

    public String getDefaultActionReason() {
        return defaultActionReason;
    }

    public void setDefaultActionReason(String defaultActionReason) {
        this.defaultActionReason = defaultActionReason;
    }

    @Override
    public String getDocumentTitle() {
        // Renew-contract documents are titled by their default contract begin date, every other
        // mass document by defaultEffectiveDate; both pass a position only when getJob finds a
        // first row.
        if (this instanceof MassRenewContractDocument) {
            MassRenewContractDocument mrd = (MassRenewContractDocument) this;
            return getTitle(mrd.getDefaultContractBeginDate(), getJob() != null ? getJob().getPosition() : null, null, null, getJobs().size());
        }
        return getTitle(getDefaultEffectiveDate(), getJob() != null ? getJob().getPosition() : null, null, null, getJobs().size());
    }

    protected MassEmployeeActionResultBean getFirstMassEmployeeActionResultBean() {
        if (!getJobs().isEmpty()) {
            return getJobs().get(0);
        }
        // Null on an empty list, which getJob treats as no job to load.
        return null;
    }

    @Override
    public Job getJob() {
        // Loaded once from the first row and then cached, so later changes to jobs leave the
        // result unchanged; while the list is empty null is returned and the lookup is tried again
        // on the next call. The value stored by the inherited setJob is not read here.
        if (firstJob == null) {
            MassEmployeeActionResultBean temp = getFirstMassEmployeeActionResultBean();
            if (temp != null) {
                firstJob = HredocServiceLocator.getJobDataAccessService().getJob(temp.getEmplId(), temp.getEmplRecord(), temp.getEffectiveDate());
            }
        }
        return firstJob;
    }

    public List<MassEmployeeErrorMessage> getErrorList() {
        return errorList;
    }

    public void setErrorList(List<MassEmployeeErrorMessage> errorList) {
        this.errorList = errorList;
    }

    public MassEmployeeActionSearchCriteria getMassSearchCriteria() {
        return massSearchCriteria;
    }

    public void setMassSearchCriteria(MassEmployeeActionSearchCriteria massSearchCriteria) {
        this.massSearchCriteria = massSearchCriteria;
    }
}
