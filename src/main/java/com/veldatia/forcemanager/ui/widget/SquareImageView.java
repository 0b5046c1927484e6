/*
 * An image view that can force its measured size into a square by copying either its measured
 * width or its measured height into both dimensions. The mode comes from the first attribute of
 * the squareImage styleable when inflated from XML, or from setSquareType at runtime. onMeasure
 * applies it after the normal measurement.
 */
package com.veldatia.forcemanager.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.veldatia.forcemanager.R;

public class SquareImageView extends CustomImageView {

    /**
     * Holds the numbers from squareTypeEnum: 0 keeps the measured size, 1 squares by width, 2
     * squares by height; it defaults to 0.
     */
    public int squareType;

    public SquareImageView(Context context) {
        super(context);

        // With null attrs nothing is read, so squareType stays 0 until setSquareType is called.
        init(context, null, -1);
    }


    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs, -1);
    }

    /**
     * Reads the view's attributes from the AttributeSet.
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    protected void init(Context context, AttributeSet attrs, int defStyleAttr) {
        setAttrs(context, attrs, defStyleAttr);
    }

    /**
     * Reads the square type from the layout attributes.
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    private void setAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        if(attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.squareImage, defStyleAttr, 0);

            try {
                // A stored value outside 0 to 2 matches no branch and leaves squareType unchanged.
                if(a.getInt(0, 0) ==  squareTypeEnum.NONE.getValue()) {

                    this.squareType = squareTypeEnum.NONE.getValue();

                } else if(a.getInt(0, 0) ==  squareTypeEnum.WIDTH.getValue()) {

                    this.squareType = squareTypeEnum.WIDTH.getValue();

                } else if(a.getInt(0, 0) == squareTypeEnum.HEIGHT.getValue()) {

                    this.squareType = squareTypeEnum.HEIGHT.getValue();
                }
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                // The TypedArray is recycled even when reading throws.
                a.recycle();
            }
        }
    }

    public enum squareTypeEnum {
        NONE(0), WIDTH(1), HEIGHT(2);

        private final int id;

        squareTypeEnum(int id) { this.id = id; }
        public int getValue() { return id; }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);



        switch (squareType) {

            case 0:
                break;
            case 1:
                // Example: a view measured 200 by 120 becomes 200 by 200 with type 1, and 120 by
                // 120 with type 2.
                int width = getMeasuredWidth();
                setMeasuredDimension(width, width);
                break;

            case 2:
                int height = getMeasuredHeight();
                setMeasuredDimension(height, height);
                break;
            // Any other squareType keeps the size chosen by super.onMeasure.
            default:
                break;
        }
    }

    /**
     * Takes effect at the next measure pass, since this method does not request a layout.
     */
    public void setSquareType(int squareType){
        this.squareType = squareType;
    }

}
