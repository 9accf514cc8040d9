/*
 * Splits one paragraph into sentences when constructed, then hands them out by index or in order.
 * cumlelereAyir repeatedly asks ilkEOSyiBul for the first accepted end mark, cuts the sentence
 * before it and continues on the rest, using minimum to step past rejected marks. ilkEOSyiBul
 * tries "...", ".", "!" and "?" through EOSmi, which also deletes spaces and line breaks around a
 * mark in the working paragraf text. cumlelereAyir restores the original text when it is done.
 */
package lanlevia;

import java.util.Vector;

/**
 *
 * paragrafı cumlelerine ayırmak için kullanılan class. Cumle çıkarımını
 * burada yapıyoruz
 *
 */
public class ParagraphSeparator {

    private int length;
    private int current;
    private String paragraf = new String();
    private String[] EOS = { "...", ".", "!", "?" };
    private String[] ayiraclar = { ",", ";", ":", " " };
    private Vector<String> cumleler = null;

    public ParagraphSeparator(String paragraph, int secid) {
        current = 0;
        paragraf = paragraph;
        cumleler = new Vector<>();
        cumlelereAyir(secid);
        length = cumleler.size();
    }

    public boolean hasNextSentence() {
        if (current < length) {
            return true;
        }
        return false;
    }

    /**
     * No bounds check: past length Vector.elementAt throws, so call hasNextSentence first.
     */
    public String nextSentence() {
        return cumleler.elementAt(current++);
    }

    /**
     * Out of range gives an empty string instead of an exception.
     */
    public String getSentence(int index) {
        if (index >= 0 && index < length) {
            String cumle = cumleler.elementAt(index);
            return cumle;
        }
        return "";
    }

    public int getLength() {
        return length;
    }

    private boolean kucukHarfMi(char onceki) {
        if (onceki >= 'a' && onceki <= 'z')
            return true;
        else if (onceki == 'ç' || onceki == 'ğ' || onceki == 'ı' || onceki == 'ö'
                || onceki == 'ş' || onceki == 'ü')
            return true;
        return false;
    }

    private boolean buyukHarfMi(char sonraki) {
        if (sonraki >= 'A' && sonraki <= 'Z')
            return true;
        else if (sonraki == 'Ç' || sonraki == 'Ğ' || sonraki == 'I' || sonraki == 'Ö'
                || sonraki == 'Ş' || sonraki == 'Ü')
            return true;
        return false;
    }

    /**
     * Returns one past the first mark of any kind at or after baslangic; with no mark it returns
     * paragraf.length(), which makes cumlelereAyir take the rest as the last sentence.
     */
    private int minimum(int baslangic) {
        int yer = paragraf.length() - 1;
        int tmp = 0;

        for (int i = 0; i < EOS.length; i++) {
            tmp = paragraf.indexOf(EOS[i], baslangic);

            if (tmp != -1 && tmp < yer) {
                yer = tmp;
            }
        }
        return yer + 1;
    }

    private boolean sayiMi(char sonraki) {
        if (sonraki >= '0' && sonraki <= '9')
            return true;
        return false;
    }

