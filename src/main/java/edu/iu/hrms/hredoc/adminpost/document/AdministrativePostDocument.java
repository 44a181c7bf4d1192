/*
 * Holds an administrative post document: the employee's job, its concurrent jobs, an effective
 * date and the display state for the web form. It builds workflow routing data and the document
 * title from the job, so the job must be set before either is asked for. Routing also gathers the
 * departments of the employee's administrative posts that are still in force today.
 */
package edu.iu.hrms.hredoc.adminpost.document;

import edu.iu.hrms.hredoc.adminpost.AdministrativePostDepartmentFinder;
import edu.iu.hrms.hredoc.adminpost.web.AdministrativePostDisplayState;
import edu.iu.hrms.hredoc.document.HreDocument;
import edu.iu.hrms.hredoc.document.RoutingData;
import edu.iu.hrms.hredoc.job.Job;

import java.sql.Date;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdministrativePostDocument extends HreDocument {
    private static final long serialVersionUID = 3140478439912815553L;

    private Date effectiveDate;
    private AdministrativePostDisplayState displayState = new AdministrativePostDisplayState();
    private Job job;
    private List<Job> concurrentJobs = new ArrayList<Job>();


    @Override
    public String getDocumentTypeCode() {
        // This code is also written into the routing data as the document type, so changing it
        // changes routing too.
        return "MA";
    }

    @Override
    public RoutingData getRoutingData() {
        // Every value here is read through getJob() and its employee, position, job code and
        // department, so a missing job or any missing link in that chain throws a
        // NullPointerException.
        RoutingData routingData = new RoutingData();

        // emplid
        routingData.setEmplid(this.getJob().getEmployee().getEmplid());

        // positiontype
        routingData.setPositionType(this.getJob().getPositionType());

        // salary admin plan
        routingData.setSalAdminPlan(this.getJob().getPosition().getJobcode().getSalaryPlan().getSalaryPlanId());

        // department id
        routingData.getDepartmentIds().add(this.getJob().getPosition().getDepartment().getDepartmentId());

        // document type code
        routingData.setDocumentType(this.getDocumentTypeCode());

        // rule location
        routingData.setLocation(this.getJob().getPosition().getDepartment().getLocation());

        // upaa dept ids
        Set<String> ackDeptIds = new HashSet<String>();
        // Uses the current time as the cut-off, so only posts with no end date or ending after now
        // add acknowledgement departments. Posts that have already ended are left out.
        ackDeptIds.addAll(AdministrativePostDepartmentFinder.getDepartmentIds(this.getJob().getEmployee().getAdminPosts(), new Date(System.currentTimeMillis())));
        routingData.setUpaaDepartmentIds(ackDeptIds);

        return routingData;
    }

    public Date getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(Date effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public String getSubject() {
        // Always null: this document type supplies no subject.
        return null;
    }

    public AdministrativePostDisplayState getDisplayState() {
        return displayState;
    }

    public void setDisplayState(AdministrativePostDisplayState displayState) {
        this.displayState = displayState;
    }

    public Job getJob() {
        return job;
    }

    public void setJob(Job currentPrimaryJob) {
        this.job = currentPrimaryJob;
    }

    @Override
    public String getDocumentTitle() {
        // The title is built from the job's effective date, not from this document's own
        // effectiveDate field.
        return getTitle(this.getJob().getEffectiveDate(), this.getJob().getPosition(), this.getJob().getEmployee().getEmplid(), this.getJob().getEmplRecord(), null);
    }

    public List<Job> getConcurrentJobs() {
        return this.concurrentJobs;
    }

    public void setConcurrentJobs(List<Job> concurrentJobs) {
        this.concurrentJobs = concurrentJobs;
    }
}
