/*
 * Renders recommended apps in the paged list. For each AppInfo2 item, getView reuses a row holder
 * and builds a DownloadInfo for the row's download button, including the local APK path and a
 * share URL that carries the user id. It also paints a five-star heat rating and shows the name,
 * player count and formatted size. Icons come from a DrawableCache: a cached drawable is set at
 * once; otherwise a placeholder is shown and IconLoadListener fills the row later by finding the
 * ImageView tagged with the icon URL. Download results reach the activity through
 * DownloadStateListener.
 */
package mobi.quadelia.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import mobi.ixletro.image.DrawableCache;
import mobi.ixletro.account.ActivityRecommendsList;
import mobi.quadelia.account.AccountManager;
import mobi.quadelia.model.AppInfo2;
import mobi.quadelia.model.AppViewHolder;
import mobi.quadelia.download.DownloadInfo;
import mobi.quadelia.util.AppConfig;
import mobi.quadelia.util.DeviceUtils;
import mobi.quadelia.widget.DownloadButton;

public final class RecommendListAdapter extends PagedListAdapter {

	/**
	 * Package-visible because IconLoadListener reads listView3 and context, and
	 * DownloadStateListener reads activity.
	 */
	ListView listView3;
	ActivityRecommendsList activity;
    Context context;

    /**
     * Each adapter instance holds its own cache; getView passes it the base class's context.
     */
    private DrawableCache imageCache = new DrawableCache();

    private AccountManager tracker;

    public RecommendListAdapter(ListView listView, ActivityRecommendsList activity, 
    		int loadingFooterLayoutId,
            int listEndLayoutId, 
            PagingController pager) {

        // The base class receives the activity's base context, while this.context holds the
        // activity itself and is used for resource lookups here.
        super(listView,activity.getBaseContext(), loadingFooterLayoutId, listEndLayoutId, pager);
        this.activity = activity;
        this.listView3=listView;
        this.context = activity;

        tracker = AccountManager.getInstance(context);
    }

    /**
     * Replaces both slash kinds with '_' so the name adds no directory levels; for example,
     * "a/b\c" becomes "a_b_c". A null name returns null, which the caller's concatenation turns
     * into "null.apk".
     */
    private static String toFileName(String name) {
        if (name == null) {
            return null;
        }
        return name.replace('/', '_').replace('\\', '_');
    }

    /*---------------------------------------------------------
     * Overridden methods
     *---------------------------------------------------------*/

