/*
 * Splits a trimmed sentence on single spaces and hands out the words by index; two spaces in a row
 * give an empty word.
 */
package lanlevia;

public class SentenceSeparator {

	private int length;
	private String[] sentenceWords;
	public SentenceSeparator(){
		length = 0;
	}
	public SentenceSeparator(String sentence){
		sentenceWords = sentence.trim().split(" ");
		length = sentenceWords.length;
	}
	
	/**
	 * An out-of-range index, which is any index on the empty separator, prints a message and ends
	 * the whole process.
	 */
	public String getWord(int index){
		if((index >= length) || (index < 0)){
			System.out.println("Index: " + index + " is out of the bound");
			System.exit(1);
		}
		return sentenceWords[index].trim();
	}
	
	public int getLength(){
		return length;
	}
}
