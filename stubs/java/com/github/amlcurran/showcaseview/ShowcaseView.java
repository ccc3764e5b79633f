/*
 * Stand-in for com.github.amlcurran.showcaseview.ShowcaseView of the customised ShowcaseView fork
 * the app was written against (the served 5.4.3 lacks the fork's builder options: indicator icons,
 * erase region, radius from the target view, click penetration, centred text). Only the members
 * the app calls. It covers the activity with a dimmed layer, opens a circle round the target, and
 * draws the title, the text and an optional indicator icon; a touch outside the circle hides it.
 */
package com.github.amlcurran.showcaseview;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.github.amlcurran.showcaseview.targets.Target;

public class ShowcaseView extends RelativeLayout {
    // Sides for the text and the indicator icon, as forceTextPosition and the icon setters take them.
    private static final int LEFT_OF_SHOWCASE = 0;
    private static final int ABOVE_SHOWCASE = 1;
    private static final int RIGHT_OF_SHOWCASE = 2;
    private static final int BELOW_SHOWCASE = 3;

    private final Activity activity;
    private final Button button;
    private final TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Target target;
    private CharSequence title;
    private CharSequence text;
    private Drawable indicateIcon;
    private int indicatePosition = BELOW_SHOWCASE;
    private boolean iconBesideText;
    private OnShowcaseEventListener listener = new SimpleShowcaseEventListener();
    private boolean blockTouchesInShowcase = true;
    private boolean centerText;
    private boolean hideOnTouchOutside;
    private boolean eraseRegion;
    private boolean radiusByTargetView;
    private int forcedTextPosition = -1;

    private float showcaseX;
    private float showcaseY;
    private float showcaseRadius;

    ShowcaseView(Activity activity) {
        super(activity);
        this.activity = activity;
        float density = getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
        titlePaint.setColor(Color.WHITE);
        titlePaint.setTextSize(22 * density);
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(16 * density);
        highlightPaint.setColor(0x40FFFFFF);
        backgroundPaint.setColor(0xB3000000);

        button = new Button(activity);
        button.setText(android.R.string.ok);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(ALIGN_PARENT_RIGHT);
        int margin = (int) (16 * density);
        params.setMargins(margin, margin, margin, margin);
        addView(button, params);
    }

    /**
     * The view is attached and reported at once, with no fade-in; ShowcaseView itself fades the
     * showcase in.
     */
    private void show() {
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onShowcaseViewShow(this);
    }

    /**
     * The view is removed at once and both hide events fire back to back. ShowcaseView itself
     * fades the view out and reports onShowcaseViewDidHide only after the fade ends.
     */
    public void hide() {
        listener.onShowcaseViewHide(this);
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        listener.onShowcaseViewDidHide(this);
    }

    public void hideButton() {
        button.setVisibility(GONE);
    }

    /** Places the text on one side of the showcase (0 left, 1 above, 2 right, 3 below) instead of the side with more room. */
    public void forceTextPosition(int textPosition) {
        forcedTextPosition = textPosition;
        invalidate();
    }

    private boolean hasShowcase() {
        return target != null && showcaseRadius > 0;
    }

    private void locateShowcase() {
        if (target == null) {
            showcaseRadius = 0;
            return;
        }
        Point point = target.getPoint();
        int[] offset = new int[2];
        getLocationInWindow(offset);
        showcaseX = point.x - offset[0];
        showcaseY = point.y - offset[1];
        showcaseRadius = 48 * getResources().getDisplayMetrics().density;
        if (radiusByTargetView) {
            View view = findViewAt((ViewGroup) activity.getWindow().getDecorView(), point.x, point.y);
            if (view != null) {
                showcaseRadius = (float) Math.hypot(view.getWidth(), view.getHeight()) / 2;
            }
        }
    }

