// Stand-in for the input field that Polyscope generates from a page's text input, with its on-screen keyboard.
package com.albevan.ur.standin;

import com.ur.urcap.api.ui.component.HTMLComponent;
import com.ur.urcap.api.ui.component.InputTextField;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The field sits in a panel beside another component, as on a page. A press on it opens the
 * keyboard with the field's text as its value; typeOnKeyboard stands for the user confirming a value.
 */
public class InputTextFieldStandIn implements InputTextField, HTMLComponent {

    private final JFormattedTextField _textField = new JFormattedTextField();

    public InputTextFieldStandIn() {
        JPanel page = new JPanel();
        page.add(new JLabel("Page"));
        page.add(_textField);
        _textField.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                _textField.setValue(_textField.getText());
            }
        });
    }

    public JFormattedTextField getComponent() {
        return _textField;
    }

    public void typeOnKeyboard(String value) {
        _textField.setValue(value);
    }
}
