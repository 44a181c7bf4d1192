/*
 * Stand-in for the Oracle JDBC driver's oracle.sql.CLOB (the real driver's classes only work against
 * an Oracle server; the database here is H2). A CLOB held in memory:
 * - read: H2ClobDataSource hands one out for every ResultSet.getClob, copied from H2's CLOB, so the
 *   project's casts of getClob(...) to oracle.sql.CLOB hold and the text stays readable after the
 *   connection is given back;
 * - write: Spring's OracleLobHandler creates one by reflection (createTemporary, open, then writes to
 *   getCharacterOutputStream, close, later freeTemporary) and binds it with setClob, which H2 reads
 *   through getCharacterStream.
 */
package oracle.sql;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;

import org.springframework.util.FileCopyUtils;

public class CLOB implements Clob {
    /** Constants OracleLobHandler reads by reflection; the values mean nothing here. */
    public static final int DURATION_SESSION = 10;
    public static final int MODE_READONLY = 0;
    public static final int MODE_READWRITE = 1;

    private final StringWriter text = new StringWriter();

    /** A temporary, empty CLOB. */
    public static CLOB createTemporary(Connection connection, boolean cache, int duration) {
        return new CLOB();
    }

    public CLOB() {
    }

    /** A copy of a database CLOB. */
    public CLOB(Clob clob) throws SQLException {
        try {
            text.write(FileCopyUtils.copyToString(clob.getCharacterStream()));
        } catch (java.io.IOException e) {
            throw new SQLException("Cannot read CLOB", e);
        }
    }

    public void open(int mode) {
    }

    public void close() {
    }

    public void freeTemporary() {
    }

    public Writer getCharacterOutputStream() {
        return text;
    }

    // java.sql.Clob (positions count from 1)

    public long length() {
        return text.getBuffer().length();
    }

    public String getSubString(long pos, int length) {
        StringBuffer buffer = text.getBuffer();
        int start = (int) pos - 1;
        return buffer.substring(start, Math.min(buffer.length(), start + length));
    }

    public Reader getCharacterStream() {
        return new StringReader(text.toString());
    }

    public Reader getCharacterStream(long pos, long length) {
        return new StringReader(getSubString(pos, (int) length));
    }

    public InputStream getAsciiStream() {
        return new ByteArrayInputStream(text.toString().getBytes(java.nio.charset.StandardCharsets.US_ASCII));
    }

    public long position(String searchstr, long start) {
        int index = text.getBuffer().indexOf(searchstr, (int) start - 1);
        return index < 0 ? -1 : index + 1;
    }

    public long position(Clob searchstr, long start) throws SQLException {
        return position(searchstr.getSubString(1, (int) searchstr.length()), start);
    }

    public int setString(long pos, String str) {
        return setString(pos, str, 0, str.length());
    }

    public int setString(long pos, String str, int offset, int len) {
        StringBuffer buffer = text.getBuffer();
        int start = (int) pos - 1;
        buffer.replace(start, Math.min(buffer.length(), start + len), str.substring(offset, offset + len));
        return len;
    }

    public OutputStream setAsciiStream(long pos) throws SQLException {
        throw new SQLFeatureNotSupportedException("setAsciiStream");
    }

    public Writer setCharacterStream(long pos) {
        truncate(pos - 1);
        return text;
    }

    public void truncate(long len) {
        text.getBuffer().setLength((int) len);
    }

    public void free() {
    }
}
