package lanlevia.araclar;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Scanner;
import java.util.Vector;

import lanlevia.KelimeAraclari;

/**
 * Static word list shared by all methods; every public method replaces it with a new Vector before
 * use.
 */
public abstract class Sozluk {

	/* Dosyadan okunmus kelimelerin tutuldugu liste */
	private static Vector<String> sozluk;

	/* Yeni eklenen kelimelere atanan tip */
	private static String tip = "TIP";

	/* Verilen kelime sozluge ekler.
	 * Daha once ayni kelime eklendiyse
	 * bir daha eklenmez. */
	private static void sozcukEkle(String word) {
		// Linear scan keeps entries unique; each addition costs O(n).
		for (int i = 0; i < sozluk.size(); i++) {
			if (sozluk.elementAt(i).equals(word)) {
				return;
			}
		}
		sozluk.add(word);
	}

	/* Sozlugu verilen dosyaya yazar, yeni kelimeleri Zemberek'e ekler. */
	private static void sozlukYaz(String outputName, boolean append, int tipYaz) {

		File outputFile = new File(outputName);

		try {

			FileOutputStream output = new FileOutputStream(
					outputFile, append);
			BufferedWriter writer = new BufferedWriter(
					new OutputStreamWriter(output, "UTF-8"));

			for (int i = sozluk.size() - 1; i >= 0; i--) {
				String line = sozluk.get(i);

				/* Kelime zemberek sozlugunde yoksa ekle */
				if (!KelimeAraclari.kelimeDenetle(line)) {

					KelimeAraclari.kelimeEkle(line, tip);

					/* Dizede birden karakterden fazlaysa
					 *  kelimeyi sozluge yaz.
					 *  Tek karakterli kelime sozluge yazma */
					if (line.length() > 1) {
						if (tipYaz == 1) {
							if (line.contains("-")) {
								line = line.concat(" TIP OZEL_IC_KARAKTER");
							} else {
								line = line.concat(" TIP");
							}
						}
						writer.write(line);
						writer.newLine();

					}

				}
			}
			writer.flush();
			writer.close();

		} catch (FileNotFoundException e) {

			// Any write failure terminates the whole process.
			System.out.println("File not found in sozlukYaz...");
			e.printStackTrace();
			System.exit(1);

		} catch (IOException e) {

			System.out.println("IO exception in sozlukYaz...");
			e.printStackTrace();
			System.exit(1);
		}
	}

	/**
	 * When zemberekDenetle is true, only words Zemberek does not recognise are kept. The output
	 * file is overwritten rather than appended.
	 */
	public static void sozlukOlustur(String inputName, String outputName,
			boolean zemberekDenetle, int tipYaz) {
		sozluk = new Vector<String>(10000);

		File inputFile = new File(inputName);
		try {
			Scanner input = new Scanner(inputFile, "UTF-8");
			if (zemberekDenetle) {
				while (input.hasNext()) {

					String temp = input.next();

					/* Kelime zemberek sozlugunde yoksa ekle */
					if (!KelimeAraclari.kelimeDenetle(temp)) {
						sozcukEkle(temp);
					}
				}
			} else {
				while (input.hasNext()) {
					sozcukEkle(input.next());
				}
			}
			input.close();
			sozlukYaz(outputName, false, tipYaz);
		} catch (FileNotFoundException e) {
			System.out.println("File: " + inputName
					+ " not found in sozlukOlustur...");
			e.printStackTrace();
			System.exit(1);
		}

	}

	/* Iki sozlugun kelimelerini okur ve birlesimi yazar. Ortak kelimeler tekrar eklenmez. */
	public static void sozlukBirlestir(String inputName1, String inputName2,
			String outputName) {
		sozluk = new Vector<String>(5000);

		File inputFile1 = new File(inputName1);
		File inputFile2 = new File(inputName2);

		try {
			Scanner scanFile = new Scanner(inputFile1, "UTF-8");
			while (scanFile.hasNextLine()) {
				String line = scanFile.nextLine();
				/* Kelimeler tek basina veya kelime ve tip seklinde gelebilir */
				Scanner scanLine = new Scanner(line);
				// Only the first token is kept, dropping any type after the word; a blank line
				// makes next() throw NoSuchElementException.
				sozcukEkle(scanLine.next());

			}

			scanFile.close();

			scanFile = new Scanner(inputFile2, "UTF-8");
			while (scanFile.hasNextLine()) {
				String line = scanFile.nextLine();
				/* Kelimeler tek basina veya kelime ve tip seklinde gelebilir */
				Scanner scanLine = new Scanner(line);
				sozcukEkle(scanLine.next());
			}

			scanFile.close();
			sozlukYaz(outputName, false, 1);
		} catch (FileNotFoundException e) {
			System.out.println("File not found in SozlukBirlestir...");
			e.printStackTrace();
			System.exit(1);
		}

	}
	
	/* Yeni sozlukteki kelimeleri okur ve eski sozluge ekler. */
	public static void sozlukGenislet(String yeniSozluk, String eskiSozluk) {
		sozluk = new Vector<String>(5000);

		File inputFile = new File(yeniSozluk);
		
		try {
			Scanner scanFile = new Scanner(inputFile, "UTF-8");
			
			while (scanFile.hasNextLine()) {
				String line = scanFile.nextLine();
				/* Kelimeler tek basina veya kelime ve tip seklinde gelebilir */
				Scanner scanLine = new Scanner(line);
				sozcukEkle(scanLine.next());

			}

			scanFile.close();
			sozlukYaz(eskiSozluk, true, 1);
		} catch (FileNotFoundException e) {
			System.out.println("File: " + yeniSozluk
					+ " not found in SozlukGenislet...");
			e.printStackTrace();
			System.exit(1);
		}
	}
}
