/*
 * Wraps the Zemberek analyser for Turkish around one word. The constructor checks the word and
 * keeps all of its analyses, and the getters return the surface text, root, root type or suffixes
 * of one analysis by index.
 */
package lanlevia;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import net.zemberek.erisim.Zemberek;
import net.zemberek.tr.yapi.TurkiyeTurkcesi;
import net.zemberek.yapi.Kelime;
import net.zemberek.yapi.KelimeTipi;
import net.zemberek.yapi.ek.Ek;

public class WordZemberek {

    /**
     * Stays null when the check fails, so callers test length() before any getter, as Sorgula
     * does.
     */
    Kelime[] results;
    private int length;
    Zemberek zemberek = new Zemberek(new TurkiyeTurkcesi());

    public WordZemberek(String word) throws FileNotFoundException, UnsupportedEncodingException, IOException {

        if (!zemberek.kelimeDenetle(word)) {
            length = 0;
        } else {
            results = zemberek.kelimeCozumle(word);
            length = results.length;
        }
    }

    public String getIcerik(int index) {
        // An index outside results ends the whole program with exit code 1 instead of throwing.
        if (index < 0 || index >= results.length) {
            System.out.println("Index: " + index + " is out of the bound");
            System.exit(1);
        }
        return results[index].icerikStr();
    }

    public String getKok(int index) {
        if (index < 0 || index >= results.length) {
            System.out.println("Index: " + index + " is out of the bound");
            System.exit(1);
        }
        return results[index].kok().icerik();
    }

    public KelimeTipi getTip(int index) {
        if (index < 0 || index >= results.length) {
            System.out.println("Index: " + index + " is out of the bound");
            System.exit(1);
        }
        return results[index].kok().tip();
    }

    public List<Ek> getEkler(int index) {
        return results[index].ekler();
    }

    public int length() {
        return length;
    }
}
