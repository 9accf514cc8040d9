/*
 * Splits the words of one sentence into phrases using Zemberek suffix analyses. The constructor
 * runs the whole analysis at once, and the getters read the finished nouns list. Words gather in a
 * buffer until a word whose analysis closes a phrase. That phrase is then trimmed and stored.
 * Words with no analysis are appended without closing a phrase, and whatever is left at the end is
 * stored as the last phrase.
 */
package lanlevia;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Vector;

import net.zemberek.yapi.ek.Ek;

public class Nouns {

    /**
     * count and nouns are updated together, so count always equals nouns.size().
     */
    private int count = 0;
    Vector<String> nouns = new Vector();
    String cumle = new String();

    public Nouns(Vector<String> kelimeList) throws FileNotFoundException, UnsupportedEncodingException, IOException {
        incele(kelimeList);
    }

    /**
     * The index is 1-based: index 1 returns the first phrase.
     */
    public String getNounPhrase(int index) {
        return nouns.elementAt(index - 1);
    }

    public int getCount() {
        // the number of phrases found
        return count;
    }

    public Vector<String> getNouns() {
        return nouns;
    }

    /**
     * Compares whole stored phrases, not single words inside them.
     */
    public boolean isNoun(String str) {
        for (int i = 0; i < nouns.size(); i++) {
            if (nouns.get(i).equals(str)) {
                return true;
            }
        }

        return false;
    }

    /**
     *
     * Cümledeki kelimeler eklerine göre incelenip isim öbekleri
     * nouns listesine ekleniyor
     *
     */
    private void incele(Vector<String> kelimeler) throws FileNotFoundException, UnsupportedEncodingException, IOException {

        // Buffer for the phrase being built; each word is added with a leading space.
        String left = "";
        int yer;
        String kelime;
        for (int i = 0; i < kelimeler.size(); i++) {

            kelime = kelimeler.elementAt(i);
            WordZemberek zemberek = new WordZemberek(kelime);
            if (zemberek.length() != 0) {

                yer = 0;
                boolean mainflag = true;
                // Analyses are tried in order, and the first one that matches a case decides. If
                // none matches, the word is dropped and the phrase stays open.
                while (yer < zemberek.length()) {
                    List<Ek> ekler = zemberek.getEkler(yer);

                    // A bare ISIM_KOK or EDAT_KOK root keeps the phrase open, while ZAMAN_KOK
                    // closes it.
                    if ((ekler.size() == 1) && ekler.get(0).ad().equals("ISIM_KOK")) {

                        left += " " + kelime;
                        break;

                    } else if ((ekler.size() == 1) && ekler.get(0).ad().equals("ZAMAN_KOK")) {

                        left += " " + kelime;
                        mainflag = false;
                        break;

                    } else if ((ekler.size() == 1) && ekler.get(0).ad().equals("EDAT_KOK")) {

                        left += " " + kelime;
                        break;

                    } else if ((ekler.size() > 0) && ((ekler.get(ekler.size() - 1)).ad().indexOf("ISIM_BIRLIKTELIK_LE") != -1)) {
                        left += " " + kelime;
                        break;

                    } else if ((ekler.size() > 0) && (((ekler.get(ekler.size() - 1)).ad()).endsWith("ISIM_CIKMA_DEN"))) {
                        left += " " + kelime;
                        break;

                    } else if ((ekler.size() > 0) && ((ekler.get(ekler.size() - 1)).ad().indexOf("ISIM_KALMA_DE") != -1)) {
                        left += " " + kelime;
                        mainflag = false;
                        break;

                    } else if ((ekler.size() > 0) && ((ekler.get(ekler.size() - 1)).ad().endsWith("ISIM_COGUL_LER"))) {
                        left += " " + kelime;
                        mainflag = false;
                        break;

                    } else if ((ekler.size() > 0) && (((ekler.get(ekler.size() - 1)).ad()).endsWith("ISIM_TAMLAMA_IN")
                            || ((ekler.get(ekler.size() - 1)).ad()).endsWith("FIIL_DONUSUM_EN")
                            || ((ekler.get(ekler.size() - 1)).ad()).endsWith("FIIL_DONUSUM_ME")
                            || ((ekler.get(ekler.size() - 1)).ad()).endsWith("FIIL_DONUSUM_IM")
                            || ((ekler.get(ekler.size() - 1)).ad()).endsWith("FIIL_GENISZAMAN_IR")
                            || ((ekler.get(ekler.size() - 1)).ad()).endsWith("FIIL_DONUSUM_MIS")
                            || ((ekler.get(ekler.size() - 1)).ad()).endsWith("ISIM_SAHIPLIK_BEN_IM")
                            || ((ekler.get(ekler.size() - 1)).ad()).endsWith("ISIM_SAHIPLIK_SEN_IN")
                            || ((ekler.get(ekler.size() - 1)).ad()).endsWith("ISIM_SAHIPLIK_O_I")
                            || ((ekler.get(ekler.size() - 1)).ad()).endsWith("ISIM_SAHIPLIK_BIZ_IMIZ")
                            || ((ekler.get(ekler.size() - 1)).ad()).endsWith("ISIM_SAHIPLIK_SIZ_INIZ")
                            || ((ekler.get(ekler.size() - 1)).ad()).endsWith("ISIM_SAHIPLIK_ONLAR_LERI")
                            || ((ekler.get(ekler.size() - 1)).ad()).endsWith("FIIL_BELIRTME_DIK")
                            || ((ekler.get(ekler.size() - 1)).ad()).endsWith("FIIL_DONUSUM_ECEK")
                            || ((ekler.get(ekler.size() - 1)).ad()).endsWith("FIIL_DONUSUM_MEZ")
                            || ((ekler.get(ekler.size() - 1)).ad()).endsWith("FIIL_DONUSUM_ESI")
                            || ((ekler.get(ekler.size() - 1)).ad()).endsWith("ISIM_BULUNMA_LI"))) {
                        left += " " + kelime;
                        break;

                    } else {
                        boolean flag = false;
                        // ISIM_TAMLAMA_IN also contains "ISIM_TAMLAMA_I", but when it is the last
                        // suffix it is caught by the case above first.
                        for (int k = 0; k < ekler.size(); k++) {
                            if ((ekler.get(k).ad()).indexOf("ISIM_TAMLAMA_I") != -1 || (ekler.get(k).ad()).indexOf("ISIM_BELIRTME_I") != -1) {
                                flag = true;
                                break;
                            }
                        }
                        if (flag) {
                            left += " " + kelime;
                            mainflag = false;
                            break;
                        } else {
                            yer++;
                            continue;
                        }
                    }
                }
                // For example, A (ISIM_KOK), then B (ending in ISIM_COGUL_LER), then C (ISIM_KOK)
                // gives "A B" here and "C" at the end.
                if (!mainflag) {
                    if (!left.equals("")) {
                        nouns.add(left.trim());
                        count++;
                        left = "";
                    }
                }

            } else {
                // A word that Zemberek cannot analyze still joins the current phrase.
                left += " " + kelime;
            }
        }

        // Stores the last open phrase, so a sentence with no closing word becomes a single phrase.
        if (!left.equals("")) {
            nouns.add(left.trim());
            count++;
            left = "";
        }
    }
}
