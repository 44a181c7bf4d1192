/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): base of the project's business objects; notes shown on inquiries. */
package org.kuali.rice.kns.bo;

import java.util.LinkedHashMap;
import java.util.List;

public abstract class PersistableBusinessObjectBase implements PersistableBusinessObject {
    private static final long serialVersionUID = 1L;
    private List<Note> boNotes;

    /** properties shown by toString */
    protected abstract LinkedHashMap toStringMapper();

    public List<Note> getBoNotes() {
        return boNotes;
    }

    public void setBoNotes(List<Note> boNotes) {
        this.boNotes = boNotes;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + toStringMapper();
    }
}
