// Stand-in for Tinkoff's ScrollingPagerIndicator: a row of at most five dots that follows a pager's page.
package ru.tinkoff.scrollingpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ScrollingPagerIndicator extends View {
    private static final int VISIBLE_DOTS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotSize;
    private final float spacing;
    private int dotColor = 0x80FFFFFF;
    private int selectedDotColor = 0xFFFFFFFF;
    private int dotCount;
    private int currentPosition;
    private PagerAttacher<?> attacher;

    public ScrollingPagerIndicator(Context context) {
        this(context, null);
    }

    public ScrollingPagerIndicator(Context context, AttributeSet attrs) {
        // The attribute set only reaches View: dot size, spacing, colours and visible count are
        // fixed here, unlike the library, which reads them from XML attributes.
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        dotSize = 6 * density;
        spacing = 8 * density;
    }

    public <T> void attachToPager(T pager, PagerAttacher<T> attacher) {
        detachFromPager();
        attacher.attachToPager(this, pager);
        this.attacher = attacher;
    }

    public void detachFromPager() {
        if (attacher != null) {
            attacher.detachFromPager();
            attacher = null;
        }
    }

    public void setDotColor(int color) {
        dotColor = color;
        invalidate();
    }

    public void setSelectedDotColor(int color) {
        selectedDotColor = color;
        invalidate();
    }

    public void setDotCount(int count) {
        dotCount = count;
        currentPosition = Math.min(currentPosition, Math.max(0, count - 1));
        requestLayout();
        invalidate();
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int shown = Math.min(dotCount, VISIBLE_DOTS);
        int width = shown == 0 ? 0 : (int) ((shown - 1) * spacing + dotSize);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize((int) dotSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Every visible dot is drawn the same size, whereas the library shrinks the dots at the
        // edges as it scrolls.
        int shown = Math.min(dotCount, VISIBLE_DOTS);
        int first = Math.max(0, Math.min(currentPosition - VISIBLE_DOTS / 2, dotCount - shown));
        float start = (getWidth() - ((shown - 1) * spacing + dotSize)) / 2f + dotSize / 2f;
        for (int i = 0; i < shown; i++) {
            paint.setColor(first + i == currentPosition ? selectedDotColor : dotColor);
            canvas.drawCircle(start + i * spacing, getHeight() / 2f, dotSize / 2f, paint);
        }
    }

    /** Connects the indicator to one kind of pager. */
    public interface PagerAttacher<T> {
        void attachToPager(ScrollingPagerIndicator indicator, T pager);

        void detachFromPager();
    }
}
