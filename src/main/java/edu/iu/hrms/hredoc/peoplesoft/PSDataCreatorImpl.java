/*
 * Dispatches saveRows to a creator chosen by the document's exact runtime class.
 */
package edu.iu.hrms.hredoc.peoplesoft;

import edu.iu.hrms.hredoc.document.HreDocument;
import edu.iu.hrms.hredoc.job.document.MaintainJobDataDocument;
import edu.iu.hrms.hredoc.peoplesoft.datacreators.JobDataCreator;

import java.util.HashMap;
import java.util.Map;

public class PSDataCreatorImpl implements PSDataCreator {

    /**
     * Filled once in the static block and shared by every instance; only MaintainJobDataDocument
     * is registered.
     */
    private static Map<Class<? extends HreDocument>, PSDataCreator> dataCreators = 
        new HashMap<Class<? extends HreDocument>, PSDataCreator>();
        
    static {
        
        dataCreators.put(MaintainJobDataDocument.class, new JobDataCreator());
       
    }  

    @Override
    public void saveRows(HreDocument document) {
        // Lookup uses getClass, so subclasses and unregistered types get null and throw
        // NullPointerException.
        dataCreators.get(document.getClass()).saveRows(document);
    }


}
