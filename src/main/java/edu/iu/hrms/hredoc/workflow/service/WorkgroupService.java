/*
 * Declares the operations on workgroup routing records: finding them from routing data with a
 * group, or from search fields; saving them, optionally activating them; deleting them; and
 * checking whether an operation is allowed. It also resolves a route header's responsible party
 * and the approver group names.
 */
package edu.iu.hrms.hredoc.workflow.service;

import edu.iu.hrms.hredoc.document.RoutingData;
import edu.iu.hrms.hredoc.workflow.WorkgroupRouting;

import java.util.List;
import java.util.Map;

import org.kuali.rice.kew.dto.ResponsiblePartyDTO;
import org.kuali.rice.kew.exception.WorkflowException;

public interface WorkgroupService {
	
	public WorkgroupRouting getWorkgroup(RoutingData routingData, String principalId) throws WorkflowException;
	
	ResponsiblePartyDTO getResponsibleParty(Long routeHeaderId) throws WorkflowException;
	
	/**
	 * This overload saves by route header id and principal and declares a plain Exception, unlike
	 * the record-based saves.
	 */
	void save(Long routeHeaderId, RoutingData routingData, String groupName, String principal) throws Exception;

	public List<WorkgroupRouting> getWorkgroupRoutingList(RoutingData routingData, String group);
	
	void delete(WorkgroupRouting workgroupRouting);
	
	public List<WorkgroupRouting> searchWorkgroups(Map<String, Object> fields);
	
	public void save(WorkgroupRouting workgroupRouting);
	
	public void save(WorkgroupRouting workgroupRouting, boolean activate);
	
    public boolean isOperationAllowed(WorkgroupRouting workgroupRouting);
    
    public List<String> getApproverGroups();

}
