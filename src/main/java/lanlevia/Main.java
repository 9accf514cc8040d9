/*
 * Collects the sentences of the result section of every report file under a fixed root folder and
 * counts how often each normalized sentence occurs in the istatistik table. The walk runs yazdir,
 * then directoryYazdir or dosyaYazdir, and fills the static cumleler list, which main reads once
 * the walk has finished. The private helpers reuse the connection behind the shared stmt, and pass
 * results through the static rs and id fields. kelimeleriDatabaseEkle and kelimeyiDatabaseEkle
 * store each word's analyses as ekler rows linked through wz. ekle and databaseKayit combine a
 * sentence's ekler ids and count each combination per oge.
 */
package lanlevia;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

public class Main {

    /**
     * The private helpers take their connection from this statement; main opens its own connection
     * instead.
     */
    static Statement stmt = DBStrings.getSql();
    static ResultSet rs = null;
    static int id = 0;
    /**
     * Duplicates are kept, so a sentence found in three files is counted three times by main.
     */
    static Vector<String> cumleler = new Vector<String>();
    /**
     * The Turkish locale makes toLowerCase map "I" to "ı" and "İ" to "i", where the default locale
     * would give "i" and "i̇".
     */
    static Locale localeTR = new Locale("tr");

    public static void main(String[] args) throws ClassNotFoundException, SQLException {
        
        File f = new File("C:\\files\\RTF");
        // The walk must finish before the counting loop below, because the loop reads only what
        // the walk put into cumleler.
        yazdir(f);


        String url = "jdbc:postgresql://localhost:5432/proje?charSet=LATIN5";
        String username = "postgres";
        String password = "YOUR_PASSWORD";
        Class.forName("org.postgresql.Driver");
        Connection connection = DriverManager.getConnection(url, username, password);
        // The three statements are prepared once and rebound for each sentence.
        PreparedStatement select = connection.prepareStatement("SELECT * FROM istatistik WHERE cumle = ?");
        PreparedStatement update = connection.prepareStatement("UPDATE istatistik set sayi = sayi + 1 WHERE cumle = ?");
        PreparedStatement insert = connection.prepareStatement("INSERT INTO istatistik VALUES (?,1)");

        ResultSet rs2 = null;

        // Each query sees the rows written by earlier iterations on the same connection. If a
        // sentence occurs twice, the first pass inserts it with sayi 1 and the second raises it to
        // 2.
        for (int i = 0; i < cumleler.size(); i++) {
            select.setString(1, cumleler.get(i));
            rs2 = select.executeQuery();
            if (rs2.next()) {
                update.setString(1, cumleler.get(i));
                update.executeUpdate();
            } else {
                insert.setString(1, cumleler.get(i));
                insert.executeUpdate();
            }
        }

        // rs2 is still null when cumleler is empty, because the loop never runs.
        if (rs2 != null) {
            rs2.close();
        }

        select.close();
        update.close();
        insert.close();

        connection.close();
    }

    // direktory ise directoryYazdir, değilse dosyaYazdir çağrılıyor
    public static void yazdir(File f) {
        // Anything that is not a directory is handed to dosyaYazdir as a report file, so the
        // recursion stops only at files.
        if (f.isDirectory()) {
            directoryYazdir(f);
        } else {
            dosyaYazdir(f);
        }
    }

    // direktorydeki her öge için yazdir çağrılıyor
    public static void directoryYazdir(File f) {
        File[] files = f.listFiles();
        for (int i = 0; i < files.length; i++) {
            yazdir(files[i]);

        }
    }

    // dosyanın sonuç bölümündeki cümleler temizlenip listeye ekleniyor

