package edu.iu.hrms.hredoc.job.services;

import edu.iu.hrms.hredoc.job.Job;

/**
 * Compares the personal data record to the older personal data record to see if there's any change to the
 * administrative position data.
 *
 */
public interface JobService {
    /**
     * Determines if the compensation record has changed admin posts on the personal data record
     *
     * @return
     */
    public boolean haveChangedAdminPosts(Job job);
}