    /**
     * Judges the mark by the characters on either side of it, after deleting spaces and line
     * breaks next to it. In "ağrı var. Sonra" the space after '.' is removed, onceki is 'r' and
     * sonraki 'S', lower case then upper case, so it returns true. ucNokta is the index in EOS,
     * and 0, the ellipsis, makes the following text start three places on.
     */
    private boolean EOSmi(int belkiEOS, int ucNokta) {
        if (belkiEOS == paragraf.length() - 1) {// noktadan sonra bişey yoksa
            return true;
        }
        char onceki = 0, sonraki = 0;
        int i = 1;
        while (belkiEOS - i >= 0) {
            if (paragraf.charAt(belkiEOS - i) == ' ') {
                paragraf = paragraf.substring(0, belkiEOS - i)
                        + paragraf.substring(belkiEOS);
                belkiEOS--;
            } else if (paragraf.charAt(belkiEOS - i) == '\n' || paragraf.charAt(belkiEOS - i) == '\r') {
                // One line-break character is removed at a time, so a "\r\n" pair takes two turns.
                paragraf = paragraf.substring(0, belkiEOS - i)
                        + paragraf.substring(belkiEOS);
                belkiEOS--;
            } else
                break;
        }
        // A mark with only whitespace before it, or at index 0, is never accepted, so
        // cumlelereAyir can use 0 to mean "no mark found".
        if (belkiEOS - i < 0)
            return false;
        onceki = paragraf.charAt(belkiEOS - i);

        if (ucNokta == 0) {
            i = 3;
        } else {
            i = 1;
        }
        while (belkiEOS + i < paragraf.length() - 1) {
            if (paragraf.charAt(belkiEOS + i) == ' ')
                paragraf = paragraf.substring(0, belkiEOS + i)
                        + paragraf.substring(belkiEOS + i + 1);
            else if (paragraf.charAt(belkiEOS + i) == '\n' || paragraf.charAt(belkiEOS + i) == '\r') {
                paragraf = paragraf.substring(0, belkiEOS + i)
                        + paragraf.substring(belkiEOS + i + 1);
            } else
                break;
        }
        if (belkiEOS + i >= paragraf.length() - 1)
            return true;
        sonraki = paragraf.charAt(belkiEOS + i);
        if (kucukHarfMi(onceki) && buyukHarfMi(sonraki))
            return true;
        if (kucukHarfMi(onceki) && sayiMi(sonraki))
            return true;
        if (sonraki == '\'' || sonraki == '"')
            return true;
        if (sonraki == '(' || sonraki == ')')
            return true;
        if (sonraki == '/')
            return true;
        if (onceki == ')')
            return true;
        if (buyukHarfMi(onceki) && kucukHarfMi(sonraki))
            return true;

        return false;
    }

    /**
     * Checks only the first occurrence of each mark from baslangic and returns the position of the
     * accepted one that is strictly first, setting ekle[0] to 2 for the ellipsis. It returns 0
     * when none is accepted or none is strictly first.
     */
    private int ilkEOSyiBul(int[] ekle, int secid, int baslangic) {
        int son = paragraf.length() - 1;
        int belkiEOS[] = { son + 1, son + 1, son + 1, son + 1 };
        int x = 0;

        for (int i = 0; i < EOS.length; i++) {
            x = paragraf.indexOf(EOS[i], baslangic);
            if (x != -1 && x < son && EOSmi(x, i))
                belkiEOS[i] = x;
        }
        ekle[0] = 0;

        if (belkiEOS[0] < belkiEOS[1] && belkiEOS[0] < belkiEOS[2]
                && belkiEOS[0] < belkiEOS[3]) {
            ekle[0] = 2; // üç nokta için
            return belkiEOS[0];
        } else if (belkiEOS[1] < belkiEOS[0] && belkiEOS[1] < belkiEOS[2]
                && belkiEOS[1] < belkiEOS[3]) {
            return belkiEOS[1];
        } else if (belkiEOS[2] < belkiEOS[0] && belkiEOS[2] < belkiEOS[1]
                && belkiEOS[2] < belkiEOS[3]) {
            return belkiEOS[2];
        } else if (belkiEOS[3] < belkiEOS[0] && belkiEOS[3] < belkiEOS[1]
                && belkiEOS[3] < belkiEOS[2]) {
            return belkiEOS[3];
        }
        return 0;
    }

    /**
     * In "Ağrı var." the only '.' is the last character, so no mark is accepted, minimum returns
     * the length, and the whole text, mark included, becomes one sentence. A cut sentence excludes
     * its mark and the rest starts after it, which is why baslangic goes back to 0.
     */
    private void cumlelereAyir(int secid) {
        String paragraf2 = paragraf;

        int baslangic = 0;
        while (!paragraf.equals("")) {
            int ekle[] = { 0 };
            int yer = ilkEOSyiBul(ekle, secid, baslangic);
            if (yer == 0) {
                baslangic = minimum(baslangic);
            }
            if (baslangic == paragraf.length()) {
                cumleler.add(paragraf);
                paragraf = "";
                break;
            }
            if (yer == 0) {
                continue;
            }
            baslangic = 0;
            cumleler.addElement(paragraf.substring(0, yer));
            paragraf = paragraf.substring(yer + 1 + ekle[0]);
        }

        paragraf = paragraf2;
    }

    /**
     * Returns the first index at or after kaldin of ",", ";", ":" or a space, or str.length() if
     * there is none.
     */
    private int ilkAyiraciBul(String str, int kaldin) {
        int yer = str.length();
        int belkiYer = 0;
        for (int i = 0; i < ayiraclar.length; i++) {

            belkiYer = str.indexOf(ayiraclar[i], kaldin);
            if (belkiYer != -1 && belkiYer < yer)
                yer = belkiYer;
        }
        return yer;

    }
}
