/*
 * onTouch consumes every event, so the view receives the whole gesture. It works on a transformed
 * copy of each event. The fields carry the drag and pinch start values from one event to the next.
 */
package com.quasaria.PhotoBook.photo.editor.util;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Moves the view it is set on with one finger, and scales and rotates it with two. A touch that
 * does not move counts as a click on the view.
 */
public class MultiTouchListener implements View.OnTouchListener {
    /**
     * lastX and lastY follow the dragging finger, while downX and downY mark where the touch
     * began, for the click test. The start fields hold the pinch's first spacing, angle, scale and
     * rotation.
     */
    private float lastX, lastY, downX, downY, startSpacing, startAngle, startScale, startRotation;
    private boolean moved;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // In the parent's coordinates, which do not shift when the view itself moves or turns.
        MotionEvent e = MotionEvent.obtain(event);
        e.transform(view.getMatrix());
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = downX = e.getX();
                lastY = downY = e.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpacing = spacing(e);
                startAngle = angle(e);
                startScale = view.getScaleX();
                startRotation = view.getRotation();
                // A second finger means a pinch, which never counts as a click.
                moved = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (e.getPointerCount() > 1) {
                    // Zero spacing, with both fingers on one point, would divide by zero, so the
                    // pinch step is skipped.
                    if (startSpacing > 0) {
                        // Scale is relative to the pinch's start. Fingers 100 px apart that spread
                        // to 150 px give 1.5 times the starting scale, on both axes.
                        view.setScaleX(startScale * spacing(e) / startSpacing);
                        view.setScaleY(view.getScaleX());
                        // The turn is the change in the angle between fingers 0 and 1, in degrees.
                        view.setRotation(startRotation + angle(e) - startAngle);
                    }
                } else {
                    view.setTranslationX(view.getTranslationX() + e.getX() - lastX);
                    view.setTranslationY(view.getTranslationY() + e.getY() - lastY);
                    lastX = e.getX();
                    lastY = e.getY();
                    int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                    // Once the touch passes the touch slop it counts as a drag and never clicks,
                    // even if it comes back.
                    moved |= Math.hypot(lastX - downX, lastY - downY) > slop;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // the finger left on the view goes on dragging from where it is
                int stays = e.getActionIndex() == 0 ? 1 : 0;
                lastX = e.getX(stays);
                lastY = e.getY(stays);
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    view.performClick();
                }
                break;
        }
        e.recycle();
        return true;
    }

    private static float spacing(MotionEvent e) {
        return (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
    }

    private static float angle(MotionEvent e) {
        return (float) Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0)));
    }
}
