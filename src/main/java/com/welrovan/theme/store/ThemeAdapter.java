/*
 * Feeds a list of ThemeItem to a grid. getView fills a recycled or newly inflated cell from the
 * item at that position, and loadPreview decodes a preview file through a cache keyed by path. The
 * adapter holds the caller's list itself, so changes to it show after notifyDataSetChanged.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.gsl.R;
import com.welrovan.theme.store.model.ThemeItem;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * Grid cells of the themes list: the theme's preview, its name and a mark on the applied theme.
 * Previews stored as files are decoded once and kept until {@link #release()}.
 */
public class ThemeAdapter extends BaseAdapter {
    private final Context context;
    private final List<ThemeItem> themes;
    private final HashMap<String, Bitmap> previews = new HashMap<String, Bitmap>();

    public ThemeAdapter(Context context, List<ThemeItem> themes) {
        this.context = context;
        this.themes = themes;
    }

    @Override
    public int getCount() {
        return themes.size();
    }

    @Override
    public ThemeItem getItem(int position) {
        return themes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is; every field is set again below, so nothing from its
        // earlier theme remains.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.theme_grid_item, parent, false);
        }
        ThemeItem theme = themes.get(position);
        ((TextView) view.findViewById(R.id.theme_name)).setText(theme.name);
        view.findViewById(R.id.theme_applied).setVisibility(theme.applied ? View.VISIBLE : View.GONE);
        ImageView preview = (ImageView) view.findViewById(R.id.theme_preview);
        Bitmap bitmap = loadPreview(theme.previewPath);
        if (bitmap != null) {
            preview.setImageBitmap(bitmap);
        } else {
            preview.setImageResource(R.drawable.theme_preview_placeholder);
        }
        return view;
    }

    private Bitmap loadPreview(String path) {
        // A null path, or one that is not a regular file, gets the placeholder without touching
        // the cache.
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        Bitmap bitmap = previews.get(path);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeFile(path);
            // Only successful decodes are cached, so a file that fails to decode is tried again on
            // each getView.
            if (bitmap != null) {
                previews.put(path, bitmap);
            }
        }
        return bitmap;
    }

    /** Frees the decoded previews. */
    public void release() {
        // A recycled bitmap must not be drawn again, so this call belongs after the grid no longer
        // shows these previews; the next getView decodes them afresh.
        for (Bitmap bitmap : previews.values()) {
            bitmap.recycle();
        }
        previews.clear();
    }
}
