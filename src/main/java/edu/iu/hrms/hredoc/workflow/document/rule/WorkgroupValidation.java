/*
 * Checks workgroup input for the final approver rules and records failures in the global message
 * map, which callers inspect afterward to decide whether validation passed. validateWorkgroup
 * checks that a group name exists in KIM, and validateRoutingData asks the workgroup service
 * whether the routing may be saved.
 */
package edu.iu.hrms.hredoc.workflow.document.rule;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.workflow.WorkgroupRouting;

import org.kuali.rice.kim.bo.group.dto.GroupInfo;
import org.kuali.rice.kim.service.KIMServiceLocator;
import org.kuali.rice.kns.util.GlobalVariables;

/**
 * This class is about validation of a workgroup.
 * 
 */
public class WorkgroupValidation {

    private static final String ERROR_INVALID_WORKGROUP = "error.workgroup.invalid";

    public static void validateWorkgroup(String fieldName, String workgroupName) {
        GroupInfo workgroup = null;
        try {
            // A missing group and any lookup exception both produce the same invalid-workgroup
            // error, with the name as its message argument, so a service failure reads to the user
            // as an unknown name.
            workgroup = KIMServiceLocator.getGroupService().getGroupInfoByName("KUALI", workgroupName);
            if (workgroup == null) {
                GlobalVariables.getMessageMap().putError(fieldName, ERROR_INVALID_WORKGROUP, new String[] { workgroupName });
            }
        } catch (Exception e) {
            GlobalVariables.getMessageMap().putError(fieldName, ERROR_INVALID_WORKGROUP, new String[] { workgroupName });
        }
    }

    /**
     * Validates WorkgroupRouting object
     * 
     * @param fieldName
     * @param workgroupRouting
     */
    public static void validateRoutingData(String fieldName, WorkgroupRouting workgroupRouting) {
        if (!HredocServiceLocator.getWorkgroupService().isOperationAllowed(workgroupRouting)) {
            GlobalVariables.getMessageMap().putError("document.workgroupRouting.workgroup", "error.rule.exists");
        }
    }
}
