/*
 * Steps through a list of words that could not be identified, one word at a time, so the user can
 * give each word's root, its type and any related words. The Devam button merges the related words
 * into the relatedsearch table and appends a word-and-type line to a text file, in that order. It
 * then moves to the next word. After the last word, or on Bitir, the frame tries to delete the
 * kokler_tr.bin file and disposes itself. The head of the kelimeler list and the txtKelime field
 * together define the current word, and a failure in either save step stops the move to the next
 * word.
 */
package lanlevia;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

import lanlevia.araclar.TerimOnerici;

/**
 * What gets saved is the text in txtKelime, not the list entry, so a root edited by the user is
 * stored in place of the word that was shown.
 */
public class AddUnknown extends javax.swing.JFrame {

    /**
     * Evaluated with the other field initializers before the constructor body runs; databaseYukle
     * uses only its getConnection() to prepare every query.
     */
    Statement sql = DBStrings.getSql();
    /**
     * Holds the caller's own list object, so the removals in sayfayiGuncelle shrink the caller's
     * list as well; index 0 is the word on screen.
     */
    ArrayList<String> kelimeler = null;

    /**
     * The list must hold at least one word, because get(0) on an empty ArrayList throws
     * IndexOutOfBoundsException before the frame is usable.
     */
    public AddUnknown(ArrayList<String> kelimeler) {
        initComponents();
        this.kelimeler = kelimeler;
        lblKelimeSayisi.setText("Kalan tanımlanamamış kelime sayısı: " + kelimeler.size());
        txtKelime.setText(kelimeler.get(0).toString());
        // This must follow initComponents, which loaded placeholder items; the labels added next
        // must match the exact "Bilmiyorum" text that dosyayaYaz checks, and each one is passed as
        // is to Tagging.getKisaltma.
        cBoxTurler.removeAllItems();
        cBoxTurler.addItem("Tıp Terimi");
        cBoxTurler.addItem("Bilmiyorum");
        cBoxTurler.addItem("Zaman");
        cBoxTurler.addItem("Soru");
        cBoxTurler.addItem("İsim");
        cBoxTurler.addItem("Sıfat");
        cBoxTurler.addItem("Sayı");
        cBoxTurler.addItem("Özel");
        cBoxTurler.addItem("Kısaltma");
        cBoxTurler.addItem("Fiil");
        cBoxTurler.addItem("Edat");
        cBoxTurler.addItem("Bağlaç");
        // Runs after txtKelime is filled, since the suggestions are computed from that field's
        // text.
        setOnerilenKelimeler();
    }
    /**
     * dosyayaYaz sets both fields afresh on each write and closes them there; a later bw.close()
     * on exit reaches a writer that is already closed, which has no effect on a BufferedWriter.
     */
    FileOutputStream fos = null;
    BufferedWriter bw = null;

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        lblKelimeSayisi = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        txtKelime = new javax.swing.JTextField();
        cBoxTurler = new javax.swing.JComboBox();
        jLabel2 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        lstOneriler = new javax.swing.JList();
        txtiliskiliKelimeler = new javax.swing.JTextField();
        btnDevam = new javax.swing.JButton();
        btnBitir = new javax.swing.JButton();

        // Closing through the title bar only disposes the frame: the current word is not saved and
        // kokler_tr.bin is not deleted.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Kelime Tanımlama");
        setResizable(false);

        jLabel1.setText("Tanımlayamadığımız kelimelerin kökünü  ve türünü belirtiniz.");

        lblKelimeSayisi.setText("Kalan tanımlanamamış kelime sayısı: ?");

        jLabel3.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        jLabel3.setText("Kelimenin Kökü :");

        jLabel4.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        jLabel4.setText("Kelimenin  Türü :");

        jLabel5.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        jLabel5.setText("İlişkili olduğu kelimeler : ");

        jLabel6.setFont(new java.awt.Font("Tahoma", java.awt.Font.ITALIC, 11)); // NOI18N
        jLabel6.setText("( kelimeleri \",\" ile ayırarak giriniz )");

        // Placeholder items; the constructor removes them and adds the real type labels.
        cBoxTurler.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        jLabel2.setText("Önerilen kelimeler :");

        // Placeholder model; setOnerilenKelimeler replaces it with a DefaultListModel for each
        // word.
        lstOneriler.setModel(new javax.swing.AbstractListModel() {

            String[] strings = {"Item 1", "Item 2", "Item 3", "Item 4", "Item 5"};

            public int getSize() {
                return strings.length;
            }

            public Object getElementAt(int i) {
                return strings[i];
            }
        });
        jScrollPane1.setViewportView(lstOneriler);

