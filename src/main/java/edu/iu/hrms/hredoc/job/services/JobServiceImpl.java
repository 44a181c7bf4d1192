package edu.iu.hrms.hredoc.job.services;

import edu.iu.hrms.hredoc.adminpost.AdministrativePost;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.Job;

import java.util.List;

/**
 * Detects whether an employee's administrative posts differ from the copy held as the original.
 */
public class JobServiceImpl implements JobService {

    /**
     * Different list sizes always count as changed. Two empty lists count as unchanged. Otherwise
     * posts are compared pairwise by index, so the same posts in a different order count as
     * changed.
     */
    public boolean haveChangedAdminPosts(Job job) {
        // here we can assume some things:
        // 1. We are not looking at admin posts that changed for multiple personal data records, we are only
        //    looking at the most recent change.
        // 2. The inital list of admin posts is split between two lists; the list that actually holds the current
        //    admin posts and the list that holds the original.  This list holds the original.
        // 3. We need to compare all the fields, no dates regardless of the impact they have on the data record.
        List<AdministrativePost> currPosts = job.getEmployee().getAdminPosts();
        List<AdministrativePost> origPosts = job.getEmployee().getOriginalAdminPosts();
        boolean same = true;

        if (currPosts.size() == origPosts.size()) {
            // if the size of the lists are the same, we don't know that all the data is the same.
            // but before we do a detailed comparison, let's be smart about this.

            // if the list is zero, then neither list has entries; return false
            if (currPosts.size() == 0) return false;

            // now for the harder stuff; we need to check each item in the list to the other
            int i = 0;
            // A do-while is used here because the zero-size case has already returned, so index 0
            // exists. The loop stops at the first unequal pair.
            do {
                same = HredocServiceLocator.getAdministrativePostService().equals(currPosts.get(i),
                        origPosts.get(i));
                i++;
            } while ((same) && (i < currPosts.size()));
            return !same;
        }
        return true;
    }
}
