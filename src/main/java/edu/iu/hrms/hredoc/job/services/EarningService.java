package edu.iu.hrms.hredoc.job.services;

import edu.iu.hrms.hredoc.job.funding.Earning;

import java.sql.Date;
import java.util.ArrayList;

/**
 * Loads the funding header for one job row, with its accounting line.
 */
public interface EarningService {
    /**
     * Get a list of earnings records for a specific job
     *
     * @param emplid
     * @param emplRcd
     * @param effdt
     * @param addlSeq
     * @return
     */
    public ArrayList<Earning> getEarnings(String emplid, Integer emplRcd, Date effdt, Integer addlSeq);
}
