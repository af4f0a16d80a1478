/*
 * Draws a search bar background in one of five shapes, selected by mShape, filled with mColor and,
 * for shapes 3 and 4, with a logo bitmap. The logo bitmaps come from the resource ids in the
 * pref_search_logo array and are rendered once into mBmp, not on each draw. Shapes 3 and 4 also
 * paint a translucent lead-in strip to the left of the main shape, using mRectPaint at alpha 100
 * out of 255. upDate changes only the shape and color. The logo changes only through the
 * constructor, setLogo or setScaleLogo.
 */
package com.s8.launcher.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.welrovan.gsl.R;
import com.s8.launcher.Utilities;

public final class SearchDrawable extends Drawable {
   private int mColor;
   private Context mContext;
   /**
    * Alpha for the lead-in strip in shapes 3 and 4; 100 out of 255 is about 39 percent opaque.
    */
   private int mDefaultAlpha = 100;
   private int mLogo;
   private int[] mLogoIds;
   private Paint mPaint;
   private Paint mRectPaint;
   private int mShape;
   /**
    * Width of the lead-in strip before the pill in shape 3, which is 10dp converted to pixels.
    */
   private int mStart;
   /**
    * Width of the lead-in strip before the circle in shape 4, which is 14dp.
    */
   private int mRoundStart;
   private Bitmap mBmp;

   public SearchDrawable(Context context, int shape, int colour, int logo) {
      this.mShape = shape;
      this.mColor = colour;
      this.mLogo = logo;
      this.mContext = context;
      this.mPaint = new Paint();
      this.mPaint.setAntiAlias(true);
      this.mRectPaint = new Paint();
      this.mRectPaint.setAntiAlias(true);
      this.mRectPaint.setColor(Color.BLACK);
      // The black color is only a starting value; draw sets mRectPaint to mColor and reapplies
      // this alpha before each strip is drawn.
      this.mRectPaint.setAlpha(this.mDefaultAlpha);
      this.mStart = Utilities.pxFromDp(10.0F, this.mContext.getResources().getDisplayMetrics());
      this.mRoundStart = Utilities.pxFromDp(14.0F, this.mContext.getResources().getDisplayMetrics());
      TypedArray array = this.mContext.getResources().obtainTypedArray(R.array.pref_search_logo);
      int len = array.length();
      this.mLogoIds = new int[len];

      int i;
      for(i = 0; i < len; ++i) {
         this.mLogoIds[i] = array.getResourceId(i, 0);
      }
      array.recycle();

      // A logo bitmap is built only for shapes 3 and 4 with an index inside the array. For any
      // other shape, mBmp stays null until setLogo or setScaleLogo is called. For shape 4, logos 2
      // to 5 are shrunk to 70 percent.
      if(this.mLogo < this.mLogoIds.length && (shape == 4 || shape == 3)) {
         if(shape == 4 && this.mLogo >= 2 && this.mLogo <= 5) {
            this.mBmp = getScaleBitmap(ContextCompat.getDrawable(this.mContext, this.mLogoIds[this.mLogo]));
         } else {
            this.mBmp = drawableToBitmap(ContextCompat.getDrawable(this.mContext, this.mLogoIds[this.mLogo]));
         }
      }

   }

    private static Bitmap drawableToBitmap(Drawable drawable) {
      // An opaque drawable needs no alpha channel. createBitmap throws when the intrinsic width or
      // height is not positive.
      Bitmap bmp = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
      Canvas canvas = new Canvas(bmp);
      drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
      drawable.draw(canvas);
      return bmp;
   }

    /**
     * Renders the drawable at full size, then copies it scaled to 70 percent with filtering, so
     * 100x100 pixels becomes 70x70.
     */
    private static Bitmap getScaleBitmap(Drawable drawable) {
      Bitmap src = drawableToBitmap(drawable);
      Matrix matrix = new Matrix();
      float scale = 0.7F;
      matrix.postScale(scale, scale);
      return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
   }

