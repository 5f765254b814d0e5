/*
 * Feeds an expandable download list from two parallel lists: groups only sets the group count, and
 * children holds one list of DownloadInfo per group. getChildView builds every child row anew with
 * a fresh DownloadHolder. Group 0 rows are bound with bindAppInfo and shown as finished at 100%;
 * group 1 rows are bound as resumable, with progress read from AppDatabase. Icons come from the
 * activity's image cache, and DownloadIconCallback finds the row again through the icon's tag.
 */
package mobi.ixletro.account;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import mobi.quadelia.download.AppDatabase;
import mobi.quadelia.download.DownloadInfo;
import mobi.quadelia.util.DeviceUtils;
import mobi.quadelia.widget.DownloadButton;

public final class DownloadExpandableAdapter extends BaseExpandableListAdapter {

final ActivityDownloadList activity;
  Context context;
  ExpandableListView listView;
  /**
   * Its size is the group count; its elements are never read here.
   */
  private ArrayList groups;
  /**
   * Indexed by group position; each element is an ArrayList of DownloadInfo.
   */
  private ArrayList children;


  public DownloadExpandableAdapter(ActivityDownloadList activity, ExpandableListView listView, Context context, ArrayList groups, ArrayList children)
  {
	super();
	this.activity = activity;
    this.context = context;
    this.listView = listView;
    this.groups = groups;
    this.children = children;
  }

  @Override
  public final Object getChild(int groupPosition, int childPosition)
  {
    // Returns null, because getChildView reads rows straight from children and click handling
    // reads the activity's groupItems.
    return null;
  }
  
  @Override
  public final long getChildId(int groupPosition, int childPosition)
  {
	    return childPosition;
	  }

  @Override
  public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
  {
	  DownloadInfo info = (DownloadInfo)((ArrayList)children.get(groupPosition)).get(childPosition);
	  AppDatabase db = AppDatabase.getInstance(context);
	  
	  // Both branches inflate the same layout, so each call builds a new row instead of reusing
	  // convertView. For a group other than 0 or 1, the convertView passed in is used as it is.
	  if(groupPosition==0){
			convertView = activity.getLayoutInflater().inflate(DeviceUtils.getResourceId(parent.getContext(),"j7_downloading_item", "layout"),parent, false);
	  }else if(groupPosition==1){
		  	convertView = activity.getLayoutInflater().inflate(DeviceUtils.getResourceId(parent.getContext(),"j7_downloading_item", "layout"),parent, false);
	  }
	  
	  DownloadHolder holder = new DownloadHolder(activity);
	  convertView.setTag(holder);
	  holder.nameView = ((TextView)convertView.findViewById(DeviceUtils.getResourceId(parent.getContext(),"j7_name", "id")));
	  holder.iconView = ((ImageView)convertView.findViewById(DeviceUtils.getResourceId(parent.getContext(),"j7_icon", "id")));
	  holder.sizeView = ((TextView)convertView.findViewById(DeviceUtils.getResourceId(parent.getContext(),"j7_size", "id")));
	  holder.actionButton = ((DownloadButton)convertView.findViewById(DeviceUtils.getResourceId(parent.getContext(),"j7_action", "id")));
	  holder.versionView = ((TextView)convertView.findViewById(DeviceUtils.getResourceId(parent.getContext(),"j7_version", "id")));
	  holder.appId = info.appId;
	  holder.nameView.setText(info.name);
	  holder.versionView.setText("v" + info.version);
	  holder.sizeView.setText("大小: " + DeviceUtils.formatSize(info.size));
	  holder.percentView = ((TextView)convertView.findViewById(DeviceUtils.getResourceId(parent.getContext(),"j7_tv_percentage", "id")));
	  holder.progressBar = ((ProgressBar)convertView.findViewById(DeviceUtils.getResourceId(parent.getContext(),"j7_progress", "id")));
	   if (groupPosition ==0) {
	    holder.actionButton.bindAppInfo(info);
	    holder.percentView.setText("100%");
	    holder.percentView.setTextColor(-16711936);
	    holder.progressBar.setProgress(100);
	   } else if(groupPosition==1){
	    holder.actionButton.bindResumable(info);
	    // Progress is the stored download position as a share of size: a position of 512 with a
	    // size of 2048 gives 25, shown as 25.0% through String.valueOf. A size of zero gives no
	    // finite share.
	    float percentage = db.getDownloadPosition(info.appId) * 100 / info.size;
	    holder.progressBar.setProgress((int) percentage);
	    // Tagging the progress bar with the name, and the percent text with the name plus "text",
	    // lets findViewWithTag locate this row's views.
	    holder.progressBar.setTag(info.name);
	    holder.percentView.setTag(new StringBuilder(String.valueOf(info.name)).append("text").toString());
	    holder.percentView.setText(new StringBuilder(String.valueOf(percentage)).append("%").toString());
	   }
	   
	   String iconUrl = info.iconUrl;
	    // DownloadIconCallback searches the list for a view tagged with the loaded key, so this
	    // tag is what routes a later image to this row.
	    holder.iconView.setTag(iconUrl);
	    Drawable	drawable= activity.cache.load(iconUrl, context, true, new DownloadIconCallback(this));
	    if (drawable==null) {
	      holder.iconView.setImageResource(DeviceUtils.getResourceId(this.context,"j7_holderimage_small", "drawable"));
	    } 
	    else {
	      holder.iconView.setImageDrawable(drawable);
	    }
    return convertView;
  }

  @Override
  public final int getChildrenCount(int groupPosition)
  {
    // An empty children list gives 0 for any group instead of failing on get.
    return this.children.size() > 0 ? ((ArrayList)this.children.get(groupPosition)).size() : 0;
  }

  @Override
  public final Object getGroup(int groupPosition)
  {
    return null;
  }

  @Override
  public final int getGroupCount()
  {
    return this.groups.size();
  }

  @Override
  public final long getGroupId(int groupPosition)
  {
    return groupPosition;
  }

  @Override
  public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
  {
	  // Every group gets the same freshly inflated header, whatever its position or expanded
	  // state.
	  return activity.getLayoutInflater().inflate(DeviceUtils.getResourceId(parent.getContext(),"j7_download_status", "layout"),parent, false);
  }

  @Override
  public final boolean hasStableIds()
  {
    return true;
  }

  @Override
  public final boolean isChildSelectable(int groupPosition, int childPosition)
  {
    return true;
  }
}
