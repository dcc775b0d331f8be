// Stand-in for the real Mobile Ads SDK class: a plain view that takes the ad size's space and
// draws a grey "Ad" placeholder box instead of fetching an ad (no network, no threads of its own).
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class AdView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    public AdSize getAdSize() {
        return adSize;
    }

    /**
     * In this stub loadAd ignores the request and fetches nothing; it only lays out and redraws
     * the grey box, whereas the SDK's AdView sends the request and displays the ad it loads.
     */
    public void loadAd(AdRequest request) {
        requestLayout();
        invalidate();
    }

    private int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (adSize == null) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
            return;
        }
        int width = adSize.getWidth() == -1
                ? MeasureSpec.getSize(widthMeasureSpec) : dpToPx(adSize.getWidth());
        setMeasuredDimension(width, dpToPx(adSize.getHeight()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(0xE0, 0xE0, 0xE0));
        canvas.drawRect(0, 0, w, h, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dpToPx(1));
        paint.setColor(Color.GRAY);
        canvas.drawRect(0, 0, w, h, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(h / 2f);
        paint.setTextAlign(Paint.Align.CENTER);
        float y = h / 2f - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText("Ad", w / 2f, y, paint);
    }
}
