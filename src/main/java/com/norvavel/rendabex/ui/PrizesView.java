package com.norvavel.rendabex.ui;

import com.norvavel.rendabex.RendaBex;

public class PrizesView extends AbsView {

	public PrizesView(RendaBex context, Object data) {
		super(context);
	}
}
