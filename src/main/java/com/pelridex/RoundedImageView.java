/*
 * Draws the view's drawable inside a rounded rectangle instead of as a plain image. On each
 * onDraw, toBitmap turns the drawable into a bitmap. That bitmap is wrapped in a clamped
 * BitmapShader and scaled evenly so it covers the whole view, then a round rect the size of the
 * view is painted with that shader. The corner radius comes from a styled attribute in the
 * three-argument constructor, which the other two constructors reach, and setCornerRadius can
 * change it later.
 */
package com.pelridex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.xd.mjycmj.vivo.R;

public class RoundedImageView extends AppCompatImageView {
    private BitmapShader shader;
    /**
     * The 10 is never used at draw time, because every constructor overwrites it from the styled
     * attribute, whose default is 0.
     */
    private int cornerRadius = 10;//圆角
    private Matrix matrix ;
    private Paint paint;//画笔

    public RoundedImageView(Context context) {
        this(context, null);
    }

    /**
     * A BitmapDrawable hands back its own bitmap. Any other drawable is drawn into a new ARGB_8888
     * bitmap at its intrinsic size. On an axis with no intrinsic size the view's current size is
     * used instead, so the view must already be laid out with a non-zero size, because
     * Bitmap.createBitmap rejects zero dimensions.
     */
    private Bitmap toBitmap(Drawable drawable) {//将图片转为bitmap对象
        if (drawable instanceof BitmapDrawable) {//图片
            return ((BitmapDrawable) drawable).getBitmap();
       } else {//否则调用draw()把Drawable的内容画在指定的Canvas上
            int width;
            if (drawable.getIntrinsicWidth() <= 0) {//如果Drawable在width方向没有内在大小则返回-1。
                width = getWidth();
            } else {
                width = drawable.getIntrinsicWidth();//返回drawable 的固有宽度，即原始宽度。
            }
            int height;
            if (drawable.getIntrinsicHeight() <= 0) {//如果Drawable在height方向没有内在大小则返回-1。
                height = getHeight();
            } else {
                height = drawable.getIntrinsicHeight();//返回drawable 的固有高度，即原始的高度
            }
            Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);//创建一个空白的bitmap，
            Canvas canvas = new Canvas(createBitmap);//创建画布
            drawable.setBounds(0, 0, width, height);//设置Drawable绘画的边界

            drawable.draw(canvas);//把Drawable画到画布上
            return createBitmap;
        }
    }

    /**
     * The new radius takes effect at the next onDraw, because nothing here requests a redraw.
     */
    public void setCornerRadius(int cornerRadius) {//设置四个圆的角
        this.cornerRadius = cornerRadius;
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        matrix = new Matrix();
        paint = new Paint();
        paint.setAntiAlias(true);//抗锯齿
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {//sdk 小于18
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // getDimensionPixelOffset turns the dimension into whole pixels and gives 0 when the
        // attribute is missing.
        cornerRadius = context.obtainStyledAttributes(attrs, new int[]{R.attr.uwq}).getDimensionPixelOffset(0, 0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }
        float f = 1.0f;
        // A negative radius is written back as 0, so the change stays for later draws too.
        if (cornerRadius < 0) {
            cornerRadius = 0;
        }

        Bitmap bitmap = toBitmap(getDrawable());      //将图片转为bitmap对象
        // The bitmap and shader are rebuilt on every draw, so a new drawable shows up with no
        // cached state to reset.
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);//着色器，CLAMP：如果渲染器超出原始边界范围，则会复制边缘颜色对超出范围的区域进行着色
        // Example: a 200x100 bitmap in a 100x100 view gives max(0.5, 1.0) = 1.0. The bitmap stays
        // 200x100 and its right half falls outside the view. Because the matrix only scales, the
        // image stays anchored at the top-left rather than centered.
        if (bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
            f = Math.max(getWidth() * 1.0f / bitmap.getWidth(), getHeight() * 1.0f / bitmap.getHeight());//返回返回两者之间较大的那一个数
        }
        matrix.setScale(f, f);//设置矩阵缩放
        shader.setLocalMatrix(matrix);//设置局部缩放
        paint.setShader(shader);//够成圆角bitmap的shader设置给paint
        RectF rectF = new RectF(0.0f, 0.0f, (float) getWidth(), (float) getHeight());
        canvas.drawRoundRect(rectF, (float) cornerRadius, (float) cornerRadius, paint);/*绘制，rectF矩形中的对象，rx椭圆x轴半径，ry椭圆y轴半径*/
    }
}
