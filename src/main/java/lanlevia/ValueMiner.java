/*
 * Picks words out of a stored sentence. findKisIndex takes each "kadar", "cm", "mm", "cm/sn" or
 * "ml" with the word before it, and findNicIndex takes words starting with listed stems. sorter
 * merges the indexes in sentence order, and findValues joins the words into ";"-separated groups
 * of three.
 */
package lanlevia;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;

public class ValueMiner {

    /**
     * Copies in list order; an empty list gives an empty array.
     */
    private static int[] converter(ArrayList<Integer> tmp) {
        int idx = 0;
        int[] arrayInt = new int[tmp.size()];
        for (Integer v : tmp) {
            arrayInt[idx++] = v;
        }
        return arrayInt;
    }

    /**
     * On any exception, including a missing row, the trace is printed while tmp is still empty, so
     * the result is an array holding one empty string.
     */
    public String[] getValues(int sID) {
        String tmp = "";
        try {
            Statement sql = DBStrings.getSql();
            ResultSet rs = sql.executeQuery("SELECT sentence FROM sentences WHERE sid = " + sID + ";");
            rs.next();
            String cumle = rs.getString(1);
            rs.close();
            sql.getConnection().close();
            String[] kelimeler = cumle.split(" ");
            tmp = findValues(kelimeler);
            return tmp.split(";");
        } catch (Exception e) {
            e.printStackTrace();
            return tmp.split(";");
        }
    }

    /**
     * Puts ";" after every third word and a space otherwise. Indexes [2,3,5,6,7,9] give "w2 w3
     * w5;w6 w7 w9", which becomes two groups once getValues splits it.
     */
    private static String findValues(String[] kelimeler) {

        int[] indexSirali = sorter(findKisIndex(kelimeler), findNicIndex(kelimeler));

        String tmp = "";

        for (int i = 0; i < indexSirali.length; i++) {
            if (i == (indexSirali.length - 1)) {
                tmp += kelimeler[indexSirali[i]];
            } else if (0 == (((i + 1) % 3))) {
                tmp += kelimeler[indexSirali[i]] + ";";
            } else {
                tmp += kelimeler[indexSirali[i]] + " ";
            }
        }

        return tmp;
    }

    private static int[] findKisIndex(String[] kelimeler) {
        ArrayList<Integer> tmp = new ArrayList<>();
        // Starting at 1 keeps i - 1 in range; "3 cm" adds indexes 0 and 1.
        int i = 1;
        while (i < kelimeler.length) {
            if (kelimeler[i].equals("kadar") || kelimeler[i].equals("cm") || kelimeler[i].equals("mm") || kelimeler[i].equals("cm/sn") || kelimeler[i].equals("ml")) {
                tmp.add(i - 1);
                tmp.add(i);
            }
            i++;
        }
        return converter(tmp);
    }

    private static int[] findNicIndex(String[] kelimeler) {
        ArrayList<Integer> tmp = new ArrayList<>();
        for (int i = 0; i < kelimeler.length; i++) {
            // A prefix test, so inflected forms match too.
            if (kelimeler[i].startsWith("aralı") || kelimeler[i].startsWith("kalın") || kelimeler[i].startsWith("boyut") || kelimeler[i].startsWith("incel")
                    || kelimeler[i].startsWith("uzunl") || kelimeler[i].startsWith("uzakl") || kelimeler[i].startsWith("yakın") || kelimeler[i].startsWith("çap")
                    || kelimeler[i].startsWith("darl") || kelimeler[i].startsWith("kadar")) {
                tmp.add(i);
            }
        }
        return converter(tmp);
    }

    /**
     * Merges both lists without duplicates and sorts them ascending. If either list is empty, the
     * other is returned unchanged.
     */
    private static int[] sorter(int[] ilkArray, int[] ikinciArray) {
        if (ilkArray.length == 0) {
            return ikinciArray;
        } else if (ikinciArray.length == 0) {
            return ilkArray;
        }

        // a word that both finders match, such as "kadar", is taken once
        ArrayList<Integer> hepsi = new ArrayList<>();
        for (int i = 0; i < ilkArray.length; i++) {
            if (!hepsi.contains(ilkArray[i])) {
                hepsi.add(ilkArray[i]);
            }
        }
        for (int i = 0; i < ikinciArray.length; i++) {
            if (!hepsi.contains(ikinciArray[i])) {
                hepsi.add(ikinciArray[i]);
            }
        }
        int[] finalArray = converter(hepsi);
        Arrays.sort(finalArray);
        return finalArray;
    }
}
