/*
 * Turns report files into a sentence corpus and learns phrase-type counts from an annotated copy
 * of that corpus, behind a small Swing form. Gözat picks a file or folder, splits each report into
 * sentences with ReportSeparator, SectionSeparator and ParagraphSeparator, keeps them in cumleler
 * for Bitti to step through, and appends them to a fixed UTF-8 corpus file. DosyadanAl reads that
 * file back as sentence and annotation lines, stores each new word's WordZemberek analyses in the
 * wz and ekler tables, and raises a count in the oge table for every annotated phrase. Ekle does
 * the same counting for a phrase typed by hand. Every query is prepared on the connection of the
 * shared stmt and leaves its result in the shared rs field.
 */
package lanlevia;

import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.filechooser.FileFilter;

public class ObekOgren extends javax.swing.JFrame {

    /**
     * Path last approved in the dialog; while a folder is processed it is overwritten with each
     * .rtf path in turn, and cumleleriEkle reads whatever it holds.
     */
    private String dosyaAdi = "";
    ArrayList<String> cumleler = new ArrayList<String>();
    /**
     * Index of the next sentence Bitti shows; openFile resets it to 0 on an approved choice and
     * every Bitti click adds one.
     */
    int kaldin = 0;

    /** Creates new form ObekOgren */
    public ObekOgren() {
        initComponents();
    }

