/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): stores the documents' notes in the project's note table
   HRE.HRE_NOTE_T, from which the document page and the project's inquiries (ControllerImpl.getNotes) list them. */
package org.kuali.rice.kns.service.impl;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;

import javax.sql.DataSource;

import org.kuali.rice.kns.bo.Note;
import org.kuali.rice.kns.service.NoteService;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

public class NoteServiceImpl implements NoteService {
    private JdbcTemplate jdbcTemplate;

    public void setDataSource(DataSource dataSource) {
        jdbcTemplate = new JdbcTemplate(dataSource);
    }

    /**
     * Each call inserts a new row, so saving the same note twice gives two rows, unlike Rice's
     * save, which stores the note by its key.
     */
    public Note save(Note note) {
        if (note.getNotePostedTimestamp() == null) {
            note.setNotePostedTimestamp(new Timestamp(System.currentTimeMillis()));
        }
        jdbcTemplate.update("insert into HRE.HRE_NOTE_T (AUTHOR_EMPLID, CREATE_DATE, DOCUMENT_ID, NOTE) values (?, ?, ?, ?)",
                note.getAuthorUniversalIdentifier(), note.getNotePostedTimestamp(), note.getRemoteObjectIdentifier(),
                note.getNoteText());
        return note;
    }

    public List<Note> getByRemoteObjectId(String remoteObjectId) {
        return jdbcTemplate.query("select * from HRE.HRE_NOTE_T where DOCUMENT_ID = ? order by CREATE_DATE", new RowMapper<Note>() {
            public Note mapRow(ResultSet rs, int row) throws SQLException {
                Note note = new Note();
                note.setRemoteObjectIdentifier(rs.getString("DOCUMENT_ID"));
                note.setAuthorUniversalIdentifier(rs.getString("AUTHOR_EMPLID"));
                note.setNotePostedTimestamp(rs.getTimestamp("CREATE_DATE"));
                note.setNoteText(rs.getString("NOTE"));
                return note;
            }
        }, remoteObjectId);
    }
}
