package lanlevia;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.util.List;

import net.zemberek.erisim.Zemberek;
import net.zemberek.tr.yapi.TurkiyeTurkcesi;
import net.zemberek.yapi.Kelime;
import net.zemberek.yapi.Kok;
import net.zemberek.yapi.ek.Ek;

/**
 * Helpers around the Zemberek Turkish morphology library: word parsing to XML, appending words to
 * a file, and rebuilding the root dictionary.
 */
public class ZemberekSozluk {

	/**
	 * Returns one Cozum element per parse, each listing its suffixes in order; returns null when
	 * the word has no parse. The word and parse values are written without XML escaping.
	 */
	public static String zemberekXML(String word) {

		// A fresh Zemberek instance is built on every call.
		Zemberek zemberek = new Zemberek(new TurkiyeTurkcesi());

		// parses word, returns array of detailed word class.
		Kelime[] kelimeler = zemberek.kelimeCozumle(word);

		// word could not be parsed
		if (kelimeler.length == 0) {
			System.out.println("Kelime Cozumlenemedi");
			return null;
		}
		StringWriter stringWriter = new StringWriter(2000);

		// get all Stem parsing of word.
		stringWriter.write("<Kelime icerik=\"" + word + "\">\n");
		// Parse ids start at 1 and follow the order returned by kelimeCozumle.
		int i = 1;

		for (Kelime cozum : kelimeler) {

			Kok kok = cozum.kok();
			List<Ek> ekler = cozum.ekler();

			stringWriter.write("      <Cozum id=\"" + i + "\" kok=\""
					+ kok.icerik() + "\" tip=\"" + kok.tip() + "\">\n");

			// Suffix ids restart at 1 for each parse.
			int j = 1;

			for (Ek ek : ekler) {
				stringWriter.write("            <Ek id=\"" + j + "\"> "
						+ ek.ad() + " </Ek>\n");
				j++;
			}
			stringWriter.write("      </Cozum>\n");

			i++;
		}
		stringWriter.write("</Kelime>");

		return stringWriter.toString();
	}

	/**
	 * Appends word and type separated by a space on a new line, in UTF-8, as AddUnknown and Tagging
	 * do; errors are only printed.
	 */
	public static void zemberekEkle(String word, String type) {

		File outputFile = new File("C:/kaynaklar/tr/bilgi/logiciel.txt");

		try {
			FileOutputStream outputstream = new FileOutputStream(outputFile, true);
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
					outputstream, "UTF-8"));
			writer.newLine();
			writer.write(word);
			writer.write(" ");
			writer.write(type);
			writer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void zemberekSozlukYenile() {

		File outputFile = new File("C:/kaynaklar/tr/bilgi/kokler_tr.bin");

		// Deleting the binary root file forces the next Zemberek construction to rebuild it.
		outputFile.delete();

		// creating a new instance rebuilds the deleted root dictionary
		new Zemberek(new TurkiyeTurkcesi());

	}
}