   public final void draw(Canvas canvas) {
      Rect bounds = this.getBounds();
      int width = bounds.width();
      int height = bounds.height();
      this.mPaint.setStrokeWidth(0.0F);
      this.mPaint.setStyle(Paint.Style.FILL);
      this.mPaint.setColor(this.mColor);
      // Unknown shape values draw nothing.
      switch(this.mShape) {
      case 0:
         RectF arc = new RectF(0.0F, 0.0F, (float)width, (float)height);
         // A rounded rectangle over the full bounds, with a 10-pixel corner radius that does not
         // scale with density.
         canvas.drawRoundRect(arc, 10.0F, 10.0F, this.mPaint);
         break;
      case 1:
         // A pill outline. The path starts at the bottom of the left circle, where -270 degrees
         // equals 90 degrees. It sweeps 180 degrees through the left side to the top, runs along
         // the top edge, sweeps around the right end, and closes back along the bottom. For width
         // 300 and height 40, the end arcs occupy x 0 to 40 and 260 to 300.
         Path path = new Path();
         int half = height / 2;
         arc = new RectF(0.0F, 0.0F, (float)height, (float)height);
         path.arcTo(arc, -270.0F, 180.0F);
         path.lineTo((float)(width - half), 0.0F);
         arc = new RectF((float)(width - height), 0.0F, (float)width, (float)height);
         path.arcTo(arc, -90.0F, 180.0F);
         path.lineTo((float)half, (float)height);
         canvas.drawPath(path, this.mPaint);
         break;
      case 2:
         this.mPaint.setStrokeWidth(8.0F);
         this.mPaint.setStyle(Paint.Style.STROKE);
         // Outline only, 8 pixels wide and centered on the bounds edge.
         canvas.drawRect(bounds, this.mPaint);
         break;
      case 3:
         half = height / 2;
         RectF rect = new RectF(0.0F, 0.0F, (float)(this.mStart + half), (float)height);
         this.mRectPaint.setColor(this.mColor);
         this.mRectPaint.setAlpha(this.mDefaultAlpha);
         canvas.drawRect(rect, this.mRectPaint);
         arc = new RectF((float)this.mStart, 0.0F, (float)(this.mStart + height), (float)height);
         // With useCenter false, a 180-degree arc fills a half disk whose flat side is its
         // diameter. Together with the two rectangles and the right half disk, it forms a pill
         // that starts mStart pixels in.
         canvas.drawArc(arc, -270.0F, 180.0F, false, this.mPaint);
         rect = new RectF((float)(this.mStart + half), 0.0F, (float)(width - half), (float)height);
         canvas.drawRect(rect, this.mPaint);
         arc = new RectF((float)(width - height), 0.0F, (float)width, (float)height);
         canvas.drawArc(arc, -90.0F, 180.0F, false, this.mPaint);
         if(this.mBmp != null) {
            // The logo is centered in the area right of the strip. For width 300, mStart 30 and a
            // 60-pixel-wide logo, x is (300 - 30 - 60) / 2 + 30 = 135.
            int x = (width - this.mStart - this.mBmp.getWidth()) / 2;
            int y = (height - this.mBmp.getHeight()) / 2;
            canvas.drawBitmap(this.mBmp, x + this.mStart, y, null);
         }
         break;
      case 4:
         half = height / 2;
         rect = new RectF(0.0F, 0.0F, (float)(this.mRoundStart + half), (float)height);
         this.mRectPaint.setColor(this.mColor);
         this.mRectPaint.setAlpha(this.mDefaultAlpha);
         canvas.drawRect(rect, this.mRectPaint);
         // A full circle with a diameter equal to the height, placed right after the strip and
         // overlapping its last half-height pixels.
         canvas.drawCircle((float)(this.mRoundStart + half), (float)half, (float)half, this.mPaint);
         if(this.mBmp != null) {
            // Centers the logo in the circle. For height 120, mRoundStart 42 and a 70-pixel-wide
            // logo, x is 25 + 42 = 67, so the logo's center at 102 matches the circle's center at
            // 42 + 60.
            int x = (height - this.mBmp.getWidth()) / 2 + this.mRoundStart;
            int y = (height - this.mBmp.getHeight()) / 2;
            canvas.drawBitmap(this.mBmp, x, y, null);
         }
      }

   }

   public final int getOpacity() {
      return PixelFormat.TRANSLUCENT;
   }

   public final void setAlpha(int alpha) {
   }

   public final void setColorFilter(ColorFilter cf) {
      // Applies only to the main shape paint, so the translucent strip of shapes 3 and 4 is not
      // filtered.
      this.mPaint.setColorFilter(cf);
   }

   /**
    * Loads the logo at full size whatever the current shape is. The index is checked only against
    * the array length.
    */
   public final void setLogo(int logo) {
      this.mLogo = logo;
      if(this.mLogo < this.mLogoIds.length) {
         this.mBmp = drawableToBitmap(ContextCompat.getDrawable(this.mContext, this.mLogoIds[this.mLogo]));
      }
      this.invalidateSelf();
   }

   /**
    * Same as setLogo, but the bitmap is shrunk to 70 percent of its size.
    */
   public final void setScaleLogo(int logo) {
      this.mLogo = logo;
      if(this.mLogo < this.mLogoIds.length) {
         this.mBmp = getScaleBitmap(ContextCompat.getDrawable(this.mContext, this.mLogoIds[this.mLogo]));
      }
      this.invalidateSelf();
   }

   /**
    * Keeps the current mBmp. Switching to shape 3 or 4 shows a logo only if one was already
    * loaded.
    */
   public final void upDate(int shape, int colour) {
      this.mShape = shape;
      this.mColor = colour;
      this.invalidateSelf();
   }
}
