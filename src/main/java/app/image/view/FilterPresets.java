/*
 * Holds the static list of filter presets that the preview tasks and FilterAdapter iterate.
 * loadFilters must run before any of them reads the list, and it rebuilds the list with localized
 * names.
 */
package app.image.view;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import pdf.document.camera.scanner.R;

public class FilterPresets {
    /**
     * List order is the row order of every preview list built from it.
     */
    public static List<FilterItem> filters = new ArrayList();

    public static void loadFilters(Context context) {
        // Clearing first means repeated calls leave eight entries instead of appending duplicates.
        filters.clear();
        // Ids run 1 to 8 in list order, so position p holds id p + 1. The FilterItem constructor
        // ignores the two middle arguments.
        filters.add(new FilterItem(context.getString(R.string.filter_original), FilterItem.FilterType.NORMAL, 0, 1, 1));
        filters.add(new FilterItem(context.getString(R.string.filter_auto), FilterItem.FilterType.AUTO, 0, 0, 2));
        filters.add(new FilterItem(context.getString(R.string.filter_enhance), FilterItem.FilterType.COLOR1, 0, 0, 3));
        filters.add(new FilterItem(context.getString(R.string.filter_photo), FilterItem.FilterType.PHOTO, 0, 0, 4));
        filters.add(new FilterItem(context.getString(R.string.filter_color), FilterItem.FilterType.COLOR2, 0, 0, 5));
        filters.add(new FilterItem(context.getString(R.string.filter_BW1), FilterItem.FilterType.BW1, 0, 0, 6));
        filters.add(new FilterItem(context.getString(R.string.filter_BW2), FilterItem.FilterType.BW2, 0, 0, 7));
        filters.add(new FilterItem(context.getString(R.string.filter_grayscale), FilterItem.FilterType.GRAY, 0, 0, 8));
    }
}
