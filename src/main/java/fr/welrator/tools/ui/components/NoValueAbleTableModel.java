/*
 * Table model that shows a single column with a fixed header while the subclass reports itself
 * empty, and the subclass's own columns otherwise.
 */
package fr.welrator.tools.ui.components;

import javax.swing.table.AbstractTableModel;

public abstract class NoValueAbleTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 2191609263824153062L;

	protected abstract boolean isEmpty();

	protected abstract int getColumnCountWhenNotEmpty();

	protected abstract String getColumnHeaderWhenEmpty();

	protected abstract String getColumnNameWhenNotEmpty(int columnIndex);

	@Override
	public abstract int getRowCount();

	@Override
	public abstract Object getValueAt(int rowIndex, int columnIndex);

	@Override
	public final int getColumnCount() {
		// isEmpty is read on every call, so the column count switches between 1 and the subclass
		// count as the data changes.
		return isEmpty() ? 1 : getColumnCountWhenNotEmpty();
	}

	@Override
	public final String getColumnName(int columnIndex) {
		return isEmpty() ? getColumnHeaderWhenEmpty()
				: getColumnNameWhenNotEmpty(columnIndex);
	}
}
