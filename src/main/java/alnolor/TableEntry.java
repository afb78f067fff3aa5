package alnolor;

import java.util.Vector;

import valrebex.UservarInfo;

/**
 * One user variable as a row of the Variables window: a text value, or a choice of items with
 * the index of the selected one.
 */
public class TableEntry {
	private UservarInfo info;
	private String value;
	private int selectedIndex;

	public TableEntry(UservarInfo info, String value) {
		this.info=info;
		this.value=value;
		// A choice starts at its current value; one no longer in the list starts at the first item.
		selectedIndex=isCombo() ? Math.max(0, info.list().indexOf(value)) : 0;
	}

	public String getName() {
		return info.name();
	}

	public boolean isCombo() {
		return info.isCombo();
	}

	public String getValue() {
		if(isCombo()) {
			// A choice returns the selected item; the text value is not used for it.
			return info.list().elementAt(selectedIndex);
		}
		return value;
	}

	public void setValue(String value) {
		this.value=value;
	}

	public void setSelectedIndex(int index) {
		// The index is not checked; it must lie within the item list, or getValue fails.
		selectedIndex=index;
	}

	// Tabs are shown as six spaces, as in the tab titles of DisplayPane.
	public String getFormattedValue() {
		return format(getValue());
	}

	public Vector<String> getFormattedList() {
		Vector<String> toReturn=new Vector<String>();
		for(int i=0; i<info.list().size(); i++) {
			toReturn.add(format(info.list().elementAt(i)));
		}
		return toReturn;
	}

	private String format(String text) {
		// Used only for display; getValue returns the text with its tabs.
		return text.replace("\t", "      ");
	}
}
