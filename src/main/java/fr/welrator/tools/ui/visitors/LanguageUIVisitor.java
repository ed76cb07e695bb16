/*
 * Re-applies translated text to Swing components when the language changes. Each visit builds a
 * resource key from the owning view's simple class name, a dot and the component's name, looks it
 * up through LanguageHelper, and sets the text or title only when a translation comes back. Tables
 * are only repainted, and error labels get their own messages set again so they redraw in the new
 * language. The only state is the key prefix fixed at construction, so one instance serves every
 * component of one view.
 */
package fr.welrator.tools.ui.visitors;

import fr.welrator.tools.ui.components.AbstractTranslatableView;
import fr.welrator.tools.ui.components.BorderTitleText;
import fr.welrator.tools.ui.components.VolatileLabel;
import fr.welrator.tools.ui.locale.LanguageHelper;
import fr.welrator.tools.ui.validation.LocalizedMessage;

import java.awt.Component;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;

import org.jdesktop.swingx.JXTaskPane;

public class LanguageUIVisitor extends UIVisitor {

    /**
     * Key prefix, e.g. "SettingsView." for a view class named SettingsView; a button named
     * saveButton then maps to "SettingsView.saveButton".
     */
    private final String containerKey;
   
    public LanguageUIVisitor(AbstractTranslatableView<?> container) {
        containerKey = container.getClass().getSimpleName() + ".";
    }

    @Override
    public void visitTable(JTable table) {
        // Schedules a repaint of the whole table at once, so it is drawn again with whatever text
        // its renderers now produce.
        table.repaint(0);
    }

    @Override
    public void visitButton(AbstractButton button) {
        String label = getLabelForComponent(button);
        // A null lookup result keeps the current text instead of blanking the button.
        if (label != null) {
            button.setText(label);
        }
    }

    @Override
    public void visitLabel(JLabel jLabel) {
        String label = getLabelForComponent(jLabel);
        if (label != null) {
            jLabel.setText(label);
        }
    }

    @Override
    public void visitBorderTitleText(BorderTitleText btt) {
        // Same key scheme as getLabelForComponent, but the title lives on the border rather than
        // in a text property.
        String labelKey = containerKey + btt.getName();
        String label = LanguageHelper.getInstance().getResource(labelKey);
        if(label != null) {
            btt.getBorder().setTitle(label);
            // The title is painted by the component holding the border
            btt.getParent().repaint();
        }
    }
    
    @Override
    public void visitJMenu(JMenu menu) {
        String label = getLabelForComponent(menu);
        if (label != null) {
            menu.setText(label);
        }
    }
    
    @Override
    public void visitJMenuItem(JMenuItem menuItem) {
        String label = getLabelForComponent(menuItem);
        if (label != null) {
            menuItem.setText(label);
        }
    }
    
    @Override
    public void visitTaskPane(JXTaskPane taskPane) {
        String labelKey = containerKey + taskPane.getName();
        String label = LanguageHelper.getInstance().getResource(labelKey);
        if(label != null) {
            taskPane.setTitle(label);
        }
    }

    @Override
    public void visitErrorLabel(VolatileLabel errorLabel) {
        // Setting the same messages again refreshes their displayed translation
        Set<LocalizedMessage> message = errorLabel.getValue();
        if (message != null) {
            errorLabel.setValue(message);
        }
    }

    /**
     * Shared lookup for buttons, labels and menus; an unnamed component yields the prefix followed
     * by "null" as its key.
     */
    private String getLabelForComponent(Component component) {
        String labelKey = containerKey + component.getName();
        return LanguageHelper.getInstance().getResource(labelKey);
    }

}
