/*
 * Binds a list of gift entries into identical rows, each showing a remaining-amount bar, a name, a
 * description, a game logo and a status button. The list comes from setGiftNewModels, which
 * replaces it, or addData, which appends to it. Tapping a claimable status button reports to an
 * optional IGiftRelateCallBack before and after GiftNewController.startToQiang runs. On success
 * the row's surplus may be rewritten and the row redrawn.
 */
package com.renledex.game.newfram.module.download.searchmobilegame;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.game.R;
import com.renledex.game.game7724.callback.GiftControllerListener;
import com.renledex.game.newfram.model.MobileGiftModel;
import com.renledex.game.newfram.utils.GiftNewController;
import com.renledex.game.newfram.utils.GiftNewParamsUtils;

import java.util.List;

public class SearchMobileGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Optional. When null, clicks still start the claim, but no progress or result is reported and
     * a successful answer does not update the row's surplus.
     */
    IGiftRelateCallBack callback;
    Context mContext;
    /**
     * Held by reference, not copied, so addData appends into whichever list was given to the
     * constructor or to setGiftNewModels.
     */
    List<MobileGiftModel.DataBean> giftNewModels;
    private int TYPE_ITEM_HEADER = 1000;
    private int TYPE_ITEM_GAME = TYPE_ITEM_HEADER + 1;
    private int TYPE_ITEM_GIFT = TYPE_ITEM_GAME + 1;
    private int TYPE_ITEM_GIFT_TITLE = TYPE_ITEM_GIFT + 1;

    public SearchMobileGiftAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public SearchMobileGiftAdapter(Context mContext, List<MobileGiftModel.DataBean> giftNewModels) {
        this.mContext = mContext;
        this.giftNewModels = giftNewModels;
    }

    public void setGiftNewModels(List<MobileGiftModel.DataBean> giftNewModels) {
        this.giftNewModels = giftNewModels;
        notifyDataSetChanged();
    }

    /**
     * Needs a list already set: after the one-argument constructor with no setGiftNewModels call,
     * giftNewModels is null and addAll throws.
     */
    public void addData(List<MobileGiftModel.DataBean> giftNewModels){
        this.giftNewModels.addAll(giftNewModels);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one layout is used, whatever the viewType.
        return new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.main_gift_list_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MobileGiftModel.DataBean data = giftNewModels.get(position);
        final ItemHolderView giftHolder = (ItemHolderView) holder;
        String s = data.getSurplus();
        // The surplus text is shown as is, while its last character is cut off and the rest is
        // parsed as the bar's value, so a surplus of "45%" sets the progress to 45. An empty
        // surplus, or one whose part before the last character is not an integer, makes this parse
        // throw.
        giftHolder.mProgressBar.setProgress(Integer.valueOf(s.substring(0, s.length() - 1)));
        giftHolder.progressbar_text.setText(data.getSurplus());
        giftHolder.nameText.setText(data.getGift_name());
        giftHolder.gift_btn_text.setText(data.getStatus());
        giftHolder.gift_btn_text.setTextColor(ContextCompat.getColorStateList(mContext,
                GiftNewParamsUtils.getGiftStatusTextColorNew(data.getStatus())));
        giftHolder.gift_btn_text.setBackgroundResource(GiftNewParamsUtils.getGiftStatusBgNew(data.getStatus()));
        // The handler captures this bind's data and position, so it updates the bean bound here
        // and redraws that adapter position.
        giftHolder.gift_btn_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Statuses that GiftNewParamsUtils reports as not clickable ignore the tap
                // entirely, and no callback fires.
                if (GiftNewParamsUtils.canClick(data.getStatus())) {
                    if (callback != null) {
                        callback.onCallBackBefore(data.getStatus());
                    }
                    GiftNewController.startToQiang(mContext, data.getStatus(), data.getGift_id(), new GiftControllerListener() {
                        @Override
                        public void onControllerBack(boolean bcode, String msg, String extra) {
                            if (bcode) {
                                if (callback!=null){
                                    // The controller's extra becomes the new surplus only when it
                                    // is non-empty; then only this row is redrawn, which runs the
                                    // percentage parse on it again.
                                    if (!TextUtils.isEmpty(extra)) {
                                        data.setSurplus(extra);
                                        notifyItemChanged(position);
                                    }
                                    callback.onCallBackAfter(msg);
                                }

                            } else {
                                if (callback != null) {
                                    callback.onCallBackAfterError();
                                }
                            }
                        }
                    });
                }
            }
        });

        // The description is parsed as HTML and reduced to plain text, dropping its markup.
        giftHolder.desc_text.setText(Html.fromHtml(data.getGift_desc()).toString());
        // The logo is loaded only when a URL is present; otherwise the default image is shown.
        if (!TextUtils.isEmpty(data.getGame_logo())) {
            Glide.with(mContext).load(data.getGame_logo()).placeholder(R.drawable.ic_default).into(giftHolder.img);
        } else {
            Glide.with(mContext).load((String) null).placeholder(R.drawable.ic_default).into(giftHolder.img);
        }


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return giftNewModels != null ? giftNewModels.size() : 0;
    }
    public static class ItemHolderView extends RecyclerView.ViewHolder {
        public ProgressBar mProgressBar;
        public ImageView img;
        public TextView nameText;
        public TextView gift_btn_text;
        public TextView desc_text;
        public TextView progressbar_text;


        public ItemHolderView(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
            gift_btn_text = (TextView) itemView.findViewById(R.id.gift_btn_text);
            desc_text = (TextView) itemView.findViewById(R.id.desc_text);
            progressbar_text = (TextView) itemView.findViewById(R.id.progressbar_text);
            img = (ImageView) itemView.findViewById(R.id.cardview);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.horizontal_progressBar);
        }
    }

    public void setOnCallBack(IGiftRelateCallBack callBack) {
        this.callback = callBack;
    }

    /**
     * Notified around a claim: with the status before it starts, with the controller's message
     * after success, and with no argument on failure.
     */
    public interface IGiftRelateCallBack {
        public void onCallBackBefore(String status);
        public void onCallBackAfter(String body);
        public void onCallBackAfterError();
    }

}
