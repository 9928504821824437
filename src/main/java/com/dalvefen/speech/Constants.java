package com.dalvefen.speech;

/**
 * Holds the intent action and extra names plus the grammar ids. Senders match these exact strings,
 * so renaming a value changes the protocol.
 */
public class Constants {

	/**
	 * <p>
	 * Setting the model and the language.
	 * </p>
	 * 
	 * @param EXTRA_MODEL
	 *            : String, The name of the model
	 */
	public static final String ACTION_SET_MODEL = "com.dalvefen.speech.ACTION_SET_MODEL";
	/**
	 * Extra carrying the model name for ACTION_SET_MODEL.
	 */
	public static final String EXTRA_MODEL = "com.dalvefen.speech.EXTRA_MODEL";

	/**
	 * <p>
	 * Stops the speech recognizing.
	 * </p>
	 * 
	 */
	public static final String ACTION_STOP_RECOGNIZING = "com.dalvefen.speech.ACTION_STOP_RECOGNIZING";

	/**
	 * <p>
	 * Stops the speech recognizer.
	 * </p>
	 * 
	 */
	public static final String ACTION_STOP_RECOGNIZER = "com.dalvefen.speech.ACTION_STOP_RECOGNIZER";

	/**
	 * <p>
	 * Add a grammar with the specified name.
	 * </p>
	 * 
	 * @param EXTRA_GRAMMAR
	 *            : The grammar
	 * @param EXTRA_GRAMMAR_NAME
	 *            : Name of the grammar
	 */
	public static final String ACTION_ADD_GRAMMAR = "com.dalvefen.speech.ACTION_ADD_GRAMMAR";
	public static final String ACTION_REMOVE_GRAMMAR = "com.dalvefen.speech.ACTION_REMOVE_GRAMMAR";
	public static final String EXTRA_GRAMMAR = "com.dalvefen.speech.EXTRA_GRAMMAR";
	public static final String EXTRA_GRAMMAR_NAME = "com.dalvefen.speech.EXTRA_GRAMMAR_NAME";

	/**
	 * <p>
	 * Set the words to search for.
	 * </p>
	 * 
	 * @param EXTRA_WORDLIST
	 *            : String array of words to search for.
	 */
	public static final String ACTION_SET_WORDLIST = "com.dalvefen.speech.ACTION_SET_WORDLIST";
	/**
	 * Extra carrying the String array for ACTION_SET_WORDLIST.
	 */
	public static final String EXTRA_WORDLIST = "com.dalvefen.speech.EXTRA_WORDLIST";

	//
	// GRAMMARS
	//

	public static final int GRAMMAR_BASIC = 0;
	/**
	 * Grammar ids are consecutive ints starting at GRAMMAR_BASIC = 0 and are compared by value, so
	 * each must stay distinct.
	 */
	public static final int GRAMMAR_MEDIA = 1;
	public static final int GRAMMAR_CAMERA = 2;
	public static final int GRAMMAR_NAVIGATION = 3;
	public static final int GRAMMAR_WAREHOUSE = 4;
	public static final int GRAMMAR_MEDICAL = 5;
	
}
