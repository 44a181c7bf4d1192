/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): a note on a document (stored by NoteService in HRE.HRE_NOTE_T). */
package org.kuali.rice.kns.bo;

import java.io.Serializable;
import java.sql.Timestamp;

public class Note implements Serializable {
    private static final long serialVersionUID = 1L;
    private String noteText;
    private String authorUniversalIdentifier;
    private Timestamp notePostedTimestamp;
    private String remoteObjectIdentifier;

    public String getNoteText() { return noteText; }
    public void setNoteText(String noteText) { this.noteText = noteText; }
    public String getAuthorUniversalIdentifier() { return authorUniversalIdentifier; }
    public void setAuthorUniversalIdentifier(String id) { this.authorUniversalIdentifier = id; }
    public Timestamp getNotePostedTimestamp() { return notePostedTimestamp; }
    public void setNotePostedTimestamp(Timestamp ts) { this.notePostedTimestamp = ts; }
    /** the document number the note belongs to */
    public String getRemoteObjectIdentifier() { return remoteObjectIdentifier; }
    public void setRemoteObjectIdentifier(String id) { this.remoteObjectIdentifier = id; }
}