    /** The innermost shown view, other than this one, that holds the window point (x, y). */
    private View findViewAt(ViewGroup group, int x, int y) {
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child == this || child.getVisibility() != VISIBLE) {
                continue;
            }
            int[] location = new int[2];
            child.getLocationInWindow(location);
            if (x >= location[0] && x < location[0] + child.getWidth() && y >= location[1] && y < location[1] + child.getHeight()) {
                View inner = child instanceof ViewGroup ? findViewAt((ViewGroup) child, x, y) : null;
                return inner != null ? inner : child;
            }
        }
        return null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        locateShowcase();
        Path dim = new Path();
        dim.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (hasShowcase()) {
            dim.addCircle(showcaseX, showcaseY, showcaseRadius, Path.Direction.CW);
            dim.setFillType(Path.FillType.EVEN_ODD);
        }
        canvas.drawPath(dim, backgroundPaint);
        if (hasShowcase() && !eraseRegion) {
            canvas.drawCircle(showcaseX, showcaseY, showcaseRadius, highlightPaint);
        }

        int margin = (int) (24 * getResources().getDisplayMetrics().density);
        int width = Math.max(1, (centerText || !hasShowcase() ? getWidth() : getWidth() * 2 / 3) - 2 * margin);
        StaticLayout titleLayout = layout(title, titlePaint, width);
        StaticLayout textLayout = layout(text, textPaint, width);
        int textHeight = titleLayout.getHeight() + textLayout.getHeight();
        RectF textRect = placeText(width, textHeight, margin);
        canvas.save();
        canvas.translate(textRect.left, textRect.top);
        titleLayout.draw(canvas);
        canvas.translate(0, titleLayout.getHeight());
        textLayout.draw(canvas);
        canvas.restore();

        if (indicateIcon != null) {
            RectF anchor = iconBesideText || !hasShowcase() ? textRect
                    : new RectF(showcaseX - showcaseRadius, showcaseY - showcaseRadius, showcaseX + showcaseRadius, showcaseY + showcaseRadius);
            int w = indicateIcon.getIntrinsicWidth() > 0 ? indicateIcon.getIntrinsicWidth() : margin * 2;
            int h = indicateIcon.getIntrinsicHeight() > 0 ? indicateIcon.getIntrinsicHeight() : margin * 2;
            int left = (int) (anchor.centerX() - w / 2f);
            int top = (int) (anchor.centerY() - h / 2f);
            switch (indicatePosition) {
                case LEFT_OF_SHOWCASE: left = (int) anchor.left - w; break;
                case ABOVE_SHOWCASE: top = (int) anchor.top - h; break;
                case RIGHT_OF_SHOWCASE: left = (int) anchor.right; break;
                default: top = (int) anchor.bottom; break;
            }
            indicateIcon.setBounds(new Rect(left, top, left + w, top + h));
            indicateIcon.draw(canvas);
        }
        super.dispatchDraw(canvas);
    }

    private StaticLayout layout(CharSequence value, TextPaint paint, int width) {
        Layout.Alignment alignment = centerText ? Layout.Alignment.ALIGN_CENTER : Layout.Alignment.ALIGN_NORMAL;
        return new StaticLayout(value == null ? "" : value, paint, width, alignment, 1f, 0f, false);
    }

    /** The text block's place: centred, on the forced side, or on the side of the showcase with more room. */
    private RectF placeText(int width, int height, int margin) {
        float left = (getWidth() - width) / 2f;
        float top = (getHeight() - height) / 2f;
        if (hasShowcase() && !centerText) {
            int side = forcedTextPosition >= 0 ? forcedTextPosition
                    : (showcaseY < getHeight() / 2f ? BELOW_SHOWCASE : ABOVE_SHOWCASE);
            switch (side) {
                case LEFT_OF_SHOWCASE: left = showcaseX - showcaseRadius - margin - width; top = showcaseY - height / 2f; break;
                case ABOVE_SHOWCASE: top = showcaseY - showcaseRadius - margin - height; break;
                case RIGHT_OF_SHOWCASE: left = showcaseX + showcaseRadius + margin; top = showcaseY - height / 2f; break;
                default: top = showcaseY + showcaseRadius + margin; break;
            }
            left = Math.max(margin, Math.min(left, getWidth() - margin - width));
            top = Math.max(margin, Math.min(top, getHeight() - margin - height));
        }
        return new RectF(left, top, left + width, top + height);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (super.dispatchTouchEvent(event)) {
            return true; // the button took it
        }
        boolean inShowcase = hasShowcase()
                && Math.hypot(event.getX() - showcaseX, event.getY() - showcaseY) <= showcaseRadius;
        if (inShowcase) {
            // A touch on the target reaches the view below only when click penetration is allowed.
            return blockTouchesInShowcase;
        }
        if (hideOnTouchOutside && event.getAction() == MotionEvent.ACTION_UP) {
            hide();
        }
        return true;
    }

    public static class Builder {
        private final ShowcaseView showcaseView;

        public Builder(Activity activity) {
            showcaseView = new ShowcaseView(activity);
        }

        public Builder setTarget(Target target) {
            showcaseView.target = target;
            return this;
        }

        public Builder setContentTitle(int resId) {
            showcaseView.title = showcaseView.activity.getText(resId);
            return this;
        }

        public Builder setContentText(int resId) {
            showcaseView.text = showcaseView.activity.getText(resId);
            return this;
        }

        /** An icon on one side (0 left, 1 above, 2 right, 3 below) of the showcase circle. */
        public Builder setIndicateIcon(int resId, int position) {
            showcaseView.indicateIcon = showcaseView.activity.getDrawable(resId);
            showcaseView.indicatePosition = position;
            showcaseView.iconBesideText = false;
            return this;
        }

        /** A gesture icon on one side (0 left, 1 above, 2 right, 3 below) of the text. */
        public Builder setGestureZoomShowCaseIndicateIcon(int resId, int position) {
            setIndicateIcon(resId, position);
            showcaseView.iconBesideText = true;
            return this;
        }

        public Builder setShowcaseEventListener(OnShowcaseEventListener listener) {
            showcaseView.listener = listener != null ? listener : new SimpleShowcaseEventListener();
            return this;
        }

        /** True keeps a touch on the showcase circle from reaching the view below it. */
        public Builder avoidClickPenetrate(boolean avoid) {
            showcaseView.blockTouchesInShowcase = avoid;
            return this;
        }

        public Builder setCenterText(boolean center) {
            showcaseView.centerText = center;
            return this;
        }

        /** True leaves the showcase circle clear; false tints it lightly. */
        public Builder showEraseRegion(boolean erase) {
            showcaseView.eraseRegion = erase;
            return this;
        }

        /** True sizes the circle to cover the view under the target instead of a fixed radius. */
        public Builder determineShowcaseRadiusByTargetView(boolean byView) {
            showcaseView.radiusByTargetView = byView;
            return this;
        }

        /** The material look: a darker, bluish cover. */
        public Builder withMaterialShowcase() {
            showcaseView.backgroundPaint.setColor(0xE6263238);
            return this;
        }

        public Builder hideOnTouchOutside() {
            showcaseView.hideOnTouchOutside = true;
            return this;
        }

        /** Shows the showcase over the activity and returns it. */
        public ShowcaseView build() {
            showcaseView.show();
            return showcaseView;
        }
    }
}
