/*
 * A Swing tool for tagging Turkish report sentences. Sentences are read from an .rtf report
 * through the separator classes or from the istatistik table, cleaned by temizle and shown one at
 * a time, while static maps loaded from the database supply known phrase types and spelling
 * corrections. For the shown sentence, updateListIsaretlenmisler matches known phrases greedily,
 * sends runs of unmatched words to Sorgula and fills a list of "text   >>>   type" entries, where
 * a third part marks an entry not yet accepted. The user picks words by clicking, tags them,
 * accepts entries, corrects or relates words through popup frames, and records unknown words in a
 * modal dialog. Accepted entries are grouped into clauses, split at conjunctions by cumleyiAyir
 * and written to sonuclar with a polarity from olumlu, and the tags and corrections queued during
 * the session are inserted when the window closes.
 */
package lanlevia;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

import org.jdesktop.beansbinding.BindingGroup;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

import lanlevia.araclar.TerimOnerici;

public class Tagging extends JFrame 
{
    /**
     * Phrase-to-type dictionary filled from the tags table and extended by buttonBitir. degerVarMi
     * reads it, so every greedy match in datumuDoldur, getParts and updateListIsaretlenmisler
     * depends on the exact key text, which after temizle is lowercase under the Turkish locale.
     */
    static HashMap<String,String> degerler=new HashMap<String, String>();
    /**
     * Misspelled-to-corrected word map, loaded from hatalikelimeler and extended by buttonDüzelt.
     * temizle applies it to each sentence it cleans, so corrections known at load time are already
     * in the text that is shown.
     */
    static HashMap<String,String> hatalilar=new HashMap<String, String>();
    /**
     * Words whose analyses have been written to wz. wzDbKayit adds a word only after at least one
     * analysis, and bilinmeyenKelimeleriEkle opens the new-word dialog for any word missing here,
     * so a word with no analysis is asked about again each time it is shown.
     */
    static Vector<String> kayitliKelimeler=new Vector<String>();
    /**
     * Flat pairs queued by buttonBitir: index i holds the phrase and i+1 its type, so the size
     * stays even. databaseEsitle inserts them into tags only when the window closes.
     */
    Vector<String> yeniDegerler=new Vector<String>();
    /**
     * Flat pairs of misspelled and corrected word queued by buttonDüzelt, in the same even-sized
     * layout, written by databaseEsitle on close.
     */
    Vector<String> yeniHatali=new Vector<String>();

    /**
     * Zero-based index of the sentence in textPane; the label shows it plus one, so index 0 of 12
     * sentences reads 1/12.
     */
    int cumleKaldin=0;
    /**
     * Cleaned sentences of the current report or of istatistik. Each load empties the list and
     * resets cumleKaldin to 0 before filling it.
     */
    static Vector<String> cumleler=new Vector<String>();

    static Locale localeTR=new Locale("tr");
    static String lastDirectory="C:\\";
    /**
     * Full path of the approved file; dosyadanCumleleriAl reads the report from it.
     */
    static String chosenFile="";
    /**
     * Picked words of textPane joined by single spaces in sentence order. buttonTag, the
     * correction frame and the relate frame all read it, and an empty value makes buttonTag and
     * the right-click popup do nothing.
     */
    static String selectedText="";
    static String dialogSelectedText="";
    /**
     * Start offsets of the picked words, kept ascending and parallel to selectedTexts: position i
     * in one belongs to entry i in the other, which lets a Ctrl-click insert a word in sentence
     * order.
     */
    static Vector<Integer> selectedTextCaretPositions=new Vector<Integer>();
    /**
     * The same roles as the three textPane pick fields above, for dialogTextPane.
     */
    static Vector<Integer> dialogSelectedTextCaretPositions=new Vector<Integer>();
    static Vector<String> selectedTexts=new Vector<String>();
    static Vector<String> dialogSelectedTexts=new Vector<String>();
    

    /**
     * Flat triples built by datumuDoldur: sentence index as text, longest known phrase, its type.
     * xmlOlustur reads it three entries at a time and parses the first with Integer.parseInt.
     */
    static Vector<String> datum=new Vector<String>();
    /**
     * Entries of the marked list. Parts split on the three-space arrow: two parts mean accepted,
     * three mean not yet accepted; only three-part entries get the "Kabul Et" menu, and
     * buttonBitir, bulunanlariDatabaseEkle and sonuclariDatabaseEkle skip them.
     */
    DefaultListModel modelIsaretlenmisler=new DefaultListModel<String>();
    /**
     * Entries tagged in dialogObek, in the same "text   >>>   type" form.
     */
    DefaultListModel modelDialog=new DefaultListModel<String>();

    /**
     * Statement from DBStrings; its connection prepares most statements in this class.
     */
    static Statement sql=DBStrings.getSql();
    /**
     * Shared result set: every query method assigns it, so a result must be read fully before
     * another database method runs.
     */
    static ResultSet rs = null;

    

    /**
     * Rebuilds datum for all sentences. From each start word the inner loop grows a phrase up to
     * the sentence end and keeps the last, and so longest, phrase found in degerler. Example: with
     * "sağ böbrek" → yer and "böbrek taşı" → hastalık, the words "sağ böbrek taşı" give only (k,
     * sağ böbrek, yer), because scanning resumes at taşı.
     */
    private void datumuDoldur()
    {
        // Cleared first so triples of an earlier report do not stay next to the new ones.
        datum.removeAllElements();
        for(int k=0;k<cumleler.size();k++)
        {
            String cumle=cumleler.get(k);
            String[] kelimeler = cumle.split(" ");
            for(int i=0;i<kelimeler.length;i++)
            {
                String obek="";
                String bulunanEnUzun="";
                String bulunanType="";
                // kaldin stays at i when nothing matches, so only a match moves the scan forward
                // by more than one word.
                int kaldin=i;
                boolean buldum=false;
                String type="";
                for(int j=i;j<kelimeler.length;j++)
                {
                    if(i==j)
                    {
                        obek=kelimeler[j];
                    }
                    else
                    {
                        obek=obek+" "+kelimeler[j];
                    }
                    // Every prefix length is tried, not only until the first miss, so "a b c" can
                    // match even when "a b" is unknown.
                    type=degerVarMi(obek);
                    if(!type.equals(""))
                    {
                        buldum=true;
                        bulunanEnUzun=obek;
                        bulunanType=type;
                        kaldin=j;
                    }
                }
                if(buldum)
                {
                    // Setting i to the last matched word lets the loop's i++ start at the next
                    // word, so matches never overlap.
                    i=kaldin;
                    datum.add(String.valueOf(k));
                    datum.add(bulunanEnUzun);
                    datum.add(bulunanType);
                }
            }
        }
    }
    
    /**
     * Wires models, the .rtf filter and the fixed type list into components made by
     * initComponents, so the constructor must call it second. Both dialogs become modal:
     * setVisible(true) then blocks until they close, which bilinmeyenKelimeleriEkle relies on to
     * ask one word at a time.
     */
    private void initialize()
    {
        listIsaretlenmisler.setModel(modelIsaretlenmisler);
        dialogList.setModel(modelDialog);
        // Without the accept-all filter the chooser only offers fileFilter, so only folders and
        // .rtf files are listed.
        fc.setAcceptAllFileFilterUsed(false);
        fc.setFileFilter(fileFilter);
        dialogObek.setModal(true);
        dialogYeniKelime.setModal(true);

        // listePopupListener shows the accept menu on right clicks in the marked list.
        listIsaretlenmisler.addMouseListener(listePopupListener);

        // These labels must match getKisaltma's strings exactly; any other label maps to BI, and
        // "Bilmiyorum" makes dosyayaYaz write nothing.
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

        // Devam runs devamListener; closing the dialog any other way leaves the shown word
        // unrecorded.
        dialogYKbuttonDevam.addActionListener(devamListener);

    }
    
    
    public Tagging() 
    {
        initComponents();        
        initialize();
    }

    
    
