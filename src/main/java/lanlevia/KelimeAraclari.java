package lanlevia;

import net.zemberek.erisim.Zemberek;
import net.zemberek.tr.yapi.TurkiyeTurkcesi;

/**
 * Tells whether Zemberek knows a word, and teaches it a word the way the project already does:
 * the word goes to logiciel.txt with its type, and the root dictionary is rebuilt.
 */
public class KelimeAraclari {

	/**
	 * Builds a new Zemberek on every call, so a check always runs on the dictionary as it stands
	 * at that moment.
	 */
	public static boolean kelimeDenetle(String kelime) {
		return new Zemberek(new TurkiyeTurkcesi()).kelimeDenetle(kelime);
	}

	public static void kelimeEkle(String kelime, String tip) {
		ZemberekSozluk.zemberekEkle(kelime, tip);
		// Rebuilds only after the append, so the root dictionary is made from a file that already
		// holds the new word.
		ZemberekSozluk.zemberekSozlukYenile();
	}
}
