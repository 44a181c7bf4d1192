/*
 * Searches work areas as of a date, filling a blank effectiveDate with today, and passes the
 * criteria through removeDateRangeString before the work area service runs. The form changes with
 * the document type. The department id field is read-only for HireEmployeeDocument, and the
 * employee type field is read-only for any document type. The effectiveDate range lower-bound
 * field is removed and the effectiveDate field is relabelled.
 */
package edu.iu.hrms.hredoc.job.lookups;

import edu.iu.hrms.hredoc.infrastructure.HreBusinessObject;
import edu.iu.hrms.hredoc.infrastructure.HredocServiceLocator;
import edu.iu.hrms.hredoc.position.Department;
import edu.iu.hrms.hredoc.util.ricehelpers.HreLookupableHelperService;

import java.sql.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.kns.web.ui.Field;
import org.kuali.rice.kns.web.ui.Row;

public class WorkAreaLookupableHelperServiceImpl extends HreLookupableHelperService {

    private static final long serialVersionUID = -2512361429148269122L;

    @Override
    protected List<? extends HreBusinessObject> getSearchResults(Map<String, String> fieldValues, boolean unbounded) {
        setLookupConstants(fieldValues);
        wildCardFieldValues(fieldValues, "effectiveDate");


        Map<String, Object> searchCriteria = new HashMap<String, Object>();
        searchCriteria.putAll(fieldValues);
        // If no effective date given, default to today
        if(StringUtils.isBlank(fieldValues.get("effectiveDate"))) {
            searchCriteria.put("effectiveDate", new Date(System.currentTimeMillis()));
        }

        List<? extends HreBusinessObject> boList = HredocServiceLocator.getWorkAreaService().searchWorkAreas(removeDateRangeString(searchCriteria));

        return boList;
    }
    @Override
    protected Row getSpecialHiddenRow() {
        // No effectiveDate hidden field is added here, unlike the other dated lookups; the base
        // row is returned unchanged.
        Row hiddenRow = super.getSpecialHiddenRow();
        return hiddenRow;
    }
    @Override
    protected void setRows() {
        super.setRows();
        bindLookup(getField("department.departmentId"), "departmentId", Department.class.getName());
        if(StringUtils.equals("HireEmployeeDocument", getDocumentType())) {
            makeFieldReadOnly("department.departmentId");
        }
        if(StringUtils.isNotBlank(getDocumentType())) {
            makeFieldReadOnly("emplType");
        }
        removeFieldFromLookup("rangeLowerBoundKeyPrefix_effectiveDate");
        // getField must find effectiveDate here, because setFieldLabel is called on its result
        // with no null check.
        Field field = getField("effectiveDate");
        field.setFieldLabel("Effective Date");
    }
}
