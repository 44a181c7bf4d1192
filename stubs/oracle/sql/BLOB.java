/*
 * Stand-in for the Oracle JDBC driver's oracle.sql.BLOB: Spring's OracleLobHandler loads it and
 * reads these constants by reflection before it creates any LOB. The project writes no BLOBs.
 */
package oracle.sql;

public class BLOB {
    public static final int DURATION_SESSION = 10;
    public static final int MODE_READONLY = 0;
    public static final int MODE_READWRITE = 1;
}
