/*
 * Checks a list of administrative posts against an effective date and records every problem as an
 * error in the shared Kuali message map, never throwing or returning a result. validateAdminPosts
 * is the entry point: it rejects an empty list, then requires at least one post still in effect on
 * the date unless the current document type is "TM", then runs the per-post checks with an indexed
 * property path so each error lands on the right form row. Duplicate detection is a separate
 * public call that takes the index of the post to exclude. The effective date drives both the
 * in-effect check and the department lookup.
 */
package edu.iu.hrms.hredoc.job.document.rule;

import edu.iu.hrms.hredoc.adminpost.AdministrativePost;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.position.Department;
import edu.iu.hrms.hredoc.util.HreContext;
import edu.iu.hrms.hredoc.util.TimelessDate;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.kns.util.GlobalVariables;

public class AdminPostValidation {
	
	private List<AdministrativePost> adminPosts;
	private Date effectiveDate;
	
	public AdminPostValidation(List<AdministrativePost> adminPosts, Date effectiveDate) {
		this.adminPosts = adminPosts;
		this.effectiveDate = effectiveDate;
	}

	public void validateAdminPosts(String propertyPrefix) {
		// An empty list yields one global error and skips every per-post check.
		if(adminPosts.isEmpty()) {
			GlobalVariables.getMessageMap().putError("global.adminPosts", "error.adminpost.hire.detailrequired", new String[] {});
		} else {
			if(!"TM".equals(HreContext.getDocument().getDocumentType())) {
				validateSingleEffectiveAdminPost();
			}
			for(AdministrativePost administrativePost : adminPosts) {
				// Builds a path such as prefix[2] from the post's position, found with indexOf.
				String postPropertyPrefix = propertyPrefix + "[" + Integer.toString(adminPosts.indexOf(administrativePost)) + "]";
				
				validateAdminPost(administrativePost, postPropertyPrefix);
			}
		}
	}

	public void validateSingleEffectiveAdminPost() {
		for(AdministrativePost administrativePost : adminPosts) {
			// A post counts as in effect when it has no end date or its end date falls on or after
			// the effective date; the first such post ends the check, so the error is added only
			// when every post ended before that date.
			if(administrativePost.getEndDate() == null || administrativePost.getEndDate().after(effectiveDate)
					|| administrativePost.getEndDate().equals(effectiveDate)) {
				return;
			}
		}
		GlobalVariables.getMessageMap().putError("global.adminPosts", "error.adminpost.noeffective", new String[] {});
	}
	
	/**
	 * Collects keys of all other posts that have both a begin date and a department, skipping the
	 * one at ignoreIndex so the post being checked can be kept from matching itself, then flags
	 * adminPost when its own key is among them. Posts lacking a begin date or department are never
	 * compared, because the key needs both.
	 */
	public void validateForDuplicateAdminPosts(AdministrativePost adminPost, String propertyPrefix, int ignoreIndex) {
		List<String> adminPostIndex = new ArrayList<String>();
		for(AdministrativePost administrativePost : adminPosts) {
			if(adminPosts.indexOf(administrativePost) != ignoreIndex) {
				if(administrativePost.getBeginDate() != null && administrativePost.getDepartment() != null) {
					String adminPostKeyIndex = getAdminPostKey(administrativePost);
					adminPostIndex.add(adminPostKeyIndex);
				}
			}
		}
		
		if(adminPost.getBeginDate() != null && adminPost.getDepartment() != null) {
			boolean contains = adminPostIndex.contains(getAdminPostKey(adminPost));
			if(contains) {
				GlobalVariables.getMessageMap().putError(
						propertyPrefix + ".administrativePost",
						"error.adminpost.adminpost.keyviolation",
						new String[] {adminPost.getAdministrativePost(),
								new TimelessDate(adminPost.getBeginDate()).toString()});
			}
		}
		
	}

	/**
	 * The key joins post code, begin date as TimelessDate text and department id with "|"; the
	 * department must be non-null, which both callers check first.
	 */
	private String getAdminPostKey(
			AdministrativePost administrativePost) {
		return administrativePost.getAdministrativePost() + "|" +
		new TimelessDate(administrativePost.getBeginDate()).toString() + "|" +
		administrativePost.getDepartment().getDepartmentId();
	}
	
	public void validateAdminPost(AdministrativePost adminPost, String propertyPrefix) {
		
		// The post code is looked up with a null second argument; a miss records an invalid-code
		// error, with a null code shown as an empty string.
		AdministrativePost foundAdminPost = HredocServiceLocator.getAdministrativePostService().getAdministrativePost(adminPost.getAdministrativePost(), null);
		if(foundAdminPost == null) {
			GlobalVariables.getMessageMap().putError(
					propertyPrefix + ".administrativePost",
					"error.adminpost.adminpost.invalid",
					new String[] { StringUtils.defaultString(adminPost.getAdministrativePost())});
		}

		// The department is looked up only when a business unit is given, because the lookup needs
		// department id, business unit and the effective date together; a blank unit reports only
		// the unit error.
		if(StringUtils.isBlank(adminPost.getBusinessUnit())) {
			GlobalVariables.getMessageMap().putError(propertyPrefix + ".businessUnit", "error.adminpost.businessunit.blank", new String[] {});
		} else {
			Department dept = HredocServiceLocator.getPositionDataAccessService().getDepartment(adminPost.getDepartment().getDepartmentId(), 
			        adminPost.getBusinessUnit(), getEffectiveDate() );            

			if(dept == null) {
				GlobalVariables.getMessageMap().putError(
						propertyPrefix + ".department.departmentId",
						"error.adminpost.deptid.invalid",
						new String[] { StringUtils.defaultString(adminPost.getDepartment().getDepartmentId())});
			}
		}

		if(StringUtils.isBlank(adminPost.getAppointmentType())) {
			GlobalVariables.getMessageMap().putError(propertyPrefix + ".appointmentType", "error.adminpost.appointmentType.blank", new String[] {});                
		}

		if(adminPost.getBeginDate()==null) {
			GlobalVariables.getMessageMap().putError(propertyPrefix + ".beginDate", "error.adminpost.begindate.required", new String[] {});
		}
		
		// Descriptions longer than 100 characters are rejected with the actual length as the
		// message argument, so a 101-character text reports "101" while exactly 100 passes.
		if(adminPost.getAdministrativePostLongDescription()!=null && 
				adminPost.getAdministrativePostLongDescription().length() >100) {
			GlobalVariables.getMessageMap().putError(
					propertyPrefix + ".administrativePostLongDescription",
					"error.adminpost.descr.toolong",
					new String[] { adminPost.getAdministrativePostLongDescription().length()	+ ""});
		}
	}

	public List<AdministrativePost> getAdminPosts() {
		return adminPosts;
	}

	public void setAdminPosts(List<AdministrativePost> adminPosts) {
		this.adminPosts = adminPosts;
	}

	public Date getEffectiveDate() {
		return effectiveDate;
	}

	public void setEffectiveDate(Date effectiveDate) {
		this.effectiveDate = effectiveDate;
	}


}