    /**
     * Builds the main frame and the frames frameHataliKelime and frameKelimeIliskilendir and the
     * dialogs dialogObek and dialogYeniKelime with GroupLayout. Beyond placement, only the
     * binding, the listeners and the final bounds carry behavior.
     */
    private void initComponents() 
    {
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        frameHataliKelime = new javax.swing.JFrame();
        textHataliKelime = new javax.swing.JTextField();
        textNormalKelime = new javax.swing.JTextField();
        buttonDüzelt = new javax.swing.JButton();
        cBoxOneriler = new javax.swing.JComboBox();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        frameKelimeIliskilendir = new javax.swing.JFrame();
        txtKelime = new javax.swing.JTextField();
        txtYeniKelimeler = new javax.swing.JTextField();
        btnOK = new javax.swing.JButton();
        cBoxDbKelimeler = new javax.swing.JComboBox();
        jLabel1 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        dialogObek = new javax.swing.JDialog();
        jScrollPane1 = new javax.swing.JScrollPane();
        dialogTextPane = new javax.swing.JTextPane();
        dialogButtonBitir = new javax.swing.JButton();
        dialogComboBox = new javax.swing.JComboBox();
        dialogButtonTag = new javax.swing.JButton();
        jScrollPane3 = new javax.swing.JScrollPane();
        dialogList = new javax.swing.JList();
        dialogYeniKelime = new javax.swing.JDialog();
        jLabel7 = new javax.swing.JLabel();
        textYeniKelime = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        cBoxTurler = new javax.swing.JComboBox();
        dialogYKbuttonDevam = new javax.swing.JButton();
        jScrollPane2 = new javax.swing.JScrollPane();
        listIsaretlenmisler = new javax.swing.JList();
        buttonBitir = new javax.swing.JButton();
        buttonTag = new javax.swing.JButton();
        comboBoxTypes = new javax.swing.JComboBox();
        buttonYukariCikar = new javax.swing.JButton();
        buttonGözat = new javax.swing.JButton();
        jScrollPane5 = new javax.swing.JScrollPane();
        textPane = new javax.swing.JTextPane();
        labelSuanki = new javax.swing.JLabel();
        buttonNext = new javax.swing.JButton();
        buttonPrevious = new javax.swing.JButton();
        buttonDatabase = new javax.swing.JButton();
        buttonSadolloTag = new javax.swing.JButton();

        frameHataliKelime.setTitle("Hatalı Kelime Düzelt");
        frameHataliKelime.setBounds(new java.awt.Rectangle(0, 0, 250, 225));
        frameHataliKelime.setCursor(new java.awt.Cursor(Cursor.DEFAULT_CURSOR));

        // READ_WRITE binding between the suggestion box's selectedItem and textNormalKelime's
        // text, so picking a suggestion fills the corrected-word field; it takes effect only when
        // bindingGroup.bind() runs at the end of this method.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, cBoxOneriler, org.jdesktop.beansbinding.ELProperty.create("${selectedItem}"), textNormalKelime, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        buttonDüzelt.setText("Düzelt");
        buttonDüzelt.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(java.awt.event.ActionEvent evt) 
            {
                buttonDüzeltActionPerformed(evt);
            }
        });

        jLabel2.setText("Hatalı kelime :");

        jLabel3.setText("Önerilen kelimeler :");

        jLabel4.setText("Kelimenin düzeltilmiş hali :");

        GroupLayout frameHataliKelimeLayout = new GroupLayout(frameHataliKelime.getContentPane());
        frameHataliKelime.getContentPane().setLayout(frameHataliKelimeLayout);
        frameHataliKelimeLayout.setHorizontalGroup(
            frameHataliKelimeLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(frameHataliKelimeLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(frameHataliKelimeLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(frameHataliKelimeLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(frameHataliKelimeLayout.createSequentialGroup()
                            .addComponent(jLabel2)
                            .addContainerGap(130, Short.MAX_VALUE))
                        .addGroup(frameHataliKelimeLayout.createSequentialGroup()
                            .addComponent(jLabel3)
                            .addContainerGap(105, Short.MAX_VALUE))
                        .addGroup(Alignment.TRAILING, frameHataliKelimeLayout.createSequentialGroup()
                            .addGroup(frameHataliKelimeLayout.createParallelGroup(Alignment.TRAILING)
                                .addComponent(cBoxOneriler, Alignment.LEADING, 0, 186, Short.MAX_VALUE)
                                .addComponent(textHataliKelime, GroupLayout.DEFAULT_SIZE, 186, Short.MAX_VALUE))
                            .addContainerGap())
                        .addGroup(frameHataliKelimeLayout.createSequentialGroup()
                            .addComponent(jLabel4)
                            .addContainerGap(75, Short.MAX_VALUE))
                        .addGroup(Alignment.TRAILING, frameHataliKelimeLayout.createSequentialGroup()
                            .addComponent(textNormalKelime, GroupLayout.DEFAULT_SIZE, 186, Short.MAX_VALUE)
                            .addContainerGap()))
                    .addGroup(Alignment.TRAILING, frameHataliKelimeLayout.createSequentialGroup()
                        .addComponent(buttonDüzelt)
                        .addContainerGap()))));
        frameHataliKelimeLayout.setVerticalGroup(
            frameHataliKelimeLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(frameHataliKelimeLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(textHataliKelime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cBoxOneriler, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel4)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(textNormalKelime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 58, Short.MAX_VALUE)
                .addComponent(buttonDüzelt)
                .addContainerGap()));

        frameKelimeIliskilendir.setTitle("Kelime İlişkilendir");
        frameKelimeIliskilendir.setBounds(new java.awt.Rectangle(0, 0, 210, 200));
        frameKelimeIliskilendir.setCursor(new java.awt.Cursor(Cursor.DEFAULT_CURSOR));

        // Read-only because the word comes from the current pick in textPane.
        txtKelime.setEditable(false);

        btnOK.setText("Tamam");
        btnOK.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(java.awt.event.ActionEvent evt) 
            {
                btnOKActionPerformed(evt);
            }
        });

        // btnOK splits the input on "," as this label asks.
        jLabel1.setText("Eklenecek kelimeleri virgül \",\" ile ayırınız.");

        jLabel5.setText("İlişkilendirilecek kelime :");

        jLabel6.setText("İlişkili olduğu kelimeler :");

        GroupLayout frameKelimeIliskilendirLayout = new GroupLayout(frameKelimeIliskilendir.getContentPane());
        frameKelimeIliskilendir.getContentPane().setLayout(frameKelimeIliskilendirLayout);
        frameKelimeIliskilendirLayout.setHorizontalGroup(
            frameKelimeIliskilendirLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, frameKelimeIliskilendirLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(frameKelimeIliskilendirLayout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(btnOK)
                    .addComponent(jLabel5, Alignment.LEADING)
                    .addComponent(jLabel6, Alignment.LEADING)
                    .addComponent(txtKelime, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 190, Short.MAX_VALUE)
                    .addGroup(Alignment.LEADING, frameKelimeIliskilendirLayout.createParallelGroup(Alignment.TRAILING, false)
                        .addComponent(cBoxDbKelimeler, Alignment.LEADING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(txtYeniKelimeler, Alignment.LEADING)
                        .addComponent(jLabel1, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap()));
        frameKelimeIliskilendirLayout.setVerticalGroup(
            frameKelimeIliskilendirLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(frameKelimeIliskilendirLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel5)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtKelime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel6)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cBoxDbKelimeler, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(txtYeniKelimeler, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnOK)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        dialogTextPane.addMouseListener(new java.awt.event.MouseAdapter() 
        {
            public void mouseClicked(java.awt.event.MouseEvent evt) 
            {
                dialogTextPaneMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(dialogTextPane);

        dialogButtonBitir.setText("Bitir");
        dialogButtonBitir.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(java.awt.event.ActionEvent evt) 
            {
                dialogButtonBitirActionPerformed(evt);
            }
        });

        // A smaller type set than comboBoxTypes; entries tagged with it go only to modelDialog.
        dialogComboBox.setModel(new DefaultComboBoxModel(new String[] { "yer", "hastalık", "yüklem", "zaman" }));

        dialogButtonTag.setText("Tag");
        dialogButtonTag.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(java.awt.event.ActionEvent evt) 
            {
                dialogButtonTagActionPerformed(evt);
            }
        });

        jScrollPane3.setViewportView(dialogList);

        GroupLayout dialogObekLayout = new GroupLayout(dialogObek.getContentPane());
        dialogObek.getContentPane().setLayout(dialogObekLayout);
        dialogObekLayout.setHorizontalGroup(
            dialogObekLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, dialogObekLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(dialogObekLayout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jScrollPane3, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                    .addComponent(dialogButtonBitir)
                    .addGroup(Alignment.LEADING, dialogObekLayout.createSequentialGroup()
                        .addComponent(dialogComboBox, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 187, Short.MAX_VALUE)
                        .addComponent(dialogButtonTag)))
                .addContainerGap()));
        dialogObekLayout.setVerticalGroup(
            dialogObekLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(dialogObekLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(dialogObekLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(dialogComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(dialogButtonTag))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 182, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dialogButtonBitir)
                .addContainerGap()));

        dialogYeniKelime.setBounds(new java.awt.Rectangle(0, 0, 370, 150));

        jLabel7.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel7.setText("Kelimenin Kökü :");

        jLabel8.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel8.setText("Kelimenin  Türü :");

        dialogYKbuttonDevam.setText("Devam");

        GroupLayout dialogYeniKelimeLayout = new GroupLayout(dialogYeniKelime.getContentPane());
        dialogYeniKelime.getContentPane().setLayout(dialogYeniKelimeLayout);
        dialogYeniKelimeLayout.setHorizontalGroup(
            dialogYeniKelimeLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(dialogYeniKelimeLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(dialogYeniKelimeLayout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(dialogYKbuttonDevam, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
                    .addGroup(dialogYeniKelimeLayout.createSequentialGroup()
                        .addGroup(dialogYeniKelimeLayout.createParallelGroup(Alignment.LEADING)
                            .addComponent(jLabel7)
                            .addComponent(textYeniKelime, GroupLayout.PREFERRED_SIZE, 167, GroupLayout.PREFERRED_SIZE))
                        .addGap(26, 26, 26)
                        .addGroup(dialogYeniKelimeLayout.createParallelGroup(Alignment.TRAILING)
                            .addComponent(jLabel8)
                            .addComponent(cBoxTurler, GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap()));
        dialogYeniKelimeLayout.setVerticalGroup(
            dialogYeniKelimeLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(dialogYeniKelimeLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(dialogYeniKelimeLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel7)
                    .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(dialogYeniKelimeLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(textYeniKelime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cBoxTurler, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dialogYKbuttonDevam)
                .addContainerGap(68, Short.MAX_VALUE)));

        // With EXIT_ON_CLOSE the window listeners still get windowClosing before the exit, which
        // is where databaseEsitle writes the session's queued tags and corrections; windowOpened
        // loads the dictionaries before a sentence is shown.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Tag");
        setName("anaFrame");
        addWindowListener(new java.awt.event.WindowAdapter() 
        {
            public void windowClosing(java.awt.event.WindowEvent evt) 
            {
                formWindowClosing(evt);
            }
            public void windowOpened(java.awt.event.WindowEvent evt) 
            {
                formWindowOpened(evt);
            }
        });

        jScrollPane2.setViewportView(listIsaretlenmisler);

        buttonBitir.setText("Tamam");
        buttonBitir.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(java.awt.event.ActionEvent evt) 
            {
                buttonBitirActionPerformed(evt);
            }
        });

        buttonTag.setText("Tag");
        buttonTag.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(java.awt.event.ActionEvent evt) 
            {
                buttonTagActionPerformed(evt);
            }
        });

        // These strings are matched exactly downstream: clauses close on yüklem, cumleyiAyir
        // splits on bağlaç, belirteç items are merged forward, olumlu flips on olumlu/olumsuz and
        // hastalık, and cek reads yer, hastalık, zaman, boyut and yüklem. önemsiz is kept in a
        // clause, but no column takes its text.
        comboBoxTypes.setModel(new DefaultComboBoxModel(new String[] { "yer", "hastalık", "bağlaç", "belirteç", "zaman", "olumlu/olumsuz", "boyut", "yüklem", "önemsiz" }));

        // Labelled "Sil": deletes the selected entry from the marked list.
        buttonYukariCikar.setText("Sil");
        buttonYukariCikar.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(java.awt.event.ActionEvent evt) 
            {
                buttonYukariCikarActionPerformed(evt);
            }
        });

        buttonGözat.setText("Gözat");
        buttonGözat.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(java.awt.event.ActionEvent evt) 
            {
                buttonGözatActionPerformed(evt);
            }
        });

        // All pick logic for the main sentence runs from this click handler.
        textPane.addMouseListener(new java.awt.event.MouseAdapter() 
        {
            public void mouseClicked(java.awt.event.MouseEvent evt) 
            {
                textPaneMouseClicked(evt);
            }
        });
        jScrollPane5.setViewportView(textPane);

        labelSuanki.setHorizontalAlignment(SwingConstants.CENTER);
        labelSuanki.setHorizontalTextPosition(SwingConstants.CENTER);

        buttonNext.setText("Sonraki");
        buttonNext.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(java.awt.event.ActionEvent evt) 
            {
                buttonNextActionPerformed(evt);
            }
        });

        buttonPrevious.setText("Önceki");
        buttonPrevious.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(java.awt.event.ActionEvent evt) 
            {
                buttonPreviousActionPerformed(evt);
            }
        });

        buttonDatabase.setText("Database");
        buttonDatabase.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(java.awt.event.ActionEvent evt) 
            {
                buttonDatabaseActionPerformed(evt);
            }
        });

        buttonSadolloTag.setText("SadoLLoTag");
        buttonSadolloTag.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(java.awt.event.ActionEvent evt) 
            {
                buttonSadolloTagActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 427, Short.MAX_VALUE)
                    .addComponent(jScrollPane5, GroupLayout.DEFAULT_SIZE, 427, Short.MAX_VALUE)
                    .addGroup(Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(buttonGözat, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(buttonSadolloTag)
                        .addGap(18, 18, 18)
                        .addComponent(buttonYukariCikar)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(buttonBitir)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 37, Short.MAX_VALUE)
                        .addComponent(buttonDatabase))
                    .addGroup(Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(buttonPrevious)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(labelSuanki, GroupLayout.DEFAULT_SIZE, 287, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(buttonNext))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(comboBoxTypes, GroupLayout.PREFERRED_SIZE, 146, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 215, Short.MAX_VALUE)
                        .addComponent(buttonTag, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap()));
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane5, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                .addGap(4, 4, 4)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(buttonNext)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(buttonTag, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(labelSuanki, GroupLayout.DEFAULT_SIZE, 24, Short.MAX_VALUE)
                            .addComponent(buttonPrevious))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(comboBoxTypes, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 237, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(buttonGözat)
                    .addComponent(buttonYukariCikar)
                    .addComponent(buttonBitir)
                    .addComponent(buttonDatabase)
                    .addComponent(buttonSadolloTag))
                .addContainerGap()));

        // Activates the suggestion binding; the components it links are created above.
        bindingGroup.bind();

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers a 455 by 415 frame: on a 1920 by 1080 screen x is (1920-455)/2 = 732 and y is
        // (1080-415)/2 = 332 with integer division.
        setBounds((screenSize.width-455)/2,(screenSize.height-415)/2,455,415);
    }

    /**
     * Loads the tag dictionary, the spelling corrections and the analyzed words into static state
     * when the window opens, and from CumleTanimla.main before its window is made. The rs field is
     * reused for each query in turn.
     */
    static void databasedenAl()
    {
        try
        {
            // Each result replaces the previous one in rs, so each while loop finishes before the
            // next query; a key read twice keeps the later row's value.
            rs = sql.executeQuery("SELECT * FROM tags");
            
            while(rs.next())
            {
                degerler.put(rs.getString("kelime"),rs.getString("type"));
            }
            // All three queries share one try, so a failure in the first skips the other two and
            // only the message is printed.
            rs = sql.executeQuery("SELECT * FROM hatalikelimeler");

            while(rs.next())
            {
                hatalilar.put(rs.getString("hatali"),rs.getString("normal"));
            }
            // DISTINCT keeps one entry per word although wz holds one row per analysis.
            rs = sql.executeQuery("SELECT DISTINCT kelime FROM wz");
            while(rs.next())
            {
                kayitliKelimeler.add(rs.getString("kelime"));
            }
        }
        catch (SQLException ex)
        {
            System.out.println("SQL Exception in databasedeVarMi");
        }
    }

    /**
     * Inserts the session's queued pairs on window close, stepping by two through each flat
     * vector. Each row has its own statement and catch, so a failing insert is printed and the
     * following rows still run.
     */
    private void databaseEsitle()
    {
            for(int i=0;i<yeniDegerler.size();i+=2)// Yeni değerleri databasee atıyoruz...
            {
                String obek=yeniDegerler.get(i);
                String type=yeniDegerler.get(i+1);
                try(PreparedStatement ps=sql.getConnection().prepareStatement("INSERT INTO tags VALUES(?,?)"))
                {
                    ps.setString(1,obek);
                    ps.setString(2,type);
                    ps.executeUpdate();
                }
                catch (SQLException ex)
                {
                    System.out.println("SQL Exception in databaseEkle");
                }
            }
            for (int i = 0; i < yeniHatali.size(); i += 2)
            {
                    String hatali = yeniHatali.get(i);
                    String normal = yeniHatali.get(i + 1);
                try(PreparedStatement ps=sql.getConnection().prepareStatement("INSERT INTO hatalikelimeler VALUES(?,?)"))
                {
                    ps.setString(1, hatali);
                    ps.setString(2, normal);
                    ps.executeUpdate();
                }
                catch (SQLException ex)
                {
                    System.out.println("SQL Exception in databaseEkle");
                }
            }
    }

    /**
     * Returns the type for an exact phrase, or "" when it is unknown. Callers treat "" as no
     * match, so a type stored as an empty string also counts as unknown.
     */
    private static String degerVarMi(String obek)
    {
        String type=degerler.get(obek);
        if(type==null)
            return "";
        return type;
    }

    /**
     * Adds the picked words with the chosen type as a two-part, accepted entry; nothing reaches
     * the database until Tamam or Database is pressed.
     */
    private void buttonTagActionPerformed(java.awt.event.ActionEvent evt)
    {
        if(selectedText.length()==0)
            return;
        String type=comboBoxTypes.getSelectedItem().toString();
        modelIsaretlenmisler.addElement(selectedText+"   >>>   "+type);
        listIsaretlenmisler.setModel(modelIsaretlenmisler);
    }
    
    private void formWindowOpened(java.awt.event.WindowEvent evt)
    {
        databasedenAl();
    }
    
    /**
     * For each accepted entry whose phrase is new to degerler, adds it to the dictionary, queues
     * its Turkish-lowercased phrase and type for tags and records its suffix combinations through
     * ekle. The final refresh rebuilds the list from the text, so the new phrase now appears as a
     * dictionary match.
     */
    private void buttonBitirActionPerformed(java.awt.event.ActionEvent evt)
    {
        if (textPane.getText().length() == 0) {
            return;
        }
        String[] tmp;

        for (int i = 0; i < modelIsaretlenmisler.getSize(); i++) {
            tmp = modelIsaretlenmisler.elementAt(i).toString().split("   >>>   ");
            // Three-part entries are not accepted yet and are skipped.
            if (tmp.length != 3) {
                // After the first put the key exists, so a repeated entry is neither queued nor
                // passed to ekle twice.
                if (!degerler.containsKey(tmp[0])) {
                    degerler.put(tmp[0], tmp[1]);
                    yeniDegerler.add(tmp[0].toLowerCase(localeTR));
                    yeniDegerler.add(tmp[1].toLowerCase(localeTR));
                    ekle(tmp[0], tmp[1]);
                }

            }
        }
        updateListIsaretlenmisler();
    }

    private void formWindowClosing(java.awt.event.WindowEvent evt)
    {
        databaseEsitle();
    }
    
    /**
     * removeElement removes the first equal entry, so of two identical entries the earlier one
     * goes.
     */
    private void buttonYukariCikarActionPerformed(java.awt.event.ActionEvent evt)
    {
        if(listIsaretlenmisler.getSelectedValue()==null)
            return;
            modelIsaretlenmisler.removeElement(listIsaretlenmisler.getSelectedValue());
            listIsaretlenmisler.setModel(modelIsaretlenmisler);
    }
    
    /**
     * Loads a chosen report. Sentences are read before wzDatabaseEkle records every word's
     * analyses, and that runs before updateListIsaretlenmisler, so kayitliKelimeler already holds
     * those words and the new-word dialog opens only for words without an analysis. datumuDoldur
     * runs last, over the new sentences.
     */
    private void buttonGözatActionPerformed(final java.awt.event.ActionEvent evt)
    {
        if(openFile())
        {
            // Emptied only after a file is approved, so a cancelled chooser keeps the current
            // report.
            cumleler.removeAllElements();
            cumleKaldin=0;
            dosyadanCumleleriAl();
            wzDatabaseEkle();
            changeColor(Color.BLACK);
            textPane.setText(cumleler.get(cumleKaldin));
            updateListIsaretlenmisler();
            labelSuanki.setText("1/" + cumleler.size());
            datumuDoldur();
        }
    }

    /**
     * Sends every space-separated word of every sentence to wzDbKayit, which returns at once for
     * words already recorded.
     */
    public void wzDatabaseEkle()
    {
        for(int i=0;i<cumleler.size();i++)
         {
            String[] kelimeler=cumleler.get(i).split(" ");
            for(int j=0;j<kelimeler.length;j++)
            {
                wzDbKayit(kelimeler[j]);
            }   
        }

    }

    
    
    /**
     * Returns the start offset of the word containing yer: scanning left from yer-1, the index
     * after the first space, or 0 when the scan passes index 1 without one. Example: in "sağ
     * böbrek" with yer 6, index 3 is the space, so the result is 4.
     */
    private int oncekiBosluguBul(String cumle,int yer)
    {
         for(int i=yer-1;i>0;i--)
         {
             if(cumle.charAt(i)==' ')
                 return i+1;
         }
         return 0;
    }
    
    /**
     * Returns the exclusive end offset of the word at yer: the first space after yer, or the text
     * length. For "sağ böbrek" and yer 6 it returns 10, so the range 4 to 10 is "böbrek".
     */
    private int sonrakiBosluguBul(String cumle,int yer)
    {
         for(int i=yer+1;i<cumle.length();i++)
         {
             if(cumle.charAt(i)==' ')
                 return i;
         }
         return cumle.length();
    }

    /**
     * setCharacterAttributes with replace false merges the foreground into the existing
     * attributes, so other character attributes are kept. The click handlers call it before
     * reinserting text with replaceSelection.
     */
    public void changeColor(Color c)
    {
        StyleContext sc=StyleContext.getDefaultStyleContext();
        AttributeSet aset=sc.addAttribute(SimpleAttributeSet.EMPTY,StyleConstants.Foreground, c);
        textPane.setCharacterAttributes(aset, false);
    }

    public void changeColorDialog(Color c)
    {
        StyleContext sc=StyleContext.getDefaultStyleContext();
        AttributeSet aset=sc.addAttribute(SimpleAttributeSet.EMPTY,StyleConstants.Foreground, c);
        dialogTextPane.setCharacterAttributes(aset, false);
    }

    /**
     * A right click opens the correction and relate popup for the current pick, a plain left click
     * makes the clicked word the only pick, and Ctrl plus left click adds it in sentence order.
     * Modifiers are compared for equality, so clicks with other keys held do nothing.
     */
    private void textPaneMouseClicked(java.awt.event.MouseEvent evt)
    {
        if(SwingUtilities.isRightMouseButton(evt))
        {
            if(selectedText.length()==0)
                return;
            JPopupMenu popup=new JPopupMenu();
            JMenuItem menuItem=new JMenuItem("Kelimeyi Düzelt");
            // The menu items react in mousePressed, the listeners' mouseClicked being empty, so
            // pressing an item opens its frame.
            menuItem.addMouseListener(duzeltListener);
            popup.add(menuItem);
            menuItem = new JMenuItem("Kelimeyi İlişkilendir");
            menuItem.addMouseListener(iliskilendirListener);
            popup.add(menuItem);
            popup.show(evt.getComponent(), evt.getX(), evt.getY());
            return;
        }
        // sol tık: tıklanan kelimeyi tek başına seçer
        if(evt.getModifiers()==InputEvent.BUTTON1_MASK)
        {
            int yer=textPane.getCaretPosition();
            // At the text end charAt would be out of range, so that case is tested first; a caret
            // on a space has no word under it.
            if((yer==textPane.getText().length())||(textPane.getText().charAt(yer)==' '))
                return;
            int bas=oncekiBosluguBul(textPane.getText(), yer);
            int son=sonrakiBosluguBul(textPane.getText(), yer);
            // The whole sentence is reinserted after setting black, which clears the red of
            // earlier picks; only then is the clicked word selected and replaced by itself in red.
            changeColor(Color.BLACK);
            String cumle=textPane.getText();
            textPane.setText("");
            textPane.setCaretPosition(0);
            textPane.replaceSelection(cumle);
            changeColor(Color.RED);
            textPane.setCaretPosition(bas);
            textPane.moveCaretPosition(son);
            String selected=textPane.getSelectedText();
            textPane.replaceSelection(selected);
            selectedText=selected;
            // A plain click resets both parallel vectors to this one word.
            selectedTextCaretPositions.removeAllElements();
            selectedTextCaretPositions.add(bas);
            selectedTexts.removeAllElements();
            selectedTexts.add(selected);
        }
        // Ctrl + sol tık: tıklanan kelimeyi mevcut seçime cümledeki sırasıyla ekler
        else if(evt.getModifiers()==(InputEvent.BUTTON1_MASK|InputEvent.CTRL_MASK))
        {
            int yer=textPane.getCaretPosition();
            if((yer==textPane.getText().length())||(textPane.getText().charAt(yer)==' '))
                return;
            int bas=oncekiBosluguBul(textPane.getText(), yer);
            int son=sonrakiBosluguBul(textPane.getText(), yer);
            // A Ctrl-click does not reinsert the sentence, so earlier picks stay red.
            changeColor(Color.RED);
            textPane.setCaretPosition(bas);
            textPane.moveCaretPosition(son);
            String selected=textPane.getSelectedText();
            // Finds the first stored start not below bas: an equal start means the word is already
            // picked and nothing changes, a greater one means insert before it, and reaching the
            // end appends. Example: picks [10 böbrek] and a Ctrl-click on sağ at 4 give [4, 10]
            // and selectedText "sağ böbrek".
            for(int i=0;i<selectedTextCaretPositions.size()+1;i++)
            {
                if(i==selectedTextCaretPositions.size())
                {
                    selectedTextCaretPositions.add(bas);
                    selectedTexts.add(selected);
                    break;
                }
                if(bas<=selectedTextCaretPositions.get(i))
                {
                    if(bas==selectedTextCaretPositions.get(i))
                    {
                        break;
                    }
                    else if(bas<selectedTextCaretPositions.get(i))
                    {
                        selectedTextCaretPositions.add(i,bas);
                        selectedTexts.add(i,selected);
                        break;
                    }
                }
            }
            // The pick is rebuilt with a space before each word and substring(1) drops the first;
            // the vectors are not empty here, since the word was just added or was already
            // present.
            selectedText="";
            for(int i=0;i<selectedTexts.size();i++)
            {
                selectedText=selectedText+" "+selectedTexts.get(i);
            }
            selectedText=selectedText.substring(1);
            textPane.replaceSelection(selected);
        }

    }
    
    /**
     * Moves forward only when a next sentence exists; the refresh matches the new sentence again
     * and may open new-word dialogs.
     */
    private void buttonNextActionPerformed(java.awt.event.ActionEvent evt)
    {
        if((cumleKaldin!=cumleler.size()-1)&&(cumleler.size()!=0))
        {
            cumleKaldin++;
            changeColor(Color.BLACK);
            textPane.setText(cumleler.get(cumleKaldin));
            updateListIsaretlenmisler();
            String str = String.valueOf(cumleKaldin + 1);
            str = str + "/" + cumleler.size();
            labelSuanki.setText(str);
        }
    }
    
    /**
     * Moves back only from index 1 or higher, with the same refresh as the Next button.
     */
    private void buttonPreviousActionPerformed(java.awt.event.ActionEvent evt)
    {
        if((cumleKaldin!=0)&&(cumleler.size()!=0))
        {
            cumleKaldin--;
            changeColor(Color.BLACK);
            textPane.setText(cumleler.get(cumleKaldin));
            updateListIsaretlenmisler();
            String str = String.valueOf(cumleKaldin + 1);
            str=str+"/"+cumleler.size();
            labelSuanki.setText(str);
        }
    }
    
    /**
     * Records a correction. An already known misspelling is ignored and the frame stays open.
     * Otherwise the pair goes to hatalilar and the write queue, every sentence is rewritten, and
     * the shown sentence is reloaded; the marked list is not rebuilt here.
     */
    private void buttonDüzeltActionPerformed(java.awt.event.ActionEvent evt)
    {
        String hatali=textHataliKelime.getText();
        String normal=textNormalKelime.getText();
        if(hatalilar.containsKey(hatali))
            return;
        hatalilar.put(hatali,normal);
        yeniHatali.add(hatali);
        yeniHatali.add(normal);
        for (int i = 0; i < cumleler.size(); i++)
        {
            // plain text replacement: characters such as "." or "(" in hatali are themselves
            cumleler.set(i, cumleler.get(i).replace(hatali, normal));
        }
        textPane.setText(cumleler.get(cumleKaldin));
        frameHataliKelime.setVisible(false);
    }
    
    /**
     * Merges the typed comma-separated words into yenidenYaz, then inserts a relatedsearch row
     * when iliskilendirListener found none (dbBosmus) or updates the existing one. Example: stored
     * "böbrek,taş" and input "taş,kum" give "böbrek,taş,kum"; only exact matches count, so " taş"
     * with a leading space is added as new.
     */
    private void btnOKActionPerformed(java.awt.event.ActionEvent evt)
    {
        // An empty input hides the frame and writes nothing.
        if (txtYeniKelimeler.getText().equals("")) {

            txtYeniKelimeler.setText("");
            frameKelimeIliskilendir.setVisible(false);
            return;
        }
        String[] mevcutlar, yeniler;

        // With nothing stored, the input is taken whole, exactly as typed.
        if (yenidenYaz.equals("")) {
            yenidenYaz = yenidenYaz + txtYeniKelimeler.getText();
        } else {
            mevcutlar = yenidenYaz.split(",");
            yeniler = txtYeniKelimeler.getText().split(",");
            for (String str1 : yeniler) {
                boolean yeniMi = true;
                for (String str2 : mevcutlar) {
                    if (str1.equals(str2)) {
                        yeniMi = false;
                        break;
                    }

                }
                if (yeniMi) {
                    yenidenYaz += "," + str1;
                }
            }
        }

        try

        {
            if (dbBosmus) {
                try (PreparedStatement ps = sql.getConnection().prepareStatement("INSERT INTO relatedsearch (words,relatedwords) VALUES (?,?)")) {
                    ps.setString(1, txtKelime.getText());
                    ps.setString(2, yenidenYaz);
                    ps.executeUpdate();
                }
            } else {
                try (PreparedStatement ps = sql.getConnection().prepareStatement("UPDATE relatedsearch SET relatedwords = ? WHERE words= ?")) {
                    ps.setString(1, yenidenYaz);
                    ps.setString(2, txtKelime.getText());
                    ps.executeUpdate();
                }
            }
        }

        catch (Exception ex) {
            // not saved: the frame stays open with the input
            Logger.getLogger(Tagging.class.getName()).log(Level.SEVERE, null, ex);
            return;
        }
        txtYeniKelimeler.setText("");

        frameKelimeIliskilendir.setVisible(false);
    }
    
    /**
     * Writes the marked list of the current sentence to sonuclar.
     */
    private void buttonDatabaseActionPerformed(java.awt.event.ActionEvent evt)
    {
        sonuclariDatabaseEkle();
    }
   
    /**
     * Same pick rules as textPaneMouseClicked, applied to dialogTextPane and the dialog pick
     * fields; this pane has no right-click popup.
     */
    private void dialogTextPaneMouseClicked(java.awt.event.MouseEvent evt)
    {
        // sol tık: tıklanan kelimeyi tek başına seçer
        if(evt.getModifiers()==InputEvent.BUTTON1_MASK)
        {
            int yer=dialogTextPane.getCaretPosition();
            if((yer==dialogTextPane.getText().length())||(dialogTextPane.getText().charAt(yer)==' '))
                return;
            int bas=oncekiBosluguBul(dialogTextPane.getText(), yer);
            int son=sonrakiBosluguBul(dialogTextPane.getText(), yer);
            changeColorDialog(Color.BLACK);
            String cumle=dialogTextPane.getText();
            dialogTextPane.setText("");
            dialogTextPane.setCaretPosition(0);
            dialogTextPane.replaceSelection(cumle);
            changeColorDialog(Color.RED);
            dialogTextPane.setCaretPosition(bas);
            dialogTextPane.moveCaretPosition(son);
            String selected=dialogTextPane.getSelectedText();
            dialogTextPane.replaceSelection(selected);
            dialogSelectedText=selected;
            dialogSelectedTextCaretPositions.removeAllElements();
            dialogSelectedTextCaretPositions.add(bas);
            dialogSelectedTexts.removeAllElements();
            dialogSelectedTexts.add(selected);
        }
        // Ctrl + sol tık: tıklanan kelimeyi mevcut seçime cümledeki sırasıyla ekler
        else if(evt.getModifiers()==(InputEvent.BUTTON1_MASK|InputEvent.CTRL_MASK))
        {
            int yer=dialogTextPane.getCaretPosition();
            if((yer==dialogTextPane.getText().length())||(dialogTextPane.getText().charAt(yer)==' '))
                return;
            int bas=oncekiBosluguBul(dialogTextPane.getText(), yer);
            int son=sonrakiBosluguBul(dialogTextPane.getText(), yer);
            changeColorDialog(Color.RED);
            dialogTextPane.setCaretPosition(bas);
            dialogTextPane.moveCaretPosition(son);
            String selected=dialogTextPane.getSelectedText();
            for(int i=0;i<dialogSelectedTextCaretPositions.size()+1;i++)
            {
                if(i==dialogSelectedTextCaretPositions.size())
                {
                    dialogSelectedTextCaretPositions.add(bas);
                    dialogSelectedTexts.add(selected);
                    break;
                }
                if(bas<=dialogSelectedTextCaretPositions.get(i))
                {
                    if(bas==dialogSelectedTextCaretPositions.get(i))
                    {
                        break;
                    }
                    else if(bas<dialogSelectedTextCaretPositions.get(i))
                    {
                        dialogSelectedTextCaretPositions.add(i,bas);
                        dialogSelectedTexts.add(i,selected);
                        break;
                    }
                }
            }
            dialogSelectedText="";
            for(int i=0;i<dialogSelectedTexts.size();i++)
            {
                dialogSelectedText=dialogSelectedText+" "+dialogSelectedTexts.get(i);
            }
            dialogSelectedText=dialogSelectedText.substring(1);
            dialogTextPane.replaceSelection(selected);
        }
    }

    private void dialogButtonTagActionPerformed(java.awt.event.ActionEvent evt)
    {
        if(dialogSelectedText.length()==0)
            return;
        // Dialog entries go only to modelDialog, in the same arrow format.
        String type=dialogComboBox.getSelectedItem().toString();
        modelDialog.addElement(dialogSelectedText+"   >>>   "+type);
        dialogList.setModel(modelDialog);
    }

    private void dialogButtonBitirActionPerformed(java.awt.event.ActionEvent evt)
    {
    }

    /**
     * Replaces the sentences with rows from istatistik, sorted by sayi in descending order. With
     * no rows, get(0) throws; the resources above are closed by then.
     */
    private void buttonSadolloTagActionPerformed(java.awt.event.ActionEvent evt)
    {
        try
        {
            String url="jdbc:postgresql://localhost:5432/proje?charSet=LATIN5";
            String username = "postgres";
            String password = "<password>";
            // Index and list are reset before connecting, so a failure leaves no sentences loaded.
            cumleKaldin=0;
            cumleler.removeAllElements();
            // Loads the PostgreSQL JDBC driver class before DriverManager is asked for a
            // connection.
            Class.forName("org.postgresql.Driver");
            // try-with-resources closes the result set, statement and connection once all rows are
            // read.
            try(Connection connection = DriverManager.getConnection(url, username, password);
                Statement sql2=connection.createStatement();
                ResultSet rs2 = sql2.executeQuery("SELECT cumle FROM istatistik ORDER BY sayi DESC"))
            {
                while(rs2.next())
                {
                    // Rows are cleaned like file sentences, but their words are not passed to
                    // wzDbKayit first, so the refresh may open the new-word dialog for each
                    // unrecorded word.
                    cumleler.add(temizle(rs2.getString(1)));
                }
            }
            changeColor(Color.BLACK);
            textPane.setText(cumleler.get(cumleKaldin));
            updateListIsaretlenmisler();
            labelSuanki.setText((cumleKaldin+1)+"/"+cumleler.size());
            datumuDoldur();
        }
        catch(Exception ex)
        {
            Logger.getLogger(Tagging.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) 
    {
        // Creates and shows the frame on the event dispatch thread.
        EventQueue.invokeLater(new Runnable() 
        {
            public void run() 
            {
                new Tagging().setVisible(true);
            }
        });
    }

    /**
     * Shows the .rtf chooser and returns true only on approval. The chosen path goes to both
     * lastDirectory and chosenFile; given a file path, setCurrentDirectory opens the chooser in
     * that file's folder on the next call. Any result other than approve or cancel also returns
     * false.
     */
    private boolean openFile()
    {
        fc.setCurrentDirectory(new File(lastDirectory));
        int result=fc.showOpenDialog(this);
        if(result==JFileChooser.CANCEL_OPTION)
        {
            return false;
        }
        if(result==JFileChooser.APPROVE_OPTION)
        {
            File dosya=fc.getSelectedFile();
            lastDirectory=dosya.getAbsolutePath();
            chosenFile=lastDirectory;
            return true;
        }
        return false;
    }

    /**
     * When cumleKaldin is one past the last sentence, the text and the list are emptied; otherwise
     * the current sentence is shown and matched again.
     */
    private void updateAll()
    {
        if(cumleKaldin==cumleler.size())
        {
            textPane.setText("");
            modelIsaretlenmisler.removeAllElements();
            listIsaretlenmisler.setModel(modelIsaretlenmisler);
        }
        else
        {
            changeColor(Color.BLACK);
            textPane.setText(cumleler.get(cumleKaldin));
            updateListIsaretlenmisler();
        }
    }

    /**
     * Reads chosenFile through ReportSeparator and appends the cleaned sentences from getBulgu,
     * getKlinikBilgi, getSonuc and getTeknik, in that order. Each text goes through
     * SectionSeparator into paragraphs and ParagraphSeparator into sentences, with a different
     * second argument per part. An exception stops reading and keeps the sentences gathered so
     * far.
     */
    private void dosyadanCumleleriAl()
    {
        String dosyaAdi=chosenFile;
        ReportSeparator rsp=new ReportSeparator(dosyaAdi);
        try
        {
            String bulgu=rsp.getBulgu();
            SectionSeparator ssp=new SectionSeparator(bulgu);
            for(int i=0;i<ssp.getLength();i++)
            {
                ParagraphSeparator psp=new ParagraphSeparator(ssp.getParagraph(i),4);
                for(int j=0;j<psp.getLength();j++)
                {
                    cumleler.add(temizle(psp.getSentence(j)));
                }
            }
            String klinikBilgi=rsp.getKlinikBilgi();
            SectionSeparator ssp2=new SectionSeparator(klinikBilgi);
            for(int i=0;i<ssp2.getLength();i++)
            {
                ParagraphSeparator psp=new ParagraphSeparator(ssp2.getParagraph(i),2);
                for(int j=0;j<psp.getLength();j++)
                {
                    cumleler.add(temizle(psp.getSentence(j)));
                }
            }
            String sonuc=rsp.getSonuc();
            SectionSeparator ssp3=new SectionSeparator(sonuc);
            for(int i=0;i<ssp3.getLength();i++)
            {
                ParagraphSeparator psp=new ParagraphSeparator(ssp3.getParagraph(i),5);
                for(int j=0;j<psp.getLength();j++)
                {
                    cumleler.add(temizle(psp.getSentence(j)));
                }
            }
            String teknik=rsp.getTeknik();
            SectionSeparator ssp4=new SectionSeparator(teknik);
            for(int i=0;i<ssp4.getLength();i++)
            {
                ParagraphSeparator psp=new ParagraphSeparator(ssp4.getParagraph(i),3);
                for(int j=0;j<psp.getLength();j++)
                {
                    cumleler.add(temizle(psp.getSentence(j)));
                }
            }
            // Prints every loaded sentence to standard output.
            System.out.println("\n\n\n\n\nCumleler:\n");
            for(int i=0;i<cumleler.size();i++)
            {
                System.out.println(cumleler.get(i));
            }
        }
        catch(Exception ex)
        {
            System.out.println("Exception in dosyadanCumleleriAl "+ex);
        }
    }
    
    
    private JButton btnOK;
    private JButton buttonBitir;
    private JButton buttonDatabase;
    private JButton buttonDüzelt;
    private JButton buttonGözat;
    private JButton buttonNext;
    private JButton buttonPrevious;
    private JButton buttonSadolloTag;
    private JButton buttonTag;
    private JButton buttonYukariCikar;
    private JComboBox cBoxDbKelimeler;
    private JComboBox cBoxOneriler;
    private JComboBox cBoxTurler;
    private JComboBox comboBoxTypes;
    private JButton dialogButtonBitir;
    private JButton dialogButtonTag;
    private JComboBox dialogComboBox;
    private JList dialogList;
    private JDialog dialogObek;
    private JTextPane dialogTextPane;
    private JButton dialogYKbuttonDevam;
    private JDialog dialogYeniKelime;
    private JFrame frameHataliKelime;
    private JFrame frameKelimeIliskilendir;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane5;
    private JLabel labelSuanki;
    private JList listIsaretlenmisler;
    private JTextField textHataliKelime;
    private JTextField textNormalKelime;
    private JTextPane textPane;
    private JTextField textYeniKelime;
    private JTextField txtKelime;
    private JTextField txtYeniKelimeler;
    private BindingGroup bindingGroup;

    /**
     * Fills the correction frame from the current pick: suggestions from TerimOnerici.terimOner go
     * into cBoxOneriler, the first is preselected and copied into the corrected field, and with no
     * suggestions that field keeps its earlier text.
     */
    MouseListener duzeltListener=new MouseListener() 
    {
        public void mouseClicked(MouseEvent e)
        {

        }
        public void mousePressed(MouseEvent e)
        {
            textHataliKelime.setText(selectedText);
            String[] oneriler=TerimOnerici.terimOner(selectedText);
            cBoxOneriler.removeAllItems();
            for(String str:oneriler)
                cBoxOneriler.addItem(str);
            if(oneriler.length>0)
            {
                cBoxOneriler.setSelectedIndex(0);
                textNormalKelime.setText(cBoxOneriler.getSelectedItem().toString());
            }
            // A null reference centers the frame on the screen.
            frameHataliKelime.setLocationRelativeTo(null);
            frameHataliKelime.setVisible(true);
        }
        public void mouseReleased(MouseEvent e)
        {

        }
        public void mouseEntered(MouseEvent e)
        {

        }
        public void mouseExited(MouseEvent e)
        {

        }
    };


    /**
     * dbBosmus true means no relatedsearch row exists for the current word, so btnOK inserts
     * rather than updates; yenidenYaz holds the stored comma-separated list.
     */
    boolean dbBosmus = false;
    public static String yenidenYaz = "";
    MouseListener iliskilendirListener=new MouseListener()
    {
        public void mouseClicked(MouseEvent e)
        {

        }
        // Loads the stored related words for the selection. yenidenYaz and dbBosmus are kept for
        // btnOK. When no row exists, yenidenYaz and the list start empty.
        public void mousePressed(MouseEvent e)
        {
            txtKelime.setText(selectedText);

            try
            {
                PreparedStatement ps = sql.getConnection().prepareStatement("SELECT relatedwords FROM relatedsearch WHERE words = ?");
                ps.setString(1, selectedText);
                rs = ps.executeQuery();
                if (rs.next())
                {
                    dbBosmus = false;
                    // The stored list is split on commas and shown in cBoxDbKelimeler with the
                    // first item selected.
                    String eklenecekKelimeler[] = rs.getString(1).split(",");
                    yenidenYaz = rs.getString(1);
                    cBoxDbKelimeler.removeAllItems();
                    for (int i = 0; i < eklenecekKelimeler.length; i++)
                    {
                        cBoxDbKelimeler.addItem(eklenecekKelimeler[i]);
                    }
                    cBoxDbKelimeler.setSelectedIndex(0);
                }
                else
                {
                    dbBosmus = true;
                    yenidenYaz = "";
                    cBoxDbKelimeler.removeAllItems();
                }
                ps.close();
            }
            catch (Exception ex)
            {
            }

            frameKelimeIliskilendir.setLocationRelativeTo(null);
            frameKelimeIliskilendir.setVisible(true);
        }
        public void mouseReleased(MouseEvent e)
        {

        }
        public void mouseEntered(MouseEvent e)
        {

        }
        public void mouseExited(MouseEvent e)
        {

        }
    };

    /**
     * A right click on a selected three-part entry opens a one-item accept menu; two-part entries
     * get no menu, being accepted already.
     */
    MouseListener listePopupListener=new MouseListener() 
    {
        public void mouseClicked(MouseEvent e)
        {
            if(SwingUtilities.isRightMouseButton(e))
            {
                if(listIsaretlenmisler.getSelectedValue()==null)
                    return;
                if(listIsaretlenmisler.getSelectedValue().toString().split("   >>>   ").length==3)
                {
                    JPopupMenu popup=new JPopupMenu();
                    JMenuItem menuItem=new JMenuItem("Kabul Et");
                    menuItem.addMouseListener(kabulEtListener);
                    popup.add(menuItem);
                    popup.show(e.getComponent(), e.getX(), e.getY());
                }
            }
        }
        public void mousePressed(MouseEvent e)
        {

        }
        public void mouseReleased(MouseEvent e)
        {

        }
        public void mouseEntered(MouseEvent e)
        {

        }
        public void mouseExited(MouseEvent e)
        {

        }
    };

    /**
     * Rebuilds the entry from its first two parts. Removing and re-adding puts it at the end of
     * the list, and that order decides how sonuclariDatabaseEkle groups clauses, since a clause
     * closes at each yüklem.
     */
    MouseListener kabulEtListener=new MouseListener()
    {
        public void mouseClicked(MouseEvent e)
        {
            
        }
        public void mousePressed(MouseEvent e)
        {
            Object secili=listIsaretlenmisler.getSelectedValue();
            String[] tmp=secili.toString().split("   >>>   ");
            String str=tmp[0]+"   >>>   "+tmp[1];
            modelIsaretlenmisler.removeElement(secili);
            modelIsaretlenmisler.addElement(str);
            listIsaretlenmisler.setModel(modelIsaretlenmisler);
        }
        public void mouseReleased(MouseEvent e)
        {
            
        }
        public void mouseEntered(MouseEvent e)
        {
            
        }
        public void mouseExited(MouseEvent e)
        {
            
        }
    };

    /**
     * Accepts folders so the user can browse, and files whose path ends in .rtf in any letter
     * case.
     */
    static FileFilter fileFilter=new FileFilter()
    {
        public boolean accept(File file)
        {
            return file.isDirectory()||file.getPath().toLowerCase().endsWith(".rtf");
        }
        public String getDescription()
        {
            // Text shown in the chooser's file type box.
            return "*.rtf";
        }
    };

    /**
     * Static chooser shared by all instances; initialize sets its filter.
     */
    static JFileChooser fc=new JFileChooser();

    /**
     * Looks up a rule in the rules file: the first child whose yazılım text equals types gives
     * {types text, sonuç text}. External entities are switched off before parsing. A missing file,
     * a child without those elements or any other error returns null, the same as no rule.
     */
    private static String[] varMi(String types)
    {
        try
        {
            SAXBuilder parser=new SAXBuilder();
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            Document doc=parser.build("C:\\kurallar.xml");
            Element root=doc.getRootElement();
            if(root==null)
                return null;
            List children=root.getChildren();
            for(int i=0;i<children.size();i++)
            {
                Element child=(Element)children.get(i);
                if(child.getChild("yazılım").getText().equals(types))
                {
                    String[] kural=new String[2];
                    kural[0]=child.getChild("types").getText();
                    kural[1]=child.getChild("sonuç").getText();
                    return kural;
                }
            }
        }
        catch(Exception ex)
        {

        }
        return null;
    }

    /**
     * Serializes doc with ISO-8859-9 in the XML declaration and writes it through a writer of the
     * same charset, overwriting the file, so the declared and actual encodings agree. I/O errors
     * are printed to standard error.
     */
    private static void xmliKaydet(Document doc,String string)
    {
        try
        {
            XMLOutputter serializer=new XMLOutputter();
            serializer.setFormat(serializer.getFormat().setEncoding("ISO-8859-9"));
            String str=serializer.outputString(doc);
            
            File f=new File(string);
            FileOutputStream fos=new FileOutputStream(f,false);
            OutputStreamWriter bos=new OutputStreamWriter(fos,"ISO-8859-9");
            bos.write(str);
            bos.close();
            fos.close();

        } 
        catch (IOException e) 
        {
            System.err.println(e);
        }
    }

    /**
     * Appends a rule for an unseen types string with empty sonuç and types elements and saves the
     * file. It returns null in every case, so the caller produces nothing for that sentence; a
     * rule whose sonuç stays empty also gives nothing in cevabiOlustur.
     */
    private String[] sorVeEkle(String types)
    {
        try
        {
            SAXBuilder parser = new SAXBuilder();
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            Document doc = parser.build("C:\\kurallar.xml");
            Element root = doc.getRootElement();
            Element kural = new Element("kural");
            Element yazilim = new Element("yazılım");
            yazilim.setText(types);
            Element sonuc = new Element("sonuç");
            sonuc.setText("");
            Element xmlTypes = new Element("types");
            xmlTypes.setText("");
            kural.addContent(yazilim);
            kural.addContent(sonuc);
            kural.addContent(xmlTypes);
            root.addContent(kural);
            xmliKaydet(doc, "C:\\kurallar.xml");
        }
        catch (Exception ex)
        {
        }
        return null;
    }
    
    /**
     * Builds flat (phrase, type) pairs from a rule: sonuc holds comma-separated groups of
     * space-separated indexes into obekler, and group i takes the i-th comma-separated entry of
     * types. Example: obekler [sağ böbrek, taş, var], sonuc "0 1,2" and types "hastalık,yüklem"
     * give [sağ böbrek taş, hastalık, var, yüklem]. A null or empty sonuc gives an empty vector.
     */
    private static Vector<String> cevabiOlustur(String sonuc,Vector<String> obekler,String types)
    {
        Vector<String> sonuclar=new Vector<String>();
        if((sonuc==null)||(sonuc.equals("")))
        {
            return sonuclar;
        }
        else
        {
            String[] tmp=sonuc.split(",");
            String[] tmp1=types.split(",");
            for(int i=0;i<tmp.length;i++)
            {
                String[] tmp2=tmp[i].split(" ");
                int[] sayilar=new int[tmp2.length];
                String obek="";
                for(int j=0;j<tmp2.length;j++)
                {
                    sayilar[j]=Integer.parseInt(tmp2[j]);
                }
                for(int j=0;j<sayilar.length;j++)
                {
                    obek=obek+" "+obekler.get(sayilar[j]);
                }
                sonuclar.add(obek.substring(1));
                sonuclar.add(tmp1[i]);
            }
            return sonuclar;
        }
    }
    
    /**
     * Groups datum by sentence and writes one Cumle per sentence that has matches: a 1-based
     * kacinci attribute, the text in Yazi, then alternating Obek and Tip elements. Sentences
     * without matches are left out, so kacinci values can skip numbers.
     */
    private static void xmlOlustur()
    {
        Element root=new Element("Cumleler");        
        for(int i=0;i<cumleler.size();i++)
        {
            Vector<String> bulunanlar=new Vector<String>();
            // Each sentence scans all triples, stepping by three to land on the index field.
            for(int j=0;j<datum.size();j+=3)
            {
                if(Integer.parseInt(datum.get(j))==i)
                {
                    bulunanlar.add(datum.get(j+1));
                    bulunanlar.add(datum.get(j+2));
                }
            }
            if(bulunanlar.size()==0)
                continue;
            Element cumle=new Element("Cumle");
            cumle.setAttribute("kacinci", String.valueOf(i+1));
            Element yazi=new Element("Yazi");
            yazi.setText(cumleler.get(i));
            cumle.addContent(yazi);
            for(int j=0;j<bulunanlar.size();j+=2)
            {
                Element obek=new Element("Obek");
                obek.setText(bulunanlar.get(j));
                Element type=new Element("Tip");
                type.setText(bulunanlar.get(j+1));
                cumle.addContent(obek);
                cumle.addContent(type);
            }
            root.addContent(cumle);
            bulunanlar.removeAllElements();
       }
       Document doc=new Document();
       doc.setRootElement(root);
       xmliKaydet(doc,"C:\\_abcd.xml");
    }
    
    /**
     * Reads the file xmlOlustur writes. In each Cumle child 0 is Yazi, so phrase and type pairs
     * start at index 1. The types are joined with spaces into the rule key, such as "yer hastalık
     * yüklem"; a known rule is expanded by cevabiOlustur, while an unknown key is added as an
     * empty rule. Any exception ends the scan and returns what was collected.
     */
    private Vector<String> xmlAtilacaklar()
    {
        Vector<String> atilacaklar=new Vector<String>();
        try
        {            
            SAXBuilder parser=new SAXBuilder();
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            Document doc=parser.build("C:\\_abcd.xml");
            Element root=doc.getRootElement();            
            List xmlCumleler=root.getChildren();
            for(int i=0;i<xmlCumleler.size();i++)
            {
                Vector<String> obekler=new Vector<String>();
                String types="";
            
                Element xmlCumle=(Element)xmlCumleler.get(i);
                List xmlObekler=xmlCumle.getChildren();
                for(int j=1;j<xmlObekler.size();j+=2)
                {
                    Element xmlObek=(Element)xmlObekler.get(j);
                    Element xmlObekType=(Element)xmlObekler.get(j+1);
                    String obek=xmlObek.getText();
                    obekler.add(obek);
                    String type=xmlObekType.getText();
                    types=types+" "+type;
                }
                // substring(1) drops the leading space; each Cumle has at least one pair, since
                // xmlOlustur skips sentences with none.
                types=types.substring(1);
                String[] sonucTmp=varMi(types);
                String sonuc="";
                String type="";
                if(sonucTmp==null)
                {
                    sonucTmp=sorVeEkle(types);
                }
                if(sonucTmp!=null)
                {
                    sonuc=sonucTmp[1];
                    // varMi returns {types, sonuç}, so index 1 is the index groups and index 0 the
                    // result types.
                    type=sonucTmp[0];
                    Vector<String> tmp=cevabiOlustur(sonuc,obekler,type);
                    for(int j=0;j<tmp.size();j+=2)
                    {
                        atilacaklar.add(tmp.get(j));
                        atilacaklar.add(tmp.get(j+1));
                    }
                }
            }
        }
        catch(Exception ex)
        {
            
        }
        return atilacaklar;
    }
    
    /**
     * Records suffix combinations through ekle for every accepted entry, without the dictionary
     * check buttonBitir makes, so the counts in oge grow each time it runs.
     */
    private void bulunanlariDatabaseEkle()
    {
        String[] tmp;
        for(int i=0;i<modelIsaretlenmisler.getSize();i++)
        {
            tmp=modelIsaretlenmisler.get(i).toString().split("   >>>   ");
            if(tmp.length!=3)
            {
                ekle(tmp[0],tmp[1]);
            }
        }
    }
    /**
     * The word and its type code are appended to the word file, koklerBinSil deletes its file,
     * wzDbKayit analyses and records the word, and the dialog closes, which returns control to the
     * loop in bilinmeyenKelimeleriEkle.
     */
    ActionListener devamListener=new ActionListener() 
    {
        public void actionPerformed(ActionEvent ae)
        {
            dosyayaYaz();
            koklerBinSil();
            wzDbKayit(textYeniKelime.getText());
            dialogYeniKelime.setVisible(false);
        }
    };

    /**
     * Exact, case-sensitive linear search of the Vector.
     */
    public boolean kayitliMi(String kelime) {
        if (kayitliKelimeler.contains(kelime)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Writes one wz row per WordZemberek analysis, each keyed by getTip followed by getEkler,
     * through kelimeyiDatabaseEkle. The word joins kayitliKelimeler only when it had at least one
     * analysis; an exception is printed and leaves the word unrecorded, so it is tried again
     * later.
     */
    public void wzDbKayit(String kelime) {
        if (kayitliMi(kelime)) {
            return;
        }
        try {
            WordZemberek wz = new WordZemberek(kelime);
            for (int j = 0; j < wz.length(); j++) {
                    String eklenecek = wz.getTip(j).toString() + wz.getEkler(j).toString();
                    kelimeyiDatabaseEkle(kelime,eklenecek);
                }
            if (wz.length() != 0)
                kayitliKelimeler.add(kelime);
            }
        catch (Exception ex)
        {
            System.out.println("WordZemberek wzDbKayit kelime:\t"+kelime+"\tex:\t"+ex);
        }
    }

    /**
     * Finds or creates the ekler row for the analysis string and inserts (kelime, eklerid) into
     * wz. A new string is inserted and then read back with the same prepared query to learn its
     * eklerid; if nothing is read back, the id stays 0. SQL errors go to the caller.
     */
    private void kelimeyiDatabaseEkle(String kelime,String kaydet)throws SQLException
    {
            int id = 0;
            PreparedStatement sorgu = sql.getConnection().prepareStatement("SELECT eklerid FROM ekler WHERE ekler =?");
            sorgu.setString(1, kaydet);
            rs = sorgu.executeQuery();
            if (rs.next())
            {
                System.out.println("Ekler zaten var");
                id=rs.getInt(1);
            }
            else
            {
                try (PreparedStatement ps = sql.getConnection().prepareStatement("INSERT INTO ekler(ekler) VALUES ( ? )"))
                {
                    ps.setString(1, kaydet);
                    ps.executeUpdate();
                }
                rs = sorgu.executeQuery();
                if(rs.next())
                    id = rs.getInt(1);
                }
            sorgu.close();
            try (PreparedStatement ps = sql.getConnection().prepareStatement("INSERT INTO wz VALUES ( ?," + id + ")"))
            {
                ps.setString(1, kelime);
                ps.executeUpdate();
            }
    }

    /**
     * Deletes the file once. A missing file needs nothing, and one that cannot be removed now is
     * left: the dialog does not wait on it.
     */
    public static void koklerBinSil() {
        File f = new File("C:/kaynaklar/tr/bilgi/kokler_tr.bin");
        f.delete();
    }

    /**
     * Appends the new word and its type code as one line of the word file in UTF-8. newLine is
     * written first, so each entry starts on a fresh line. Example: "apandisit" with Tıp Terimi
     * writes "apandisit TIP"; Bilmiyorum returns before the file is opened.
     */
    private void dosyayaYaz()
    {
            FileOutputStream fos = null;
            BufferedWriter bw = null;
        try
        {
            String bilinmeyenMi = cBoxTurler.getSelectedItem().toString();
            if(bilinmeyenMi.equals("Bilmiyorum"))
                return;
            // yeni kelimeyi türünün kısaltmasıyla birlikte logiciel.txt dosyasına ekliyoruz.
            fos = new FileOutputStream("C:/kaynaklar/tr/bilgi/logiciel.txt",true);
            bw = new BufferedWriter(new OutputStreamWriter(fos,"UTF-8"));
            String bilinmeyenKelime = textYeniKelime.getText() + " " + getKisaltma(bilinmeyenMi);
            bw.newLine();
            bw.write(bilinmeyenKelime);
             bw.close();
        } catch (Exception ex)
        {
            System.out.println("dosyayaYaz metodundayım");
            System.out.println(ex.getMessage());
        }

    }

    /**
     * Maps a cBoxTurler label to the code written in the word file: null gives "", and any label
     * not listed, Bilmiyorum included, gives BI.
     */
    static public String getKisaltma(String str)
    {
        if(str==null)
            return "";
        else if(str.equals("Tıp Terimi"))
            return "TIP";
        else if(str.equals("İsim"))
            return "IS";
        else if(str.equals("Zaman"))
            return "ZAMAN";
        else if(str.equals("Soru"))
            return "SO";
        else if(str.equals("Sıfat"))
            return "SI";
        else if(str.equals("Sayı"))
            return "SA";
        else if(str.equals("Özel"))
            return "OZ";
        else if(str.equals("Kısaltma"))
            return "KI";
        else if(str.equals("Fiil"))
            return "FI";
        else if(str.equals("Edat"))
            return "EDAT";
        else if(str.equals("Bağlaç"))
            return "BAGLAC";
        else if(str.equals("Bilmiyorum"))
            return "BI";
        else
            return "BI";
    }

    /**
     * Builds every combination of eklerid values across the words of text, joined by ";", and
     * records each under oge through databaseKayit. Example: if sağ has ids 3 and 7 and böbrek has
     * 5, the combinations are "3;5" and "7;5". A later word with no wz rows empties the set, and a
     * first word with none leaves it empty, so nothing is recorded.
     */
    private void ekle(String text,String oge)
    {
        String[] kelimeler = text.split(" ");
        ArrayList<String> eklenecekOlasiliklar=new ArrayList<String>();
        int eklendi=0;
        try
        {
            for (int i = 0; i < kelimeler.length; i++)
            {
                PreparedStatement ps = sql.getConnection().prepareStatement("SELECT eklerid FROM wz WHERE kelime =?");
                ps.setString(1, kelimeler[i]);
                rs = ps.executeQuery();
                ArrayList<String> yeniOlasiliklar=new ArrayList<String>();
                while(rs.next())//kelimenin ekleri
                {
                    // eklendi marks that the first word has seeded the set; from then on each row
                    // extends every existing combination.
                    if(eklendi==0)
                    {
                        eklenecekOlasiliklar.add(""+rs.getInt(1));
                    }
                    else
                    {
                        for(int j=0;j<eklenecekOlasiliklar.size();j++)
                        {
                            yeniOlasiliklar.add(eklenecekOlasiliklar.get(j)+";"+rs.getInt(1));
                        }
                    }
                }
                ps.close();
                if(eklendi==0)
                {
                    eklendi=1;
                }
                else
                {
                    // The new combinations replace the old: a word with two rows turns n
                    // combinations into 2n.
                    eklenecekOlasiliklar.clear();
                    for(int t=0;t<yeniOlasiliklar.size();t++)
                    {
                        eklenecekOlasiliklar.add(yeniOlasiliklar.get(t));
                    }
                }
            }
            
            for(int i=0;i<eklenecekOlasiliklar.size();i++)
            {
                databaseKayit(oge,eklenecekOlasiliklar.get(i));
            }
        }
        
        catch(Exception ex)
        {
            System.out.println("Excep:\t"+ex);
        }
    }

    /**
     * Counts one observation of oge with an id combination: an existing row has sayi raised by
     * one, a new pair starts at 1.
     */
    private void databaseKayit(String oge,String ids)
    {
        System.out.println("Eklendi");
            try
            {
                PreparedStatement sorgu=sql.getConnection().prepareStatement("SELECT * FROM oge WHERE eklerids=? AND oge=?");
                sorgu.setString(1, ids);
                sorgu.setString(2, oge);
                rs = sorgu.executeQuery();
                if(rs.next())
                {
                    try(PreparedStatement ps=sql.getConnection().prepareStatement("UPDATE oge SET sayi = sayi + 1 WHERE eklerids=? AND oge=?"))
                    {
                        ps.setString(1, ids);
                        ps.setString(2, oge);
                        ps.executeUpdate();
                    }
                }
                else
                {                    
                    try(PreparedStatement ps=sql.getConnection().prepareStatement("INSERT INTO oge VALUES (?,?,1)"))
                    {
                        ps.setString(1, ids);
                        ps.setString(2, oge);
                        ps.executeUpdate();
                    }
                }
                sorgu.close();
            }
            catch(SQLException ex)
            {
                Logger.getLogger(Tagging.class.getName()).log(Level.SEVERE,null,ex);
            }
    }



    /**
     * Tags one sentence the way updateListIsaretlenmisler does, but without dialogs or list
     * changes, and returns a <parts> string with one <part> of <words> and <type> per item.
     * Sorgula items come first, their words followed by "#", then dictionary matches. Example:
     * only "sağ böbrek" → yer matched and no Sorgula items give <parts><part><words>sağ
     * böbrek</words><type>yer</type></part></parts>.
     */
    static String getParts(String cumle)
    {
        String donulecek="";
        donulecek+="<parts>";
                    String[] kelimeler=cumle.split(" ");
                     Vector<String> bulunanlar=new Vector<String>();
                     Vector<String> bulunamayanlar=new Vector<String>();
                     int tmpInt=-1;
                     String tmpStr="";
                     for(int i=0;i<kelimeler.length;i++)
                     {
                         String obek="";
                         String bulunanEnUzun="";
                         String bulunanType="";
                         int kaldin=i;
                         boolean buldum=false;
                         String type="";
                         for(int j=i;j<kelimeler.length;j++)
                         {
                            if(i==j)
                                obek=kelimeler[j];
                            else
                                obek=obek+" "+kelimeler[j];
                            type=degerVarMi(obek);
                            if(!type.equals(""))
                            {
                                buldum=true;
                                bulunanEnUzun=obek;
                                bulunanType=type;
                                kaldin=j;
                            }
                         }
                         if(buldum)
                         {
                             // Jumping to the match end keeps matches from overlapping, as in
                             // datumuDoldur.
                             i=kaldin;
                             bulunanlar.add(bulunanEnUzun + "   >>>   " + bulunanType);
                        }
                         else
                         {
                            // Same unknown-run rule as updateListIsaretlenmisler: every run is
                            // queried.
                            if(tmpInt==-1)
                            {
                                tmpInt=i;
                                tmpStr=kelimeler[i];
                            }
                            else if(i==tmpInt+1)
                            {
                                tmpInt=i;
                                tmpStr+=" "+kelimeler[i];
                            }
                            else
                            {
                                bulunamayanlar.add(tmpStr);
                                tmpInt=i;
                                tmpStr=kelimeler[i];
                            }
                         }
                     }
                     if(tmpInt!=-1)
                         bulunamayanlar.add(tmpStr);
                     for(int i=0;i<bulunamayanlar.size();i++)
                     {                        
                        Vector<String> str=Sorgula.sorgu(bulunamayanlar.get(i));
                        if(str!=null)
                        {
                            for(int j=0;j<str.size();j++)
                            {
                            String[] tmp=str.get(j).split("   >>>   ");
                            donulecek+="<part>";
                                donulecek+="<words>";
                                // Only Sorgula items get the "#" after their words, which sets
                                // them apart from dictionary matches in the returned string.
                                donulecek+=tmp[0]+"#";
                                donulecek+="</words>";
                                donulecek+="<type>";
                                donulecek+=tmp[1];
                                donulecek+="</type>";
                            donulecek+="</part>";
                            }
                        }
                     }
                     for(int i=0;i<bulunanlar.size();i++)
                     {
                        String[] tmp=bulunanlar.get(i).split("   >>>   ");
                        donulecek+="<part>";
                            donulecek+="<words>";
                            donulecek+=tmp[0];
                            donulecek+="</words>";
                            donulecek+="<type>";
                            donulecek+=tmp[1];
                            donulecek+="</type>";
                        donulecek+="</part>";
                     }
        donulecek+="</parts>";
        return donulecek;
    }
    
    /**
     * Stores one section's parts for report rid. secid 1 stores str as an examination type once
     * per rid; secid 6 stores each comma-separated name not yet in doctors; any other secid parses
     * str into clauses and writes sonuclar rows keyed by rid, secid and sid through the same steps
     * as sonuclariDatabaseEkle. Errors are caught and ignored.
     */
    private static void setParts(int rid,int secid,int sid,String str)
    {
        if(secid==1)
        {
            try
            {
                PreparedStatement sorgu=sql.getConnection().prepareStatement("SELECT * FROM examination WHERE type=? AND rid = " + rid);
                sorgu.setString(1, str);
                rs=sorgu.executeQuery();
                if(!rs.next())
                {
                    try(PreparedStatement ps=sql.getConnection().prepareStatement("INSERT INTO examination VALUES("+ rid + ",?)"))
                    {
                        ps.setString(1, str);
                        ps.executeUpdate();
                    }
                }
                sorgu.close();
            }
            catch(Exception ex)
            {

            }
        }
        else if(secid==6)
        {
            try
            {
                // A name is inserted only when no doctors row carries it, whatever its rid.
                String[] doctors=str.split(",");
                for(int i=0;i<doctors.length;i++)
                {
                    PreparedStatement sorgu=sql.getConnection().prepareStatement("SELECT * FROM doctors WHERE name=?");
                    sorgu.setString(1, doctors[i]);
                    rs=sorgu.executeQuery();
                    if(!rs.next())
                    {
                        try(PreparedStatement ps=sql.getConnection().prepareStatement("INSERT INTO doctors VALUES("+ rid + ",?)"))
                        {
                            ps.setString(1, doctors[i]);
                            ps.executeUpdate();
                        }
                    }
                    sorgu.close();
                }
            }
            catch(Exception ex)
            {
                
            }
        }
        else
        {
            Vector sonuclar=new Vector();
            Vector tmpSonuc=new Vector();
            // Items are "text --- type" joined by " ### "; an item splitting into three parts is
            // skipped like an unaccepted list entry. Example: "ağrı --- hastalık ### var ---
            // yüklem" gives the one clause [ağrı, hastalık, var, yüklem].
            String[] bulunanlar=str.split(" ### ");
            for(int i=0;i<bulunanlar.length;i++)
            {
                String[] iki=bulunanlar[i].split(" --- ");
                if(iki.length!=3)
                {
                    tmpSonuc.add(iki[0]);
                    tmpSonuc.add(iki[1]);
                    if(iki[1].equals("yüklem"))
                    {
                        sonuclar.add(tmpSonuc);
                        tmpSonuc=new Vector();
                    }
                }
                // The last item always closes the open clause and leaves the loop, even when
                // it is not a predicate or is skipped.
                if(i==bulunanlar.length-1)
                {
                    if(tmpSonuc.size()>0)
                        sonuclar.add(tmpSonuc);
                    break;
                }
            }
            // A clause starting with a conjunction loses that one pair, as nothing before it is
            // joined.
            for(int i=0;i<sonuclar.size();i++)
            {
                Vector tmp=(Vector)sonuclar.get(i);
                if(tmp.size()>1)
                {
                    if(tmp.get(1).equals("bağlaç"))
                    {
                        tmp.remove(0);
                        tmp.remove(0);
                    }
                }
            }
            // Consecutive belirteç items merge into the first; j -= 2 offsets the loop step, so
            // the pair that moved into slot j is checked next and runs of three or more collapse
            // into one. Example: [çok, belirteç, hafif, belirteç, ağrı, hastalık] becomes [çok
            // hafif, belirteç, ağrı, hastalık].
            for(int i=0;i<sonuclar.size();i++)
            {
                Vector tmp=(Vector)sonuclar.get(i);
                boolean belirtec=false;
                for(int j=0;j<tmp.size();j+=2)
                {
                    if(tmp.get(j+1).equals("belirteç"))
                    {
                        if(belirtec==true)
                        {
                            tmp.set(j-2,tmp.get(j-2)+" "+tmp.get(j));
                            tmp.remove(j);
                            tmp.remove(j);
                            j-=2;
                        }
                        belirtec=true;
                    }
                    else
                        belirtec=false;
                }
            }
            Vector cumlelerimiz=new Vector();
            // Each clause is split at its conjunctions and the pieces collected in cumlelerimiz.
            baglaclardanAyir(sonuclar,cumlelerimiz);

            // Each remaining "belirteç" text is prefixed to the next item's text and then removed.
            // A last "belirteç" has no item after it and stays as it is.
            for(Object cumle:cumlelerimiz)
            {
                Vector tmp=(Vector)cumle;
                for(int j=0;j<tmp.size();j+=2)
                {
                    if(tmp.get(j+1).equals("belirteç")&&j+2<tmp.size())
                    {
                        tmp.set(j+2,tmp.get(j)+" "+tmp.get(j+2));
                        tmp.remove(j);
                        tmp.remove(j);
                    }
                }
            }
            Statement stmt=DBStrings.getSql();
            for(Object cumle:cumlelerimiz)
            {
                Vector tmp=(Vector)cumle;
                try
                {
                    stmt.executeUpdate("DELETE FROM sonuclar WHERE rid= " + rid + " AND secid=" + secid + " AND sid=" + sid);
                }
                catch(Exception ex)
                {

                }
                // cek takes the first text of each type; an absent type gives null, which
                // String.valueOf stores as the text "null".
                String yer=cek(tmp,"yer");
                    String hastalik=cek(tmp, "hastalık");
                    String zaman=cek(tmp, "zaman");
                    String boyut=cek(tmp, "boyut");
                    String yuklem=cek(tmp,"yüklem");
                    try
                    {
                        // olumlu picks the 'true' or 'false' literal in the row.
                        if(olumlu(tmp))
                        {
                            try(PreparedStatement ps=stmt.getConnection().prepareStatement("INSERT INTO sonuclar VALUES("+ rid +"," + secid +",?,?,?,?,'true'," + sid + ",?)"))
                            {
                                ps.setString(1, String.valueOf(yer));
                                ps.setString(2, String.valueOf(hastalik));
                                ps.setString(3, String.valueOf(zaman));
                                ps.setString(4, String.valueOf(boyut));
                                ps.setString(5, String.valueOf(yuklem));
                                ps.executeUpdate();
                            }
                        }
                        else
                        {
                            try(PreparedStatement ps=stmt.getConnection().prepareStatement("INSERT INTO sonuclar VALUES("+ rid +"," + secid +",?,?,?,?,'false'," + sid + ",?)"))
                            {
                                ps.setString(1, String.valueOf(yer));
                                ps.setString(2, String.valueOf(hastalik));
                                ps.setString(3, String.valueOf(zaman));
                                ps.setString(4, String.valueOf(boyut));
                                ps.setString(5, String.valueOf(yuklem));
                                ps.executeUpdate();
                            }

                        }
                    }
                    catch(Exception ex)
                    {
                    }      
            }
            try
            {
                // Closes the DBStrings statement and its connection once all clauses are written.
                Connection c=stmt.getConnection();
                stmt.close();
                c.close();
            }
            catch(Exception ex)
            {
                
            }
        }
    }

    /**
     * Turns the marked list into sonuclar rows with fixed ids 1, 1 and 1: accepted entries form
     * clauses ending at each yüklem, a leading conjunction is dropped, belirteç runs are merged,
     * clauses are split by baglaclardanAyir, each belirteç text is prefixed to the next item, and
     * each piece becomes one row. List order decides the grouping.
     */
    public void sonuclariDatabaseEkle()
    {
                    Vector sonuclar=new Vector();
                    Vector tmpSonuc=new Vector();
                    for(int i=0;i<modelIsaretlenmisler.size();i++)
                    {
                        String str=modelIsaretlenmisler.get(i).toString();
                        String[] strArr=str.split("   >>>   ");
                        if(strArr.length!=3)
                        {
                            tmpSonuc.add(strArr[0]);
                            tmpSonuc.add(strArr[1]);
                            // Example: entries ağrı/hastalık, var/yüklem, ateş/hastalık give
                            // [ağrı, hastalık, var, yüklem], closed at yüklem, and [ateş,
                            // hastalık], closed by the last entry.
                            if(strArr[1].equals("yüklem"))
                            {
                                sonuclar.add(tmpSonuc);
                                tmpSonuc=new Vector();
                            }
                        }
                        // The last list entry always closes the open clause, an unaccepted one
                        // too.
                        if(i==modelIsaretlenmisler.size()-1)
                        {
                            if(tmpSonuc.size()>0)
                                sonuclar.add(tmpSonuc);
                            break;
                        }
                    }
                    for(int i=0;i<sonuclar.size();i++)
                    {
                        Vector tmp=(Vector)sonuclar.get(i);
                        if(tmp.size()>1)
                        {
                            if(tmp.get(1).equals("bağlaç"))
                            {
                                tmp.remove(0);
                                tmp.remove(0);
                            }
                        }
                    }
                    for(int i=0;i<sonuclar.size();i++)
                    {
                        Vector tmp=(Vector)sonuclar.get(i);
                        boolean belirtec=false;
                        for(int j=0;j<tmp.size();j+=2)
                        {
                            if(tmp.get(j+1).equals("belirteç"))
                            {
                                if(belirtec==true)
                                {
                                    tmp.set(j-2,tmp.get(j-2)+" "+tmp.get(j));
                                    tmp.remove(j);
                                    tmp.remove(j);
                                    j-=2;
                                }
                                belirtec=true;
                            }
                            else
                                belirtec=false;
                        }
                    }
                    Vector cumlelerimiz=new Vector();
                    baglaclardanAyir(sonuclar,cumlelerimiz);

                    // Example: [çok hafif, belirteç, ağrı, hastalık] becomes [çok hafif ağrı,
                    // hastalık]; after the two removals the step moves j past the merged item.
                    for(Object cumle:cumlelerimiz)
                    {
                        Vector tmp=(Vector)cumle;
                        for(int j=0;j<tmp.size();j+=2)
                        {
                            if(tmp.get(j+1).equals("belirteç")&&j+2<tmp.size())
                            {
                                tmp.set(j+2,tmp.get(j)+" "+tmp.get(j+2));
                                tmp.remove(j);
                                tmp.remove(j);
                            }
                        }
                    }
                    Statement stmt=DBStrings.getSql();
                    for(Object cumle:cumlelerimiz)
                    {
                        Vector tmp=(Vector)cumle;
                    // Example: for [ağrı, hastalık, var, yüklem], yer is null, hastalik "ağrı" and
                    // yuklem "var", and olumlu gives true from one hastalık flip unless an
                    // analysis of var contains OLUMSUZLUK.
                    String yer=cek(tmp,"yer");
                    String hastalik=cek(tmp, "hastalık");
                    String zaman=cek(tmp, "zaman");
                    String boyut=cek(tmp, "boyut");
                    String yuklem=cek(tmp,"yüklem");
                    try
                    {
                        if(olumlu(tmp))
                        {
                            try(PreparedStatement ps=stmt.getConnection().prepareStatement("INSERT INTO sonuclar VALUES(1,1,?,?,?,?,'true',1,?)"))
                            {
                                ps.setString(1, String.valueOf(yer));
                                ps.setString(2, String.valueOf(hastalik));
                                ps.setString(3, String.valueOf(zaman));
                                ps.setString(4, String.valueOf(boyut));
                                ps.setString(5, String.valueOf(yuklem));
                                ps.executeUpdate();
                            }
                        }
                        else
                        {
                            try(PreparedStatement ps=stmt.getConnection().prepareStatement("INSERT INTO sonuclar VALUES(1,1,?,?,?,?,'false',1,?)"))
                            {
                                ps.setString(1, String.valueOf(yer));
                                ps.setString(2, String.valueOf(hastalik));
                                ps.setString(3, String.valueOf(zaman));
                                ps.setString(4, String.valueOf(boyut));
                                ps.setString(5, String.valueOf(yuklem));
                                ps.executeUpdate();
                            }
                        }
                    }
                    catch(Exception ex)
                    {
                    }

                    }
                    try
                    {
                        Connection c=stmt.getConnection();
                        stmt.close();
                        c.close();

                    }
                    catch(Exception ex)
                    {

                    }

    }


    
    /**
     * Starts false and flips once for each olumlu/olumsuz or hastalık type, and once for each
     * yüklem whose WordZemberek analyses contain OLUMSUZLUK. Examples: [ağrı, hastalık, var,
     * yüklem] flips once to true; [ağrı, hastalık, yok, olumlu/olumsuz] flips twice back to false.
     * An analysis failure leaves the flag as it was.
     */
    public static boolean olumlu(Vector tmp)
    {
        boolean flag=false;
        for(int i=1;i<tmp.size();i+=2)
        {
            if(tmp.get(i).toString().equals("olumlu/olumsuz")|| tmp.get(i).toString().equals("hastalık"))
                flag=!flag;
            else if(tmp.get(i).equals("yüklem"))
            {
                try
                {
                    WordZemberek wz = new WordZemberek(tmp.get(i - 1).toString());
                    for (int j = 0; j < wz.length(); j++)
                    {
                        String ekler = wz.getEkler(j).toString();
                        if(ekler.contains("OLUMSUZLUK"))
                        {
                            flag=!flag;
                            // Only the first analysis containing OLUMSUZLUK counts, so several
                            // such readings of one predicate flip the flag once.
                            break;
                        }
                    }
                
                }
                catch(Exception ex)
                {
                    System.out.println("Exception yedik:WordZemberek-olumlu\n"+ex);
                }
                
            }
        }
        return flag;
    }
    
    /**
     * Scans types at odd indexes and returns the text before the first one equal to type, or null
     * when none matches.
     */
    public static String cek(Vector tmp,String type)
    {
        for(int i=1;i<tmp.size();i+=2)
        {
            if(tmp.get(i).toString().equals(type))
                return tmp.get(i-1).toString();
        }
        return null;
    }

    /**
     * Returns the odd index of the first bağlaç type, so the conjunction's text sits one index
     * earlier; -1 when there is none.
     */
    public static int ilkBaglac(Vector v)
    {
        for(int i=1;i<v.size();i+=2)
        {
            if(v.get(i).equals("bağlaç"))
                return i;
        }
        return -1;
    }
    
    /**
     * Splits every clause with cumleyiAyir and appends the pieces to eklenecek in order.
     */
    public static void baglaclardanAyir(Vector sonuclar,Vector eklenecek)
    {
        for(int i=0;i<sonuclar.size();i++)
        {
            Vector tmp=(Vector)sonuclar.get(i);
            cumleyiAyir(tmp,eklenecek);
        }
    }
    
    /**
     * Recursively splits a flat text/type clause at its first conjunction until none is left,
     * adding the pieces to eklenecek. A clause without a conjunction is added unchanged, as the
     * same Vector object.
     */
    public static void cumleyiAyir(Vector cumle,Vector eklenecek)
    {
        int baglacYer=ilkBaglac(cumle);
        if(baglacYer==-1)
        {
            eklenecek.add(cumle);
            return;
        }
        else
        {
            // When the pair before the conjunction is a predicate, the clause is cut there: a
            // keeps everything before the conjunction pair, b everything after it. Example: [ağrı,
            // hastalık, var, yüklem, ve, bağlaç, ateş, hastalık, yok, yüklem] with baglacYer 5
            // gives a = [ağrı, hastalık, var, yüklem] and b = [ateş, hastalık, yok, yüklem].
            if(baglacYer>1&&cumle.get(baglacYer-2).equals("yüklem"))
            {
                Vector a=(Vector)cumle.clone();
                Vector b=(Vector)cumle.clone();
                do
                {
                    // Removing at baglacYer-1 until the size equals baglacYer-1 cuts a just before
                    // the conjunction's text.
                    a.remove(baglacYer-1);
                }while(baglacYer-1!=a.size());
                // Removing baglacYer+1 leading elements, the conjunction's type string too, leaves
                // b starting at the text of the item after the conjunction.
                for(int i=0;i<=baglacYer;i++)
                {
                    b.remove(0);
                }
                cumleyiAyir(a,eklenecek);
                if(b.size()>0)
                    cumleyiAyir(b,eklenecek);
            }
            else
            {
                // Otherwise this searches backwards, in steps of one pair, for a type equal to the
                // one right after the conjunction. Example: with
                // [x,yer,y,hastalık,ve,bağlaç,z,yer,t,hastalık], i=2 matches "yer" at index 1 with
                // index 7. When no earlier type matches, or nothing follows the conjunction, the
                // conjunction is dropped and the rest is split on.
                for(int i=1;;i++)
                {
                    if(baglacYer-2*i<0||baglacYer+2>=cumle.size())
                    {
                        Vector a=(Vector)cumle.clone();
                        a.remove(baglacYer-1);
                        a.remove(baglacYer-1);
                        cumleyiAyir(a,eklenecek);
                        break;
                    }
                    // The types at baglacYer-2i and baglacYer+2 match; the inner loop then
                    // compares the next i-1 type pairs, so the i items before the conjunction must
                    // mirror the types of the i items after it. A failed comparison tries the next
                    // larger i.
                    if(cumle.get(baglacYer-2*i).equals(cumle.get(baglacYer+2)))
                    {
                        boolean match=true;
                        int yer1=baglacYer-2*i;
                        int yer2=baglacYer+2;
                        for(int j=i-1;j>0;j--)
                        {
                            yer1+=2;
                            yer2+=2;
                            if(yer2>=cumle.size()||!cumle.get(yer1).equals(cumle.get(yer2)))
                            {
                                match=false;
                                break;
                            }
                        }
                        if(match)
                        {
                            // On a match both copies keep the prefix: a drops the i items before
                            // the conjunction and the conjunction pair, so the items after take
                            // their place; b drops the conjunction pair and the i items after it.
                            // Example: [ağrı, hastalık, ve, bağlaç, ateş, hastalık] with i 1 gives
                            // a = [ateş, hastalık] and b = [ağrı, hastalık], with a added first.
                            Vector a=(Vector)cumle.clone();
                            Vector b=(Vector)cumle.clone();
                            // yer is the text index of the first mirrored item; 2i+2 removals
                            // cover the i mirrored pairs plus the conjunction pair.
                            int yer=baglacYer-2*i-1;
                            for(int k=0;k<2*i+2;k++)
                            {
                                a.remove(yer);
                                b.remove(baglacYer-1);
                            }
                            cumleyiAyir(a,eklenecek);
                            cumleyiAyir(b,eklenecek);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Normalizes a sentence: it drops one trailing period, removes parentheses, commas and
     * semicolons, lowercases with the Turkish locale and applies the known corrections. An empty
     * input stays empty.
     */
    private static String temizle(String str)
        {
            // Example: "Sağ böbrekte (2 cm) taş." becomes "sağ böbrekte 2 cm taş" before
            // corrections are applied.
            if (str.endsWith(".")) 
            {
                str = str.substring(0, str.length() - 1);
            }
            while (str.contains(")")) 
            {
                str = str.replace(")", "");
            }
            while (str.contains("(")) 
            {
                str = str.replace("(", "");
            }
               
            str = str.replaceAll(",", "");
            str = str.replaceAll(";", "");
            str = str.toLowerCase(localeTR);
            String kelimeler[]=str.split(" ");
            for(int i=0;i<kelimeler.length;i++)
            {
                    // String.replace changes every occurrence of the misspelled text in the
                    // sentence, including occurrences inside longer words.
                    if(hatalilar.containsKey(kelimeler[i]))
                    {
                        str=str.replace(kelimeler[i], hatalilar.get(kelimeler[i]));
                    }
            }
            return str;
        }

    /**
     * True when every character is an ASCII digit. An empty string also gives true, so empty
     * tokens from doubled spaces are skipped along with numbers in bilinmeyenKelimeleriEkle.
     */
    public static boolean sayiMi(String str)
    {
        char c;
        boolean hepsiRakam=true;
        for(int i=0;i<str.length();i++)
        {
            c=str.charAt(i);
            if((c<'0')||(c>'9'))
            {
                hepsiRakam=false;
                break;
            }
        }
        return hepsiRakam;
    }
    
    /**
     * As the dialog is modal, each setVisible(true) waits until the user closes it, so unknown
     * words are asked one after another in sentence order. A word recorded by an earlier dialog is
     * skipped when it appears again; one left unrecorded is asked again.
     */
    public void bilinmeyenKelimeleriEkle(String kelimeler[])
    {
        // kayıtlı olmayan her kelime için yeni kelime penceresini açar.
        for (String str : kelimeler)
        {
            if (!sayiMi(str))
            {
                try {
                    if (!kayitliKelimeler.contains(str))
                    {
                        textYeniKelime.setText(str);
                        dialogYeniKelime.setLocationRelativeTo(null);
                        dialogYeniKelime.setVisible(true);
                    }
                }
                catch (Exception ex)
                {
                    System.out.println("Exception in wordzemberek.");
                }
            }
        }
    }


    /**
     * Rebuilds the marked list from the shown text: unknown words open dialogs first, then each
     * start word is matched greedily against degerler as in datumuDoldur, runs of unmatched words
     * go to Sorgula.sorgu, and the list gets Sorgula's entries followed by the dictionary matches.
     * Entries tagged by hand before the refresh are dropped.
     */
    private void updateListIsaretlenmisler()
    {
        modelIsaretlenmisler.removeAllElements();
        listIsaretlenmisler.setModel(modelIsaretlenmisler);
        String cumle = textPane.getText();
        String[] kelimeler = cumle.split(" ");


        // The dialogs run before matching; a word recorded there joins kayitliKelimeler but does
        // not change the dictionary matches below.
        bilinmeyenKelimeleriEkle(kelimeler);

        Vector<String> bulunanlar=new Vector<String>();
        Vector<String> bulunamayanlar=new Vector<String>();
        int tmpInt=-1;
        String tmpStr="";
        for(int i=0;i<kelimeler.length;i++)// Bir cümle varki,ona bakıyoruz
        {
            String obek="";
            String bulunanEnUzun="";
            String bulunanType="";
            int kaldin=i;
            boolean buldum=false;
            String type="";
            for(int j=i;j<kelimeler.length;j++) // kelimeler degıskenı cumlemızdır
            {
                if(i==j)
                    obek=kelimeler[j];
                else
                    obek=obek+" "+kelimeler[j];
                type=degerVarMi(obek);
                if(!type.equals("")) //hashMapte bulunuyor mu diye bakıyoruz
                {
                    buldum=true;
                    bulunanEnUzun=obek;
                    bulunanType=type;
                    kaldin=j;
                }
            }
            if(buldum)
            {
                // Jumping to the match end keeps matches from overlapping, and the next unmatched
                // word then has an index more than one past the run's last word, which closes that
                // run.
                i=kaldin;
                bulunanlar.add(bulunanEnUzun + "   >>>   " + bulunanType);
            }
            else
            {
                // tmpInt holds the index of the last unknown word appended. A run is only extended
                // by the unknown word directly after it; an unknown word further on closes the run
                // into bulunamayanlar and starts the next, and the last run is closed after the
                // loop.
                if(tmpInt==-1)
                {
                    tmpInt=i;
                    tmpStr=kelimeler[i];
                }
                else if(i==tmpInt+1)
                {
                    tmpInt=i;
                    tmpStr+=" "+kelimeler[i];
                }
                else
                {
                    bulunamayanlar.add(tmpStr);
                    tmpInt=i;
                    tmpStr=kelimeler[i];
                }
            }
        }
        // Example: words a b c d e with only c known give the runs "a b" and "d e"; the second is
        // added here, after the loop.
        if(tmpInt!=-1)
            bulunamayanlar.add(tmpStr);
        for(int i=0;i<bulunamayanlar.size();i++)
        {
            // A null result from Sorgula.sorgu adds nothing for that run.
            Vector<String> str=Sorgula.sorgu(bulunamayanlar.get(i));
            if(str!=null)
            {
                for(int j=0;j<str.size();j++)
                    {
                        modelIsaretlenmisler.addElement(str.get(j));
                    }
            }
        }
        for(int i=0;i<bulunanlar.size();i++)
        {
            modelIsaretlenmisler.addElement(bulunanlar.get(i));
        }
        listIsaretlenmisler.setModel(modelIsaretlenmisler);
    }
}
