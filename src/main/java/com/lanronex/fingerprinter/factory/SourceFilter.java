/*
 * Filter contract that adds the current line and the total characters read.
 */
package com.lanronex.fingerprinter.factory;

interface SourceFilter extends BaseFilter
{
	int currentLine();
	int charCount();
}
