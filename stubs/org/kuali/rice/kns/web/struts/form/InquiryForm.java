/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): the inquiry page's form: the business object, its title and
   its fields (label, value) from the data dictionary. */
package org.kuali.rice.kns.web.struts.form;

import java.util.ArrayList;
import java.util.List;

import org.kuali.rice.kns.bo.BusinessObject;
import org.kuali.rice.kns.web.ui.Column;

public class InquiryForm extends KualiForm {
    private static final long serialVersionUID = 1L;
    private String businessObjectClassName;
    private BusinessObject businessObject;
    private String title;
    private List<Column> fields = new ArrayList<Column>();

    public String getBusinessObjectClassName() { return businessObjectClassName; }
    public void setBusinessObjectClassName(String name) { this.businessObjectClassName = name; }
    public BusinessObject getBusinessObject() { return businessObject; }
    public void setBusinessObject(BusinessObject businessObject) { this.businessObject = businessObject; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public List<Column> getFields() { return fields; }
    public void setFields(List<Column> fields) { this.fields = fields; }
}
