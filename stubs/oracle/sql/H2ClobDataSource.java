/*
 * Part of the stand-in for the Oracle JDBC driver's LOB classes: wraps the H2 data source so that
 * every ResultSet.getClob returns an oracle.sql.CLOB (H2 returns its own Clob class, which the
 * project's casts to oracle.sql.CLOB would refuse), and so that Oracle's "select unique" (which H2
 * does not know) reaches H2 as "select distinct". Connections, statements and result sets are
 * passed through unchanged otherwise. Spring config: the `dataSource` bean is this class with
 * property targetDataSource = the H2 data source.
 */
package oracle.sql;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;

import org.springframework.jdbc.datasource.DelegatingDataSource;

public class H2ClobDataSource extends DelegatingDataSource {
    private static final List<Class<?>> WRAPPED = Arrays.<Class<?>>asList(Connection.class, Statement.class,
            PreparedStatement.class, CallableStatement.class, ResultSet.class);

    @Override
    public Connection getConnection() throws SQLException {
        return (Connection) wrap(super.getConnection(), Connection.class);
    }

    @Override
    public Connection getConnection(String username, String password) throws SQLException {
        return (Connection) wrap(super.getConnection(username, password), Connection.class);
    }

    private static Object wrap(final Object target, Class<?> type) {
        return Proxy.newProxyInstance(CLOB.class.getClassLoader(), new Class<?>[] { type }, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getName().equals("equals") && args != null && args.length == 1) {
                    return proxy == args[0];
                }
                if (method.getName().equals("hashCode") && args == null) {
                    return System.identityHashCode(proxy);
                }
                if (!(target instanceof ResultSet) && args != null && args.length > 0 && args[0] instanceof String) {
                    args[0] = ((String) args[0]).replaceAll("(?i)\\bselect\\s+unique\\b", "select distinct");
                }
                Object result;
                try {
                    result = method.invoke(target, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                Class<?> returnType = method.getReturnType();
                if (result != null && returnType == Clob.class) {
                    return new CLOB((Clob) result);
                }
                return result != null && WRAPPED.contains(returnType) ? wrap(result, returnType) : result;
            }
        });
    }
}
