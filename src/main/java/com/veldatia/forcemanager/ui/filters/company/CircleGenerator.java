package com.veldatia.forcemanager.ui.filters.company;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.veldatia.forcemanager.databinding.CircleMapWidgetBinding;

import java.util.Map;

/**
 * Draws the icon of a map cluster: a pie of the colors of its markers (CircleDrawable) with a
 * label in the middle.
 */
public class CircleGenerator {

    private final CircleMapWidgetBinding binding;
    private final int size;

    /**
     * @param size  diameter of the icon in pixels
     * @param items marker count by color
     */
    public CircleGenerator(Context context, int size, Map<Integer, Integer> items) {
        this.size = size;
        binding = CircleMapWidgetBinding.inflate(LayoutInflater.from(context));
        binding.container.setBackground(new CircleDrawable(context.getResources(), size, items));
    }

    public Bitmap makeIcon(String text) {
        binding.text.setText(text);
        View root = binding.getRoot();
        int spec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        root.measure(spec, spec);
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getMeasuredWidth(), root.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.TRANSPARENT);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }
}
