/*
 * Pairs a raw list of items with an int total.
 */
package mobi.quadelia.adapter;

import java.util.ArrayList;

public final class PageResult {
    public int total;
    public ArrayList items;
}
