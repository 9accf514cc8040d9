/*
 * Stand-in for Zemberek's analysed word: root, text and suffixes of one served analysis, copied by
 * the stand-in Zemberek.
 */
package net.zemberek.yapi;

import java.util.List;

import net.zemberek.yapi.ek.Ek;

public class Kelime {

    private final Kok kok;
    private final String icerik;
    private final List<Ek> ekler;

    public Kelime(Kok kok, String icerik, List<Ek> ekler) {
        this.kok = kok;
        this.icerik = icerik;
        this.ekler = ekler;
    }

    public Kok kok() {
        return kok;
    }

    public String icerikStr() {
        return icerik;
    }

    public List<Ek> ekler() {
        return ekler;
    }
}
