package fr.welrator.tools.ui.util;

import fr.welrator.tools.ui.components.BorderTitleText;
import fr.welrator.tools.ui.components.VolatileLabel;
import fr.welrator.tools.ui.visitors.UIVisitor;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXTaskPane;

/**
 * Applies UIVisitor callbacks to a component tree. Visitors run in the given order, and with no
 * visitors nothing is visited.
 */
public class UIDecorator {

    /**
     * Décore tous les éléments du container passé en paramètre avec le décorateur.
     * On fait appel récursif à decorate si <code>c</code> est un container
     * 
     * @param container
     *            contenant dont les element doivent etre decore
     * @param visitors
     */
    public static void decorate(Container container, UIVisitor... visitors) {

        // on decore le container
        dispatchDecorate(container, visitors);

        // Visits the container itself, then each child once: the recursive calls visit the
        // children that are menus or containers.
        for (int i = 0; i < container.getComponentCount(); i++) {
            Component c = container.getComponent(i);
            // on gere le cas des menus
            if (c instanceof JMenu) {
                // The JMenu cast selects the overload below, which reaches the menu items.
                decorate((JMenu) c, visitors);
            } else if (c instanceof Container) {
                // on effectue un appel recursif sur les containers
                decorate((Container) c, visitors);
            } else {
                dispatchDecorate(c, visitors);
            }
        }
    }

    /**
     * Décore les JMenuItem d'un JMenu
     * 
     * @param container
     * @param visitors
     */
    public static void decorate(JMenu container, UIVisitor... visitors) {

        // décoration du menu
        dispatchDecorate(container, visitors);

        // getItem returns null for entries that are not JMenuItem, such as separators.
        // dispatchDecorate matches no type for null and does nothing. A submenu is decorated
        // with its own items.
        for (int i = 0; i < container.getItemCount(); i++) {
            JMenuItem item = container.getItem(i);
            if (item instanceof JMenu) {
                decorate((JMenu) item, visitors);
            } else {
                dispatchDecorate(item, visitors);
            }
        }
    }

    /**
     * Methode de distribution.
     * 
     * @param c
     * @param visitors
     */
    private static void dispatchDecorate(Component c, UIVisitor[] visitors) {
        // The first matching type wins and returns, so for most components only one kind of visit
        // runs. The order of these checks decides which one.
        if (c instanceof JTextField) {
            JTextField textField = (JTextField) c;
            for (UIVisitor visitor : visitors) {
                visitor.visitTextField(textField);
            }
            return;
        }
        if (c instanceof JComboBox) {
            JComboBox comboBox = (JComboBox) c;
            for (UIVisitor visitor : visitors) {
                visitor.visitComboBox(comboBox);
            }
            return;
        }
        if (c instanceof JSpinner) {
            JSpinner spinner = (JSpinner) c;
            for (UIVisitor visitor : visitors) {
                visitor.visitSpinner(spinner);
            }
            return;
        }
        // Menus and menu items are buttons too; they get their own visits below
        if (c instanceof AbstractButton && !(c instanceof JMenuItem)) {
            AbstractButton button = (AbstractButton) c;
            for (UIVisitor visitor : visitors) {
                visitor.visitButton(button);
            }
            return;
        }
        // a VolatileLabel goes on through the remaining checks
        if (c instanceof VolatileLabel) {
            for (UIVisitor visitor : visitors) {
                visitor.visitErrorLabel((VolatileLabel) c);
            }
        } else if (c instanceof JLabel) {
            JLabel label = (JLabel) c;
            for (UIVisitor visitor : visitors) {
                visitor.visitLabel(label);
            }
            return;
        }
        if (c instanceof JTable) {
            JTable table = (JTable) c;
            for (UIVisitor visitor : visitors) {
                visitor.visitTable(table);
            }
            return;
        }
        if (c instanceof BorderTitleText) {
            BorderTitleText btt = (BorderTitleText) c;
            for (UIVisitor visitor : visitors) {
                visitor.visitBorderTitleText(btt);
            }
            return;
        }
        if (c instanceof JMenu) {
            JMenu menu = (JMenu) c;
            for (UIVisitor visitor : visitors) {
                visitor.visitJMenu(menu);
            }
            return;
        }
        if (c instanceof JMenuItem) {
            JMenuItem menuItem = (JMenuItem) c;
            for (UIVisitor visitor : visitors) {
                visitor.visitJMenuItem(menuItem);
            }
            return;
        }
        // No return is needed here because this is the last check.
        if (c instanceof JXTaskPane) {
            JXTaskPane taskPane = (JXTaskPane) c;
            for (UIVisitor visitor : visitors) {
                visitor.visitTaskPane(taskPane);
            }
        }
    }
}
