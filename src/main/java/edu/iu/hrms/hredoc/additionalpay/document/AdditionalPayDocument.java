/*
 * Base for the additional-pay document types. It holds the AdditionalPay being edited, a slot for
 * an earlier copy of it, a placeholder job for earnings, display state and the employee's
 * concurrent jobs. getRoutingData and getDocumentTitle both read from the current AdditionalPay.
 * Its job, that job's employee and position, and its own position with department must therefore
 * be set before either is called. The type code comes from each subclass's getDocumentTypeCode and
 * is copied into the routing data.
 */
package edu.iu.hrms.hredoc.additionalpay.document;

import edu.iu.hrms.hredoc.additionalpay.AdditionalPay;
import edu.iu.hrms.hredoc.additionalpay.web.AdditionalPayDisplayState;
import edu.iu.hrms.hredoc.document.HreDocument;
import edu.iu.hrms.hredoc.document.RoutingData;
import edu.iu.hrms.hredoc.job.Job;
import edu.iu.hrms.hredoc.job.funding.Assignment;
import edu.iu.hrms.hredoc.job.funding.Earning;
import edu.iu.hrms.hredoc.workflow.attribute.WorkflowDataToStringConverter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public abstract class AdditionalPayDocument extends HreDocument {
    
	/**
	 * Starts as a fresh AdditionalPay carrying that class's constructor defaults.
	 */
	private AdditionalPay additionalPay = new AdditionalPay();
	/**
	 * Null until a caller sets it.
	 */
	private AdditionalPay originalAdditionalPay = null;
	
	//placeholder job that holds the additional pay earnings
	private Job apEarningsFakeJob;
	
    private AdditionalPayDisplayState displayState = new AdditionalPayDisplayState();

    /**
     * Starts empty; replaced wholesale by setConcurrentJobs.
     */
    private List<Job> concurrentJobs = new ArrayList<Job>();
    

    public AdditionalPayDocument() {
    	super();
    	
    	// Gives each document its own empty placeholder Job, so getApEarningsFakeJob is non-null
    	// from construction on.
    	setApEarningsFakeJob(new Job());
    }

    public AdditionalPay getAdditionalPay() {
    	return additionalPay;
    }

    public void setAdditionalPay(AdditionalPay additionalPay) {
    	this.additionalPay = additionalPay;
    }

    @Override
    public RoutingData getRoutingData() {
        RoutingData routingData = new RoutingData();

        routingData.setEffectiveDate( additionalPay.getEffectiveDate() );

        // Only the first assignment's work area is used. With no assignments the work area is left
        // unset.
        if( additionalPay.getJob().getAssignments().size() > 0 ) {
            routingData.setWorkArea(((Assignment) additionalPay.getJob().getAssignments().get(0)).getWorkArea().getWorkAreaId().toString());
        }

        routingData.setPositionNumber(additionalPay.getPosition().getPositionNumber());
        routingData.setEmplid(additionalPay.getJob().getEmployee().getEmplid());

        // The voucher code is set only when there is at least one earning and the first one has a
        // voucher code; otherwise it stays unset.
        if (additionalPay.getEarnings().size()>0){
        //uses the voucher code of the first earning
        if( additionalPay.getEarnings().get(0).getVoucherCode()!=null )
            routingData.setVoucherCode(((Earning) additionalPay.getEarnings().get(0)).getVoucherCode().getVoucherCode());
        }
        //position type comes from the position on the additional pay (not on the job)
        routingData.setPositionType(additionalPay.getPosition().getPositionType());
        
        // Derived from the additional pay's position: academic position types give AP, all others
        // give APS.
        if(additionalPay.getPosition().isAcademicPositionType()) {
            routingData.setSalAdminPlan("AP");
        } else {
            routingData.setSalAdminPlan("APS");
        }
        routingData.setLocation(additionalPay.getPosition().getLocation());
        // Department ids hold the single department of the additional pay's position. Fiscal
        // department ids come from the converter, which is given the earnings together with that
        // same department id.
        routingData.getDepartmentIds().add(this.getAdditionalPay().getPosition().getDepartment().getDepartmentId());
        routingData.getFiscalDepartmentIds().addAll(WorkflowDataToStringConverter.getDepartmentIdsFromFunding(this.getAdditionalPay().getEarnings(),this.getAdditionalPay().getPosition().getDepartment().getDepartmentId()));
        //department of the job's position
        HashSet<String> addDepart = new HashSet<String>();
        // A fresh set holding the department of the job's position. This can differ from the
        // additional pay's position used above.
        addDepart.add(this.getAdditionalPay().getJob().getPosition().getDepartment().getDepartmentId());
        routingData.setUpaaDepartmentIds(addDepart);
        
        // Supplied by the concrete subclass, e.g. AP for the create document.
        routingData.setDocumentType(this.getDocumentTypeCode());
        
        return routingData;
    }

    @Override
    public String getDocumentTitle() {
        // Uses the inherited getTitle with a null count, then appends the same AP/APS choice as
        // routing, giving a suffix such as " (APS)".
        String title = getTitle(getAdditionalPay().getEffectiveDate(), getAdditionalPay().getPosition(), getAdditionalPay().getJob().getEmployee().getEmplid(), getAdditionalPay().getJob().getEmplRecord(), null);
        title += " (" + ((getAdditionalPay().getPosition().isAcademicPositionType())?"AP":"APS") + ")";
        return title;
    }

	/**
	 * @return the originalAdditionalPay
	 */
	public AdditionalPay getOriginalAdditionalPay() {
		return originalAdditionalPay;
	}

	/**
	 * @param originalAdditionalPay the originalAdditionalPay to set
	 */
	public void setOriginalAdditionalPay(AdditionalPay originalAdditionalPay) {
		this.originalAdditionalPay = originalAdditionalPay;
	}

	/**
	 * @return the displayState
	 */
	public AdditionalPayDisplayState getDisplayState() {
		return displayState;
	}

	/**
	 * @return the concurrentJobs
	 */
	public List<Job> getConcurrentJobs() {
		return concurrentJobs;
	}

	/**
	 * @param concurrentJobs the concurrentJobs to set
	 */
	public void setConcurrentJobs(List<Job> concurrentJobs) {
		this.concurrentJobs = concurrentJobs;
	}

	/**
	 * @return the apEarningsFakeJob
	 */
	public Job getApEarningsFakeJob() {
		return apEarningsFakeJob;
	}

	/**
	 * @param apEarningsFakeJob the apEarningsFakeJob to set
	 */
	public void setApEarningsFakeJob(Job apEarningsFakeJob) {
		this.apEarningsFakeJob = apEarningsFakeJob;
	}
	
	

}
