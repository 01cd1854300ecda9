/*
 * A Swing text area that, on each mouse press, hands itself to the shared PolyscopeKeyboardHack
 * instance so the keyboard is shown for it and later edits flow back into its text; the other
 * mouse callbacks do nothing.
 */
package com.albevan.ur.urcap.polyscopeHack.keyboard;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTextArea;

public class PolyscopeHackTextArea extends JTextArea implements MouseListener {

	private final PolyscopeKeyboardHack _polyscopeKeyboardHack = PolyscopeKeyboardHack.getInstance();
	
	public PolyscopeHackTextArea() {
		// Registers itself as its own mouse listener, so presses on this area reach mousePressed.
		addMouseListener(this);
	}

	@Override
	protected void finalize() throws Throwable {
		addMouseListener(this);
		super.finalize();
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
		_polyscopeKeyboardHack.showPolyscopeKeyboard(this);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}
	
}
