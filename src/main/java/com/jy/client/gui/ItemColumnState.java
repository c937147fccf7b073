package com.jy.client.gui;

/**
 * State of one table column: whether it is shown, whether the user may hide it, and the column
 * number the table model looks it up by.
 */
public class ItemColumnState {
	private String name;// 列名
	private boolean visible;// 是否显示
	private boolean enabled;// 是否允许用户隐藏
	/**
	 * Callers keep this consistent with visible: setVisible never touches no, so hiding a column
	 * needs a separate setNo(-1).
	 */
	private int no;// 显示时的列序号，隐藏时为-1

	public ItemColumnState(String name, boolean visible, boolean enabled, int no) {
		this.name = name;
		this.visible = visible;
		this.enabled = enabled;
		this.no = no;
	}

	public String getName() {
		return name;
	}

	public boolean isVisible() {
		return visible;
	}

	/**
	 * Only the flag changes; no keeps its old value until setNo is called.
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public int getNo() {
		return no;
	}

	public void setNo(int no) {
		this.no = no;
	}
}
