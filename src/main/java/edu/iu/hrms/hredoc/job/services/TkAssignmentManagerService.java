/*
 * Resaves step table data for Tk-funded documents and checks whether an assignment may change at a
 * date.
 */
package edu.iu.hrms.hredoc.job.services;

import edu.iu.hrms.hredoc.document.HreDocument;

import java.sql.Date;

public interface TkAssignmentManagerService {
    
    public void manageTkAssignment(HreDocument document);
    
    public boolean canUpdateJob(String emplId, Integer emplRcd, Long workarea, Long task, Date effdt);

}
