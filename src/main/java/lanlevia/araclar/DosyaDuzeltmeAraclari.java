/*
 * Collects words from a directory of reports that the Zemberek Turkish checker does not recognise,
 * in two passes sharing the working-directory file tempFile.txt. terimSozluguOlustur runs each
 * report's five sections through terimleriYaz, which drops tokens with digits, splits tokens on
 * punctuation and writes each unknown piece lowercased on its own line. terimSozluguOlustur2 must
 * run after it: it reads tempFile.txt back, cuts each token through sozlukEkle and writes the
 * distinct entries to the named file.
 */
package lanlevia.araclar;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.Scanner;
import java.util.Vector;

import net.zemberek.erisim.Zemberek;
import net.zemberek.tr.yapi.TurkiyeTurkcesi;

import lanlevia.ReportSeparator;

public class DosyaDuzeltmeAraclari {

	File input;

	/**
	 * Distinct entries in insertion order; kept across calls, so a second terimSozluguOlustur2 run
	 * also writes the first run's words.
	 */
	Vector<String> sozluk = new Vector<String>(10000);

	/**
	 * Exits the process when the path names a regular file; a path that does not exist passes this
	 * check.
	 */
	public DosyaDuzeltmeAraclari(String inputName) {

		input = new File(inputName);

		if (input.isFile()) {
			System.out.println("Given input name is not a directory.");
			System.out.println("Please give directory name.");
			System.exit(1);
		}
	}

	public File getInput() {

		return input;
	}

	public boolean sayiVarmi(String word) {

		for (int i = 0; i < word.length(); i++) {
			if (Character.isDigit(word.charAt(i))) {
				return true;
			}
		}

		return false;
	}

	public boolean noktalamaVarmi(String word) {

		for (int i = 0; i < word.length(); i++) {
			if ((word.charAt(i) == '.') || (word.charAt(i) == ',')
					|| (word.charAt(i) == '(') || (word.charAt(i) == ':')
					|| (word.charAt(i) == ')')) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Turns nine punctuation marks into colons and splits there; split keeps leading empty pieces
	 * but drops trailing ones, so "(akciğer)" gives "" and "akciğer".
	 */
	public String[] noktalamaAyir(String word) {

		word = word.replace(",", ":");
		word = word.replace("(", ":");
		word = word.replace(")", ":");
		word = word.replace(".", ":");
		word = word.replace(";", ":");
		word = word.replace("?", ":");
		word = word.replace("!", ":");
		word = word.replace("@", ":");
		word = word.replace("'", ":");

		return word.split(":");
	}

	public boolean dogruKarakter(Character ch) {

		if (Character.isLetter(ch) || (ch.equals('-'))) {
			return true;
		}

		return false;
	}

	/**
	 * Keeps the prefix before the first character that is neither letter nor hyphen, but only from
	 * index 2 on: "abc;d" adds "abc", while "a;bc" is added whole.
	 */
	public void sozlukEkle(String word) {
		int i = 0;
		while (i < word.length()) {
			if (!dogruKarakter(word.charAt(i)) && i > 1) {
				if (!sozluk.contains(word.substring(0, i))) {
					sozluk.add(word.substring(0, i));
				}
				return;
			}
			i++;
		}

		if (!sozluk.contains(word)) {
			sozluk.add(word);
		}

	}

	public void terimleriYaz(String text, BufferedWriter writer,
			Zemberek zemberek) throws IOException {

		Scanner scan = new Scanner(text);
		while (scan.hasNext()) {

			String word = scan.next();

			if (sayiVarmi(word)) {
				continue;
			}
			// Only the five marks noktalamaVarmi tests trigger splitting; a token holding just ';'
			// or '?' is checked whole.
			if (noktalamaVarmi(word)) {
				String[] temp = noktalamaAyir(word);
				for (int i = 0; i < temp.length; i++) {
					// The length test runs on the untrimmed piece, so empty pieces from
					// noktalamaAyir are dropped here.
					if (!zemberek.kelimeDenetle(temp[i]) && temp[i].length() > 1) {
						writer.write(temp[i].trim().toLowerCase());
						writer.newLine();
					}
				}
				continue;
			}
			if (!zemberek.kelimeDenetle(word) && word.length() > 1) {
				writer.write(word.trim().toLowerCase());
				writer.newLine();
			}

		}

	}

	public void terimSozluguOlustur2(String outputFileName)
			throws FileNotFoundException, UnsupportedEncodingException,
			IOException {

		FileOutputStream outputFile = new FileOutputStream(outputFileName);
		BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
				outputFile, "UTF-8"));

		File inputFile = new File("tempFile.txt");
		Scanner scan = new Scanner(inputFile, "UTF-8");

		while (scan.hasNext()) {
			sozlukEkle(scan.next());
		}
		scan.close();

		for (int i = 0; i < sozluk.size(); i++) {
			writer.write(sozluk.get(i));
			writer.newLine();
		}

		writer.close();

	}

	/**
	 * First pass: writes the unknown words of every report to tempFile.txt. A read or write error
	 * is passed on, and the file is closed on every path.
	 */
	public void terimSozluguOlustur(String outputFileName)
			throws FileNotFoundException, UnsupportedEncodingException,
			IOException {

		Zemberek zemberek = new Zemberek(new TurkiyeTurkcesi());

		FileOutputStream outputFile = new FileOutputStream("tempFile.txt");
		try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
					outputFile, "UTF-8"))) {

			String[] list = input.list();

			for (String file : list) {

				ReportSeparator separate = new ReportSeparator(input + File.separator
						+ file);

				String text = separate.getName();
				terimleriYaz(text, writer, zemberek);

				text = separate.getKlinikBilgi();
				terimleriYaz(text, writer, zemberek);

				text = separate.getTeknik();
				terimleriYaz(text, writer, zemberek);

				text = separate.getBulgu();
				terimleriYaz(text, writer, zemberek);

				text = separate.getSonuc();
				terimleriYaz(text, writer, zemberek);

			}

		}

	}

}
