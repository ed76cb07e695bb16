/*
 * Table model that also supplies one cell renderer per row, applied to every column of that row.
 */
package fr.welrator.tools.ui.floating;

import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

public interface FloatingWindowTableModel extends TableModel {
	public DefaultTableCellRenderer getRenderer(int row);
}
