/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): stores notes in the project's note table HRE.HRE_NOTE_T,
   from which the project reads them back (ControllerImpl.getNotes). */
package org.kuali.rice.kns.service.impl;

import java.sql.Timestamp;

import javax.sql.DataSource;

import org.kuali.rice.kns.bo.Note;
import org.kuali.rice.kns.service.NoteService;
import org.springframework.jdbc.core.JdbcTemplate;

public class NoteServiceImpl implements NoteService {
    private JdbcTemplate jdbcTemplate;

    public void setDataSource(DataSource dataSource) {
        jdbcTemplate = new JdbcTemplate(dataSource);
    }

    public Note save(Note note) {
        if (note.getNotePostedTimestamp() == null) {
            note.setNotePostedTimestamp(new Timestamp(System.currentTimeMillis()));
        }
        jdbcTemplate.update("insert into HRE.HRE_NOTE_T (AUTHOR_EMPLID, CREATE_DATE, DOCUMENT_ID, NOTE) values (?, ?, ?, ?)",
                note.getAuthorUniversalIdentifier(), note.getNotePostedTimestamp(), note.getRemoteObjectIdentifier(),
                note.getNoteText());
        return note;
    }
}
