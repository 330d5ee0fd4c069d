/*
 * Binds gift entries to rows that show the game name, the remaining percentage as both a bar and
 * text, a status button, a plain-text description and a logo. Tapping the button starts a gift
 * claim through GiftNewController.startToQiang. The optional IGiftRelateCallBack is told before
 * the claim and again after it succeeds or fails. On success, a returned surplus is written into
 * the bound item and that row is redrawn.
 */
package com.renledex.game.newfram.module.download.newgame;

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
import com.renledex.game.newfram.model.GameGiftModel;
import com.renledex.game.newfram.utils.GiftNewController;
import com.renledex.game.newfram.utils.GiftNewParamsUtils;

import java.util.List;

public class GameGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int TYPE_ITEM_HEADER = 1000;
    private int TYPE_ITEM_GAME = TYPE_ITEM_HEADER + 1;
    private int TYPE_ITEM_GIFT = TYPE_ITEM_GAME + 1;
    private int TYPE_ITEM_GIFT_TITLE = TYPE_ITEM_GIFT + 1;

    Context mContext;

    /**
     * Null until it is set by the constructor or by setGiftNewModels; getItemCount then reports 0.
     * addData appends to this same list object, so that object must already exist and accept
     * additions.
     */
    List<GameGiftModel.DataBean> giftNewModels;

    /**
     * Optional. When it is null, claims still run, but nothing is notified and a returned surplus
     * is not applied to the item.
     */
    IGiftRelateCallBack callback;


    public GameGiftAdapter(Context context) {
        this.mContext = context;
    }

    public GameGiftAdapter(Context context, List<GameGiftModel.DataBean> models) {
        this.mContext = context;
        giftNewModels = models;
    }

    /**
     * Keeps the caller's list reference instead of copying it, then redraws every row.
     */
    public void setGiftNewModels(List<GameGiftModel.DataBean> newModels) {
        this.giftNewModels = newModels;
        notifyDataSetChanged();
    }

    public void addData(List<GameGiftModel.DataBean> newModels) {
        this.giftNewModels.addAll(newModels);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, whatever the viewType.
        return new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.main_gift_list_itemview, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final GameGiftModel.DataBean data = giftNewModels.get(position);
        final ItemHolderView holderView = (ItemHolderView) holder;

        String s = data.getSurplus();//94%
        // Cuts off the last character and parses the rest, so "94%" sets the bar to 94. A value
        // whose remainder is not a whole number, such as "%" alone, throws while binding.
        Integer i = Integer.valueOf(s.substring(0, s.length() - 1));//去掉不需要的百分号%//94
        holderView.mProgressBar.setProgress(i);
        holderView.progressbar_text.setText(data.getSurplus());
        holderView.nameText.setText(data.getGamename());
        holderView.gift_btn_text.setText(data.getStatus());

        // The text colour, the background and whether a tap does anything all derive from the same
        // status string through GiftNewParamsUtils.
        holderView.gift_btn_text.setTextColor(ContextCompat.getColorStateList(mContext, GiftNewParamsUtils.getGiftStatusTextColorNew(data.getStatus())));
        holderView.gift_btn_text.setBackgroundResource(GiftNewParamsUtils.getGiftStatusBgNew(data.getStatus()));
        holderView.gift_btn_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If canClick rejects the status, the tap does nothing, not even the
                // before-callback.
                if (GiftNewParamsUtils.canClick(data.getStatus())) {
                    if (null != callback) {
                        callback.onCallBackBefore(data.getStatus());
                    }
                    // On success with a non-empty surplus, the new value is stored on the bound
                    // item and the row at the position captured at bind time is rebound, which
                    // reruns the percentage parsing above. The toast string is passed on, not
                    // shown here.
                    GiftNewController.startToQiang(mContext, data.getStatus(), data.getId(), new GiftControllerListener() {
                        @Override
                        public void onControllerBack(boolean isSuccess, String toastStr, String surplus) {
                            if (isSuccess) {
                                if (null != callback) {
                                    if (!TextUtils.isEmpty(surplus)) {
                                        data.setSurplus(surplus);
                                        notifyItemChanged(position);
                                    }
                                    callback.onCallBackAfter(toastStr);
                                }
                            } else {
                                if (null != callback) {
                                    callback.onCallBackAfterError();
                                }
                            }
                        }
                    });
                }
            }
        });
        // Only the plain text of the HTML description is shown, so markup never appears in the
        // row.
        holderView.desc_text.setText(Html.fromHtml(data.getGift_des()).toString());

        // With no logo URL, Glide is still called with null, so the recycled row's earlier image
        // request is replaced and the placeholder is shown.
        if (!TextUtils.isEmpty(data.getGame_logo())) {
            Glide.with(mContext).load(data.getGame_logo()).placeholder(R.drawable.ic_default).into(holderView.img);
        } else {
            Glide.with(mContext).load((String) null).placeholder(R.drawable.ic_default).into(holderView.img);
        }


    }

    @Override
    public int getItemCount() {
        return giftNewModels != null ? giftNewModels.size() : 0;
    }

    public void setOnCallBack(IGiftRelateCallBack callBack) {
        this.callback = callBack;
    }

    /**
     * Hooks around a claim: before it starts, with the status; after success, with the
     * controller's toast string; or after failure.
     */
    public interface IGiftRelateCallBack {
        void onCallBackBefore(String status);

        void onCallBackAfter(String toastStr);

        void onCallBackAfterError();
    }

    /**
     * Looks up the row's views once; img is found by the id cardview.
     */
    public static class ItemHolderView extends RecyclerView.ViewHolder {
        public TextView nameText, gift_btn_text, desc_text, progressbar_text;
        public ImageView img;
        public ProgressBar mProgressBar;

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

}
