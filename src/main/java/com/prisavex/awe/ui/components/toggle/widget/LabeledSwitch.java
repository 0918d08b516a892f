/*
 * A two-state switch drawn as a rounded track with a round thumb and a label on the free side
 * ("Yes" when on, "No" when off). A tap flips it and tells the listener; setOn changes the state
 * without telling it.
 */
package com.prisavex.awe.ui.components.toggle.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;

import com.prisavex.awe.ui.components.toggle.model.BaseToggleView;

import toggle.ToggleListener;

/**
 * A switch whose state lives in the isOn and enabled fields it shares with BaseToggleView. A tap
 * goes from onTouchEvent to performClick, which flips isOn, redraws and calls the listener, while
 * setOn changes the state without the listener.
 */
public class LabeledSwitch extends BaseToggleView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private int colorOn = Color.rgb(0x5B, 0x2C, 0x83);
    private int colorOff = Color.rgb(0xC0, 0xC0, 0xC0);
    private int colorThumb = Color.WHITE;
    private String labelOn = "Yes";
    private String labelOff = "No";

    public LabeledSwitch(Context context) {
        super(context);
        init();
    }

    public LabeledSwitch(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public LabeledSwitch(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init();
    }

    /**
     * Runs after the super call in each constructor. Text is centred on the x given to drawText,
     * and its size is 12 scaled pixels so it follows the user's font scale.
     */
    private void init() {
        enabled = true;
        setClickable(true);
        setFocusable(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    public void setOn(boolean isOn) {
        super.setOn(isOn);
        invalidate();
    }

    @Override
    public void setOnToggledListener(ToggleListener toggleListener) {
        this.onToggledListener = toggleListener;
    }

    public void setLabelOn(String label) {
        labelOn = label;
        invalidate();
    }

    public void setLabelOff(String label) {
        labelOff = label;
        invalidate();
    }

    public void setColorOn(int color) {
        colorOn = color;
        invalidate();
    }

    public void setColorOff(int color) {
        colorOff = color;
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }

    /**
     * Asks for 64 by 28 dp unless the parent's spec fixes or caps the size, and keeps the result
     * in the width and height fields.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        width = resolveSize((int) (64 * density), widthMeasureSpec);
        height = resolveSize((int) (28 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2f;
        paint.setColor(isOn ? colorOn : colorOff);
        // setColor also sets alpha from the colour, so the dimming has to come after it; a
        // disabled switch draws the track at half opacity.
        paint.setAlpha(enabled ? 255 : 128);
        track.set(0, 0, w, h);
        canvas.drawRoundRect(track, radius, radius, paint);

        float inset = h * 0.1f;
        float thumbRadius = radius - inset;
        // The thumb's centre sits one radius in from the end it rests at, so it fills that end's
        // rounded cap less the 10% inset. With w=160 and h=56, radius is 28 and thumbRadius 22.4,
        // and thumbX is 132 when on and 28 when off.
        float thumbX = isOn ? w - radius : radius;
        paint.setColor(colorThumb);
        paint.setAlpha(enabled ? 255 : 128);
        canvas.drawCircle(thumbX, radius, thumbRadius, paint);

        // The label sits in the half that the thumb leaves free.
        paint.setColor(isOn ? colorThumb : Color.DKGRAY);
        // The label is centred in the width the thumb's cap leaves free. With w=160 and h=56 that
        // span is 104, so labelX is 52 when on and 108 when off.
        float labelX = isOn ? (w - 2 * radius) / 2f : 2 * radius + (w - 2 * radius) / 2f;
        // ascent is negative, so this moves the baseline down until the middle of the text sits on
        // the middle of the track.
        float baseline = h / 2f - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(isOn ? labelOn : labelOff, labelX, baseline, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets a disabled switch ignore the whole gesture.
        if (!enabled) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        // Claiming ACTION_DOWN is what brings the later events, including ACTION_UP, to this view.
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        playSoundEffect(SoundEffectConstants.CLICK);
        // The listener is called after the new state is set and the redraw is queued, so it
        // receives the state now shown.
        isOn = !isOn;
        invalidate();
        if (onToggledListener != null) {
            onToggledListener.onSwitched(this, isOn);
        }
        return true;
    }
}
