package edu.iu.hrms.hredoc.job.services;

import edu.iu.hrms.hredoc.job.Job;

import java.sql.Date;

/**
 * Finds which of an employee's job records counts as primary, either as of a date or after a new
 * action.
 */
public interface PrimaryJobService {
    
    /**
     * This will find the appropriate primary job for an employee and return the Job object
     * @param excludePerformedAction
     * @param effDate
     */
    Job getNewPrimaryJob(boolean excludePerformedAction, String emplid, String effDate, String emplRecd);

    /**
     * This will get the current primary job record as of the date specified.
     * @param emplid
     * @param effdt
     */
    Job getEffdtPrimaryJob(String emplid, Date effdt);

}
