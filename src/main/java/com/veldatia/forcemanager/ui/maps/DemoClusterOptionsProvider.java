/*
 * Builds the icon for a map marker cluster. It counts markers per color, skipping those without
 * data and, in edition mode, those whose item is not shown, then picks one of five circle sizes
 * from that count. CircleGenerator draws the icon from the color counts, labelled with the total
 * marker count. Edition mode must be set before clustering for hidden markers to be skipped.
 */
package com.veldatia.forcemanager.ui.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.collection.LruCache;

import com.androidmapsextensions.ClusterOptions;
import com.androidmapsextensions.ClusterOptionsProvider;
import com.androidmapsextensions.Marker;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.model.DTO.Geolocalizedentities;
import com.veldatia.forcemanager.ui.filters.company.CircleGenerator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DemoClusterOptionsProvider implements ClusterOptionsProvider {

    private Context context;

    /**
     * Circle sizes in pixels from five dimension resources, indexed by count bucket: 0 for the
     * fewest markers, 4 for the most.
     */
    private int[] res = new int[5];

    /**
     * One instance is reused and returned by every call, so a call that draws no icon returns
     * whatever icon the previous call set.
     */
    private ClusterOptions clusterOptions = new ClusterOptions();

    private LruCache<Integer, BitmapDescriptor> cache = new LruCache<Integer, BitmapDescriptor>(
            128);
    boolean isModeEdition;
    int defaultColor;
    boolean hasFilter;


    public DemoClusterOptionsProvider(Context context) {
        this.context = context;
        res[0] = (int) this.context.getResources().getDimension(R.dimen.size_cluser1);
        res[1] = (int) this.context.getResources().getDimension(R.dimen.size_cluser2);
        res[2] = (int) this.context.getResources().getDimension(R.dimen.size_cluser3);
        res[3] = (int) this.context.getResources().getDimension(R.dimen.size_cluser4);
        res[4] = (int) this.context.getResources().getDimension(R.dimen.size_cluser5);
    }

    public void setModeEdition(boolean isModeEdition) {
        this.isModeEdition = isModeEdition;
    }

    public void setDefaultColor(int color) {
        defaultColor = color;
    }

    public void setHasFilter(boolean hasFilter) {
        this.hasFilter = hasFilter;
    }

    @Override
    public ClusterOptions getClusterOptions(List<Marker> markers) {
        // Maps each marker color to how many counted markers carry it; CircleGenerator receives
        // it.
        Map<Integer, Integer> groupbyColor = new HashMap<>();
        int i = 0;
        for (Marker marker : markers) {
            Geolocalizedentities item = (Geolocalizedentities) marker.getData();
            if (item != null) {
                int color = item.color;
                if (isModeEdition && !item.isShow()) {
                    continue;
                }

                if (groupbyColor.containsKey(color)) {
                    groupbyColor.put( color, groupbyColor.get(color) + 1 );
                } else {
                    groupbyColor.put( color, 1 );
                }
            } else {
                Log.e("DemoCluster", "cluster null");
                continue;
            }
            // Only markers that reached the color map are counted, so skipped markers do not
            // affect the size bucket.
            i++;
        }

        // Buckets: 1 to 5 counted markers use index 0, 6 to 20 index 1, 21 to 50 index 2, 51 to
        // 200 index 3, 201 and above index 4; 30 counted markers give index 2.
        if (i > 0) {
            int index = 0;
            if (i >= 6) {
                if (i > 5 && i < 21) {
                    index = 1;
                } else if (i >= 21 && i < 51) {
                    index = 2;
                } else if (i >= 51 && i < 201) {
                    index = 3;
                } else if (i >= 201) {
                    index = 4;
                } else {
                    index = i;
                }

            }
            CircleGenerator generator = new CircleGenerator(context, res[index],groupbyColor);
            // The label uses markers.size(), which includes skipped markers; 10 markers with 3
            // hidden in edition mode give a circle sized for 7 that reads "10".
            Bitmap bitmap = generator.makeIcon(String.valueOf(markers.size()));
            if (bitmap != null) {
                clusterOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
            }
        }

        return clusterOptions;
    }
}
