package com.zendavel.mobile.qumagie.common.bean;

/**
 * One background music file of the slideshow: its name, its path on the phone and whether the
 * user picked it.
 */
public class BGMBean {
	private String name;
	private String path;
	private boolean select = false;

	public BGMBean(String name, String path) {
		this.name = name;
		this.path = path;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	@Override
	public String toString() {
		return "name=" + name + ", path=" + path + ", select=" + select;
	}
}
