/* Stand-in for Kuali Rice 1.0 KNS (no registry serves it): stores the documents' notes in its own table RICE_NOTE
   (db/rice-kew.sql), from which the document page lists them; the project's note table HRE.HRE_NOTE_T stays its own. */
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

    public Note save(Note note) {
        if (note.getNotePostedTimestamp() == null) {
            note.setNotePostedTimestamp(new Timestamp(System.currentTimeMillis()));
        }
        jdbcTemplate.update("insert into RICE_NOTE (AUTH_PRNCPL_ID, POST_DT, RMT_OBJ_ID, TXT) values (?, ?, ?, ?)",
                note.getAuthorUniversalIdentifier(), note.getNotePostedTimestamp(), note.getRemoteObjectIdentifier(),
                note.getNoteText());
        return note;
    }

    public List<Note> getByRemoteObjectId(String remoteObjectId) {
        return jdbcTemplate.query("select * from RICE_NOTE where RMT_OBJ_ID = ? order by POST_DT", new RowMapper<Note>() {
            public Note mapRow(ResultSet rs, int row) throws SQLException {
                Note note = new Note();
                note.setRemoteObjectIdentifier(rs.getString("RMT_OBJ_ID"));
                note.setAuthorUniversalIdentifier(rs.getString("AUTH_PRNCPL_ID"));
                note.setNotePostedTimestamp(rs.getTimestamp("POST_DT"));
                note.setNoteText(rs.getString("TXT"));
                return note;
            }
        }, remoteObjectId);
    }
}