    @Override
    public final View getView(int i, View view, ViewGroup parent) {

        AppViewHolder holder;

        LayoutInflater inflater = activity.getLayoutInflater();

        // The layout id is looked up on every call, even when the row is recycled and no inflation
        // happens.
        int app_item_id = DeviceUtils.getResourceId(context, "j7_app_item", "layout");

        if (view == null) {

            view = inflater.inflate(app_item_id, parent, false);

            holder = new AppViewHolder(view, context);
            view.setTag(holder);
        } else {
            holder = (AppViewHolder) view.getTag();
        }

        final AppInfo2 appInfo = (AppInfo2) getItem(i);
        
        TextView mAppNameView = holder.getNameView();       
        TextView mAttentionView =holder.getAttentionView();
        TextView mAppSize =holder.getSizeView();
        DownloadButton downloadButton =holder.getActionButton();
        // A new listener object is created on every bind.
        downloadButton.setListener(new DownloadStateListener(this));
        
        //从appInfo中提取downloadinfo
        // AppListSource fills id, version, heat, appUrl, players and shareContent of the item.
        DownloadInfo downloadInfo=new DownloadInfo();
        downloadInfo.appId=appInfo.id;
        downloadInfo.name=appInfo.name;
        
        // For example, the name "Tower/Defense" gives AppConfig.MEMORY +
        // "games/Tower_Defense.apk".
        downloadInfo.apkName=AppConfig.MEMORY + "games/" + toFileName(appInfo.name) + ".apk";
        downloadInfo.packageName=appInfo.packageName;
        downloadInfo.version=appInfo.version;
        downloadInfo.iconUrl=appInfo.iconUrl;
        downloadInfo.apkUrl=appInfo.appUrl;
        downloadInfo.share=appInfo.shareContent;
        downloadInfo.size=appInfo.size;
        downloadInfo.rating=appInfo.heat;
        downloadInfo.versionCode=appInfo.versionCode;
        // URL layout: shareContent + PRODUCT + "/s/" + appId + "/" + userId.
        downloadInfo.url =
                appInfo.shareContent
                + AppConfig.PRODUCT + "/s/" + downloadInfo.appId
                + "/" + tracker.getUserId();
        downloadButton.bindAppInfo(downloadInfo);
        
        // All five stars are reset to the empty drawable first, so a recycled row never keeps a
        // previous item's rating.
        View mRatingBar = holder.getHeatView();
        ((ImageView) mRatingBar.findViewById(DeviceUtils.getResourceId(context, "j7_star4", "id"))).
                setImageResource(DeviceUtils.getResourceId(context, "j7_star3", "drawable"));
        ((ImageView) mRatingBar.findViewById(DeviceUtils.getResourceId(context, "j7_star3", "id"))).
                setImageResource(DeviceUtils.getResourceId(context, "j7_star3", "drawable"));
        ((ImageView) mRatingBar.findViewById(DeviceUtils.getResourceId(context, "j7_star2", "id"))).
                setImageResource(DeviceUtils.getResourceId(context, "j7_star3", "drawable"));
        ((ImageView) mRatingBar.findViewById(DeviceUtils.getResourceId(context, "j7_star1", "id"))).
                setImageResource(DeviceUtils.getResourceId(context, "j7_star3", "drawable"));
        ((ImageView) mRatingBar.findViewById(DeviceUtils.getResourceId(context, "j7_star0", "id"))).
                setImageResource(DeviceUtils.getResourceId(context, "j7_star3", "drawable"));
        // The cases have no break and fall through: heat 3 fills star2, star1 and star0, so three
        // stars are filled. Any value outside 1 to 5 leaves all five empty.
        switch (appInfo.heat) {
            case 5:
                ((ImageView) mRatingBar.findViewById(DeviceUtils.getResourceId(context, "j7_star4", "id"))).
                                setImageResource(DeviceUtils.getResourceId(context, "j7_star_all3", "drawable"));
            case 4:
                ((ImageView) mRatingBar.findViewById(DeviceUtils.getResourceId(context, "j7_star3", "id"))).
                                setImageResource(DeviceUtils.getResourceId(context, "j7_star_all3", "drawable"));
            case 3:
                ((ImageView) mRatingBar.findViewById(DeviceUtils.getResourceId(context, "j7_star2", "id"))).
                                setImageResource(DeviceUtils.getResourceId(context, "j7_star_all3", "drawable"));
            case 2:
                ((ImageView) mRatingBar.findViewById(DeviceUtils.getResourceId(context, "j7_star1", "id"))).
                                setImageResource(DeviceUtils.getResourceId(context, "j7_star_all3", "drawable"));
            case 1:
                ((ImageView) mRatingBar.findViewById(DeviceUtils.getResourceId(context, "j7_star0", "id"))).
                                setImageResource(DeviceUtils.getResourceId(context, "j7_star_all3", "drawable"));
        }
        
        
        mAppNameView.setText(appInfo.name);
        // The string resource is a format that receives the player count.
        mAttentionView.setText(String.format(activity.getString(DeviceUtils.getResourceId(context,"j7_attention2","string")), appInfo.players));
        mAppSize.setText(DeviceUtils.formatSize(appInfo.size));
        ImageView iconView = holder.getIconView();

        // The tag is set before the cache load, so a later IconLoadListener callback with this URL
        // finds this view, and a callback for an older URL no longer does.
        iconView.setTag(appInfo.iconUrl);

        Drawable cachedDrawable =
                imageCache.load(appInfo.iconUrl, getContext(), true,
                                new IconLoadListener(RecommendListAdapter.this));

        // A null from load shows the placeholder; IconLoadListener replaces it when called with
        // this URL as the key.
        if (cachedDrawable == null) {
            iconView.setImageResource(DeviceUtils.getResourceId(context, "j7_holderimage_small", "drawable"));
        } else {
            iconView.setImageDrawable(cachedDrawable);
        }

        return view;
    }
}
