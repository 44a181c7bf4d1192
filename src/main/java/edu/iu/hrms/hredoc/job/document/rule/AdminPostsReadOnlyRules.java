/*
 * Builds the set of form property paths to lock for a list of administrative posts: each row
 * except the one being edited gets its seven editable fields marked read-only.
 */
package edu.iu.hrms.hredoc.job.document.rule;

import edu.iu.hrms.hredoc.adminpost.AdministrativePost;
import edu.iu.hrms.hredoc.adminpost.web.AdminPostForm;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdminPostsReadOnlyRules {

	public Set<String> getReadOnlyFields(AdminPostForm adminPostForm, List<AdministrativePost> adminPosts, String propertyName) {
		Set<String> readOnlyFields = new HashSet<String>();
		for(AdministrativePost administrativePost : adminPosts) {
			int index = adminPosts.indexOf(administrativePost);
			// With no edit index every row is locked; otherwise only the row at that index stays
			// editable. For example, with propertyName "adminPosts", three posts and edit index 1,
			// rows 0 and 2 yield 14 paths such as adminPosts[0].beginDate.
			if(adminPostForm.getAdminPostEditIndex()== null
					|| index != adminPostForm.getAdminPostEditIndex().intValue()) {
				String adminPostReadOnlyProp = propertyName + "[" + Integer.toString(index) + "].administrativePost";
				readOnlyFields.add(adminPostReadOnlyProp);
				String appTypeReadOnlyProp = propertyName + "[" + Integer.toString(index) + "].appointmentType";
				readOnlyFields.add(appTypeReadOnlyProp);
				String beginDateReadOnlyProp = propertyName + "[" + Integer.toString(index) + "].beginDate";
				readOnlyFields.add(beginDateReadOnlyProp);
				String endDateReadOnlyProp = propertyName + "[" + Integer.toString(index) + "].endDate";
				readOnlyFields.add(endDateReadOnlyProp);
				String businessUnitReadOnlyProp = propertyName + "[" + Integer.toString(index) + "].businessUnit";
				readOnlyFields.add(businessUnitReadOnlyProp);
				String departmentReadOnlyProp = propertyName + "[" + Integer.toString(index) + "].department.departmentId";
				readOnlyFields.add(departmentReadOnlyProp);
				String descrReadOnlyProp = propertyName + "[" + Integer.toString(index) + "].administrativePostLongDescription";
				readOnlyFields.add(descrReadOnlyProp);
			}
		}
		return readOnlyFields;
	}
	
}
