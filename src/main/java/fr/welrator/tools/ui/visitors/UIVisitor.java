/*
 * Base visitor with one callback per supported Swing component kind. By default each typed
 * callback forwards to visitComponent, which does nothing, so a subclass overrides only the kinds
 * it handles, or overrides visitComponent to catch every forwarded kind at once.
 */
package fr.welrator.tools.ui.visitors;

import fr.welrator.tools.ui.components.BorderTitleText;
import fr.welrator.tools.ui.components.VolatileLabel;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXTaskPane;

public abstract class UIVisitor {

    public void visitTextField(JTextField textField) {
        visitComponent(textField);
    }

    public void visitComboBox(JComboBox comboBox) {
        visitComponent(comboBox);
    }

    public void visitButton(AbstractButton button) {
        visitComponent(button);
    }

    public void visitSpinner(JSpinner spinner) {
        visitComponent(spinner);
    }

    public void visitLabel(JLabel label) {
        visitComponent(label);
    }

    public void visitTable(JTable table) {
        visitComponent(table);
    }

    /**
     * Catch-all hook; left empty so kinds a subclass ignores are silently skipped.
     */
    public void visitComponent(JComponent component) {
    }

    /**
     * Does not forward to visitComponent, so overriding visitComponent never reaches border
     * titles.
     */
    public void visitBorderTitleText(BorderTitleText btt) {
    }

    public void visitJMenu(JMenu menu) {
        visitComponent(menu);
    }

    public void visitJMenuItem(JMenuItem item) {
        visitComponent(item);
    }

    public void visitTaskPane(JXTaskPane taskPane) {
        visitComponent(taskPane);
    }

    public void visitErrorLabel(VolatileLabel errorLabel) {
        visitComponent(errorLabel);
    }

}
