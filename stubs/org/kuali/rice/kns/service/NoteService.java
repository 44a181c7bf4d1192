/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): note persistence, bean "noteService". */
package org.kuali.rice.kns.service;

import org.kuali.rice.kns.bo.Note;

public interface NoteService {
    Note save(Note note) throws Exception;
}
