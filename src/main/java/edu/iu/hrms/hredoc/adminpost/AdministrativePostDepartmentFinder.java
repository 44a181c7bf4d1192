/*
 * Collects the distinct department ids of a list of administrative posts, optionally dropping
 * posts that ended by a given date.
 */
package edu.iu.hrms.hredoc.adminpost;

import java.sql.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdministrativePostDepartmentFinder {

	public static Set<String> getDepartmentIds(List<AdministrativePost> adminPosts){
		return AdministrativePostDepartmentFinder.getDepartmentIds(adminPosts, null);

	}

	public static Set<String> getDepartmentIds(List<AdministrativePost> adminPosts, Date effdt){
		Set<String> deptIds = new HashSet<String>();
		for (AdministrativePost administrativePost : adminPosts) {
			// A post is kept if no date is given, or if it has no end date. With a date, it is
			// kept only if its end date is strictly after that date: with effdt 2 March, a post
			// ending 2 March is dropped and one ending 3 March is kept.
			if(effdt != null && administrativePost.getEndDate() != null) {
				if(administrativePost.getEndDate().after(effdt)) {
					deptIds.add(administrativePost.getDepartment().getDepartmentId());
				}
			}
			else{
				deptIds.add(administrativePost.getDepartment().getDepartmentId());
			}
		}
		return deptIds;
	}

}