    public static void dosyaYazdir(File f) {
        String dosyaAdi = f.getPath();
        ReportSeparator rsp = new ReportSeparator(dosyaAdi);
        try {

            String sonuc = rsp.getSonuc();

            SectionSeparator ssp3 = new SectionSeparator(sonuc);
            for (int i = 0; i < ssp3.getLength(); i++) {
                // The loop nests paragraphs inside the result section, then sentences inside each
                // paragraph. Each sentence is normalized before it is stored.
                ParagraphSeparator psp = new ParagraphSeparator(ssp3.getParagraph(i), 5);
                for (int j = 0; j < psp.getLength(); j++) {
                    cumleler.add(temizle(psp.getSentence(j)));
                }
            }

        } catch (Exception ex) {
            // An exception ends work on this file only. Sentences already added from it stay in
            // cumleler, and the walk continues with the next file.
            System.out.println("Exception in dosyadanCumleleriAl " + ex);
        }

    }

    /**
     * Removes one trailing period, all brackets, commas and semicolons, and turns single quotes
     * into double quotes before lowercasing. For example, "Bulgu (normal), izlendi." becomes
     * "bulgu normal izlendi". An empty string makes charAt(-1) throw, and dosyaYazdir catches
     * that.
     */
    public static String temizle(String str) {
        if (str.charAt(str.length() - 1) == '.') {
            str = str.substring(0, str.length() - 1);
        }

        // replace removes every occurrence in one call, so this loop body runs at most once.
        while (str.contains(")")) {
            str = str.replace(")", "");
        }

        while (str.contains("(")) {
            str = str.replace("(", "");
        }

        // replaceAll takes a regex, but a comma and a semicolon have no special meaning in one, so
        // they match literally.
        str = str.replaceAll(",", "");
        str = str.replaceAll(";", "");
        str = str.replaceAll("'", "\"");
        str = str.toLowerCase(localeTR);

        return str;
    }


    private static void ekle(String text, String oge) {

        System.out.println(text + " " + oge);

        // Words are split on single spaces only, so two spaces in a row produce an empty word, and
        // that word is looked up too.
        String[] kelimeler = text.split(" "); //Gelen cümleyi kelimelere ayırıyoruz.
        ArrayList<String> eklenecekOlasiliklar = new ArrayList<String>();
        int eklendi = 0;
        try {
            PreparedStatement kelimeSorgu = stmt.getConnection().prepareStatement("SELECT eklerid FROM wz WHERE kelime = ?");
            for (int i = 0; i < kelimeler.length; i++) {
                kelimeSorgu.setString(1, kelimeler[i]);
                // Every ekler id of this word is combined with each combination built so far. For
                // example, first-word ids {3,7} followed by second-word ids {5} give "3;5" and
                // "7;5".
                rs = kelimeSorgu.executeQuery();

                ArrayList<String> yeniOlasiliklar = new ArrayList<String>();

                while (rs.next()) {
                    System.out.println("Girdi");
                    if (eklendi == 0) {       //eğer ilk kelime işleniyorsa bulduğu ekleri listeye ekliyor.
                        eklenecekOlasiliklar.add("" + rs.getInt(1));
                        // For the first word each id starts its own combination, and the
                        // cross-product loop is skipped.
                        continue;

                    }
                    for (int j = 0; j < eklenecekOlasiliklar.size(); j++) {
                        yeniOlasiliklar.add(eklenecekOlasiliklar.get(j) + ";" + rs.getInt(1));

                    }

                }
                // The flag flips after the first word even when that word had no rows, so the list
                // stays empty from then on.
                if (eklendi == 0) {
                    eklendi = 1;
                } else {   // önceki olasılıklar, bu kelimenin ekleriyle birleştirilmiş olanlarla değiştiriliyor

                    // A later word with no wz rows empties yeniOlasiliklar, so the whole list becomes
                    // empty and nothing is recorded for this sentence.
                    eklenecekOlasiliklar.clear();
                    for (int t = 0; t < yeniOlasiliklar.size(); t++) {
                        eklenecekOlasiliklar.add(yeniOlasiliklar.get(t));
                    }


                }
            }
            for (int i = 0; i < eklenecekOlasiliklar.size(); i++) {
                System.out.println("Eklenecek:\t" + eklenecekOlasiliklar.get(i));
                databaseKayit(oge, eklenecekOlasiliklar.get(i));
            }

        } catch (Exception ex) {
        }

    }

