/*
 * Renders the tribal-group home screen as a short fixed list of sections, each holding its own
 * nested RecyclerView with a child adapter. When logged in there are four sections: joined groups,
 * hot groups, viewed history and recommended groups. When logged out the joined-groups section is
 * dropped and every later section moves up one position. Most setters store data and call
 * notifyDataSetChanged, but setIsLoginState, setmyjoingroupDataNullState and setmIsendCommentData
 * only store a value, which takes effect on the next bind. The history section reads its rows from
 * DBManager on every bind instead of from a setter.
 */
package com.renledex.game.newfram.module.tribal;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renledex.game.R;
import com.renledex.game.game7724.base.Log;
import com.renledex.game.game7724.db.DBManager;
import com.renledex.game.newfram.model.EnterGroupModel;
import com.renledex.game.newfram.model.HotGroupModel;
import com.renledex.game.newfram.model.MyJoinGroupModel;
import com.renledex.game.newfram.model.RecommendGroupModel;
import com.renledex.game.newfram.model.TribalGroupDetailModel;
import com.renledex.game.newfram.module.tribal.MyTribalGroup.MyTribalGroupActivity;
import com.renledex.game.newfram.module.tribal.TribalGroupMsg.LookTribalGroupAdapter;
import com.renledex.game.newfram.module.tribal.hotTribalGroup.TribalGroupActivity;
import com.renledex.game.newfram.widget.ComNoRestultsView;
import com.renledex.game.newfram.widget.decoration.SpacesItemDecoration;

import java.util.List;

