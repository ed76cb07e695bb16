/*
 * Wraps a FloatingWindowTableModel in a transparent, non-selectable JTable inside a scroll pane.
 * The model picks the renderer for each row, and a custom column model resizes columns to
 * fractions of the table's current width each time a column is fetched. setMessage does nothing,
 * so content changes only through the table model. The nested renderer draws every cell as the
 * same animated wait cursor.
 */
package fr.welrator.tools.ui.floating;

import fr.welrator.tools.ui.components.WaitCursor;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class TableFloatingWindowInsideComponent implements FloatingWindowInsideComponent {
	private final JTable table;
	private final JScrollPane scrollPane = new JScrollPane();

	public TableFloatingWindowInsideComponent(final FloatingWindowTableModel tableModel) {
		table = new JTable(tableModel) {
			private static final long serialVersionUID = 8900733242400876940L;

			@Override
			public TableCellRenderer getCellRenderer(int row, int column) {
				// The renderer depends only on the row, so every column in a row shares it.
				return tableModel.getRenderer(row);
			}
		};
		table.setColumnModel(new DefaultTableColumnModel() {
			private static final long serialVersionUID = 4472761148930188407L;

			@Override
			public TableColumn getColumn(int columnIndex) {
				// Widths are recomputed from table.getWidth() on each lookup. With two or more
				// columns, indices 0 to 2 take 28%, 45% and 27%, so a 400-pixel table gives 112,
				// 180 and 108, and any later column gets width 0. With one column it takes the
				// full width. With none, null is returned instead of calling super.
				if(table.getColumnCount() > 0) {
					TableColumn tableColumn = super.getColumn(columnIndex);
					
					if(table.getColumnCount() > 1) {
						int width = 0;
						switch(columnIndex) {
						case 0:
							width = (int)(table.getWidth() * 0.28);
							break;
						case 1:
							width = (int)(table.getWidth() * 0.45);
							break;
						case 2:
							width = (int)(table.getWidth() * 0.27);
							break;
						default:
							break;
						}

						tableColumn.setPreferredWidth(width);
						tableColumn.setWidth(width);
					} else {
						tableColumn.setPreferredWidth(table.getWidth());
					}
					return tableColumn;
				} else {
					return null;
				}
			}
		});
		// Columns are built only after the custom column model is installed, so they are created
		// inside it.
		table.createDefaultColumnsFromModel();
		table.setCellSelectionEnabled(false);
		table.setColumnSelectionAllowed(false);
		table.setRowSelectionAllowed(false);
		scrollPane.setViewportView(table);
		scrollPane.setViewportBorder(BorderFactory.createEmptyBorder());
		scrollPane.getViewport().add(table);
		table.setOpaque(false);
		scrollPane.setOpaque(false);
	}

	@Override
	public JComponent getComponent() {
		return scrollPane;
	}

	@Override
	public void setMessage(FloatingWindowMessage message) {
	}

	static class CellRenderer extends DefaultTableCellRenderer {
		public static final long serialVersionUID = 1;
		private final WaitCursor wCursor = new WaitCursor();

		public CellRenderer() {
			wCursor.setMinimumSize(new Dimension(12, 12));
			wCursor.startAnimation();
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			return wCursor;
		}
	}
}
