/*
 * Shows a Swing component inside a Polyscope HTML node view. The view is loaded from
 * CONTRIBUTION_HTML, a form with one text input whose id is INPUT_TEXT_ID, and the InputTextField
 * Polyscope creates for it comes in through setPolyscopeGeneratedTextField. On openView that field
 * is passed to PolyscopeKeyboardHack and its JTextField is reached by reflection and shrunk to
 * zero size. Every child of the field's parent panel except JFormattedTextFields is then removed,
 * and the root component is added to fill the panel. setPolyscopeGeneratedTextField must be called
 * before openView, otherwise openView does nothing.
 */
package com.albevan.ur.urcap.polyscopeHack;

import com.albevan.ur.urcap.polyscopeHack.keyboard.PolyscopeKeyboardHack;
import com.ur.urcap.api.ui.component.HTMLComponent;
import com.ur.urcap.api.ui.component.InputTextField;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SwingNodeContributionHack {

    public static final String INPUT_TEXT_ID = "keyboard";
    public static final String CONTRIBUTION_HTML =
            "<!DOCTYPE html>" +
                    "<html>" +
                    "<head>" +
                    "</head>" +
                    "<body>" +
                    "<form>" +
                    "<input type=\"text\" id=\"" + INPUT_TEXT_ID + "\" size=\"5\"/>" +
                    "</form>" +
                    "</body>" +
                    "</html>";
    private final JComponent _rootComponent;
    /**
     * Set by setPolyscopeGeneratedTextField and null until then; while it is null, openView skips
     * the rework.
     */
    private InputTextField _polyscopeGeneratedTextField;

    public SwingNodeContributionHack(JComponent rootComponent) {
        _rootComponent = rootComponent;
    }

    public static final InputStream getContributionHtmlStream() {
        // Uses the platform default charset; the markup is all ASCII, so the bytes match under any
        // ASCII-compatible charset.
        return new ByteArrayInputStream(CONTRIBUTION_HTML.getBytes());
    }

    @SuppressWarnings("unchecked")
    public static <TComponent extends JComponent> TComponent getComponent(HTMLComponent htmlComponent) throws Exception {
        // getComponent is looked up by name on the component's runtime class, and getMethod throws
        // NoSuchMethodException if that class has no public method of that name. The cast to
        // TComponent is unchecked, so a type mismatch shows up only where the caller uses the
        // result.
        Method method = htmlComponent.getClass().getMethod("getComponent");
        return (TComponent) method.invoke(htmlComponent);
    }

    public final void setPolyscopeGeneratedTextField(InputTextField inputTextField) {
        _polyscopeGeneratedTextField = inputTextField;
    }

    public void openView() {
        try {
            if(_polyscopeGeneratedTextField != null && _rootComponent != null)
                applyInputTextFieldHack(_polyscopeGeneratedTextField, _rootComponent);
        } catch (Exception ex) {
            // Reflection and cast failures are wrapped so that openView declares no checked
            // exception.
            throw new RuntimeException(ex);
        }
    }

    private void applyInputTextFieldHack(InputTextField inputTextField, JComponent swingRootComponent) throws Exception {

        applyInputTextFieldHack(inputTextField);

        // Keyboard registration comes first, then the panel is rebuilt. Both steps repeat on every
        // openView.
        setComponentAsRootComponent(swingRootComponent);
    }

    private void setComponentAsRootComponent(JComponent swingContentHolder) throws Exception {
        hidePolyscopeGeneratedTextField();

        JPanel rootPanel = getRootPanel();
        Component[] componentList = rootPanel.getComponents();

        //Remove all elements besides PolyscopeHack JFormattedTextField.
        for(Component component : componentList) {
            // JFormattedTextField children stay in the panel. Any other child is removed,
            // including a root component added by an earlier openView.
            if(component instanceof JFormattedTextField) continue;
            rootPanel.remove(component);
        }

        // GridBagLayout replaces the panel's previous layout so the added component can be given
        // stretch constraints.
        rootPanel.setLayout(new GridBagLayout());

        // An anonymous subclass with an instance initializer sets the public fields. Nonzero
        // weights on both axes hand the component the spare space, and fill BOTH stretches it
        // across its cell.
        GridBagConstraints gridBagConstraints = new GridBagConstraints() {{
            weighty = 100;
            weightx = 100;
            fill = BOTH;
            anchor = CENTER;
        }};

        rootPanel.add(swingContentHolder, gridBagConstraints);
    }

    private void applyInputTextFieldHack(InputTextField inputTextField) throws Exception {
        // Stores the same field that openView passed in, then registers it through
        // PolyscopeKeyboardHack.setInstanceInputTextField.
        _polyscopeGeneratedTextField = inputTextField;
        PolyscopeKeyboardHack.setInstanceInputTextField(_polyscopeGeneratedTextField);
    }

    private JPanel getRootPanel() throws Exception {
        //Get JTextField
        JTextField textField = getComponent((HTMLComponent) _polyscopeGeneratedTextField);
        // A parent that is not a JPanel throws ClassCastException here. A field with no parent
        // yields null, which then fails at getComponents.
        return (JPanel)textField.getParent();
    }

    private void hidePolyscopeGeneratedTextField() throws Exception {
        //Get JTextField
        JTextField textField = getComponent((HTMLComponent) _polyscopeGeneratedTextField);

        //Hide the hacked InputTextField
        Dimension dimension = new Dimension(0, 0);
        // Setting preferred, maximum and minimum sizes to 0 by 0 keeps layouts that honor these
        // sizes from giving the field any room. The field stays in the panel but takes no visible
        // space.
        textField.setPreferredSize(dimension);
        textField.setMaximumSize(dimension);
        textField.setMinimumSize(dimension);
    }
}
