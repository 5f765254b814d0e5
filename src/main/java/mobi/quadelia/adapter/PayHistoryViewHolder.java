/*
 * Caches the subviews of one pay-history row so getView skips repeated findViewById lookups.
 */
package mobi.quadelia.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

final class PayHistoryViewHolder {
    TextView orderSerialView;
    TextView amountView;
    TextView dateView;
    TextView payTypeView;
    TextView resultView;
    TextView orderFailView;
    LinearLayout failLayout;
}
