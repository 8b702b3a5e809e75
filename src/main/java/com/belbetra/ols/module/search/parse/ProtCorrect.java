package com.belbetra.ols.module.search.parse;

/**
 * keyword correction definitions.
 * 
 */
public class ProtCorrect {

	/**
	 * how a corrected keyword is to be used
	 */
	public enum CorrectType {
		/**
		 * The only correction type defined in this enum.
		 */
		CORRECT_REPLACE
	}
}