    private void initComponents() {

        cumle = new JLabel();
        textField = new JTextField();
        comboBox = new JComboBox<>();
        ekle = new JButton();
        bitti = new JButton();
        btnGozat = new JButton();
        btnDosyadanAl = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Öbek Öğren");

        // These strings are stored as the oge value of each count, so a renamed entry starts a
        // separate counter in the oge table.
        comboBox.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[]{"dolayliTumlec", "ozne", "yuklem", "nesne", "zarfTumleci", "edatTumleci"}));

        ekle.setText("Ekle");
        ekle.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ekleActionPerformed(evt);
            }
        });

        bitti.setText("Bitti");
        bitti.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bittiActionPerformed(evt);
            }
        });

        btnGozat.setText("Gözat..");
        btnGozat.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGozatActionPerformed(evt);
            }
        });

        btnDosyadanAl.setText("DosyadanAl");
        btnDosyadanAl.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDosyadanAlActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(comboBox, 0, 380, Short.MAX_VALUE).addComponent(textField, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE).addComponent(cumle, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addComponent(btnGozat, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGap(260, 260, 260).addComponent(ekle)).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addComponent(btnDosyadanAl).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 240, Short.MAX_VALUE).addComponent(bitti))).addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(cumle, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(textField, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(comboBox, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(ekle).addComponent(btnGozat)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(bitti).addComponent(btnDosyadanAl)).addContainerGap(78, Short.MAX_VALUE)));

        pack();
    }

    /**
     * Shows the next sentence, the first one after a new selection; past the end the label stays
     * empty and further clicks leave it so.
     */
    private void bittiActionPerformed(ActionEvent evt) {
        if (kaldin >= cumleler.size()) {
            cumle.setText("");
        } else {
            cumle.setText(cumleler.get(kaldin));
        }
        kaldin++;
    }

    private void ekleActionPerformed(ActionEvent evt) {
        // An empty field is ignored; otherwise ekle splits the text on single spaces and counts it
        // under the selected type.
        if (textField.getText().length() == 0) {
            return;
        }
        ekle(textField.getText(), comboBox.getSelectedItem().toString());
    }

    private void btnGozatActionPerformed(ActionEvent evt) {
        cumle.setText("");
        if (openFile()) {
            File f = new File(dosyaAdi);
            // A folder is scanned one level deep and only its files ending in .rtf, in any letter
            // case, are split and appended, while a single chosen file is processed whatever its
            // extension. Because cumleler is cleared per file, Bitti then steps through the last
            // processed file only.
            if (f.isDirectory()) {
                File[] fs = f.listFiles();
                for (int i = 0; i < fs.length; i++) {
                    dosyaAdi = fs[i].getPath();
                    if (dosyaAdi.toLowerCase().endsWith(".rtf")) {
                        cumleleriEkle();
                        cumleleriDosyayaYazdir();
                    }
                }
            } else {
                cumleleriEkle();
                cumleleriDosyayaYazdir();
            }
        } else {
            cumle.setText("");
        }
    }

    private void btnDosyadanAlActionPerformed(ActionEvent evt) {
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {

            File dosya = new File("C:\\obekCorpus.txt");
            fis = new FileInputStream(dosya);
            isr = new InputStreamReader(fis, "UTF-8");
            br = new BufferedReader(isr);
            String line1;
            String line2;
            int first = 1;
            // Each record is three lines: the sentence, its annotation and one line that is read
            // and dropped. The loop ends at end of file or at the first exception, which the catch
            // below logs and which stops the whole read.
            while (true) {
                line1 = br.readLine();
                if (line1 == null) {
                    break;
                }
                // the first line may start with the byte order mark
                if (first == 1) {
                    // Only the mark is dropped; a file without it keeps its first character.
                    if (line1.startsWith("\uFEFF")) {
                        line1 = line1.substring(1);
                    }
                    first = 0;
                }
                line2 = br.readLine();
                // If the file ends right after a sentence line, line2 is null; the words are still
                // stored, then splitting the null annotation throws and ends the read.
                ekle2(line1, line2);
                br.readLine();
            }
        } catch (Exception ex) {
            Logger.getLogger(ObekOgren.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // Closing the reader also closes the FileInputStream it wraps.
            try {
                if (isr != null) {
                    isr.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(ObekOgren.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * The annotation line holds pairs of an end index and a type, separated by single spaces; each
     * phrase runs from the previous end up to, but not including, its end word. For "a b c d" with
     * "2 ozne 4 yuklem", ekle receives "a b" as ozne and "c d" as yuklem. An end not past the
     * previous one leaves obek empty so substring(1) throws, and an odd token count makes ogeler[i
     * + 1] throw.
     */
    private void ekle2(String text, String oges) {
        // Local index of the first word of the next phrase; it shadows the field.
        int kaldin = 0;
        String[] kelimeler = text.split(" ");
        // Words must be in wz before any phrase is counted, because ekle looks each word up there.
        kelimeleriDatabaseEkle(kelimeler);
        String[] ogeler = oges.split(" ");
        for (int i = 0; i < ogeler.length; i += 2) {
            String obek = "";
            for (int j = kaldin; j < Integer.parseInt(ogeler[i]); j++) {
                obek += " " + kelimeler[j];
                kaldin++;
            }
            String oge = ogeler[i + 1];
            // Drops the space added before the first word.
            obek = obek.substring(1);
            ekle(obek, oge);
        }
    }

    /**
     * Builds every combination of the words' suffix ids, one id per word in word order joined by
     * ";", and raises the oge count of each. With ids {3, 5} for the first word and {7, 8} for the
     * second it records "3;7", "5;7", "3;8" and "5;8". A word with no wz rows empties the list, so
     * nothing is recorded for that phrase.
     */
    private void ekle(String text, String oge) {
        System.out.println(text + " " + oge);
        String[] kelimeler = text.split(" ");
        ArrayList<String> eklenecekOlasiliklar = new ArrayList<String>();
        boolean eklendi = false;
        try {
            for (int i = 0; i < kelimeler.length; i++) {
                PreparedStatement ps = stmt.getConnection().prepareStatement("SELECT eklerid FROM wz WHERE kelime = ?");
                ps.setString(1, kelimeler[i]);
                rs = ps.executeQuery();
                ArrayList<String> yeniOlasiliklar = new ArrayList<String>();
                while (rs.next()) {
                    System.out.println("Girdi");
                    // The first word's rows seed the list with single ids; for each later word
                    // every row is appended to every existing combination, collected in
                    // yeniOlasiliklar so the list being read is not changed during the loop.
                    if (eklendi == false) {
                        eklenecekOlasiliklar.add(rs.getInt(1) + "");
                    } else {
                        for (int j = 0; j < eklenecekOlasiliklar.size(); j++) {
                            yeniOlasiliklar.add(eklenecekOlasiliklar.get(j) + ";" + rs.getInt(1));
                        }
                    }
                }
                ps.close();
                if (eklendi == false) {
                    eklendi = true;
                } else {
                    eklenecekOlasiliklar.clear();
                    for (int t = 0; t < yeniOlasiliklar.size(); t++) {
                        eklenecekOlasiliklar.add(yeniOlasiliklar.get(t));
                    }
                }
            }
            // Counting starts only after all lookups, since databaseKayit overwrites the shared
            // rs.
            for (int i = 0; i < eklenecekOlasiliklar.size(); i++) {
                System.out.println("Eklenecek:\t" + eklenecekOlasiliklar.get(i));
                databaseKayit(oge, eklenecekOlasiliklar.get(i));
            }
        } catch (Exception ex) {
            Logger.getLogger(ObekOgren.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Keeps one counter row per id combination and type: an existing row gets sayi raised by one,
     * otherwise a row is inserted with count 1. The INSERT names no columns, so it depends on the
     * table's column order being ids, type, count.
     */
    private void databaseKayit(String oge, String ids) {
        try {
            PreparedStatement ps = stmt.getConnection().prepareStatement("SELECT * FROM oge WHERE eklerids = ? AND oge = ?");
            ps.setString(1, ids);
            ps.setString(2, oge);
            rs = ps.executeQuery();

            if (rs.next()) {
                PreparedStatement update = stmt.getConnection().prepareStatement("UPDATE oge SET sayi = sayi + 1 WHERE eklerids = ? AND oge = ?");
                update.setString(1, ids);
                update.setString(2, oge);
                update.executeUpdate();
                update.close();
            } else {
                PreparedStatement insert = stmt.getConnection().prepareStatement("INSERT INTO oge VALUES (?, ?, 1)");
                insert.setString(1, ids);
                insert.setString(2, oge);
                insert.executeUpdate();
                insert.close();
            }
            ps.close();
        } catch (SQLException ex) {
            Logger.getLogger(ObekOgren.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Stores the analyses of each word not yet in wz; a word already present is left alone, and
     * one with no WordZemberek analyses is skipped, so ekle later finds no ids for it. An
     * exception for one word is printed and the loop goes on to the next.
     */
    private void kelimeleriDatabaseEkle(String[] kelimeler) {
        for (int i = 0; i < kelimeler.length; i++) {
            id = 0;
            try {

                PreparedStatement ps = stmt.getConnection().prepareStatement("SELECT * FROM wz WHERE kelime = ?");
                ps.setString(1, kelimeler[i]);
                rs = ps.executeQuery();
                boolean kayitli = rs.next();
                ps.close();

                if (kayitli) {
                    System.out.println("Kelime zaten var");
                } else {
                     WordZemberek wz = new WordZemberek(kelimeler[i]);
                if (wz.length() == 0) {
                    continue;
                }
                System.out.println(kelimeler[i]);
                for (int j = 0; j < wz.length(); j++) {
                    // Each analysis is stored as its getTip text followed by its getEkler text,
                    // one wz row per analysis.
                    kelimeyiDatabaseEkle(kelimeler[i], wz.getTip(j)
                            .toString() + wz.getEkler(j).toString());
                }
                }
            } catch (Exception ex) {
                System.out.println(kelimeler[i] + "  de hata  " + ex.toString());
            }
        }
        
    }

    /**
     * Finds or creates the ekler row for the suffix string, then links the word to its eklerid
     * with a new wz row. After an insert the same prepared SELECT runs again to read the new row's
     * id; if it finds nothing, id keeps the value it already held.
     */
    private void kelimeyiDatabaseEkle(String kelime, String kaydet) throws SQLException {
        PreparedStatement ps = stmt.getConnection().prepareStatement("SELECT eklerid FROM ekler WHERE ekler = ?");
        ps.setString(1, kaydet);
        rs = ps.executeQuery();

            if (rs.next()) {
                System.out.println("Ekler zaten var");
                id = rs.getInt(1);
            } else {
                PreparedStatement insert = stmt.getConnection().prepareStatement("INSERT INTO ekler(ekler) VALUES ( ? )");
                insert.setString(1, kaydet);
                insert.executeUpdate();
                insert.close();
                rs = ps.executeQuery();
                if (rs.next()) {
                    id = rs.getInt(1);
                }
            }
            ps.close();
            System.out.println(id);
            PreparedStatement wzInsert = stmt.getConnection().prepareStatement("INSERT INTO wz VALUES ( ?, ? )");
            wzInsert.setString(1, kelime);
            wzInsert.setInt(2, id);
            wzInsert.executeUpdate();
            wzInsert.close();

        }

    /**
     * Builds and shows the frame on the Swing event thread.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                new ObekOgren().setVisible(true);
            }
        });
    }
    private javax.swing.JButton bitti;
    private javax.swing.JButton btnDosyadanAl;
    private javax.swing.JButton btnGozat;
    private javax.swing.JComboBox comboBox;
    private javax.swing.JLabel cumle;
    private javax.swing.JButton ekle;
    private javax.swing.JTextField textField;

    /**
     * Offers .txt and .rtf files and folders; only an approved choice stores the path, resets
     * kaldin and returns true, and every other outcome returns false and leaves both unchanged.
     */
    private boolean openFile() {
        JFileChooser fc = new JFileChooser();
        FileFilter fileFilter = new FileFilter() {

            @Override
            public boolean accept(File file) {
                return (file.isDirectory() || file.getPath().toLowerCase().
                        endsWith(".txt") || file.getPath().toLowerCase().
                        endsWith(".rtf")); // filter
            }

            @Override
            public String getDescription() {
                return "*.txt,*.rtf"; // filter description
            }
        };

        fc.setAcceptAllFileFilterUsed(false);
        fc.setFileFilter(fileFilter);
        fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        fc.setCurrentDirectory(new File("C:\\"));
        int result = fc.showOpenDialog(this);
        if (result == JFileChooser.ERROR_OPTION) {
            return false;
        } else if (result == JFileChooser.CANCEL_OPTION) {
            return false;
        } else if (result == JFileChooser.APPROVE_OPTION) {
            File dosya = fc.getSelectedFile();
            dosyaAdi = dosya.getPath();
            kaldin = 0;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads the report's parts in the order getKlinikBilgi, getTeknik, getBulgu, getSonuc, passes
     * 2, 3, 4 and 5 to ParagraphSeparator, and adds every sentence of every paragraph to cumleler
     * in that order. A FileNotFoundException, encoding or other I/O exception is logged, and the
     * sentences gathered before it remain.
     */
    private void cumleleriEkle() {
        cumleler.clear();
        try {
            ReportSeparator rsp = new ReportSeparator(dosyaAdi);
            String klinikBilgi = rsp.getKlinikBilgi();
            SectionSeparator ssp2 = new SectionSeparator(klinikBilgi);
            for (int i = 0; i < ssp2.getLength(); i++) {
                ParagraphSeparator psp = new ParagraphSeparator(ssp2.getParagraph(i), 2);
                for (int j = 0; j < psp.getLength(); j++) {
                    System.out.println(psp.getSentence(j));
                    cumleler.add(psp.getSentence(j));
                }
            }
            String teknik = rsp.getTeknik();
            SectionSeparator ssp3 = new SectionSeparator(teknik);
            for (int i = 0; i < ssp3.getLength(); i++) {
                ParagraphSeparator psp = new ParagraphSeparator(ssp3.getParagraph(i), 3);
                for (int j = 0; j < psp.getLength(); j++) {
                    System.out.println(psp.getSentence(j));
                    cumleler.add(psp.getSentence(j));
                }
            }
            String bulgular = rsp.getBulgu();
            SectionSeparator ssp = new SectionSeparator(bulgular);
            for (int i = 0; i < ssp.getLength(); i++) {
                ParagraphSeparator psp = new ParagraphSeparator(ssp.getParagraph(i), 4);
                for (int j = 0; j < psp.getLength(); j++) {
                    System.out.println(psp.getSentence(j));
                    cumleler.add(psp.getSentence(j));
                }
            }
            String sonuc = rsp.getSonuc();
            SectionSeparator ssp4 = new SectionSeparator(sonuc);
            for (int i = 0; i < ssp4.getLength(); i++) {
                ParagraphSeparator psp = new ParagraphSeparator(ssp4.getParagraph(i), 5);
                for (int j = 0; j < psp.getLength(); j++) {
                    System.out.println(psp.getSentence(j));
                    cumleler.add(psp.getSentence(j));
                }
            }
        } catch (FileNotFoundException ex) {
            Logger.getLogger(ObekOgren.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(ObekOgren.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(ObekOgren.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Appends to the file instead of truncating, in UTF-8 as the reader expects.
     */
    private void cumleleriDosyayaYazdir() {
        try {
            FileOutputStream fos = new FileOutputStream("C:\\obekCorpus.txt", true);
            OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
            // One sentence per line ended by "\n"; btnDosyadanAl reads this file as sentence,
            // annotation and skipped-line triples. A failed write of one sentence is logged and
            // the next one is still attempted.
            for (int i = 0; i < cumleler.size(); i++) {
                try {
                    osw.write(cumleler.get(i));
                    osw.write("\n");
                } catch (IOException ex) {
                    Logger.getLogger(ObekOgren.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            osw.close();
        } catch (IOException ex) {
            Logger.getLogger(ObekOgren.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    /**
     * Set when the frame is created, before the constructor body runs; only its connection is
     * used, to prepare every statement.
     */
    Statement stmt = DBStrings.getSql();
    /**
     * Overwritten by every query in this class, so a result must be read to the end before another
     * query method runs.
     */
    ResultSet rs = null;
    String kaydet = null;
    /**
     * Carries the eklerid from the lookup in kelimeyiDatabaseEkle to its wz insert.
     */
    int id;
}
