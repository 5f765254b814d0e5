/*
 * Binds rows of apps with available updates from a cursor. newView inflates a row, fills an
 * UpdatableViewHolder with its widgets, attaches DownloadButtonStateListener and stores the holder
 * as the view's tag. bindView then fills that holder from the cursor row and from AppDatabase: the
 * current version comes from the installed-app record and the new version from the update record.
 * Icons load through the owner's updateHelper. A placeholder shows until ImageViewLoadCallback
 * delivers the image to the view tagged with the same URL. UpdatableItemClickListener and the
 * download button then read the holder's appId.
 */
package mobi.ixletro.account;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import mobi.quadelia.download.AppDatabase;
import mobi.quadelia.download.DownloadInfo;
import mobi.quadelia.util.DeviceUtils;
import mobi.quadelia.widget.DownloadButton;

public final class UpdatableListAdapter extends CursorAdapter {

    private Cursor cursor;
    private Context context;
    ListView listView;
    final ActivityUpdatableList owner;

    public UpdatableListAdapter(ActivityUpdatableList owner, ListView listView, Context context, Cursor c) {
    	// The false argument turns off automatic requery, so the cursor is refreshed only when it
    	// is replaced.
    	super(context, c, false);
    	this.owner = owner;
        this.cursor = c;
        this.context = context;
        this.listView = listView;
    }

    @Override
    public final void bindView(View v, Context context, Cursor c) {
        UpdatableViewHolder holder = (UpdatableViewHolder) v.getTag();
        
        // appId is overwritten on each bind, because recycled rows keep their holder while their
        // data changes.
        holder.appId = c.getInt(c.getColumnIndex("appId"));
        String name = c.getString(c.getColumnIndex("name"));
        holder.nameView.setText(name);
        
        int size = c.getInt(c.getColumnIndex("size"));
        // The size column is an int, formatted through DeviceUtils.formatSize.
        holder.sizeView.setText("大小: " + DeviceUtils.formatSize(size));
        
        AppDatabase db = AppDatabase.getInstance(owner);
        
        // The same update record drives both the button's state and the new-version label.
        DownloadInfo info = db.getUpdateInfo(holder.appId);
        holder.actionButton.bindAppInfo(info);
        
        // The current version comes from the installed-app record, while the new version comes
        // from the update record.
        String curVersion = db.getAppInfo(holder.appId).version;
        holder.curVersionView.setText("v" + curVersion);
        String newVersion = info.version;
        holder.newVersionView.setText("v" + newVersion);
        
        String url = c.getString(c.getColumnIndex("iconUrl"));
        // The URL is set as the icon's tag before the load starts, so a later callback finds this
        // view and not a row that has been recycled.
        holder.iconView.setTag(url);
        
        // load returns a drawable that is ready at once, or null. On null it later reports through
        // ImageViewLoadCallback.
        Drawable d = owner.updateHelper.load(url, context, true, 
        		new ImageViewLoadCallback(this));
        
        if (d != null) {
            holder.iconView.setImageDrawable(d);
        } else {
            // The placeholder is set explicitly, so a recycled row does not keep showing the
            // previous app's icon.
            holder.iconView.setImageResource(DeviceUtils.getResourceId(context, "j7_holderimage_small", "drawable"));
        }
        
    }

    @Override
    public final View newView(Context context, Cursor c, ViewGroup parent) {
        
    	View v = owner.getLayoutInflater().inflate(DeviceUtils.getResourceId(context,
    			"j7_updatable_item", "layout"), parent, false);
    	
    	// A holder is built once per inflated view and reused on every later bind of that view.
    	UpdatableViewHolder holder = new UpdatableViewHolder(owner);
        holder.nameView = (TextView)v.findViewById(DeviceUtils.getResourceId(context, "j7_name", "id"));
        holder.iconView = (ImageView)v.findViewById(DeviceUtils.getResourceId(context, "j7_icon", "id"));
        holder.sizeView = (TextView)v.findViewById(DeviceUtils.getResourceId(context, "j7_size", "id"));
        holder.actionButton = (DownloadButton)v.findViewById(DeviceUtils.getResourceId(context, "j7_action", "id"));
        holder.curVersionView = (TextView)v.findViewById(DeviceUtils.getResourceId(context, "j7_app_cur_version", "id"));
        holder.newVersionView = (TextView)v.findViewById(DeviceUtils.getResourceId(context, "j7_app_new_version", "id"));
        holder.arrowsView = (ImageView)v.findViewById(DeviceUtils.getResourceId(context, "j7_updata_arrows", "id"));
        // The listener is attached once per created view, not on every bind.
        holder.actionButton.setListener(new DownloadButtonStateListener(this));
        
        v.setTag(holder);
        
        return v;
    }
    
}
