/*
 * Splits a section on "\n" and returns each line trimmed by index, or "" for an index out of
 * range.
 */
package lanlevia;

public class SectionSeparator {

	private int length;
	String[] paras;
	public SectionSeparator(String section){
		paras = section.split("\n");
		length = paras.length;
	}
	
	public String getParagraph(int index){
		if(index < 0 || index >= length){
			return "";
		}
		return paras[index].trim();
	}
	
	public int getLength(){
		return length;
	}
	
}
