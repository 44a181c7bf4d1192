/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): a row of fields on a lookup or rule screen. */
package org.kuali.rice.kns.web.ui;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Row implements Serializable {
    private static final long serialVersionUID = 1L;
    private List fields;
    private boolean hidden;

    @SuppressWarnings("unchecked")
    public Row(Field field) {
        fields = new ArrayList();
        fields.add(field);
    }

    public Row(List fields) {
        this.fields = fields;
    }

    /** mutable List of Field */
    public List getFields() { return fields; }
    public boolean isHidden() { return hidden; }
    public void setHidden(boolean hidden) { this.hidden = hidden; }
}
