package com.l4digital.fastscroll;

/**
 * Holds the information necessary for drawing the section fast
 * scroll information. 
 * 
 *
 */
public class SectionInfo {
	
	/**
	 * The text to be displayed.
	 */
	private CharSequence	sectionText;
	
	/**
	 * Constructor.
	 * 
	 * @param sectionText the text to use for section.
	 */
	public SectionInfo(CharSequence sectionText) {
		// The sequence is stored as given, so a mutable sequence changed later changes the
		// displayed text too.
		this.sectionText = sectionText;
	}
	
	/**
	 * Get the text for the section.
	 * 
	 * @return {@link CharSequence} the text describing the section.
	 */
	public CharSequence getSectionText() {
		return this.sectionText;
	}
}
