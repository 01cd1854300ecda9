/*
 * A Swing text field that, on each mouse press, passes itself to the shared PolyscopeKeyboardHack
 * instance, which shows the keyboard and copies edited values back into this field; other mouse
 * callbacks are empty.
 */
package com.albevan.ur.urcap.polyscopeHack.keyboard;

import com.google.inject.Inject;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTextField;

public class PolyscopeHackTextField extends JTextField implements MouseListener {

	private final PolyscopeKeyboardHack _polyscopeKeyboardHack = PolyscopeKeyboardHack.getInstance();
	
	@Inject
	public PolyscopeHackTextField() {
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
