/*
 * Holds the PostgreSQL connection settings, and getSql opens a new connection on each call and
 * returns a Statement from it.
 */
package lanlevia;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

public class DBStrings {

    public static String url = "jdbc:postgresql://localhost:5432/sonproje?charSet=LATIN5";
    public static String username = "postgres";
    public static String password = "YOUR_DB_PASSWORD";

    /**
     * Callers reach the connection through getConnection() and must close it. On any failure the
     * stack trace is printed and null is returned.
     */
    public static Statement getSql() {
        Statement sql = null;
        try {
            Class.forName("org.postgresql.Driver");
            Connection connection = DriverManager.getConnection(url, username, password);
            sql = connection.createStatement();
            return sql;
        } catch (Exception e) {
            e.printStackTrace();
            return sql;
        }
    }
}
