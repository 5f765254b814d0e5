/*
 * Avatar picker dialog with a gender radio group and an image grid. onCreate wires the grid's
 * click listener and the radio group's listener, then requests the avatar list as text.
 * FaceListLoadCallback fills the URL and id arrays and the adapters, FaceGroupCheckListener swaps
 * adapters and sets currentList, and FaceItemClickListener reports the pick to faceListener and
 * dismisses.
 */
package mobi.quadelia.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RadioGroup;
import mobi.ixletro.image.DrawableCache;
import mobi.ixletro.image.ImageRequest;
import mobi.quadelia.util.AppConfig;
import mobi.quadelia.util.DeviceUtils;

public final class SelectFaceDialog extends Dialog {
    GridView faceGrid;
    BaseAdapter maleAdapter;
    BaseAdapter femaleAdapter;
    FaceSelectListener faceListener;
    String[] maleUrls;
    String[] femaleUrls;
    int[] maleIds;
    int[] femaleIds;
    int currentList;
    DrawableCache imageLoader;
    Context context;
    private RadioGroup genderGroup;

    public SelectFaceDialog(Context context) {
        super(context, DeviceUtils.getResourceId(context, "j7_UpdateDialog", "style"));
        // Starts at 1 (male) to match the male adapter that FaceListLoadCallback shows first.
        this.currentList = 1;
        this.imageLoader = new DrawableCache();
        this.context = context;
    }

    /**
     * Must be set before the user taps a face, since FaceItemClickListener calls the listener
     * without a null check.
     */
    public final void setFaceListener(FaceSelectListener faceListener) {
        this.faceListener = faceListener;
    }

    @Override // android.app.Dialog
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DeviceUtils.getResourceId(this.context, "j7_change_face_icon", "layout"));
        this.genderGroup = (RadioGroup) findViewById(DeviceUtils.getResourceId(this.context, "j7_radiogroup", "id"));
        this.faceGrid = (GridView) findViewById(DeviceUtils.getResourceId(this.context, "j7_gridview_face", "id"));
        this.faceGrid.setOnItemClickListener(new FaceItemClickListener(this));
        this.genderGroup.setOnCheckedChangeListener(new FaceGroupCheckListener(this));
        StringBuilder urlBuilder = new StringBuilder(AppConfig.SERVER_URL).append("method=getAvatarList");
        String url = urlBuilder.toString();
        ImageRequest faceReq = ImageRequest.create(this.context, url);
        // Caching is off, so the list is fetched again each time onCreate runs.
        faceReq.setUseCache(false);
        faceReq.loadTextAsync(new FaceListLoadCallback(this));
    }
}
