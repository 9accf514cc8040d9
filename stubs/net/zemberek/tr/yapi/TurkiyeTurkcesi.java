/*
 * Stand-in for Zemberek's Turkish language settings; the stand-in Zemberek builds Debian's own
 * TurkiyeTurkcesi behind it.
 */
package net.zemberek.tr.yapi;

/**
 * Empty in this stub, unlike Zemberek's class, which holds Turkish language settings.
 */
public class TurkiyeTurkcesi {
}
