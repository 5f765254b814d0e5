/*
 * Binds a cursor of installed games to list rows. newView inflates a row once and keeps its views
 * in a MyGameListViewHolder set as the row's tag. bindView, called for each row shown, reads the
 * current cursor row's columns into that holder, attaches click listeners and loads the icon
 * through the activity's image cache. Two views are tagged with the package name for launching;
 * the others are tagged with the holder itself so their listeners can reach gameId and the name
 * view.
 */
package mobi.ixletro.account;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import mobi.quadelia.util.DeviceUtils;

public final class InstalledGameAdapter extends CursorAdapter 
{
	final ActivityMyGameList activity;
	private Context context;
	ListView listView;
	private Cursor cursor;
  

  public InstalledGameAdapter(ActivityMyGameList activity, ListView listView, Context context, Cursor cursor)
  {
    // The third argument, false, turns off automatic requery, so changes to the underlying data
    // are not re-queried by the adapter.
    super(context, cursor, false);
    this.activity = activity;
    this.cursor = cursor;
    this.context = context;
    this.listView = listView;
  }

  @Override
  public final void bindView(View view, Context context, Cursor cursor)
  {
    // The holder was attached in newView, so bindView only fills views and never looks them up.
    MyGameListViewHolder holder = (MyGameListViewHolder)view.getTag();
    // Columns are found by name on each bind; getColumnIndex returns -1 for a missing column.
    holder.gameId = cursor.getInt(cursor.getColumnIndex("appId"));
    String gameName = cursor.getString(cursor.getColumnIndex("name"));
    holder.nameView.setText(gameName);
    int size = cursor.getInt(cursor.getColumnIndex("size"));
    // newView binds versionView to the j7_app_size view, so it receives the formatted size.
    // sizeView is bound to j7_app_cur_version and receives the version with a v prefix.
    holder.versionView.setText(DeviceUtils.formatSize(size));
    String version = cursor.getString(cursor.getColumnIndex("version"));
    holder.sizeView.setText("v" + version);
    // LaunchGameListener and StartGameListener cast the tag to String and launch that package, so
    // these two views must carry the package name, not the holder.
    holder.infoLayout.setTag(cursor.getString(cursor.getColumnIndex("_package")));
    holder.infoLayout.setOnClickListener(new LaunchGameListener(this));
    holder.openButton.setTag(cursor.getString(cursor.getColumnIndex("_package")));
    holder.openButton.setOnClickListener(new StartGameListener(this));
    // The remaining views carry the holder, from which their listeners read gameId and nameView;
    // UninstallClickListener, for example, copies gameId into pendingIndex.
    holder.statusLayout.setTag(holder);
    holder.statusLayout.setOnClickListener(new GameInfoClickListener(this));
    holder.updateButton.setTag(holder);
    holder.updateButton.setOnClickListener(new GameInfoTagClickListener(this));
    holder.progressLayout.setTag(holder);
    holder.progressLayout.setOnClickListener(new MyGameListActionListener(this));
    holder.uninstallButton.setTag(holder);
    holder.uninstallButton.setOnClickListener(new MyGameListActionButtonListener(this));
    holder.buttonLayout.setTag(holder);
    holder.buttonLayout.setOnClickListener(new MyGameListUpdateListener(this));
    holder.moveButton.setTag(holder);
    holder.moveButton.setOnClickListener(new MyGameListUpdateButtonListener(this));
    holder.extraLayout.setTag(holder);
    holder.extraLayout.setOnClickListener(new UninstallConfirmClickListener(this));
    holder.shareButton.setTag(holder);
    // shareButton is the j7_game_uninstall view, so this listener opens the uninstall dialog.
    holder.shareButton.setOnClickListener(new UninstallClickListener(this));
    String iconUrl = cursor.getString(cursor.getColumnIndex("iconUrl"));
    // InstalledIconCallback finds the row by this tag when a late image arrives.
    holder.iconView.setTag(iconUrl);
    Drawable dr = activity.cache.load(iconUrl, context, true, new InstalledIconCallback(this));
    if (dr == null)  {
      holder.iconView.setImageResource(DeviceUtils.getResourceId(activity,"j7_holderimage_small", "drawable"));
    }
    else {
      holder.iconView.setImageDrawable(dr);
    }
  }

  @Override
  public final View newView(Context context, Cursor cursor, ViewGroup parent)
  {
    // Inflated with attachToRoot set to false so that the list view can add the row itself.
    View view = activity.getLayoutInflater().inflate(DeviceUtils.getResourceId(activity,"j7_installed_item", "layout"), parent, false);
    MyGameListViewHolder myGameListViewHolder = new MyGameListViewHolder(activity);
    myGameListViewHolder.nameView = ((TextView)view.findViewById(DeviceUtils.getResourceId(activity,"j7_name", "id")));
    myGameListViewHolder.iconView = ((ImageView)view.findViewById(DeviceUtils.getResourceId(activity,"j7_icon", "id")));
    myGameListViewHolder.versionView = ((TextView)view.findViewById(DeviceUtils.getResourceId(activity,"j7_app_size", "id")));
    myGameListViewHolder.sizeView = ((TextView)view.findViewById(DeviceUtils.getResourceId(activity,"j7_app_cur_version", "id")));
    myGameListViewHolder.infoLayout = ((LinearLayout)view.findViewById(DeviceUtils.getResourceId(activity,"linearLayout1", "id")));
    myGameListViewHolder.statusLayout = ((LinearLayout)view.findViewById(DeviceUtils.getResourceId(activity,"linearLayout2", "id")));
    myGameListViewHolder.progressLayout = ((LinearLayout)view.findViewById(DeviceUtils.getResourceId(activity,"linearLayout3", "id")));
    myGameListViewHolder.buttonLayout = ((LinearLayout)view.findViewById(DeviceUtils.getResourceId(activity,"linearLayout4", "id")));
    myGameListViewHolder.extraLayout = ((LinearLayout)view.findViewById(DeviceUtils.getResourceId(activity,"linearLayout5", "id")));
    myGameListViewHolder.openButton = ((Button)view.findViewById(DeviceUtils.getResourceId(activity,"j7_game_play", "id")));
    myGameListViewHolder.updateButton = ((Button)view.findViewById(DeviceUtils.getResourceId(activity,"j7_game_details", "id")));
    myGameListViewHolder.uninstallButton = ((Button)view.findViewById(DeviceUtils.getResourceId(activity,"j7_game_share", "id")));
    myGameListViewHolder.moveButton = ((Button)view.findViewById(DeviceUtils.getResourceId(activity,"j7_game_comment", "id")));
    myGameListViewHolder.shareButton = ((Button)view.findViewById(DeviceUtils.getResourceId(activity,"j7_game_uninstall", "id")));
    view.setTag(myGameListViewHolder);
    return view;
  }
}
