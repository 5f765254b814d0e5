/*
 * Shows pay-history records in the paged list, with a view holder cached in each row's tag. Each
 * item is an AppProperties whose generic fields carry record data: author is the order serial,
 * description fills the amount label, title is the date, version is the pay type, icon URL is the
 * result, and download URL is the failure detail. The failure layout is shown only when the result
 * text equals "失败".
 */
package mobi.quadelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import mobi.quadelia.model.AppProperties;
import mobi.quadelia.util.DeviceUtils;

/**
 * 充值记录适配器
 */

public final class PayHistoryAdapter extends PagedListAdapter {
    private Context context2;
    private ListView listView4;
    private String amountLabel;

    public PayHistoryAdapter(ListView listView,
                             Context context,
                             int loadingFooterLayoutId,
                             int listEndLayoutId,
                             PagingController pager) {
        super(listView, context, loadingFooterLayoutId, listEndLayoutId, pager);
        this.context2 = context;
        this.listView4 = listView;
        // A format string; getView fills it with each record's description through String.format.
        amountLabel = context.getResources().getString(DeviceUtils.getResourceId(context, "j7_amount_lejuan_string", "string"));

    }


    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        PayHistoryViewHolder holder;

        // Views are inflated and looked up only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context2);

            int app_item_id = DeviceUtils.getResourceId(context2, "j7_pay_history_detail", "layout");

            // attachToRoot is false because the ListView adds the returned row itself.
            convertView = inflater.inflate(app_item_id, parent, false);

            holder = new PayHistoryViewHolder();

            holder.failLayout = (LinearLayout) convertView.findViewById(DeviceUtils.getResourceId(context2, "j7_layout_fail", "id"));
            holder.orderSerialView = (TextView) convertView.findViewById(DeviceUtils.getResourceId(context2, "j7_txt_orderSerial_detail", "id"));
            holder.amountView = (TextView) convertView.findViewById(DeviceUtils.getResourceId(context2, "j7_txt_amount_detail", "id"));
            holder.dateView = (TextView) convertView.findViewById(DeviceUtils.getResourceId(context2, "j7_txt_date_detail", "id"));
            holder.payTypeView = (TextView) convertView.findViewById(DeviceUtils.getResourceId(context2, "j7_txt_paytype_detail", "id"));
            holder.resultView = (TextView) convertView.findViewById(DeviceUtils.getResourceId(context2, "j7_txt_result_detail", "id"));
            holder.orderFailView = (TextView) convertView.findViewById(DeviceUtils.getResourceId(context2, "j7_txt_order_fail_detail", "id"));

            convertView.setTag(holder);
        } else {
            holder = (PayHistoryViewHolder) convertView.getTag();
        }

        final AppProperties appInfo = (AppProperties) getItem(position);

        holder.orderSerialView.setText(appInfo.getAuthor());
        holder.amountView.setText(String.format(amountLabel, appInfo.getDescription()));
        holder.dateView.setText(appInfo.getTitle());
        holder.payTypeView.setText(appInfo.getVersion());
        holder.resultView.setText(appInfo.getIconUrl());

        // For any other result the layout is made INVISIBLE rather than GONE, so it still takes up
        // space and every row keeps the same height.
        if (appInfo.getIconUrl().equals("失败")) {//若充值结果为失败。
            holder.failLayout.setVisibility(View.VISIBLE);
            holder.orderFailView.setText(appInfo.getDownloadUrl());
        } else {
            holder.failLayout.setVisibility(View.INVISIBLE);
            holder.orderFailView.setText(appInfo.getDownloadUrl());
        }

        return convertView;
    }

}
