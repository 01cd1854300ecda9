/*
 * Tests the Swing node contribution hacks and the keyboard hack. openView must do nothing until a
 * generated text field is set, and then place that field and the Swing root side by side in one
 * panel, with the field taking no space. The keyboard test registers one generated field globally,
 * presses a hack text field and then a hack text area, and checks that typing reaches the pressed
 * component unless its text changed in between.
 */
package com.albevan.ur.urcap.polyscopeHack;

import com.albevan.ur.standin.InputTextFieldStandIn;
import com.albevan.ur.urcap.polyscopeHack.keyboard.PolyscopeHackTextArea;
import com.albevan.ur.urcap.polyscopeHack.keyboard.PolyscopeHackTextField;
import com.albevan.ur.urcap.polyscopeHack.keyboard.PolyscopeKeyboardHack;

import org.junit.Test;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class SwingNodeContributionHackTest {

    @Test
    public void openViewFillsTheGeneratedFieldPanelWithTheSwingContent() {
        JPanel programRoot = new JPanel();
        // The same checks run for both the program and the installation hack.
        assertOpenView(new SwingProgramNodeContributionHack(programRoot) { }, programRoot);
        JPanel installationRoot = new JPanel();
        assertOpenView(new SwingInstallationNodeContributionHack(installationRoot) { }, installationRoot);
    }

    @Test
    public void typedValueReachesThePressedComponentUnlessEditedMeanwhileAndNoPressLeavesAThread() throws Exception {
        InputTextFieldStandIn generated = new InputTextFieldStandIn();
        // PolyscopeKeyboardHack holds the generated field statically, so both components below
        // share it.
        PolyscopeKeyboardHack.setInstanceInputTextField(generated);

        PolyscopeHackTextField textField = new PolyscopeHackTextField();
        textField.setText("old");
        pressAndAwaitKeyboard(textField);
        generated.typeOnKeyboard("new");
        assertEquals("new", textField.getText());
        int threads = Thread.activeCount();

        PolyscopeHackTextArea textArea = new PolyscopeHackTextArea();
        textArea.setText("area");
        pressAndAwaitKeyboard(textArea);
        // Changing the text after the press but before typing makes the hack discard the typed
        // value.
        textArea.setText("edited");
        generated.typeOnKeyboard("typed");
        assertEquals("edited", textArea.getText());
        // The thread count taken after the first round is unchanged after the second, so a press
        // and its keyboard cycle leave no extra thread behind.
        assertEquals(threads, Thread.activeCount());
    }

    private static void assertOpenView(SwingNodeContributionHack hack, JComponent root) {
        hack.openView();
        // Before a generated text field is set, openView leaves the root outside any container.
        assertNull(root.getParent());

        InputTextFieldStandIn generated = new InputTextFieldStandIn();
        hack.setPolyscopeGeneratedTextField(generated);
        hack.openView();

        JPanel panel = (JPanel) generated.getComponent().getParent();
        // The generated field comes first, then the root, as the panel's only two children.
        assertArrayEquals(new Component[]{generated.getComponent(), root}, panel.getComponents());
        // A zero preferred size keeps the generated field from taking any of the panel's space.
        assertEquals(new Dimension(0, 0), generated.getComponent().getPreferredSize());
        panel.setSize(400, 300);
        panel.doLayout();
        // After layout the root fills the whole 400 by 300 panel.
        assertEquals(panel.getSize(), root.getSize());
    }

    private static void pressAndAwaitKeyboard(JTextComponent component) throws Exception {
        // dispatchEvent delivers the press to the component's listeners at once, on this thread,
        // as one click of the first button.
        component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
        // The keyboard hack follows the pressed component 500 ms later, on the event thread.
        Thread.sleep(1000);
        // The 1000 ms sleep covers the 500 ms delay with margin. An empty task run with
        // invokeAndWait returns only after everything queued earlier on the event thread has run,
        // so the hack's work is done when this method returns.
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
}
