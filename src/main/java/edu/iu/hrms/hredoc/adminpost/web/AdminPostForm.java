/*
 * Form contract that the admin post screens rely on. It exposes the current and original post
 * lists, the post being added or edited, the indices of the edited and associated posts, and the
 * effective date. The edit index is an Integer, so it can be null, while the associated index is
 * an int.
 */
package edu.iu.hrms.hredoc.adminpost.web;

import edu.iu.hrms.hredoc.adminpost.AdministrativePost;

import java.sql.Date;
import java.util.List;

public interface AdminPostForm {
	public List<AdministrativePost> getOriginalAdminPosts();

	public List<AdministrativePost> getAdminPosts();

	public int getAssociatedAdminPostIndex();

	public void setAssociatedAdminPostIndex(int associatedAdminPostIndex);

	public Integer getAdminPostEditIndex();

	public void setAdminPostEditIndex(Integer adminPostEditIndex);

	public AdministrativePost getNewAdminPost();

	public void setNewAdminPost(AdministrativePost newAdminPost);

	public AdministrativePost getEditAdminPost();

	public void setEditAdminPost(AdministrativePost editAdminPost);

	public Date getEffectiveDate();
}
