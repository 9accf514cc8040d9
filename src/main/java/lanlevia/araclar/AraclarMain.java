/*
 * Entry point for the tools package; main returns without doing anything.
 */
package lanlevia.araclar;

public class AraclarMain {

	public static void main(String[] args) throws Exception {
	}

}
