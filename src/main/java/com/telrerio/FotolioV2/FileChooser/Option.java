package com.telrerio.FotolioV2.FileChooser;

/**
 * One entry of the file chooser: its name, its kind ("Folder", "Parent Directory" or "File") and
 * its path. Entries sort by name, ignoring case.
 */
public class Option implements Comparable<Option> {

	private String name;
	private String data;
	private String path;

	public Option(String n, String d, String p) {
		name = n;
		data = d;
		path = p;
	}

	public String getName() {
		return name;
	}

	public String getData() {
		return data;
	}

	public String getPath() {
		return path;
	}

	public int compareTo(Option o) {
		return name.compareToIgnoreCase(o.getName());
	}
}
