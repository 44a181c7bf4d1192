package edu.iu.hrms.hredoc.workflow.attribute;

import edu.iu.hrms.hredoc.document.RoutingData;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.kuali.rice.kew.docsearch.SearchableAttributeStringValue;
import org.kuali.rice.kew.docsearch.SearchableAttributeValue;

/**
 * This class a searchable attribute implementation for searching workflow perspectives by chart/org.
 * 
 *
 */
public class DepartmentIdSearchableAttribute extends HreSearchableAttribute {
    private static final long serialVersionUID = 6964829070147669847L;

    /**
     * Indexes every department, UPAA department and fiscal department id under the one key
     * "departmentId", so a search on that key matches a document through any of the three sets. An
     * id in several sets is stored once per set, and empty sets add nothing.
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<SearchableAttributeValue> getSearchStorageValues(RoutingData data) {
        List<SearchableAttributeValue> searchableAttributeValues = new ArrayList<>();
        // TODO does Upaa and fiscal dept ids belong here?
        // TODO - consider chagne fiscal & upaa dept ids to hredocument (or even xml) table columns
        for (String departmentId : data.getDepartmentIds()) {
            SearchableAttributeValue attValue = new SearchableAttributeStringValue();
            attValue.setSearchableAttributeKey("departmentId");
            // workflow index search search on index is case sensitive
            attValue.setupAttributeValue(StringUtils.upperCase(departmentId));
            searchableAttributeValues.add(attValue);
        }
        for (String upaaDeptId : data.getUpaaDepartmentIds()) {
            SearchableAttributeValue attValue = new SearchableAttributeStringValue();
            attValue.setSearchableAttributeKey("departmentId");
            // workflow index search search on index is case sensitive
            attValue.setupAttributeValue(StringUtils.upperCase(upaaDeptId));
            searchableAttributeValues.add(attValue);
        }
        for (String fiscalDeptId : data.getFiscalDepartmentIds()) {
            SearchableAttributeValue attValue = new SearchableAttributeStringValue();
            attValue.setSearchableAttributeKey("departmentId");
            // workflow index search search on index is case sensitive
            attValue.setupAttributeValue(StringUtils.upperCase(fiscalDeptId));
            searchableAttributeValues.add(attValue);
        }
        return searchableAttributeValues;
    }
}
