/*
 * Searches tasks as of today. The prepared lookup fields are copied into a criteria map, the
 * current date is set as effectiveDate whatever the user entered, and the map goes to the task
 * service. The hidden row carries an effectiveDate field, and the work area id search field is
 * bound to a lookup on WorkArea.
 */
package edu.iu.hrms.hredoc.job.lookups;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.job.funding.WorkArea;
import edu.iu.hrms.hredoc.util.ricehelpers.HreLookupableHelperService;

import java.sql.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kuali.rice.kns.web.ui.Row;

public class TaskLookupableHelperServiceImpl extends HreLookupableHelperService {

	private static final long serialVersionUID = 5961263726164943842L;

    @Override
    protected List<? extends HreBusinessObject> getSearchResults(Map<String, String> fieldValues, boolean unbounded) {
        setLookupConstants(fieldValues);
        wildCardFieldValues(fieldValues);


        Map<String, Object> searchCriteria = new HashMap<String, Object>();
        searchCriteria.putAll(fieldValues);
        
        // Search as of today
        searchCriteria.put("effectiveDate", new Date(System.currentTimeMillis()));
        // The date is put after the copy, so it overwrites any effectiveDate from fieldValues
        // before the search runs.
        List<? extends HreBusinessObject> boList = HredocServiceLocator.getTaskService().searchTasks(searchCriteria);

        return boList;
    }

    @Override
    protected Row getSpecialHiddenRow() {
    	Row hiddenRow = super.getSpecialHiddenRow();
            hiddenRow.getFields().add(this.getHiddenField("effectiveDate"));
        return hiddenRow;
    }
    @Override
    protected void setRows() {
        super.setRows();

        bindLookup(getField("workArea.workAreaId"), "workAreaId", WorkArea.class.getName());
    }
}