    /**
     * Counts one ids and oge pair in table oge, raising sayi if the pair exists and inserting it
     * with 1 otherwise.
     */
    private static void databaseKayit(String oge, String ids) {

        try {

            Connection connection = stmt.getConnection();
            PreparedStatement select = connection.prepareStatement("SELECT * FROM oge WHERE eklerids=? AND oge=?");
            select.setString(1, ids);
            select.setString(2, oge);
            rs = select.executeQuery();


            if (rs.next()) {
                PreparedStatement update = connection.prepareStatement("UPDATE oge SET sayi = sayi + 1 WHERE eklerids=? AND oge=?");
                update.setString(1, ids);
                update.setString(2, oge);
                update.executeUpdate();
                update.close();
            } else {
                PreparedStatement insert = connection.prepareStatement("INSERT INTO oge VALUES (?,?,1)");
                insert.setString(1, ids);
                insert.setString(2, oge);
                insert.executeUpdate();
                insert.close();
                return;
            }

        } catch (SQLException ex) {
        }
    }

    private static void kelimeleriDatabaseEkle(String[] kelimeler) {

        for (int i = 0; i < kelimeler.length; i++) {

            // id is reset for each word so that a value left from the previous word is not written
            // when kelimeyiDatabaseEkle finds no ekler row.
            id = 0;
            try {

                PreparedStatement kelimeSorgu = stmt.getConnection().prepareStatement("SELECT * FROM wz WHERE kelime = ?");
                kelimeSorgu.setString(1, kelimeler[i]);
                rs = kelimeSorgu.executeQuery();

                // Words already in wz are skipped. Only new words are analyzed, and each analysis
                // is stored as its type followed by its suffix list.
                if (rs.next()) {
                    System.out.println("Kelime zaten var");
                } else {
                    WordZemberek wz = new WordZemberek(kelimeler[i]);

                    if (wz.length() != 0) {
                        System.out.println(kelimeler[i]);
                        for (int j = 0; j < wz.length(); j++) {
                            kelimeyiDatabaseEkle(kelimeler[i], wz.getTip(j).toString() + wz.getEkler(j).toString());
                        }
                    }
                }
            } catch (Exception ex) {

                System.out.println(kelimeler[i] + "  de hata  " + ex.toString());

            }
        }
    }

    /**
     * Finds or creates the ekler row for the kaydet string and then links kelime to its id in wz.
     * It writes into the shared id and rs fields.
     */
    private static void kelimeyiDatabaseEkle(String kelime, String kaydet) throws SQLException {

        Connection connection = stmt.getConnection();
        PreparedStatement eklerSorgu = connection.prepareStatement("SELECT eklerid FROM ekler WHERE ekler = ?");
        eklerSorgu.setString(1, kaydet);
        rs = eklerSorgu.executeQuery();

        if (rs.next()) {
            System.out.println("Ekler zaten var");
            id = rs.getInt(1);
        } else {
            PreparedStatement eklerEkle = connection.prepareStatement("INSERT INTO ekler(ekler) VALUES ( ? )");
            eklerEkle.setString(1, kaydet);
            eklerEkle.executeUpdate();
            eklerEkle.close();
            // The insert sets only the ekler column, so the same lookup runs again to read the id
            // the database assigned.
            rs = eklerSorgu.executeQuery();

            if (rs.next()) {
                id = rs.getInt(1);

            }
        }

        System.out.println(id);
        PreparedStatement wzEkle = connection.prepareStatement("INSERT INTO wz VALUES ( ?, ? )");
        wzEkle.setString(1, kelime);
        wzEkle.setInt(2, id);
        wzEkle.executeUpdate();
        wzEkle.close();
    }
}
