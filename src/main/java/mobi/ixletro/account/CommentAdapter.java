/*
 * Renders each row of a paged comment list. getView inflates a row or reuses one, keeps its child
 * views in a CommentHolder stored as the row's tag, and fills them from the AppSummary at that
 * position. The summary's tag, summary and title become the username, time and content; its
 * updateTime is the image-cache key for the icon, and its score draws a five-star rating. Paging
 * and footers are left to PagedListAdapter.
 */
package mobi.ixletro.account;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import mobi.quadelia.adapter.PagedListAdapter;
import mobi.quadelia.adapter.PagingController;
import mobi.quadelia.model.AppSummary;
import mobi.quadelia.util.DeviceUtils;

final class CommentAdapter extends PagedListAdapter {

/**
 * Supplies the inflater, the image cache, the context and the comment source whose total count
 * numbers the rows.
 */
final ActivityCommentsList activity;

  public CommentAdapter(ActivityCommentsList commentsList, ListView listView,
      Context context, int loadingFooterRes, int endFooterRes, PagingController pagingController)
  {
	super(listView, context, loadingFooterRes, endFooterRes, pagingController);
    activity = commentsList;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    CommentHolder viewHolder = null;
    
    // A null convertView means no recycled row is available, so a new one is inflated and its
    // holder attached; otherwise the holder saved in the tag is reused.
    if (convertView == null)
    {
      convertView = activity.getLayoutInflater().inflate(DeviceUtils.getResourceId(getContext(),"j7_comment_item", "layout"), parent, false);
      viewHolder = new CommentHolder(this, convertView);
      convertView.setTag(viewHolder);
    }
    else {
      viewHolder = (CommentHolder)convertView.getTag();
    }
    AppSummary app = null;
    app = (AppSummary)getItem(position);
    viewHolder.getUsername().setText(app.tag);
    viewHolder.getTime().setText(app.summary);
    // Rows are numbered downward from the total: with 20 comments, position 0 shows 20楼 and
    // position 19 shows 1楼.
    viewHolder.getIndex().setText(new Integer(activity.commentSource.getTotalCount()-position).toString()+"楼");
    viewHolder.getContent().setText(app.title);
    ImageView icon = viewHolder.getIcon();
    // When the cache returns no drawable, the placeholder is shown. The CommentIconCallback given
    // to load is bound to this row's ImageView rather than looked up by tag.
    Drawable dr = activity.cache.load(app.updateTime, activity.context, true,new CommentIconCallback(this,icon));
    if (dr == null) {
      icon.setImageResource(DeviceUtils.getResourceId(getContext(),"j7_holderimage_small", "drawable"));
    } 
    else {
      icon.setImageDrawable(dr);
    }
    // All five stars are first reset to the j7_star3 drawable, because a recycled row still shows
    // the previous comment's stars.
    LinearLayout heat = viewHolder.getHeatLayout();
    ((ImageView)heat.findViewById(DeviceUtils.getResourceId(getContext(),"j7_star4", "id"))).setImageResource(DeviceUtils.getResourceId(getContext(),"j7_star3", "drawable"));
    ((ImageView)heat.findViewById(DeviceUtils.getResourceId(getContext(),"j7_star3", "id"))).setImageResource(DeviceUtils.getResourceId(getContext(),"j7_star3", "drawable"));
    ((ImageView)heat.findViewById(DeviceUtils.getResourceId(getContext(),"j7_star2", "id"))).setImageResource(DeviceUtils.getResourceId(getContext(),"j7_star3", "drawable"));
    ((ImageView)heat.findViewById(DeviceUtils.getResourceId(getContext(),"j7_star1", "id"))).setImageResource(DeviceUtils.getResourceId(getContext(),"j7_star3", "drawable"));
    ((ImageView)heat.findViewById(DeviceUtils.getResourceId(getContext(),"j7_star0", "id"))).setImageResource(DeviceUtils.getResourceId(getContext(),"j7_star3", "drawable"));
    // Fall through on purpose: a score of n lights up the first n stars.
    switch (app.score) {
    // For a score of 3 the switch enters at case 3 and fills j7_star2, j7_star1 and j7_star0. A
    // score of 0, a negative score or one above 5 matches no case and leaves all stars reset.
    case 5:
      ((ImageView)heat.findViewById(DeviceUtils.getResourceId(getContext(),"j7_star4", "id"))).setImageResource(DeviceUtils.getResourceId(getContext(),"j7_star_all3", "drawable"));
    case 4:
      ((ImageView)heat.findViewById(DeviceUtils.getResourceId(getContext(),"j7_star3", "id"))).setImageResource(DeviceUtils.getResourceId(getContext(),"j7_star_all3", "drawable"));
    case 3:
      ((ImageView)heat.findViewById(DeviceUtils.getResourceId(getContext(),"j7_star2", "id"))).setImageResource(DeviceUtils.getResourceId(getContext(),"j7_star_all3", "drawable"));
    case 2:
      ((ImageView)heat.findViewById(DeviceUtils.getResourceId(getContext(),"j7_star1", "id"))).setImageResource(DeviceUtils.getResourceId(getContext(),"j7_star_all3", "drawable"));
    case 1:
      ((ImageView)heat.findViewById(DeviceUtils.getResourceId(getContext(),"j7_star0", "id"))).setImageResource(DeviceUtils.getResourceId(getContext(),"j7_star_all3", "drawable"));
    }
    return convertView;
  }
}
