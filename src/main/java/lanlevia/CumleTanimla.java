/*
 * A Swing window for grouping the words of one sentence and giving each group a category, then
 * recording each group's suffix-id combinations and category as counts in a PostgreSQL database.
 * Three list models hold the state: words still free, words picked for the group being built, and
 * finished groups stored as "words  >>>  category". The constructor fills the free list and then
 * replays groups read from the XML that Tagging.getParts returns, using the same steps as the
 * buttons. The buttons move words between the lists, and "Bitti" sends every finished group
 * through ekle and databaseKayit.
 */
package lanlevia;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultListModel;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * The window is built and shown from its constructor, so creating an instance is enough to open
 * it.
 */
public class CumleTanimla extends javax.swing.JFrame {

    /**
     * Sentence words not yet in any group; it backs lstDBkelimeler, and the free-word buttons move
     * entries in and out of it.
     */
    DefaultListModel model = new DefaultListModel();
    /**
     * Words picked for the group being built; it is attached to lstAranacakKelimeler on first use
     * and emptied each time a group is tagged.
     */
    DefaultListModel model2 = new DefaultListModel();
    /**
     * Finished groups, each a single string in the form "words  >>>  category", which is the form
     * btnBittiActionPerformed splits apart again.
     */
    DefaultListModel model3 = new DefaultListModel();
    /**
     * The sentence split on single spaces; sirali uses positions in this array to put a group's
     * words back in sentence order.
     */
    public String[] kelimeler;

