package com.veldatia.forcemanager.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class ClickableSpanWithoutLine extends ClickableSpan {

	/**
	 * Not calling super leaves out the underline ClickableSpan would add; only the link colour is
	 * set.
	 */
	@Override
	public void updateDrawState(TextPaint ds) {

		// Remove line in TextView of specific String
		ds.setColor(ds.linkColor);
	}

}
