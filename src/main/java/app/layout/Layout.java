/*
 * Plain data holders for a page layout: page sizes by integer key with a timestamp, text blocks
 * with bounds, index and text, a tree of Nodes with child lists, and an empty Marker type.
 */
package app.layout;

import android.graphics.RectF;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Layout {
    public static class Marker { }

    public final Map<Integer, Long> pageSizes = new ArrayMap<>();

    public long timestamp;

    public static class TextBlock{
        public RectF bounds;
        public Integer index;
        public String text;

        public TextBlock(RectF bounds, Integer index, String text) {
            this.bounds = bounds;
            this.index = index;
            this.text = text;
        }
    }

    public static class Node {
        public List<Node> children = new ArrayList<>();
    }
}