    /**
     * Words are split on single spaces, so two spaces in a row give an empty entry, which the move
     * handlers do not copy.
     */
    public CumleTanimla(String cumle) {
        initComponents();
        lblCumle.setText(cumle);
        kelimeler = cumle.split(" ");
        lstDBkelimeler.setModel(model);
        model.clear();
        int index = 0;
        for (String str : kelimeler) {
            model.add(index, str);
            index++;
        }
        // The first item added becomes the selected one, so a group tagged without picking a
        // category gets "Bilmiyorum".
        cBoxTurler.removeAllItems();
        cBoxTurler.addItem("Bilmiyorum");
        cBoxTurler.addItem("yer");
        cBoxTurler.addItem("hastalık");
        cBoxTurler.addItem("belirteç");
        cBoxTurler.addItem("zaman");
        cBoxTurler.addItem("olumlu/olumsuz");
        // This must run after model is filled, because it takes each grouped word out of model; it
        // runs before setVisible, so the window opens with those groups already tagged.
        tanimliCumleleriTagle(cumle);
        setVisible(true);

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        lstDBkelimeler = new javax.swing.JList();
        btnEkle = new javax.swing.JButton();
        btnCikar = new javax.swing.JButton();
        btnHepsiniEkle = new javax.swing.JButton();
        btnHepsiniCikar = new javax.swing.JButton();
        jScrollPane2 = new javax.swing.JScrollPane();
        lstAranacakKelimeler = new javax.swing.JList();
        lblCumle = new javax.swing.JLabel();
        cBoxTurler = new javax.swing.JComboBox();
        btnTagle = new javax.swing.JButton();
        jScrollPane3 = new javax.swing.JScrollPane();
        lstTagliKelimeler = new javax.swing.JList();
        jSeparator1 = new javax.swing.JSeparator();
        btnGeriKoy = new javax.swing.JButton();
        btnHepsiniGeriKoy = new javax.swing.JButton();
        btnBitti = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        jScrollPane1.setViewportView(lstDBkelimeler);

        btnEkle.setText("Ekle >>");
        btnEkle.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEkleActionPerformed(evt);
            }
        });

        btnCikar.setText("<< Çıkar");
        btnCikar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCikarActionPerformed(evt);
            }
        });

        btnHepsiniEkle.setText("Hepsini Ekle >>");
        btnHepsiniEkle.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnHepsiniEkleActionPerformed(evt);
            }
        });

        btnHepsiniCikar.setText("<< Hepsini Çıkar");
        btnHepsiniCikar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnHepsiniCikarActionPerformed(evt);
            }
        });

        jScrollPane2.setViewportView(lstAranacakKelimeler);

        lblCumle.setText("jLabel1");

        cBoxTurler.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        btnTagle.setText("İşaretle");
        btnTagle.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnTagleActionPerformed(evt);
            }
        });

        jScrollPane3.setViewportView(lstTagliKelimeler);

        btnGeriKoy.setText("^ Çıkar");
        btnGeriKoy.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGeriKoyActionPerformed(evt);
            }
        });

        btnHepsiniGeriKoy.setText("^^ Hepsini Çıkar");
        btnHepsiniGeriKoy.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnHepsiniGeriKoyActionPerformed(evt);
            }
        });

        btnBitti.setText("Bitti");
        btnBitti.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnBittiActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(33, 33, 33)
                        .addComponent(lblCumle, javax.swing.GroupLayout.PREFERRED_SIZE, 369, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 127, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(btnCikar, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 115, Short.MAX_VALUE)
                            .addComponent(btnEkle, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 115, Short.MAX_VALUE)
                            .addComponent(btnHepsiniEkle, javax.swing.GroupLayout.DEFAULT_SIZE, 115, Short.MAX_VALUE)
                            .addComponent(btnHepsiniCikar, javax.swing.GroupLayout.DEFAULT_SIZE, 115, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane2, javax.swing.GroupLayout.PREFERRED_SIZE, 126, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(btnTagle, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(cBoxTurler, javax.swing.GroupLayout.PREFERRED_SIZE, 129, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jScrollPane3, javax.swing.GroupLayout.PREFERRED_SIZE, 334, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                            .addComponent(btnHepsiniGeriKoy, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(btnGeriKoy, javax.swing.GroupLayout.DEFAULT_SIZE, 127, Short.MAX_VALUE))
                        .addGap(36, 36, 36)))
                .addGap(66, 66, 66))
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jSeparator1, javax.swing.GroupLayout.DEFAULT_SIZE, 571, Short.MAX_VALUE)
                .addContainerGap())
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(506, Short.MAX_VALUE)
                .addComponent(btnBitti, javax.swing.GroupLayout.PREFERRED_SIZE, 75, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblCumle)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(11, 11, 11)
                        .addComponent(btnEkle)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnCikar)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnHepsiniEkle)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnHepsiniCikar))
                    .addComponent(jScrollPane2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(37, 37, 37)
                        .addComponent(cBoxTurler, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnTagle)))
                .addGap(47, 47, 47)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(39, 39, 39)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(btnGeriKoy)
                        .addGap(18, 18, 18)
                        .addComponent(btnHepsiniGeriKoy))
                    .addComponent(jScrollPane3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(42, 42, 42)
                .addComponent(btnBitti)
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Moves the selected free word to the top of the picked list.
     */
    private void btnEkleActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEkleActionPerformed
        try {
            lstAranacakKelimeler.setModel(model2);
            // With nothing selected, getSelectedValue returns null and toString throws; the catch
            // prints the message and nothing moves. An empty word is not copied, but the next line
            // still removes it from the free list.
            if (!lstDBkelimeler.getSelectedValue().toString().equals("")) {
                model2.add(0, lstDBkelimeler.getSelectedValue());
            }
            model.remove(lstDBkelimeler.getSelectedIndex());
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }

    }//GEN-LAST:event_btnEkleActionPerformed

    /**
     * Moves the selected picked word back to the top of the free list, with the same null and
     * empty-word handling as btnEkleActionPerformed.
     */
    private void btnCikarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCikarActionPerformed
        try {
            if (!lstAranacakKelimeler.getSelectedValue().toString().equals("")) {
                model.add(0, lstAranacakKelimeler.getSelectedValue());
            }
            model2.remove(lstAranacakKelimeler.getSelectedIndex());
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
    }//GEN-LAST:event_btnCikarActionPerformed

    /**
     * Moves free words to the picked list one at a time, always taking the first entry.
     */
    private void btnHepsiniEkleActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnHepsiniEkleActionPerformed
        try {
            lstAranacakKelimeler.setModel(model2);
            // The loop limit is the list component's pixel height, not its entry count. When the
            // free list runs out, the selection is null, so the toString call throws, the catch
            // prints it, and the loop ends.
            int boyut = lstDBkelimeler.getSize().height;
            for (int i = 0; i < boyut; i++) {
                lstDBkelimeler.setSelectedIndex(0);
                // An empty word stops the move, leaving it and any words after it in the free
                // list.
                if (lstDBkelimeler.getSelectedValue().toString().equals("")) {
                    break;


                }
                // Inserting at i keeps the moved words in their original order, ahead of any words
                // already picked.
                model2.add(i, lstDBkelimeler.getSelectedValue());
                model.remove(0);
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
    }//GEN-LAST:event_btnHepsiniEkleActionPerformed

    /**
     * Mirror of btnHepsiniEkleActionPerformed: it moves every picked word back to the free list in
     * order and ends the same way.
     */
    private void btnHepsiniCikarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnHepsiniCikarActionPerformed
        try {
            lstDBkelimeler.setModel(model);
            int boyut = lstAranacakKelimeler.getSize().height;
            for (int i = 0; i < boyut; i++) {
                lstAranacakKelimeler.setSelectedIndex(0);
                if (lstAranacakKelimeler.getSelectedValue().toString().equals("")) {
                    break;


                }
                model.add(i, lstAranacakKelimeler.getSelectedValue());
                model2.remove(0);
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
    }//GEN-LAST:event_btnHepsiniCikarActionPerformed

    /**
     * Turns the picked words into one tagged group with the category in the combo box and empties
     * the picked list.
     */
    private void btnTagleActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnTagleActionPerformed
        try {
            lstTagliKelimeler.setModel(model3);
            String ekle = "";
            // Picked words are inserted at index 0, so the array is newest-first. Prepending each
            // word restores the order they were picked in: for [z, y, x], ekle becomes "x y z ".
            Object[] obj = model2.toArray();
            for (Object o : obj) {
                ekle = o.toString() + " " + ekle;
            }
            model2.clear();
            String[] sirala = ekle.split(" ");
            // The result is in sentence order, whatever order the words were picked in, and ends
            // with a space. The entry therefore reads "x y z   >>>  type", which the later splits
            // still read correctly.
            String str = sirali(sirala);
            model3.add(0, str + "  >>>  " + cBoxTurler.getSelectedItem().toString());

        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
    }//GEN-LAST:event_btnTagleActionPerformed

    /**
     * Removes the selected tagged group and returns its words to the top of the free list.
     */
    private void btnGeriKoyActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnGeriKoyActionPerformed
        try {
            if (!lstTagliKelimeler.getSelectedValue().toString().equals("")) {
                // Splitting on ">>>" leaves the words followed by spaces. split(" ") drops
                // trailing empty strings, so only the words are added back.
                String[] str = lstTagliKelimeler.getSelectedValue().toString().split(">>>");
                String[] str2 = str[0].split(" ");
                for (String s : str2) {
                    // Each word goes in at index 0, so a group's words come back in reverse order.
                    model.add(0, s);

                }

            }
           // With no selection, the earlier toString call has already thrown, so the catch skips
           // this step and nothing is removed.
           model3.remove(lstTagliKelimeler.getSelectedIndex());
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
    }//GEN-LAST:event_btnGeriKoyActionPerformed

    /**
     * Returns every tagged group's words to the free list, always working on the first entry.
     */
    private void btnHepsiniGeriKoyActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnHepsiniGeriKoyActionPerformed
        try {
            // As in the other bulk moves, the limit is the pixel height. The loop ends early when
            // the emptied list leaves no selection and the resulting exception is caught.
            int boyut = lstTagliKelimeler.getSize().height;
            for (int i = 0; i < boyut; i++) {
                lstTagliKelimeler.setSelectedIndex(0);
                if (!lstTagliKelimeler.getSelectedValue().toString().equals("")) {
                    String[] str = lstTagliKelimeler.getSelectedValue().toString().split(">>>");
                    // The value replaceAll returns is not used, so str[0] is unchanged here.
                    str[0].replaceAll("  ", "");
                    String[] str2 = str[0].split(" ");
                    for (String s : str2) {
                        model.add(0, s);
                    }
                }
                model3.remove(lstTagliKelimeler.getSelectedIndex());
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
    }//GEN-LAST:event_btnHepsiniGeriKoyActionPerformed

    /**
     * Saves every tagged group. Entries are split on "  >>>  " into the word string and the
     * category.
     */
    private void btnBittiActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnBittiActionPerformed
        int size = lstTagliKelimeler.getModel().getSize();
        for (int i = 0; i < size; i++) {
            String str = lstTagliKelimeler.getModel().getElementAt(i).toString();

            // Each entry must contain the separator, as those built by the tag steps do. Otherwise
            // obekOge[1] throws, and this handler does not catch it.
            String[] obekOge = str.split("  >>>  ");
            String obek = obekOge[0];
            String oge = obekOge[1];
            // Each call opens and closes its own database connections.
            ekle(obek, oge);
        }
    }//GEN-LAST:event_btnBittiActionPerformed

    // Joins the given words in the order they appear in the sentence.
    private String sirali(String[] sirala) {
        // Holds the chosen sentence positions as boxed Integers, so contains(j) compares values.
        ArrayList aL = new ArrayList();
        String str = "";
        // For each given word, this records the index of the first sentence word equal to it
        // that no earlier given word took, so a word that appears twice in the sentence yields
        // one position for each time it is given.
        for (int i = 0; i < sirala.length; i++) {
            for (int j = 0; j < kelimeler.length; j++) {
                if (sirala[i].equals(kelimeler[j]) && !aL.contains(j)) {
                    aL.add(j);
                    break;
                }
            }
        }
        // Example: kelimeler = [a, b, a, c] and sirala = [c, a, a] give positions 3, 0 and then 2,
        // because position 0 is already taken.
        int[] yerler = new int[aL.size()];
        for (int i = 0; i < yerler.length; i++) {
            yerler[i] = (Integer) aL.get(i);
        }
        // Sorting [3, 0, 2] into [0, 2, 3] builds "a a c ". Every word is followed by a space,
        // including the last.
        Arrays.sort(yerler);
        for (int i = 0; i < yerler.length; i++) {
            str += kelimeler[yerler[i]] + " ";
        }
        return str;
    }

    /**
     * Opens the window on the sentence given as the arguments, joined with spaces.
     */
    public static void main(final String args[]) {
        // Runs before the window is built on the event thread.
        Tagging.databasedenAl();
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                new CumleTanimla(String.join(" ", args));
            }
        });
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnBitti;
    private javax.swing.JButton btnCikar;
    private javax.swing.JButton btnEkle;
    private javax.swing.JButton btnGeriKoy;
    private javax.swing.JButton btnHepsiniCikar;
    private javax.swing.JButton btnHepsiniEkle;
    private javax.swing.JButton btnHepsiniGeriKoy;
    private javax.swing.JButton btnTagle;
    private javax.swing.JComboBox cBoxTurler;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JLabel lblCumle;
    private javax.swing.JList lstAranacakKelimeler;
    private javax.swing.JList lstDBkelimeler;
    private javax.swing.JList lstTagliKelimeler;
    // End of variables declaration//GEN-END:variables

    // Tags the word groups listed in the XML file, moving them into the tagged list.
    private void tanimliCumleleriTagle(String cumle) {
        try {
            String str = Tagging.getParts(cumle);
            // The fixed file is overwritten on every call, because the stream below opens with
            // append set to false.
            File f = new File("C:\\_abc.xml");
            if (!f.exists()) {
                f.createNewFile();
            }
            FileOutputStream output = new FileOutputStream(f, false);
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(output, "UTF-8"));
            // The declaration is written first and the text from Tagging.getParts right after it,
            // so that text must be a single XML root element.
            writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            writer.write(str);
            writer.close();
            output.close();
            SAXBuilder parser = new SAXBuilder();
            // External general and parameter entities are switched off, so parsing reads only the
            // text just written.
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            Document doc = parser.build(f);
            Element e = doc.getRootElement();
            List l = e.getChildren();
            Iterator i = l.iterator();
            // Each child of the root is one group. Its "words" child holds space-separated words,
            // and its "type" child holds a category.
            while (i.hasNext()) {
                Element child = (Element) i.next();
                Element word = child.getChild("words");
                String eklenecekler = word.getText();
                String[] obekKelimeleri = eklenecekler.split(" ");
                for (int a = 0; a < obekKelimeleri.length; a++) {
                    // Selects the first free entry equal to the word. If none matches, no entry is
                    // selected, getSelectedValue returns null, and the inner catch prints the
                    // exception and goes on to the next word.
                    lstDBkelimeler.setSelectedValue(obekKelimeleri[a], true);

                    // These are the same steps as btnEkleActionPerformed, so a replayed group is
                    // built exactly as a clicked one.
                    try {
                        lstAranacakKelimeler.setModel(model2);
                        if (!lstDBkelimeler.getSelectedValue().toString().equals("")) {
                            model2.add(0, lstDBkelimeler.getSelectedValue());
                        }
                        model.remove(lstDBkelimeler.getSelectedIndex());
                    } catch (Exception ex) {
                        System.out.println(ex.getMessage());
                    }
                }
                Element type = child.getChild("type");
                // The combo box is not editable, so a type text that is not one of its six items
                // leaves the current selection in place.
                cBoxTurler.setSelectedItem(type.getText());
                lstTagliKelimeler.setModel(model3);
                // From here the steps repeat btnTagleActionPerformed, so the entry has the form
                // btnBittiActionPerformed splits.
                String ekle = "";
                Object[] obj = model2.toArray();
                for (Object o : obj) {
                    ekle = o.toString() + " " + ekle;
                }
                model2.clear();
                String[] sirala = ekle.split(" ");
                String str2 = sirali(sirala);
                model3.add(0, str2 + "  >>>  " + cBoxTurler.getSelectedItem().toString());

            }
        } catch (Exception ex) {
            Logger.getLogger(CumleTanimla.class.getName()).log(Level.SEVERE, null, ex);
            System.out.println("Error1");
        }
    }

    /**
     * Finds every combination of the words' eklerid values and records each one against the
     * category through databaseKayit.
     */
    private void ekle(String text, String oge) {

        Statement sql = DBStrings.getSql();
        ResultSet rs = null;
        System.out.println(text + " " + oge);
        // This local array hides the kelimeler field within this method.
        String[] kelimeler = text.split(" ");
        ArrayList<String> eklenecekOlasiliklar = new ArrayList();
        int eklendi = 0;
        try {
            // One prepared query is reused for every word, with only the parameter changed.
            PreparedStatement kelimeSorgu = sql.getConnection().prepareStatement(
                    "SELECT eklerid FROM wz WHERE kelime = ?");
            for (int i = 0; i < kelimeler.length; i++) {
                kelimeSorgu.setString(1, kelimeler[i]);
                rs = kelimeSorgu.executeQuery();
                ArrayList<String> yeniOlasiliklar = new ArrayList();
                while (rs.next()) {
                    System.out.println("Girdi");
                    // The first word's ids start the list. After that, each stored combination is
                    // extended by each id found for the current word.
                    if (eklendi == 0) {
                        eklenecekOlasiliklar.add("" + rs.getInt(1));

                    } else {
                        // Example: ids {3, 5} for the first word and {7} for the second give "3;7"
                        // and "5;7".
                        for (int j = 0; j < eklenecekOlasiliklar.size(); j++) {
                            yeniOlasiliklar.add(eklenecekOlasiliklar.get(j) + ";" + rs.getInt(1));
                        }

                    }

                }
                // If the first word has no rows, the list stays empty and every later word extends
                // nothing, so no combination is saved.
                if (eklendi == 0) {
                    eklendi = 1;
                } else {
                    // The new combinations replace the old ones. A later word with no rows
                    // therefore empties the list, and nothing is saved.
                    eklenecekOlasiliklar.clear();
                    for (int t = 0; t < yeniOlasiliklar.size(); t++) {
                        eklenecekOlasiliklar.add(yeniOlasiliklar.get(t));
                    }
                }
            }//for bitti
            // Each databaseKayit call opens its own connection, separate from the one used for the
            // queries here.
            for (int i = 0; i < eklenecekOlasiliklar.size(); i++) {
                System.out.println("Eklenecek:\t" + eklenecekOlasiliklar.get(i));
                databaseKayit(oge, eklenecekOlasiliklar.get(i));
            }
            if (rs != null) {
                rs.close();
            }
            kelimeSorgu.close();
            // Closes the connection that DBStrings.getSql opened for this method.
            sql.getConnection().close();
        } catch (Exception ex) {
            Logger.getLogger(CumleTanimla.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Adds one to the count row for this id combination and category, or creates the row with a
     * count of 1.
     */
    private void databaseKayit(String oge, String ids) {
        Statement sql = DBStrings.getSql();
        ResultSet rs = null;
        try {
            PreparedStatement sorgu = sql.getConnection().prepareStatement(
                    "SELECT * FROM oge WHERE eklerids = ? AND oge = ?");
            sorgu.setString(1, ids);
            sorgu.setString(2, oge);
            rs = sorgu.executeQuery();
            // The row is looked up by both values, so the same ids under another category get a
            // separate row.
            if (rs.next()) {
                PreparedStatement guncelle = sql.getConnection().prepareStatement(
                        "UPDATE oge SET sayi = sayi + 1 WHERE eklerids = ? AND oge = ?");
                guncelle.setString(1, ids);
                guncelle.setString(2, oge);
                guncelle.executeUpdate();
                guncelle.close();

            } else {

                // No columns are listed, so the values fill the table's columns in order: ids,
                // category, then the count 1.
                PreparedStatement ekleme = sql.getConnection().prepareStatement(
                        "INSERT INTO oge VALUES (?, ?, 1)");
                ekleme.setString(1, ids);
                ekleme.setString(2, oge);
                ekleme.executeUpdate();
                ekleme.close();
            }
            if (rs != null) {
                rs.close();
            }
            sorgu.close();
            // Closing the connection here means every call to this method uses a fresh one from
            // DBStrings.getSql.
            sql.getConnection().close();
        } catch (SQLException ex) {
            Logger.getLogger(CumleTanimla.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
