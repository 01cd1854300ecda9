/*
 * Mirrors edits made in a Polyscope-generated text field onto a plain Swing text component.
 * setInputTextField binds the shared instance to the component behind an InputTextField and
 * listens to its property changes. showPolyscopeKeyboard copies the clicked component's text into
 * that field and forwards a synthetic mouse press to the field's own listeners. After a delay it
 * re-attaches the listener and records the clicked component on the event thread. When the
 * generated field's "value" property changes, the new value is copied back. setInputTextField must
 * first have been given a non-null field, because showPolyscopeKeyboard uses
 * _polyscopeGeneratedTextField directly.
 */
package com.albevan.ur.urcap.polyscopeHack.keyboard;

import com.albevan.ur.urcap.polyscopeHack.SwingNodeContributionHack;
import com.ur.urcap.api.ui.component.HTMLComponent;
import com.ur.urcap.api.ui.component.InputTextField;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

public class PolyscopeKeyboardHack implements PropertyChangeListener {

	private static final String VALUE_PROPERTY_NAME = "value";
	/**
	 * Delay in milliseconds before showPolyscopeKeyboard re-attaches the listener and records the
	 * focused component.
	 */
	private static final int PROPERTY_EVENT_EXECUTION_DELAY = 500;
	
	/**
	 * Created lazily by getInstance and then reused by every caller.
	 */
	private static PolyscopeKeyboardHack INSTANCE = null;
	
	/**
	 * Component obtained from the InputTextField whose "value" changes are mirrored.
	 */
	private JTextComponent _polyscopeGeneratedTextField;
	/**
	 * Component that receives mirrored values; while null, propertyChange copies nothing.
	 */
	private JTextComponent _focusedTextComponent;
	
	public static final PolyscopeKeyboardHack getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new PolyscopeKeyboardHack();
		}
		
		return INSTANCE;
	}
	
	public static final synchronized void setInstanceInputTextField(InputTextField inputTextField) throws Exception {
		getInstance().setInputTextField(inputTextField);
	}
	
	public synchronized void setInputTextField(InputTextField inputTextField) throws Exception  {
	  	// Detaches from the previously bound field so it no longer drives updates.
	  	if (_polyscopeGeneratedTextField != null) {
	  		_polyscopeGeneratedTextField.removePropertyChangeListener(this);
	  	}
	  	
		// Cleared so no component from an earlier binding keeps receiving values.
		_focusedTextComponent = null;
		
		if (inputTextField != null) {
		  	// The InputTextField is cast to HTMLComponent to look up its Swing component.
		  	_polyscopeGeneratedTextField = SwingNodeContributionHack.getComponent((HTMLComponent)inputTextField);
		  	_polyscopeGeneratedTextField.addPropertyChangeListener(this);
		}
	}
	
	public synchronized void showPolyscopeKeyboard(JTextComponent textComponent) {
		setFocusedTextComponent(textComponent);
		sendMousePressedToPolyscopeTextField(textComponent);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Only "value" events are mirrored, and only once a focused component has been recorded.
		if (evt.getPropertyName().equals(VALUE_PROPERTY_NAME) && _focusedTextComponent != null) {
			setFocusedTextComponentText((String)evt.getOldValue(), (String)evt.getNewValue());
		}
	}
	
	private void setFocusedTextComponentText(String oldValue, String newValue) {
			// Only apply the new value if the focused component still holds the value being replaced.
			if (_focusedTextComponent.getText().equals(oldValue)) {
				_focusedTextComponent.setText(newValue);
			}
	}
	
	private void setFocusedTextComponent(final JTextComponent textComponent) {
		// The listener stays detached while the generated field is loaded with the clicked
		// component's text and until the delayed task re-attaches it.
		_polyscopeGeneratedTextField.removePropertyChangeListener(this);
		_polyscopeGeneratedTextField.setText(textComponent.getText());
		
		// Each call builds its own single-thread executor just to run this one delayed task.
		ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
		executor.schedule(new Runnable() {
			
			@Override
			public void run() {
				// The focused component and listener are changed on the Swing event thread, where
				// the property events are handled.
				SwingUtilities.invokeLater(new Runnable() {
					
					@Override
					public void run() {
						_focusedTextComponent = textComponent;
						_polyscopeGeneratedTextField.addPropertyChangeListener(PolyscopeKeyboardHack.this);
					}
				});
			}
		}, PROPERTY_EVENT_EXECUTION_DELAY, TimeUnit.MILLISECONDS);
		// The scheduled run still happens; then the executor's thread ends.
		executor.shutdown();
	}
	
	/**
	 * Builds a press event sourced at the target, using the target's own x and y, with id, time
	 * and modifiers set to 0.
	 */
	private MouseEvent createPolyscopeKeyboardLaunchMouseEvent(JTextComponent targetTextField) {
		return new MouseEvent(
			targetTextField, // Source
			0, // Id
			0,// when
			0, // modifiers
			targetTextField.getX(), // x
			targetTextField.getY(), // y
			1, // clickCount
			false);// popupTrigger
	}
	
	private void sendMousePressedToPolyscopeTextField(JTextComponent textComponent) {
		MouseEvent mouseEvent = createPolyscopeKeyboardLaunchMouseEvent(textComponent);
		// Calls each registered listener directly instead of posting the event, so the field
		// reacts as if it had been pressed.
		for (MouseListener mouseListener : _polyscopeGeneratedTextField.getMouseListeners()) {
			mouseListener.mousePressed(mouseEvent);
		}
	}
}
