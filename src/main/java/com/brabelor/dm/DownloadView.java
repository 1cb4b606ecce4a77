/*
 * Thin DropDownWindow subclass whose onCreate hook, run from the base constructor, installs the
 * passed view as the popup content. This satisfies preShow's requirement that content be set
 * before showing.
 */
package com.brabelor.dm;

import android.view.View;

public class DownloadView extends DropDownWindow{

	public DownloadView(View anchor, View view, int id) {
		super(anchor, id, view);
	}

	@Override
	public boolean isShowing() {
		return super.isShowing();
	}

	@Override
	public void onCreate(int id, View view) {
		super.onCreate(id, view);
		super.setContentView(view);
	}
}
