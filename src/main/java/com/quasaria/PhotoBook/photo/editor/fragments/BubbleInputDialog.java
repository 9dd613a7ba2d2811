/*
 * The look lives in static fields, so every dialog shares it, BubbleInputDialog1 included. A new
 * dialog's getters report the last OK until its own OK is tapped. Before any OK they give empty
 * text, black, the default font, no shadow and no shader. The bubble and the callback must be set
 * before OK is tapped.
 */
package com.quasaria.PhotoBook.photo.editor.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.quasaria.PhotoBook.photo.editor.Const;
import com.quasaria.PhotoBook.photo.editor.R;
import com.quasaria.PhotoBook.photo.editor.view.StickerViewText;

/**
 * Asks for the text of a text sticker and its look: a colour, a font, a shadow and a gradient. OK
 * keeps the choices in the static fields that the getters report, closes the dialog and hands the
 * bubble view and the text to the callback.
 */
public class BubbleInputDialog extends Dialog {
    /** Colours and fonts in the order of the dialog's choices. */
    private static final int[] COLORS = {Color.BLACK, Color.WHITE, Color.RED, Color.BLUE};
    private static final Typeface[] FONTS = {Typeface.DEFAULT, Typeface.SERIF, Typeface.MONOSPACE, Typeface.DEFAULT_BOLD};
    /**
     * The text size in dp. OK converts it to pixels for the gradient's height.
     */
    private static final int TEXT_SIZE = 40;

    private static String text = "";
    /**
     * textShadow is a colour: grey with a shadow, transparent without one.
     */
    private static int textColor = Color.BLACK, textShadow;
    private static float shadowSize, shadowX, shadowY;
    private static Typeface textFont = Typeface.DEFAULT;
    private static Shader textShader;

    private View bubble;
    private CompleteCallBack completeCallBack;

    public interface CompleteCallBack {
        void onComplete(View bubble, String text);
    }

    public BubbleInputDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bubble_input);
        // The screen's width, so that each of the colour and font choices has room to show
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final EditText input = findViewById(R.id.input);
        final RadioGroup colors = findViewById(R.id.colors);
        final RadioGroup fonts = findViewById(R.id.fonts);
        final CheckBox shadow = findViewById(R.id.shadow);
        final CheckBox gradient = findViewById(R.id.gradient);
        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text = input.getText().toString();
                // checked() returns the checked button's position among the group's children. So
                // the buttons must be direct children in the order of COLORS and FONTS, and one of
                // them must be checked.
                textColor = COLORS[checked(colors)];
                textFont = FONTS[checked(fonts)];
                textShadow = shadow.isChecked() ? Color.GRAY : Color.TRANSPARENT;
                // The radius and both offsets are 4 with a shadow and 0 without one.
                shadowSize = shadowX = shadowY = shadow.isChecked() ? 4 : 0;
                // 40 dp in pixels, for example 80 at density 2.
                float size = TEXT_SIZE * getContext().getResources().getDisplayMetrics().density;
                // A vertical gradient from textColor at y 0 to yellow at y size, mirrored beyond
                // that. At density 2 it runs over 80 pixels and then back.
                textShader = gradient.isChecked() ? new LinearGradient(0, 0, 0, size, textColor, Color.YELLOW, Shader.TileMode.MIRROR) : null;
                dismiss();
                // The fields are set before the callback runs, so the callback can read the new
                // look through the getters.
                completeCallBack.onComplete(bubble, text);
            }
        });
    }

    /** However it closes, the editor's text tab (Const.text_select) opens it again. */
    @Override
    public void dismiss() {
        Const.text_select = false;
        super.dismiss();
    }

    private static int checked(RadioGroup group) {
        // getCheckedRadioButtonId gives the id, findViewById gives the button, and indexOfChild
        // gives its place.
        return group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
    }

    public void setBubbleTextView(StickerViewText bubble) {
        this.bubble = bubble;
    }

    public void setCompleteCallBack(CompleteCallBack completeCallBack) {
        this.completeCallBack = completeCallBack;
    }

    public static String getText() {
        return text;
    }

    public static int getTextColor() {
        return textColor;
    }

    public static int getTextShadow() {
        return textShadow;
    }

    public static float getTextShadowsize() {
        return shadowSize;
    }

    public static float getShadowX() {
        return shadowX;
    }

    public static float getShadowY() {
        return shadowY;
    }

    public static Typeface getTextfont() {
        return textFont;
    }

    public static Shader getTextShader() {
        return textShader;
    }
}
