/*
 * Base class for single-job transactions that holds the edited Job, an optional original Job,
 * concurrent jobs and display state, and turns the edited job into routing data and a title.
 * getRoutingData builds a new RoutingData on each call, hands the job-level fields to the static
 * populateRoutingDataUsingJob, then adds administrative-post departments, the original position's
 * department, date, employee, voucher and work-area data. Subclasses supply the document type
 * code, and MassEmployeeDocument also overrides getJob, which every method here reads through.
 */
package edu.iu.hrms.hredoc.job.document;

import edu.iu.hrms.hredoc.adminpost.AdministrativePostDepartmentFinder;
import edu.iu.hrms.hredoc.document.HreDocument;
import edu.iu.hrms.hredoc.document.RoutingData;
import edu.iu.hrms.hredoc.job.Job;
import edu.iu.hrms.hredoc.job.funding.Assignment;
import edu.iu.hrms.hredoc.job.web.JobDisplayState;
import edu.iu.hrms.hredoc.workflow.attribute.WorkflowDataToStringConverter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.kns.util.DateUtils;

/**
 * This class represents employee activity transaction.
 */
public abstract class EmployeeActivitiesDocument extends HreDocument {

    private static final long serialVersionUID = 8431674591581137799L;
    /**
     * Starts as an empty Job, so getDocumentTitle and getRoutingData read a non-null object unless
     * setJob is passed null.
     */
    private Job job = new Job();
    /**
     * Null until set; getRoutingData uses it only to add the previous position's department.
     */
    private Job originalJob;
    private List<Job> concurrentJobs = new ArrayList<Job>();
    private JobDisplayState displayState = new JobDisplayState();
    /**
     * Defaults to false and is only read and written through its accessors here.
     */
    private boolean verifyNeeded = false;

    public boolean getVerifyNeeded() {
        return verifyNeeded;
    }

    public void setVerifyNeeded(boolean verifyNeeded) {
        this.verifyNeeded = verifyNeeded;
    }

    public Job getJob() {
        return job;
    }

    public void setJob(Job job) {
        this.job = job;
    }

    public Job getOriginalJob() {
        return originalJob;
    }

    public void setOriginalJob(Job originalJob) {
        this.originalJob = originalJob;
    }

    @Override
    public RoutingData getRoutingData() {
        // Returned empty, with no document type set, when getJob yields null.
        RoutingData routingData = new RoutingData();
        if (getJob() != null) {
            populateRoutingDataUsingJob(getJob(), routingData);
            routingData.setDocumentType(getDocumentTypeCode());

            // add upaa departments from the employee's administrative posts
            routingData.getUpaaDepartmentIds().addAll(AdministrativePostDepartmentFinder.getDepartmentIds(getJob().getEmployee().getAdminPosts(), DateUtils.convertToSqlDate(getRouteHeader().getCreateDate())));

            // add upaa department id of original position
            if ((getOriginalJob() != null) && (!StringUtils.equals(getOriginalJob().getPosition().getPositionNumber(), getJob().getPosition().getPositionNumber())) && (!StringUtils.equals(getOriginalJob().getPosition().getDepartment().getDepartmentId(), getJob().getPosition().getDepartment().getDepartmentId()))) {
                // Added only when an original job exists and both its position number and
                // department differ from the current job; e.g. moving from position 100 in
                // department A to 200 in department B adds A, while a move to another position
                // inside A adds nothing.
                routingData.getUpaaDepartmentIds().add(getOriginalJob().getPosition().getDepartment().getDepartmentId());
            }
            // add effective date
            routingData.setEffectiveDate(getJob().getEffectiveDate());
            // add employee id
            routingData.setEmplid(getJob().getEmployee().getEmplid());
            // add position number
            routingData.setPositionNumber(getJob().getPosition().getPositionNumber());
            // add voucher code
            if (getJob().getEarnings().size() > 0 && getJob().getEarnings().get(0).getVoucherCode() != null) {
                // Only the first earnings row is consulted, and only when it carries a voucher
                // code object.
                routingData.setVoucherCode(getJob().getEarnings().get(0).getVoucherCode().getVoucherCode());
            }
            // add work area

            if (getJob().getAssignments().size() > 0 && getJob().getAssignments().get(0).getWorkArea() != null && getJob().getAssignments().get(0).getWorkArea().getWorkAreaId() != null) {
                // Taken from the first assignment only, as the string form of its work area id.
                routingData.setWorkArea(getJob().getAssignments().get(0).getWorkArea().getWorkAreaId().toString());
            }
        }
        return routingData;
    }

    /**
     * Static helper that fills the job-level routing fields; location and department come from the
     * job's position department, so that chain must be non-null.
     */
    protected static void populateRoutingDataUsingJob(Job job, RoutingData routingData) {
        // position type
        routingData.setPositionType(job.getPositionType());

        // salary administration plan
        routingData.setSalAdminPlan(job.getSal_admin_plan());

        // location
        routingData.setLocation(job.getPosition().getDepartment().getLocation());

        // departmentId
        routingData.getDepartmentIds().add(job.getPosition().getDepartment().getDepartmentId());

        // When isTkFunding is true, fiscal departments are gathered from each assignment's
        // earnings in turn, otherwise from the job-level earnings; both paths pass the position's
        // department id to the converter.
        if (job.isTkFunding()) {
            for (Assignment assignment : job.getAssignments()) {
                routingData.getFiscalDepartmentIds().addAll(WorkflowDataToStringConverter.getDepartmentIdsFromFunding(assignment.getEarnings(), job.getPosition().getDepartment().getDepartmentId()));
            }
        } else {
            routingData.getFiscalDepartmentIds().addAll(WorkflowDataToStringConverter.getDepartmentIdsFromFunding(job.getEarnings(), job.getPosition().getDepartment().getDepartmentId()));
        }
    }

    public JobDisplayState getDisplayState() {
        return displayState;
    }

    public List<Job> getConcurrentJobs() {
        return concurrentJobs;
    }

    public void setConcurrentJobs(List<Job> concurrentJobs) {
        this.concurrentJobs = concurrentJobs;
    }

    @Override
    public String getDocumentTitle() {
        // Passes null as the last argument, where MassEmployeeDocument passes its result-row
        // count.
        return getTitle(getJob().getEffectiveDate(), getJob().getPosition(), getJob().getEmployee().getEmplid(), getJob().getEmplRecord(), null);
    }

}
