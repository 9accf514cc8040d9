/*
 * Splits a text into sentences and each sentence into word and punctuation tokens, writes both to
 * C:\projeSave.txt and echoes them to standard output. The constructor does all of it. paragraf is
 * filled from a UTF-8 file under C:\ or from the argument; cumlelereAyir cuts it where EOSmi
 * accepts a mark from EOS, and kelimelereAyir splits each sentence at the characters in ayiraclar.
 */
package lanlevia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class Tokenizer {
    public String paragraf = new String();
    
    /**
     * Order matters: "..." is searched before "." so that at the same index the ellipsis wins and
     * keeps its extra dots in the sentence.
     */
    public String []EOS = {"...","." , "!" , "?"};
    public String []ayiraclar = {",", ";", ":", " "};
    
    /**
     * A missing file, or one over Integer.MAX_VALUE bytes, is reported and leaves paragraf empty,
     * so the constructor goes on with no sentences.
     */
    private void dosyadanOku(String dosyaAdi) throws FileNotFoundException, UnsupportedEncodingException, IOException{
        File dosya = new File("C:\\"+dosyaAdi);
        
        if(!dosya.exists()){
            System.out.println("Dosya bulunamadı.\n");
            return;
        }
        
        long uzunluk = dosya.length();
        if(uzunluk > Integer.MAX_VALUE){
            System.out.println("Dosya çok büyük.");
            return;
        }
        
        FileInputStream fis = new FileInputStream(dosya);
        InputStreamReader is = new InputStreamReader(fis,"UTF-8");
        // The byte length bounds the number of decoded chars, so the buffer is big enough; only
        // the okunan chars actually read are copied.
        char[] cbuf = new char[(int)uzunluk];
        int okunan = is.read(cbuf,0, (int)uzunluk);
        
        for(int i = 0;i < okunan;i++)
            paragraf = paragraf + cbuf[i];
        
        is.close();
    }
    
    /**
     * Overwrites the file with each sentence on its own line and a blank line, then each
     * sentence's tokens one per line, with a blank line after each sentence.
     */
    private void dosyayaYazdir(Vector<String> cumleler, Vector kelimeler) throws IOException{
        File dosya = new File("C:\\projeSave.txt");
        FileOutputStream fos = new FileOutputStream(dosya);
        OutputStreamWriter os = new OutputStreamWriter(fos,"UTF-8");
        for(int i = 0;i < cumleler.size();i++){
            System.out.println( cumleler.elementAt(i) );
            os.write(cumleler.elementAt(i));
            os.write("\n");
        }
        os.write("\n");
        
        for(int i = 0;i < kelimeler.size();i++){
            Vector<String> tmp = (Vector<String>)kelimeler.elementAt(i);
            for(int j = 0;j < tmp.size();j++){
                System.out.println( tmp.elementAt(j) );
                os.write(tmp.elementAt(j));
                os.write("\n");
            } os.write("\n");
        }
        
        os.close();
    }
    
    /**
     * Cuts sentences off the front of a copy of paragraf until ilkEOSyiBul returns -1, which
     * happens only on empty text. Text after the last mark still becomes a sentence: "Bir iki. Üç"
     * gives "Bir iki." and "Üç".
     */
    private void cumlelereAyir(Vector<String> cumleler){
        // Out-parameter for the extra length of the chosen mark: 2 for "...", else 0.
        int []ekle = new int[1];
        int yer;
        
        String paragraf2 = paragraf;
        while(true){
            ekle[0] = 0;
            yer = ilkEOSyiBul(paragraf2,ekle);
            if(yer == -1)
                break;
            cumleler.addElement(paragraf2.substring(0,yer+1+ekle[0]));
            // the spaces after the mark do not start the next sentence
            paragraf2 = paragraf2.substring(yer+1+ekle[0]).trim();
        }
    }
    
    /**
     * Returns the earliest index EOSmi accepts, or length()-1 when there is none, so the rest of
     * the text becomes one sentence and empty text gives -1. Only positions before the current
     * best are tried, so a later mark can only move the end earlier.
     */
    private int ilkEOSyiBul(String paragraf2, int[] ekle){
        int yer = paragraf2.length()-1;
        
        for(int i = 0;i < EOS.length;i++){
            int belkiEOS = paragraf2.indexOf(EOS[i], 0);
            
            // every occurrence before the end found so far is tried, not only the first
            while(belkiEOS != -1 && belkiEOS < yer){
                if(EOSmi(paragraf2, belkiEOS)){
                    yer = belkiEOS;
                    
                    if(i == 0)
                        ekle[0] = 2;
                    else
                        ekle[0] = 0;
                    break;
                }
                belkiEOS = paragraf2.indexOf(EOS[i], belkiEOS + 1);
            }
        }
        return yer;
    }
    
    /**
     * Judges the mark by the character before it and the first character after it that is neither
     * a dot nor a space. In "5.dereceden" the '.' has a digit before it and a lower-case letter
     * after it, which no rule accepts. "iki. Üç" passes the lower-then-upper rule.
     */
    private boolean EOSmi(String paragraf2, int belkiEOS){
        if(belkiEOS == paragraf2.length()-1)
            return true;
        // a mark with nothing before it ends no sentence
        if(belkiEOS == 0)
            return false;
        
        char onceki = paragraf2.charAt(belkiEOS-1);
        // the letter after the mark is looked for past the rest of an ellipsis and the spaces
        int sonrakiYer = belkiEOS+1;
        while(sonrakiYer < paragraf2.length()-1 && (paragraf2.charAt(sonrakiYer) == '.' || paragraf2.charAt(sonrakiYer) == ' '))
            sonrakiYer++;
        char sonraki = paragraf2.charAt(sonrakiYer);
        
        if(kucukHarfMi(onceki) && buyukHarfMi(sonraki))
            return true;
        else if(kucukHarfMi(onceki) && sayiMi(sonraki))
            return true;
        else if(sonraki == '\'' || sonraki == '"')
            return true;
        else if(sonraki == '(' || sonraki == ')')
            return true;
        else if(sonraki == '/')
            return true;
        else if(buyukHarfMi(onceki) && kucukHarfMi(sonraki))
            return true;
        else
            return false;
    }

    /**
     * Covers a–z and ç, ğ, ı, ö, ş, ü. U+FFFD, the replacement character for undecodable input,
     * counts as both lower and upper case.
     */
    private boolean kucukHarfMi(char onceki) {
        if(onceki >= 'a' && onceki <= 'z')
            return true;
        else if(onceki == '\ufffd' || "çğıöşü".indexOf(onceki) != -1)
            return true;
        else
            return false;
    }
    
    private boolean buyukHarfMi(char sonraki) {
        if(sonraki >= 'A' && sonraki <= 'Z')
            return true;
        else if(sonraki == '\ufffd' || "ÇĞİÖŞÜ".indexOf(sonraki) != -1)
            return true;
        else
            return false;
    }
    
    private boolean sayiMi(char sonraki) {
        if(sonraki >= '0' && sonraki <= '9')
            return true;
        else
            return false;
    }
    
    /**
     * Appends to kelimeler one Vector of tokens per sentence, in order. Spaces are skipped, text
     * up to the next separator is a word, and a non-space separator or the final mark is a token
     * of its own: "Bir iki." gives "Bir", "iki", ".". Sentences are never empty, since each cut
     * keeps at least one character.
     */
    private void kelimelereAyir(Vector kelimeler, Vector<String> cumleler) {
        int i = 0, kaldin = 0;
        int belkiYer = 0;
        
        while (true) {
            if(i >= cumleler.size())
                return;
            
            Vector<String> v2 = new Vector<String>();
            
            kaldin = 0;
            while (true) {
                if (cumleler.elementAt(i).charAt(kaldin) == ' ') {
                    kaldin++;
                    if (kaldin < cumleler.elementAt(i).length()) {
                        continue;
                    }
                    // Cumle bosluklarla bitiyorsa sonraki cumleye gec
                    kelimeler.addElement(v2);
                    i++;
                    break;
                }
                belkiYer = ilkAyiraciBul(cumleler.elementAt(i), kaldin);

                // A separator right at kaldin gives an empty word: "a ,b" yields "a", "", ",",
                // "b".
                String kelime = cumleler.elementAt(i).substring(kaldin, belkiYer);
                v2.addElement(kelime);
                
                if(belkiYer < cumleler.elementAt(i).length() && cumleler.elementAt(i).charAt(belkiYer) != ' '){
                    String ayrim = "" + cumleler.elementAt(i).charAt(belkiYer);
                    v2.addElement(ayrim);
                }
                
                kaldin = belkiYer + 1;
                
                if (kaldin >= cumleler.elementAt(i).length()) {
                    kelimeler.addElement(v2);
                    i++;
                    break;
                }
            }
        }

    }
    
    private int ilkAyiraciBul(String str, int kaldin) {
        // the last character is split off as a mark, unless it is the end of the last word
        int yer = Character.isLetterOrDigit(str.charAt(str.length()-1)) ? str.length() : str.length()-1;
        int belkiYer = 0;
        
        for(int i = 0;i < ayiraclar.length;i++){
            belkiYer = str.indexOf(ayiraclar[i], kaldin);
            if(belkiYer != -1 && belkiYer < yer)
                yer = belkiYer;
        }
        
        return yer;
    }
    
    /**
     * dosyaMi 1 means dosyaAdi names a file under C:\, and any other value means it is the text
     * itself. I/O errors are printed, not rethrown.
     */
    public Tokenizer(String dosyaAdi, int dosyaMi){
        if(dosyaMi == 1){
            try {
                dosyadanOku(dosyaAdi);
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }else{
            paragraf = dosyaAdi;
        }
        
        Vector<String> cumleler = new Vector<>();
        cumlelereAyir(cumleler);
        
        Vector kelimeler = new Vector<>();
        kelimelereAyir(kelimeler, cumleler);
        
        try {
            dosyayaYazdir(cumleler,kelimeler);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
