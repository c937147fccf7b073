package com.jy.client.gui;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/**
 * Pieces shared by the forms: label and field rows in the grid of ProductGUI, listener
 * replacement as in ProductGUI.register, combo filling and the "yyyy-MM-dd" date fields.
 */
public class GuiHelper {
	/**
	 * One border instance is shared by every text field that addRow places.
	 */
	static final Border BEVEL = BorderFactory.createBevelBorder(BevelBorder.LOWERED);

	/**
	 * Adds a right-aligned label at column x and the field beside it at column x+1, both in
	 * row y of a GridBagLayout, and returns the field.
	 */
	public static <T extends JComponent> T addRow(Container pane, int x, int y, String label, T field) {
		JLabel jLabel = new JLabel(label);
		jLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		pane.add(jLabel, new GridBagConstraints(x, y, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
		// Only text fields get the bevel; check boxes and combos keep their own border.
		if (field instanceof JTextField)
			field.setBorder(BEVEL);
		// The field takes weight 0.1 and the label 0.0, so extra width goes to the fields while
		// labels stay at their preferred width.
		pane.add(field, new GridBagConstraints(x + 1, y, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		return field;
	}

	/**
	 * Removes every ActionListener of the button, then adds al (none when al is null).
	 */
	public static void setOnly(AbstractButton button, ActionListener al) {
		// getActionListeners returns an array, so removing inside the loop does not disturb it.
		for (ActionListener old : button.getActionListeners())
			button.removeActionListener(old);
		if (al != null)
			button.addActionListener(al);
	}

	/**
	 * Runs al on Enter in the field, replacing the field's earlier listeners.
	 */
	public static void setOnly(JTextField field, ActionListener al) {
		for (ActionListener old : field.getActionListeners())
			field.removeActionListener(old);
		field.addActionListener(al);
	}

	/**
	 * Replaces the items of the combo; null leaves it empty.
	 */
	public static void setItems(JComboBox<String> combo, String[] items) {
		combo.removeAllItems();
		if (items != null)
			for (String item : items)
				combo.addItem(item);
	}

	/**
	 * Selects the item, adding it first when the combo does not hold it; null clears the
	 * selection.
	 */
	public static void select(JComboBox<String> combo, String item) {
		if (item == null) {
			combo.setSelectedIndex(-1);
			return;
		}
		for (int i = 0; i < combo.getItemCount(); i++)
			if (item.equals(combo.getItemAt(i))) {
				combo.setSelectedIndex(i);
				return;
			}
		// A value not in the list is appended and then selected, so it still shows.
		combo.addItem(item);
		combo.setSelectedItem(item);
	}

	/**
	 * The selected (or, in an editable combo, typed) text; "" when there is none.
	 */
	public static String selected(JComboBox<?> combo) {
		// In an editable combo the typed text sits in the editor until committed, so the selected
		// item could lag behind it.
		Object o = combo.isEditable() ? combo.getEditor().getItem() : combo.getSelectedItem();
		return o == null ? "" : o.toString();
	}

	/**
	 * Today's date as "yyyy-MM-dd".
	 */
	public static String today() {
		// A new format per call, because SimpleDateFormat must not be shared between threads; the
		// JVM's default time zone decides the day.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/**
	 * A text field holding today's date as "yyyy-MM-dd".
	 */
	public static JTextField dateField() {
		return new JTextField(today());
	}

	/**
	 * The trimmed text of a date field, or null when it is blank.
	 */
	public static String dateText(JTextField field) {
		// Trimming makes whitespace-only text count as blank.
		String s = field.getText().trim();
		return s.length() == 0 ? null : s;
	}
}
