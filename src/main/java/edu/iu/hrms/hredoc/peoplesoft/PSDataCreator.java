/*
 * Writes a document's rows through a single saveRows call.
 */
package edu.iu.hrms.hredoc.peoplesoft;

import edu.iu.hrms.hredoc.document.HreDocument;

public interface PSDataCreator {
  
    void saveRows(HreDocument document);
}
