/*
 * Validates the work-area assignments of a job and their earnings, writing each problem to the
 * shared Kuali message map under an indexed property path such as prefix[1].workArea.workAreaId.
 * validateAssignments drives the flow: per-assignment lookups and earnings checks, then two
 * whole-job checks, one for duplicate work area and task pairs and one for earn codes tied to more
 * than one voucher code. validateAssignment may replace an assignment's work area with the
 * looked-up one, so later checks see the loaded object.
 */
package edu.iu.hrms.hredoc.job.document.rule;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.Job;
import edu.iu.hrms.hredoc.job.funding.Assignment;
import edu.iu.hrms.hredoc.job.funding.BlankAssignment;
import edu.iu.hrms.hredoc.job.funding.Earning;
import edu.iu.hrms.hredoc.job.funding.Task;
import edu.iu.hrms.hredoc.job.funding.WorkArea;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.kns.util.GlobalVariables;

public class AssignmentValidation {
	
	
	
	public static void validateAssignments(Job job, String propertyName) {		
		for(Assignment assignment : job.getAssignments()) {
			String indexedPropName = getIndexedPropertyName(job, assignment, propertyName);
    	    // Blank assignments skip the work area and task lookups, but their earnings are still
    	    // validated.
    	    if(!(assignment instanceof BlankAssignment)) {
    	            validateAssignment(job,assignment, indexedPropName);
    	    }
			EarningsValidation.validateEarnings(job, assignment.getEarnings(), indexedPropName + ".earnings");
		}
		// These checks run after the loop and span all assignments of the job.
		validateDuplicationAssignment(job, propertyName);
		validateVoucherCodesAlignedWithEarnCodes(job, propertyName);
	} 
    	
    public static void validateDuplicationAssignment(Job job, String propertyPrefix){
    	List<Assignment> assignmentsInError = new ArrayList<Assignment>();
    	
    	for(Assignment assignment : job.getAssignments()) {
    		for(Assignment otherAssignment : job.getAssignments()) {
    			// Each ordered pair that differs by equals is compared, so when two assignments
    			// share work area and task the error is put on each of them, once from each side.
    			// Two null task ids count as equal; assignments without a work area id are never
    			// reported.
    			if(!assignment.equals(otherAssignment)) {
    				if(assignment.getWorkArea().getWorkAreaId() != null &&
						Objects.equals(assignment.getWorkArea().getWorkAreaId(), otherAssignment.getWorkArea().getWorkAreaId()) &&
						Objects.equals(assignment.getTask().getTaskId(), otherAssignment.getTask().getTaskId())) {
						
						assignmentsInError.add(assignment);
						
						GlobalVariables.getMessageMap().putError(
								getIndexedPropertyName(job, otherAssignment, propertyPrefix) + ".workArea.workAreaId",
								"error.duplicate.workAreaTaskAccount", new String[] {
                        otherAssignment.getWorkArea().getWorkAreaId().toString(),
                        Objects.toString(otherAssignment.getTask().getTaskId(), "") });
               }
    			}
    		}
    	}
    	
    }
    
    public static void validateVoucherCodesAlignedWithEarnCodes(Job job, String propertyPrefix) {
        Map<String, String> earnCodeVoucherMap = new HashMap<String, String>();
        // Skipped entirely for Account funding. The first voucher code seen for an earn code,
        // across all assignments, becomes the expected one; a later earning with that code but
        // another voucher is flagged, e.g. code X with voucher A then X with B puts the error on
        // the second earning's voucherCode path.
        if (!Earning.FundingType.Account.toString().equals(job.getFundingType())) {
            for (Assignment assignment : job.getAssignments()){
                String indexedPropName = getIndexedPropertyName(job, assignment, propertyPrefix);
                for (Earning earning : assignment.getEarnings()) {
                    int indexOfEarning = assignment.getEarnings().indexOf(earning);
                                            
                    // Earnings with no earn code take part in neither the map nor the check.
                    if(earning.getEarnCode() == null)
                        continue;
                    
                    if(earnCodeVoucherMap.containsKey(earning.getEarnCode().getEarnCode())&& 
                            !StringUtils.equals(earnCodeVoucherMap.get(earning.getEarnCode().getEarnCode()),earning.getVoucherCode().getVoucherCode())) {
                        GlobalVariables
                        .getMessageMap()
                        .putError(
                                indexedPropName +".earnings["+indexOfEarning+"].voucherCode.voucherCode",
                                "error.voucherCode.different.earncode",
                                new String[] { earning.getEarnCode().getEarnCode() });
                    }
                    else{
                        earnCodeVoucherMap.put(earning.getEarnCode().getEarnCode(), earning.getVoucherCode().getVoucherCode());
                    }
                }
            }
        }
    }
    
    public static void validateAssignment(Job job, Assignment assignment, String propertyName) {
    	// A null work area id skips the lookup.
    	if(assignment.getWorkArea().getWorkAreaId() != null) {
			WorkArea workArea = 
					HredocServiceLocator.getWorkAreaService().getWorkArea(job.getEffectiveDate(), assignment.getWorkArea().getWorkAreaId());
			if(workArea == null) {
				GlobalVariables.getMessageMap().putError(
							propertyName + ".workArea.workAreaId",
							"error.workarea.invalid",
							new String[] { assignment.getWorkArea().getWorkAreaId().toString()});
				// An unknown work area stops here, so the task is not checked against it.
				return;
			} else {
				// Replaces the entered work area with the one loaded for the job's effective date.
				assignment.setWorkArea(workArea);
			}
		}
		
		// A null or zero task id means no task and is not looked up; otherwise the task must exist
		// under the work area on the job's effective date.
		if(assignment.getTask() != null && assignment.getTask().getTaskId() != null && 
				assignment.getTask().getTaskId().intValue() != 0) {
			Task task = 
					HredocServiceLocator.getTaskService().getTask(
											assignment.getWorkArea().getWorkAreaId(),
											assignment.getTask().getTaskId(),
											job.getEffectiveDate());
			if(task == null) {
				GlobalVariables.getMessageMap().putError(
					propertyName + ".task.taskId",
					"error.task.invalid",
					new String[] { assignment.getTask().getTaskId().toString()});
			} 
		}    	
    }

	private static String getIndexedPropertyName(Job job, Assignment assignment, String propertyName) {
		int index = job.getAssignments().indexOf(assignment);
		return propertyName + "[" + index + "]";
	}

}
