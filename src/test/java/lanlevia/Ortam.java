/*
 * Test helpers shared by the test classes: each database call opens its own connection to the
 * local PostgreSQL server and closes it when done, and file helpers create missing parent folders
 * before writing. Text is written and read as UTF-8, except RTF, which is plain ASCII with
 * escapes. Tests call vtTemizle, and ogrenilenleriSil where needed, first so that ids and file
 * contents start from a known state.
 */
package lanlevia;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/** Test helpers: the databases, report files and the words taught to Zemberek. */
class Ortam {

    static Connection baglan(String vt) throws SQLException {
        // Connects as the postgres user to a database on localhost's default port; vt names the
        // database, sonproje or proje.
        return DriverManager.getConnection("jdbc:postgresql://localhost:5432/" + vt, "postgres", "");
    }

    /** Empties every table of sonproje and proje. */
    static void vtTemizle() throws SQLException {
        try (Connection c = baglan("sonproje"); Statement s = c.createStatement()) {
            // RESTART IDENTITY resets the serial ids, which is why tests can expect ids starting
            // at 1.
            s.executeUpdate("TRUNCATE tags, hatalikelimeler, wz, ekler, oge, relatedsearch, report, sentences,"
                    + " reportcontent, nouns, doctors, examination, sonuclar RESTART IDENTITY");
        }
        try (Connection c = baglan("proje"); Statement s = c.createStatement()) {
            // istatistik lives in the separate proje database, which Main fills.
            s.executeUpdate("TRUNCATE istatistik");
        }
    }

    static void calistir(String vt, String sql) throws SQLException {
        try (Connection c = baglan(vt); Statement s = c.createStatement()) {
            s.executeUpdate(sql);
        }
    }

    /** The rows of a query, each row's columns joined with "|". */
    static List<String> satirlar(String vt, String sql) throws SQLException {
        List<String> liste = new ArrayList<String>();
        try (Connection c = baglan(vt); Statement s = c.createStatement(); ResultSet rs = s.executeQuery(sql)) {
            ResultSetMetaData md = rs.getMetaData();
            while (rs.next()) {
                String satir = "";
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    // A SQL NULL column comes out as the text 'null' through string concatenation.
                    satir += (i > 1 ? "|" : "") + rs.getString(i);
                }
                liste.add(satir);
            }
        }
        return liste;
    }

    /** Writes text as an RTF report in the Turkish Windows code page, a \par for each line. */
    static File rtfYaz(File dosya, String metin) throws IOException {
        // The header declares ANSI code page 1254 so that readers map the hex escapes below to
        // Turkish letters.
        StringBuilder rtf = new StringBuilder("{\\rtf1\\ansi\\ansicpg1254\\deff0{\\fonttbl{\\f0 Arial;}}\n\\f0 ");
        for (char c : metin.toCharArray()) {
            if (c == '\n') {
                rtf.append("\\par\n");
            } else if (c < 128) {
                rtf.append(c);
            } else {
                // A non-ASCII character becomes a backslash, a quote and its single windows-1254
                // byte as two hex digits; a character outside that code page is encoded by
                // getBytes as '?'.
                rtf.append(String.format("\\'%02x", String.valueOf(c).getBytes("windows-1254")[0] & 0xff));
            }
        }
        // getAbsoluteFile gives even a bare file name a parent folder to create.
        dosya.getAbsoluteFile().getParentFile().mkdirs();
        // Every character is ASCII by this point, so US_ASCII encoding loses nothing.
        Files.write(dosya.toPath(), rtf.append("}").toString().getBytes(StandardCharsets.US_ASCII));
        return dosya;
    }

    static File yaz(File dosya, String metin) throws IOException {
        dosya.getAbsoluteFile().getParentFile().mkdirs();
        Files.write(dosya.toPath(), metin.getBytes(StandardCharsets.UTF_8));
        return dosya;
    }

    static String oku(String dosya) throws IOException {
        // Reads the whole file as UTF-8 text.
        return new String(Files.readAllBytes(new File(dosya).toPath()), StandardCharsets.UTF_8);
    }

    /** Forgets every word taught to Zemberek in earlier tests. */
    static void ogrenilenleriSil() {
        // The delete results are ignored, so a file that is already missing is not an error.
        new File("C:/kaynaklar/tr/bilgi/logiciel.txt").delete();
        new File("C:/kaynaklar/tr/bilgi/kokler_tr.bin").delete();
    }

    /** A fresh, empty folder in the working directory. */
    static File klasor(String ad) {
        File k = new File(ad);
        // listFiles returns null while the folder does not exist yet; only entries directly inside
        // are deleted, and a subfolder that is not empty stays.
        File[] eski = k.listFiles();
        if (eski != null) {
            for (File f : eski) {
                f.delete();
            }
        }
        k.mkdirs();
        return k;
    }
}