        btnDevam.setText("Devam");
        btnDevam.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDevamActionPerformed(evt);
            }
        });

        btnBitir.setText("Bitir");
        btnBitir.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnBitirActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addContainerGap().addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(lblKelimeSayisi).addComponent(jLabel1).addGroup(jPanel1Layout.createSequentialGroup().addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(jLabel3).addComponent(txtKelime, GroupLayout.DEFAULT_SIZE, 167, Short.MAX_VALUE)).addGap(26, 26, 26).addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jLabel4).addComponent(cBoxTurler, GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE))).addComponent(jLabel2).addComponent(txtiliskiliKelimeler, GroupLayout.DEFAULT_SIZE, 328, Short.MAX_VALUE).addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup().addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 165, Short.MAX_VALUE).addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, 165, Short.MAX_VALUE)).addGap(6, 6, 6).addComponent(jLabel6)).addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup().addComponent(btnDevam, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE).addGap(3, 3, 3).addComponent(btnBitir, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE))).addContainerGap()));
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addContainerGap().addComponent(jLabel1).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(lblKelimeSayisi).addGap(8, 8, 8).addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel3).addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(txtKelime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(cBoxTurler, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)).addGap(18, 18, 18).addComponent(jLabel2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel5).addComponent(jLabel6)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(txtiliskiliKelimeler, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(btnDevam).addComponent(btnBitir)).addGap(20, 20, 20)));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 340, Short.MAX_VALUE).addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 316, GroupLayout.PREFERRED_SIZE));

        pack();
        // center the window on the screen
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // pack() must run first so getSize() holds the real size; with a 1920×1080 screen and a
        // 360×340 window the corner lands at (780, 370).
        Dimension dialogSize = getSize();
        setLocation((screenSize.width - dialogSize.width) / 2, (screenSize.height - dialogSize.height) / 2);
    }// </editor-fold>//GEN-END:initComponents

    private void btnDevamActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDevamActionPerformed
        try {
            // The table is left untouched when the related-words field is empty; when the database
            // step throws, the file write and the advance are both skipped.
            if (iliskiliKelimeVarmi()) {
                databaseYukle();
            }
            // Only IOException and SQLException are caught here; an unchecked error such as the
            // NullPointerException from a NULL stored value leaves this handler uncaught.
            dosyayaYaz();
            sayfayiGuncelle();
        } catch (IOException | SQLException ex) {
            Logger.getLogger(AddUnknown.class.getName()).log(Level.SEVERE, null, ex);
        }

    }//GEN-LAST:event_btnDevamActionPerformed

    private void btnBitirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnBitirActionPerformed
        try {
            // Saves the current word first; because this handler logs its own checked errors and
            // returns normally, a failed save still lets the window close, and any words after the
            // current one are dropped.
            btnDevamActionPerformed(null);
            File silinecek = new File("C:/kaynaklar/tr/bilgi/kokler_tr.bin");
            // one try: a file that cannot be deleted now is left, the window does not wait on it
            silinecek.delete();
            if (bw != null) {
                bw.close();
            }
            this.dispose();
        } catch (IOException ex) {
            Logger.getLogger(AddUnknown.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_btnBitirActionPerformed

    private void sayfayiGuncelle() throws IOException {

        // With 3 words left, the first is removed and the label shows 2, which counts the word now
        // on screen; with 1 left, that word was just handled, so the frame closes instead.
        if (kelimeler.size() > 1) {
            kelimeler.remove(0);
            lblKelimeSayisi.setText("Kalan tanımlanamamış kelime sayısı: " + kelimeler.size());
            txtKelime.setText(kelimeler.get(0).toString());
            // The related-words field is cleared for the next word, but the type selection is
            // kept, so the previous word's type stays chosen.
            txtiliskiliKelimeler.setText("");
            setOnerilenKelimeler();
        } else {
            // The same exit steps as Bitir; when Bitir itself led here, its own delete and dispose
            // repeat on a file that may already be gone and a frame already disposed.
            File silinecek = new File("C:/kaynaklar/tr/bilgi/kokler_tr.bin");
            // one try: a file that cannot be deleted now is left, the window does not wait on it
            silinecek.delete();
            if (bw != null) {
                bw.close();
            }
            this.dispose();
        }
    }

    /**
     * Merges the typed related words, separated by commas, into the relatedsearch row for this
     * word. The update only appends entries that are not already there. For example, a stored
     * value of "a,b" with input "b,c" becomes "a,b,c". An error is passed on, so the form stays on
     * the word.
     */
    private void databaseYukle() throws SQLException {
        try {
            PreparedStatement sorgu = sql.getConnection().prepareStatement("SELECT relatedwords FROM relatedsearch WHERE words = ?");
            sorgu.setString(1, txtKelime.getText());
            ResultSet rs = sorgu.executeQuery();
            // Items are split on commas with no trimming, so an input of "b, c" yields " c", which
            // does not match a stored "c" and is appended as " c".
            String[] yeniKelimeler = txtiliskiliKelimeler.getText().split(",");
            String yenidenYaz = "";
            boolean kelimeVarmis;
            // Stays true until a stored row is found, and then chooses INSERT over UPDATE below.
            boolean dbBosmus = true;
            if (rs.next()) {
                dbBosmus = false;
                // Only the first matching row is read. Because getString(1) is called without a
                // null check, a NULL value makes it throw, and the catch below passes that on.
                String[] dbDekiKelimeler = rs.getString(1).split(",");
                yenidenYaz = rs.getString(1);
                // Each input item is compared only with the stored items, not with items already
                // appended, so a stored "a" and input "c,c" become "a,c,c".
                for (String strYk : yeniKelimeler) {
                    kelimeVarmis = false;
                    for (String strDb : dbDekiKelimeler) {

                        if (strYk.equals(strDb)) {

                            kelimeVarmis = true;
                            break;
                        }
                    }
                    if (!kelimeVarmis) {
                        yenidenYaz += "," + strYk;
                    }
                }
            } else {
                // With no stored row, the typed text is inserted whole, without splitting or
                // removing repeats.
                yenidenYaz += txtiliskiliKelimeler.getText();
            }
            // Closing the statement also closes its ResultSet, which is no longer read after this
            // point.
            sorgu.close();
            if (dbBosmus) {
                try (PreparedStatement ekle = sql.getConnection().prepareStatement("INSERT INTO relatedsearch (words,relatedwords) VALUES (?,?)")) {
                    ekle.setString(1, txtKelime.getText());
                    ekle.setString(2, yenidenYaz);
                    ekle.executeUpdate();
                }
            } else {
                try (PreparedStatement guncelle = sql.getConnection().prepareStatement("UPDATE relatedsearch SET relatedwords = ? WHERE words= ?")) {
                    guncelle.setString(1, yenidenYaz);
                    guncelle.setString(2, txtKelime.getText());
                    guncelle.executeUpdate();
                }
            }

        } catch (Exception ex) {
            System.out.println("Database e ekleyemedim");
            System.out.println(ex.getMessage());
            throw ex;
        }
    }

    /**
     * Appends one line to the file in UTF-8, holding the word and the short form of its type. The
     * line is written only when the type is not "Bilmiyorum". An error is passed on, so the form
     * stays on the word.
     */
    private void dosyayaYaz() throws IOException {

        try {
            // This check comes before the file is opened, so choosing "Bilmiyorum" leaves fos and
            // bw holding what they held before.
            String bilinmeyenMi = cBoxTurler.getSelectedItem().toString();
            if (bilinmeyenMi.equals("Bilmiyorum")) {
                return;
            }
            // The second argument opens the file in append mode, so earlier entries are kept.
            fos = new FileOutputStream("C:/kaynaklar/tr/bilgi/logiciel.txt", true);
            bw = new BufferedWriter(new OutputStreamWriter(fos, "UTF-8"));
            String bilinmeyenKelime = txtKelime.getText() + " " + Tagging.getKisaltma(bilinmeyenMi);
            // Writing the platform line separator before the entry puts each entry on its own
            // line; in an empty file, the first line stays blank.
            bw.newLine();
            bw.write(bilinmeyenKelime);
            // Closing the writer also closes the wrapped FileOutputStream and flushes the line to
            // disk.
            bw.close();

        } catch (Exception ex) {
            System.out.println("dosyayaYaz metodundayım");
            System.out.println(ex.getMessage());
            throw ex;
        }
    }

    private boolean iliskiliKelimeVarmi() {
        // Only the exact empty string counts as no input; a field holding only spaces still goes
        // to databaseYukle.
        if (txtiliskiliKelimeler.getText().equals("")) {
            return false;
        } else {
            return true;
        }

    }

    private void setOnerilenKelimeler() {
        String[] oneriler = TerimOnerici.terimOner(txtKelime.getText());
        DefaultListModel model = new DefaultListModel();
        // A new model is set before it is filled, replacing the previous word's suggestions; each
        // add then updates the list through model events.
        lstOneriler.setModel(model);
        for (String str : oneriler) {
            // Inserting at index 0 reverses the order, so suggestions x, y, z are shown as z, y,
            // x.
            model.add(0, str);
        }

    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnBitir;
    private javax.swing.JButton btnDevam;
    private javax.swing.JComboBox cBoxTurler;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel lblKelimeSayisi;
    private javax.swing.JList lstOneriler;
    private javax.swing.JTextField txtKelime;
    private javax.swing.JTextField txtiliskiliKelimeler;
    // End of variables declaration//GEN-END:variables
}
