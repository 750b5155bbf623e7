/*
 * init() fills the layout with one equal-weight TextView per title, tags each with its index, and
 * subscribes to the pager's page changes, dropping any earlier pager's subscription. Scroll
 * callbacks store the current page and scroll fraction and ask for a redraw. onDraw turns those
 * two values into an underline position between two titles' centres. Selection callbacks recolour
 * the titles, and tapping a title asks the pager for the page stored in its tag.
 */
package com.renvarix.live.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvarix.live.R;

import java.util.List;

/**
 * Tab strip for a ViewPager: one title per page, side by side with equal widths, and an underline
 * below the current title that slides with the pager while it scrolls. Tapping a title shows that
 * page.
 */
public class CaterpillarIndicator extends LinearLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * One tab's title.
     */
    public static class TitleInfo {
        private final String name;

        public TitleInfo(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Underline thickness and maximum width in pixels: 3 dp and 30 dp, rounded to nearest by
     * adding 0.5 before truncating. At density 3 they are 9 px and 90 px.
     */
    private final int lineHeight;
    private final int lineWidth;
    private final int selectedColor;
    private final int normalColor;
    private ViewPager viewPager;
    /**
     * Page the underline is drawn under, and the fraction scrolled toward the next page (0 up to
     * below 1). Both are set by init and then by onPageScrolled.
     */
    private int currentPosition;
    private float positionOffset;

    public CaterpillarIndicator(Context context) {
        this(context, null);
    }

    public CaterpillarIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw unless this is cleared; the underline is drawn there.
        setWillNotDraw(false);
        float density = context.getResources().getDisplayMetrics().density;
        lineHeight = (int) (3 * density + 0.5f);
        lineWidth = (int) (30 * density + 0.5f);
        selectedColor = ContextCompat.getColor(context, R.color.themeColor);
        normalColor = ContextCompat.getColor(context, R.color.black_333);
        linePaint.setColor(selectedColor);
    }

    /**
     * Builds one title per entry, binds to the pager and selects the given page.
     */
    public void init(int startPosition, List<TitleInfo> titles, ViewPager viewPager) {
        // Re-running init replaces every title, so each tag always matches its child's position.
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            TextView title = new TextView(getContext());
            title.setText(titles.get(i).getName());
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            title.setTag(i);
            title.setOnClickListener(this);
            // Width 0 with weight 1 shares the row equally among all titles.
            addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Unsubscribes from a previously bound pager, so a re-bound strip does not follow two
        // pagers at once.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        currentPosition = startPosition;
        positionOffset = 0;
        viewPager.setCurrentItem(startPosition);
        updateTitleColors(startPosition);
        invalidate();
    }

    private void updateTitleColors(int selected) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == selected ? selectedColor : normalColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        // currentPosition must be a valid child index; it comes from init or from the pager's
        // scroll callback.
        View current = getChildAt(currentPosition);
        float center = current.getLeft() + current.getWidth() / 2f;
        // While scrolling, the centre moves toward the next title by the scrolled fraction.
        if (positionOffset > 0 && currentPosition + 1 < count) {
            View next = getChildAt(currentPosition + 1);
            float nextCenter = next.getLeft() + next.getWidth() / 2f;
            center += (nextCenter - center) * positionOffset;
        }
        // The line is 30 dp wide but never wider than the current title. Example: a 90 px line
        // under a 60 px title is drawn 60 px wide, 30 px on each side of the centre.
        float half = Math.min(lineWidth, current.getWidth()) / 2f;
        canvas.drawRect(center - half, getHeight() - lineHeight, center + half, getHeight(), linePaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only stores state and redraws, so the line moves during a drag while the highlighted
        // title changes only when onPageSelected fires.
        this.currentPosition = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        updateTitleColors(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        if (viewPager != null) {
            // The tag holds the title's index set in init, so the tap selects the matching page.
            viewPager.setCurrentItem((Integer) v.getTag());
        }
    }
}
