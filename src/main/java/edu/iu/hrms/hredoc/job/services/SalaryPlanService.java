/*
 * Lists salary admin plans for a document type, as codes or key-label pairs.
 */
package edu.iu.hrms.hredoc.job.services;

import java.util.List;

import org.kuali.rice.core.util.KeyLabelPair;

public interface SalaryPlanService {
    
    public List<String> getSalaryPlansDocType(String docType);
    
    public List<KeyLabelPair> getSalaryPlansForDocType(String docType);

}
