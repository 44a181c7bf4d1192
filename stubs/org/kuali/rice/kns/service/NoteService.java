/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): note persistence, bean "noteService". */
package org.kuali.rice.kns.service;

import java.util.List;

import org.kuali.rice.kns.bo.Note;

public interface NoteService {
    Note save(Note note);

    /** the notes of the document, oldest first */
    List<Note> getByRemoteObjectId(String remoteObjectId);
}
