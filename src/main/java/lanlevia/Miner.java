/*
 * Parses one report file, or every .txt file in a folder, into sections through ReportSeparator
 * and stores the report, its sentences and their noun phrases in the database. It returns the
 * report ids. getFile fills the static parts, filename and doc fields, and getParts, getFileName
 * and getDoc read them afterwards, so getFile must run first. A report whose name already exists
 * is not parsed again; only its rid is looked up. Sentences are shared across reports: a new
 * sentence gets a row and its nouns, while a known one only gets a reportcontent link.
 */
package lanlevia;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Vector;

public class Miner {

    /**
     * These fields are static, so every Miner instance shares the last file's results.
     */
    private static ArrayList parts;
    private static String filename;
    private static String doc;

    /**
     * Each constructor call resets the shared fields, which also clears state another instance may
     * still read.
     */
    public Miner() {
        parts = new ArrayList();
        filename = new String();
        doc = new String();
    }

    public ArrayList getParts() {
        return parts;
    }

    /**
     * This getter is meaningful only after getFile. For example, "\rapor1.txt" gives "rapor1",
     * while the constructor's empty value makes substring throw.
     */
    public String getFileName() {
        // Drops the leading separator kept by getFile and the last four characters, which assumes
        // an extension such as ".txt".
        return filename.substring(1, filename.length() - 4);
    }

    public String getDoc() {
        return doc;
    }

    /**
     * Returns the report's rid, or 0 when a checked exception is caught before the final lookup.
     */
    public int getFile(String path) {
        int returnid = 0;
        Connection connection = null;
        try {
            // Keeps the path from its last separator onward, so the stored name begins with that
            // separator.
            filename = path.substring(path.lastIndexOf(File.separatorChar));
            // The list holds this file's five sections in a fixed order: name, klinik bilgi,
            // teknik, bulgu, sonuc. The position k of each section is later stored as secid.
            parts.clear();

            ReportSeparator rp = new ReportSeparator(path);

            parts.add(rp.getName());
            parts.add(rp.getKlinikBilgi());
            parts.add(rp.getTeknik());
            parts.add(rp.getBulgu());
            parts.add(rp.getSonuc());
            doc = rp.getDoctors();
            Statement sql = DBStrings.getSql();
            connection = sql.getConnection();
            // The leading separator is kept, so "\r1.txt" is stored as "\r1".
            String reportName = filename.substring(0, filename.lastIndexOf('.'));
            PreparedStatement reportQuery = connection.prepareStatement("SELECT rid FROM report WHERE ( name = ? )");
            reportQuery.setString(1, reportName);
            ResultSet reportSelect = reportQuery.executeQuery();

            if (!reportSelect.next()) {
                PreparedStatement reportInsert = connection.prepareStatement("INSERT INTO report (name,dname) VALUES (?,?)");
                reportInsert.setString(1, reportName);
                // Doctor names are trimmed, and each CRLF line break becomes a comma.
                reportInsert.setString(2, doc.trim().replace("\r\n", ","));
                reportInsert.executeUpdate();
                reportInsert.close();
                PreparedStatement sentenceQuery = connection.prepareStatement("SELECT sid FROM sentences WHERE ( sentence = ? )");
                PreparedStatement sentenceInsert = connection.prepareStatement("INSERT INTO sentences (sentence) VALUES (?)");
                PreparedStatement nounInsert = connection.prepareStatement("INSERT INTO nouns (sid,text) VALUES (?, ?)");
                // The new report's id is read back as the highest rid in the table.
                ResultSet results = sql.executeQuery("SELECT rid FROM report ORDER BY rid DESC");
                results.next();
                int rid = Integer.parseInt(results.getString(1));
                for (int k = 0; k < parts.size(); k++) {
                    String secs = parts.get(k).toString();
                    // Empty sections and empty paragraphs are skipped, so they add no rows.
                    if (!secs.equals("")) {
                        SectionSeparator secp = new SectionSeparator(secs);
                        for (int i = 0; i < secp.getLength(); i++) {
                            String secString = secp.getParagraph(i);
                            if (!secString.equals("")) {
                                ParagraphSeparator parap = new ParagraphSeparator(secString, k);
                                for (int j = 0; j < parap.getLength(); j++) {
                                    String sentence = parap.getSentence(j);
                                    // Apostrophes are removed both for the lookup and for the
                                    // insert, so the two compare the same text.
                                    sentenceQuery.setString(1, sentence.replaceAll("'", ""));
                                    ResultSet sentenceSelect = sentenceQuery.executeQuery();
                                    if (!sentenceSelect.next()) {
                                        sentenceInsert.setString(1, sentence.replaceAll("'", ""));
                                        sentenceInsert.executeUpdate();
                                        // As with the report, the new sentence's id is taken as
                                        // the highest sid.
                                        ResultSet results2 = sql.executeQuery("SELECT sid FROM sentences ORDER BY sid DESC");
                                        results2.next();
                                        int sid = Integer.parseInt(results2.getString(1));
                                        sql.executeUpdate("INSERT INTO reportcontent (sid,rid,secid) VALUES (" + sid + "," + rid + "," + k + ")");

                                        // The sentence is split into words, and its noun phrases
                                        // are stored against sid with apostrophes removed. This
                                        // happens only the first time the sentence is seen.
                                        SentenceSeparator sp = new SentenceSeparator(sentence.trim());
                                        Vector<String> kelimeler = new Vector<String>();
                                        int lengthSP = sp.getLength();
                                        for (int index = 0; index < lengthSP; index++) {
                                            kelimeler.add(sp.getWord(index));
                                        }

                                        Nouns nounobj = new Nouns(kelimeler);

                                        Vector<String> nounlist = nounobj.getNouns();
                                        for (int x = 0; x < nounlist.size(); x++) {
                                            nounInsert.setInt(1, sid);
                                            nounInsert.setString(2, nounlist.get(x).replace("'", ""));
                                            nounInsert.executeUpdate();


                                        }
                                    } else {
                                        //cümle daha önce eklenmiş,
                                        //sadece sid bu rapora bağlanıyor.
                                        int sid = Integer.parseInt(sentenceSelect.getString(1));
                                        sql.executeUpdate("INSERT INTO reportcontent (sid,rid,secid) VALUES (" + sid + "," + rid + "," + k + ")");
                                    }
                                }

                            }
                        }
                    }
                }
                sentenceQuery.close();
                sentenceInsert.close();
                nounInsert.close();
            }

            // Running the name lookup again returns the rid for a report that was just inserted as
            // well as for one that already existed.
            ResultSet reports = reportQuery.executeQuery();
            if (reports.next()) {
                returnid = Integer.parseInt(reports.getString(1));
            }

            reportQuery.close();
            sql.close();
            return returnid;

        } catch (FileNotFoundException e) {
            // Checked exceptions are printed and control falls through to return returnid, which
            // stays 0 if the failure came before the final lookup.
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            // the connection opened for this file is closed on every path
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return returnid;
    }

    /**
     * Only direct children ending in ".txt" are processed; subfolders are not entered. The list
     * holds one rid per file, in the order listFiles returns them.
     */
    public ArrayList getFolder(String path) {
        ArrayList reports = new ArrayList();
        File file = new File(path);
        File[] fileArray = file.listFiles();

        for (int i = 0; i < fileArray.length; i++) {
            if (fileArray[i].isFile()) {
                String str = fileArray[i].getName();
                if (str.endsWith(".txt")) {
                    reports.add(getFile(path + File.separator + str));
                }
            }
        }
        return reports;
    }
}
