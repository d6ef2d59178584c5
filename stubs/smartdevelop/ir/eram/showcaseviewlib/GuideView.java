/*
 * Stand-in for GuideView of ShowCaseView (smartdevelop.ir.eram.showcaseviewlib), which no package
 * registry serves. Shown over the whole activity, it dims everything except its target view and
 * puts a box with a title and a text beside the target; a tap outside the box dismisses it and
 * tells the GuideListener.
 */
package smartdevelop.ir.eram.showcaseviewlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

public class GuideView extends FrameLayout {

    private final View targetView;
    private final DismissType dismissType;
    private final GuideListener guideListener;
    private final LinearLayout messageView;
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path dimPath = new Path();
    private final RectF targetRect = new RectF();
    private final float density;

    private GuideView(Context context, Builder builder) {
        super(context);
        targetView = builder.targetView;
        dismissType = builder.dismissType;
        guideListener = builder.guideListener;
        density = getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
        dimPaint.setColor(Color.argb(180, 0, 0, 0));
        dimPath.setFillType(Path.FillType.EVEN_ODD);

        int padding = (int) (12 * density);
        messageView = new LinearLayout(context);
        messageView.setOrientation(LinearLayout.VERTICAL);
        messageView.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        messageView.setBackground(background);

        TextView titleView = new TextView(context);
        titleView.setText(builder.title);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        if (builder.titleTypeface != null) {
            titleView.setTypeface(builder.titleTypeface, Typeface.BOLD);
        }
        messageView.addView(titleView);

        TextView contentView = new TextView(context);
        contentView.setText(builder.contentText);
        contentView.setTextSize(14);
        contentView.setTextColor(Color.DKGRAY);
        contentView.setGravity(Gravity.CENTER);
        if (builder.contentTypeface != null) {
            contentView.setTypeface(builder.contentTypeface);
        }
        messageView.addView(contentView);

        int margin = (int) (16 * density);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, 0, margin, 0);
        addView(messageView, params);
    }

    public void show() {
        ViewGroup decorView = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        decorView.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void dismiss() {
        ((ViewGroup) getParent()).removeView(this);
        if (guideListener != null) {
            guideListener.onDismiss(targetView);
        }
    }

    /**
     * The target is found again on every layout, since it may be laid out after this view is
     * added. The box goes below a target in the upper half of the screen and above one in the
     * lower half.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int[] target = new int[2];
        int[] self = new int[2];
        targetView.getLocationInWindow(target);
        getLocationInWindow(self);
        float spacing = 8 * density;
        targetRect.set(target[0] - self[0] - spacing, target[1] - self[1] - spacing,
                target[0] - self[0] + targetView.getWidth() + spacing, target[1] - self[1] + targetView.getHeight() + spacing);

        dimPath.reset();
        dimPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        dimPath.addRoundRect(targetRect, spacing, spacing, Path.Direction.CW);

        if (targetRect.centerY() < getHeight() / 2f) {
            messageView.setY(targetRect.bottom + spacing);
        } else {
            messageView.setY(targetRect.top - spacing - messageView.getHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the dimmed layer, with the target cut out, is drawn in this stub; the ShowCaseView
        // library also draws an indicator line and circle between the target and the message box.
        canvas.drawPath(dimPath, dimPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Rect box = new Rect();
            messageView.getHitRect(box);
            if (dismissType == DismissType.outside && !box.contains((int) event.getX(), (int) event.getY())) {
                dismiss();
            }
        }
        // Touches never reach the screen below while the guide is shown.
        return true;
    }

    public static class Builder {

        private final Context context;
        private View targetView;
        private String title;
        private String contentText;
        private Typeface titleTypeface;
        private Typeface contentTypeface;
        private DismissType dismissType;
        private GuideListener guideListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTargetView(View targetView) {
            this.targetView = targetView;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder setTitleTypeFace(Typeface titleTypeface) {
            this.titleTypeface = titleTypeface;
            return this;
        }

        public Builder setContentTypeFace(Typeface contentTypeface) {
            this.contentTypeface = contentTypeface;
            return this;
        }

        public Builder setDismissType(DismissType dismissType) {
            this.dismissType = dismissType;
            return this;
        }

        public Builder setGuideListener(GuideListener guideListener) {
            this.guideListener = guideListener;
            return this;
        }

        public GuideView build() {
            return new GuideView(context, this);
        }
    }
}
