/*
 * Hire document with type code HR that also carries a second Job, effdtPrimaryJob, null by default
 * and kept apart from the job used for routing and the title.
 */
package edu.iu.hrms.hredoc.job.document;

import edu.iu.hrms.hredoc.job.Job;

/**
 * This class represents a hire employ transaction.
 */
public class HireEmployDocument extends EmployeeActivitiesDocument {

    private static final long serialVersionUID = -4738450164409176952L;
    private Job effdtPrimaryJob = null;

    @Override
    public String getDocumentTypeCode() {
        return "HR";
    }

    public Job getEffdtPrimaryJob() {
        return effdtPrimaryJob;
    }

    public void setEffdtPrimaryJob(Job effdtPrimaryJob) {
        this.effdtPrimaryJob = effdtPrimaryJob;
    }

}
