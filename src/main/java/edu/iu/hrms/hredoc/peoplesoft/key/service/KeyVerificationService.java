package edu.iu.hrms.hredoc.peoplesoft.key.service;

import edu.iu.hrms.hredoc.document.HreDocument;

/**
 * True when keys generated now still match the keys first stored.
 */
public interface KeyVerificationService {
    
    /**
     * Verifies that keys are set and creates if necessary and compares 
     */
    public boolean checkKeys(HreDocument document);

    
}