public class MainTribalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    /**
     * View-type ids; only their distinctness matters. TYPE_ITEM_KOOKGROUP selects the
     * LookGroupItemViewHolder section, and any unmatched type falls through to the recommended
     * section in onCreateViewHolder.
     */
    private int TYPE_ITEM_MYJOINGROUP = 10000;
    private int TYPE_ITEM_HOTGROUP = 10001;
    private int TYPE_ITEM_KOOKGROUP = 10003;
    private int TYPE_ITEM_RECOMMENDGROUP = 10002;
    /**
     * Drives both getItemCount and the position-to-type mapping, so it must agree with what the
     * list currently shows before the next rebind.
     */
    private boolean isLOgin = false;
    EnterGroupModel.DataBean mCreateButtonStatus;
    List<MyJoinGroupModel.DataBean> trunList;
    List<HotGroupModel.DataBean> hotgroupList;
    List<RecommendGroupModel.DataBean> recommendgroupList;

    List<TribalGroupDetailModel.DataBean> mLookGroupModel;

    /**
     * History child adapter. The clear button's listener reads this field at click time, so it
     * acts on whichever adapter the last bind stored.
     */
    LookTribalGroupAdapter adapter;
    /**
     * When true, the joined-groups child adapter is emptied on every bind regardless of trunList.
     */
    private boolean myjoingroupDataNull = false;
    MainHotTribalGroupSubAdapter hotTribalGroupSubAdapter;
    LinearLayoutManager hotlinearLayoutManager;

    /**
     * Stays null until the hot section is first bound into a holder that has no layout manager
     * yet.
     */
    public LinearLayoutManager getHotlinearLayoutManager() {
        return hotlinearLayoutManager;
    }
    /**
     * Returns the child adapter built by the most recent hot-section bind, or null before the
     * first one.
     */
    public MainHotTribalGroupSubAdapter getHotTribalGroupSubAdapter() {
        return hotTribalGroupSubAdapter;
    }

    /**
     * The DBManager created here serves the history query and its bulk delete.
     */
    public MainTribalAdapter(Context context) {
        this.mContext = context;
        mgr = new DBManager(mContext);

    }

    IsMiantribalGroupCommentData mIsendtribalGroupCommentData;

    public void setmIsendCommentData(IsMiantribalGroupCommentData commentData) {
        this.mIsendtribalGroupCommentData = commentData;
    }


    public void setmyjoingroupDataNullState(boolean state) {
        this.myjoingroupDataNull = state;
    }

    public void setIsLoginState(boolean state) {
        this.isLOgin = state;
    }

    /**
     * Marks the recommended group at index potion as joined ("1"), then rebinds everything, which
     * rebuilds the recommended child adapter from the edited list. The list must already be set
     * and potion must be a valid index.
     */
    public void setPraiseData(int potion) {
        recommendgroupList.get(potion).setIs_member("1");
        notifyDataSetChanged();
    }

    public void setCreateButtonStatus(EnterGroupModel.DataBean mCreateButtonStatus) {
        this.mCreateButtonStatus = mCreateButtonStatus;
        notifyDataSetChanged();

    }

    public void setMyJoinGroupList(List<MyJoinGroupModel.DataBean> trunList) {
        this.trunList = trunList;
        notifyDataSetChanged();

    }

    public void setHotGroupList(List<HotGroupModel.DataBean> hotgroupList) {
        this.hotgroupList = hotgroupList;
        notifyDataSetChanged();

    }

    public void setrecommendGroupList(List<RecommendGroupModel.DataBean> recommendgroupList) {
        this.recommendgroupList = recommendgroupList;
        notifyDataSetChanged();


    }

    DBManager mgr;

    public void refreshHistoryData() {

        // Re-binds only the history section: position 2 while logged in, 1 while logged out.
        notifyItemChanged(isLOgin ? 2 : 1);

    }

    /**
     * The value "0" empties the joined-groups child adapter, and together with a create-button
     * result of 0 it hides that section.
     */
    private String ifMyJoinGroupList;

    public void setIfMyJoinGroupList(String ifMyJoinGroupList) {
        this.ifMyJoinGroupList = ifMyJoinGroupList;
        notifyDataSetChanged();

    }

    /**
     * Types are compared one by one; any id other than the first three yields the recommended
     * holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == TYPE_ITEM_MYJOINGROUP) {
            return new MyGroupItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.main_tribalgroup_itemview, viewGroup, false));
        } else if (i == TYPE_ITEM_HOTGROUP) {
            return new HotGroupItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.main_hot_tribalgroup_itemview, viewGroup, false));
        } else if (i == TYPE_ITEM_KOOKGROUP) {
            return new LookGroupItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.main_look_tribalgroup_itemview, viewGroup, false));
        }

        return new RecommendGroupItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.main_recommend_tribalgroup_itemview, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof MyGroupItemViewHolder) {
            final MyGroupItemViewHolder headerHolderView = (MyGroupItemViewHolder) viewHolder;
            headerHolderView.moreBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, MyTribalGroupActivity.class);
                    mContext.startActivity(intent);
                }
            });
            // A new child adapter and layout manager are built on every bind, so changes to
            // trunList show up after any full rebind.
            MyTribalGroupSubAdapter adapter = new MyTribalGroupSubAdapter(mContext, trunList);
            headerHolderView.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            headerHolderView.recyclerView.setAdapter(adapter);
            if (ifMyJoinGroupList != null && ifMyJoinGroupList.equals("0")) {
                adapter.setCleanAllData();
            }
            // The create-button status is passed to the child adapter before the clearing steps,
            // so a cleared adapter still receives it.
            if (mCreateButtonStatus != null) {
                adapter.setCreateButtonStatus(mCreateButtonStatus);
                adapter.notifyDataSetChanged();
            }
            if (this.myjoingroupDataNull) {
                adapter.setCleanAllData();
            }
            if (!isLOgin) {
                headerHolderView.LL_title.setVisibility(View.GONE);
                headerHolderView.recyclerView.setVisibility(View.GONE);
            } else {
                headerHolderView.LL_title.setVisibility(View.VISIBLE);
                headerHolderView.recyclerView.setVisibility(View.VISIBLE);
            }
            // Final visibility for this section. With a status result of 0 the section hides if
            // trunList is null or ifMyJoinGroupList is "0". For example, result 0 with trunList
            // null gives GONE, and any other result gives VISIBLE.
            if (mCreateButtonStatus != null && mCreateButtonStatus.getResult() == 0 && trunList == null) {
                headerHolderView.LL_title.setVisibility(View.GONE);
                headerHolderView.recyclerView.setVisibility(View.GONE);
            } else if (mCreateButtonStatus != null && mCreateButtonStatus.getResult() == 0 && "0".equals(ifMyJoinGroupList)) {
                headerHolderView.LL_title.setVisibility(View.GONE);
                headerHolderView.recyclerView.setVisibility(View.GONE);
            } else {
                headerHolderView.LL_title.setVisibility(View.VISIBLE);
                headerHolderView.recyclerView.setVisibility(View.VISIBLE);
            }
        } else if (viewHolder instanceof HotGroupItemViewHolder) {
            final HotGroupItemViewHolder headerHolderView = (HotGroupItemViewHolder) viewHolder;


            headerHolderView.moreBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, TribalGroupActivity.class);
                    intent.putExtra("type_id", "1");
                    intent.putExtra("type_name", mContext.getString(R.string.hot_tribes));
                    mContext.startActivity(intent);
                }
            });
            // Setup runs only when the holder has no layout manager, so a rebind of a recycled
            // holder does not stack another SpacesItemDecoration. Nested scrolling is turned off
            // so the inner list scrolls with the outer one.
            if (headerHolderView.recyclerView.getLayoutManager() == null) {
                hotlinearLayoutManager = new LinearLayoutManager(mContext);
                headerHolderView.recyclerView.setLayoutManager(hotlinearLayoutManager);
                headerHolderView.recyclerView.setNestedScrollingEnabled(false);
                headerHolderView.recyclerView.addItemDecoration(new SpacesItemDecoration(true, true));
            }

            // Rebuilt on every bind from the current hotgroupList and saved so callers can reach
            // it through getHotTribalGroupSubAdapter.
            hotTribalGroupSubAdapter = new MainHotTribalGroupSubAdapter(mContext, hotgroupList);

            headerHolderView.recyclerView.setAdapter(hotTribalGroupSubAdapter);
        } else if (viewHolder instanceof LookGroupItemViewHolder) {
            final LookGroupItemViewHolder headerHolderView = (LookGroupItemViewHolder) viewHolder;
            // Queried fresh on every bind, so refreshHistoryData shows whatever the database holds
            // at that moment. The local list shadows the field of the same name.
            List<TribalGroupDetailModel.DataBean> mLookGroupModel = mgr.queryLookTribalGroup();


            // Ensures the field is non-null for the empty branch below, which clears it.
            if (adapter == null) {
                adapter = new LookTribalGroupAdapter(mContext);
            }

            if (mLookGroupModel != null && mLookGroupModel.size() != 0) {
                Log.e("mLookGroupModel.size()----->>", mLookGroupModel.size() + "");
                headerHolderView.recyclerView.setVisibility(View.VISIBLE);
                headerHolderView.moreBtn.setVisibility(View.VISIBLE);
                headerHolderView.com_no_results_view.setVisibility(View.GONE);
                if (headerHolderView.recyclerView.getLayoutManager() == null) {
                    LinearLayoutManager manager = new LinearLayoutManager(mContext);
                    manager.setOrientation(LinearLayoutManager.VERTICAL);
                    headerHolderView.recyclerView.setLayoutManager(manager);
                }
                // A non-empty history replaces the field with a fresh adapter filled from the
                // query result.
                this.adapter = new LookTribalGroupAdapter(mContext);
                adapter.addData(mLookGroupModel);
                headerHolderView.recyclerView.setAdapter(adapter);

                // Clearing removes the rows from the database first and then from the adapter,
                // then shows the empty view. The list and button keep their current visibility
                // until the next bind.
                headerHolderView.moreBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mgr.deleteLookTribalGroupHisAll();
                        adapter.deleteLookTribalGroupHisAll();
                        headerHolderView.com_no_results_view.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    }
                });
            } else {
                // Empty or null history: the stored adapter is cleared, the list and clear button
                // are hidden, and the placeholder view is shown.
                adapter.notifyDataSetChanged();
                adapter.deleteLookTribalGroupHisAll();
                headerHolderView.moreBtn.setVisibility(View.GONE);
                headerHolderView.recyclerView.setVisibility(View.GONE);
                headerHolderView.com_no_results_view.setVisibility(View.VISIBLE);
            }

        } else if (viewHolder instanceof RecommendGroupItemViewHolder) {
            RecommendGroupItemViewHolder recommendGroupItemViewHolder = (RecommendGroupItemViewHolder) viewHolder;
            recommendGroupItemViewHolder.moreBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, TribalGroupActivity.class);
                    intent.putExtra("type_id", "2");
                    intent.putExtra("type_name", mContext.getString(R.string.recommended_tribes));
                    mContext.startActivity(intent);
                }
            });
            // The recommended child adapter receives the comment callback set through
            // setmIsendCommentData, or null if it was never set.
            MainRecommendTribalGroupSubAdapter adapter = new MainRecommendTribalGroupSubAdapter(mContext, recommendgroupList, mIsendtribalGroupCommentData);
            recommendGroupItemViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            recommendGroupItemViewHolder.recyclerView.setAdapter(adapter);
        }


    }

    @Override
    public int getItemCount() {

        // One section per row: 4 when logged in, 3 when logged out.
        int size = isLOgin ? 4 : 3;
        return size;
    }

    @Override
    public int getItemViewType(int position) {

        // Logged in: 0 joined, 1 hot, 2 history, 3 recommended. Logged out, each moves up one:
        // position 1 gives the history type.
        if (isLOgin) {
            if (position == 0) {
                return TYPE_ITEM_MYJOINGROUP;
            } else if (position == 1) {
                return TYPE_ITEM_HOTGROUP;
            } else if (position == 2) {
                return TYPE_ITEM_KOOKGROUP;
            } else if (position == 3) {
                return TYPE_ITEM_RECOMMENDGROUP;
            }

        } else {
            if (position == 0) {
                return TYPE_ITEM_HOTGROUP;
            } else if (position == 1) {
                return TYPE_ITEM_KOOKGROUP;
            } else if (position == 2) {
                return TYPE_ITEM_RECOMMENDGROUP;
            }
        }
        // Any position outside the mapped range falls back to the joined-groups type.
        return TYPE_ITEM_MYJOINGROUP;
    }


    /**
     * Holds the joined-groups header row LL_title and its horizontal list, which are always shown
     * or hidden together.
     */
    private static class MyGroupItemViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private View contentView;
        private RelativeLayout moreBtn;
        private RecyclerView recyclerView;

        private LinearLayout LL_title;

        public MyGroupItemViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.title_text);
            contentView = view.findViewById(R.id.content_view);
            moreBtn = (RelativeLayout) view.findViewById(R.id.more_btn);
            LL_title = (LinearLayout) view.findViewById(R.id.LL_title);
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        }
    }

    private static class HotGroupItemViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private View contentView;
        private RelativeLayout moreBtn;
        private RecyclerView recyclerView;

        public HotGroupItemViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.title_text);
            contentView = view.findViewById(R.id.content_view);
            moreBtn = (RelativeLayout) view.findViewById(R.id.more_btn);
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        }
    }


    /**
     * Besides the list and clear button, holds com_no_results_view, which is shown whenever the
     * history is empty or has just been cleared.
     */
    private static class LookGroupItemViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private View contentView;
        private RelativeLayout moreBtn;
        private RecyclerView recyclerView;
        private ComNoRestultsView com_no_results_view;

        public LookGroupItemViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.title_text);
            contentView = view.findViewById(R.id.content_view);
            moreBtn = (RelativeLayout) view.findViewById(R.id.more_btn);
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            com_no_results_view = (ComNoRestultsView) view.findViewById(R.id.com_no_results_view);
        }
    }

    /**
     * Recommended section with a horizontal list and a "more" button that opens the group list
     * with type_id "2".
     */
    private static class RecommendGroupItemViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private RecyclerView recyclerView;
        private RelativeLayout moreBtn;

        public RecommendGroupItemViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.title_text);
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            moreBtn = (RelativeLayout) view.findViewById(R.id.more_btn);
        }
    }

}
