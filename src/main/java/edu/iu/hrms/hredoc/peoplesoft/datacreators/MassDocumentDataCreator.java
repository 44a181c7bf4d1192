package edu.iu.hrms.hredoc.peoplesoft.datacreators;

import edu.iu.hrms.hredoc.document.HreDocument;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.Job;
import edu.iu.hrms.hredoc.job.MassEmployeeActionResultBean;
import edu.iu.hrms.hredoc.job.document.MassEmployeeDocument;
import edu.iu.hrms.hredoc.job.document.MassMaintainPayRateDocument;
import edu.iu.hrms.hredoc.job.document.MassRenewContractDocument;
import edu.iu.hrms.hredoc.job.document.MassTerminateEmployeeDocument;
import edu.iu.hrms.hredoc.peoplesoft.PSDataCreator;
import edu.iu.hrms.hredoc.util.HreContext;

import java.sql.Date;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.ListIterator;

import org.apache.commons.lang.StringUtils;

/*
 * This class is invoked to populate records in the HRE* tables.
 */

public class MassDocumentDataCreator implements PSDataCreator {
    /**
     * Documents that are not MassEmployeeDocument are ignored. Each included row loads its job,
     * takes the shared changes and then the type-specific ones, and is saved.
     */
    public void saveRows(HreDocument document) {
        if (!(document instanceof MassEmployeeDocument)) {
            return;
        }
        MassEmployeeDocument doc = (MassEmployeeDocument) document;
        ListIterator it = doc.getJobs().listIterator();
        while (it.hasNext()) {
            MassEmployeeActionResultBean currBean = (MassEmployeeActionResultBean) it.next();
            if (currBean.isInclude()) {
                // get the complete Job object for the current row.
                Job job = HredocServiceLocator.getJobDataAccessService().getJob(currBean.getEmplId(), currBean.getEmplRecord(), currBean.getEffectiveDate());
                // Terminating a secondary job clears primary so that saveJob writes S as the job
                // indicator.
                if ((doc instanceof MassTerminateEmployeeDocument) && StringUtils.equals(currBean.getJobIndicator(), "S")) {
                    job.setJobIndicator(currBean.getJobIndicator());
                    job.setPrimaryJob(false);
                }
                // Must run before the type-specific updates. It sets the default effective date
                // and sequence, which updateJobDataXC then overrides.
                updateJobData(job, currBean, doc);

                if (doc instanceof MassMaintainPayRateDocument) {
                    updateJobDataXR(job, currBean);
                } else if (doc instanceof MassRenewContractDocument) {
                    updateJobDataXC(job, currBean);
                } else if (doc instanceof MassTerminateEmployeeDocument) {
                    updateJobDataXT(job, currBean);
                }
                // Renew contract keeps the contract begin date set in updateJobDataXC. All other
                // types revert to the default effective date.
                if (!(doc instanceof MassRenewContractDocument)) {
                    MassEmployeeDocument md = (MassEmployeeDocument) document;
                    job.setEffectiveDate(md.getDefaultEffectiveDate());
                }
                // store row in HRE_* tables.
                JobDataCreator jc = new JobDataCreator();
                jc.saveJob(job, document);
                // save contract rows if the job has a contract
                if (job.getContract() != null) {
                    ContractDataCreator cc = new ContractDataCreator();
                    cc.saveRows(document, job);
                }
            } // end of if include
        }
    }

    /**
     * Update the Job with the basic fields from the Mass HR Employee Action Document
     *
     * @param job
     * @param currBean
     */
    public void updateJobData(Job job, MassEmployeeActionResultBean currBean, MassEmployeeDocument doc) {
        job.setActionReason(currBean.getActionReason());
        // The bean's date is overwritten first, so the sequence lookup below uses the default
        // effective date.
        currBean.setEffectiveDate(doc.getDefaultEffectiveDate());
        // Ensure all rows are put in at the effective date of the new row
        job.setEffectiveDate(doc.getDefaultEffectiveDate());
        job.setEffectiveSequence(HredocServiceLocator.getJobDataAccessService().getMaxEffectiveSequence(currBean.getEmplId(), currBean.getEmplRecord(), currBean.getEffectiveDate()));
    }

    /**
     * Update the Job with the fields from Mass HR Employee Action Document for XR - Mass Maintain Pay Rate
     *
     * @param job
     * @param currBean
     */
    public void updateJobDataXR(Job job, MassEmployeeActionResultBean currBean) {
        job.setComprate(currBean.getAdjustedCompRate());
        job.setEaAction("PAY");
    }

    /**
     * Update the Job and its contract with Mass Employee Action Document for XC - Mass Renew Contract.
     *
     * @param job
     * @param currBean
     */
    public void updateJobDataXC(Job job, MassEmployeeActionResultBean currBean) {
        // Requires the job to have a contract. The contract effective date is taken from the bean
        // date, already set to the default by updateJobData.
        job.getContract().setContract_begin_dt(currBean.getContractBeginDate());
        job.getContract().setContract_end_dt(currBean.getContractEndDate());
        job.getContract().setEffdt(currBean.getEffectiveDate());
        job.setEffectiveDate(currBean.getContractBeginDate());
        job.setComprate(currBean.getAdjustedCompRate());
        job.getPosition().getJobcode().setStandardHours(currBean.getStandardHours());
        //Do other business logic for XC
        job.setEaAction("DTA");

        // Below is the Business Logic for setting the pay type based on Academic Year	
        MassRenewContractDocument md = (MassRenewContractDocument) HreContext.getDocument();
        // Pay type is set only when both dates exist and the search frequency is W10C. The current
        // context document must be a MassRenewContractDocument. August to December gives Sem 1,
        // August to May gives 10 Month, and January to May gives Sem 2. Any other pair leaves the
        // pay type unchanged.
        if (job.getContract().getContract_begin_dt() != null && job.getContract().getContract_end_dt() != null) {
            Date ctBegin = job.getContract().getContract_begin_dt();
            Date ctEnd = job.getContract().getContract_end_dt();
            if (md.getMassSearchCriteria().getStandardHoursFrequency() != null && StringUtils.equals(md.getMassSearchCriteria().getStandardHoursFrequency().getStandardHoursFrequency(), "W10C")) {
                Calendar calBegin = new GregorianCalendar();
                calBegin.setTime(ctBegin);
                Calendar calEnd = new GregorianCalendar();
                calEnd.setTime(ctEnd);

                if (calBegin.get(Calendar.MONTH) == Calendar.AUGUST) {
                    if (calEnd.get(Calendar.MONTH) == Calendar.DECEMBER) {
                        job.getContract().setContract_pay_type("Sem 1");
                    } else if (calEnd.get(Calendar.MONTH) == Calendar.MAY) {
                        job.getContract().setContract_pay_type("10 Month");
                    }
                } else if (calBegin.get(Calendar.MONTH) == Calendar.JANUARY && calEnd.get(Calendar.MONTH) == Calendar.MAY) {
                    job.getContract().setContract_pay_type("Sem 2");
                }
            }
        }
    }

    /**
     * Update the Job with Mass Employee Action Document for XT - Mass Terminate Employee.
     *
     * @param job
     * @param currBean
     */
    public void updateJobDataXT(Job job, MassEmployeeActionResultBean currBean) {
        // Termination stores action TER with employee status T.
        job.setEaAction("TER");
        job.setEmplStatus("T");
    }

}
