/*
 * Radio button whose one- and two-argument constructors both end in the three-argument one,
 * passing R.style.CustomRadioButtonTheme as defStyle, with null attributes when built from code.
 */
package com.drarotec.lawpush4mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.drarotec.lawpush4mobile.R;

public class CustomRadioButton extends RadioButton {

    public CustomRadioButton(Context context) {
        this(context, null);
    }

    public CustomRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.CustomRadioButtonTheme);
    }

    public CustomRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
