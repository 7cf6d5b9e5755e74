/*
 * A RadioButton subclass that adds only the two-argument constructor used when it is inflated from
 * layout XML.
 */
package com.bralerix.flying.photolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class TabRadioButton extends RadioButton {
    public TabRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
