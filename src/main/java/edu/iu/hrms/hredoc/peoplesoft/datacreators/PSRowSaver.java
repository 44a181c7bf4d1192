package edu.iu.hrms.hredoc.peoplesoft.datacreators;

/**
 * This interface marks classes that save the rows for HreDocuments.
 */
public interface PSRowSaver {

}
