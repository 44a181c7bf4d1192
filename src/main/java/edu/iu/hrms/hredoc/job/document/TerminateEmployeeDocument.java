/*
 * Termination document with type code TM that also holds a promotedJob, null by default and
 * separate from the job used for routing.
 */
package edu.iu.hrms.hredoc.job.document;

import edu.iu.hrms.hredoc.job.Job;

public class TerminateEmployeeDocument extends EmployeeActivitiesDocument {

    private Job promotedJob = null;
    private static final long serialVersionUID = -4699410032300335805L;

    @Override
    public String getDocumentTypeCode() {
        return "TM";
    }

    public Job getPromotedJob() {
        return promotedJob;
    }

    public void setPromotedJob(Job promotedJob) {
        this.promotedJob = promotedJob;
    }
}
