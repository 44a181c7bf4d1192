/*
 * Looks up a fixed blanket-approver group, the members of a fixed users group, and every approver
 * group name that the workgroup service returns, then discards all of the results. The lookups run
 * in that order inside one try block.
 */
package edu.iu.hrms.hredoc.workflow.service;

import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;

import java.util.List;

import org.apache.log4j.Logger;
import org.kuali.rice.kim.service.KIMServiceLocator;

public class CacheWorkGroupImpl implements CacheWorkGroup {
	private static final Logger LOG = Logger.getLogger(CacheWorkGroupImpl.class);
	@SuppressWarnings("deprecation")
	public void cacheWorkGroups(){
		try {
			LOG.info("***-Caching workgroups-****");
			refreshGroup("ADS:BL-UITS-HRE_BLANKET_APPROVERS");
		      // The member list is fetched only for the lookup itself, and the returned list is
		      // dropped.
		      KIMServiceLocator.getGroupService().getGroupMembersOfGroup("ADS:BL-UITS-HRE_USERS");
			List<String> lst = HredocServiceLocator.getWorkgroupService().getApproverGroups();
			for(String wr: lst){
				refreshGroup(wr);
			}
			LOG.info("***-Finished caching workgroup-***");
			
		} catch (Throwable t){
			// Catching Throwable means any failed lookup ends the remaining ones. It is logged and
			// never reaches the caller.
			LOG.error(t);
		}
	}
	/**
	 * Only the lookup matters here, and the returned group info is ignored.
	 */
	private void refreshGroup(String groupName){
		KIMServiceLocator.getGroupService().getGroupInfo(groupName);
	}
}
