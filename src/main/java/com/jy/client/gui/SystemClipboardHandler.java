package com.jy.client.gui;

import javax.swing.text.JTextComponent;

/**
 * Copy, cut and paste of a text component's text through the system clipboard.
 */
public class SystemClipboardHandler {

	public void copySelectedText(JTextComponent text) {
		text.copy();
	}

	public void cutSelectedText(JTextComponent text) {
		text.cut();
	}

	public void pasteClipboardText(JTextComponent text) {
		// Replaces the selection, or inserts at the caret when nothing is selected.
		text.paste();
	}
}
