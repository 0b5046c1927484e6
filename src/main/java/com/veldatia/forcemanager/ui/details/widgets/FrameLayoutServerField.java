/*
 * FrameLayoutCommon subclass that passes each of the three standard view constructors through and
 * adds no behaviour of its own.
 */
package com.veldatia.forcemanager.ui.details.widgets;

import android.content.Context;
import android.util.AttributeSet;

public class FrameLayoutServerField extends FrameLayoutCommon {

    public FrameLayoutServerField(Context context) {
        super(context);
    }

    public FrameLayoutServerField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameLayoutServerField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
