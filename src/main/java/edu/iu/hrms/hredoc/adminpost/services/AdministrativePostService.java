/*
 * Contract for reading administrative posts: pattern search by code and description, post lists
 * per person or per document, a single post by code, and a field-by-field comparison of two posts.
 */
package edu.iu.hrms.hredoc.adminpost.services;

import edu.iu.hrms.hredoc.adminpost.AdministrativePost;
import edu.iu.hrms.hredoc.person.Person;

import java.sql.Date;
import java.util.List;
import java.util.Map;

public interface AdministrativePostService {
	public List<AdministrativePost>search(Map<String, Object> searchCriteria);
	public List<AdministrativePost> findAdministrativePosts(Person person);
	public AdministrativePost getAdministrativePost(String adminPost, Date effectiveDate);
	public boolean equals(AdministrativePost administrativePost1, AdministrativePost administrativePost2);
	public List<AdministrativePost> findAdministrativePosts(String documentId);
}
